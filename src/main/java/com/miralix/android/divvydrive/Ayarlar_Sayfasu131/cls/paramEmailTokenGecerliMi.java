/*
 * A Gson-mapped holder for the keys Dil, GonderilenKod, Ticket and Token. The clsTicket nests as
 * its own JSON object.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramEmailTokenGecerliMi extends Object
{
    public paramEmailTokenGecerliMi()
    {
        super();
    }

    @SerializedName("Dil")
    private clsEnumsDiller Dil;

    /**
     * GonderilenKod is a primitive int, so an unset value is sent as 0 rather than being omitted
     * as null fields are under Gson's default settings.
     */
    @SerializedName("GonderilenKod")
    private int GonderilenKod;

    @SerializedName("Ticket")
    private clsTicket Ticket;

    @SerializedName("Token")
    private String Token;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public int getGonderilenKod() {
        return GonderilenKod;
    }

    public clsTicket getTicket(){
        return Ticket;
    }

    public String getToken() {
        return Token;
    }

    public void setDil(clsEnumsDiller  dil) {
        Dil = dil;
    }

    public void setGonderilenKod(int gonderilenKod) {
        GonderilenKod = gonderilenKod;
    }

    public void setTicket(clsTicket km) {
        Ticket = km;
    }

    public void setToken(String token) {
        Token = token;
    }
}
