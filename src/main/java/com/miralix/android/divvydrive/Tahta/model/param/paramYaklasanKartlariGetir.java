package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan YaklasanKartlariGetir Fonksiyonu için parametre sınıfı
//

public class paramYaklasanKartlariGetir {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    
    /**
     * Only the ticket and language are carried. The ticket is built from the Context once, here,
     * and Dil defaults to TR.
     */
    public paramYaklasanKartlariGetir(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
