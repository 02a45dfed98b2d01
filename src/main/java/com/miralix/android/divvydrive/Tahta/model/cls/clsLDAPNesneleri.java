/*
 * Holds one entry with String ID, KullaniciRef, Adi and Tarih, an int KurumRef, a boolean flag and
 * a clsEnumsLDAPNesneTipleri type. All fields are public and mirrored by getters and setters that
 * only read or assign.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;

public class clsLDAPNesneleri
{
    public String ID;
    public String KullaniciRef;
    public String Adi;
    public String Tarih;
    /**
     * KurumRef and OtomatikSenkronizeOlacakMi get explicit starting values, 0 and false, which
     * match Java's own defaults for these types.
     */
    public int KurumRef=0;
    public boolean OtomatikSenkronizeOlacakMi=false;
    /**
     * Has no initializer, so it stays null until setLDAPNesneTip is called. A switch on it before
     * then throws a NullPointerException.
     */
    public clsEnumsLDAPNesneTipleri LDAPNesneTip;

    public String getAdi() {
        return Adi;
    }

    public String getID() {
        return ID;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public int getKurumRef() {
        return KurumRef;
    }

    public clsEnumsLDAPNesneTipleri getLDAPNesneTip() {
        return LDAPNesneTip;
    }

    public String getTarih() {
        return Tarih;
    }

    /**
     * Boolean getter with the is prefix; it returns false for a fresh instance.
     */
    public boolean isOtomatikSenkronizeOlacakMi() {
        return OtomatikSenkronizeOlacakMi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setKurumRef(int kurumRef) {
        KurumRef = kurumRef;
    }

    public void setLDAPNesneTip(clsEnumsLDAPNesneTipleri LDAPNesneTip) {
        this.LDAPNesneTip = LDAPNesneTip;
    }

    public void setOtomatikSenkronizeOlacakMi(boolean otomatikSenkronizeOlacakMi) {
        OtomatikSenkronizeOlacakMi = otomatikSenkronizeOlacakMi;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
