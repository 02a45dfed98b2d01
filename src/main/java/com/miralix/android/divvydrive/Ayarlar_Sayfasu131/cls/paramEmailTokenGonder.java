/*
 * A Gson-mapped holder for the keys Dil, Ticket and YeniEmailAdresi. The setters store values as
 * given, so the address is not checked for format or null here.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramEmailTokenGonder extends Object
{
    public paramEmailTokenGonder()
    {
        super();
    }

    @SerializedName("Dil")
    private clsEnumsDiller Dil;

    /**
     * Serialized as a nested object whose KullaniciAdi, KullaniciId and Ticket keys come from the
     * annotations in clsTicket.
     */
    @SerializedName("Ticket")
    private clsTicket Ticket;

    @SerializedName("YeniEmailAdresi")
    private String YeniEmailAdresi;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public String getYeniEmailAdresi() {
        return YeniEmailAdresi;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setTicket(clsTicket km) {
        Ticket = km;
    }

    public void setYeniEmailAdresi(String email) {
        YeniEmailAdresi = email;
    }
}
