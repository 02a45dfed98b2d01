/*
 * A Gson data holder: each field is filled from the JSON key named in its SerializedName
 * annotation, and the setters let the record be built or changed in code.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A shared media record of DASMain (intro slides, agreements, help documents): title, text and the
 * file content.
 */
public class OrtakMedyaModel {

    /**
     * Keys are matched exactly and case-sensitively. A key missing from the JSON leaves the field
     * at its default: 0, false or null.
     */
    @SerializedName("ID")
    private int id;
    @SerializedName("Baslik")
    private String baslik;
    @SerializedName("Aciklama")
    private String aciklama;
    @SerializedName("Dosya")
    private String dosya;
    @SerializedName("DosyaAdi")
    private String dosyaAdi;
    @SerializedName("SiraNo")
    private int siraNo;
    @SerializedName("YayinlansinMi")
    private boolean yayinlansinMi;
    @SerializedName("KullaniciAdi")
    private String kullaniciAdi;
    @SerializedName("Tur")
    private int tur;
    /**
     * The field is read from the key "Vesiyon" exactly as written; if the annotation is changed,
     * Gson reads a different key and this field stays 0.
     */
    @SerializedName("Vesiyon")
    private int versiyon;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getBaslik() { return baslik; }
    public void setBaslik(String baslik) { this.baslik = baslik; }

    public String getAciklama() { return aciklama; }
    public void setAciklama(String aciklama) { this.aciklama = aciklama; }

    public String getDosya() { return dosya; }
    public void setDosya(String dosya) { this.dosya = dosya; }

    public String getDosyaAdi() { return dosyaAdi; }
    public void setDosyaAdi(String dosyaAdi) { this.dosyaAdi = dosyaAdi; }

    public int getSiraNo() { return siraNo; }
    public void setSiraNo(int siraNo) { this.siraNo = siraNo; }

    public boolean isYayinlansinMi() { return yayinlansinMi; }
    public void setYayinlansinMi(boolean yayinlansinMi) { this.yayinlansinMi = yayinlansinMi; }

    public String getKullaniciAdi() { return kullaniciAdi; }
    public void setKullaniciAdi(String kullaniciAdi) { this.kullaniciAdi = kullaniciAdi; }

    public int getTur() { return tur; }
    public void setTur(int tur) { this.tur = tur; }

    public int getVersiyon() { return versiyon; }
    public void setVersiyon(int versiyon) { this.versiyon = versiyon; }
}
