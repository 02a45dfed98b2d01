/*
 * Plain data holder for one note, with string id, title, content, user reference and date, each
 * read and written through its getter and setter.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model;

/**
 * There is no equals or hashCode override, so list lookups such as contains match only the same
 * instance.
 */
public class Notlar {

    private String ID, Baslik, NotIcerik, KullaniciRef, Tarih;

    public Notlar() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBaslik() {
        return Baslik;
    }

    public void setBaslik(String baslik) {
        Baslik = baslik;
    }

    public String getNotIcerik() {
        return NotIcerik;
    }

    public void setNotIcerik(String notIcerik) {
        NotIcerik = notIcerik;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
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
}
