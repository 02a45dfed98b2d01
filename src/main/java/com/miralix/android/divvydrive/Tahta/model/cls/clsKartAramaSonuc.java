/*
 * Pairs a list of clsKartBilgileri with an int count, each set on its own.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import java.util.List;

public class clsKartAramaSonuc
{
    public List<clsKartBilgileri> KartListesi;
    /**
     * Starts at 0, with KartListesi null. Nothing here keeps the count equal to the list size.
     */
    public int ToplamKayitSayisi;

    public List<clsKartBilgileri> getKartListesi() {
        return KartListesi;
    }

    public int getToplamKayitSayisi() {
        return ToplamKayitSayisi;
    }

    public void setKartListesi(List<clsKartBilgileri> kartListesi) {
        KartListesi = kartListesi;
    }

    public void setToplamKayitSayisi(int toplamKayitSayisi) {
        ToplamKayitSayisi = toplamKayitSayisi;
    }
}
