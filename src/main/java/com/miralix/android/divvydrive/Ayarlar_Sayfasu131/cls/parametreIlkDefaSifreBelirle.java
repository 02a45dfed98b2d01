/*
 * A Gson-mapped holder for Dil, Param, Ticket and YeniKriptoluSfr. All four fields are public, so
 * direct assignment and the setters have the same effect.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreIlkDefaSifreBelirle
{
    public parametreIlkDefaSifreBelirle()
    {
        super();
    }

    @SerializedName("Dil")
    public clsEnumsDiller Dil;

    /**
     * clsDivvyDriveKlasorSemaParametreleri resolves from this same package without an import, and
     * its own fields decide what nests under the Param key.
     */
    @SerializedName("Param")
    public clsDivvyDriveKlasorSemaParametreleri Param;

    @SerializedName("Ticket")
    public clsTicket Ticket;

    /**
     * Stored and serialized exactly as passed in, since nothing here transforms or checks the
     * string.
     */
    @SerializedName("YeniKriptoluSfr")
    public String YeniKriptoluSfr;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public String getYeniKriptoluSfr() {
        return YeniKriptoluSfr;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public void setYeniKriptoluSfr(String yeniKriptoluSfr) {
        YeniKriptoluSfr = yeniKriptoluSfr;
    }
}
