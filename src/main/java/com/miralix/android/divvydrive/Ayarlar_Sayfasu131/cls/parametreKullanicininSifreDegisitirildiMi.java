/*
 * A plain holder for a clsEnumsDiller value and a string. It has no @SerializedName keys, so Gson
 * maps it by the field names Dil and KullaniciAdiSfr.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.miralix.android.divvydrive.clsEnumsDiller;

public class parametreKullanicininSifreDegisitirildiMi
{
    private clsEnumsDiller Dil;

    private String KullaniciAdiSfr ;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getKullaniciAdiSfr() {
        return KullaniciAdiSfr;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setKullaniciAdiSfr(String kullaniciAdiSfr) {
        KullaniciAdiSfr = kullaniciAdiSfr;
    }
}
