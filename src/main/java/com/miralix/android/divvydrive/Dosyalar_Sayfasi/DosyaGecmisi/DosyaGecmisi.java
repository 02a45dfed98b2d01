/*
 * Holds one entry of a file's history as plain fields with getters and setters and no checks, so
 * unset fields stay 0, false or null. The fragment gets a list of these from
 * ConvertTypes.ParseJsonDosyaGecmisi, and the adapter reads them to fill one row each.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi;

public class DosyaGecmisi {
    /**
     * Shown by the adapter as plain decimal text, so 0 is shown when the field was never set.
     */
    private int Versiyon;
    private String ipAdresi;
    /**
     * Kept as a String and shown exactly as received, with no date parsing or formatting.
     */
    private String islemTarihi;
    private String kullaniciAdiSoyadi;
    private String kullaniciAdi;
    /**
     * The adapter calls equals on this value, so it must not be null when a row is drawn. An empty
     * string keeps the detail line at its layout default.
     */
    private String aciklama;
    /**
     * Matched against the DosyaIslemTipleri values to pick the row label. A code with no match
     * gives an empty label.
     */
    private int islemTipi;
    private String macAdresi;
    private String cihazAdi;
    /**
     * Read only when islemTipi equals the ditEklemeI value, where it picks between two labels.
     */
    private boolean YuklemIstegindenMiYuklendi;

    public String getAciklama() {
        return aciklama;
    }

    public String getCihazAdi() {
        return cihazAdi;
    }

    public String getIpAdresi() {
        return ipAdresi;
    }

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public int getIslemTipi() {
        return islemTipi;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getKullaniciAdiSoyadi() {
        return kullaniciAdiSoyadi;
    }

    public String getMacAdresi() {
        return macAdresi;
    }

    public int getVersiyon() {
        return Versiyon;
    }

    public boolean isYuklemIstegindenMiYuklendi() {
        return YuklemIstegindenMiYuklendi;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public void setCihazAdi(String cihazAdi) {
        this.cihazAdi = cihazAdi;
    }

    public void setIpAdresi(String ipAdresi) {
        this.ipAdresi = ipAdresi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public void setIslemTipi(int islemTipi) {
        this.islemTipi = islemTipi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciAdiSoyadi(String kullaniciAdiSoyadi) {
        this.kullaniciAdiSoyadi = kullaniciAdiSoyadi;
    }

    public void setMacAdresi(String macAdresi) {
        this.macAdresi = macAdresi;
    }

    public void setVersiyon(int versiyon) {
        Versiyon = versiyon;
    }

    public void setYuklemIstegindenMiYuklendi(boolean yuklemIstegindenMiYuklendi) {
        YuklemIstegindenMiYuklendi = yuklemIstegindenMiYuklendi;
    }
}
