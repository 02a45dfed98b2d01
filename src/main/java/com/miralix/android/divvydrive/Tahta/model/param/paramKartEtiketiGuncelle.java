/*
 * Collects the IDs for one Kart: KartID, KartaEklenenEtiketlerID, PanoBilgileriRef and
 * PanoEtiketleriRef, plus a Tarih string. It also holds a ticket and a language. The Context
 * constructor fills Ticket and sets Dil to TR, and the rest start null.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartEtiketiGuncelle {
    public clsEnumsDiller Dil;
    public String KartID;
    public String KartaEklenenEtiketlerID;
    public String PanoBilgileriRef;
    public String PanoEtiketleriRef;
    /**
     * Kept as a plain String. No date format is checked or converted here, so the value passes
     * through as the caller gives it.
     */
    public String Tarih;
    public clsTicket Ticket;

    /**
     * Reads the whole ticket through the Context each time an instance is built.
     */
    public paramKartEtiketiGuncelle(Context cx) {
        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKartID() {
        return KartID;
    }

    public String getKartaEklenenEtiketlerID() {
        return KartaEklenenEtiketlerID;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public String getPanoEtiketleriRef() {
        return PanoEtiketleriRef;
    }

    public String getTarih() {
        return Tarih;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public void setKartID(String kartID) {
        KartID = kartID;
    }

    public void setKartaEklenenEtiketlerID(String kartaEklenenEtiketlerID) {
        KartaEklenenEtiketlerID = kartaEklenenEtiketlerID;
    }

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }

    public void setPanoEtiketleriRef(String panoEtiketleriRef) {
        PanoEtiketleriRef = panoEtiketleriRef;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
