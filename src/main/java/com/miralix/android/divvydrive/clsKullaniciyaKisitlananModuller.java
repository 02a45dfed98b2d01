/*
 * Holds one module restriction for a user: the record id, the user reference, the module id and
 * the start of the restriction.
 */
package com.miralix.android.divvydrive;

public class clsKullaniciyaKisitlananModuller {

    //region Variables

    public String ID;

    /**
     * Boxed, so it is null when no user reference was given.
     */
    public Integer KullaniciRef;

    public int ModulID;

	/**
	 * Kept as text exactly as received; no shown code parses it as a date.
	 */
	public String KisitlamaBaslangicTarihi;

    //endregion

    //region Getter'lar

    public String getID() {
        return ID;
    }

    public Integer getKullaniciRef() {
        return KullaniciRef;
    }

    public int getModulID() {
        return ModulID;
    }

	public String getKisitlamaBaslangicTarihi() {
		return KisitlamaBaslangicTarihi;
	}

    //endregion

    //region Setter'lar

    public void setID(String id) {
        this.ID = id;
    }

    public void setKullaniciRef(Integer kullaniciRef) {
        this.KullaniciRef = kullaniciRef;
    }

    public void setModulID(int modulID) {
        this.ModulID = modulID;
    }

	public void setKisitlamaBaslangicTarihi(String kisitlamaBaslangicTarihi) {
		KisitlamaBaslangicTarihi = kisitlamaBaslangicTarihi;
	}

    //endregion
}
