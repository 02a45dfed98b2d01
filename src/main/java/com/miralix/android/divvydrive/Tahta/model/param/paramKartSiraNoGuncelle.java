/*
 * Carries KartID, ListeID, PanoId and KartSirasi, a list of strings, with a ticket and a language.
 * There is no constructor, so every field, the list included, starts null until set.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramKartSiraNoGuncelle {
    public clsEnumsDiller Dil;
    public String KartID;
    /**
     * setKartSirasi stores the caller's list and getKartSirasi returns that same list. Edits made
     * through either side show in this holder.
     */
    public List<String> KartSirasi;
    public String ListeID;
    /**
     * Spelled PanoId while the neighbouring field is ListeID. Code that maps fields by name must
     * keep each spelling as it stands.
     */
    public String PanoId;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKartID() {
        return KartID;
    }

    public List<String> getKartSirasi() {
        return KartSirasi;
    }

    public String getListeID() {
        return ListeID;
    }

    public String getPanoId() {
        return PanoId;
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

    public void setKartSirasi(List<String> kartSirasi) {
        KartSirasi = kartSirasi;
    }

    public void setListeID(String listeID) {
        ListeID = listeID;
    }

    public void setPanoId(String panoId) {
        PanoId = panoId;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
