package com.miralix.android.divvydrive.Senkrnonizasyon.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A file of the automatic backup (SynchronizationController), kept in the user's upload Realm:
 * its path, the backup folder it was queued for, its kind ("picture", "video", "audio",
 * "contact": the settings' key prefix) and whether its upload is done.
 */
public class LocalFile extends RealmObject {

    /**
     * One record per file path; queueing the same path again overwrites it.
     */
    @PrimaryKey
    private String dosyaYolu;
    private String klasorRef;
    private String tur;
    private boolean yedeklendiMi;

    /**
     * Realm builds records through this no-argument constructor.
     */
    public LocalFile() {
    }

    /**
     * A new record starts with yedeklendiMi false.
     */
    public LocalFile(String dosyaYolu, String klasorRef, String tur) {
        this.dosyaYolu = dosyaYolu;
        this.klasorRef = klasorRef;
        this.tur = tur;
    }

    public String getDosyaYolu() {
        return dosyaYolu;
    }

    public String getKlasorRef() {
        return klasorRef;
    }

    public String getTur() {
        return tur;
    }

    public boolean isYedeklendiMi() {
        return yedeklendiMi;
    }

    public void setYedeklendiMi(boolean yedeklendiMi) {
        this.yedeklendiMi = yedeklendiMi;
    }
}
