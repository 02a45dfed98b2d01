/*
 * Collects a clsEnumsDiller value, the int KaynakKlasorId, a clsTicket,
 * clsDivvyDriveKlasorSemaParametreleri, a Boolean KaliciSilinsinMi and the Sfr string into one
 * parameter object. Every field is public and also has a getter and setter, so direct writes and
 * setters act on the same state. No method checks or combines the values.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramSfrKlasorSil {

    public clsEnumsDiller Dil;
    /**
     * This is a primitive int, so it reads 0 until setKaynakKlasorId runs, while the object fields
     * stay null until set.
     */
    public int KaynakKlasorId;

    public clsTicket Ticket;

    public clsDivvyDriveKlasorSemaParametreleri Parametreler;

    /**
     * This is a boxed Boolean with three states: true, false, and null when never set. Unboxing a
     * null, as in if (p.getKaliciSilinsinMi()), throws NullPointerException.
     */
    public Boolean KaliciSilinsinMi;

    public String Sfr;


    public clsEnumsDiller getDil() {
        return Dil;
    }

    public int getKaynakKlasorId() {
        return KaynakKlasorId;
    }

    public Boolean getKaliciSilinsinMi() {

        return KaliciSilinsinMi;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParametreler() {
        return Parametreler;
    }

    public String getSfr() {
        return Sfr;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
         Dil = dil;
    }

    public void setKaliciSilinsinMi(Boolean kaliciSilinsinMi) {
         KaliciSilinsinMi = kaliciSilinsinMi;
    }

    public void setKaynakKlasorId(int kaynakKlasorId) {
         KaynakKlasorId = kaynakKlasorId;
    }

    public void setParametreler(clsDivvyDriveKlasorSemaParametreleri parametreler) {
         Parametreler = parametreler;
    }

    public void setSfr(String sfr) {
        Sfr = sfr;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
