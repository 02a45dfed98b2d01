/*
 * Carries one record made of string identifiers and names, two boolean flags, an int, a
 * clsDosyaYetkileri object and a Ticket, with a getter and a setter for each field and no logic of
 * its own. Every field is public, so callers can read or write it directly as well as through the
 * accessors, and both paths touch the same storage. Nothing is validated or derived here: unset
 * strings and objects stay null, the flags stay false and the int stays 0 until something assigns
 * them.
 */
package com.miralix.android.divvydrive.Arsiv.model;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaYetkileri;
import com.miralix.android.divvydrive.Ticket;

public class clsKlasorSema {

    /**
     * Because the fields are public, code that reads ArsivGruplariRef directly and code that calls
     * getArsivGruplariRef see the same value; renaming a field changes the public surface, not
     * only the accessor.
     */
    public String ArsivGruplariRef;
    public String GrupID;
    public String GrupRef;
    public String ID;
    /**
     * IslemZamani and OlusturmaTarihi are kept as raw strings; no parsing or format check happens
     * in this class.
     */
    public String IslemZamani;
    public String KaydiOlusturanKullaniciRef;
    /**
     * Both boolean flags default to false until a setter or a direct write changes them.
     */
    public boolean PaylasildiMi;
    public boolean Silindi;
    public String UstGrupId;
    public String UstID;
    public String HizmetAlinacakSunucuAdresi;
    public String ErisimSifresi;
    /**
     * Defaults to 0 when never assigned, so a stored 0 cannot be told apart from an unset value.
     */
    public int MaksimumKota;
    public String KlasorAdi;
    public String UstKlasorAdi;
    public String OlusturmaTarihi;
    /**
     * The setter stores the passed reference itself, so later changes made through that object are
     * seen here too.
     */
    public clsDosyaYetkileri KlasorYetkileri;
    public Ticket clsTicket;


    public String getArsivGruplariRef() {
        return ArsivGruplariRef;
    }

    public Ticket getClsTicket() {
        return clsTicket;
    }

    public String getErisimSifresi() {
        return ErisimSifresi;
    }

    public String getGrupID() {
        return GrupID;
    }

    public String getGrupRef() {
        return GrupRef;
    }

    public String getHizmetAlinacakSunucuAdresi() {
        return HizmetAlinacakSunucuAdresi;
    }

    public String getID() {
        return ID;
    }

    public String getIslemZamani() {
        return IslemZamani;
    }

    public String getKaydiOlusturanKullaniciRef() {
        return KaydiOlusturanKullaniciRef;
    }

    public String getKlasorAdi() {
        return KlasorAdi;
    }

    public clsDosyaYetkileri getKlasorYetkileri() {
        return KlasorYetkileri;
    }

    public int getMaksimumKota() {
        return MaksimumKota;
    }

    public String getOlusturmaTarihi() {
        return OlusturmaTarihi;
    }

    public String getUstGrupId() {
        return UstGrupId;
    }

    public String getUstID() {
        return UstID;
    }

    public String getUstKlasorAdi() {
        return UstKlasorAdi;
    }

    public boolean isPaylasildiMi() {
        return PaylasildiMi;
    }

    public boolean isSilindi() {
        return Silindi;
    }

    public void setArsivGruplariRef(String arsivGruplariRef) {
        ArsivGruplariRef = arsivGruplariRef;
    }

    public void setClsTicket(Ticket clsTicket) {
        this.clsTicket = clsTicket;
    }

    public void setErisimSifresi(String erisimSifresi) {
        ErisimSifresi = erisimSifresi;
    }

    public void setGrupID(String grupID) {
        GrupID = grupID;
    }

    public void setGrupRef(String grupRef) {
        GrupRef = grupRef;
    }

    public void setHizmetAlinacakSunucuAdresi(String hizmetAlinacakSunucuAdresi) {
        HizmetAlinacakSunucuAdresi = hizmetAlinacakSunucuAdresi;
    }

    /**
     * The parameter has the same name as the field, so this.ID is required here; the other setters
     * take differently cased parameter names and assign the field without this.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIslemZamani(String islemZamani) {
        IslemZamani = islemZamani;
    }

    public void setKaydiOlusturanKullaniciRef(String kaydiOlusturanKullaniciRef) {
        KaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef;
    }

    public void setKlasorAdi(String klasorAdi) {
        KlasorAdi = klasorAdi;
    }

    public void setKlasorYetkileri(clsDosyaYetkileri klasorYetkileri) {
        KlasorYetkileri = klasorYetkileri;
    }

    public void setMaksimumKota(int maksimumKota) {
        MaksimumKota = maksimumKota;
    }

    public void setOlusturmaTarihi(String olusturmaTarihi) {
        OlusturmaTarihi = olusturmaTarihi;
    }

    public void setPaylasildiMi(boolean paylasildiMi) {
        PaylasildiMi = paylasildiMi;
    }

    public void setSilindi(boolean silindi) {
        Silindi = silindi;
    }

    public void setUstGrupId(String ustGrupId) {
        UstGrupId = ustGrupId;
    }

    public void setUstID(String ustID) {
        UstID = ustID;
    }

    public void setUstKlasorAdi(String ustKlasorAdi) {
        UstKlasorAdi = ustKlasorAdi;
    }
}
