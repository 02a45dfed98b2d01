/*
 * A result object with a text, an ID string and a boolean flag; its fields are private, so the
 * getters and setters are the only way in.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

public class clsPanoKaydetSonuc {
    private String Mesaj;
    private String PanoID;
    /**
     * Defaults to false, so a flag never set reads as false from isSonuc.
     */
    private boolean Sonuc;

    public String getMesaj() {
        return Mesaj;
    }

    public String getPanoID() {
        return PanoID;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public void setPanoID(String panoID) {
        PanoID = panoID;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }
}
