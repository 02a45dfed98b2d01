package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan PanoSilinmisOgelerGetir Fonksiyonu için parametre sınıfı
//

public class paramPanoSilinmisOgelerGetir {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * PanoID değeri
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * Null until set; it is a String, not a number, and is passed as given.
     */
    public String PanoID;
    
    /**
     * The ticket is built from the Context when the object is created; Dil starts as TR.
     */
    public paramPanoSilinmisOgelerGetir(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getPanoID() {
        return PanoID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setPanoID(String PanoID) {
        this.PanoID = PanoID;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
