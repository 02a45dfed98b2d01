/*
 * Holds a set of flags read from JSON by Gson, one int and the rest booleans, each bound to a JSON
 * key through @SerializedName rather than through the accessors. Gson builds the object with the
 * implicit no-argument constructor and then sets the fields directly, so any key missing from the
 * JSON leaves its field at false or 0. The getters and setters only read and write those fields,
 * with no checks.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public class KlasorYetkileri {

    /**
     * The annotation string, not the Java field name, is the JSON key. Renaming the field does no
     * harm, but changing the string stops existing JSON from being read into it and changes the
     * key written on serialization.
     */
    @SerializedName("DosyaSablonlari")
    private      boolean dosyaSablonlari;

    /**
     * Returns the raw count as received; nothing here bounds it, so 0 can mean either a sent 0 or
     * a missing key.
     */
    public int getDosyaMaksimumVersiyonSayisi() {
        return dosyaMaksimumVersiyonSayisi;
    }

    /**
     * Stores any int, negative values included, without validation.
     */
    public void setDosyaMaksimumVersiyonSayisi(int dosyaMaksimumVersiyonSayisi) {
        this.dosyaMaksimumVersiyonSayisi = dosyaMaksimumVersiyonSayisi;
    }

    /**
     * This is a primitive int, so a missing key or a JSON null leaves 0 rather than null.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    private      int dosyaMaksimumVersiyonSayisi;

    /**
     * Like every boolean here, this is a primitive: an absent or null key reads as false, so
     * callers cannot tell a flag sent as false from one that was not sent.
     */
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    private      boolean dosyaMetaDataBilgileriniGuncelleme;

    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    private      boolean dosyaMetaDataBilgileriniGorebilme;

    @SerializedName("KurumIciKlasorPaylasimi")
    private      boolean kurumIciKlasorPaylasimi;

    @SerializedName("KlasorGecmisiniGorebilme")
    private      boolean klasorGecmisiniGorebilme;

    @SerializedName("DosyaVersiyonlariniGorebilme")
    private      boolean dosyaVersiyonlariniGorebilme;

    @SerializedName("KlasorKopyalama")
    private      boolean klasorKopyalama;

    @SerializedName("SilinenDosyalariKurtarabilme")
    private      boolean silinenDosyalariKurtarabilme;

    @SerializedName("KlasorEkleme")
    private      boolean klasorEkleme;

    @SerializedName("DosyaEkleme")
    private      boolean dosyaEkleme;

    @SerializedName("DosyaGecmisiniGorebilme")
    private      boolean dosyaGecmisiniGorebilme;

    @SerializedName("SilinenKlasorleriKurtarabilme")
    private      boolean silinenKlasorleriKurtarabilme;

    @SerializedName("KurumIciDosyaPaylasimi")
    private      boolean kurumIciDosyaPaylasimi;

    @SerializedName("KlasorAdiniDegistirme")
    private      boolean klasorAdiniDegistirme;

    /**
     * Gson matches keys case-sensitively, so the JSON must spell this long key exactly as written
     * in the annotation.
     */
    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    private      boolean klasoruGorebilenKullanicilariListeleyebilme;

    @SerializedName("SilinmisKlasorArayabilme")
    private      boolean silinmisKlasorArayabilme;

    @SerializedName("LinkleKlasorPaylasimi")
    private      boolean linkleKlasorPaylasimi;

    /**
     * Each key is read on its own, so a true value here sets no other flag, including the other
     * names that end in Guncelleme.
     */
    @SerializedName("DosyaGuncelleme")
    private      boolean dosyaGuncelleme;

    @SerializedName("DosyaTasima")
    private      boolean dosyaTasima;

    @SerializedName("KlasorMetaBilgileriniGorebilme")
    private      boolean klasorMetaBilgileriniGorebilme;

    @SerializedName("KlasorSilme")
    private      boolean klasorSilme;

    @SerializedName("DosyaSilme")
    private      boolean dosyaSilme;

    @SerializedName("SilinmisDosyaArayabilme")
    private      boolean silinmisDosyaArayabilme;

    @SerializedName("KlasorTasima")
    private      boolean klasorTasima;

    @SerializedName("LinkleDosyaPaylasimi")
    private      boolean linkleDosyaPaylasimi;

    @SerializedName("DosyaArsivGuncelleme")
    private      boolean dosyaArsivGuncelleme;

    @SerializedName("DosyaKopyalama")
    private      boolean dosyaKopyalama;

    @SerializedName("DosyaAdiniListeleyebilme")
    private      boolean dosyaAdiniListeleyebilme;

    /**
     * The boolean accessors use the is prefix. Gson works on the fields, so the accessor names
     * have no effect on the JSON keys.
     */
    public boolean isDosyaSablonlari() {
        return this.dosyaSablonlari;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return this.dosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return this.dosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isKurumIciKlasorPaylasimi() {
        return this.kurumIciKlasorPaylasimi;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return this.klasorGecmisiniGorebilme;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return this.dosyaVersiyonlariniGorebilme;
    }

    public boolean isKlasorKopyalama() {
        return this.klasorKopyalama;
    }

    public boolean isSilinenDosyalariKurtarabilme() {
        return this.silinenDosyalariKurtarabilme;
    }

    public boolean isKlasorEkleme() {
        return this.klasorEkleme;
    }

    public boolean isDosyaEkleme() {
        return this.dosyaEkleme;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return this.dosyaGecmisiniGorebilme;
    }

    public boolean isSilinenKlasorleriKurtarabilme() {
        return this.silinenKlasorleriKurtarabilme;
    }

    public boolean isKurumIciDosyaPaylasimi() {
        return this.kurumIciDosyaPaylasimi;
    }

    public boolean isKlasorAdiniDegistirme() {
        return this.klasorAdiniDegistirme;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return this.klasoruGorebilenKullanicilariListeleyebilme;
    }

    public boolean isSilinmisKlasorArayabilme() {
        return this.silinmisKlasorArayabilme;
    }

    public boolean isLinkleKlasorPaylasimi() {
        return this.linkleKlasorPaylasimi;
    }

    public boolean isDosyaGuncelleme() {
        return this.dosyaGuncelleme;
    }

    public boolean isDosyaTasima() {
        return this.dosyaTasima;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return this.klasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasorSilme() {
        return this.klasorSilme;
    }

    public boolean isDosyaSilme() {
        return this.dosyaSilme;
    }

    public boolean isSilinmisDosyaArayabilme() {
        return this.silinmisDosyaArayabilme;
    }

    public boolean isKlasorTasima() {
        return this.klasorTasima;
    }

    public boolean isLinkleDosyaPaylasimi() {
        return this.linkleDosyaPaylasimi;
    }

    public boolean isDosyaArsivGuncelleme() {
        return this.dosyaArsivGuncelleme;
    }

    public boolean isDosyaKopyalama() {
        return this.dosyaKopyalama;
    }

    /**
     * Each getter returns its field directly; on an instance that no JSON has been read into,
     * every boolean getter returns false.
     */
    public boolean isDosyaAdiniListeleyebilme() {
        return this.dosyaAdiniListeleyebilme;
    }

    /**
     * Each setter only overwrites its field on this object; nothing is validated, and no other
     * flag changes.
     */
    public void setDosyaSablonlari(boolean dosyaSablonlari) {
        this.dosyaSablonlari = dosyaSablonlari;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme) {
        this.dosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme) {
        this.dosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public void setKurumIciKlasorPaylasimi(boolean kurumIciKlasorPaylasimi) {
        this.kurumIciKlasorPaylasimi = kurumIciKlasorPaylasimi;
    }

    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) {
        this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) {
        this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    public void setKlasorKopyalama(boolean klasorKopyalama) {
        this.klasorKopyalama = klasorKopyalama;
    }

    public void setSilinenDosyalariKurtarabilme(boolean silinenDosyalariKurtarabilme) {
        this.silinenDosyalariKurtarabilme = silinenDosyalariKurtarabilme;
    }

    public void setKlasorEkleme(boolean klasorEkleme) {
        this.klasorEkleme = klasorEkleme;
    }

    public void setDosyaEkleme(boolean dosyaEkleme) {
        this.dosyaEkleme = dosyaEkleme;
    }

    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) {
        this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public void setSilinenKlasorleriKurtarabilme(boolean silinenKlasorleriKurtarabilme) {
        this.silinenKlasorleriKurtarabilme = silinenKlasorleriKurtarabilme;
    }

    public void setKurumIciDosyaPaylasimi(boolean kurumIciDosyaPaylasimi) {
        this.kurumIciDosyaPaylasimi = kurumIciDosyaPaylasimi;
    }

    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) {
        this.klasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) {
        this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setSilinmisKlasorArayabilme(boolean silinmisKlasorArayabilme) {
        this.silinmisKlasorArayabilme = silinmisKlasorArayabilme;
    }

    public void setLinkleKlasorPaylasimi(boolean linkleKlasorPaylasimi) {
        this.linkleKlasorPaylasimi = linkleKlasorPaylasimi;
    }

    public void setDosyaGuncelleme(boolean dosyaGuncelleme) {
        this.dosyaGuncelleme = dosyaGuncelleme;
    }

    public void setDosyaTasima(boolean dosyaTasima) {
        this.dosyaTasima = dosyaTasima;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) {
        this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public void setKlasorSilme(boolean klasorSilme) {
        this.klasorSilme = klasorSilme;
    }

    public void setDosyaSilme(boolean dosyaSilme) {
        this.dosyaSilme = dosyaSilme;
    }

    public void setSilinmisDosyaArayabilme(boolean silinmisDosyaArayabilme) {
        this.silinmisDosyaArayabilme = silinmisDosyaArayabilme;
    }

    public void setKlasorTasima(boolean klasorTasima) {
        this.klasorTasima = klasorTasima;
    }

    public void setLinkleDosyaPaylasimi(boolean linkleDosyaPaylasimi) {
        this.linkleDosyaPaylasimi = linkleDosyaPaylasimi;
    }

    public void setDosyaArsivGuncelleme(boolean dosyaArsivGuncelleme) {
        this.dosyaArsivGuncelleme = dosyaArsivGuncelleme;
    }

    public void setDosyaKopyalama(boolean dosyaKopyalama) {
        this.dosyaKopyalama = dosyaKopyalama;
    }

    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) {
        this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

    /**
     * These accessors and their field are declared after all the others, but their place in the
     * class has no effect on how Gson reads or writes them.
     */
    public boolean isDosyaAcma() {
        return this.dosyaAcma;
    }

    /**
     * Overwrites the value Gson read, so if the object is serialized again, the new value is
     * written under DosyaAcma.
     */
    public void setDosyaAcma(boolean dosyaAcma) {
        this.dosyaAcma = dosyaAcma;
    }

    /**
     * This field is mapped the same way as the others despite coming last: the JSON must carry
     * DosyaAcma as true for the flag to become true.
     */
    @SerializedName("DosyaAcma")
    private      boolean dosyaAcma;
}
