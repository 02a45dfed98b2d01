/*
 * Result holder for a ticket-start call: a boolean outcome plus message, service-address,
 * user-name and OzelTicket strings. The accessors only assign and return, so no value is derived
 * from another.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class clsDivvyDriveTicketAlBaslatmaSonuc {
    /**
     * Sonuc starts false and the four strings start null, so any field whose setter was not called
     * reads back as false or null.
     */
    private boolean Sonuc;
    private String Mesaj;
    private String KullanicininHizmetAlacagiServisAdresi;
    private String KullaniciAdi;
    private String OzelTicket;

    public boolean isSonuc() {
        return Sonuc;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public String getKullanicininHizmetAlacagiServisAdresi() {
        return KullanicininHizmetAlacagiServisAdresi;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getOzelTicket() {
        return OzelTicket;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public void setKullanicininHizmetAlacagiServisAdresi(String kullanicininHizmetAlacagiServisAdresi) {
        KullanicininHizmetAlacagiServisAdresi = kullanicininHizmetAlacagiServisAdresi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setOzelTicket(String ozelTicket) {
        OzelTicket = ozelTicket;
    }
}
