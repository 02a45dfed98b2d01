/*
 * AZ and ZA hold codes 0 and 1, which getValue returns and Gson reads and writes as the strings
 * "0" and "1".
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

public enum SiralamaTipi {
    @SerializedName("0")
    AZ(0),
    @SerializedName("1")
    ZA(1);

    private int value;

    SiralamaTipi (int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
