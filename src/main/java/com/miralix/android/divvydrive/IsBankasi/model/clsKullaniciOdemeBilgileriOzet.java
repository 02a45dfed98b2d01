/*
 * Snapshot of one user's payment state: date values kept as strings, several boolean flags, an int
 * day counter and three float amounts. Every accessor is a bare get or set with no checks across
 * fields, so a flag and the date or count beside it can disagree unless whoever fills the object
 * keeps them in step. Nothing here computes a value: day counts and the total are stored as given
 * rather than derived from the dates.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class clsKullaniciOdemeBilgileriOzet {
    /**
     * Dates are kept as strings in whatever format they arrive in, so comparing them or doing date
     * arithmetic requires parsing them first.
     */
    private String KullaniciTanimlamaTarihi;
    /**
     * Only the OnGun and BesGun flags have a matching date string; SonGunUyarisiGoster and
     * OdemeAlindiUyarisiGoster have no date field.
     */
    private boolean OnGunUyarisiGoster;
    private String OnGunUyarisiGosterTarihi;
    private boolean BesGunUyarisiGoster;
    private String BesGunUyarisiGosterTarihi;
    private boolean SonGunUyarisiGoster;
    private boolean BorcluMu;
    /**
     * This counter is an int, while the day counts below are floats; left unset it reads 0, which
     * looks the same as a real zero.
     */
    private int PasiveCekmeyeKalanGun;
    private boolean FreemiumBitmisPaketSecmemis;
    private boolean IndirimliMi;
    private String OdemeTarihi;
    /**
     * The day counts are floats, so fractional values are possible, and a float keeps only about
     * seven significant digits: 12345678.9 is stored as 12345679.0.
     */
    private float OdenmeyenGunSayisi;
    private float OdemeTarihineKalanGunSayisi;
    /**
     * ToplamBorc is a binary float, so a value such as 0.1f is not exact, and adding several such
     * values can drift by small fractions.
     */
    private float ToplamBorc;
    private boolean OdemeAlindiUyarisiGoster;

    public String getKullaniciTanimlamaTarihi() {
        return KullaniciTanimlamaTarihi;
    }

    public boolean isOnGunUyarisiGoster() {
        return OnGunUyarisiGoster;
    }

    public String getOnGunUyarisiGosterTarihi() {
        return OnGunUyarisiGosterTarihi;
    }

    public boolean isBesGunUyarisiGoster() {
        return BesGunUyarisiGoster;
    }

    public String getBesGunUyarisiGosterTarihi() {
        return BesGunUyarisiGosterTarihi;
    }

    public boolean isSonGunUyarisiGoster() {
        return SonGunUyarisiGoster;
    }

    public boolean isBorcluMu() {
        return BorcluMu;
    }

    public int getPasiveCekmeyeKalanGun() {
        return PasiveCekmeyeKalanGun;
    }

    public boolean isFreemiumBitmisPaketSecmemis() {
        return FreemiumBitmisPaketSecmemis;
    }

    public boolean isIndirimliMi() {
        return IndirimliMi;
    }

    public String getOdemeTarihi() {
        return OdemeTarihi;
    }

    public float getOdenmeyenGunSayisi() {
        return OdenmeyenGunSayisi;
    }

    public float getOdemeTarihineKalanGunSayisi() {
        return OdemeTarihineKalanGunSayisi;
    }

    public float getToplamBorc() {
        return ToplamBorc;
    }

    public boolean isOdemeAlindiUyarisiGoster() {
        return OdemeAlindiUyarisiGoster;
    }

    public void setKullaniciTanimlamaTarihi(String kullaniciTanimlamaTarihi) {
        KullaniciTanimlamaTarihi = kullaniciTanimlamaTarihi;
    }

    public void setOnGunUyarisiGoster(boolean onGunUyarisiGoster) {
        OnGunUyarisiGoster = onGunUyarisiGoster;
    }

    public void setOnGunUyarisiGosterTarihi(String onGunUyarisiGosterTarihi) {
        OnGunUyarisiGosterTarihi = onGunUyarisiGosterTarihi;
    }

    public void setBesGunUyarisiGoster(boolean besGunUyarisiGoster) {
        BesGunUyarisiGoster = besGunUyarisiGoster;
    }

    public void setBesGunUyarisiGosterTarihi(String besGunUyarisiGosterTarihi) {
        BesGunUyarisiGosterTarihi = besGunUyarisiGosterTarihi;
    }

    public void setSonGunUyarisiGoster(boolean sonGunUyarisiGoster) {
        SonGunUyarisiGoster = sonGunUyarisiGoster;
    }

    public void setBorcluMu(boolean borcluMu) {
        BorcluMu = borcluMu;
    }

    public void setPasiveCekmeyeKalanGun(int pasiveCekmeyeKalanGun) {
        PasiveCekmeyeKalanGun = pasiveCekmeyeKalanGun;
    }

    public void setFreemiumBitmisPaketSecmemis(boolean freemiumBitmisPaketSecmemis) {
        FreemiumBitmisPaketSecmemis = freemiumBitmisPaketSecmemis;
    }

    public void setIndirimliMi(boolean indirimliMi) {
        IndirimliMi = indirimliMi;
    }

    public void setOdemeTarihi(String odemeTarihi) {
        OdemeTarihi = odemeTarihi;
    }

    public void setOdenmeyenGunSayisi(float odenmeyenGunSayisi) {
        OdenmeyenGunSayisi = odenmeyenGunSayisi;
    }

    public void setOdemeTarihineKalanGunSayisi(float odemeTarihineKalanGunSayisi) {
        OdemeTarihineKalanGunSayisi = odemeTarihineKalanGunSayisi;
    }

    public void setToplamBorc(float toplamBorc) {
        ToplamBorc = toplamBorc;
    }

    public void setOdemeAlindiUyarisiGoster(boolean odemeAlindiUyarisiGoster) {
        OdemeAlindiUyarisiGoster = odemeAlindiUyarisiGoster;
    }
}
