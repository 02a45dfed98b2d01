package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;

/**
 * Receives the bank customer's details, or the error text when they could not be read.
 */
public interface IsBankasiKullaniciBilgileriGetirListener {
    void onFinish(IsBankasiKullaniciBilgileri kullaniciBilgileri);

    /**
     * Called instead of onFinish. error is the failure text, not an exception.
     */
    void onError(String error);
}
