/*
 * Enum pairing each constant with a fixed int code read by getValue; codes run 0 to 5, while Tumu
 * jumps to 1000.
 */
package com.miralix.android.divvydrive.Model;

public enum ClientTipi {
    Bilinmiyor(/* 0x0 */ 0),
    Web(/* 0x1 */ 1),
    IOS(/* 0x2 */ 2),
    Android(/* 0x3 */ 3),
    Huawei(/* 0x4 */ 4),
    Desktop(/* 0x5 */ 5),
    Tumu(/* 0x3e8 */ 1000);
    
    private int value;
    
    private ClientTipi(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
}
