/*
 * Groups the values that name one attachment: a clsTicket, a language value, the mail account and
 * mail IDs, the folder's full name and the attachment's name. Each field is public and also has a
 * plain getter and setter. Nothing is checked, so callers must fill every field the receiver
 * needs.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramGetirDosyaEki {
    public clsTicket Ticket;
    public clsEnumsDiller Dil;

    public String MailHesapID;
    public String MailID;
    /**
     * Same name and type as the folder full name held in clsMailKlasorBilgileri.
     */
    public String KlasorTamAdi;
    public String DosyaEkiAdi;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getDosyaEkiAdi() {
        return DosyaEkiAdi;
    }

    public String getKlasorTamAdi() {
        return KlasorTamAdi;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public String getMailID() {
        return MailID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setDosyaEkiAdi(String DosyaEkiAdi) {
        this.DosyaEkiAdi = DosyaEkiAdi;
    }

    public void setKlasorTamAdi(String KlasorTamAdi) {
        this.KlasorTamAdi = KlasorTamAdi;
    }

    public void setMailHesapID(String MailHesapID) {
        this.MailHesapID = MailHesapID;
    }

    public void setMailID(String MailID) {
        this.MailID = MailID;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}
