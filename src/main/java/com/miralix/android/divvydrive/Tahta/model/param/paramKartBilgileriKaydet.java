/*
 * Wraps a whole clsKartBilgileri with a ticket and a language. The Context constructor sets Ticket
 * and Dil as TR, and KartBilgileri stays null until setKartBilgileri.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartBilgileriKaydet {
    public clsEnumsDiller Dil;
    public clsKartBilgileri KartBilgileri;
    public clsTicket Ticket;

    public paramKartBilgileriKaydet(Context cx) {
        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsKartBilgileri getKartBilgileri() {
        return KartBilgileri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    /**
     * Stores the reference given, so later changes to that object show through this holder.
     */
    public void setKartBilgileri(clsKartBilgileri kartBilgileri) {
        this.KartBilgileri = kartBilgileri;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
