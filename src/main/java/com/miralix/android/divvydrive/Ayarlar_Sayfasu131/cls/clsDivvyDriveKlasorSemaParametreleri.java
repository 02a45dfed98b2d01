/*
 * Builds a parameter object that describes the current client, user and device, filling it once in
 * the constructor from Ticket and CommonFeaturesController lookups. Gson maps it to JSON keys
 * through @SerializedName on the private fields. Getters and setters let callers read or overwrite
 * any value after construction, and ExtensionData is the only field the constructor leaves unset.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Ticket;

public class clsDivvyDriveKlasorSemaParametreleri {
    @SerializedName("ClientTuru")
    private String ClientTuru;//İşletim Sistemi Türü

    @SerializedName("DasKullaniciId")
    private String DasKullaniciId;//Kullanıcı Id'si

    @SerializedName("IpAdresi")
    private String IpAdresi;


    @SerializedName("BilgisayarAdi")
    private String BilgisayarAdi;

    @SerializedName("MacAdresi")
    private String MacAdresi;

    @SerializedName("DasKullaniciAdiSoyadi")
    private String DasKullaniciAdiSoyadi;

    @SerializedName("DasKullaniciAdi")
    private String DasKullaniciAdi;

    /**
     * Public and not touched by the constructor, so it stays null until setExtensionData is called
     * or a value is assigned directly.
     */
    @SerializedName("ExtensionData")
    public clsExtensionData extensionData;

    /**
     * Each value is read once here, so the object holds a snapshot from construction time; later
     * changes in what these lookups return are not reflected unless the matching setter is called
     * again. Five of the seven lookups take the Context, while the device name and OS info ones do
     * not.
     */
    public clsDivvyDriveKlasorSemaParametreleri(Context context){
        setDasKullaniciAdiSoyadi(Ticket.getAdiSoyadi(context));
        setDasKullaniciAdi(Ticket.getKullaniciAdi(context));
        setBilgisayarAdi(CommonFeaturesController.getDeviceName());
        setClientTuru(CommonFeaturesController.getClient_OS_Info());
        setDasKullaniciId(Ticket.getKullaniciID(context));
        setMacAdresi(CommonFeaturesController.getMacAddress(context));
        setIpAdresi(CommonFeaturesController.getPhoneIP(context));
    }

    public String getClientTuru() {
        return ClientTuru;
    }

    public String getDasKullaniciId() {
        return DasKullaniciId;
    }

    public void setDasKullaniciId(String dasKullaniciId) {
        DasKullaniciId = dasKullaniciId;
    }

    public void setClientTuru(String clientTuru) {
        ClientTuru = clientTuru;
    }

    public void setBilgisayarAdi(String bilgisayarAdi) {
        BilgisayarAdi = bilgisayarAdi;
    }

    public void setIpAdresi(String ipAdresi) {
        IpAdresi = ipAdresi;
    }

    public void setMacAdresi(String macAdresi) {
        MacAdresi = macAdresi;
    }

    public void setDasKullaniciAdiSoyadi(String dasKullaniciAdiSoyadi) {
        DasKullaniciAdiSoyadi = dasKullaniciAdiSoyadi;
    }

    public void setDasKullaniciAdi(String dasKullaniciAdi) {
        DasKullaniciAdi = dasKullaniciAdi;
    }

    public void setExtensionData(clsExtensionData extensionData) {
        this.extensionData = extensionData;
    }

    public String getIpAdresi() {
        return IpAdresi;
    }

    public String getDasKullaniciAdi() {
        return DasKullaniciAdi;
    }

    public String getBilgisayarAdi() {
        return BilgisayarAdi;
    }

    public String getMacAdresi() {
        return MacAdresi;
    }

    public String getDasKullaniciAdiSoyadi() {
        return DasKullaniciAdiSoyadi;
    }

    public clsExtensionData getExtensionData() {
        return extensionData;
    }
}
