/*
 * Holds one folder record decoded by Gson from JSON, with each key mapped through @SerializedName
 * onto a public field. Callers may read or write these fields directly as well as through the
 * getter and setter pairs. The folder's permissions arrive as a nested KlasorYetkileri object, a
 * type resolved from this same package since it is not imported. No method does more than read or
 * assign one field.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the user record, the fields are public, so the accessors are optional. Any code holding
 * an instance can change it without going through a setter.
 */
public class OzelKlasorBilgileri {

    @SerializedName("OlusturmaTarihi")
    public String olusturmaTarihi;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds: a String, Double, Boolean, List,
     * LinkedTreeMap or null.
     */
    @SerializedName("ErisimSifresi")
    public Object erisimSifresi;

    @SerializedName("ArsivGruplariRef")
    public String arsivGruplariRef;
    @SerializedName("IslemZamani")
    public String islemZamani;
    /**
     * The ID types are mixed. This ID and the group IDs are Strings, while the parent ID, quota,
     * group ref and creator ref are ints that default to 0 when absent.
     */
    @SerializedName("ID")
    public String iD;
    @SerializedName("UstID")
    public int ustID;
    @SerializedName("UstKlasorAdi")
    public String ustKlasorAdi;
    @SerializedName("GrupID")
    public String grupID;
    /**
     * An int, so a missing key reads as 0. A value beyond the int range or with a fraction makes
     * Gson fail the decode.
     */
    @SerializedName("MaksimumKota")
    public int maksimumKota;
    /**
     * Primitive booleans read as false when the key is absent or null.
     */
    @SerializedName("Silindi")
    public boolean silindi;
    @SerializedName("KlasorYetkileri")
    public KlasorYetkileri klasorYetkileri;
    @SerializedName("HizmetAlinacakSunucuAdresi")
    public Object hizmetAlinacakSunucuAdresi;
    @SerializedName("KaydiOlusturanKullaniciRef")
    public int kaydiOlusturanKullaniciRef;
    @SerializedName("PaylasildiMi")
    public boolean paylasildiMi;
    @SerializedName("KlasorAdi")
    public String klasorAdi;
    @SerializedName("UstGrupId")
    public String ustGrupId;
    @SerializedName("GrupRef")
    public int grupRef;
    public Object clsTicket;

    public String getArsivGruplariRef() {
        return arsivGruplariRef;
    }

    public Object getClsTicket() {
        return clsTicket;
    }

    public Object getErisimSifresi() {
        return erisimSifresi;
    }

    public String getGrupID() {
        return grupID;
    }

    public int getGrupRef() {
        return grupRef;
    }

    public Object getHizmetAlinacakSunucuAdresi() {
        return hizmetAlinacakSunucuAdresi;
    }

    public String getIslemZamani() {
        return islemZamani;
    }

    public int getKaydiOlusturanKullaniciRef() {
        return kaydiOlusturanKullaniciRef;
    }

    public String getKlasorAdi() {
        return klasorAdi;
    }

    public KlasorYetkileri getKlasorYetkileri() {
        return klasorYetkileri;
    }

    public int getMaksimumKota() {
        return maksimumKota;
    }

    public String getOlusturmaTarihi() {
        return olusturmaTarihi;
    }

    public String getUstGrupId() {
        return ustGrupId;
    }

    public int getUstID() {
        return ustID;
    }

    public String getUstKlasorAdi() {
        return ustKlasorAdi;
    }

    /**
     * The getter and setter names follow the field spelling iD, not the JSON key "ID".
     */
    public String getiD() {
        return iD;
    }

    public boolean isPaylasildiMi() {
        return paylasildiMi;
    }

    public boolean isSilindi() {
        return silindi;
    }

    public void setArsivGruplariRef(String arsivGruplariRef) {
        this.arsivGruplariRef = arsivGruplariRef;
    }

    public void setClsTicket(Object clsTicket) {
        this.clsTicket = clsTicket;
    }

    public void setErisimSifresi(Object erisimSifresi) {
        this.erisimSifresi = erisimSifresi;
    }

    public void setGrupID(String grupID) {
        this.grupID = grupID;
    }

    public void setGrupRef(int grupRef) {
        this.grupRef = grupRef;
    }

    public void setHizmetAlinacakSunucuAdresi(Object hizmetAlinacakSunucuAdresi) {
        this.hizmetAlinacakSunucuAdresi = hizmetAlinacakSunucuAdresi;
    }

    public void setIslemZamani(String islemZamani) {
        this.islemZamani = islemZamani;
    }

    public void setKaydiOlusturanKullaniciRef(int kaydiOlusturanKullaniciRef) {
        this.kaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public void setKlasorYetkileri(KlasorYetkileri klasorYetkileri) {
        this.klasorYetkileri = klasorYetkileri;
    }

    public void setMaksimumKota(int maksimumKota) {
        this.maksimumKota = maksimumKota;
    }

    public void setOlusturmaTarihi(String olusturmaTarihi) {
        this.olusturmaTarihi = olusturmaTarihi;
    }

    public void setPaylasildiMi(boolean paylasildiMi) {
        this.paylasildiMi = paylasildiMi;
    }

    public void setSilindi(boolean silindi) {
        this.silindi = silindi;
    }

    public void setUstGrupId(String ustGrupId) {
        this.ustGrupId = ustGrupId;
    }

    public void setUstID(int ustID) {
        this.ustID = ustID;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        this.ustKlasorAdi = ustKlasorAdi;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }
}
