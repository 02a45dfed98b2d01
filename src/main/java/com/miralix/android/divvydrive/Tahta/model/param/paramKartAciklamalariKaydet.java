/*
 * Holds a clsKartAciklamalari together with two notification flags, a clsTicket and a language.
 * The Context constructor fills Ticket and sets Dil to TR, so callers set only KartAciklamalari
 * and the flags. Each setter stores what it is given, null included.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKartAciklamalariKaydet {

    public clsKartAciklamalari KartAciklamalari;
    /**
     * Both flags start false, because the constructor leaves them unset.
     */
    public boolean MailIleBilgilendir;
    public boolean SmsIleBilgilendir;
    public clsTicket Ticket;
    public clsEnumsDiller Dil;

    public paramKartAciklamalariKaydet(Context cx) {
        // Wraps the whole ticket string read through the Context. A later setTicket call replaces
        // it.
        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(cx));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsKartAciklamalari getKartAciklamalari() {
        return KartAciklamalari;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public boolean isMailIleBilgilendir() {
        return MailIleBilgilendir;
    }

    public boolean isSmsIleBilgilendir() {
        return SmsIleBilgilendir;
    }

    public void setDil(clsEnumsDiller dil) {
        this.Dil = dil;
    }

    public void setKartAciklamalari(clsKartAciklamalari kartAciklamalari) {
        this.KartAciklamalari = kartAciklamalari;
    }

    public void setMailIleBilgilendir(boolean mailIleBilgilendir) {
        this.MailIleBilgilendir = mailIleBilgilendir;
    }

    public void setSmsIleBilgilendir(boolean smsIleBilgilendir) {
        this.SmsIleBilgilendir = smsIleBilgilendir;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }
}
