/*
 * Three constants, Aktif, Arsivlenmis and Silinmis, each holding an int code from 0 to 2. Gson
 * reads and writes each one as that code in string form.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum KartDurumlari {

    @SerializedName("0")
    Aktif(0),

    @SerializedName("1")
    Arsivlenmis(1),

    @SerializedName("2")
    Silinmis(2);


    private int value;

    KartDurumlari(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
