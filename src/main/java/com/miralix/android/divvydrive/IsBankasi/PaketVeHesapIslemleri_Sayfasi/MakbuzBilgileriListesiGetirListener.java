package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;

import java.util.List;

/**
 * Receives the receipts MakbuzBilgileriListesiGetir loaded (called only for a non-empty list).
 */
public interface MakbuzBilgileriListesiGetirListener {
    /**
     * The list is never empty here, so implementations need no empty-list branch.
     */
    void onSuccess(List<clsMakbuzBilgileri> list);
}
