/*
 * Result holder pairing a long ID with a boolean outcome and a message string, read and written
 * through plain accessors.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class clsBoolSonucMain {
    private long ID;
    /**
     * Sonuc is false until set.
     */
    private boolean Sonuc;
    private String Mesaj;

    public long getID() {
        return ID;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setSonuc(boolean sonucValue) {
        this.Sonuc = sonucValue;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }
}
