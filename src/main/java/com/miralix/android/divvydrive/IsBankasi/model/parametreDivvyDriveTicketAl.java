/*
 * Parameter object of two strings and a clsEnumsDiller value, each set and read through plain
 * accessors.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreDivvyDriveTicketAl {

    private String KullaniciAdiSfr;
    /**
     * This field starts lower-case like its setter parameter, so setOzelTicketID needs "this." to
     * assign the field rather than the parameter itself.
     */
    private String ozelTicketID;
    private clsEnumsDiller Dil;

    public String getKullaniciAdiSfr() {
        return KullaniciAdiSfr;
    }

    public String getOzelTicketID() {
        return ozelTicketID;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setKullaniciAdiSfr(String kullaniciAdiSfr) {
        KullaniciAdiSfr = kullaniciAdiSfr;
    }

    public void setOzelTicketID(String ozelTicketID) {
        this.ozelTicketID = ozelTicketID;
    }

    public void setDil(clsEnumsDiller diller) {
        Dil = diller;
    }
}
