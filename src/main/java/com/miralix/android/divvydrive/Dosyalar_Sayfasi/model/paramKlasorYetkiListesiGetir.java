/*
 * Holds a clsEnumsDiller value, the integer KlasorID and a clsTicket. @SerializedName pins each
 * JSON key to the field's own name.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKlasorYetkiListesiGetir {

    @SerializedName("Dil")
    private clsEnumsDiller Dil;

    /**
     * This is a primitive int, so an unset value reads as 0 rather than null. Gson writes that 0,
     * while by default it omits a null Dil or Ticket, so a missed setKlasorID call still sends
     * KlasorID as 0.
     */
    @SerializedName("KlasorID")
    private int KlasorID;

    @SerializedName("Ticket")
    private clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public int getKlasorID() {
        return KlasorID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setKlasorID(int klasorID) {
        KlasorID = klasorID;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
