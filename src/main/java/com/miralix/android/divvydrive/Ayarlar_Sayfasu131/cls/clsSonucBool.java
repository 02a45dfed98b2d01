/*
 * A Gson-mapped holder for the keys ExtensionData, HataKodu, Mesaj and Sonuc. All four fields are
 * public, so the accessors are just one way to reach them.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public class clsSonucBool extends Object
{
    public clsSonucBool()
    {
        super();
    }

    @SerializedName("ExtensionData")
    public clsExtensionData extensionData;

    public clsExtensionData getExtensionData() {
        return extensionData;
    }

    public int getHataKodu() {
        return HataKodu;
    }

    public String getMesaj() {
        return Mesaj;
    }

    public Boolean getSonuc() {
        return Sonuc;
    }

    public void setExtensionData(clsExtensionData extensionData) {
        this.extensionData = extensionData;
    }

    public void setHataKodu(int hataKodu) {
        HataKodu = hataKodu;
    }

    public void setMesaj(String mesaj) {
        Mesaj = mesaj;
    }

    public void setSonuc(Boolean sonuc) {
        Sonuc = sonuc;
    }

    @SerializedName("HataKodu")
    public int HataKodu;

    @SerializedName("Mesaj")
    public String Mesaj;

    /**
     * Sonuc is a boxed Boolean, so it stays null when the key is absent, unlike the int HataKodu,
     * which defaults to 0. Unboxing a null Sonuc into a boolean throws a NullPointerException.
     */
    @SerializedName("Sonuc")
    public Boolean Sonuc;

}
