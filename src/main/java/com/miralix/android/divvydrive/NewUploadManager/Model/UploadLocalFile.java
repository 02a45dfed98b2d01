/*
 * Stores one local file queued for upload as a Realm object, with its path, name, size, folder
 * reference, metadata id, uploaded flag, target folder type and the number of pieces it is split
 * into. The full constructor gives every new record a random UUID key and derives the piece count
 * from the size. The empty constructor leaves all fields unset for Realm. copy() moves the
 * identity and progress fields of another record onto this one.
 */
package com.miralix.android.divvydrive.NewUploadManager.Model;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Arrays;
import java.util.UUID;

public class UploadLocalFile extends RealmObject {

    @PrimaryKey
    private String id;
    private String dosyaYolu; //dosya yolu
    private String dosyaAdi; //dosyaAdi
    private long dosyaBoyutu; //dosya boyutu
    private boolean yuklendiMi; //dosya yukleme durumu
    private String klasorRef; //dosyanin klasör referansı
    private String dosyaMetaDataID; //dosya meta data id
    private int toplamParcaSayisi; //dosyanin toplam parca sayisi
    private int hedefKlasorTipi; //dosyanın yükleneceği klasorun tipi indexi 0, Duvar, indexi 1, Paylaşılan Klasor

    /**
     * Reads the per-piece byte limit from DivvyDriveApp's user info, so that info must already be
     * loaded. The division is done in double and rounded up: a 2,621,440-byte file with a
     * 1,048,576-byte limit gives ceil(2.5) = 3. A file smaller than the limit always yields 1. A
     * zero size gives 0.0/0.0, which is NaN and casts to 0.
     */
    private int getParcaSayisi(long dosyaBoyutu) {
        double maksimumParcaBoyutu = DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().getDosyaTekParcaMaksimumBoyutuByte();
        //gecerli bir deger yoksa default degeri 1 mb
        if (maksimumParcaBoyutu < 1) {
            maksimumParcaBoyutu = (1024 * 1024);
        }
        if (dosyaBoyutu < maksimumParcaBoyutu) {
            maksimumParcaBoyutu = dosyaBoyutu;
        }
        return (int) Math.ceil(dosyaBoyutu / maksimumParcaBoyutu);
    }

    /**
     * Copies only the id, metadata id, uploaded flag and target folder type from item. Path, name,
     * size, folder reference and piece count keep their current values. Returns this so the call
     * can be chained.
     */
    public UploadLocalFile copy(UploadLocalFile item) {
        this.setDosyaMetaDataID(item.getDosyaMetaDataID());
        this.setYuklendiMi(item.isYuklendiMi());
        setId(item.getId());
        this.setHedefKlasorTipi(item.getHedefKlasorTipi());
        return this;
    }

    public int getHedefKlasorTipi() {
        return hedefKlasorTipi;
    }

    public void setHedefKlasorTipi(int hedefKlasorTipi) {
        this.hedefKlasorTipi = hedefKlasorTipi;
    }

    public long getDosyaBoyutu() {
        return dosyaBoyutu;
    }

    public void setDosyaBoyutu(long dosyaBoyutu) {
        this.dosyaBoyutu = dosyaBoyutu;
    }

    public String getDosyaMetaDataID() {
        return dosyaMetaDataID;
    }

    public void setDosyaMetaDataID(String dosyaMetaDataID) {
        this.dosyaMetaDataID = dosyaMetaDataID;
    }

    public String getKlasorRef() {
        return klasorRef;
    }

    public void setKlasorRef(String klasorRef) {
        this.klasorRef = klasorRef;
    }

    public int getToplamParcaSayisi() {
        return toplamParcaSayisi;
    }

    public void setToplamParcaSayisi(int toplamParcaSayisi) {
        this.toplamParcaSayisi = toplamParcaSayisi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isYuklendiMi() {
        return yuklendiMi;
    }

    public void setYuklendiMi(boolean yuklendiMi) {
        this.yuklendiMi = yuklendiMi;
    }

    public String getDosyaYolu() {
        return dosyaYolu;
    }

    public void setDosyaYolu(String dosyaYolu) {
        this.dosyaYolu = dosyaYolu;
    }

    public String getDosyaAdi() {
        return dosyaAdi;
    }

    public void setDosyaAdi(String dosyaAdi) {
        this.dosyaAdi = dosyaAdi;
    }

    //Realm icin bos constructor
    public UploadLocalFile() {
    }

    /**
     * Each call draws a new random id, so building two records for the same file gives two
     * different primary keys.
     */
    public UploadLocalFile(final String dosyaYolu, String dosyaAdi, long dosyaBoyutu, boolean yuklendiMi, String klasorRef, String dosyaMetaDataID, int hedefKlasorTipi) {
        //Degerleri ata
        setId(UUID.randomUUID().toString());
        this.dosyaYolu = dosyaYolu;
        this.dosyaAdi = dosyaAdi;
        this.dosyaBoyutu = dosyaBoyutu;
        this.yuklendiMi = yuklendiMi;
        this.klasorRef = klasorRef;
        this.dosyaMetaDataID = dosyaMetaDataID;
        this.toplamParcaSayisi = getParcaSayisi(dosyaBoyutu);
        boolean[] yuklendiler = new boolean[getToplamParcaSayisi()];
        Arrays.fill(yuklendiler, false);
        this.hedefKlasorTipi = hedefKlasorTipi;
    }

}
