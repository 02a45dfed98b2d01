/*
 * Gson reads and writes each constant by its numeric string through @SerializedName, and getValue
 * returns that same number as an int.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public enum EnumsLogoDurum
{
    @SerializedName("0")
    Bekliyor(0),

    @SerializedName("1")
    OnayaGonderildi(1) ,

    @SerializedName("2")
    RedEdildi(2),

    @SerializedName("3")
    Onaylandi(3);

    private int value;

    EnumsLogoDurum(int value) {
        this.value = value;
    }

    public int getValue(){return value;}
}
