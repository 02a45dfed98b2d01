/*
 * A record of seven public fields with getters and setters. Six are Strings that start null;
 * KullaniciRef is a primitive long and starts at 0.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsPanoProjeBilgileri {
    public String DosyaMetaDataRef;
    public String ID;
    public String KartRef;
    /**
     * A long here, while clsPanoBilgileri keeps its KullaniciRef as a String, so comparing the two
     * needs a conversion, for example the long 42 against the string "42"; an unset value reads as
     * 0.
     */
    public long KullaniciRef;
    /**
     * PanoID and PanoRef are two separate strings; neither setter updates the other.
     */
    public String PanoID;
    public String PanoRef;
    public String Tarih;

    public String getDosyaMetaDataRef() {
        return DosyaMetaDataRef;
    }

    public String getID() {
        return ID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public long getKullaniciRef() {
        return KullaniciRef;
    }

    public String getPanoID() {
        return PanoID;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setDosyaMetaDataRef(String dosyaMetaDataRef) {
        DosyaMetaDataRef = dosyaMetaDataRef;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartRef(String kartRef) {
        KartRef = kartRef;
    }

    public void setKullaniciRef(long kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setPanoID(String panoID) {
        PanoID = panoID;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
