/*
 * Holds one shared-folder record and gives each field a plain getter and setter, with no checks or
 * derived values. The record has identifying strings, the folder name, a list of user summaries,
 * two time values kept as text, and a set of boolean flags. The field names start with capitals
 * and carry no serialization annotations, so a reflective mapper such as Gson reading this class
 * matches keys exactly by these names. An unset boolean reads as false, and an unset string or
 * list reads as null. A missing key in the input therefore leaves a flag off and makes the
 * matching text getter return null.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;

import java.util.List;

/**
 * PaylastigimKlasorlerAdapter reads only getKlasorAdi from this class; the rest is carried for
 * other callers.
 */
public class clsBenimPaylastigimKlasorler {

    /**
     * Unlike the other flags, this one has no file or folder prefix.
     */
    private boolean AktifMi;

    private boolean AltKlasorlerdePaylasilsinMi;

    /**
     * The flags from here through DosyaVersiyonlariniGorebilme share the Dosya prefix; each is
     * independent, and nothing here checks that they are consistent with one another.
     */
    private boolean DosyaAcma;

    private boolean DosyaAdiniListeleyebilme;

    private boolean DosyaEkleme;

    private boolean DosyaGecmisiniGorebilme;

    private boolean DosyaGuncelleme;

    private boolean DosyaKopyalama;

    private boolean DosyaMetaDataBilgileriniGorebilme;

    private boolean DosyaMetaDataBilgileriniGuncelleme;

    private boolean DosyaSilme;

    private boolean DosyaTasima;

    private boolean DosyaVersiyonlariniGorebilme;

    /**
     * Stored as text, so any numeric or GUID form is left to the caller to parse.
     */
    private String ID;

    /**
     * This is the text the shared-folders list shows in each row.
     */
    private String KlasorAdi;

    /**
     * The flags from here through KlasoruGorebilenKullanicilariListeleyebilme share the Klasor
     * prefix and, like the Dosya flags, default to false when unset.
     */
    private boolean KlasorAdiniDegistirme;

    private boolean KlasorEkleme;

    private boolean KlasorGecmisiniGorebilme;

    private boolean KlasorKopyalama;

    private boolean KlasorMetaBilgileriniGorebilme;

    private boolean KlasorPaylasilanKullaniciEkleyebilsinMi;

    /**
     * A string reference kept alongside ID and KullaniciRef; nothing here resolves or validates
     * it.
     */
    private String KlasorSemaRef;

    private boolean KlasorSilme;

    private boolean KlasorTasima;

    private boolean KlasoruGorebilenKullanicilariListeleyebilme;

    private String KullaniciRef;

    /**
     * A separate switch next to the individual flags; this class does not combine it with them.
     */
    private boolean KullaniciYetkileriGecerliOlsunMu;

    /**
     * Holds clsKullaniciOzet entries, the same type the access-list adapter displays by full name;
     * null when never set.
     */
    private List<clsKullaniciOzet> PaylasanKullanici;

    /**
     * Both time values are kept as raw strings with no parsing or time zone handling in this
     * class.
     */
    private String PaylasimTarihi;

    private String SonErisimZamani;


    public String getID() {
        return ID;
    }

    public String getKlasorAdi() {
        return KlasorAdi;
    }

    public String getKlasorSemaRef() {
        return KlasorSemaRef;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    /**
     * The stored list reference is returned directly, so changes the caller makes to it change
     * this record's list.
     */
    public List<clsKullaniciOzet> getPaylasanKullanici() {
        return PaylasanKullanici;
    }

    public String getPaylasimTarihi() {
        return PaylasimTarihi;
    }

    public String getSonErisimZamani() {
        return SonErisimZamani;
    }

    /**
     * Boolean getters use the is prefix, while the String and list fields use get.
     */
    public boolean isAktifMi() {
        return AktifMi;
    }

    public boolean isAltKlasorlerdePaylasilsinMi() {
        return AltKlasorlerdePaylasilsinMi;
    }

    public boolean isDosyaAcma() {
        return DosyaAcma;
    }

    public boolean isDosyaAdiniListeleyebilme() {
        return DosyaAdiniListeleyebilme;
    }

    public boolean isDosyaEkleme() {
        return DosyaEkleme;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return DosyaGecmisiniGorebilme;
    }

    public boolean isDosyaGuncelleme() {
        return DosyaGuncelleme;
    }

    public boolean isDosyaKopyalama() {
        return DosyaKopyalama;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return DosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return DosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaSilme() {
        return DosyaSilme;
    }

    public boolean isDosyaTasima() {
        return DosyaTasima;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return DosyaVersiyonlariniGorebilme;
    }

    public boolean isKlasorAdiniDegistirme() {
        return KlasorAdiniDegistirme;
    }

    public boolean isKlasorEkleme() {
        return KlasorEkleme;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return KlasorGecmisiniGorebilme;
    }

    public boolean isKlasorKopyalama() {
        return KlasorKopyalama;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return KlasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() {
        return KlasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public boolean isKlasorSilme() {
        return KlasorSilme;
    }

    public boolean isKlasorTasima() {
        return KlasorTasima;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return KlasoruGorebilenKullanicilariListeleyebilme;
    }

    public boolean isKullaniciYetkileriGecerliOlsunMu() {
        return KullaniciYetkileriGecerliOlsunMu;
    }

    /**
     * Setters assign without validation; a null string or list is stored as given.
     */
    public void setAktifMi(boolean aktifMi) {
        AktifMi = aktifMi;
    }

    public void setAltKlasorlerdePaylasilsinMi(boolean altKlasorlerdePaylasilsinMi) {
        AltKlasorlerdePaylasilsinMi = altKlasorlerdePaylasilsinMi;
    }

    public void setDosyaAcma(boolean dosyaAcma) {
        DosyaAcma = dosyaAcma;
    }

    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) {
        DosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

    public void setDosyaEkleme(boolean dosyaEkleme) {
        DosyaEkleme = dosyaEkleme;
    }

    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) {
        DosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public void setDosyaGuncelleme(boolean dosyaGuncelleme) {
        DosyaGuncelleme = dosyaGuncelleme;
    }

    public void setDosyaKopyalama(boolean dosyaKopyalama) {
        DosyaKopyalama = dosyaKopyalama;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme) {
        DosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme) {
        DosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaSilme(boolean dosyaSilme) {
        DosyaSilme = dosyaSilme;
    }

    public void setDosyaTasima(boolean dosyaTasima) {
        DosyaTasima = dosyaTasima;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) {
        DosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    /**
     * The parameter is lower case, so this.ID is written explicitly to reach the capitalized
     * field.
     */
    public void setID(String id) {
        this.ID = id;
    }

    public void setKlasorAdi(String klasorAdi) {
        KlasorAdi = klasorAdi;
    }

    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) {
        KlasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public void setKlasorEkleme(boolean klasorEkleme) {
        KlasorEkleme = klasorEkleme;
    }

    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) {
        KlasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public void setKlasorKopyalama(boolean klasorKopyalama) {
        KlasorKopyalama = klasorKopyalama;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) {
        KlasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean klasorPaylasilanKullaniciEkleyebilsinMi) {
        KlasorPaylasilanKullaniciEkleyebilsinMi = klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public void setKlasorSemaRef(String klasorSemaRef) {
        KlasorSemaRef = klasorSemaRef;
    }

    public void setKlasorSilme(boolean klasorSilme) {
        KlasorSilme = klasorSilme;
    }

    public void setKlasorTasima(boolean klasorTasima) {
        KlasorTasima = klasorTasima;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) {
        KlasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setKullaniciYetkileriGecerliOlsunMu(boolean kullaniciYetkileriGecerliOlsunMu) {
        KullaniciYetkileriGecerliOlsunMu = kullaniciYetkileriGecerliOlsunMu;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getPaylasanKullanici.
     */
    public void setPaylasanKullanici(List<clsKullaniciOzet> paylasanKullanici) {
        PaylasanKullanici = paylasanKullanici;
    }

    public void setPaylasimTarihi(String paylasimTarihi) {
        PaylasimTarihi = paylasimTarihi;
    }

    public void setSonErisimZamani(String sonErisimZamani) {
        SonErisimZamani = sonErisimZamani;
    }
}
