/*
 * Carries the values for one request: a language, a ticket, the kartID, EklenenKullaniciID and
 * EklenenLDAPNesneleriRef strings, and two boolean flags. The Context constructor fills the ticket
 * and the language, and every other field starts unset. Callers fill the rest through the public
 * fields or the matching setters, which write the same fields.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartaAtananKullaniciEkle {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String kartID;
    public String EklenenKullaniciID;
    /**
     * Both flags are primitives, so they read false unless a caller sets them and can never be
     * null.
     */
    public boolean SmsIleBilgilendir;
    public boolean MailIleBilgilendir;
    public String EklenenLDAPNesneleriRef;

    /**
     * Builds the ticket from the whole ticket stored for this Context and presets the language to
     * TR. Both can be replaced later through setTicket and setDil.
     */
    public paramKartaAtananKullaniciEkle(Context context){
        Ticket=new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(context));
        Dil= clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public String getKartID() {
        return kartID;
    }

    public void setKartID(String kartID) {
        this.kartID = kartID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }

    public String getEklenenKullaniciID() {
        return EklenenKullaniciID;
    }

    public void setEklenenKullaniciID(String eklenenKullaniciID) {
        EklenenKullaniciID = eklenenKullaniciID;
    }

    public boolean isSmsIleBilgilendir() {
        return SmsIleBilgilendir;
    }

    public void setSmsIleBilgilendir(boolean smsIleBilgilendir) {
        SmsIleBilgilendir = smsIleBilgilendir;
    }

    public boolean isMailIleBilgilendir() {
        return MailIleBilgilendir;
    }

    public void setMailIleBilgilendir(boolean mailIleBilgilendir) {
        MailIleBilgilendir = mailIleBilgilendir;
    }

    public String getEklenenLDAPNesneleriRef() {
        return EklenenLDAPNesneleriRef;
    }

    public void setEklenenLDAPNesneleriRef(String eklenenLDAPNesneleriRef) {
        EklenenLDAPNesneleriRef = eklenenLDAPNesneleriRef;
    }
}
