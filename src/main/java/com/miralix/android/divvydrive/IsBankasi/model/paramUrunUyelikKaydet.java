/*
 * Parameter object for a save request that bundles an UrunUyelikGetirPostData, an
 * IsBankMusteriHesabiData, a clsTicket and a clsEnumsDiller value with a boolean flag and two
 * strings. The accessors only assign and return references, so nested objects are shared with
 * whoever set them rather than copied.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramUrunUyelikKaydet {

    private UrunUyelikGetirPostData Data;
    /**
     * The setter's parameter is called aDefault because lower-case default is a reserved word in
     * Java.
     */
    private boolean Default;
    private String KullaniciAdi;
    private String YetkiID;
    /**
     * The field has the same name as its type IsBankMusteriHesabiData; where that name stands in
     * an expression, Java resolves it to the field, so the getter and setter read and write the
     * field.
     */
    private IsBankMusteriHesabiData IsBankMusteriHesabiData;
    private clsTicket Ticket;
    private clsEnumsDiller Dil;

    public UrunUyelikGetirPostData getData() {
        return Data;
    }

    public void setData(UrunUyelikGetirPostData data) {
        Data = data;
    }

    public boolean isDefault() {
        return Default;
    }

    public void setDefault(boolean aDefault) {
        Default = aDefault;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getYetkiID() {
        return YetkiID;
    }

    public void setYetkiID(String yetkiID) {
        YetkiID = yetkiID;
    }

    public IsBankMusteriHesabiData getIsBankMusteriHesabiData() {
        return IsBankMusteriHesabiData;
    }

    public void setIsBankMusteriHesabiData(IsBankMusteriHesabiData isBankMusteriHesabiData) {
        IsBankMusteriHesabiData = isBankMusteriHesabiData;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller diller) {
        Dil = diller;
    }
}
