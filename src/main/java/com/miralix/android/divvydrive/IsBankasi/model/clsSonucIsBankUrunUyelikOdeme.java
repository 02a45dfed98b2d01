package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * Answer of UrunUyelikGecikmisOdemeYap (Gson): whether the overdue amount was collected, and the
 * service's message.
 */
public class clsSonucIsBankUrunUyelikOdeme {
    /**
     * Also false when the answer lacks the key, since Gson leaves the default.
     */
    private boolean Sonuc;
    private String Mesaj;

    public boolean isSonuc() {
        return Sonuc;
    }

    public String getMesaj() {
        return Mesaj;
    }
}
