/*
 * Wraps one clsPanoBilgileri object with a language and a ticket for a request. The Context
 * constructor fills the ticket from the stored whole ticket and sets TR. The clsPanoBilgileri
 * field is null until set.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoBilgileriKaydet {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public clsPanoBilgileri PanoBilgileri;

    public paramPanoBilgileriKaydet(Context context){
        Ticket=new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(context));
        Dil= clsEnumsDiller.TR;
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

    public clsPanoBilgileri getPanoBilgileri() {
        return PanoBilgileri;
    }

    /**
     * Keeps the object itself, not a copy, so edits a caller makes to it afterward are reflected
     * in this holder.
     */
    public void setPanoBilgileri(clsPanoBilgileri panoBilgileri) {
        PanoBilgileri = panoBilgileri;
    }
}
