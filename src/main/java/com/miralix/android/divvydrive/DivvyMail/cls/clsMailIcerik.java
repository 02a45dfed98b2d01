/*
 * Holds one mail's content as plain public fields with getters and setters. It has no logic and
 * does no checking, so any string stays null and any flag or number stays false or 0 until it is
 * set. Several fields have a setter but no getter and are read through the public field.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

/**
 * A mail as GetirMailIcerigi answers it (MailIcerik): addresses and names of sender, recipients,
 * CC and BCC, date, subject, HTML and text body, flags and its index in the folder. Attachments
 * are read apart (clsDosyaEki).
 */
public class clsMailIcerik {
    /**
     * Primitive boolean, so an unset flag reads false rather than null, unlike the boxed flags of
     * the list-row class.
     */
    public boolean Bayrakli;
    public boolean Goruldu;
    /**
     * Position of the mail in its folder as delivered with the content; it stays 0 when never set.
     */
    public int Index;
    /**
     * BCC and BCCName, like CC and CCName, are kept as single strings with no splitting or parsing
     * here.
     */
    public String BCC;
    public String BCCName;
    public String CC;
    public String CCName;
    /**
     * Kept as the raw string; nothing here parses or formats the date.
     */
    public String Date;
    public String GonderenAdi;
    public String GonderenMail;
    public String GonderilenAdi;
    public String GonderilenMail;
    /**
     * HtmlBody and TextBody are stored side by side, and neither one is derived from the other.
     */
    public String HtmlBody;
    public String Konu;
    public String MailID;
    public String TextBody;

    public boolean getBayrakli() {
        return Bayrakli;
    }

    public String getCC() {
        return CC;
    }

    public String getDate() {
        return Date;
    }

    public String getGonderenAdi() {
        return GonderenAdi;
    }

    public String getGonderenMail() {
        return GonderenMail;
    }

    public String getGonderilenMail() {
        return GonderilenMail;
    }

    public String getHtmlBody() {
        return HtmlBody;
    }

    public String getKonu() {
        return Konu;
    }

    public void setBayrakli(boolean bayrakli) {
        Bayrakli = bayrakli;
    }

    public void setBCC(String BCC) {
        this.BCC = BCC;
    }

    public void setBCCName(String BCCName) {
        this.BCCName = BCCName;
    }

    public void setCC(String CC) {
        this.CC = CC;
    }

    public void setCCName(String CCName) {
        this.CCName = CCName;
    }

    public void setDate(String date) {
        Date = date;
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

    public void setGoruldu(boolean goruldu) {
        Goruldu = goruldu;
    }

    public void setHtmlBody(String htmlBody) {
        HtmlBody = htmlBody;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public void setKonu(String konu) {
        Konu = konu;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public void setTextBody(String textBody) {
        TextBody = textBody;
    }
}
