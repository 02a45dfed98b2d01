/*
 * Enum with int codes 0, 1, 2 and 1000; SerializedName makes Gson read and write each constant as
 * its matching digit string, not its name.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum KullaniciTipi {
    @SerializedName("0")
    Standart(0),
    @SerializedName("1")
    Yonetici(1),
    @SerializedName("2")
    EPosta(2),
    @SerializedName("1000")
    Tumu(1000);
    
    private int value;
    
    private KullaniciTipi(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
}
