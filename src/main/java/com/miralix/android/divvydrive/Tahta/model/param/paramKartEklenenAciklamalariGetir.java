/*
 * Carries a single KartId with a ticket and a language. The Context constructor fills Ticket and
 * defaults Dil to TR.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartEklenenAciklamalariGetir {
    public clsEnumsDiller Dil;
    /**
     * Spelled KartId, unlike the KartID used in other holders here. Code that maps fields by name
     * needs this exact spelling.
     */
    public String KartId;
    public clsTicket Ticket;

    public paramKartEklenenAciklamalariGetir(Context cx) {
        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKartId() {
        return KartId;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public void setKartId(String kartId) {
        KartId = kartId;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
