/*
 * Holds one folder-share record as Gson maps it to and from JSON, with no logic beyond field
 * access. ID, KlasorAdi, PaylasimTarihi and PaylasanKullanici have only getters, so they keep
 * whatever was read from the server. The user array and every boolean flag have setters, so a
 * caller can load a record, change who it is shared with and which rights apply, and serialise the
 * same object back. Gson reads and writes the fields directly, so these accessors play no part in
 * the JSON form.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model;

import com.google.gson.annotations.SerializedName;

/**
 * One in-organisation share of a folder: the folder, who shared it and when, the users it is
 * shared with and what they may do. Read and written with Gson under the server's names.
 */
public class clsKlasorKurumIciPaylasim {

    /**
     * The annotation pins the JSON key, so renaming the Java field later does not change what is
     * sent or expected on the wire.
     */
    @SerializedName("ID")
    private String ID;

    @SerializedName("KlasorAdi")
    private String KlasorAdi;

    @SerializedName("PaylasimTarihi")
    private String PaylasimTarihi;

    /**
     * Parsed as a nested clsKullaniciOzet object. It stays null when the key is absent, so callers
     * must check it before reading the sharer's details.
     */
    @SerializedName("PaylasanKullanici")
    private clsKullaniciOzet PaylasanKullanici;

    /**
     * Starts as a zero-length array, so a response without this key still gives an empty list
     * instead of null. That holds because Gson builds the object through the implicit no-argument
     * constructor, which runs this initialiser. An explicit JSON null still overwrites it with
     * null.
     */
    @SerializedName("PaylasilanKullaniciListesi")
    private clsKullaniciOzet[] PaylasilanKullaniciListesi = new clsKullaniciOzet[0];

    /**
     * Every flag from here down is a primitive boolean. A missing key, or a JSON null, leaves it
     * false, so any right the server does not send reads as not granted.
     */
    @SerializedName("AltKlasorlerdePaylasilsinMi")
    private boolean AltKlasorlerdePaylasilsinMi;

    @SerializedName("DosyaEkleme")
    private boolean DosyaEkleme;

    @SerializedName("DosyaAcma")
    private boolean DosyaAcma;

    @SerializedName("DosyaGuncelleme")
    private boolean DosyaGuncelleme;

    @SerializedName("DosyaSilme")
    private boolean DosyaSilme;

    @SerializedName("DosyaTasima")
    private boolean DosyaTasima;

    @SerializedName("DosyaKopyalama")
    private boolean DosyaKopyalama;

    @SerializedName("DosyaAdiniListeleyebilme")
    private boolean DosyaAdiniListeleyebilme;

    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    private boolean DosyaMetaDataBilgileriniGuncelleme;

    @SerializedName("DosyaGecmisiniGorebilme")
    private boolean DosyaGecmisiniGorebilme;

    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    private boolean DosyaMetaDataBilgileriniGorebilme;

    @SerializedName("DosyaVersiyonlariniGorebilme")
    private boolean DosyaVersiyonlariniGorebilme;

    @SerializedName("KlasorEkleme")
    private boolean KlasorEkleme;

    @SerializedName("KlasorAdiniDegistirme")
    private boolean KlasorAdiniDegistirme;

    @SerializedName("KlasorTasima")
    private boolean KlasorTasima;

    @SerializedName("KlasorSilme")
    private boolean KlasorSilme;

    @SerializedName("KlasorKopyalama")
    private boolean KlasorKopyalama;

    @SerializedName("KlasorMetaBilgileriniGorebilme")
    private boolean KlasorMetaBilgileriniGorebilme;

    @SerializedName("KlasorGecmisiniGorebilme")
    private boolean KlasorGecmisiniGorebilme;

    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    private boolean KlasoruGorebilenKullanicilariListeleyebilme;

    @SerializedName("KlasorPaylasilanKullaniciEkleyebilsinMi")
    private boolean KlasorPaylasilanKullaniciEkleyebilsinMi;

    /**
     * Sent and received like the other flags; nothing in this class ties it to them or gives it
     * special handling.
     */
    @SerializedName("KullaniciYetkileriGecerliOlsunMu")
    private boolean KullaniciYetkileriGecerliOlsunMu;

    /**
     * Identity getters have no setters, so these values can only come from deserialisation.
     */
    public String getID() {
        return ID;
    }

    public String getKlasorAdi() {
        return KlasorAdi;
    }

    public String getPaylasimTarihi() {
        return PaylasimTarihi;
    }

    public clsKullaniciOzet getPaylasanKullanici() {
        return PaylasanKullanici;
    }

    /**
     * Returns the stored array itself, not a copy, so replacing an element in the result changes
     * this record and what is serialised next.
     */
    public clsKullaniciOzet[] getPaylasilanKullaniciListesi() {
        return PaylasilanKullaniciListesi;
    }

    /**
     * Keeps the given reference. Passing null makes the getter return null and drops the
     * empty-array default, and the serialised key then follows Gson's null handling.
     */
    public void setPaylasilanKullaniciListesi(clsKullaniciOzet[] paylasilanKullaniciListesi) {
        PaylasilanKullaniciListesi = paylasilanKullaniciListesi;
    }

    /**
     * Plain get/set pair; the same pattern repeats for each flag below and changes nothing but the
     * field it names.
     */
    public boolean isAltKlasorlerdePaylasilsinMi() {
        return AltKlasorlerdePaylasilsinMi;
    }

    public void setAltKlasorlerdePaylasilsinMi(boolean value) {
        AltKlasorlerdePaylasilsinMi = value;
    }

    public boolean isDosyaEkleme() {
        return DosyaEkleme;
    }

    public void setDosyaEkleme(boolean value) {
        DosyaEkleme = value;
    }

    public boolean isDosyaAcma() {
        return DosyaAcma;
    }

    public void setDosyaAcma(boolean value) {
        DosyaAcma = value;
    }

    public boolean isDosyaGuncelleme() {
        return DosyaGuncelleme;
    }

    public void setDosyaGuncelleme(boolean value) {
        DosyaGuncelleme = value;
    }

    public boolean isDosyaSilme() {
        return DosyaSilme;
    }

    public void setDosyaSilme(boolean value) {
        DosyaSilme = value;
    }

    public boolean isDosyaTasima() {
        return DosyaTasima;
    }

    public void setDosyaTasima(boolean value) {
        DosyaTasima = value;
    }

    public boolean isDosyaKopyalama() {
        return DosyaKopyalama;
    }

    public void setDosyaKopyalama(boolean value) {
        DosyaKopyalama = value;
    }

    public boolean isDosyaAdiniListeleyebilme() {
        return DosyaAdiniListeleyebilme;
    }

    public void setDosyaAdiniListeleyebilme(boolean value) {
        DosyaAdiniListeleyebilme = value;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return DosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean value) {
        DosyaMetaDataBilgileriniGuncelleme = value;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return DosyaGecmisiniGorebilme;
    }

    public void setDosyaGecmisiniGorebilme(boolean value) {
        DosyaGecmisiniGorebilme = value;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return DosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean value) {
        DosyaMetaDataBilgileriniGorebilme = value;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return DosyaVersiyonlariniGorebilme;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean value) {
        DosyaVersiyonlariniGorebilme = value;
    }

    public boolean isKlasorEkleme() {
        return KlasorEkleme;
    }

    public void setKlasorEkleme(boolean value) {
        KlasorEkleme = value;
    }

    public boolean isKlasorAdiniDegistirme() {
        return KlasorAdiniDegistirme;
    }

    public void setKlasorAdiniDegistirme(boolean value) {
        KlasorAdiniDegistirme = value;
    }

    public boolean isKlasorTasima() {
        return KlasorTasima;
    }

    public void setKlasorTasima(boolean value) {
        KlasorTasima = value;
    }

    public boolean isKlasorSilme() {
        return KlasorSilme;
    }

    public void setKlasorSilme(boolean value) {
        KlasorSilme = value;
    }

    public boolean isKlasorKopyalama() {
        return KlasorKopyalama;
    }

    public void setKlasorKopyalama(boolean value) {
        KlasorKopyalama = value;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return KlasorMetaBilgileriniGorebilme;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean value) {
        KlasorMetaBilgileriniGorebilme = value;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return KlasorGecmisiniGorebilme;
    }

    public void setKlasorGecmisiniGorebilme(boolean value) {
        KlasorGecmisiniGorebilme = value;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return KlasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean value) {
        KlasoruGorebilenKullanicilariListeleyebilme = value;
    }

    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() {
        return KlasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean value) {
        KlasorPaylasilanKullaniciEkleyebilsinMi = value;
    }

    public boolean isKullaniciYetkileriGecerliOlsunMu() {
        return KullaniciYetkileriGecerliOlsunMu;
    }

    public void setKullaniciYetkileriGecerliOlsunMu(boolean value) {
        KullaniciYetkileriGecerliOlsunMu = value;
    }
}
