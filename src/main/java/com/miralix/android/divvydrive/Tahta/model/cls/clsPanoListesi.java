/*
 * Carries two lists plus a text and a boolean flag, all as public fields with plain getters and
 * setters. The two lists use different element types, clsPanoBilgileri and
 * clsPanoPaylasilanKullanicilar, so code reading both must handle them separately.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import java.util.List;

public class clsPanoListesi {
    public List<clsPanoBilgileri> KullanicininKendiPanolari;
    public List<clsPanoPaylasilanKullanicilar> KullaniciyaPaylasilanPanolar;
    public String Mesaj;
    /**
     * A primitive boolean, so it is false until set, and no setter here ties it to whether the
     * lists are empty or null.
     */
    public boolean Sonuc;

    public List<clsPanoBilgileri> getKullanicininKendiPanolari() {
        return KullanicininKendiPanolari;
    }

    public List<clsPanoPaylasilanKullanicilar> getKullaniciyaPaylasilanPanolar() {
        return KullaniciyaPaylasilanPanolar;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public boolean isSonuc() {
        return Sonuc;
    }

    public void setKullanicininKendiPanolari(List<clsPanoBilgileri> kullanicininKendiPanolari) {
        KullanicininKendiPanolari = kullanicininKendiPanolari;
    }

    public void setKullaniciyaPaylasilanPanolar(List<clsPanoPaylasilanKullanicilar> kullaniciyaPaylasilanPanolar) {
        KullaniciyaPaylasilanPanolar = kullaniciyaPaylasilanPanolar;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public void setSonuc(boolean sonuc) {
        Sonuc = sonuc;
    }
}
