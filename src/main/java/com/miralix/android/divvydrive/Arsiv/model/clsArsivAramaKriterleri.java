/*
 * Holds a set of search criteria as four mutable properties, an ArsivTipleriEnum value and three
 * strings, each with a plain getter and setter and no validation, so every property stays null
 * until its setter is called.
 */
package com.miralix.android.divvydrive.Arsiv.model;

public class clsArsivAramaKriterleri {

    private ArsivTipleriEnum arsivTipi;
    private String arsivTipiRef;
    private String deger;
    private String kullaniciRef;

    public ArsivTipleriEnum getArsivTipi() {
        return arsivTipi;
    }

    public String getArsivTipiRef() {
        return arsivTipiRef;
    }

    public String getDeger() {
        return deger;
    }

    public String getKullaniciRef() {
        return kullaniciRef;
    }

    public void setArsivTipi(ArsivTipleriEnum arsivTipi) {
        this.arsivTipi = arsivTipi;
    }

    public void setArsivTipiRef(String arsivTipiRef) {
        this.arsivTipiRef = arsivTipiRef;
    }

    public void setDeger(String deger) {
        this.deger = deger;
    }

    public void setKullaniciRef(String kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }


}
