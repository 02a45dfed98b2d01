/*
 * Six options coded 0 to 5 in declaration order, so each code equals the ordinal. The code is only
 * exposed through getValue.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

public enum TahtaFiltreBitisTarihiEnum {

    SecimYok(0),

    ZamaniGecmisler(1),

    Gelecek24Saat(2),

    Gelecek7Gun(3),

    Gelecek30Gun(4),

    BitisYok(5),

    ;

    private int value;

    TahtaFiltreBitisTarihiEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
