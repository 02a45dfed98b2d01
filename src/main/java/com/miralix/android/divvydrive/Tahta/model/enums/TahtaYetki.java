/*
 * Three constants coded 0 to 2. Gson maps "0" to Yonetebilir, "1" to Duzenleyebilir and "2" to
 * Paylasabilir, and getValue returns the matching int.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaYetki {

    @SerializedName("0")
    Yonetebilir(0),

    @SerializedName("1")
    Duzenleyebilir(1),

    @SerializedName("2")
    Paylasabilir(2);

    private int value;

    TahtaYetki(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
