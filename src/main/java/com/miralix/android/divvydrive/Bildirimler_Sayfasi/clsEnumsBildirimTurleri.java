/*
 * Maps each notification type to the int code held in Notification.bildirimTuru, which the adapter
 * compares against getValue.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

public enum clsEnumsBildirimTurleri {
    KurumIciDosyaPaylas(0),
    YuklemeIstedindenDosyaYuklendi(1),
    DosyaIndirmeLinkiKullanimBildir(2),
    KlasorIndirmeLinkiKullanimBildir(3);

    private int value;

    clsEnumsBildirimTurleri(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
