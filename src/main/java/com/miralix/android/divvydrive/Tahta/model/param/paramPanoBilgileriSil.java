/*
 * Carries a PanoBilgileriRef string with a language and a ticket for a request. The Context
 * constructor prefills the ticket and the TR language, so only the reference is left for the
 * caller to set.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoBilgileriSil {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String PanoBilgileriRef;
    /**
     * Replacing the ticket later through setTicket discards the one built here.
     */
    public paramPanoBilgileriSil(Context context){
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

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }
}
