/*
 * Callback that receives the clsSonucBool result of the overdue membership payment task.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;

public interface PobUrunUyelikGecikmisOdemeYapListener {
    void onResponse(clsSonucBool sonucBool);
}
