/*
 * Three link security types, each carrying a fixed int code from 0 to 2 that getValue returns.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi.model;

public enum clsEnumsLinklerEkGuvenlikTur {
    SMSDogrulama(0),
    IpKisitlama(1),
    IpKisitlamaKaraListe(2);

    private int value;

    private clsEnumsLinklerEkGuvenlikTur(int Value) {
        this.value = Value;
    }

    public int getValue() {
        return value;
    }
}
