/*
 * Holds a language, a ticket, a PanoID string, a private boolean and a PanoDurumlari value for a
 * request. The Context constructor fills the ticket and sets TR. The boolean is reachable only
 * through its accessors and starts false, while PanoID and the enum value start null.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoDetaylariGetir {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String PanoID;
    /**
     * Private, unlike the other fields, so it can only be changed through setListelerGelsinMi. As
     * a primitive, it defaults to false.
     */
    private boolean ListelerGelsinMi;
    public PanoDurumlari PanoDurumlari;
    public paramPanoDetaylariGetir(Context context){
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

    public String getPanoID() {
        return PanoID;
    }

    public void setPanoID(String panoID) {
        PanoID = panoID;
    }

    public boolean isListelerGelsinMi() {
        return ListelerGelsinMi;
    }

    public void setListelerGelsinMi(boolean listelerGelsinMi) {
        ListelerGelsinMi = listelerGelsinMi;
    }

    /**
     * Declared to return Enum<PanoDurumlari>, so callers holding the result see only Enum methods
     * and need a cast to treat it as a PanoDurumlari.
     */
    public Enum<PanoDurumlari> getPanoDurumlari() {
        return PanoDurumlari;
    }

    /**
     * The parameter type is written fully qualified, which keeps it visibly distinct from the
     * field that shares the simple name PanoDurumlari.
     */
    public void setPanoDurumlari(com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari panoDurumlari) {
        PanoDurumlari = panoDurumlari;
    }
}
