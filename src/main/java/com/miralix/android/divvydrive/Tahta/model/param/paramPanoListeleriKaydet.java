package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan PanoListeleriKaydet Fonksiyonu için parametre sınıfı
//

public class paramPanoListeleriKaydet {
    
    /**
     * Paramatre için gerekli değişkenler
     * Kaydedilecek Listelerin bilgilerini içeren Listeler değişkeni
     * o anki iş için gerekli Dil bilgisi
     * Listeleri değiştiren veya ekleyen kişinin bilgileri
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * Null until setListeler is called; it holds the lists to add or change.
     */
    public clsListeler Listeler;

    /**
     * The ticket is read from the Context once, here, and Dil is set to TR by default.
     */
    public paramPanoListeleriKaydet(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsListeler getListeler() {
        return Listeler;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setListeler(clsListeler Listeler) {
        this.Listeler = Listeler;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
