/*
 * Carries one clsPanoPaylasilanKullanicilar object, a language, a ticket and two boolean flags for
 * a request. The Context constructor fills the ticket and sets TR; the object starts null and the
 * flags start false. The object field's name starts with a lowercase letter, unlike its
 * neighbours, though its accessors are getPanoPaylasilanKullanicilar and
 * setPanoPaylasilanKullanicilar.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramPanoBilgileriPaylasilanKullanicilarEkle {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public clsPanoPaylasilanKullanicilar panoPaylasilanKullanicilar;
    /**
     * As primitives, both flags default to false, so leaving them unset means both read false.
     */
    public boolean SmsIleBilgilendir;
    public boolean MailIleBilgilendir;

    /**
     * The ticket lookup runs here, once for each instance built.
     */
    public paramPanoBilgileriPaylasilanKullanicilarEkle(Context context){
        Ticket=new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(context));
        Dil= clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }

    public clsPanoPaylasilanKullanicilar getPanoPaylasilanKullanicilar() {
        return panoPaylasilanKullanicilar;
    }

    public void setPanoPaylasilanKullanicilar(clsPanoPaylasilanKullanicilar panoPaylasilanKullanicilar) {
        this.panoPaylasilanKullanicilar = panoPaylasilanKullanicilar;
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
}
