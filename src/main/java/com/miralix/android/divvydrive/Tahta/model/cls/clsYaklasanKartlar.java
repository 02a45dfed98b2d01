/*
 * Groups cards into six lists of the same element type, each with a public field and a plain
 * getter and setter. Nothing here assigns a card to a list or stops one card object from appearing
 * in more than one list. The lists start null, so a caller reading an unset group gets null rather
 * than an empty list.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import java.util.List;

public class clsYaklasanKartlar {
    /**
     * All six fields share one type, so a list passed to the wrong setter compiles without any
     * error.
     */
    public List<clsKartBilgileri> BitisYok;
    public List<clsKartBilgileri> BuHafta;
    public List<clsKartBilgileri> Bugun;
    public List<clsKartBilgileri> Sonra;
    public List<clsKartBilgileri> TarihiGecenler;
    public List<clsKartBilgileri> Yarin;

    public List<clsKartBilgileri> getBitisYok() {
        return BitisYok;
    }

    public List<clsKartBilgileri> getBuHafta() {
        return BuHafta;
    }

    public List<clsKartBilgileri> getBugun() {
        return Bugun;
    }

    public List<clsKartBilgileri> getSonra() {
        return Sonra;
    }

    public List<clsKartBilgileri> getTarihiGecenler() {
        return TarihiGecenler;
    }

    public List<clsKartBilgileri> getYarin() {
        return Yarin;
    }

    public void setBitisYok(List<clsKartBilgileri> bitisYok) {
        BitisYok = bitisYok;
    }

    public void setBuHafta(List<clsKartBilgileri> buHafta) {
        BuHafta = buHafta;
    }

    public void setBugun(List<clsKartBilgileri> bugun) {
        Bugun = bugun;
    }

    public void setSonra(List<clsKartBilgileri> sonra) {
        Sonra = sonra;
    }

    public void setTarihiGecenler(List<clsKartBilgileri> tarihiGecenler) {
        TarihiGecenler = tarihiGecenler;
    }

    public void setYarin(List<clsKartBilgileri> yarin) {
        Yarin = yarin;
    }
}
