/*
 * Three constants, Pano 0, Liste 1 and Kartlar 2. Gson writes and reads each one by its code as a
 * string, and an unknown code reads as null.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaLoglariModulleri {
    @SerializedName("0")
    Pano(0),

    @SerializedName("1")
    Liste(1),

    @SerializedName("2")
    Kartlar(2),
    ;

    /**
     * The Value.
     */
    private int value;

    TahtaLoglariModulleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
