/*
 * Holds a clsEnumsDiller value, a clsTicket and a kayitID string as one parameter object, with
 * private fields and plain accessors.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKullaniciGrupSil{

    private clsEnumsDiller Dil;

    private clsTicket Ticket;

    /**
     * This field is reached through getId and setId rather than accessors named after it, so a
     * search for getKayitID finds nothing. A serializer that reads fields would still use the key
     * kayitID.
     */
    private String kayitID;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getId() {
        return kayitID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setId(String kayitID) {
        this.kayitID = kayitID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
