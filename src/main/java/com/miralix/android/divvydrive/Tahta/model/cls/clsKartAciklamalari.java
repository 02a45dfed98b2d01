/*
 * Plain data holder for one entry kept in clsKartBilgileri.KartaEklenenAciklamalar. Every field is
 * a public String, reachable directly or through a matching getter and setter that only read or
 * assign.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsKartAciklamalari
{
    public String ID;
    public String KartRef;
    public String Aciklama;
    public String KullaniciRef;
    /**
     * Tarih is kept as the raw String it was given, so no date parsing or format check happens in
     * this class.
     */
    public String Tarih;

    public String YanitID;

    public String getAciklama() {
        return Aciklama;
    }

    public String getID() {
        return ID;
    }

    public String getKartRef() {
        return KartRef;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public String getTarih() {
        return Tarih;
    }
    public String getYanitID() {
        return YanitID;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartRef(String kartRef) {
        KartRef = kartRef;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setYanitID(String p_YanitID) {
        YanitID = p_YanitID;
    }

}
