/*
 * Holds an organization-level settings payload mapped from JSON by Gson. Each public field carries
 * a @SerializedName key, and Gson reads and writes those fields directly by reflection, so the
 * getters and setters are a second route to the same storage and play no part in the mapping. The
 * values are boolean flags, address and link strings, contact strings, integer operator codes and
 * folder ids, byte limits, and title text in several variants. No method checks or transforms a
 * value, so whatever the payload holds, nulls included, is returned as is. Missing keys leave
 * fields at Java defaults, except the two byte limits, which start at 1024*1024.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, and Gson builds instances through it. That means
 * the field initializers for the two byte limits have already run before JSON values are applied.
 */
public class clsDASMainKurumBilgileri {


    /**
     * Every accessor here is a plain read or write of one public field. Callers can also assign
     * the fields directly, so any check added to a setter would not cover writes that bypass it.
     */
    public boolean isSifremiUmuttumGorunsunMu() {
        return sifremiUmuttumGorunsunMu;
    }

    public void setSifremiUmuttumGorunsunMu(boolean sifremiUmuttumGorunsunMu) {
        this.sifremiUmuttumGorunsunMu = sifremiUmuttumGorunsunMu;
    }

    public boolean isDivvySearchGorunsunMu() {
        return divvySearchGorunsunMu;
    }

    public void setDivvySearchGorunsunMu(boolean divvySearchGorunsunMu) {
        this.divvySearchGorunsunMu = divvySearchGorunsunMu;
    }

    public boolean isMedyaShowArsivGorunsunMu() {
        return medyaShowArsivGorunsunMu;
    }

    public void setMedyaShowArsivGorunsunMu(boolean medyaShowArsivGorunsunMu) {
        this.medyaShowArsivGorunsunMu = medyaShowArsivGorunsunMu;
    }

    public boolean isMedyaShowGorunsunMu() {
        return medyaShowGorunsunMu;
    }

    public void setMedyaShowGorunsunMu(boolean medyaShowGorunsunMu) {
        this.medyaShowGorunsunMu = medyaShowGorunsunMu;
    }

    /**
     * Each toggle is a primitive boolean, so a missing key and an explicit false both read as
     * false; there is no separate state for a value that was never sent.
     */
    public boolean isDownloadManagerGorunsunMu() {
        return downloadManagerGorunsunMu;
    }

    public void setDownloadManagerGorunsunMu(boolean downloadManagerGorunsunMu) {
        this.downloadManagerGorunsunMu = downloadManagerGorunsunMu;
    }

    public boolean isFolderListenerGorunsunMu() {
        return folderListenerGorunsunMu;
    }

    public void setFolderListenerGorunsunMu(boolean folderListenerGorunsunMu) {
        this.folderListenerGorunsunMu = folderListenerGorunsunMu;
    }

    public boolean isDivvyDriveIconlarGorunsunMu() {
        return divvyDriveIconlarGorunsunMu;
    }

    public void setDivvyDriveIconlarGorunsunMu(boolean divvyDriveIconlarGorunsunMu) {
        this.divvyDriveIconlarGorunsunMu = divvyDriveIconlarGorunsunMu;
    }

    public boolean isMiraLixIconlarGorunsunMu() {
        return miraLixIconlarGorunsunMu;
    }

    public void setMiraLixIconlarGorunsunMu(boolean miraLixIconlarGorunsunMu) {
        this.miraLixIconlarGorunsunMu = miraLixIconlarGorunsunMu;
    }

    public boolean isOutlookEklentisiGorunsunMu() {
        return outlookEklentisiGorunsunMu;
    }

    public void setOutlookEklentisiGorunsunMu(boolean outlookEklentisiGorunsunMu) {
        this.outlookEklentisiGorunsunMu = outlookEklentisiGorunsunMu;
    }

    public boolean isDivvyMailGorunsunMu() {
        return divvyMailGorunsunMu;
    }

    public void setDivvyMailGorunsunMu(boolean divvyMailGorunsunMu) {
        this.divvyMailGorunsunMu = divvyMailGorunsunMu;
    }

    /**
     * String getters like this one return null when the key was absent or sent as null, so code
     * that opens a link or builds a request from the value must handle null.
     */
    public String getDivvySearchAdresi() {
        return divvySearchAdresi;
    }

    public void setDivvySearchAdresi(String divvySearchAdresi) {
        this.divvySearchAdresi = divvySearchAdresi;
    }

    public String getMainMedyaShowAdresi() {
        return mainMedyaShowAdresi;
    }

    public void setMainMedyaShowAdresi(String mainMedyaShowAdresi) {
        this.mainMedyaShowAdresi = mainMedyaShowAdresi;
    }

    public String getMainMedyaShowArsivAdresi() {
        return mainMedyaShowArsivAdresi;
    }

    public void setMainMedyaShowArsivAdresi(String mainMedyaShowArsivAdresi) {
        this.mainMedyaShowArsivAdresi = mainMedyaShowArsivAdresi;
    }

    public String getDownloadManagerLinki() {
        return downloadManagerLinki;
    }

    public void setDownloadManagerLinki(String downloadManagerLinki) {
        this.downloadManagerLinki = downloadManagerLinki;
    }

    public String getFolderListenerLinki() {
        return folderListenerLinki;
    }

    public void setFolderListenerLinki(String folderListenerLinki) {
        this.folderListenerLinki = folderListenerLinki;
    }

    public String getOutlookEklentisiLinki() {
        return outlookEklentisiLinki;
    }

    public void setOutlookEklentisiLinki(String outlookEklentisiLinki) {
        this.outlookEklentisiLinki = outlookEklentisiLinki;
    }

    /**
     * Returns the integer exactly as received, with no mapping from code to meaning in this class;
     * an absent key yields 0.
     */
    public int getAuthenticatorOperatoru() {
        return authenticatorOperatoru;
    }

    public void setAuthenticatorOperatoru(int authenticatorOperatoru) {
        this.authenticatorOperatoru = authenticatorOperatoru;
    }

    /**
     * The Destek contact strings are passed through unchanged; nothing here formats or validates
     * the phone, fax, address or email text.
     */
    public String getDestekFax() {
        return destekFax;
    }

    public void setDestekFax(String destekFax) {
        this.destekFax = destekFax;
    }

    public String getDestekTelefonNo() {
        return destekTelefonNo;
    }

    public void setDestekTelefonNo(String destekTelefonNo) {
        this.destekTelefonNo = destekTelefonNo;
    }

    public String getDestekSirketAdresi() {
        return destekSirketAdresi;
    }

    public void setDestekSirketAdresi(String destekSirketAdresi) {
        this.destekSirketAdresi = destekSirketAdresi;
    }

    public String getDestekEmailAdresi() {
        return destekEmailAdresi;
    }

    public void setDestekEmailAdresi(String destekEmailAdresi) {
        this.destekEmailAdresi = destekEmailAdresi;
    }

    public boolean isDivvyFlashGorunsunMu() {
        return divvyFlashGorunsunMu;
    }

    public void setDivvyFlashGorunsunMu(boolean divvyFlashGorunsunMu) {
        this.divvyFlashGorunsunMu = divvyFlashGorunsunMu;
    }

    public String getDivvyFlashLinki() {
        return divvyFlashLinki;
    }

    public void setDivvyFlashLinki(String divvyFlashLinki) {
        this.divvyFlashLinki = divvyFlashLinki;
    }

    /**
     * Folder ids are ints that read 0 when the key is missing, so a 0 cannot be told apart from a
     * payload that omitted the id.
     */
    public int getMedyaShowArsivKlasorId() {
        return medyaShowArsivKlasorId;
    }

    public void setMedyaShowArsivKlasorId(int medyaShowArsivKlasorId) {
        this.medyaShowArsivKlasorId = medyaShowArsivKlasorId;
    }

    public String getModulOnEki() {
        return modulOnEki;
    }

    public void setModulOnEki(String modulOnEki) {
        this.modulOnEki = modulOnEki;
    }

    /**
     * The archive title and its description each come as four strings: an unsuffixed one plus AR,
     * DE and EN variants. This class stores them side by side and leaves the choice of variant to
     * the caller, and any of them may be null if not sent.
     */
    public String getMainMedyaShowArsivBaslik() {
        return mainMedyaShowArsivBaslik;
    }

    public void setMainMedyaShowArsivBaslik(String mainMedyaShowArsivBaslik) {
        this.mainMedyaShowArsivBaslik = mainMedyaShowArsivBaslik;
    }

    public String getMainMedyaShowArsivBaslikAciklama() {
        return mainMedyaShowArsivBaslikAciklama;
    }

    public void setMainMedyaShowArsivBaslikAciklama(String mainMedyaShowArsivBaslikAciklama) {
        this.mainMedyaShowArsivBaslikAciklama = mainMedyaShowArsivBaslikAciklama;
    }

    public String getMainMedyaShowArsivBaslikAR() {
        return mainMedyaShowArsivBaslikAR;
    }

    public void setMainMedyaShowArsivBaslikAR(String mainMedyaShowArsivBaslikAR) {
        this.mainMedyaShowArsivBaslikAR = mainMedyaShowArsivBaslikAR;
    }

    public String getMainMedyaShowArsivBaslikDE() {
        return mainMedyaShowArsivBaslikDE;
    }

    public void setMainMedyaShowArsivBaslikDE(String mainMedyaShowArsivBaslikDE) {
        this.mainMedyaShowArsivBaslikDE = mainMedyaShowArsivBaslikDE;
    }

    public String getMainMedyaShowArsivBaslikEN() {
        return mainMedyaShowArsivBaslikEN;
    }

    public void setMainMedyaShowArsivBaslikEN(String mainMedyaShowArsivBaslikEN) {
        this.mainMedyaShowArsivBaslikEN = mainMedyaShowArsivBaslikEN;
    }

    public String getMainMedyaShowArsivBaslikAciklamaAR() {
        return mainMedyaShowArsivBaslikAciklamaAR;
    }

    public void setMainMedyaShowArsivBaslikAciklamaAR(String mainMedyaShowArsivBaslikAciklamaAR) {
        this.mainMedyaShowArsivBaslikAciklamaAR = mainMedyaShowArsivBaslikAciklamaAR;
    }

    public String getMainMedyaShowArsivBaslikAciklamaDE() {
        return mainMedyaShowArsivBaslikAciklamaDE;
    }

    public void setMainMedyaShowArsivBaslikAciklamaDE(String mainMedyaShowArsivBaslikAciklamaDE) {
        this.mainMedyaShowArsivBaslikAciklamaDE = mainMedyaShowArsivBaslikAciklamaDE;
    }

    public String getMainMedyaShowArsivBaslikAciklamaEN() {
        return mainMedyaShowArsivBaslikAciklamaEN;
    }

    public void setMainMedyaShowArsivBaslikAciklamaEN(String mainMedyaShowArsivBaslikAciklamaEN) {
        this.mainMedyaShowArsivBaslikAciklamaEN = mainMedyaShowArsivBaslikAciklamaEN;
    }

    /**
     * These check flags default to false when absent, so a payload that leaves a key out reads the
     * same as one that sends false.
     */
    public boolean isGiristeSMSKontroluOlsunMu() {
        return giristeSMSKontroluOlsunMu;
    }

    public void setGiristeSMSKontroluOlsunMu(boolean giristeSMSKontroluOlsunMu) {
        this.giristeSMSKontroluOlsunMu = giristeSMSKontroluOlsunMu;
    }

    public boolean isPaylasimdaSMSKontroluOlsunMu() {
        return paylasimdaSMSKontroluOlsunMu;
    }

    public void setPaylasimdaSMSKontroluOlsunMu(boolean paylasimdaSMSKontroluOlsunMu) {
        this.paylasimdaSMSKontroluOlsunMu = paylasimdaSMSKontroluOlsunMu;
    }

    public int getsMSOperatoru() {
        return sMSOperatoru;
    }

    public void setsMSOperatoru(int sMSOperatoru) {
        this.sMSOperatoru = sMSOperatoru;
    }

    public boolean isGiristeIPKisitlamasiOlsunMu() {
        return giristeIPKisitlamasiOlsunMu;
    }

    public void setGiristeIPKisitlamasiOlsunMu(boolean giristeIPKisitlamasiOlsunMu) {
        this.giristeIPKisitlamasiOlsunMu = giristeIPKisitlamasiOlsunMu;
    }

    /**
     * The IP list is one raw String; nothing here splits or validates it, so its separator and
     * format are whatever the payload carries.
     */
    public String getGirisYapilabilecekIPListesi() {
        return girisYapilabilecekIPListesi;
    }

    public void setGirisYapilabilecekIPListesi(String girisYapilabilecekIPListesi) {
        this.girisYapilabilecekIPListesi = girisYapilabilecekIPListesi;
    }

    public boolean isPaylasimdaIPKisitlamasiOlsunMu() {
        return paylasimdaIPKisitlamasiOlsunMu;
    }

    public void setPaylasimdaIPKisitlamasiOlsunMu(boolean paylasimdaIPKisitlamasiOlsunMu) {
        this.paylasimdaIPKisitlamasiOlsunMu = paylasimdaIPKisitlamasiOlsunMu;
    }

    public boolean isUcuncuPartiMailHesaplariEklenmesineIzinVer() {
        return ucuncuPartiMailHesaplariEklenmesineIzinVer;
    }

    public void setUcuncuPartiMailHesaplariEklenmesineIzinVer(boolean ucuncuPartiMailHesaplariEklenmesineIzinVer) {
        this.ucuncuPartiMailHesaplariEklenmesineIzinVer = ucuncuPartiMailHesaplariEklenmesineIzinVer;
    }

    /**
     * Like MedyaShowArsivKlasorId, an int that reads 0 when the key is absent.
     */
    public int getMedyaShowFotografKlasorId() {
        return medyaShowFotografKlasorId;
    }

    public void setMedyaShowFotografKlasorId(int medyaShowFotografKlasorId) {
        this.medyaShowFotografKlasorId = medyaShowFotografKlasorId;
    }

    public boolean isGiristeAuthenticatorKontroluOlsunMu() {
        return giristeAuthenticatorKontroluOlsunMu;
    }

    public void setGiristeAuthenticatorKontroluOlsunMu(boolean giristeAuthenticatorKontroluOlsunMu) {
        this.giristeAuthenticatorKontroluOlsunMu = giristeAuthenticatorKontroluOlsunMu;
    }

    /**
     * Returns the byte limit, which is 1048576 (1024*1024) if the JSON had no such key. Being an
     * int, it cannot exceed 2147483647 bytes; a larger number in the payload makes Gson fail the
     * parse instead of clamping it.
     */
    public int getDosyaTekParcaMaksimumBoyutuByte() {
        return dosyaTekParcaMaksimumBoyutuByte;
    }

    public void setDosyaTekParcaMaksimumBoyutuByte(int dosyaTekParcaMaksimumBoyutuByte) {
        this.dosyaTekParcaMaksimumBoyutuByte = dosyaTekParcaMaksimumBoyutuByte;
    }

    public boolean isYuklemeIstegindeKaraListeIPKisitlamasiOlsunMu() {
        return YuklemeIstegindeKaraListeIPKisitlamasiOlsunMu;
    }

    /**
     * No this. prefix is needed because the parameter starts with a lowercase y and the field with
     * an uppercase Y, so the names differ. Giving the parameter the field's exact name would turn
     * this line into a self-assignment that leaves the field unchanged.
     */
    public void setYuklemeIstegindeKaraListeIPKisitlamasiOlsunMu(boolean yuklemeIstegindeKaraListeIPKisitlamasiOlsunMu) {
        YuklemeIstegindeKaraListeIPKisitlamasiOlsunMu = yuklemeIstegindeKaraListeIPKisitlamasiOlsunMu;
    }

    public String getYuklemeIstegiKaraListeKisitlanacakIPListesi() {
        return YuklemeIstegiKaraListeKisitlanacakIPListesi;
    }

    /**
     * Relies on the same case difference between parameter and field as the flag setter above.
     */
    public void setYuklemeIstegiKaraListeKisitlanacakIPListesi(String yuklemeIstegiKaraListeKisitlanacakIPListesi) {
        YuklemeIstegiKaraListeKisitlanacakIPListesi = yuklemeIstegiKaraListeKisitlanacakIPListesi;
    }

    /**
     * Has the same 1024*1024 default as the single-part limit. The two are independent fields, so
     * a payload can set one and leave the other at the default.
     */
    public int getLinkleDosyaPaylasimdaDosyaMaksimumBoyutuByte() {
        return linkleDosyaPaylasimdaDosyaMaksimumBoyutuByte;
    }

    public void setLinkleDosyaPaylasimdaDosyaMaksimumBoyutuByte(int linkleDosyaPaylasimdaDosyaMaksimumBoyutuByte) {
        this.linkleDosyaPaylasimdaDosyaMaksimumBoyutuByte = linkleDosyaPaylasimdaDosyaMaksimumBoyutuByte;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Declared apart from the other fields but mapped the same way, from the uppercase ID key.
     * Because the type is String, Gson reads a numeric ID in the JSON as its text.
     */
    @SerializedName("ID")
    public String iD;
    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }
    public String getUrunAdi() {
        return urunAdi;
    }

    public void setUrunAdi(String urunAdi) {
        this.urunAdi = urunAdi;
    }

    public String getAppStoreLink() {
        return appStoreLink;
    }

    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }

    public String getGooglePlayStoreLink() {
        return googlePlayStoreLink;
    }

    public void setGooglePlayStoreLink(String googlePlayStoreLink) {
        this.googlePlayStoreLink = googlePlayStoreLink;
    }

    public String getKurumAdi() {
        return kurumAdi;
    }

    public void setKurumAdi(String kurumAdi) {
        this.kurumAdi = kurumAdi;
    }

    /**
     * Gson matches each field below to the JSON key named in its annotation, so these strings, not
     * the Java names, define the wire format. Changing one stops existing payloads from filling
     * that field.
     */
    @SerializedName("SifremiUmuttumGorunsunMu")
    public boolean sifremiUmuttumGorunsunMu;

    @SerializedName("KurumAdi")
    public String kurumAdi;

    @SerializedName("DivvyMailGorunsunMu")
    public boolean divvyMailGorunsunMu;

    @SerializedName("DivvySearchGorunsunMu")
    public boolean divvySearchGorunsunMu;

    @SerializedName("DivvySearchAdresi")
    public String divvySearchAdresi;

    @SerializedName("GooglePlayStoreLink")
    public String googlePlayStoreLink;

    @SerializedName("AppStoreLink")
    public String appStoreLink;

    @SerializedName("UrunAdi")
    public String urunAdi;

    @SerializedName("MedyaShowGorunsunMu")
    public boolean medyaShowGorunsunMu;

    @SerializedName("MainMedyaShowAdresi")
    public String mainMedyaShowAdresi;

    @SerializedName("DownloadManagerGorunsunMu")
    public boolean downloadManagerGorunsunMu;

    @SerializedName("DownloadManagerLinki")
    public String downloadManagerLinki;

    @SerializedName("FolderListenerGorunsunMu")
    public boolean folderListenerGorunsunMu;

    @SerializedName("FolderListenerLinki")
    public String folderListenerLinki;

    @SerializedName("DivvyDriveIconlarGorunsunMu")
    public boolean divvyDriveIconlarGorunsunMu;

    @SerializedName("MiraLixIconlarGorunsunMu")
    public boolean miraLixIconlarGorunsunMu;

    @SerializedName("OutlookEklentisiGorunsunMu")
    public boolean outlookEklentisiGorunsunMu;

    @SerializedName("OutlookEklentisiLinki")
    public String outlookEklentisiLinki;

    @SerializedName("AuthenticatorOperatoru")
    public int authenticatorOperatoru;

    @SerializedName("DestekTelefonNo")
    public String destekTelefonNo;

    @SerializedName("DestekSirketAdresi")
    public String destekSirketAdresi;

    @SerializedName("DestekEmailAdresi")
    public String destekEmailAdresi;

    @SerializedName("DestekFax")
    public String destekFax;

    @SerializedName("DivvyFlashGorunsunMu")
    public boolean divvyFlashGorunsunMu;

    @SerializedName("DivvyFlashLinki")
    public String divvyFlashLinki;

    @SerializedName("MainMedyaShowArsivAdresi")
    public String mainMedyaShowArsivAdresi;

    @SerializedName("MedyaShowArsivGorunsunMu")
    public boolean medyaShowArsivGorunsunMu;

    @SerializedName("MedyaShowArsivKlasorId")
    public int medyaShowArsivKlasorId;

    @SerializedName("ModulOnEki")
    public String modulOnEki;

    @SerializedName("MainMedyaShowArsivBaslik")
    public String mainMedyaShowArsivBaslik;

    @SerializedName("MainMedyaShowArsivBaslikAR")
    public String mainMedyaShowArsivBaslikAR;

    @SerializedName("MainMedyaShowArsivBaslikDE")
    public String mainMedyaShowArsivBaslikDE;

    @SerializedName("MainMedyaShowArsivBaslikEN")
    public String mainMedyaShowArsivBaslikEN;

    @SerializedName("MainMedyaShowArsivBaslikAciklama")
    public String mainMedyaShowArsivBaslikAciklama;

    @SerializedName("MainMedyaShowArsivBaslikAciklamaAR")
    public String mainMedyaShowArsivBaslikAciklamaAR;

    @SerializedName("MainMedyaShowArsivBaslikAciklamaDE")
    public String mainMedyaShowArsivBaslikAciklamaDE;

    @SerializedName("MainMedyaShowArsivBaslikAciklamaEN")
    public String mainMedyaShowArsivBaslikAciklamaEN;

    @SerializedName("GiristeSMSKontroluOlsunMu")
    public boolean giristeSMSKontroluOlsunMu;

    @SerializedName("PaylasimdaSMSKontroluOlsunMu")
    public boolean paylasimdaSMSKontroluOlsunMu;

    @SerializedName("SMSOperatoru")
    public int sMSOperatoru;

    @SerializedName("GiristeIPKisitlamasiOlsunMu")
    public boolean giristeIPKisitlamasiOlsunMu;

    @SerializedName("GirisYapilabilecekIPListesi")
    public String girisYapilabilecekIPListesi;

    @SerializedName("PaylasimdaIPKisitlamasiOlsunMu")
    public boolean paylasimdaIPKisitlamasiOlsunMu;

    @SerializedName("UcuncuPartiMailHesaplariEklenmesineIzinVer")
    public boolean ucuncuPartiMailHesaplariEklenmesineIzinVer;

    @SerializedName("MedyaShowFotografKlasorId")
    public int medyaShowFotografKlasorId;

    @SerializedName("GiristeAuthenticatorKontroluOlsunMu")
    public boolean giristeAuthenticatorKontroluOlsunMu;

    /**
     * Because Gson creates the object through the implicit constructor, this initializer runs
     * first. An explicit number in the JSON then overwrites it, while omitting the key keeps
     * 1048576.
     */
    @SerializedName("DosyaTekParcaMaksimumBoyutuByte")
    public int dosyaTekParcaMaksimumBoyutuByte = 1024*1024;//Değer gelmezse varsayılan 1024*1024 byte

    /**
     * The flag and the String list below are separate keys, so a payload may carry one without the
     * other and each must be handled on its own.
     */
    @SerializedName("YuklemeIstegindeKaraListeIPKisitlamasiOlsunMu")
    public boolean YuklemeIstegindeKaraListeIPKisitlamasiOlsunMu;

    @SerializedName("YuklemeIstegiKaraListeKisitlanacakIPListesi")
    public String YuklemeIstegiKaraListeKisitlanacakIPListesi;

    @SerializedName("LinkleDosyaPaylasimdaDosyaMaksimumBoyutuByte")
    public int linkleDosyaPaylasimdaDosyaMaksimumBoyutuByte = 1024*1024;//Değer gelmezse varsayılan 1024*1024 byte

    @SerializedName("Alias")
    public String alias;
}
