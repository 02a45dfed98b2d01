/*
 * Record kept in clsKartBilgileri.KartaEklenenDosyalar, with four String fields and plain getters
 * and setters.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsKartaEklenenDosyalar
{

    public String ID;
    public String KartRef;
    /**
     * Also present in clsKartProjeBilgileri. Both are Strings, so values from the two classes can
     * be compared with equals.
     */
    public String DosyaMetaDataRef;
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

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
