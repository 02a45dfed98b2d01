/*
 * A data holder that Gson maps to and from JSON by the keys in its @SerializedName annotations.
 * The getters and setters only copy values and perform no checks or conversions.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public class clsEmailTokenGonder extends Object
{
    public clsEmailTokenGonder()
    {
        super();
    }

    @SerializedName("DosyaMetaDataID")
    private String dosyaMetaDataID;

    @SerializedName("ExtensionData")
    private clsExtensionData extensionData;

    @SerializedName("Guid")
    private String guid;

    @SerializedName("Hata")
    private String hata;

    /**
     * Unlike the other fields, this one is public, so callers can read or write it directly as
     * well as through getHataKodu and setHataKodu.
     */
    @SerializedName("HataKodu")
    public int HataKodu;

    /**
     * Primitive int fields stay 0 when the JSON lacks their key, so a missing KotaHataKodu reads
     * the same as an explicit 0.
     */
    @SerializedName("KotaHataKodu")
    private int kotaHataKodu;

    @SerializedName("TempID")
    private String tempID;

    public String getDosyaMetaDataID() {
        return dosyaMetaDataID;
    }

    public clsExtensionData getExtensionData() {
        return extensionData;
    }

    public String getGuid() {
        return guid;
    }

    public String getHata() {
        return hata;
    }

    public int getHataKodu() {
        return HataKodu;
    }

    public int getKotaHataKodu() {
        return kotaHataKodu;
    }

    public String getTempID() {
        return tempID;
    }

    public void setDosyaMetaDataID(String dosyaMetaDataID) {
        this.dosyaMetaDataID = dosyaMetaDataID;
    }

    public void setExtensionData(clsExtensionData extensionData) {
        this.extensionData = extensionData;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHata(String hata) {
        this.hata = hata;
    }

    public void setHataKodu(int hataKodu) {
        HataKodu = hataKodu;
    }

    public void setKotaHataKodu(int kotaHataKodu) {
        this.kotaHataKodu = kotaHataKodu;
    }

    public void setTempID(String tempID) {
        this.tempID = tempID;
    }
}
