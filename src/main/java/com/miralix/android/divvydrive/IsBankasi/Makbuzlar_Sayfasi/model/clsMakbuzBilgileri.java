/*
 * Holds one receipt as read-only data. It has only getters, so values arrive through Gson setting
 * the fields directly by name, and each field must keep the exact name of its JSON key.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model;

/**
 * One payment receipt (MakbuzBilgileriListesiGetir, Gson with the server's field names). Dates are
 * WCF dates; amounts are text with a dot and two decimals ("5.99").
 */
public class clsMakbuzBilgileri {
    /**
     * Renaming any of these fields breaks its match with the server's key, and Gson then leaves
     * that field null.
     */
    private String KullaniciAdi;
    private String BelgeNo;
    private String MusteriAdi;
    private String IslemYeri;
    /**
     * Both dates stay as the raw text from the server; any parsing or display formatting is up to
     * the caller.
     */
    private String IslemTarihi;
    private String DuzenlenmeTarihi;
    private String UcretAdi;
    /**
     * The amounts stay as strings, so a caller that compares or adds them must parse the
     * dot-decimal text itself.
     */
    private String UcretTutari;
    private String ToplamTahsilatTutari;
    private String TahsilEdilenHesap;
    private String Aciklama;

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getBelgeNo() {
        return BelgeNo;
    }

    public String getMusteriAdi() {
        return MusteriAdi;
    }

    public String getIslemYeri() {
        return IslemYeri;
    }

    public String getIslemTarihi() {
        return IslemTarihi;
    }

    public String getDuzenlenmeTarihi() {
        return DuzenlenmeTarihi;
    }

    public String getUcretAdi() {
        return UcretAdi;
    }

    public String getUcretTutari() {
        return UcretTutari;
    }

    public String getToplamTahsilatTutari() {
        return ToplamTahsilatTutari;
    }

    public String getTahsilEdilenHesap() {
        return TahsilEdilenHesap;
    }

    public String getAciklama() {
        return Aciklama;
    }
}
