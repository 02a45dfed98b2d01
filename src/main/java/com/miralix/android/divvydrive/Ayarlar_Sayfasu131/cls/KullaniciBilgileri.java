/*
 * Holds one user's record as decoded from JSON by Gson. Gson matches each JSON key to the field
 * whose @SerializedName value carries that key, and it fills the fields by reflection, so it does
 * not call the setters. The getters and setters serve code that builds or reads the record by
 * hand. Nested objects are decoded into their own model types, and keys typed as Object keep
 * whatever shape Gson gives untyped JSON. Nothing checks or links one field to another, and each
 * accessor reads or writes a single field.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Model.KullaniciYetkileri;
import com.miralix.android.divvydrive.clsAltKurumBilgileri;
import com.miralix.android.divvydrive.clsKullaniciyaKisitlananModuller;

import java.util.List;

/**
 * The JSON key names, not the Java field names, are the contract with the data source. Renaming a
 * field is harmless, but changing an annotation value stops that key from being read. Giving two
 * fields the same annotation value makes Gson reject the whole class when it builds its adapter.
 */
public class KullaniciBilgileri {

    @SerializedName("ID")
    private String ID;

    /**
     * Declared as Object, so Gson fills it with a String, Double, Boolean, List or LinkedTreeMap
     * depending on the JSON value, or with null. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("BEYAZ_DOSYA_UZANTI_LISTE")
    private Object bEYAZ_DOSYA_UZANTI_LISTE;

    @SerializedName("ARSIV_ADMIN")
    private boolean aRSIV_ADMIN;

    /**
     * A primitive int, so a missing or null key leaves it at 0. A number with a fraction or
     * outside the int range makes Gson fail the whole decode rather than truncate it.
     */
    @SerializedName("MAKSIMUM_DOSYA_BOYUTU")
    private int mAKSIMUM_DOSYA_BOYUTU;

    /**
     * Primitive boolean: an absent or null key reads as false, so false here cannot be told apart
     * from a key that was not sent.
     */
    @SerializedName("KURUM_ADMIN_MI")
    private boolean kURUM_ADMIN_MI;

    /**
     * String IDs such as this one also accept a bare JSON number, which Gson stores as its text,
     * e.g. 42 becomes "42".
     */
    @SerializedName("KullaniciId")
    private String kullaniciId;

    /**
     * The field name starts with a capital letter, unlike its neighbours, but the annotation, not
     * the name, ties it to the key. A missing key leaves the list null rather than empty.
     */
    @SerializedName("KullaniciyaKisitlananModuller")
    private List<clsKullaniciyaKisitlananModuller> KullaniciyaKisitlananModuller;

    @SerializedName("EMail")
    private String eMail;

    @SerializedName("Adres")
    private String adres;

    @SerializedName("Tip")
    private int tip;

    @SerializedName("ErisimZamani")
    private String erisimZamani;

    @SerializedName("SozlesmeOnaylamaTarihi")
    private String sozlesmeOnaylamaTarihi;

    /**
     * Gets the same untyped Object handling as the extension list above. A JSON number here comes
     * back as a Double, e.g. 7 as 7.0.
     */
    @SerializedName("KriptoAnahtariHash")
    private Object kriptoAnahtariHash;

    @SerializedName("KullaniciTipi")
    private Object kullaniciTipi;

    /**
     * Another int that falls back to 0 when absent, so 0 may also mean the key was not sent.
     */
    @SerializedName("KurumRef")
    private int kurumRef;

    @SerializedName("Resim")
    private String resim;

    @SerializedName("AktifDil")
    private int aktifDil;

    @SerializedName("HesapAktiflestimeKodu")
    private String hesapAktiflestimeKodu;

    @SerializedName("MusteriNo")
    private Object musteriNo;

    @SerializedName("KurumsalTelefon")
    private Object kurumsalTelefon;

    @SerializedName("HesapDondurulduMu")
    private boolean hesapDondurulduMu;

    @SerializedName("Telefon")
    private String telefon;

    @SerializedName("KurumId")
    private String kurumId;

    @SerializedName("KullaniciAdi")
    private String kullaniciAdi;

    @SerializedName("GrupOlusturabilme")
    private boolean grupOlusturabilme;

    @SerializedName("RootGrupID")
    private String rootGrupID;

    /**
     * A nested object decoded with its own type's annotations. It stays null when the key is
     * missing or null.
     */
    @SerializedName("AltKurumBilgileri")
    private clsAltKurumBilgileri AltKurumBilgileri;

    @SerializedName("KullaniciYetkileri")
    private KullaniciYetkileri kullaniciYetkileri;

    @SerializedName("SifreHataliDenemeSayisi")
    private int sifreHataliDenemeSayisi;

    @SerializedName("AramaZamani")
    private String aramaZamani;

    @SerializedName("Durum")
    private String durum;

    @SerializedName("SifreDegistirildiMi")
    private boolean sifreDegistirildiMi;

    /**
     * The ID types differ. This ID and the sync group ID below are ints, while ID, KullaniciId,
     * KurumId and RootGrupID are Strings, so values that look alike cannot be compared without
     * conversion.
     */
    @SerializedName("DuvarimKlasorID")
    private int duvarimKlasorID;

    /**
     * clsDASMainKurumBilgileri has no import, so it is resolved from this same package.
     */
    @SerializedName("DASMainKurumBilgileri")
    private clsDASMainKurumBilgileri dASMainKurumBilgileri;

    @SerializedName("KullanicininSenkronizeEdecegiKlasorunGrupID")
    private int kullanicininSenkronizeEdecegiKlasorunGrupID;

    @SerializedName("IletisimDurumu")
    private Object iletisimDurumu;

    @SerializedName("Unvani")
    private String unvani;

    @SerializedName("BeyazListeAktifMiOlacak")
    private boolean beyazListeAktifMiOlacak;

    @SerializedName("TanimlamaTarihi")
    private String tanimlamaTarihi;

    @SerializedName("AdiSoyadi")
    private String adiSoyadi;

    /**
     * Setters store the given value as is, with no null or range check, so a null passed for a
     * String or object field is kept.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setbEYAZ_DOSYA_UZANTI_LISTE(Object bEYAZ_DOSYA_UZANTI_LISTE) {
        this.bEYAZ_DOSYA_UZANTI_LISTE = bEYAZ_DOSYA_UZANTI_LISTE;
    }

    public void setaRSIV_ADMIN(boolean aRSIV_ADMIN) {
        this.aRSIV_ADMIN = aRSIV_ADMIN;
    }

    public void setmAKSIMUM_DOSYA_BOYUTU(int mAKSIMUM_DOSYA_BOYUTU) {
        this.mAKSIMUM_DOSYA_BOYUTU = mAKSIMUM_DOSYA_BOYUTU;
    }

    public void setkURUM_ADMIN_MI(boolean kURUM_ADMIN_MI) {
        this.kURUM_ADMIN_MI = kURUM_ADMIN_MI;
    }

    public void setKullaniciId(String kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * record.
     */
    public void setKullaniciyaKisitlananModuller(List<clsKullaniciyaKisitlananModuller> KullaniciyaKisitlananModuller) {
        this.KullaniciyaKisitlananModuller = KullaniciyaKisitlananModuller;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public void setErisimZamani(String erisimZamani) {
        this.erisimZamani = erisimZamani;
    }

    public void setSozlesmeOnaylamaTarihi(String sozlesmeOnaylamaTarihi) {
        this.sozlesmeOnaylamaTarihi = sozlesmeOnaylamaTarihi;
    }

    public void setKriptoAnahtariHash(Object kriptoAnahtariHash) {
        this.kriptoAnahtariHash = kriptoAnahtariHash;
    }

    public void setKullaniciTipi(Object kullaniciTipi) {
        this.kullaniciTipi = kullaniciTipi;
    }

    public void setKurumRef(int kurumRef) {
        this.kurumRef = kurumRef;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public void setAktifDil(int aktifDil) {
        this.aktifDil = aktifDil;
    }

    public void setHesapAktiflestimeKodu(String hesapAktiflestimeKodu) {
        this.hesapAktiflestimeKodu = hesapAktiflestimeKodu;
    }

    public void setMusteriNo(Object musteriNo) {
        this.musteriNo = musteriNo;
    }

    public void setKurumsalTelefon(Object kurumsalTelefon) {
        this.kurumsalTelefon = kurumsalTelefon;
    }

    public void setHesapDondurulduMu(boolean hesapDondurulduMu) {
        this.hesapDondurulduMu = hesapDondurulduMu;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public void setKurumId(String kurumId) {
        this.kurumId = kurumId;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setGrupOlusturabilme(boolean grupOlusturabilme) {
        this.grupOlusturabilme = grupOlusturabilme;
    }

    public void setRootGrupID(String rootGrupID) {
        this.rootGrupID = rootGrupID;
    }

    public void setAltKurumBilgileri(clsAltKurumBilgileri AltKurumBilgileri) {
        this.AltKurumBilgileri = AltKurumBilgileri;
    }

    public void setKullaniciYetkileri(KullaniciYetkileri kullaniciYetkileri) {
        this.kullaniciYetkileri = kullaniciYetkileri;
    }

    public void setSifreHataliDenemeSayisi(int sifreHataliDenemeSayisi) {
        this.sifreHataliDenemeSayisi = sifreHataliDenemeSayisi;
    }

    public void setAramaZamani(String aramaZamani) {
        this.aramaZamani = aramaZamani;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public void setSifreDegistirildiMi(boolean sifreDegistirildiMi) {
        this.sifreDegistirildiMi = sifreDegistirildiMi;
    }

    public void setDuvarimKlasorID(int duvarimKlasorID) {
        this.duvarimKlasorID = duvarimKlasorID;
    }

    public void setdASMainKurumBilgileri(clsDASMainKurumBilgileri dASMainKurumBilgileri) {
        this.dASMainKurumBilgileri = dASMainKurumBilgileri;
    }

    public void setKullanicininSenkronizeEdecegiKlasorunGrupID(int kullanicininSenkronizeEdecegiKlasorunGrupID) {
        this.kullanicininSenkronizeEdecegiKlasorunGrupID = kullanicininSenkronizeEdecegiKlasorunGrupID;
    }

    public void setIletisimDurumu(Object iletisimDurumu) {
        this.iletisimDurumu = iletisimDurumu;
    }

    public void setUnvani(String unvani) {
        this.unvani = unvani;
    }

    public void setBeyazListeAktifMiOlacak(boolean beyazListeAktifMiOlacak) {
        this.beyazListeAktifMiOlacak = beyazListeAktifMiOlacak;
    }

    public void setTanimlamaTarihi(String tanimlamaTarihi) {
        this.tanimlamaTarihi = tanimlamaTarihi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    /**
     * Getters return fields directly. A value never set, by Gson or by a setter, comes back as
     * null for objects and as 0 or false for primitives.
     */
    public String getID() {
        return ID;
    }

    /**
     * Returns the raw untyped value; see the field for the runtime types it may hold.
     */
    public Object getbEYAZ_DOSYA_UZANTI_LISTE() {
        return bEYAZ_DOSYA_UZANTI_LISTE;
    }

    public boolean isaRSIV_ADMIN() {
        return aRSIV_ADMIN;
    }

    public int getmAKSIMUM_DOSYA_BOYUTU() {
        return mAKSIMUM_DOSYA_BOYUTU;
    }

    public boolean iskURUM_ADMIN_MI() {
        return kURUM_ADMIN_MI;
    }

    public String getKullaniciId() {
        return kullaniciId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this record's
     * state. It may be null.
     */
    public List<clsKullaniciyaKisitlananModuller> getKullaniciyaKisitlananModuller() {
        return KullaniciyaKisitlananModuller;
    }

    public String geteMail() {
        return eMail;
    }

    public String getAdres() {
        return adres;
    }

    public int getTip() {
        return tip;
    }

    public String getErisimZamani() {
        return erisimZamani;
    }

    public String getSozlesmeOnaylamaTarihi() {
        return sozlesmeOnaylamaTarihi;
    }

    public Object getKriptoAnahtariHash() {
        return kriptoAnahtariHash;
    }

    public Object getKullaniciTipi() {
        return kullaniciTipi;
    }

    public int getKurumRef() {
        return kurumRef;
    }

    public String getResim() {
        return resim;
    }

    public int getAktifDil() {
        return aktifDil;
    }

    public String getHesapAktiflestimeKodu() {
        return hesapAktiflestimeKodu;
    }

    public Object getMusteriNo() {
        return musteriNo;
    }

    public Object getKurumsalTelefon() {
        return kurumsalTelefon;
    }

    public boolean isHesapDondurulduMu() {
        return hesapDondurulduMu;
    }

    public String getTelefon() {
        return telefon;
    }

    public String getKurumId() {
        return kurumId;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public boolean isGrupOlusturabilme() {
        return grupOlusturabilme;
    }

    public String getRootGrupID() {
        return rootGrupID;
    }

    public clsAltKurumBilgileri getAltKurumBilgileri() {
        return AltKurumBilgileri;
    }

    public KullaniciYetkileri getKullaniciYetkileri() {
        return kullaniciYetkileri;
    }

    public int getSifreHataliDenemeSayisi() {
        return sifreHataliDenemeSayisi;
    }

    public String getAramaZamani() {
        return aramaZamani;
    }

    public String getDurum() {
        return durum;
    }

    public boolean isSifreDegistirildiMi() {
        return sifreDegistirildiMi;
    }

    public int getDuvarimKlasorID() {
        return duvarimKlasorID;
    }

    public clsDASMainKurumBilgileri getdASMainKurumBilgileri() {
        return dASMainKurumBilgileri;
    }

    public int getKullanicininSenkronizeEdecegiKlasorunGrupID() {
        return kullanicininSenkronizeEdecegiKlasorunGrupID;
    }

    public Object getIletisimDurumu() {
        return iletisimDurumu;
    }

    public String getUnvani() {
        return unvani;
    }

    public boolean isBeyazListeAktifMiOlacak() {
        return beyazListeAktifMiOlacak;
    }

    public String getTanimlamaTarihi() {
        return tanimlamaTarihi;
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

}
