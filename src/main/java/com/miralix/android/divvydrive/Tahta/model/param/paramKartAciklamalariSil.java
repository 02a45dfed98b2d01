/*
 * Holds an ID with a clsTicket and a language. Unlike most holders here it has no Context
 * constructor, so Dil and Ticket stay null until the setters fill them.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartAciklamalariSil {
    public clsEnumsDiller Dil;
    public String ID;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getID() {
        return ID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
