/*
 * Result holder pairing a boolean outcome and a message with a clsTicket, which setTicket stores
 * as a reference without copying it.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class clsSonucTicket {
    private boolean Sonuc;
    private String Mesaj;
    /**
     * Ticket stays null until setTicket is called, and getTicket returns the very object that was
     * set.
     */
    private clsTicket Ticket;

    public boolean isSonuc() {
        return Sonuc;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
