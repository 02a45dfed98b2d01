package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

/**
 * One row of the shortcuts page: a shortcut the user made to a folder (KisaYollarimiGetir: ID,
 * KisaYolAdi, KlasorSemaRef = the folder, KullaniciRef), or a letter separator row
 * (SeperatorIndicator "seperator"; real shortcuts carry "folder").
 */
public class UserDeckFolder {

    private int ID;
    private String KisaYolAdi;
    /**
     * Id of the folder the shortcut opens, not of the shortcut itself, which is ID.
     */
    private int KlasorSemaRef;
    private int KullaniciRef;
    /**
     * Only "seperator" or "folder", spelt exactly so; compare with these texts.
     */
    private String SeperatorIndicator;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getKisaYolAdi() {
        return KisaYolAdi;
    }

    public void setKisaYolAdi(String kisaYolAdi) {
        KisaYolAdi = kisaYolAdi;
    }

    public int getKlasorSemaRef() {
        return KlasorSemaRef;
    }

    public void setKlasorSemaRef(int klasorSemaRef) {
        KlasorSemaRef = klasorSemaRef;
    }

    public void setKullaniciRef(int kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setSeperatorIndicator(String seperatorIndicator) {
        SeperatorIndicator = seperatorIndicator;
    }
}
