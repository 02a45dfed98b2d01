/*
 * Carries a GrupID string and a clsTicket as one parameter object. @SerializedName fixes the JSON
 * keys to GrupID and Ticket, so renaming the Java fields does not change the serialized form.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramGruptakiKullanicilariVeLdapNesneleriniGetir {
    @SerializedName("GrupID")
    public String GrupID;

    @SerializedName("Ticket")
    public clsTicket Ticket;


    public String getGrupID() {
        return GrupID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setGrupID(String grupID) {
        GrupID = grupID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
