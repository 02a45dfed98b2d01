/*
 * Bundles a clsGrup, a clsDivvyDriveKlasorSemaParametreleri and a clsTicket into one parameter
 * object. The fields are public and also have plain getters and setters, so both routes change the
 * same value, and nothing checks for null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class paramGrupGuncelle {

    public clsGrup Grup;
    public clsDivvyDriveKlasorSemaParametreleri Param;
    public clsTicket Ticket;


    public clsGrup getGrup() {
        return Grup;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setGrup(clsGrup grup) {
        Grup = grup;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
