/*
 * Gson-mapped result holder: a boolean under key Sonuc plus two strings, Mesaj and Data, filled
 * from JSON by reflection; absent keys leave false or null.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public class clsBoolSonuc {
    @SerializedName("Data")
    private String Data;
    @SerializedName("Mesaj")
    private String Mesaj;
    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("Sonuc")
    private boolean Sonuc;

    public String getData() {
        return this.Data;
    }

    public String getMesaj() {
        return this.Mesaj;
    }

    public boolean isSonuc() {
        return this.Sonuc;
    }

    public void setData(String data) {
        this.Data = data;
    }

    public void setMesaj(String mesaj) {
        this.Mesaj = mesaj;
    }

    public void setSonuc(boolean sonuc) {
        this.Sonuc = sonuc;
    }
}
