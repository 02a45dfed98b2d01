package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;

/**
 * Callback for HesapKapatTask; onResponse runs on the UI thread from onPostExecute and always gets
 * a non-null model.
 */
public interface HesapKapatListener
{
    /**
     * Bu method istekten sonra döner
     * @param model Servisten dönen sonuç
     */
    void onResponse(clsBoolSonucMain model);
}
