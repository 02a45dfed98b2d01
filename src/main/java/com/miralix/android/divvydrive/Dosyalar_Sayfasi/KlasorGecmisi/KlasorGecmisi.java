/*
 * Mutable record for one folder history entry, with a getter and a setter per field and no other
 * logic. ConvertTypes.ParseJsonFolderHistory returns lists of these, and KlasorGecmisiAdapter
 * reads them into list rows.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi;

public class KlasorGecmisi {

    private String grupAdi;
    private String kullaniciAdi;
    private String kullaniciAdiSoyadi;
    private String ipAdresi;
    private String macAdresi;
    private String bilgisayarAdi;
    private String islemTarihi;
    private String ustKlasorAdi;
    private String klasorAdi;
    /**
     * Numeric action code. The adapter turns it into text, gives "0" through "7" a label each and
     * shows an empty string for any other value.
     */
    private int klasorIslemTipi;

    /**
     * Fields start as null and 0 until they are set. An entry whose action code is never set
     * therefore reads as code 0, which the adapter shows with the recovery label.
     */
    public KlasorGecmisi() {

    }

    //region Getters...
    public String getGrupAdi() {
        return grupAdi;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getKullaniciAdiSoyadi() {
        return kullaniciAdiSoyadi;
    }

    public String getIpAdresi() {
        return ipAdresi;
    }

    public String getMacAdresi() {
        return macAdresi;
    }

    public String getBilgisayarAdi() {
        return bilgisayarAdi;
    }

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public String getUstKlasorAdi() {
        return ustKlasorAdi;
    }

    public String getKlasorAdi() {
        return klasorAdi;
    }

    public int getKlasorIslemTipi() {
        return klasorIslemTipi;
    }
    //endregion
    //region Setters...

    public void setGrupAdi(String grupAdi) {
        this.grupAdi = grupAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciAdiSoyadi(String kullaniciAdiSoyadi) {
        this.kullaniciAdiSoyadi = kullaniciAdiSoyadi;
    }

    public void setIpAdresi(String ipAdresi) {
        this.ipAdresi = ipAdresi;
    }

    public void setMacAdresi(String macAdresi) {
        this.macAdresi = macAdresi;
    }

    public void setBilgisayarAdi(String bilgisayarAdi) {
        this.bilgisayarAdi = bilgisayarAdi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        this.ustKlasorAdi = ustKlasorAdi;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public void setKlasorIslemTipi(int klasorIslemTipi) {
        this.klasorIslemTipi = klasorIslemTipi;
    }
    //endregion
}
