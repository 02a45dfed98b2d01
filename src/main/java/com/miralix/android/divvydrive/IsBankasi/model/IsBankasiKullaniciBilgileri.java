/*
 * Holds one user's record of two boolean flags and five strings in public fields. Code can write
 * the fields directly or call setters that only assign.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class IsBankasiKullaniciBilgileri {
    /**
     * The fields are public and the accessors add no checks, so direct access and the getters and
     * setters always see the same value.
     */
    public boolean kayitliMi;
    public boolean mensupMu;
    public String adiSoyadi;
    /**
     * tckn, telefon, email and adres are stored exactly as given, with no format check, trimming
     * or null handling.
     */
    public String tckn;
    public String telefon;
    public String email;
    public String adres;

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public String getAdres() {
        return adres;
    }

    public String getEmail() {
        return email;
    }

    public String getTckn() {
        return tckn;
    }

    public String getTelefon() {
        return telefon;
    }

    public boolean isKayitliMi() {
        return kayitliMi;
    }

    public boolean isMensupMu() {
        return mensupMu;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKayitliMi(boolean kayitliMi) {
        this.kayitliMi = kayitliMi;
    }

    public void setMensupMu(boolean mensupMu) {
        this.mensupMu = mensupMu;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }
}
