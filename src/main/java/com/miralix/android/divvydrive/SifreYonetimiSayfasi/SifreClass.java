package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

/**
 * One stored password of the keychain (KeyChainListesi of S/KeyChainListesiGetir, the record of
 * S/KeyChainGetir, and the Gson body of S/KeyChainEkle / S/KeyChainGuncelle). Field names are the
 * server's. KullaniciAdi, Sfr and Url hold Functions.encryptToBase64 values; SfrAdi and Aciklama are
 * plain.
 */
public class SifreClass {

    /**
     * Field names must stay exactly as they are: Gson maps them by name to the server's JSON keys,
     * so renaming a field silently drops its value.
     */
    private String ID, SfrAdi, Url, KullaniciAdi, Sfr, Aciklama, KullaniciRef, Tarih;
    /**
     * Gson reads fields directly, so OtomatikGiris still goes into the body even though it has no
     * getter.
     */
    private boolean OtomatikGiris;

    public String getId() {
        return ID;
    }

    public void setId(String id) {
        ID = id;
    }

    public String getSfrAdi() {
        return SfrAdi;
    }

    public void setSfrAdi(String sfrAdi) {
        SfrAdi = sfrAdi;
    }

    /** The entry's name (SfrAdi), as the list's search reads it. */
    public String getAdi() {
        return SfrAdi;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getSfr() {
        return Sfr;
    }

    public void setSfr(String sfr) {
        Sfr = sfr;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setOtomatikGiris(boolean otomatikGiris) {
        OtomatikGiris = otomatikGiris;
    }
}
