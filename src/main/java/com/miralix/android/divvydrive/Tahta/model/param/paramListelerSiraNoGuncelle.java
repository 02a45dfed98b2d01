/*
 * Holds a list of strings, a language, a ticket and a PanoId for a request. There is no explicit
 * constructor, so every field starts null, including the list. Callers must therefore assign Dil
 * and Ticket themselves.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramListelerSiraNoGuncelle {
    public List<String> ListeSirasi;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String PanoId;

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

    public String getPanoId() {
        return PanoId;
    }

    public void setPanoId(String panoId) {
        PanoId = panoId;
    }

    public List<String> getListeSirasi() {
        return ListeSirasi;
    }

    /**
     * Stores the given list reference, so later edits the caller makes to that list are visible
     * here.
     */
    public void setListeSirasi(List<String> listeSirasi) {
        ListeSirasi = listeSirasi;
    }

}
