package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan PanoEtiketleriSil Fonksiyonu için parametre sınıfı
//

public class paramPanoEtiketleriSil {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * Silinmek istenen Etikete ait PanoBilgileriRef değeri
     * Silinmek istenen Etikete ait PanoEtiketleriRef değeri
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * Both refs stay null until set, and together they identify the label to remove.
     */
    public String PanoBilgileriRef;
    /**
     * Null by default; nothing here checks that it belongs to PanoBilgileriRef.
     */
    public String PanoEtiketleriRef;
    
    /**
     * Builds the ticket from the Context at construction and fixes Dil to TR; both can be replaced
     * through the setters afterwards.
     */
    public paramPanoEtiketleriSil(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public String getPanoEtiketleriRef() {
        return PanoEtiketleriRef;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setPanoBilgileriRef(String PanoBilgileriRef) {
        this.PanoBilgileriRef = PanoBilgileriRef;
    }

    public void setPanoEtiketleriRef(String PanoEtiketleriRef) {
        this.PanoEtiketleriRef = PanoEtiketleriRef;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
