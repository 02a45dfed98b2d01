/*
 * Mutable parameter bag of strings and enum values, each with a plain getter and setter that only
 * read or write its field. With no SerializedName annotations, a Gson conversion would use the
 * capitalized field names themselves as keys.
 */
package com.miralix.android.divvydrive.Model;

import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramKullaniciAdiSfrDogruMuParam
{
    /**
     * These public fields are reachable directly as well as through their accessors, so they can
     * change without a setter call.
     */
    public String KullaniciAdi, Sfr;
    public clsEnumsDiller Dil;

    /**
     * Inside this class the names ClientTipi and IslemKanalTipi denote both these fields and the
     * enum types; where an expression is expected the field wins, so enum constants need the full
     * package name here.
     */
    private ClientTipi ClientTipi;
    private IslemKanalTipi IslemKanalTipi;
    private String UygulamaVersiyonu;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getSfr() {
        return Sfr;
    }

    public void setSfr(String sfr) {
        Sfr = sfr;
    }

    private String ClientID;

    public com.miralix.android.divvydrive.Model.ClientTipi getClientTipi() {
        return ClientTipi;
    }

    public void setClientTipi(com.miralix.android.divvydrive.Model.ClientTipi clientTipi) {
        ClientTipi = clientTipi;
    }

    public IslemKanalTipi getIslemKanalTipi() {
        return IslemKanalTipi;
    }

    public void setIslemKanalTipi(IslemKanalTipi islemKanalTipi) {
        IslemKanalTipi = islemKanalTipi;
    }

    private String DogrulamaKodu;

    public String getDogrulamaKodu() {
        return DogrulamaKodu;
    }

    public void setDogrulamaKodu(String dogrulamaKodu) {
        DogrulamaKodu = dogrulamaKodu;
    }

    public String getUygulamaVersiyonu() {
        return UygulamaVersiyonu;
    }

    public void setUygulamaVersiyonu(String uygulamaVersiyonu) {
        UygulamaVersiyonu = uygulamaVersiyonu;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }
}
