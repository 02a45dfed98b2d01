package com.miralix.android.divvydrive.NewUploadManager.Model;

/**
 * Answer of DosyaMetaDataKaydiOlusturHashsiz (Gson, the server's field names): the new file record's
 * id, or an error text and a quota error code (0 = none).
 */
public class DosyaMetaDataKaydiOlusturHashsizResponse {

    /**
     * Field names must keep this exact spelling and case, because Gson fills them by matching the
     * JSON keys.
     */
    private String Hata;
    private int KotaHataKodu;
    private String DosyaMetaDataID;

    public String getHata() {
        return Hata;
    }

    public int getKotaHataKodu() {
        return KotaHataKodu;
    }

    public String getDosyaMetaDataID() {
        return DosyaMetaDataID;
    }
}
