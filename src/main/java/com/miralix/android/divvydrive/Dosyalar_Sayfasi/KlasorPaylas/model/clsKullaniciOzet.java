package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model;

import com.google.gson.annotations.SerializedName;

/**
 * Short user record of the organisation (user search results, the users of a folder share, the
 * sharer). Read and written with Gson under the server's names; Resim is a base64 data URI.
 */
public class clsKullaniciOzet {

    @SerializedName("ID")
    private String ID;

    /**
     * KullaniciId and Durum can be set but not read here. Gson still writes them when the object
     * is serialised.
     */
    @SerializedName("KullaniciId")
    private String KullaniciId;

    @SerializedName("KullaniciAdi")
    private String KullaniciAdi;

    @SerializedName("AdiSoyadi")
    private String AdiSoyadi;

    @SerializedName("Resim")
    private String Resim;

    @SerializedName("Durum")
    private String Durum;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public void setKullaniciId(String kullaniciId) {
        KullaniciId = kullaniciId;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    /**
     * Returned exactly as the server sent it; no decoding happens here.
     */
    public String getResim() {
        return Resim;
    }

    public void setDurum(String durum) {
        Durum = durum;
    }
}
