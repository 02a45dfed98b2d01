/*
 * Enum pairing each constant with a fixed int code read by getValue: 0, 1, 2, and 1000 for Tumu.
 */
package com.miralix.android.divvydrive.Model;

public enum IslemKanalTipi {
    Bilinmiyor(/* 0x0 */ 0),
    Uygulama(/* 0x1 */ 1),
    YonetimAraci(/* 0x2 */ 2),
    Tumu(/* 0x3e8 */ 1000);
    
    private int value;
    
    private IslemKanalTipi(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
}
