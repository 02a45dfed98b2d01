/*
 * Like paramKartBilgileriArsivdenCikart but without ListeRef: only KartID and PanoRef identify the
 * Kart. The Context constructor supplies Ticket and Dil as TR, and the IDs stay null until set.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartBilgileriArsivle {
    public clsEnumsDiller Dil;
    public String KartID;
    public String PanoRef;
    public clsTicket Ticket;

    public paramKartBilgileriArsivle(Context cx) {
        // Each new instance reads the ticket afresh from the Context.
        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKartID() {
        return KartID;
    }

    public String getPanoRef() {
        return PanoRef;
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

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
