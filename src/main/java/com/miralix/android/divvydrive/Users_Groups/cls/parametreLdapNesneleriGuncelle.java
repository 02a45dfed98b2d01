/*
 * Has the same three private fields as parametreLDAPNesneleriKaydet: a clsEnumsDiller, a
 * clsLDAPNesneleri and a clsTicket, each set and read only through its accessor pair. Nothing is
 * checked or defaulted, so any field not set stays null.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriGuncelle {
    private clsEnumsDiller Dil;

    /**
     * Holds the caller's clsLDAPNesneleri by reference; nothing is copied.
     */
    private clsLDAPNesneleri LDAPNesneleri;

    /**
     * Set independently of the other fields; nothing requires a call order.
     */
    private clsTicket Ticket;

    /// <summary>Getir</summary>
    /// <returns>Dil</returns>
    public clsEnumsDiller getDil() { return Dil; }
    /// <summary>Getir</summary>
    /// <returns>LDAPNesneleri</returns>
    public clsLDAPNesneleri getLDAPNesneleri() {
        return LDAPNesneleri;
    }
    /// <summary>Getir</summary>
    /// <returns>Ticket</returns>
    public clsTicket getTicket() {
        return Ticket;
    }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setDil(clsEnumsDiller value)
    {
        Dil = value;

    }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setLDAPNesneleri(clsLDAPNesneleri value)
    {
        LDAPNesneleri = value;

    }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setTicket(clsTicket value)
    {
        Ticket = value;

    }
}
