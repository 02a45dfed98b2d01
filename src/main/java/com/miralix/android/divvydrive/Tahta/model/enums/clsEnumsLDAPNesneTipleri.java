/*
 * Four constants, Organizational through KullaniciyaAitGrup, coded 0 to 3 in declaration order.
 * Gson names each one by its code string, so any string outside "0" to "3" reads as null.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsLDAPNesneTipleri {
    @SerializedName("0")
    Organizational(0),
    @SerializedName("1")
    SecurityGroup(1),
    @SerializedName("2")
    GenelGrup(2),
    @SerializedName("3")
    KullaniciyaAitGrup(3),
    ;

    /**
     * The Value.
     */
    private int value;

    clsEnumsLDAPNesneTipleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
