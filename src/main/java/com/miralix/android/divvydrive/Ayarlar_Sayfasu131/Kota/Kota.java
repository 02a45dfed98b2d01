package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota;

/**
 * Quota of the user as KotaBilgileriGetir answers it (Gson, the server's field names). Yuzde is the
 * used share as a whole number; ToplamKota and KullanilanKota are in bytes; the Aciklama fields are
 * the server's own display texts (e.g. "5 GB").
 */
public class Kota {

    private String BosKotaAciklama;
    private String ToplamKotaAciklama;
    private String Yuzde;
    /**
     * A Float field stays null when the server omits ToplamKota. KullanilanKota is a primitive, so
     * it reads 0 instead.
     */
    private Float ToplamKota;
    private float KullanilanKota;

    public String getBosKotaAciklama() {
        return BosKotaAciklama;
    }

    public String getToplamKotaAciklama() {
        return ToplamKotaAciklama;
    }

    public String getYuzde() {
        return Yuzde;
    }

    public Float getToplamKota() {
        return ToplamKota;
    }

    public float getKullanilanKota() {
        return KullanilanKota;
    }
}
