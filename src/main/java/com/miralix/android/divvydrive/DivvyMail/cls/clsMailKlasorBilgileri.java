/*
 * Holds one mail folder's data: its own and its parent's names in short and full form, three
 * Boolean flags, a type number, a tree depth and two mail counts. The fields are public and also
 * have plain getters and setters. MailKlasorleriAdapter reads the parent full name, tree level,
 * type and name to indent each row, pick its icon and label it.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

public class clsMailKlasorBilgileri {

    /**
     * Boolean wrappers default to null, not false, until set, and unboxing an unset one throws
     * NullPointerException.
     */
    public Boolean	UstKlasorVar;
    public Boolean	AltKasorVar;
    public Boolean	MailOrtakDosyasi;
    /**
     * MailKlasorleriAdapter picks the envelope icon for 4, the document icon for 2 and the folder
     * icon for any other value, including the default 0.
     */
    public int MailOrtakKlasorTipi;
    public String UstKlasorAdi;
    /**
     * MailKlasorleriAdapter calls equals on this value, so it must not be null. The text "null"
     * keeps the row's original padding.
     */
    public String UstKlasorTamAdi;
    public String KlasorAdi;
    public String KlasorTamAdi;

    /**
     * MailKlasorleriAdapter indents a row by 40 pixels per level plus 15.
     */
    public int treeLevel;

    /**
     * These are plain ints, so an unset count reads as 0.
     */
    public int	ToplamMailSayisi;
    public int	GoruntulenmemisMailSayisi;


    public int getMailOrtakKlasorTipi() {
        return MailOrtakKlasorTipi;
    }

    public void setMailOrtakKlasorTipi(int mailOrtakKlasorTipi){
        this.MailOrtakKlasorTipi=mailOrtakKlasorTipi;
    }

    public Boolean getAltKasorVar() {
        return AltKasorVar;
    }

    public int getGoruntulenmemisMailSayisi() {
        return GoruntulenmemisMailSayisi;
    }

    public String getKlasorAdi() {
        return KlasorAdi;
    }

    public String getKlasorTamAdi() {
        return KlasorTamAdi;
    }

    public Boolean getMailOrtakDosyasi() {
        return MailOrtakDosyasi;
    }

    public int getToplamMailSayisi() {
        return ToplamMailSayisi;
    }

    public int getTreeLevel() {
        return treeLevel;
    }

    public String getUstKlasorAdi() {
        return UstKlasorAdi;
    }

    public String getUstKlasorTamAdi() {
        return UstKlasorTamAdi;
    }

    public Boolean getUstKlasorVar() {
        return UstKlasorVar;
    }

    public void setAltKasorVar(Boolean altKasorVar) {
        AltKasorVar = altKasorVar;
    }

    public void setGoruntulenmemisMailSayisi(int goruntulenmemisMailSayisi) {
        GoruntulenmemisMailSayisi = goruntulenmemisMailSayisi;
    }

    public void setKlasorAdi(String klasorAdi) {
        KlasorAdi = klasorAdi;
    }

    public void setKlasorTamAdi(String klasorTamAdi) {
        KlasorTamAdi = klasorTamAdi;
    }

    public void setMailOrtakDosyasi(Boolean mailOrtakDosyasi) {
        MailOrtakDosyasi = mailOrtakDosyasi;
    }

    public void setToplamMailSayisi(int toplamMailSayisi) {
        ToplamMailSayisi = toplamMailSayisi;
    }

    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        UstKlasorAdi = ustKlasorAdi;
    }

    public void setUstKlasorTamAdi(String ustKlasorTamAdi) {
        UstKlasorTamAdi = ustKlasorTamAdi;
    }

    public void setUstKlasorVar(Boolean ustKlasorVar) {
        UstKlasorVar = ustKlasorVar;
    }
}
