/*
 * Pairs one clsPanoProjeBilgileri object with a language and a ticket. It has no Context
 * constructor and leaves all three fields null, so the caller must supply Dil and Ticket as well
 * as the object.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoProjeBilgileri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoBilgileriPanoProjeBilgileriEkle {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public clsPanoProjeBilgileri PanoProjeBilgileri;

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

    /**
     * Returns the stored reference, which is null until it is set.
     */
    public clsPanoProjeBilgileri getPanoProjeBilgileri() {
        return PanoProjeBilgileri;
    }

    public void setPanoProjeBilgileri(clsPanoProjeBilgileri panoProjeBilgileri) {
        PanoProjeBilgileri = panoProjeBilgileri;
    }
}
