/*
 * A record of eight public fields with getters and setters that store values unchanged. Islem is
 * typed by the TahtaLoglariIslemleri enum, while Modul is a plain int with no range checked here.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;

public class clsTahtaLoglari {
    public String Adi;
    public String AdiSoyadi;
    public String ID;
    public TahtaLoglariIslemleri Islem;
    public String KullaniciRef;
    /**
     * Starts at 0 and accepts any int, including negatives; no constant or check here restricts
     * it.
     */
    public int Modul;
    /**
     * A String ID, and nothing here links it to a particular record type; the same field is used
     * whatever Islem holds.
     */
    public String TahtaNesneID;
    /**
     * Kept as a String, so no date format or parsing is enforced here; sorting these by value
     * compares text, not time.
     */
    public String Tarih;

    public String getAdi() {
        return Adi;
    }

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public String getID() {
        return ID;
    }

    public TahtaLoglariIslemleri getIslem() {
        return Islem;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public int getModul() {
        return Modul;
    }

    public String getTahtaNesneID() {
        return TahtaNesneID;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIslem(TahtaLoglariIslemleri islem) {
        Islem = islem;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public void setModul(int modul) {
        Modul = modul;
    }

    public void setTahtaNesneID(String tahtaNesneID) {
        TahtaNesneID = tahtaNesneID;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
