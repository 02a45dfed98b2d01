/*
 * Bundles two lists with plain getters and setters; the setters keep the given list reference, and
 * both fields stay null until set.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import java.util.List;

public class clsPanoSilinmisOgeler {
    public List<clsKartBilgileri> SilinmisKartlar;
    public List<clsListeler> SilinmisListeler;

    public List<clsKartBilgileri> getSilinmisKartlar() {
        return SilinmisKartlar;
    }

    public List<clsListeler> getSilinmisListeler() {
        return SilinmisListeler;
    }

    public void setSilinmisKartlar(List<clsKartBilgileri> silinmisKartlar) {
        SilinmisKartlar = silinmisKartlar;
    }

    public void setSilinmisListeler(List<clsListeler> silinmisListeler) {
        SilinmisListeler = silinmisListeler;
    }
}
