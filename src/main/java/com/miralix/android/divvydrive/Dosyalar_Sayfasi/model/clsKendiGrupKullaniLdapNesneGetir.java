/*
 * Plain holder filled field by field through setters; only the LDAP object name and the nested
 * user summary can be read back, so the group, record, user and id values are stored here but not
 * exposed by this class.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

/**
 * One member of a group: a user (KullaniciOzet set) or a directory (LDAP) object (LdapNesneAdi
 * set). Filled by ConvertTypes.ParseJsonGrupLdapNesneGetir / ParseJsonKendiGrupKullaniLdapNesneGetir.
 */
public class clsKendiGrupKullaniLdapNesneGetir {

    private int GrupRef;
    private String KayitID;
    private int KullaniciRef;
    private int ID;
    private String LdapNesneAdi;
    private String LDAPNesneleriRef;
    /**
     * Stays null until setKullaniciOzet is called.
     */
    private clsKullaniciOzet KullaniciOzet;

    public void setGrupRef(int grupRef) {
        GrupRef = grupRef;
    }

    public void setKayitID(String kayitID) {
        KayitID = kayitID;
    }

    public void setKullaniciRef(int kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    /**
     * setId writes the ID field; the two names differ only in case.
     */
    public void setId(int id) {
        ID = id;
    }

    public String getLdapNesneAdi() {
        return LdapNesneAdi;
    }

    public void setLdapNesneAdi(String ldapNesneAdi) {
        LdapNesneAdi = ldapNesneAdi;
    }

    public void setLDAPNesneleriRef(String ldapNesneleriRef) {
        LDAPNesneleriRef = ldapNesneleriRef;
    }

    public clsKullaniciOzet getKullaniciOzet() {
        return KullaniciOzet;
    }

    public void setKullaniciOzet(clsKullaniciOzet kullaniciOzet) {
        KullaniciOzet = kullaniciOzet;
    }
}
