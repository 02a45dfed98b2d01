/*
 * Holds one user's summary record as a plain mutable bean. It has twenty private fields, each with
 * a getter and setter that read or write it directly, and no constructor logic, so every field is
 * null until something assigns it. No method validates, converts or derives anything, so callers
 * must handle nulls themselves.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

/**
 * There is no equals or hashCode override, so two instances with the same field values still
 * compare by identity.
 */
public class clsKullaniciOzet {

    private String adiSoyadi;
    /**
     * This field is typed as Object, as are durum, eMail, telefon and unvani, so any value can be
     * stored in it. Readers must check the runtime type before casting, or a ClassCastException
     * follows.
     */
    private Object adres;
    /**
     * Numeric and flag fields are boxed Integer and Boolean, so null is a possible value. Unboxing
     * one that was never set, for example int k = getKota(), throws NullPointerException.
     */
    private Integer aktifDil;
    private Object durum;
    private Object eMail;
    /**
     * This is kept as an unparsed String, as is tanimlamaTarihi. No format is checked here, so
     * parsing and its failures belong to the caller.
     */
    private String erisimZamani;
    private Boolean grupOlusturabilme;
    private Boolean hesapDondurulduMu;
    private Integer id;
    private Integer kota;
    private String kullaniciAdi;
    /**
     * This is independent of the Integer id field, and no setter keeps the two in step.
     */
    private String kullaniciId;
    private Integer kurumRef;
    private String resim;
    private String rootGrupID;
    private Integer sifreHataliDenemeSayisi;
    private String tanimlamaTarihi;
    private Object telefon;
    private Integer tip;
    private Object unvani;


    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public Object getAdres() {
        return adres;
    }

    public Integer getAktifDil() {
        return aktifDil;
    }

    public Object getDurum() {
        return durum;
    }

    public Object getEMail() {
        return eMail;
    }

    public String getErisimZamani() {
        return erisimZamani;
    }

    public Boolean getGrupOlusturabilme() {
        return grupOlusturabilme;
    }

    public Boolean getHesapDondurulduMu() {
        return hesapDondurulduMu;
    }

    public Integer getId() {
        return id;
    }

    public Integer getKota() {
        return kota;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getKullaniciId() {
        return kullaniciId;
    }

    public Integer getKurumRef() {
        return kurumRef;
    }

    public String getResim() {
        return resim;
    }

    public String getRootGrupID() {
        return rootGrupID;
    }

    public Integer getSifreHataliDenemeSayisi() {
        return sifreHataliDenemeSayisi;
    }

    public String getTanimlamaTarihi() {
        return tanimlamaTarihi;
    }

    public Object getTelefon() {
        return telefon;
    }

    public Integer getTip() {
        return tip;
    }

    public Object getUnvani() {
        return unvani;
    }
    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public void setAdres(Object adres) {
        this.adres = adres;
    }

    public void setAktifDil(Integer aktifDil) {
        this.aktifDil = aktifDil;
    }

    public void setDurum(Object durum) {
        this.durum = durum;
    }

    public void setEMail(Object eMail) {
        this.eMail = eMail;
    }

    public void setErisimZamani(String erisimZamani) {
        this.erisimZamani = erisimZamani;
    }

    public void setGrupOlusturabilme(Boolean grupOlusturabilme) {
        this.grupOlusturabilme = grupOlusturabilme;
    }

    public void setHesapDondurulduMu(Boolean hesapDondurulduMu) {
        this.hesapDondurulduMu = hesapDondurulduMu;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKota(Integer kota) {
        this.kota = kota;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciId(String kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public void setKurumRef(Integer kurumRef) {
        this.kurumRef = kurumRef;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public void setRootGrupID(String rootGrupID) {
        this.rootGrupID = rootGrupID;
    }

    public void setSifreHataliDenemeSayisi(Integer sifreHataliDenemeSayisi) {
        this.sifreHataliDenemeSayisi = sifreHataliDenemeSayisi;
    }

    public void setTanimlamaTarihi(String tanimlamaTarihi) {
        this.tanimlamaTarihi = tanimlamaTarihi;
    }

    public void setTelefon(Object telefon) {
        this.telefon = telefon;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public void setUnvani(Object unvani) {
        this.unvani = unvani;
    }
}
