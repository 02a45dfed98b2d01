/*
 * Holds one mail's summary row as public fields with getters and setters and no logic. equals is
 * not overridden, so MailFragment's selection list matches rows by object identity, and a row
 * rebuilt by a reload is a different object from the one picked before it.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

/**
 * One row of a mail folder's list (GetirMailOzetBilgileri, MailOzetBilgileriList[]): sender,
 * recipient, date, subject, preview and the seen / flagged / attachment flags.
 */
public class clsMailOzetBilgileriDetay {
    /**
     * Boxed Boolean, so each flag can be null when the value was never set. Unboxing a null flag
     * in a condition throws NullPointerException, so check for null first.
     */
    public Boolean Bayrakli;
    public Boolean DosyaEkiVar;
    public Boolean Goruldu;
    public String GonderenAdi;
    public String GonderenMail;
    public String GonderilenAdi;
    public String GonderilenMail;
    /**
     * Kept as the raw string; nothing here parses or formats it.
     */
    public String GonderimTarihi;
    public String Konu;
    /**
     * MailFragment passes this id to the detail dialog and puts it in the id list it sends for
     * flag, seen and delete requests.
     */
    public String MailID;
    /**
     * Short preview of the body, as delivered with the row.
     */
    public String OnizlemeMetni;

    public Boolean getBayrakli() {
        return Bayrakli;
    }

    public Boolean getDosyaEkiVar() {
        return DosyaEkiVar;
    }

    public Boolean getGoruldu() {
        return Goruldu;
    }

    public String getGonderenAdi() {
        return GonderenAdi;
    }

    public String getGonderenMail() {
        return GonderenMail;
    }

    public String getGonderimTarihi() {
        return GonderimTarihi;
    }

    public String getKonu() {
        return Konu;
    }

    public String getMailID() {
        return MailID;
    }

    public String getOnizlemeMetni() {
        return OnizlemeMetni;
    }

    public void setBayrakli(Boolean bayrakli) {
        Bayrakli = bayrakli;
    }

    public void setDosyaEkiVar(Boolean dosyaEkiVar) {
        DosyaEkiVar = dosyaEkiVar;
    }

    public void setGoruldu(Boolean goruldu) {
        Goruldu = goruldu;
    }

    public void setGonderenAdi(String gonderenAdi) {
        GonderenAdi = gonderenAdi;
    }

    public void setGonderenMail(String gonderenMail) {
        GonderenMail = gonderenMail;
    }

    public void setGonderilenAdi(String gonderilenAdi) {
        GonderilenAdi = gonderilenAdi;
    }

    public void setGonderilenMail(String gonderilenMail) {
        GonderilenMail = gonderilenMail;
    }

    public void setGonderimTarihi(String gonderimTarihi) {
        GonderimTarihi = gonderimTarihi;
    }

    public void setKonu(String konu) {
        Konu = konu;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public void setOnizlemeMetni(String onizlemeMetni) {
        OnizlemeMetni = onizlemeMetni;
    }
}
