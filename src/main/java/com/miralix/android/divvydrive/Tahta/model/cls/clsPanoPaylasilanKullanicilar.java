/*
 * A record of ten public fields with getters and setters that store values unchanged. It holds
 * references both as strings (PanoRef, LDAPNesneleriRef) and as whole objects (PanoBilgileri,
 * Kullanici, PanoSahibi), and nothing here keeps a string reference matching its object. The three
 * boolean flags default to false until set.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsPanoPaylasilanKullanicilar {
    public boolean Duzenleyebilir;
    public String ID;
    /**
     * Kullanici and PanoSahibi share the type clsKullanici and may point at the same object or at
     * different ones; this class does not compare them.
     */
    public clsKullanici Kullanici;
    public String LDAPNesneleriRef;
    /**
     * Holds the full clsPanoBilgileri object, while PanoRef below holds a string; setting one
     * leaves the other as it was.
     */
    public clsPanoBilgileri PanoBilgileri;
    public String PanoRef;
    public clsKullanici PanoSahibi;
    public boolean Paylasabilir;
    public String Tarih;
    public boolean Yonetebilir;

    public String getID() {
        return ID;
    }

    public clsKullanici getKullanici() {
        return Kullanici;
    }

    public String getLDAPNesneleriRef() {
        return LDAPNesneleriRef;
    }

    public clsPanoBilgileri getPanoBilgileri() {
        return PanoBilgileri;
    }

    public String getPanoRef() {
        return PanoRef;
    }

    public clsKullanici getPanoSahibi() {
        return PanoSahibi;
    }

    public String getTarih() {
        return Tarih;
    }

    public boolean isDuzenleyebilir() {
        return Duzenleyebilir;
    }

    public boolean isPaylasabilir() {
        return Paylasabilir;
    }

    public boolean isYonetebilir() {
        return Yonetebilir;
    }

    public void setDuzenleyebilir(boolean duzenleyebilir) {
        Duzenleyebilir = duzenleyebilir;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKullanici(clsKullanici kullanici) {
        Kullanici = kullanici;
    }

    public void setLDAPNesneleriRef(String LDAPNesneleriRef) {
        this.LDAPNesneleriRef = LDAPNesneleriRef;
    }

    public void setPanoBilgileri(clsPanoBilgileri panoBilgileri) {
        PanoBilgileri = panoBilgileri;
    }

    public void setPanoRef(String panoRef) {
        PanoRef = panoRef;
    }

    public void setPanoSahibi(clsKullanici panoSahibi) {
        PanoSahibi = panoSahibi;
    }

    public void setPaylasabilir(boolean paylasabilir) {
        Paylasabilir = paylasabilir;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setYonetebilir(boolean yonetebilir) {
        Yonetebilir = yonetebilir;
    }
}
