package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan TekKartBilgileriGetir Fonksiyonu için parametre sınıfı
//

public class paramTekKartBilgileriGetir {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * Bu Kart için KartID değeri
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * Null until setKartID is called, and it selects the single card to fetch.
     */
    public String KartID;
    
    /**
     * The ticket is read from the Context once, at construction; Dil is fixed to TR until setDil
     * is called.
     */
    public paramTekKartBilgileriGetir(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKartID() {
        return KartID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setKartID(String KartID) {
        this.KartID = KartID;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
