/*
 * A flat record of eleven public fields, each with a getter and setter that pass the value through
 * unchanged. The three boolean fields use is-prefixed getters and default to false, so a new
 * object has all three flags off until set, while the Strings and the enum field start as null.
 * Nothing here checks that the flags agree or that the ID fields point at existing records.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;

public class clsPanoPaylasilanKullaniciLdapNesnesi {
    public String AdiSoyadi;
    /**
     * Duzenleyebilir, Paylasabilir and Yonetebilir are set independently; any rule that one flag
     * implies another must be kept by the caller.
     */
    public boolean Duzenleyebilir;
    public String ID;
    public String KullaniciAdi;
    public String KullaniciID;
    /**
     * LdapNesnesi and LdapNesnesiAdi are separate strings beside the typed LdapNesnesiTipi, and
     * none is derived from the others.
     */
    public String LdapNesnesi;
    public String LdapNesnesiAdi;
    /**
     * Typed as the clsEnumsLDAPNesneTipleri enum, so only its constants or null fit here.
     */
    public clsEnumsLDAPNesneTipleri LdapNesnesiTipi;
    public boolean Paylasabilir;
    public String Tarih;
    public boolean Yonetebilir;

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public String getID() {
        return ID;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getKullaniciID() {
        return KullaniciID;
    }

    public String getLdapNesnesi() {
        return LdapNesnesi;
    }

    public String getLdapNesnesiAdi() {
        return LdapNesnesiAdi;
    }

    public clsEnumsLDAPNesneTipleri getLdapNesnesiTipi() {
        return LdapNesnesiTipi;
    }

    public String getTarih() {
        return Tarih;
    }

    public boolean isDuzenleyebilir() {
        return Duzenleyebilir;
    }

    public boolean isPaylasabilir() {
        return Paylasabilir;
    }

    public boolean isYonetebilir() {
        return Yonetebilir;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public void setDuzenleyebilir(boolean duzenleyebilir) {
        Duzenleyebilir = duzenleyebilir;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciID(String kullaniciID) {
        KullaniciID = kullaniciID;
    }

    public void setLdapNesnesi(String ldapNesnesi) {
        LdapNesnesi = ldapNesnesi;
    }

    public void setLdapNesnesiAdi(String ldapNesnesiAdi) {
        LdapNesnesiAdi = ldapNesnesiAdi;
    }

    public void setLdapNesnesiTipi(clsEnumsLDAPNesneTipleri ldapNesnesiTipi) {
        LdapNesnesiTipi = ldapNesnesiTipi;
    }

    public void setPaylasabilir(boolean paylasabilir) {
        Paylasabilir = paylasabilir;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setYonetebilir(boolean yonetebilir) {
        Yonetebilir = yonetebilir;
    }
}
