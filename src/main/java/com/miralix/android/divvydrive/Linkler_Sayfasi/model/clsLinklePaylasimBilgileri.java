/*
 * Mutable holder for one link share's settings and state, made of private fields that each have
 * one public getter and one public setter, plus a no-argument constructor. Nothing here checks or
 * derives values: each setter stores its argument as given, and each getter returns the stored
 * reference or number. The plain values sit beside two nested objects, a clsKlasorSema and a
 * single clsLinklerEkGuvenlik. The class assigns both by reference, so a caller that changes
 * either after setting it changes what this object holds.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi.model;

import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;

public class clsLinklePaylasimBilgileri {

    /**
     * The flags use Boolean rather than boolean, so each one stays null until its setter runs.
     * Unboxing a getter result into a boolean before then throws NullPointerException.
     */
    private Boolean AltKlasorlerdePaylastirilsinMi;
    private String AliciMailAdresleri;
    private Boolean AktifMi;
    /**
     * Time values such as this one, LinkOlusturmaTarihi and SonIndirmeZamani are kept as raw
     * Strings, and no parsing or format check happens here.
     */
    private String IndirebilmeSuresi;
    private Boolean SadeceGorebilsin;
    private Boolean SfrliMi;
    /**
     * The int counters default to 0 when unset, so a 0 cannot be told apart from a value that was
     * never supplied. Negative numbers are stored without complaint as well.
     */
    private int SfrDenemeSayisi;
    private String GondericiEMailAdresi;
    private Boolean BlokeEdildiMi;
    private int IndirebilmeSayisi;
    private String LinkId;
    private String Link;
    private String KullaniciID;
    private String LinkOlusturmaTarihi;
    private String Ticket;
    /**
     * Nothing ties this counter to IndirebilmeSayisi, so a remaining count larger than the total
     * is accepted as is.
     */
    private int KalanIndirebilmeSayisi;
    private String SonIndirmeZamani;
    private clsKlasorSema KlasorSema;
    /**
     * Dosyalar is one String, not a list. Any splitting into separate entries has to happen in the
     * caller.
     */
    private String Dosyalar;
    /**
     * Only one clsLinklerEkGuvenlik fits here, so a share with several such entries can keep just
     * one of them in this object.
     */
    private clsLinklerEkGuvenlik linklerEkGuvenlik;
    private String dosyaMetaDataRef;
    private Boolean IndirildigindeBeniBilgilendir;

    public clsLinklePaylasimBilgileri() {
    }

    public Boolean getAktifMi() {
        return AktifMi;
    }

    public String getAliciMailAdresleri() {
        return AliciMailAdresleri;
    }

    public Boolean getAltKlasorlerdePaylastirilsinMi() {
        return AltKlasorlerdePaylastirilsinMi;
    }

    public Boolean getBlokeEdildiMi() {
        return BlokeEdildiMi;
    }

    public String getDosyaMetaDataRef() {
        return dosyaMetaDataRef;
    }

    public String getDosyalar() {
        return Dosyalar;
    }

    public String getGondericiEMailAdresi() {
        return GondericiEMailAdresi;
    }

    public int getIndirebilmeSayisi() {
        return IndirebilmeSayisi;
    }

    public String getIndirebilmeSuresi() {
        return IndirebilmeSuresi;
    }

    public Boolean getIndirildigindeBeniBilgilendir() {
        return IndirildigindeBeniBilgilendir;
    }

    public int getKalanIndirebilmeSayisi() {
        return KalanIndirebilmeSayisi;
    }

    public clsKlasorSema getKlasorSema() {
        return KlasorSema;
    }

    public String getKullaniciID() {
        return KullaniciID;
    }

    public String getLink() {
        return Link;
    }

    public String getLinkId() {
        return LinkId;
    }

    public String getLinkOlusturmaTarihi() {
        return LinkOlusturmaTarihi;
    }

    public clsLinklerEkGuvenlik getLinklerEkGuvenlik() {
        return linklerEkGuvenlik;
    }

    public Boolean getSadeceGorebilsin() {
        return SadeceGorebilsin;
    }

    public int getSfrDenemeSayisi() {
        return SfrDenemeSayisi;
    }

    public Boolean getSfrliMi() {
        return SfrliMi;
    }

    public String getSonIndirmeZamani() {
        return SonIndirmeZamani;
    }

    public String getTicket() {
        return Ticket;
    }


    public void setAktifMi(Boolean aktifMi) {
        AktifMi = aktifMi;
    }

    public void setAliciMailAdresleri(String aliciMailAdresleri) {
        AliciMailAdresleri = aliciMailAdresleri;
    }

    public void setAltKlasorlerdePaylastirilsinMi(Boolean altKlasorlerdePaylastirilsinMi) {
        AltKlasorlerdePaylastirilsinMi = altKlasorlerdePaylastirilsinMi;
    }

    public void setBlokeEdildiMi(Boolean blokeEdildiMi) {
        BlokeEdildiMi = blokeEdildiMi;
    }

    public void setDosyaMetaDataRef(String dosyaMetaDataRef) {
        this.dosyaMetaDataRef = dosyaMetaDataRef;
    }

    public void setDosyalar(String dosyalar) {
        Dosyalar = dosyalar;
    }

    public void setGondericiEMailAdresi(String gondericiEMailAdresi) {
        GondericiEMailAdresi = gondericiEMailAdresi;
    }

    public void setIndirebilmeSayisi(int indirebilmeSayisi) {
        IndirebilmeSayisi = indirebilmeSayisi;
    }

    public void setIndirebilmeSuresi(String indirebilmeSuresi) {
        IndirebilmeSuresi = indirebilmeSuresi;
    }

    public void setIndirildigindeBeniBilgilendir(Boolean indirildigindeBeniBilgilendir) {
        IndirildigindeBeniBilgilendir = indirildigindeBeniBilgilendir;
    }

    public void setKalanIndirebilmeSayisi(int kalanIndirebilmeSayisi) {
        KalanIndirebilmeSayisi = kalanIndirebilmeSayisi;
    }

    public void setKlasorSema(clsKlasorSema klasorSema) {
        KlasorSema = klasorSema;
    }

    public void setKullaniciID(String kullaniciID) {
        KullaniciID = kullaniciID;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setLinkId(String linkId) {
        LinkId = linkId;
    }

    public void setLinkOlusturmaTarihi(String linkOlusturmaTarihi) {
        LinkOlusturmaTarihi = linkOlusturmaTarihi;
    }

    public void setLinklerEkGuvenlik(clsLinklerEkGuvenlik linklerEkGuvenlik) {
        this.linklerEkGuvenlik = linklerEkGuvenlik;
    }

    public void setSadeceGorebilsin(Boolean sadeceGorebilsin) {
        SadeceGorebilsin = sadeceGorebilsin;
    }

    public void setSfrDenemeSayisi(int sfrDenemeSayisi) {
        SfrDenemeSayisi = sfrDenemeSayisi;
    }

    public void setSfrliMi(Boolean sfrliMi) {
        SfrliMi = sfrliMi;
    }

    public void setSonIndirmeZamani(String sonIndirmeZamani) {
        SonIndirmeZamani = sonIndirmeZamani;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }
}
