/*
 * Record kept in clsKartBilgileri.KartaAtananKullanicilar. It holds String values for its own ID,
 * the card's ID, a user reference, AdiSoyadi and Tarih, with plain getters and setters.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsKartaAtananKullanicilar
{
    public String ID;
    // Bu ID, ilgili karta ait ID bilgisini iceriyor.
    public String KartRef;
    /**
     * A String here, while clsKartProjeBilgileri holds KullaniciRef as a long, so comparing the
     * two needs a conversion.
     */
    public String KullaniciRef;
    public String AdiSoyadi;
    public String Tarih;

    public String getAdiSoyadi() {
        return AdiSoyadi;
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

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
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
}
