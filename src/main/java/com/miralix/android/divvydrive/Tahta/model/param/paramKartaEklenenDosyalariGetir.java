/*
 * Carries a KartId string together with a language and a ticket for one request. The Context
 * constructor fills the ticket from stored data and sets the language to TR, so only KartId is
 * left for the caller.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEklenenDosyalariGetir {
    public clsEnumsDiller Dil;
    public String KartId;
    public clsTicket Ticket;

    /**
     * Needs a Context that the ticket lookup can use. KartId is not set here and stays null.
     */
    public paramKartaEklenenDosyalariGetir(Context context){
        Ticket=new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(context));
        Dil= clsEnumsDiller.TR;
    }


    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }

    public String getKartId() {
        return KartId;
    }

    public void setKartId(String kartId) {
        KartId = kartId;
    }
}
