/*
 * Three constants, each carrying an explicit int code from 0 to 2, which getValue returns.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

public enum clsEnumsEkGunvelikLogTipi
{
    Sifre(0),
    Uygulama(1),
    Belirlenmedi(2);

    /**
     * Each code is stored rather than taken from ordinal(), so reordering the constants keeps it.
     */
    private int value;

    //Sabitler constructor'ı kullanarak oluşturulur.
    private clsEnumsEkGunvelikLogTipi(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
