package com.miralix.android.divvydrive.NewUploadManager.Model;

/**
 * Answer of ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol (Gson, the server's field names): a quota
 * error code (0 = published) and an error text.
 */
public class ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrolResponse {

    /**
     * Names must match the JSON keys. A missing KotaHataKodu reads as 0, the published value.
     */
    private int KotaHataKodu;
    private String Hata;

    public int getKotaHataKodu() {
        return KotaHataKodu;
    }

    public String getHata() {
        return Hata;
    }
}
