/*
 * Record kept in clsKartBilgileri.KartaEklenenEtiketler. All six fields are Strings with plain
 * getters and setters.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsKartaEklenenEtiketler
{
    public String ID;
    /**
     * The card link here is named KartID, while clsKartaEklenenDosyalar and
     * clsKartaAtananKullanicilar use KartRef, so code copying between them must map the names.
     */
    public String KartID;
    public String PanoEtiketleriRef;
    /**
     * Kept as received; nothing in this class parses or checks it.
     */
    public String Renk;
    public String Adi;
    public String Tarih;

    public String getAdi() {
        return Adi;
    }

    public String getID() {
        return ID;
    }

    public String getKartID() {
        return KartID;
    }

    public String getPanoEtiketleriRef() {
        return PanoEtiketleriRef;
    }

    public String getRenk() {
        return Renk;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartID(String kartID) {
        KartID = kartID;
    }

    public void setPanoEtiketleriRef(String panoEtiketleriRef) {
        PanoEtiketleriRef = panoEtiketleriRef;
    }

    public void setRenk(String renk) {
        Renk = renk;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

}
