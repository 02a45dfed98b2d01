/*
 * Holds one user who can access a folder: an id, an email, a full name, a title and a profile
 * image string, each with a getter and a setter.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar;

public class KlasoreErisebilenKullanicilar {

    private int ID;
    private String email;
    private String adiSoyadi;
    private String unvani;
    /**
     * The adapter treats the literal text "null" or an empty string as no image; otherwise it
     * decodes the text after the first comma as Base64.
     */
    private String resim;

    public KlasoreErisebilenKullanicilar() {
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public String getEmail() {
        return email;
    }

    public int getID() {
        return ID;
    }

    public String getResim() {
        return resim;
    }

    public String getUnvani() {
        return unvani;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setID(int id) {
        ID = id;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public void setUnvani(String unvani) {
        this.unvani = unvani;
    }
}
