/*
 * Carries a clsEnumsDiller, a clsTicket and a plain String in LDAPNesneleriRef, rather than a
 * whole clsLDAPNesneleri. Each field sits behind a getter and setter with no checks, and any field
 * not set stays null.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriKullanicilariGetir {
    private clsEnumsDiller Dil;

    /**
     * A bare reference string; an empty or null value is stored as given.
     */
    private String LDAPNesneleriRef;

    private clsTicket Ticket;

    /// <summary>Getir</summary>
    /// <returns>Dil</returns>
    public clsEnumsDiller getDil() { return Dil; }
    /// <summary>Getir</summary>
    /// <returns>LDAPNesneleriRef</returns>
    public String getLDAPNesneleriRef() { return LDAPNesneleriRef; }
    /// <summary>Getir</summary>
    /// <returns>Ticket</returns>
    public clsTicket getTicket() {
        return Ticket;
    }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setDil(clsEnumsDiller value) { Dil = value; }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setLDAPNesneleriRef(String value) { LDAPNesneleriRef = value; }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setTicket(clsTicket value)
    {
        Ticket = value;

    }
}
