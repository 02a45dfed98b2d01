package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;

import java.util.List;

/**
 * Callbacks of the package and account tasks; each runs on the main thread from onPostExecute and
 * may get null when the call failed.
 */
public interface MusteriHesapPaketListeners {

    /**
     * Null when the summary could not be read.
     */
    interface KullaniciOdemeBilgileriOzetGetirListener {
        void onResponse(clsKullaniciOdemeBilgileriOzet response);
    }

    interface KullanicininAbonelikBilgileriAktifKaydiniGetirListener {
        void onResponse(clsKullaniciAbonelikBilgileri response);
    }

    /**
     * From MusteriHesaplariGetirTask this gets an empty list, not null, when nothing came back.
     */
    interface MusteriHesaplariGetirListener {
        void onResponse(List<IsBankMusteriHesabiData> list);
    }

    interface UrunDetayListesiGetirListener {
        void onResponse(List<IsBankUrunDetay> list);
    }
}
