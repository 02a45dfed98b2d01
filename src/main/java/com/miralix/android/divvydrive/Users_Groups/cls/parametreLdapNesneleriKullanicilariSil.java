/*
 * Holds a clsEnumsDiller, a clsTicket and one String ID, all private and reached through unchecked
 * getters and setters. Any field not set stays null.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriKullanicilariSil {
    private clsEnumsDiller Dil;

    /**
     * Stored exactly as given; no trimming or format check is done.
     */
    private String ID;

    private clsTicket Ticket;

    /// <summary>Getir</summary>
    /// <returns>Dil</returns>
    public clsEnumsDiller getDil() { return Dil; }
    /// <summary>Getir</summary>
    /// <returns>ID</returns>
    public String getID() { return ID; }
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
    public void setID(String value) { ID = value; }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setTicket(clsTicket value)
    {
        Ticket = value;

    }
}
