/*
 * Groups a clsEnumsDiller value, a clsKlasorYetkileri object and a clsTicket into one parameter
 * object, with private fields and plain accessors.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKlasorYetkiGuncelle {

    private clsEnumsDiller Dil;

    private clsKlasorYetkileri KlasorYetkileri;

    private clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsKlasorYetkileri getKlasorYetkileri() {
        return KlasorYetkileri;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setKlasorYetkileri(clsKlasorYetkileri klasorYetkileri) {
        KlasorYetkileri = klasorYetkileri;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
