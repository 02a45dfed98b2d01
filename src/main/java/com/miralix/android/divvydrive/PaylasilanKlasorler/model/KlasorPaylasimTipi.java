/*
 * Two constants, KurumIciPaylasim and LinklePaylasim, hold codes 0 and 1, which getValue exposes
 * and Gson serializes as "0" and "1".
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

public enum KlasorPaylasimTipi {
    @SerializedName("0")
    KurumIciPaylasim(0),
    @SerializedName("1")
    LinklePaylasim(1);

    private int value;

    KlasorPaylasimTipi(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
