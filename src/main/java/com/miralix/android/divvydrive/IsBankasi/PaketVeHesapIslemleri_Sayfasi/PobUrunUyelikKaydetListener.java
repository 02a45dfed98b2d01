package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

/**
 * Receives the raw answer of PobUrunUyelikKaydet ({"Sonuc":1,...} on success).
 */
public interface PobUrunUyelikKaydetListener {
    /**
     * Raw JSON text; the receiver reads Sonuc itself.
     */
    void onSuccess(String response);
}
