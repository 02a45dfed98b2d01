/*
 * Language codes TR, EN and DE, which Gson serializes as the strings "0", "1" and "2", matching
 * the ints returned by getValue.
 */
package com.miralix.android.divvydrive;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsDiller {
    @SerializedName("0")
    TR(0),

    @SerializedName("1")
    EN(1),

    @SerializedName("2")
    DE(2);

    private int value;

    clsEnumsDiller(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
