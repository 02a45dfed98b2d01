/*
 * Holds one upload request's folder, link, counter, size, date and naming values as mutable
 * properties, with plain getters and setters and no checks. UploadRequestAdapter reads its dates
 * and category to build each row. The class keeps Object's equals, so lists that look up an Upload
 * match only the same instance.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

public class Upload
{
    private String klasorID;

    private  String klasorAdi;

    private String sifre;

    private int dosya_sayisi;

    private int kalan_sayi;

    /**
     * The adapter formats this value and treats a result containing "2100" as an unlimited expiry.
     * Otherwise it counts down to it.
     */
    private String last_download;

    private String YuklemeLinkId;

    private int kullanim_sayisi;

    /**
     * A boxed Long, so it stays null until set, and unboxing it then would throw.
     */
    private Long dosyaBoyutu;

    /**
     * Passed to CommonFeaturesController.createStringDate to make the "created on" text.
     */
    private String created_date;

    private String link;

    /**
     * The adapter calls equals("") on this value, so it must be non-null before a row is bound. An
     * empty value shows a placeholder name instead.
     */
    private String category;

    private int anwswer_count;

    public String getKlasorID() {
        return klasorID;
    }

    public String getKlasorAdi() {
        return klasorAdi;
    }

    public String getSifre() {
        return sifre;
    }

    public int getDosya_sayisi() {
        return dosya_sayisi;
    }

    public int getKalan_sayi() {
        return kalan_sayi;
    }

    public String getLast_download() {
        return last_download;
    }

    public String getYuklemeLinkId() {
        return YuklemeLinkId;
    }

    public int getKullanim_sayisi() {
        return kullanim_sayisi;
    }

    public Long getDosyaBoyutu() {
        return dosyaBoyutu;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getLink() {
        return link;
    }

    public String getCategory() {
        return category;
    }

    public int getAnwswer_count() {
        return anwswer_count;
    }

    public void setKlasorID(String klasorID) {
        this.klasorID = klasorID;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public void setSifre(String sifre) {
        this.sifre = sifre;
    }

    public void setDosya_sayisi(int dosya_sayisi) {
        this.dosya_sayisi = dosya_sayisi;
    }

    public void setKalan_sayi(int kalan_sayi) {
        this.kalan_sayi = kalan_sayi;
    }

    public void setLast_download(String last_download) {
        this.last_download = last_download;
    }

    /**
     * No this is needed here because the parameter name differs from the field in letter case.
     */
    public void setYuklemeLinkId(String yuklemeLinkId) {
        YuklemeLinkId = yuklemeLinkId;
    }

    public void setKullanim_sayisi(int kullanim_sayisi) {
        this.kullanim_sayisi = kullanim_sayisi;
    }

    public void setDosyaBoyutu(Long dosyaBoyutu) {
        this.dosyaBoyutu = dosyaBoyutu;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAnwswer_count(int anwswer_count) {
        this.anwswer_count = anwswer_count;
    }
}
