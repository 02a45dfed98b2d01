package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan PanoEtiketleriEkle Fonksiyonu için parametre sınıfı
//

public class paramPanoEtiketleriEkle {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * Ayrıca eklenecek etiket bilgilerini içeren PanoEtiketleri değişkeni
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * Stays null until setPanoEtiketleri is called; the constructor does not create it.
     */
    public clsPanoEtiketleri PanoEtiketleri;
    
    /**
     * The ticket is built once, here, from the whole ticket stored for this Context, so it
     * reflects the signed-in user at construction time. Dil always starts as TR; call setDil
     * before sending if another language is needed.
     */
    public paramPanoEtiketleriEkle(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsPanoEtiketleri getPanoEtiketleri() {
        return PanoEtiketleri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setPanoEtiketleri(clsPanoEtiketleri PanoEtiketleri) {
        this.PanoEtiketleri = PanoEtiketleri;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
