/*
 * Three list states coded 0 to 2, in the same order as KartDurumlari. Gson maps the strings "0",
 * "1" and "2" to these constants.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum ListeDurumlari {

    @SerializedName("0")
    Aktif(0),

    @SerializedName("1")
    Arsivlenmis(1),

    @SerializedName("2")
    Silinmis(2);


    private int value;

    ListeDurumlari(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
