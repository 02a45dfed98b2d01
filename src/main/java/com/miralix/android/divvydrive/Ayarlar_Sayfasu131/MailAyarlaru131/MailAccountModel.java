package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

/**
 * Outgoing-server part of a mail account that SentMailSettingsFragment pre-fills its form from
 * (null / 0 = not set).
 */
public class MailAccountModel {

    private String GidenHost;
    private int GidenPort;
    /**
     * A Boolean field gives null rather than false when the field is absent. GidenPort reads 0 in
     * that case.
     */
    private Boolean GidenSsl;
    private String GidenKullaniciAdi;
    private String GidenSifre;

    public String getGidenHost() {
        return GidenHost;
    }

    public int getGidenPort() {
        return GidenPort;
    }

    public Boolean getGidenSsl() {
        return GidenSsl;
    }

    public String getGidenKullaniciAdi() {
        return GidenKullaniciAdi;
    }

    public String getGidenSifre() {
        return GidenSifre;
    }
}
