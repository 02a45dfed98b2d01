/*
 * Holds an ID string alongside a language and a ticket. Building it with a Context fills the
 * ticket from the stored whole ticket and sets TR, leaving ID null until it is set.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoBilgileriPaylasilanKullanicilarSil {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String ID;
    
    /**
     * Any Context the ticket lookup accepts will do; the ID is not touched here.
     */
    public paramPanoBilgileriPaylasilanKullanicilarSil(Context context){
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
