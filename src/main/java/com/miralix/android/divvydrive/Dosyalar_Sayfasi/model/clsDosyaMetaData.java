package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

/**
 * A file's metadata record as the server sends it (upload-request answers and other file lists).
 * A record with an empty DosyaTuru stands for a folder and carries KlasorAdi.
 */
public class clsDosyaMetaData {

    /**
     * No setters: only Gson fills this record. String fields stay null when their key is missing.
     */
    @SerializedName("ID")
    private String ID;

    @SerializedName("DosyaAdi")
    private String DosyaAdi;

    @SerializedName("DosyaTuru")
    private String DosyaTuru;

    @SerializedName("Boyut")
    private String Boyut;

    /**
     * Boyut is the server's display text. GercekBoyut is the numeric size and reads 0 when the key
     * is missing.
     */
    @SerializedName("GercekBoyut")
    private long GercekBoyut;

    @SerializedName("Tarih")
    private String Tarih;

    /**
     * Filled for folder records, whose DosyaTuru is empty.
     */
    @SerializedName("KlasorAdi")
    private String KlasorAdi;

    @SerializedName("ThumbnailYolu")
    private String ThumbnailYolu;

    public String getID() {
        return ID;
    }

    public String getDosyaAdi() {
        return DosyaAdi;
    }

    public String getDosyaTuru() {
        return DosyaTuru;
    }

    public String getBoyut() {
        return Boyut;
    }

    public long getGercekBoyut() {
        return GercekBoyut;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getKlasorAdi() {
        return KlasorAdi;
    }

    public String getThumbnailYolu() {
        return ThumbnailYolu;
    }
}
