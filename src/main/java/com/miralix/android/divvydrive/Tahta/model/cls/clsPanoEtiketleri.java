/*
 * Holds one record of five String fields with getters and setters, and offers two constructors: an
 * empty one that leaves every field null, and one that fills the ID itself.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import java.util.UUID;

public class clsPanoEtiketleri {
    public String Adi;
    public String ID;
    public String PanoBilgileriRef;
    public String Renk;
    public String Tarih;

    public clsPanoEtiketleri() {
    }

    /**
     * Generates a fresh random UUID string for ID, so two objects built here with equal arguments
     * still get different IDs; PanoBilgileriRef and Tarih stay null.
     */
    public clsPanoEtiketleri(String renk, String adi) {
        ID = UUID.randomUUID().toString();
        Adi = adi;
        Renk = renk;
    }

    public String getAdi() {
        return Adi;
    }

    public String getID() {
        return ID;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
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

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }

    public void setRenk(String renk) {
        Renk = renk;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
