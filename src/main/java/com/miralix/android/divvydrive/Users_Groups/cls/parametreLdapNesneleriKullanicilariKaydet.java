/*
 * Pairs one clsLdapNesneleriKullanicilari with a clsEnumsDiller and a clsTicket, each reachable
 * only through its accessor pair. The setters store values unchecked, and an unset field stays
 * null.
 */
package com.miralix.android.divvydrive.Users_Groups.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreLdapNesneleriKullanicilariKaydet {
    private clsEnumsDiller Dil;

    /**
     * Kept by reference, so changes made through the entry's public fields after setting also show
     * here.
     */
    private clsLdapNesneleriKullanicilari LDAPNesneleriKullanicilari;

    /**
     * Independent of the other two fields; they may be set in any order.
     */
    private clsTicket Ticket;

    /// <summary>Getir</summary>
    /// <returns>Dil</returns>
    public clsEnumsDiller getDil() { return Dil; }
    /// <summary>Getir</summary>
    /// <returns>LDAPNesneleriKullanicilari</returns>
    public clsLdapNesneleriKullanicilari getLDAPNesneleriKullanicilari() {
        return LDAPNesneleriKullanicilari;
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
    public void setLDAPNesneleriKullanicilari(clsLdapNesneleriKullanicilari value)
    {
        LDAPNesneleriKullanicilari = value;

    }
    /// <summary>Ayarla</summary>
    /// <param name="value">value</param>
    public void setTicket(clsTicket value)
    {
        Ticket = value;

    }
}
