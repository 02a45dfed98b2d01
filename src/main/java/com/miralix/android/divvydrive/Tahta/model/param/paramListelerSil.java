/*
 * Holds a ListeID string with a language and a ticket. The Context constructor prefills the ticket
 * and TR, and ListeID is null until a caller sets it.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramListelerSil {

    public clsEnumsDiller Dil;
    public String ListeID;
    public clsTicket Ticket;

    /**
     * Each instance gets its own clsTicket, built from the whole ticket read through this Context.
     */
    public paramListelerSil(Context context){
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

    public String getListeID() {
        return ListeID;
    }

    public void setListeID(String listeID) {
        ListeID = listeID;
    }
}
