/*
 * Holds one list's data: String ID, Adi, PanoBilgileriRef and Tarih, a ListeDurumlari state, an
 * int SiraNo and the clsKartBilgileri cards it contains. Every field is public and mirrored by
 * getters and setters that only read or assign.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;

import java.util.List;

/***
 * Liste Bilgilerini iceren class.
 */
public class clsListeler
{
    public String ID;
    public String Adi;
    public String PanoBilgileriRef;
    /**
     * Null until setDurumu is called.
     */
    public ListeDurumlari Durumu;
    /**
     * Starts at 0. Nothing here keeps lists' numbers unique or in sequence.
     */
    public int SiraNo = 0 ;
    /**
     * Null until set. Each card carries its own ListelerRef, and this class does not update it
     * when cards are added or the list is replaced.
     */
    public List<clsKartBilgileri> KartBilgileri;
    public String Tarih;

    public String getAdi() {
        return Adi;
    }

    public ListeDurumlari getDurumu() {
        return Durumu;
    }

    public String getID() {
        return ID;
    }

    /**
     * Returns the stored list itself, so sorting or editing it changes this list's cards.
     */
    public List<clsKartBilgileri> getKartBilgileri() {
        return KartBilgileri;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public int getSiraNo() {
        return SiraNo;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setDurumu(ListeDurumlari durumu) {
        Durumu = durumu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKartBilgileri(List<clsKartBilgileri> kartBilgileri) {
        KartBilgileri = kartBilgileri;
    }

    public void setPanoBilgileriRef(String panoBilgileriRef) {
        PanoBilgileriRef = panoBilgileriRef;
    }

    public void setSiraNo(int siraNo) {
        SiraNo = siraNo;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }
}
