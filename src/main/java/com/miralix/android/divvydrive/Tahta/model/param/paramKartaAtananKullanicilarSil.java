/*
 * Holds a language, a ticket and a single ID string for one request. The Context constructor
 * presets the ticket and TR, while ID stays null until it is set through the field or setID.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaAtananKullanicilarSil {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String ID;

    /**
     * Reads the whole ticket through the given Context, so that Context must be usable by the
     * lookup when this runs.
     */
    public paramKartaAtananKullanicilarSil(Context context){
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
