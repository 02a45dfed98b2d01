/*
 * A mutable holder of one record's values: six public fields, each with a getter and a setter that
 * read or write it directly, with no checks, copying or derived values. Because the fields are
 * public, code may also set them without the setters, and both paths give the same state.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;

public class clsPanoBilgileri {
    public String Adi;
    /**
     * Stays null until set; as an enum field, unlike the String fields, it only takes the
     * PanoDurumlari constants or null.
     */
    public PanoDurumlari Durumu;
    public String ID;
    public String KullaniciRef;
    /**
     * Holds a whole clsKullanici object, while KullaniciRef beside it is a plain String; nothing
     * here keeps the two in step.
     */
    public clsKullanici PanoSahibi;
    public String Renk;

    public String getAdi() {
        return Adi;
    }

    public PanoDurumlari getDurumu() {
        return Durumu;
    }

    public String getID() {
        return ID;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public clsKullanici getPanoSahibi() {
        return PanoSahibi;
    }

    public String getRenk() {
        return Renk;
    }

    public void setAdi(String adi) {
        this.Adi = adi;
    }

    public void setDurumu(PanoDurumlari durumu) {
        this.Durumu = durumu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullaniciRef(String kullaniciRef) {
        this.KullaniciRef = kullaniciRef;
    }

    public void setPanoSahibi(clsKullanici panoSahibi) {
        this.PanoSahibi = panoSahibi;
    }

    public void setRenk(String renk) {
        this.Renk = renk;
    }
}
