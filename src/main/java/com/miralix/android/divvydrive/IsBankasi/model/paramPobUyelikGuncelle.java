/*
 * Parameter object holding a clsEnumsDiller value and a clsTicket, both private with plain
 * accessors; each is null until its setter is called.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPobUyelikGuncelle {
    private clsEnumsDiller Dil;
    private clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller diller) {
        Dil = diller;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
