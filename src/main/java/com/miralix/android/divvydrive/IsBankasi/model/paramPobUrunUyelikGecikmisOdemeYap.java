/*
 * Request parameters made of a clsEnumsDiller value, a clsTicket and a boolean flag, held in
 * public fields with accessors that only assign and return.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPobUrunUyelikGecikmisOdemeYap {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * KayitliKartMi reads false if its setter is never called, just as it does when it is set to
     * false.
     */
    public boolean KayitliKartMi;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller diller) {
        Dil = diller;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public boolean isKayitliKartMi() {
        return KayitliKartMi;
    }

    public void setKayitliKartMi(boolean kayitliKartMi) {
        KayitliKartMi = kayitliKartMi;
    }
}
