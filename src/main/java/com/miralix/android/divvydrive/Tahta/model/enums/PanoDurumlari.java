/*
 * Pano states Aktif, Arsivlenmis and Silinmis, coded 0, 1 and 2. The SerializedName string and the
 * stored int must agree for each constant.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum PanoDurumlari {

    @SerializedName("0")
    Aktif(0),

    @SerializedName("1")
    Arsivlenmis(1),

    @SerializedName("2")
    Silinmis(2);


    private int value;

    PanoDurumlari(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
