/*
 * Gson-mapped data holder: each private field carries a SerializedName that ties it to one
 * capitalized JSON key, so Gson fills the fields by reflection when JSON is parsed into it,
 * without going through the setters. Most fields are boolean flags exposed through is-getters; the
 * exceptions are the int dosyaMaksimumVersiyonSayisiInt, the String kullaniciAdi and the int
 * kullaniciID. Setters each overwrite one field, with no checks and no link between fields, so a
 * key missing from the JSON simply leaves false, 0 or null in place.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one lets Gson create the object, and
 * every field starts at its Java default until JSON or a setter changes it.
 */
public class KullaniciYetkileri {
    /**
     * Java field names start lower-case while the JSON keys start upper-case; the annotation
     * bridges the two, so a field can be renamed freely, but editing the key string stops it
     * matching because Gson compares keys case-sensitively.
     */
    @SerializedName("DivvyMailHesapYonetimi")
    private boolean divvyMailHesapYonetimi;
    @SerializedName("DivvyMailKullanabilme")
    private boolean divvyMailKullanabilme;
    /**
     * Fields follow the alphabetical order of their keys rather than any grouping; the order has
     * no effect on parsing, since Gson matches each value by key name.
     */
    @SerializedName("DosyaAcma")
    private boolean dosyaAcma;
    @SerializedName("DosyaAdiniListeleyebilme")
    private boolean dosyaAdiniListeleyebilme;
    @SerializedName("DosyaArsivGuncelleme")
    private boolean dosyaArsivGuncelleme;
    @SerializedName("DosyaEkleme")
    private boolean dosyaEkleme;
    @SerializedName("DosyaGecmisiniGorebilme")
    private boolean dosyaGecmisiniGorebilme;
    @SerializedName("DosyaGuncelleme")
    private boolean dosyaGuncelleme;
    @SerializedName("DosyaKopyalama")
    private boolean dosyaKopyalama;
    /**
     * Boolean under its own key, separate from the int count declared next; the class keeps no
     * link between them, so the JSON may set either one without the other.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    private boolean dosyaMaksimumVersiyonSayisi;
    /**
     * Count read from a JSON number; with no key it stays 0, and nothing here limits the range, so
     * a negative value is stored as given.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisiInt")
    private int dosyaMaksimumVersiyonSayisiInt;
    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    private boolean dosyaMetaDataBilgileriniGorebilme;
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    private boolean dosyaMetaDataBilgileriniGuncelleme;
    @SerializedName("DosyaSablonlari")
    private boolean dosyaSablonlari;
    @SerializedName("DosyaSilme")
    private boolean dosyaSilme;
    @SerializedName("DosyaTasima")
    private boolean dosyaTasima;
    @SerializedName("DosyaVersiyonlariniGorebilme")
    private boolean dosyaVersiyonlariniGorebilme;
    @SerializedName("GrubaKullaniciGrubuEkleyipCikartabilme")
    private boolean grubaKullaniciGrubuEkleyipCikartabilme;
    @SerializedName("GrupOlusturabilme")
    private boolean grupOlusturabilme;
    @SerializedName("KlasorAdiniDegistirme")
    private boolean klasorAdiniDegistirme;
    @SerializedName("KlasorEkleme")
    private boolean klasorEkleme;
    @SerializedName("KlasorGecmisiniGorebilme")
    private boolean klasorGecmisiniGorebilme;
    @SerializedName("KlasorKopyalama")
    private boolean klasorKopyalama;
    @SerializedName("KlasorMetaBilgileriniGorebilme")
    private boolean klasorMetaBilgileriniGorebilme;
    @SerializedName("KlasorSilme")
    private boolean klasorSilme;
    @SerializedName("KlasorTasima")
    private boolean klasorTasima;
    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    private boolean klasoruGorebilenKullanicilariListeleyebilme;
    /**
     * The one reference-typed field: it stays null when the key is absent or holds JSON null, so
     * callers of getKullaniciAdi have to allow for null.
     */
    @SerializedName("KullaniciAdi")
    private String kullaniciAdi;
    /**
     * Integer identifier, 0 by default; Gson rejects a JSON number outside int range with an
     * exception instead of wrapping it.
     */
    @SerializedName("KullaniciID")
    private int kullaniciID;
    @SerializedName("KullaniciListesiGorebilme")
    private boolean kullaniciListesiGorebilme;
    @SerializedName("KurumIciDosyaPaylasimi")
    private boolean kurumIciDosyaPaylasimi;
    @SerializedName("KurumIciKlasorPaylasimi")
    private boolean kurumIciKlasorPaylasimi;
    @SerializedName("KurumIciMesajYazama")
    private boolean kurumIciMesajYazama;
    /**
     * File and folder flags come under separate keys; each is read and returned on its own, so one
     * being true says nothing about its counterpart.
     */
    @SerializedName("LinkleDosyaPaylasimi")
    private boolean linkleDosyaPaylasimi;
    @SerializedName("LinkleKlasorPaylasimi")
    private boolean linkleKlasorPaylasimi;
    @SerializedName("SilinenDosyalariKurtarabilme")
    private boolean silinenDosyalariKurtarabilme;
    @SerializedName("SilinenKlasorleriKurtarabilme")
    private boolean silinenKlasorleriKurtarabilme;
    @SerializedName("SilinmisDosyaArayabilme")
    private boolean silinmisDosyaArayabilme;
    @SerializedName("SilinmisKlasorArayabilme")
    private boolean silinmisKlasorArayabilme;
    @SerializedName("YonetimAraciKullanicisi")
    private boolean yonetimAraciKullanicisi;
    /**
     * Last mapped field; a new field needs its own SerializedName with the exact JSON key, or Gson
     * falls back to the Java field name and will not match the upper-case key.
     */
    @SerializedName("YuklemeIstegiOlusturma")
    private boolean yuklemeIstegiOlusturma;
    
    /**
     * Returns the stored count directly; 0 comes back both when the JSON gave 0 and when the key
     * was missing, so the two cases cannot be told apart here.
     */
    public int getDosyaMaksimumVersiyonSayisiInt() {
        return this.dosyaMaksimumVersiyonSayisiInt;
    }
    
    /**
     * Returns the stored name or null; no trimming or default is applied.
     */
    public String getKullaniciAdi() {
        return this.kullaniciAdi;
    }
    
    /**
     * Returns the stored id; 0 also stands for a missing key.
     */
    public int getKullaniciID() {
        return this.kullaniciID;
    }
    
    /**
     * Boolean accessors use the is prefix and return the stored flag unchanged; each one yields
     * false until the JSON or the matching setter has made it true.
     */
    public boolean isDivvyMailHesapYonetimi() {
        return this.divvyMailHesapYonetimi;
    }
    
    public boolean isDivvyMailKullanabilme() {
        return this.divvyMailKullanabilme;
    }
    
    public boolean isDosyaAcma() {
        return this.dosyaAcma;
    }
    
    public boolean isDosyaAdiniListeleyebilme() {
        return this.dosyaAdiniListeleyebilme;
    }
    
    public boolean isDosyaArsivGuncelleme() {
        return this.dosyaArsivGuncelleme;
    }
    
    public boolean isDosyaEkleme() {
        return this.dosyaEkleme;
    }
    
    public boolean isDosyaGecmisiniGorebilme() {
        return this.dosyaGecmisiniGorebilme;
    }
    
    public boolean isDosyaGuncelleme() {
        return this.dosyaGuncelleme;
    }
    
    public boolean isDosyaKopyalama() {
        return this.dosyaKopyalama;
    }
    
    /**
     * Reads only the boolean flag; the numeric count lives in a separate field behind
     * getDosyaMaksimumVersiyonSayisiInt.
     */
    public boolean isDosyaMaksimumVersiyonSayisi() {
        return this.dosyaMaksimumVersiyonSayisi;
    }
    
    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return this.dosyaMetaDataBilgileriniGorebilme;
    }
    
    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return this.dosyaMetaDataBilgileriniGuncelleme;
    }
    
    public boolean isDosyaSablonlari() {
        return this.dosyaSablonlari;
    }
    
    public boolean isDosyaSilme() {
        return this.dosyaSilme;
    }
    
    public boolean isDosyaTasima() {
        return this.dosyaTasima;
    }
    
    public boolean isDosyaVersiyonlariniGorebilme() {
        return this.dosyaVersiyonlariniGorebilme;
    }
    
    public boolean isGrubaKullaniciGrubuEkleyipCikartabilme() {
        return this.grubaKullaniciGrubuEkleyipCikartabilme;
    }
    
    public boolean isGrupOlusturabilme() {
        return this.grupOlusturabilme;
    }
    
    public boolean isKlasorAdiniDegistirme() {
        return this.klasorAdiniDegistirme;
    }
    
    public boolean isKlasorEkleme() {
        return this.klasorEkleme;
    }
    
    public boolean isKlasorGecmisiniGorebilme() {
        return this.klasorGecmisiniGorebilme;
    }
    
    public boolean isKlasorKopyalama() {
        return this.klasorKopyalama;
    }
    
    public boolean isKlasorMetaBilgileriniGorebilme() {
        return this.klasorMetaBilgileriniGorebilme;
    }
    
    public boolean isKlasorSilme() {
        return this.klasorSilme;
    }
    
    public boolean isKlasorTasima() {
        return this.klasorTasima;
    }
    
    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return this.klasoruGorebilenKullanicilariListeleyebilme;
    }
    
    public boolean isKullaniciListesiGorebilme() {
        return this.kullaniciListesiGorebilme;
    }
    
    public boolean isKurumIciDosyaPaylasimi() {
        return this.kurumIciDosyaPaylasimi;
    }
    
    public boolean isKurumIciKlasorPaylasimi() {
        return this.kurumIciKlasorPaylasimi;
    }
    
    public boolean isKurumIciMesajYazama() {
        return this.kurumIciMesajYazama;
    }
    
    public boolean isLinkleDosyaPaylasimi() {
        return this.linkleDosyaPaylasimi;
    }
    
    public boolean isLinkleKlasorPaylasimi() {
        return this.linkleKlasorPaylasimi;
    }
    
    public boolean isSilinenDosyalariKurtarabilme() {
        return this.silinenDosyalariKurtarabilme;
    }
    
    public boolean isSilinenKlasorleriKurtarabilme() {
        return this.silinenKlasorleriKurtarabilme;
    }
    
    public boolean isSilinmisDosyaArayabilme() {
        return this.silinmisDosyaArayabilme;
    }
    
    public boolean isSilinmisKlasorArayabilme() {
        return this.silinmisKlasorArayabilme;
    }
    
    /**
     * Like every flag getter, this only reads the field and has no side effects, so calling it
     * repeatedly or in any order gives the same result.
     */
    public boolean isYonetimAraciKullanicisi() {
        return this.yonetimAraciKullanicisi;
    }
    
    public boolean isYuklemeIstegiOlusturma() {
        return this.yuklemeIstegiOlusturma;
    }
    
    /**
     * Setters each assign one field and return nothing; Gson does not call them while parsing, so
     * they matter only for code that builds or edits the object by hand.
     */
    public void setDivvyMailHesapYonetimi(boolean divvyMailHesapYonetimi) {
        this.divvyMailHesapYonetimi = divvyMailHesapYonetimi;
    }
    
    public void setDivvyMailKullanabilme(boolean divvyMailKullanabilme) {
        this.divvyMailKullanabilme = divvyMailKullanabilme;
    }
    
    public void setDosyaAcma(boolean dosyaAcma) {
        this.dosyaAcma = dosyaAcma;
    }
    
    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) {
        this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }
    
    public void setDosyaArsivGuncelleme(boolean dosyaArsivGuncelleme) {
        this.dosyaArsivGuncelleme = dosyaArsivGuncelleme;
    }
    
    public void setDosyaEkleme(boolean dosyaEkleme) {
        this.dosyaEkleme = dosyaEkleme;
    }
    
    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) {
        this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }
    
    public void setDosyaGuncelleme(boolean dosyaGuncelleme) {
        this.dosyaGuncelleme = dosyaGuncelleme;
    }
    
    public void setDosyaKopyalama(boolean dosyaKopyalama) {
        this.dosyaKopyalama = dosyaKopyalama;
    }
    
    /**
     * Changing this flag leaves dosyaMaksimumVersiyonSayisiInt as it was; callers that need both
     * in step must set both.
     */
    public void setDosyaMaksimumVersiyonSayisi(boolean dosyaMaksimumVersiyonSayisi) {
        this.dosyaMaksimumVersiyonSayisi = dosyaMaksimumVersiyonSayisi;
    }
    
    /**
     * Stores any int without checks, including 0 or negatives.
     */
    public void setDosyaMaksimumVersiyonSayisiInt(int dosyaMaksimumVersiyonSayisiInt) {
        this.dosyaMaksimumVersiyonSayisiInt = dosyaMaksimumVersiyonSayisiInt;
    }
    
    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme) {
        this.dosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }
    
    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme) {
        this.dosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }
    
    public void setDosyaSablonlari(boolean dosyaSablonlari) {
        this.dosyaSablonlari = dosyaSablonlari;
    }
    
    public void setDosyaSilme(boolean dosyaSilme) {
        this.dosyaSilme = dosyaSilme;
    }
    
    public void setDosyaTasima(boolean dosyaTasima) {
        this.dosyaTasima = dosyaTasima;
    }
    
    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) {
        this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }
    
    public void setGrubaKullaniciGrubuEkleyipCikartabilme(boolean grubaKullaniciGrubuEkleyipCikartabilme) {
        this.grubaKullaniciGrubuEkleyipCikartabilme = grubaKullaniciGrubuEkleyipCikartabilme;
    }
    
    public void setGrupOlusturabilme(boolean grupOlusturabilme) {
        this.grupOlusturabilme = grupOlusturabilme;
    }
    
    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) {
        this.klasorAdiniDegistirme = klasorAdiniDegistirme;
    }
    
    public void setKlasorEkleme(boolean klasorEkleme) {
        this.klasorEkleme = klasorEkleme;
    }
    
    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) {
        this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }
    
    public void setKlasorKopyalama(boolean klasorKopyalama) {
        this.klasorKopyalama = klasorKopyalama;
    }
    
    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) {
        this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }
    
    public void setKlasorSilme(boolean klasorSilme) {
        this.klasorSilme = klasorSilme;
    }
    
    public void setKlasorTasima(boolean klasorTasima) {
        this.klasorTasima = klasorTasima;
    }
    
    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) {
        this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }
    
    /**
     * Accepts null; if the object is later written back to JSON with Gson's default settings, a
     * null name is left out of the output while every primitive field is always written.
     */
    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }
    
    /**
     * Stores the id as given, with no uniqueness or range check.
     */
    public void setKullaniciID(int kullaniciID) {
        this.kullaniciID = kullaniciID;
    }
    
    public void setKullaniciListesiGorebilme(boolean kullaniciListesiGorebilme) {
        this.kullaniciListesiGorebilme = kullaniciListesiGorebilme;
    }
    
    public void setKurumIciDosyaPaylasimi(boolean kurumIciDosyaPaylasimi) {
        this.kurumIciDosyaPaylasimi = kurumIciDosyaPaylasimi;
    }
    
    public void setKurumIciKlasorPaylasimi(boolean kurumIciKlasorPaylasimi) {
        this.kurumIciKlasorPaylasimi = kurumIciKlasorPaylasimi;
    }
    
    public void setKurumIciMesajYazama(boolean kurumIciMesajYazama) {
        this.kurumIciMesajYazama = kurumIciMesajYazama;
    }
    
    public void setLinkleDosyaPaylasimi(boolean linkleDosyaPaylasimi) {
        this.linkleDosyaPaylasimi = linkleDosyaPaylasimi;
    }
    
    public void setLinkleKlasorPaylasimi(boolean linkleKlasorPaylasimi) {
        this.linkleKlasorPaylasimi = linkleKlasorPaylasimi;
    }
    
    public void setSilinenDosyalariKurtarabilme(boolean silinenDosyalariKurtarabilme) {
        this.silinenDosyalariKurtarabilme = silinenDosyalariKurtarabilme;
    }
    
    public void setSilinenKlasorleriKurtarabilme(boolean silinenKlasorleriKurtarabilme) {
        this.silinenKlasorleriKurtarabilme = silinenKlasorleriKurtarabilme;
    }
    
    public void setSilinmisDosyaArayabilme(boolean silinmisDosyaArayabilme) {
        this.silinmisDosyaArayabilme = silinmisDosyaArayabilme;
    }
    
    public void setSilinmisKlasorArayabilme(boolean silinmisKlasorArayabilme) {
        this.silinmisKlasorArayabilme = silinmisKlasorArayabilme;
    }
    
    public void setYonetimAraciKullanicisi(boolean yonetimAraciKullanicisi) {
        this.yonetimAraciKullanicisi = yonetimAraciKullanicisi;
    }
    
    /**
     * Like the other setters it overwrites a single flag, so the order in which setters are called
     * never changes the final state.
     */
    public void setYuklemeIstegiOlusturma(boolean yuklemeIstegiOlusturma) {
        this.yuklemeIstegiOlusturma = yuklemeIstegiOlusturma;
    }
}
