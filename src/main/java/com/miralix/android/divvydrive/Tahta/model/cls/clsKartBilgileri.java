/*
 * Holds one card's data. It has String fields, an int SiraNo, a KartDurumlari Durumu, and five
 * lists of related records: clsKartProjeBilgileri, clsKartaEklenenDosyalar,
 * clsKartaEklenenEtiketler, clsKartaAtananKullanicilar and clsKartAciklamalari. clsListeler and
 * clsKartAramaSonuc keep lists of these cards. Every field is public and mirrored by a getter and
 * setter that do no checking or copying.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;

import java.util.List;

public class clsKartBilgileri
{
    public String ID;
    public String Adi;
    public String ListelerRef;
    /**
     * Starts at 0 until set. Nothing in this class keeps the numbers unique or in sequence among
     * cards of the same list.
     */
    public int SiraNo = 0;
    /**
     * Null until set, so a switch on it before then throws a NullPointerException.
     */
    public KartDurumlari Durumu;
    /**
     * BitisTarihi and Tarih are plain Strings; no format is checked or converted here.
     */
    public String BitisTarihi;
    public String Tarih;
    public String ListeAdi;
    public String PanoAdi;
    public String PanoRef;
    public String Aciklama; //Kartin aciklamasi.

    /**
     * The five lists have no initializer and stay null until their setters run, so code that loops
     * over them must check for null first.
     */
    public List<clsKartProjeBilgileri> KartProjeBilgileri;
    public List<clsKartaEklenenDosyalar> KartaEklenenDosyalar;
    public List<clsKartaEklenenEtiketler> KartaEklenenEtiketler;
    public List<clsKartaAtananKullanicilar> KartaAtananKullanicilar;
    public List<clsKartAciklamalari> KartaEklenenAciklamalar;

    public String getAciklama() {
        return Aciklama;
    }

    public String getAdi() {
        return Adi;
    }

    public String getBitisTarihi() {
        return BitisTarihi;
    }

    public KartDurumlari getDurumu() {
        return Durumu;
    }

    public String getID() {
        return ID;
    }

    /**
     * Like the other list getters, this returns the stored list object itself, so edits made
     * through it change this card.
     */
    public List<clsKartProjeBilgileri> getKartProjeBilgileri() {
        return KartProjeBilgileri;
    }

    public List<clsKartaAtananKullanicilar> getKartaAtananKullanicilar() {
        return KartaAtananKullanicilar;
    }

    public List<clsKartAciklamalari> getKartaEklenenAciklamalar() {
        return KartaEklenenAciklamalar;
    }

    public List<clsKartaEklenenDosyalar> getKartaEklenenDosyalar() {
        return KartaEklenenDosyalar;
    }

    public List<clsKartaEklenenEtiketler> getKartaEklenenEtiketler() {
        return KartaEklenenEtiketler;
    }

    public String getListeAdi() {
        return ListeAdi;
    }

    public String getListelerRef() {
        return ListelerRef;
    }

    public String getPanoAdi() {
        return PanoAdi;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public int getSiraNo() {
        return SiraNo;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        BitisTarihi = bitisTarihi;
    }

    public void setDurumu(KartDurumlari durumu) {
        Durumu = durumu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Like the other list setters, this stores the caller's list as given; later changes to that
     * list show up in this card.
     */
    public void setKartProjeBilgileri(List<clsKartProjeBilgileri> kartProjeBilgileri) {
        KartProjeBilgileri = kartProjeBilgileri;
    }

    public void setKartaAtananKullanicilar(List<clsKartaAtananKullanicilar> kartaAtananKullanicilar) {
        KartaAtananKullanicilar = kartaAtananKullanicilar;
    }

    public void setKartaEklenenAciklamalar(List<clsKartAciklamalari> kartaEklenenAciklamalar) {
        KartaEklenenAciklamalar = kartaEklenenAciklamalar;
    }

    public void setKartaEklenenDosyalar(List<clsKartaEklenenDosyalar> kartaEklenenDosyalar) {
        KartaEklenenDosyalar = kartaEklenenDosyalar;
    }

    public void setKartaEklenenEtiketler(List<clsKartaEklenenEtiketler> kartaEklenenEtiketler) {
        KartaEklenenEtiketler = kartaEklenenEtiketler;
    }

    public void setListeAdi(String listeAdi) {
        ListeAdi = listeAdi;
    }

    public void setListelerRef(String listelerRef) {
        ListelerRef = listelerRef;
    }

    public void setPanoAdi(String panoAdi) {
        PanoAdi = panoAdi;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setSiraNo(int siraNo) {
        SiraNo = siraNo;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

}
