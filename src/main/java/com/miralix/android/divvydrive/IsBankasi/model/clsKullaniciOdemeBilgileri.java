package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * The user's payment record (Gson, the server's field names), sent by the add/update payment
 * tasks and read by the payment get task. Dates are "yyyy-MM-dd" text.
 */
public class clsKullaniciOdemeBilgileri {
    /**
     * Gson writes these names as the JSON keys, capitals included.
     */
    private boolean AktifMi;
    private boolean BorcluMu;
    private String KullaniciAdi;
    /**
     * Sent as it is, so the caller must format it as "yyyy-MM-dd".
     */
    private String KullaniciTanimlamaTarihi;
    private String SonOdemeTarihi;

    public void setAktifMi(boolean aktifMi) {
        AktifMi = aktifMi;
    }

    public void setBorcluMu(boolean borcluMu) {
        BorcluMu = borcluMu;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciTanimlamaTarihi(String kullaniciTanimlamaTarihi) {
        KullaniciTanimlamaTarihi = kullaniciTanimlamaTarihi;
    }

    public void setSonOdemeTarihi(String sonOdemeTarihi) {
        SonOdemeTarihi = sonOdemeTarihi;
    }
}
