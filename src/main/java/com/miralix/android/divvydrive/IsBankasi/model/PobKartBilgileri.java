package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * The card the user stored for card payments (PobKartBilgileriGetir). MaskedCreditCard is the
 * text "null" when no card is stored.
 */
public class PobKartBilgileri {
    private String ID;
    private boolean AktifMi;
    /**
     * Shown as it is by PobKartBilgisiAdapter.
     */
    private String KayitTarihi;
    private String KullaniciAdi;
    /**
     * Compare with the text "null" as well as with a Java null.
     */
    private String MaskedCreditCard;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setAktifMi(boolean aktifMi) {
        AktifMi = aktifMi;
    }

    public String getKayitTarihi() {
        return KayitTarihi;
    }

    public void setKayitTarihi(String kayitTarihi) {
        KayitTarihi = kayitTarihi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getMaskedCreditCard() {
        return MaskedCreditCard;
    }

    public void setMaskedCreditCard(String maskedCreditCard) {
        MaskedCreditCard = maskedCreditCard;
    }
}
