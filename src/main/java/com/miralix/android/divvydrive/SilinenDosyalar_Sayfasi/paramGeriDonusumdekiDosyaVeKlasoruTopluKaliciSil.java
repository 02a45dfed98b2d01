/*
 * Holds the parameters of one service request: a list of file references, a list of source folder
 * ids, a language value, a ticket and a clsDivvyDriveKlasorSemaParametreleri object. Public fields
 * and matching getters and setters expose the same values.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramGeriDonusumdekiDosyaVeKlasoruTopluKaliciSil
{
    /**
     * Fields are public, so they can be set directly or through the setters; either way the lists
     * are stored as given, not copied.
     */
    public List<String> DosyaRef;
    public List<Integer> KaynakKlasorId;
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public clsDivvyDriveKlasorSemaParametreleri Param;

    public clsEnumsDiller getDil()
    {
        return Dil;
    }

    public List<String> getDosyaRef()
    {
        return DosyaRef;
    }

    public List<Integer> getKaynakKlasorId()
    {
        return KaynakKlasorId;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam()
    {
        return Param;
    }

    public clsTicket getTicket()
    {
        return Ticket;
    }

    /**
     * Setters assign the value unchanged, with no null check or validation.
     */
    public void setDil(clsEnumsDiller value)
    {
        Dil = value;
    }

    public void setDosyaRef(List<String> value)
    {
        DosyaRef = value;
    }

    public void setKaynakKlasorId(List<Integer> value)
    {
        KaynakKlasorId = value;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri value)
    {
        Param = value;
    }

    public void setTicket(clsTicket value)
    {
        Ticket = value;
    }
}
