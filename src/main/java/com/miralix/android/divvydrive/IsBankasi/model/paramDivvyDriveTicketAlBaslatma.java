/*
 * Parameter object for a ticket-start request: five strings and a clsEnumsDiller value, filled by
 * setters and read back by getters with no checks or defaults.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramDivvyDriveTicketAlBaslatma {

    /**
     * No field has an initializer, so each string reads back null for as long as its setter has
     * not been called.
     */
    private String Sfr;
    private String MacAdresi;
    private String BilgisayarAdi;
    private String IpAdresi;
    private String YetkiID;
    /**
     * Dil holds an enum reference; left unset it is null rather than any enum constant.
     */
    private clsEnumsDiller Dil;

    public String getSfr() {
        return Sfr;
    }

    public String getMacAdresi() {
        return MacAdresi;
    }

    public String getBilgisayarAdi() {
        return BilgisayarAdi;
    }

    public String getIpAdresi() {
        return IpAdresi;
    }

    public String getYetkiID() {
        return YetkiID;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setSfr(String sfr) {
        Sfr = sfr;
    }

    public void setMacAdresi(String macAdresi) {
        MacAdresi = macAdresi;
    }

    public void setBilgisayarAdi(String bilgisayarAdi) {
        BilgisayarAdi = bilgisayarAdi;
    }

    public void setIpAdresi(String ipAdresi) {
        IpAdresi = ipAdresi;
    }

    public void setYetkiID(String yetkiID) {
        YetkiID = yetkiID;
    }

    public void setDil(clsEnumsDiller diller) {
        Dil = diller;
    }
}
