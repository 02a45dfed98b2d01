/*
 * Builds itself by parsing a JSON string in the constructor into three string fields, which
 * callers then read or replace through accessors. The same fields carry @SerializedName keys, so
 * Gson can also write the object back out as JSON.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class clsTicket extends Object
{
    public clsTicket(String Ticket)
    {

        // Any exception is swallowed, and the setters run in order, so a partial parse keeps what
        // came before the failure. For example, {"KullaniciAdi":"a","Ticket":"t"} sets
        // KullaniciAdi to "a", then throws on the missing KullaniciId, leaving KullaniciId and
        // Ticket null even though Ticket was present.
        try
        {
            //JSON metninden alanlar okunur; hatalı metinde alanlar boş kalır
            JSONObject jsonNesnesi = new JSONObject(Ticket);

            setKullaniciAdi(jsonNesnesi.getString("KullaniciAdi"));

            setKullaniciId(jsonNesnesi.getString("KullaniciId"));

            setTicket(jsonNesnesi.getString("Ticket"));
        }
        catch (Exception e)
        {

        }
    }


    @SerializedName("KullaniciAdi")
    private String KullaniciAdi;

    @SerializedName("KullaniciId")
    private String KullaniciId;

    @SerializedName("Ticket")
    private String Ticket;

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getKullaniciId() {
        return KullaniciId;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciId(String kullaniciId) {
        KullaniciId = kullaniciId;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }
}
