/*
 * Flat data holder for one user record, with public String, int, double and boolean fields and a
 * list of clsKullaniciyaKisitlananModuller. Each field has a getter and setter that only read or
 * assign it. No constructor is declared, so a new instance starts with null Strings and list, zero
 * numbers and false flags until it is filled one field at a time.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.miralix.android.divvydrive.clsKullaniciyaKisitlananModuller;

import java.util.List;

public class clsKullanici
{
    /**
     * ID and KullaniciId are separate fields with their own accessors. Nothing here keeps them
     * equal, so callers must use whichever one their data source fills.
     */
    public String ID;
    public String AdiSoyadi;
    public String KullaniciAdi;
    public String KullaniciTipi;
    public String Resim;
    public String Adres;
    public String EMail;
    public String Telefon;
    /**
     * TanimlamaTarihi, ErisimZamani and AramaZamani are raw Strings. This class never parses them,
     * so ordering or comparing them as times is up to the caller.
     */
    public String TanimlamaTarihi;
    public String ErisimZamani;
    public String AramaZamani;
    public String Durum;
    public String HesapAktiflestimeKodu;
    public String IletisimDurumu;
    /**
     * An int that starts at 0. The setter accepts any value, negatives included, with no bound
     * check.
     */
    public int SifreHataliDenemeSayisi;
    public String SozlesmeOnaylamaTarihi;
    public String KriptoAnahtariHash;
    /**
     * These upper-case flags get is-prefixed getters (isKURUM_ADMIN_MI, isARSIV_ADMIN) like the
     * other booleans. All boolean fields start false.
     */
    public boolean KURUM_ADMIN_MI;
    public boolean ARSIV_ADMIN;
    public boolean HesapDondurulduMu;
    public String KullaniciId;
    /**
     * KurumId is a String and KurumRef an int. They are stored separately and never checked
     * against each other.
     */
    public String KurumId;
    /**
     * A double that defaults to 0.0. The setter enforces no unit or range.
     */
    public double MAKSIMUM_DOSYA_BOYUTU;
    public String Unvani;
    public String KurumsalTelefon;
    /**
     * One String rather than a list, and this class never splits it. It is also stored
     * independently of the BeyazListeAktifMiOlacak flag.
     */
    public String BEYAZ_DOSYA_UZANTI_LISTE;
    public String MusteriNo;
    public boolean GrupOlusturabilme;
    public int KurumRef;
    /**
     * An int, while RootGrupID below is a String, so any comparison between group IDs needs a
     * conversion.
     */
    public int KullanicininSenkronizeEdecegiKlasorunGrupID;
    public boolean BeyazListeAktifMiOlacak;
    public boolean SifreDegistirildiMi;
    public String RootGrupID;
    /**
     * Null until set. The getter returns the stored list itself, so adding to it changes this
     * object.
     */
    public List<clsKullaniciyaKisitlananModuller> KullaniciyaKisitlananModuller;

    /**
     * Declared after the list. Like the other ints it starts at 0 until setDuvarimKlasorID is
     * called.
     */
    public int DuvarimKlasorID;

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public String getAdres() {
        return Adres;
    }

    public String getAramaZamani() {
        return AramaZamani;
    }

    public String getBEYAZ_DOSYA_UZANTI_LISTE() {
        return BEYAZ_DOSYA_UZANTI_LISTE;
    }

    public String getDurum() {
        return Durum;
    }

    public int getDuvarimKlasorID() {
        return DuvarimKlasorID;
    }

    public String getEMail() {
        return EMail;
    }

    public String getErisimZamani() {
        return ErisimZamani;
    }

    public String getHesapAktiflestimeKodu() {
        return HesapAktiflestimeKodu;
    }

    public String getID() {
        return ID;
    }

    public String getIletisimDurumu() {
        return IletisimDurumu;
    }

    public String getKriptoAnahtariHash() {
        return KriptoAnahtariHash;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getKullaniciId() {
        return KullaniciId;
    }

    public String getKullaniciTipi() {
        return KullaniciTipi;
    }

    public int getKullanicininSenkronizeEdecegiKlasorunGrupID() {
        return KullanicininSenkronizeEdecegiKlasorunGrupID;
    }

    public List<clsKullaniciyaKisitlananModuller> getKullaniciyaKisitlananModuller() {
        return KullaniciyaKisitlananModuller;
    }

    public String getKurumId() {
        return KurumId;
    }

    public int getKurumRef() {
        return KurumRef;
    }

    public String getKurumsalTelefon() {
        return KurumsalTelefon;
    }

    public double getMAKSIMUM_DOSYA_BOYUTU() {
        return MAKSIMUM_DOSYA_BOYUTU;
    }

    public String getMusteriNo() {
        return MusteriNo;
    }

    public String getResim() {
        return Resim;
    }

    public String getRootGrupID() {
        return RootGrupID;
    }

    public int getSifreHataliDenemeSayisi() {
        return SifreHataliDenemeSayisi;
    }

    public String getSozlesmeOnaylamaTarihi() {
        return SozlesmeOnaylamaTarihi;
    }

    public String getTanimlamaTarihi() {
        return TanimlamaTarihi;
    }

    public String getTelefon() {
        return Telefon;
    }

    public String getUnvani() {
        return Unvani;
    }

    public boolean isARSIV_ADMIN() {
        return ARSIV_ADMIN;
    }

    public boolean isBeyazListeAktifMiOlacak() {
        return BeyazListeAktifMiOlacak;
    }

    public boolean isGrupOlusturabilme() {
        return GrupOlusturabilme;
    }

    public boolean isHesapDondurulduMu() {
        return HesapDondurulduMu;
    }

    public boolean isKURUM_ADMIN_MI() {
        return KURUM_ADMIN_MI;
    }

    public boolean isSifreDegistirildiMi() {
        return SifreDegistirildiMi;
    }

    /**
     * Each setter assigns its argument with no validation, so null Strings and out-of-range
     * numbers are stored as given.
     */
    public void setARSIV_ADMIN(boolean ARSIV_ADMIN) {
        this.ARSIV_ADMIN = ARSIV_ADMIN;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        AdiSoyadi = adiSoyadi;
    }

    public void setAdres(String adres) {
        Adres = adres;
    }

    public void setAramaZamani(String aramaZamani) {
        AramaZamani = aramaZamani;
    }

    public void setBEYAZ_DOSYA_UZANTI_LISTE(String BEYAZ_DOSYA_UZANTI_LISTE) {
        this.BEYAZ_DOSYA_UZANTI_LISTE = BEYAZ_DOSYA_UZANTI_LISTE;
    }

    public void setBeyazListeAktifMiOlacak(boolean beyazListeAktifMiOlacak) {
        BeyazListeAktifMiOlacak = beyazListeAktifMiOlacak;
    }

    public void setDurum(String durum) {
        Durum = durum;
    }

    public void setDuvarimKlasorID(int duvarimKlasorID) {
        DuvarimKlasorID = duvarimKlasorID;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public void setErisimZamani(String erisimZamani) {
        ErisimZamani = erisimZamani;
    }

    public void setGrupOlusturabilme(boolean grupOlusturabilme) {
        GrupOlusturabilme = grupOlusturabilme;
    }

    public void setHesapAktiflestimeKodu(String hesapAktiflestimeKodu) {
        HesapAktiflestimeKodu = hesapAktiflestimeKodu;
    }

    public void setHesapDondurulduMu(boolean hesapDondurulduMu) {
        HesapDondurulduMu = hesapDondurulduMu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIletisimDurumu(String iletisimDurumu) {
        IletisimDurumu = iletisimDurumu;
    }

    public void setKURUM_ADMIN_MI(boolean KURUM_ADMIN_MI) {
        this.KURUM_ADMIN_MI = KURUM_ADMIN_MI;
    }

    public void setKriptoAnahtariHash(String kriptoAnahtariHash) {
        KriptoAnahtariHash = kriptoAnahtariHash;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciId(String kullaniciId) {
        KullaniciId = kullaniciId;
    }

    public void setKullaniciTipi(String kullaniciTipi) {
        KullaniciTipi = kullaniciTipi;
    }

    public void setKullanicininSenkronizeEdecegiKlasorunGrupID(int kullanicininSenkronizeEdecegiKlasorunGrupID) {
        KullanicininSenkronizeEdecegiKlasorunGrupID = kullanicininSenkronizeEdecegiKlasorunGrupID;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show up here.
     */
    public void setKullaniciyaKisitlananModuller(List<clsKullaniciyaKisitlananModuller> kullaniciyaKisitlananModuller) {
        KullaniciyaKisitlananModuller = kullaniciyaKisitlananModuller;
    }

    public void setKurumId(String kurumId) {
        KurumId = kurumId;
    }

    public void setKurumRef(int kurumRef) {
        KurumRef = kurumRef;
    }

    public void setKurumsalTelefon(String kurumsalTelefon) {
        KurumsalTelefon = kurumsalTelefon;
    }

    public void setMAKSIMUM_DOSYA_BOYUTU(double MAKSIMUM_DOSYA_BOYUTU) {
        this.MAKSIMUM_DOSYA_BOYUTU = MAKSIMUM_DOSYA_BOYUTU;
    }

    public void setMusteriNo(String musteriNo) {
        MusteriNo = musteriNo;
    }

    public void setResim(String resim) {
        Resim = resim;
    }

    public void setRootGrupID(String rootGrupID) {
        RootGrupID = rootGrupID;
    }

    public void setSifreDegistirildiMi(boolean sifreDegistirildiMi) {
        SifreDegistirildiMi = sifreDegistirildiMi;
    }

    public void setSifreHataliDenemeSayisi(int sifreHataliDenemeSayisi) {
        SifreHataliDenemeSayisi = sifreHataliDenemeSayisi;
    }

    public void setSozlesmeOnaylamaTarihi(String sozlesmeOnaylamaTarihi) {
        SozlesmeOnaylamaTarihi = sozlesmeOnaylamaTarihi;
    }

    public void setTanimlamaTarihi(String tanimlamaTarihi) {
        TanimlamaTarihi = tanimlamaTarihi;
    }

    public void setTelefon(String telefon) {
        Telefon = telefon;
    }

    public void setUnvani(String unvani) {
        Unvani = unvani;
    }
}
