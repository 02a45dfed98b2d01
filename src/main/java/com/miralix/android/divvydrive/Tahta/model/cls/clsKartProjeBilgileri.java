/*
 * Holds one record kept in clsKartBilgileri.KartProjeBilgileri. It has getters but no setters, so
 * its values are written straight to the public fields.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsKartProjeBilgileri
{
    public String ID;
    public String KartID;
    /**
     * A long that defaults to 0, unlike the String KullaniciRef in the other card record classes.
     */
    public long KullaniciRef = 0;
    public String Tarih;
    public String DosyaMetaDataRef;
    public String KartRef;
    public String PanoRef;

    public String getDosyaMetaDataRef() {
        return DosyaMetaDataRef;
    }

    public String getID() {
        return ID;
    }

    public String getKartID() {
        return KartID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public long getKullaniciRef() {
        return KullaniciRef;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public String getTarih() {
        return Tarih;
    }
}
