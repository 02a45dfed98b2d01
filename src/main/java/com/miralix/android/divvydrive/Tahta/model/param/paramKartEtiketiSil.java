/*
 * Has the same fields as paramKartEtiketiGuncelle minus PanoEtiketleriRef and Tarih. KartID,
 * KartaEklenenEtiketlerID and PanoBilgileriRef identify the entry, and the Context constructor
 * supplies Ticket and Dil as TR.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartEtiketiSil {
    public clsEnumsDiller Dil;
    public String KartID;
    /**
     * Starts null like the other ID strings. The setters accept any value without checks.
     */
    public String KartaEklenenEtiketlerID;
    public String PanoBilgileriRef;
    public clsTicket Ticket;

    public paramKartEtiketiSil(Context cx) {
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

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
