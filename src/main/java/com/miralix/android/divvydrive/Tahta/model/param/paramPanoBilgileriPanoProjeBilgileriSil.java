/*
 * Holds an ID string with a language and a ticket. Only the implicit constructor exists, so each
 * field is null until the caller assigns it.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoBilgileriPanoProjeBilgileriSil {

    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String ID;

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

    /**
     * Stores ID as given, with no validation.
     */
    public void setID(String ID) {
        this.ID = ID;
    }
}
