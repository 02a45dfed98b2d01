/*
 * Aggregates one record together with seven lists of related records into a single object, each
 * reachable through a public field or its getter and setter pair. The setters store the list
 * reference they are given, so the caller and this object share one list, and a later change made
 * through either is seen by both. No list is created here, so each field is null until set, and
 * callers must check for null before iterating.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import java.util.List;

public class clsPanoDetaylari {
    /**
     * Listeler and SilinmisListeler share the element type clsListeler, so the same kind of entry
     * can sit in either list; nothing here moves entries between them or stops one entry from
     * being in both.
     */
    public List<clsListeler> Listeler;
    public clsPanoBilgileri PanoBilgileri;
    public List<clsPanoEtiketleri> PanoEtiketleri;
    public List<clsPanoPaylasilanKullaniciLdapNesnesi> PanoPaylasilanKullaniciLdapNesnesi;
    public List<clsPanoPaylasilanKullanicilar> PanoPaylasilanKullanicilar;
    public List<clsPanoProjeBilgileri> PanoProjeBilgileri;
    /**
     * Same element type and name as the field in clsPanoSilinmisOgeler, but the two classes hold
     * separate references unless a caller assigns one list to both.
     */
    public List<clsKartBilgileri> SilinmisKartlar;
    public List<clsListeler> SilinmisListeler;

    public List<clsListeler> getListeler() {
        return Listeler;
    }

    public clsPanoBilgileri getPanoBilgileri() {
        return PanoBilgileri;
    }

    public List<clsPanoEtiketleri> getPanoEtiketleri() {
        return PanoEtiketleri;
    }

    public List<clsPanoPaylasilanKullaniciLdapNesnesi> getPanoPaylasilanKullaniciLdapNesnesi() {
        return PanoPaylasilanKullaniciLdapNesnesi;
    }

    public List<clsPanoPaylasilanKullanicilar> getPanoPaylasilanKullanicilar() {
        return PanoPaylasilanKullanicilar;
    }

    public List<clsPanoProjeBilgileri> getPanoProjeBilgileri() {
        return PanoProjeBilgileri;
    }

    public List<clsKartBilgileri> getSilinmisKartlar() {
        return SilinmisKartlar;
    }

    public List<clsListeler> getSilinmisListeler() {
        return SilinmisListeler;
    }

    public void setListeler(List<clsListeler> listeler) {
        Listeler = listeler;
    }

    public void setPanoBilgileri(clsPanoBilgileri panoBilgileri) {
        PanoBilgileri = panoBilgileri;
    }

    public void setPanoEtiketleri(List<clsPanoEtiketleri> panoEtiketleri) {
        PanoEtiketleri = panoEtiketleri;
    }

    public void setPanoPaylasilanKullaniciLdapNesnesi(List<clsPanoPaylasilanKullaniciLdapNesnesi> panoPaylasilanKullaniciLdapNesnesi) {
        PanoPaylasilanKullaniciLdapNesnesi = panoPaylasilanKullaniciLdapNesnesi;
    }

    public void setPanoPaylasilanKullanicilar(List<clsPanoPaylasilanKullanicilar> panoPaylasilanKullanicilar) {
        PanoPaylasilanKullanicilar = panoPaylasilanKullanicilar;
    }

    public void setPanoProjeBilgileri(List<clsPanoProjeBilgileri> panoProjeBilgileri) {
        PanoProjeBilgileri = panoProjeBilgileri;
    }

    public void setSilinmisKartlar(List<clsKartBilgileri> silinmisKartlar) {
        SilinmisKartlar = silinmisKartlar;
    }

    public void setSilinmisListeler(List<clsListeler> silinmisListeler) {
        SilinmisListeler = silinmisListeler;
    }
}
