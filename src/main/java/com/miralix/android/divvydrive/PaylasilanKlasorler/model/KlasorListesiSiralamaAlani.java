/*
 * Two constants, Adi and OlusturmaTarihi, carry codes 0 and 1, which getValue returns and Gson
 * maps as the strings "0" and "1".
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

public enum KlasorListesiSiralamaAlani {
    @SerializedName("0")
    Adi(0),
    @SerializedName("1")
    OlusturmaTarihi(1);

    private int value;

    KlasorListesiSiralamaAlani(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
