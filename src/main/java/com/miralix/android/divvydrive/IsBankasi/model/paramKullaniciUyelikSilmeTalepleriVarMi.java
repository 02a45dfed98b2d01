/*
 * Parameter object carrying only a clsTicket reference, stored and returned as given; it stays
 * null until setTicket is called.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramKullaniciUyelikSilmeTalepleriVarMi {

    private clsTicket Ticket;

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
