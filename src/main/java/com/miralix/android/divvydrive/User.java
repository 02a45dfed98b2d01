/*
 * Plain data holder for a user record: an ID, a user name, a full name, an e-mail, a kurumRef
 * value and an optional picture, each with a getter and a setter and no checks.
 */
package com.miralix.android.divvydrive;

import android.graphics.Bitmap;

/**
 * A DAS user as listed by the server (sender of a share, history entries, notifications).
 */
public class User {

    private String id;
    private String kullaniciAdi;
    private String adiSoyadi;
    private String email;
    private String kurumRef;
    /**
     * Decoded picture kept in memory; it is null when none was set.
     */
    private Bitmap resim;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getKullaniciAdi() { return kullaniciAdi; }
    public void setKullaniciAdi(String kullaniciAdi) { this.kullaniciAdi = kullaniciAdi; }

    public String getAdiSoyadi() { return adiSoyadi; }
    public void setAdiSoyadi(String adiSoyadi) { this.adiSoyadi = adiSoyadi; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getKurumRef() { return kurumRef; }
    public void setKurumRef(String kurumRef) { this.kurumRef = kurumRef; }

    public Bitmap getResim() { return resim; }
    public void setResim(Bitmap resim) { this.resim = resim; }
}
