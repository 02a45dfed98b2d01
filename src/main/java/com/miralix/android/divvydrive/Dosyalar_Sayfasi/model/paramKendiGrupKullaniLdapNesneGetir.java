/*
 * Pairs a GrupID string with a clsTicket, the same shape as
 * paramGruptakiKullanicilariVeLdapNesneleriniGetir. The @SerializedName keys stay GrupID and
 * Ticket whatever the Java fields are called.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramKendiGrupKullaniLdapNesneGetir {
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
