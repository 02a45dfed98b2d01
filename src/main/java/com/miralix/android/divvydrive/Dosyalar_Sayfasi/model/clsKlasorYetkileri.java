/*
 * Holds one folder-permission record as plain fields that Gson maps one to one to the server's
 * JSON keys through @SerializedName, with a setter for every field so a record can also be built
 * in code before it is serialised. Identity and reference values come first, then the nested user
 * summary and the directory-object fields, then one boolean per right. No member checks or derives
 * anything: each getter returns its stored field and each setter overwrites it.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

/**
 * One permission record of a common folder: what one user (KullaniciOzet / KullaniciRef) or one
 * directory object (LdapNesneAdi / LdapNesneleriRef) may do in folder KlasorRef. Read by
 * ConvertTypes.ParseJsonOrtakKlasorYetkileri; sent as JSON by OrtakKlasorYetkileriDialog, so the
 * JSON names are the server's.
 */
public class clsKlasorYetkileri {

    /**
     * The id arrives as text under ID, while ID_INT carries a numeric form; they are separate
     * fields and nothing here keeps them in step.
     */
    @SerializedName("ID")
    private String ID;
    /**
     * A boxed Integer, so a record whose JSON lacks ID_INT reads back as null rather than 0.
     */
    @SerializedName("ID_INT")
    private Integer ID_Int;
    /**
     * Primitive ints stay 0 when Gson finds no matching key, so 0 here can mean either a real zero
     * or an absent value.
     */
    @SerializedName("KlasorRef")
    private int KlasorRef;
    @SerializedName("KullaniciRef")
    private int KullaniciRef;
    /**
     * UstId and DosyaMaksimumVersiyonSayisi have setters but no getters, so their values leave
     * this object only through serialisation.
     */
    @SerializedName("UstId")
    private int UstId;
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    private int DosyaMaksimumVersiyonSayisi;
    /**
     * Nested object under the KullaniciOzet key; it stays null when the JSON has no such key.
     */
    @SerializedName("KullaniciOzet")
    private clsKullaniciOzet KullaniciOzet;
    @SerializedName("LdapNesneAdi")
    private String LdapNesneAdi;
    /**
     * The Java field is spelt LdapNesneleriRef but the JSON key is LDAPNesneleriRef, so the
     * annotation, not the field name, is what must change if the server key changes.
     */
    @SerializedName("LDAPNesneleriRef")
    private String LdapNesneleriRef;
    /**
     * From here on each right is a primitive boolean that Gson leaves false when its key is
     * missing, so an absent right and a denied right look the same.
     */
    @SerializedName("DosyaEkleme")
    private boolean DosyaEkleme;
    /**
     * Each right's JSON key matches its Java field name exactly, unlike LDAPNesneleriRef above.
     */
    @SerializedName("DosyaArsivGuncelleme")
    private boolean DosyaArsivGuncelleme;
    @SerializedName("DosyaAcma")
    private boolean DosyaAcma;
    @SerializedName("DosyaSablonlari")
    private boolean DosyaSablonlari;
    @SerializedName("DosyaGuncelleme")
    private boolean DosyaGuncelleme;
    @SerializedName("DosyaSilme")
    private boolean DosyaSilme;
    @SerializedName("SilinenDosyalariKurtarabilme")
    private boolean SilinenDosyalariKurtarabilme;
    @SerializedName("SilinmisDosyaArayabilme")
    private boolean SilinmisDosyaArayabilme;
    @SerializedName("SilinmisKlasorArayabilme")
    private boolean SilinmisKlasorArayabilme;
    @SerializedName("SilinenKlasorleriKurtarabilme")
    private boolean SilinenKlasorleriKurtarabilme;
    @SerializedName("DosyaTasima")
    private boolean DosyaTasima;
    @SerializedName("KurumIciDosyaPaylasimi")
    private boolean KurumIciDosyaPaylasimi;
    @SerializedName("KurumIciKlasorPaylasimi")
    private boolean KurumIciKlasorPaylasimi;
    @SerializedName("DosyaKopyalama")
    private boolean DosyaKopyalama;
    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    private boolean DosyaMetaDataBilgileriniGorebilme;
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    private boolean DosyaMetaDataBilgileriniGuncelleme;
    @SerializedName("DosyaVersiyonlariniGorebilme")
    private boolean DosyaVersiyonlariniGorebilme;
    @SerializedName("KlasorEkleme")
    private boolean KlasorEkleme;
    @SerializedName("LinkleKlasorPaylasimi")
    private boolean LinkleKlasorPaylasimi;
    @SerializedName("LinkleDosyaPaylasimi")
    private boolean LinkleDosyaPaylasimi;
    @SerializedName("KlasorAdiniDegistirme")
    private boolean KlasorAdiniDegistirme;
    @SerializedName("KlasorTasima")
    private boolean KlasorTasima;
    @SerializedName("DosyaGecmisiniGorebilme")
    private boolean DosyaGecmisiniGorebilme;
    @SerializedName("DosyaAdiniListeleyebilme")
    private boolean DosyaAdiniListeleyebilme;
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

    /**
     * ID has a setter but no getter; its value is read only by Gson when the record is serialised.
     */
    public void setID(String id) {
        ID = id;
    }

    public Integer getID_Int() {
        return ID_Int;
    }

    public void setID_Int(Integer id_Int) {
        ID_Int = id_Int;
    }

    public int getKlasorRef() {
        return KlasorRef;
    }

    public void setKlasorRef(int klasorRef) {
        KlasorRef = klasorRef;
    }

    public int getKullaniciRef() {
        return KullaniciRef;
    }

    public void setKullaniciRef(int kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setUstId(int ustId) {
        UstId = ustId;
    }

    public void setDosyaMaksimumVersiyonSayisi(int dosyaMaksimumVersiyonSayisi) {
        DosyaMaksimumVersiyonSayisi = dosyaMaksimumVersiyonSayisi;
    }

    public clsKullaniciOzet getKullaniciOzet() {
        return KullaniciOzet;
    }

    public void setKullaniciOzet(clsKullaniciOzet kullaniciOzet) {
        KullaniciOzet = kullaniciOzet;
    }

    public String getLdapNesneAdi() {
        return LdapNesneAdi;
    }

    public void setLdapNesneAdi(String ldapNesneAdi) {
        LdapNesneAdi = ldapNesneAdi;
    }

    public String getLdapNesneleriRef() {
        return LdapNesneleriRef;
    }

    public void setLdapNesneleriRef(String ldapNesneleriRef) {
        LdapNesneleriRef = ldapNesneleriRef;
    }

    /**
     * Boolean rights use get-prefixed accessors rather than is-prefixed ones; Gson binds to the
     * fields directly, so renaming these methods does not change the JSON.
     */
    public boolean getDosyaEkleme() {
        return DosyaEkleme;
    }

    /**
     * Setters overwrite without checks, so a record built in code carries exactly the flags set on
     * it and false for the rest.
     */
    public void setDosyaEkleme(boolean value) {
        DosyaEkleme = value;
    }

    public boolean getDosyaArsivGuncelleme() {
        return DosyaArsivGuncelleme;
    }

    public void setDosyaArsivGuncelleme(boolean value) {
        DosyaArsivGuncelleme = value;
    }

    public boolean getDosyaAcma() {
        return DosyaAcma;
    }

    public void setDosyaAcma(boolean value) {
        DosyaAcma = value;
    }

    public boolean getDosyaSablonlari() {
        return DosyaSablonlari;
    }

    public void setDosyaSablonlari(boolean value) {
        DosyaSablonlari = value;
    }

    public boolean getDosyaGuncelleme() {
        return DosyaGuncelleme;
    }

    public void setDosyaGuncelleme(boolean value) {
        DosyaGuncelleme = value;
    }

    public boolean getDosyaSilme() {
        return DosyaSilme;
    }

    public void setDosyaSilme(boolean value) {
        DosyaSilme = value;
    }

    /**
     * Recovering and searching deleted items are four separate rights, two for files and two for
     * folders, each under its own key.
     */
    public boolean getSilinenDosyalariKurtarabilme() {
        return SilinenDosyalariKurtarabilme;
    }

    public void setSilinenDosyalariKurtarabilme(boolean value) {
        SilinenDosyalariKurtarabilme = value;
    }

    public boolean getSilinmisDosyaArayabilme() {
        return SilinmisDosyaArayabilme;
    }

    public void setSilinmisDosyaArayabilme(boolean value) {
        SilinmisDosyaArayabilme = value;
    }

    public boolean getSilinmisKlasorArayabilme() {
        return SilinmisKlasorArayabilme;
    }

    public void setSilinmisKlasorArayabilme(boolean value) {
        SilinmisKlasorArayabilme = value;
    }

    public boolean getSilinenKlasorleriKurtarabilme() {
        return SilinenKlasorleriKurtarabilme;
    }

    public void setSilinenKlasorleriKurtarabilme(boolean value) {
        SilinenKlasorleriKurtarabilme = value;
    }

    public boolean getDosyaTasima() {
        return DosyaTasima;
    }

    public void setDosyaTasima(boolean value) {
        DosyaTasima = value;
    }

    /**
     * Internal sharing has a file flag and a folder flag stored apart; setting one does not set
     * the other.
     */
    public boolean getKurumIciDosyaPaylasimi() {
        return KurumIciDosyaPaylasimi;
    }

    public void setKurumIciDosyaPaylasimi(boolean value) {
        KurumIciDosyaPaylasimi = value;
    }

    public boolean getKurumIciKlasorPaylasimi() {
        return KurumIciKlasorPaylasimi;
    }

    public void setKurumIciKlasorPaylasimi(boolean value) {
        KurumIciKlasorPaylasimi = value;
    }

    public boolean getDosyaKopyalama() {
        return DosyaKopyalama;
    }

    public void setDosyaKopyalama(boolean value) {
        DosyaKopyalama = value;
    }

    /**
     * Seeing and updating file metadata are separate flags, while folders have only
     * KlasorMetaBilgileriniGorebilme for seeing and no update right in this record.
     */
    public boolean getDosyaMetaDataBilgileriniGorebilme() {
        return DosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean value) {
        DosyaMetaDataBilgileriniGorebilme = value;
    }

    public boolean getDosyaMetaDataBilgileriniGuncelleme() {
        return DosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean value) {
        DosyaMetaDataBilgileriniGuncelleme = value;
    }

    public boolean getDosyaVersiyonlariniGorebilme() {
        return DosyaVersiyonlariniGorebilme;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean value) {
        DosyaVersiyonlariniGorebilme = value;
    }

    public boolean getKlasorEkleme() {
        return KlasorEkleme;
    }

    public void setKlasorEkleme(boolean value) {
        KlasorEkleme = value;
    }

    /**
     * Link sharing likewise has separate folder and file flags, each serialised under its own key.
     */
    public boolean getLinkleKlasorPaylasimi() {
        return LinkleKlasorPaylasimi;
    }

    public void setLinkleKlasorPaylasimi(boolean value) {
        LinkleKlasorPaylasimi = value;
    }

    public boolean getLinkleDosyaPaylasimi() {
        return LinkleDosyaPaylasimi;
    }

    public void setLinkleDosyaPaylasimi(boolean value) {
        LinkleDosyaPaylasimi = value;
    }

    public boolean getKlasorAdiniDegistirme() {
        return KlasorAdiniDegistirme;
    }

    public void setKlasorAdiniDegistirme(boolean value) {
        KlasorAdiniDegistirme = value;
    }

    public boolean getKlasorTasima() {
        return KlasorTasima;
    }

    public void setKlasorTasima(boolean value) {
        KlasorTasima = value;
    }

    public boolean getDosyaGecmisiniGorebilme() {
        return DosyaGecmisiniGorebilme;
    }

    public void setDosyaGecmisiniGorebilme(boolean value) {
        DosyaGecmisiniGorebilme = value;
    }

    public boolean getDosyaAdiniListeleyebilme() {
        return DosyaAdiniListeleyebilme;
    }

    public void setDosyaAdiniListeleyebilme(boolean value) {
        DosyaAdiniListeleyebilme = value;
    }

    public boolean getKlasorSilme() {
        return KlasorSilme;
    }

    public void setKlasorSilme(boolean value) {
        KlasorSilme = value;
    }

    public boolean getKlasorKopyalama() {
        return KlasorKopyalama;
    }

    public void setKlasorKopyalama(boolean value) {
        KlasorKopyalama = value;
    }

    public boolean getKlasorMetaBilgileriniGorebilme() {
        return KlasorMetaBilgileriniGorebilme;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean value) {
        KlasorMetaBilgileriniGorebilme = value;
    }

    public boolean getKlasorGecmisiniGorebilme() {
        return KlasorGecmisiniGorebilme;
    }

    public void setKlasorGecmisiniGorebilme(boolean value) {
        KlasorGecmisiniGorebilme = value;
    }

    /**
     * The last right; a new one needs its own field with a SerializedName key plus a getter and
     * setter in the same pattern.
     */
    public boolean getKlasoruGorebilenKullanicilariListeleyebilme() {
        return KlasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean value) {
        KlasoruGorebilenKullanicilariListeleyebilme = value;
    }
}
