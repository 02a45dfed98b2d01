package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;

import java.util.List;

/**
 * Receives the stored card (a list of at most one; empty when the call failed).
 */
public interface PobKrediKartiBilgileriGetirListener {
    /**
     * An empty list stands for a failed call; check the size before get(0).
     */
    void onSuccess(List<PobKartBilgileri> list);
}
