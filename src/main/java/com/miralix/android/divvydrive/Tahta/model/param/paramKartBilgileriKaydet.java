package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;

/**
 * Request to save card details. KartBilgileri is null until it is set, and only the ticket and the
 * language are filled in the constructor.
 */
public class paramKartBilgileriKaydet {
    public clsEnumsDiller Dil;
    public clsKartBilgileri KartBilgileri;
    @SerializedName("Ticket")
    public clsTicket Ticket_2;

    /**
     * The ticket is read from the session through the Context, and Dil defaults to TR.
     */
    public paramKartBilgileriKaydet(Context cx) {
        Ticket_2 = new clsTicket(Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsKartBilgileri getKartBilgileri() {
        return KartBilgileri;
    }

    public clsTicket getTicket() {
        return Ticket_2;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public void setKartBilgileri(clsKartBilgileri kartBilgileri) {
        this.KartBilgileri = kartBilgileri;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket_2 = ticket;
    }
}
