/*
 * Holds the values for one request: the KartID, PanoBilgileriRef and PanoEtiketleriRef strings
 * plus a language and a ticket. Building it with a Context fills the ticket and sets the language
 * to TR. The three strings start null and are filled through their public fields or setters, which
 * write the same storage.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaEtiketEkle {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String KartID;
    public String PanoBilgileriRef;
    public String PanoEtiketleriRef;

    /**
     * Ticket and Dil are assigned before any setter can run, so a freshly built object always has
     * both.
     */
    public paramKartaEtiketEkle(Context context){
        Ticket=new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(context));
        Dil= clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public String getKartID() {
        return KartID;
    }

    public void setKartID(String kartID) {
        KartID = kartID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }

    /**
     * Nothing ties this reference to PanoEtiketleriRef; each string is stored independently.
     */
    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }

    public String getPanoEtiketleriRef() {
        return PanoEtiketleriRef;
    }

    public void setPanoEtiketleriRef(String panoEtiketleriRef) {
        PanoEtiketleriRef = panoEtiketleriRef;
    }

}
