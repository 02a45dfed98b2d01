/*
 * Holds one file's metadata as strings, plus an int real size and an upload-request flag, exposed
 * through getters and setters. setAdi decodes three HTML escapes on the way in.
 * setThumbnailYoluForVideoOrMusic derives a path by swapping the given path's extension for
 * dosyaTuru, so dosyaTuru has to be set before it is called.
 */
package com.miralix.android.divvydrive;

public class File {
    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * bypassing the accessors and setAdi's decoding.
     */
    String fileID,Adi,boyut,islemTipi,islemTarihi,klasorRef,tarih,dosyaTempID,dosyaTuru,thumbnailYolu;
    /**
     * Being an int, gercekBoyut cannot hold sizes above 2147483647.
     */
    int gercekBoyut;
    boolean yuklemeIstegindenMiYuklendi;
    String thumbnailYoluForVideo;
    String big_thumbnail_path;

    /**
     * Returns whatever setBigThumbnailPath stored, or null if it was never called.
     */
    public String getThumbnailYoluForBigImage() { return big_thumbnail_path;}

    public String getThumbnailYoluForImage() {
        return thumbnailYolu;
    }

    public void setBigThumbnailPath(String thumbnailYolu) {
        big_thumbnail_path = thumbnailYolu;
    }
    /**
     * The path is stored unchanged; unlike the video/music setter, no extension is swapped.
     */
    public void setThumbnailYolu(String thumbnailYolu) {
        this.thumbnailYolu = thumbnailYolu;
    }
    public void setThumbnailYoluForVideoOrMusic(String thumbnailYolu) {
        // Everything after the last '.' is replaced by dosyaTuru. For example, "a.jpg" with
        // dosyaTuru "mp4" gives "a.mp4". Only that final suffix is changed.
        // With no '.', lastIndexOf is -1 and the whole path becomes dosyaTuru. dosyaTuru must be set
        // before this is called.
        this.thumbnailYoluForVideo = thumbnailYolu.substring(0, thumbnailYolu.lastIndexOf('.')+1) + getDosyaTuru();
    }
    /**
     * The flag is false until it is set.
     */
    public boolean isYuklemeIstegindenMiYuklendi() {
        return yuklemeIstegindenMiYuklendi;
    }

    public void setYuklemeIstegindenMiYuklendi(boolean yuklemeIstegindenMiYuklendi) {
        this.yuklemeIstegindenMiYuklendi = yuklemeIstegindenMiYuklendi;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        // Decodes only the three escapes &amp;, &lt; and &gt;. A null name throws here.
        adi = adi.replace("&amp;","&");
        // Because &amp; is replaced first, "a &amp;lt; b" ends up as "a < b".
        adi = adi.replace("&lt;","<");
        adi = adi.replace("&gt;",">");
        Adi = adi;
    }

    public String getBoyut() {
        return boyut;
    }

    public void setBoyut(String boyut) {
        this.boyut = boyut;
    }

    public String getIslemTipi() {
        return islemTipi;
    }

    public void setIslemTipi(String islemTipi) {
        this.islemTipi = islemTipi;
    }

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public String getKlasorRef() {
        return klasorRef;
    }

    public void setKlasorRef(String klasorRef) {
        this.klasorRef = klasorRef;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getDosyaTempID() {
        return dosyaTempID;
    }

    public void setDosyaTempID(String dosyaTempID) {
        this.dosyaTempID = dosyaTempID;
    }

    /**
     * Stays null until setDosyaTuru is called. Concatenation in setThumbnailYoluForVideoOrMusic
     * would then append the text "null", so "a.jpg" becomes "a.null".
     */
    public String getDosyaTuru() {
        return dosyaTuru;
    }

    public void setDosyaTuru(String dosyaTuru) {
        this.dosyaTuru = dosyaTuru;
    }

    public int getGercekBoyut() {
        return gercekBoyut;
    }

    public void setGercekBoyut(int gercekBoyut) {
        this.gercekBoyut = gercekBoyut;
    }
}
