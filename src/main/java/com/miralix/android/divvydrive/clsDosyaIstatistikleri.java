/*
 * Holds the count and description for a single file type: a type code, its count and a text, all
 * set and read through plain accessors.
 */
package com.miralix.android.divvydrive;

public class clsDosyaIstatistikleri {
    //region Variables

    private int DosyaTuru;

    /**
     * Number of files of the given type; defaults to 0 until set.
     */
    private int Sayisi;

    //endregion

    private String Aciklama;


    //region Getter'lar

    public String getAciklama() {
        return Aciklama;
    }

    public int getDosyaTuru() {
        return DosyaTuru;
    }

    public int getSayisi() {
        return Sayisi;
    }

    //endregion

    //region Setter'lar

    public void setAciklama(String Aciklama) {
        this.Aciklama = Aciklama;
    }

    public void setDosyaTuru(int DosyaTuru) {
        this.DosyaTuru = DosyaTuru;
    }

    public void setSayisi(int Sayisi) {
        this.Sayisi = Sayisi;
    }

    //endregion


}
