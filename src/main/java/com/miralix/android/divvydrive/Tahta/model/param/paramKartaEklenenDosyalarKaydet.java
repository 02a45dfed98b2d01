/*
 * Bundles one clsKartaEklenenDosyalar object with a language and a ticket for a request. Only the
 * implicit constructor exists, so every field is null until assigned. Nothing here defaults the
 * language to TR or reads a ticket from a Context.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEklenenDosyalarKaydet {

    public clsKartaEklenenDosyalar KartaEklenenDosyalar;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    public clsKartaEklenenDosyalar getKartaEklenenDosyalar() {
        return KartaEklenenDosyalar;
    }

    /**
     * Keeps the reference passed in without copying it; passing null clears the field.
     */
    public void setKartaEklenenDosyalar(clsKartaEklenenDosyalar kartaEklenenDosyalar) {
        KartaEklenenDosyalar = kartaEklenenDosyalar;
    }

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
}
