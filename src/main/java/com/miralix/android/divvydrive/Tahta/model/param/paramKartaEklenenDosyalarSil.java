/*
 * Holds a language, an ID string and a ticket. With only the implicit constructor, all three start
 * null, so the caller must set each one.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEklenenDosyalarSil {
    public clsEnumsDiller Dil;
    public String ID;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    /**
     * ID is returned as it was stored; nothing checks for null or empty values.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
