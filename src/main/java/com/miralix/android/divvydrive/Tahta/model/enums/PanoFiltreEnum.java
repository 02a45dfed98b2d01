/*
 * Three filter kinds coded 0 to 2. They have no SerializedName, so Gson would use the constant
 * names and not the codes.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

public enum PanoFiltreEnum {

    EtiketeGore(0),

    AtanmisKullaniciyaGore(1),

    BitisTarihineGore(2);


    private int value;

    PanoFiltreEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
