package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.Model.clsBoolSonuc;

/**
 * Receives the result of paying an overdue amount from a bank account (never null).
 */
public interface IUrunUyelikGecikmisOdemeYap {
    /**
     * sonuc is never null, so read its result instead of checking for null.
     */
    void onSuccess(clsBoolSonuc sonuc);
}
