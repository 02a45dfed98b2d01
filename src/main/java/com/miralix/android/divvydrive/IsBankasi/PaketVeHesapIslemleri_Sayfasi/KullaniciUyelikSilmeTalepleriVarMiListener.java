/*
 * Receives the parsed boolean result of the membership-deletion-request check.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;

public interface KullaniciUyelikSilmeTalepleriVarMiListener {
    void onResponse(clsBoolSonucMain response);
}
