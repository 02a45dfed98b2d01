/*
 * Holds one notification as parsed from the service reply; BildirimlerListesiAdapter and
 * BildirimlerFragment read it. Fields are package-private and have plain getters and setters that
 * do no checks.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import com.miralix.android.divvydrive.User;

public class Notification {

    /**
     * id is what BildirimOkundu sends to mark the item read; KlasorYadaDosyaAdi fills the {0} or
     * the second format slot of the row message.
     */
    String siraNo , id ,gondermeTarihi, KlasorYadaDosyaAdi, mesaj;
    /**
     * Compared with clsEnumsBildirimTurleri values to pick the row icon and text.
     */
    int bildirimTuru;
    /**
     * Read state kept as text; the adapter treats only the exact string false as unread.
     */
    String okunduMu;
    /**
     * Used only for the in-organization share type, where its getAdiSoyadi fills the message.
     */
    User user;

    public int getBildirimTuru() {
        return bildirimTuru;
    }

    public String getGondermeTarihi() {
        return gondermeTarihi;
    }

    public String getId() {
        return id;
    }

    public String getKlasorYadaDosyaAdi() {
        return KlasorYadaDosyaAdi;
    }

    public String getMesaj() {
        return mesaj;
    }

    public String getOkunduMu() {
        return okunduMu;
    }

    public String getSiraNo() {
        return siraNo;
    }

    public User getUser() {
        return user;
    }

    public void setBildirimTuru(int bildirimTuru) {
        this.bildirimTuru = bildirimTuru;
    }

    public void setGondermeTarihi(String gondermeTarihi) {
        this.gondermeTarihi = gondermeTarihi;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKlasorYadaDosyaAdi(String klasorYadaDosyaAdi) {
        KlasorYadaDosyaAdi = klasorYadaDosyaAdi;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public void setOkunduMu(String okunduMu) {
        this.okunduMu = okunduMu;
    }

    public void setSiraNo(String siraNo) {
        this.siraNo = siraNo;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
