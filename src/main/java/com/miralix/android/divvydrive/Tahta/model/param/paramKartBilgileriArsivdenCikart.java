/*
 * Names a Kart by KartID, ListeRef and PanoRef, and adds a ticket and a language. The Context
 * constructor fills Ticket from the stored whole ticket and sets Dil to TR. The three ID strings
 * start null and are set afterwards.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartBilgileriArsivdenCikart {
    public clsEnumsDiller Dil;
    /**
     * These are the same three ID fields as in paramKartBilgileriSil. Setters store any value,
     * null included.
     */
    public String KartID;
    public String ListeRef;
    public String PanoRef;
    public clsTicket Ticket;

    public paramKartBilgileriArsivdenCikart(Context cx) {
        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKartID() {
        return KartID;
    }

    public String getListeRef() {
        return ListeRef;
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

    public void setListeRef(String listeRef) {
        ListeRef = listeRef;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
