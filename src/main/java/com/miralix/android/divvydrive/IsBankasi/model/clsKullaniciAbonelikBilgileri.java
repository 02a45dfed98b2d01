/*
 * Holds the user's active subscription record as Gson fills it from the server's answer. Fields
 * keep the server's capitalized names so that Gson can match the JSON keys by field name without
 * annotations. Getters expose only what callers read: the default flag, the bank account and
 * branch, the package code, the price text and the start date. Some fields, such as AktifMi,
 * BitisTarihi and Tutar, have only setters, so this type writes them but never reads them back.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * The user's active subscription record (Gson, the server's field names), as
 * KullanicininAbonelikBilgileriAktifKaydiniGetir answers it. DefaultMu marks the default (free)
 * plan; BankaHesapID "0" means no bank account is set. PaketTutari is the package price as text
 * ("5.99"), Tutar the same amount as a number.
 */
public class clsKullaniciAbonelikBilgileri {
    /**
     * Each field name must match its JSON key exactly, because Gson maps by field name; a renamed
     * field is silently left at its default (false, null or 0).
     */
    private boolean AktifMi;
    private String BankaHesapID;
    private String BankaHesapNo;
    private String BankaSubeAdi;
    /**
     * Kept as an int, so Gson fails to parse the whole record if the server sends a branch code
     * that is not a number.
     */
    private int BankaSubeKodu;
    private String BaslangicTarihi;
    private String BitisTarihi;
    private boolean IndirimliMi;
    private String KullaniciAbonelikPaketKriterKodu;
    private String KullaniciAdi;
    private String OdemeTalimatiID;
    private boolean DefaultMu;
    /**
     * A float cannot hold most decimal prices exactly, so 5.99 is stored only approximately;
     * PaketTutari keeps the exact text as it was sent.
     */
    private float Tutar;
    private String PaketTutari;

    public boolean getDefaultMu() {
        return DefaultMu;
    }

    public String getBankaHesapID() {
        return BankaHesapID;
    }

    public String getBankaHesapNo() {
        return BankaHesapNo;
    }

    public String getBankaSubeAdi() {
        return BankaSubeAdi;
    }

    public int getBankaSubeKodu() {
        return BankaSubeKodu;
    }

    public String getKullaniciAbonelikPaketKriterKodu() {
        return KullaniciAbonelikPaketKriterKodu;
    }

    public String getPaketTutari() {
        return PaketTutari;
    }

    public String getBaslangicTarihi() {
        return BaslangicTarihi;
    }

    public void setAktifMi(boolean aktifMi) {
        AktifMi = aktifMi;
    }

    public void setBankaHesapID(String bankaHesapID) {
        BankaHesapID = bankaHesapID;
    }

    public void setBankaHesapNo(String bankaHesapNo) {
        BankaHesapNo = bankaHesapNo;
    }

    public void setBankaSubeAdi(String bankaSubeAdi) {
        BankaSubeAdi = bankaSubeAdi;
    }

    public void setBankaSubeKodu(int bankaSubeKodu) {
        BankaSubeKodu = bankaSubeKodu;
    }

    public void setBaslangicTarihi(String baslangicTarihi) {
        BaslangicTarihi = baslangicTarihi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        BitisTarihi = bitisTarihi;
    }

    public void setIndirimliMi(boolean indirimliMi) {
        IndirimliMi = indirimliMi;
    }

    public void setKullaniciAbonelikPaketKriterKodu(String kullaniciAbonelikPaketKriterKodu) {
        KullaniciAbonelikPaketKriterKodu = kullaniciAbonelikPaketKriterKodu;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setOdemeTalimatiID(String odemeTalimatiID) {
        OdemeTalimatiID = odemeTalimatiID;
    }

    public void setDefaultMu(boolean defaultMu) {
        DefaultMu = defaultMu;
    }

    public void setTutar(float tutar) {
        Tutar = tutar;
    }
}
