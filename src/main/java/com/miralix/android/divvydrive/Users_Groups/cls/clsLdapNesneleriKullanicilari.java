/*
 * A data holder with an ID, two reference strings and a clsKullaniciOzet. The fields are public,
 * so they can be read and written either directly or through the getters and setters below. Every
 * field starts null and nothing validates it.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;

public class clsLdapNesneleriKullanicilari {
    public String ID;

    public String KullaniciRef;
    public String LDAPNesneleriRef;
    /**
     * KullaniciGrubuKisileriAdapter reads the full name and user name from this object without
     * null checks, so it must be set before an entry is bound.
     */
    public clsKullaniciOzet KullaniciOzet;

    /// <summary>Getir</summary>
    /// <returns>ID</returns>
    public String getID() { return ID; }
    /// <summary>Getir</summary>
    /// <returns>KullaniciOzet</returns>
    public clsKullaniciOzet getKullaniciOzet() {
        return KullaniciOzet;
    }
    /// <summary>Getir</summary>
    /// <returns>KullaniciRef</returns>
    public String getKullaniciRef() { return KullaniciRef; }
    /// <summary>Getir</summary>
    /// <returns>LDAPNesneleriRef</returns>
    public String getLDAPNesneleriRef() { return LDAPNesneleriRef; }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setID(String value) { ID = value; }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setKullaniciOzet(clsKullaniciOzet value)
    {
        KullaniciOzet = value;

    }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setKullaniciRef(String value) { KullaniciRef = value; }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setLDAPNesneleriRef(String value) { LDAPNesneleriRef = value; }
}
