/*
 * Mutable holder pairing a LinklerRef string with an int type code and a String value, read and
 * written through plain accessors with no checks.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi.model;

public class clsLinklerEkGuvenlik {

    private String LinklerRef;
    private int Tur; // clsEnumsLinklerEkGuvenlikTur deger olacak
    private String Deger;

    public clsLinklerEkGuvenlik() {
    }

    public String getDeger() {
        return Deger;
    }

    /**
     * The accessor pair is named EkGuvenlikTur although the field is Tur. Any int is stored, even
     * one outside the enum's 0 to 2 codes.
     */
    public int getEkGuvenlikTur() {
        return Tur;
    }

    public String getLinklerRef() {
        return LinklerRef;
    }

    public void setDeger(String deger) {
        Deger = deger;
    }

    public void setEkGuvenlikTur(int tur) {
        Tur = tur;
    }

    public void setLinklerRef(String linklerRef) {
        LinklerRef = linklerRef;
    }
}
