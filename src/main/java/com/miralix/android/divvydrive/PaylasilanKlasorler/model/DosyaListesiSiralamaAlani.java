/*
 * Four constants map to int codes 0 to 3, which getValue returns and which Gson reads and writes
 * as the matching digit strings "0" to "3".
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

public enum DosyaListesiSiralamaAlani {
    @SerializedName("0")
    Adi(0),
    @SerializedName("1")
    Boyutu(1),
    @SerializedName("2")
    DosyaTuru(2),
    @SerializedName("3")
    OlusturmaTarihi(3);

    private int value;

    DosyaListesiSiralamaAlani(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
