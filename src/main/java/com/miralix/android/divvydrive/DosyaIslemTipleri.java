/*
 * Enumerates file operation types, each tied to a fixed integer code that getValue returns.
 */
package com.miralix.android.divvydrive;

public enum DosyaIslemTipleri {
    ditEklemeI(0), ditDuzeltmeU(1), ditSilmeD(2),
    ditOkumaR(3), ditKurtarmaK(4), ditDosyaGondermeG(5),
    ditKopyalamaC(6), ditTasimaM(7), ditKopyalamaEklemeP(8),
    ditTasimaEklemeX(9), ditEmailGondermeE(10),
    ditDosyaLinkiOlusturmaL(11), ditDosyaYuklemeLinkiOlusturmaY(12),
    /**
     * The codes run from 0 to 17 in declaration order with no gaps, so each value equals its
     * ordinal().
     */
    ditKriptoIptalN(13), ditAdiniDegistirmeA(14), ditDosyaVersiyonuDegistiV(15)
    , ditDosyaKaliciSilV(16), ditOkumaO(17);
    // Make it private
    private int value;

    // Constructor to set the value
    private DosyaIslemTipleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
