/*
 * Builds one ViewPager page per entry of paketList. Each page shows the package's display name,
 * size and monthly price, or the free label for a free package. The page also shows the customer's
 * own price when musteriyeOzelPaketList has a package of the same size. The subscription info
 * decides whether the page is marked as current or offers a select button. That button reports the
 * page index, which refers back into paketList.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

/**
 * Pages of the package slider on PaketBilgisi_Fragment: one package per page with its name, size
 * and monthly price, the customer's own price when the bank offers one for that size, and a select
 * button that reports the page's position to the PaketSecimiListener. The package the user pays
 * for now (not the default plan) is marked as the current one.
 */
public class PaketBilgisiAdapter extends PagerAdapter {
    /**
     * paketList sets the number of pages and their order; positions passed to the listener are
     * indexes into this list.
     */
    private List<IsBankUrunDetay> paketList;
    /**
     * This list is only searched by safe size and never paged. A null list means no page shows a
     * special price.
     */
    private List<IsBankUrunDetay> musteriyeOzelPaketList;
    private Activity activity;
    private PaketBilgisi_Fragment.PaketSecimiListener listener;
    private clsKullaniciAbonelikBilgileri abonelikBilgileri;

    public PaketBilgisiAdapter(List<IsBankUrunDetay> paketList, List<IsBankUrunDetay> musteriyeOzelPaketList, Activity activity,
                               PaketBilgisi_Fragment.PaketSecimiListener listener, clsKullaniciAbonelikBilgileri abonelikBilgileri) {
        this.paketList = paketList;
        this.musteriyeOzelPaketList = musteriyeOzelPaketList;
        this.activity = activity;
        this.listener = listener;
        this.abonelikBilgileri = abonelikBilgileri;
    }

    @Override
    public int getCount() {
        return paketList == null ? 0 : paketList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own inflated view, which instantiateItem returns and
        // destroyItem removes.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.paket_bilgisi_item, container, false);
        IsBankUrunDetay paket = paketList.get(position);

        ((TextView) view.findViewById(R.id.paketAdi)).setText(paketAdi(paket));
        ((TextView) view.findViewById(R.id.paketBoyutu)).setText(paket.getSafe_size());
        ((TextView) view.findViewById(R.id.paketFiyati)).setText(paket.isUcretsizMi() ? activity.getString(R.string.bnk_paket_ucretsiz) : fiyat(paket.getSafe_price()));

        TextView ozelFiyat = view.findViewById(R.id.paketOzelFiyati);
        IsBankUrunDetay ozelPaket = musteriyeOzelPaket(paket.getSafe_size());
        // The special-price line is shown only for paid packages with a size match. Otherwise its
        // visibility stays as the layout sets it.
        if (ozelPaket != null && !paket.isUcretsizMi()) {
            ozelFiyat.setText(String.format(activity.getString(R.string.bnk_paket_size_ozel_fiyat), fiyat(ozelPaket.getSafe_price())));
            ozelFiyat.setVisibility(View.VISIBLE);
        }

        // The current mark needs a subscription that is not the default plan and whose criterion
        // code equals the page's size. For example, code "100GB" marks only the "100GB" page,
        // which then hides its select button.
        boolean mevcutMu = abonelikBilgileri != null && !abonelikBilgileri.getDefaultMu()
                && paket.getSafe_size().equals(abonelikBilgileri.getKullaniciAbonelikPaketKriterKodu());
        view.findViewById(R.id.mevcutPaket).setVisibility(mevcutMu ? View.VISIBLE : View.GONE);
        View sec = view.findViewById(R.id.paketSec);
        sec.setVisibility(mevcutMu ? View.GONE : View.VISIBLE);
        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position comes from instantiateItem, so each button reports the index of its own
                // page.
                if (listener != null)
                    listener.onClick(position);
            }
        });

        // The page must be added to the container here; the pager only links the returned object
        // to it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the first package whose size equals safeSize, skipping entries with a null size. It
     * returns null when there is no match or no list.
     */
    private IsBankUrunDetay musteriyeOzelPaket(String safeSize) {
        if (musteriyeOzelPaketList != null)
            for (IsBankUrunDetay p : musteriyeOzelPaketList)
                if (p.getSafe_size() != null && p.getSafe_size().equals(safeSize))
                    return p;
        return null;
    }

    /** The display names the package screens use for the known sizes. */
    private static String paketAdi(IsBankUrunDetay paket) {
        // Size checks come before the free check, so a free "25GB" package still gets the 25GB
        // name. Only other sizes fall through to the free name and then to the product name.
        if (paket.getSafe_size().equals("25GB"))
            return "Standart Kasa";
        else if (paket.getSafe_size().equals("100GB"))
            return "Büyük Kasa";
        else if (paket.getSafe_size().equals("500GB"))
            return "Dev Kasa";
        else if (paket.isUcretsizMi())
            return "Ücretsiz Kasa";
        return paket.getProduct_name();
    }

    /** "5.99" as "5,99 TL / Ay". */
    private static String fiyat(String fiyat) {
        // A null price shows as "0 TL / Ay"; otherwise every dot becomes a comma and the unit is
        // added.
        return (fiyat == null ? "0" : fiyat.replace('.', ',')) + " TL / Ay";
    }
}
