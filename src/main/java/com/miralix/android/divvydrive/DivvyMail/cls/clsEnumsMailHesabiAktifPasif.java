/*
 * Two states, Pasif with value 0 and Aktif with value 1. Gson reads and writes Aktif as the string
 * "1" and Pasif by its name.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public enum clsEnumsMailHesabiAktifPasif {
	
	Pasif(0),
	@SerializedName("1")
	Aktif(1);
	
	private int value;
    clsEnumsMailHesabiAktifPasif(int value) {
        this.value= value;
    }

    public int getValue() {
        return this.value;
    }
}
