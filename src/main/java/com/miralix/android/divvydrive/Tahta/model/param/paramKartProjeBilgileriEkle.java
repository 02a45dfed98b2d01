/*
 * Wraps a clsKartProjeBilgileri with a ticket and a language. There is no constructor, so all
 * three fields start null and must be set through the setters.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartProjeBilgileri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartProjeBilgileriEkle {
    public clsEnumsDiller Dil;
    public clsKartProjeBilgileri KartProjeBilgileri;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsKartProjeBilgileri getKartProjeBilgileri() {
        return KartProjeBilgileri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public void setKartProjeBilgileri(clsKartProjeBilgileri kartProjeBilgileri) {
        this.KartProjeBilgileri = kartProjeBilgileri;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
