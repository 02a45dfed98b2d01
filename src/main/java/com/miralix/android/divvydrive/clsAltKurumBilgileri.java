package com.miralix.android.divvydrive;

public class clsAltKurumBilgileri {

    /**
     * Kept next to Adi as a separate identifier; no shown code derives one from the other.
     */
    public String Alias;

    /// <summary>
    /// Kurumun Adı
    /// </summary>
    public String Adi;

    /// <summary>
    /// Ortak Klasörleri kotaya dahil
    /// </summary>
    public Boolean OrtakKlasorlerKotayaDahilOlsunMu;

    /// <summary>
    /// Tahta modu görünsün mü
    /// </summary>
    public Boolean TahtaGorunsunMu;

    /// <summary>
    /// Showroom modu görünsün mü
    /// </summary>
    public Boolean MedyaShowGorunsunMu;

    /// <summary>
    /// Telif hakkı metni
    /// </summary>
    public String MedyaShowTelifHakkiMetni;
    public String MedyaShowTelifHakkiMetniAR;
    public String MedyaShowTelifHakkiMetniEN;
    public String MedyaShowTelifHakkiMetniDE;

    /// <summary>
    /// Yasal uyarı metni
    /// </summary>
    public String MedyaShowYasalUyariMetni;
    public String MedyaShowYasalUyariMetniAR;
    public String MedyaShowYasalUyariMetniEN;
    public String MedyaShowYasalUyariMetniDE;

    /// <summary>
    /// Showroom modu seçilirken giriş izni gerekli mi
    /// </summary>
    public Boolean MedyaShowLoginGerekliMi;

    /**
     * Folder ids for photo, video and audio content; 0 when never set.
     */
    public int MedyaShowFotografKlasorId;
    public int MedyaShowVideoKlasorId;
    public int MedyaShowSesKlasorId;

    public String getAdi() {
        return Adi;
    }

    public String getAlias() {
        return Alias;
    }

    public int getMedyaShowFotografKlasorId() {
        return MedyaShowFotografKlasorId;
    }

    /**
     * May return null when the value was never set, so unboxing into a boolean can throw
     * NullPointerException.
     */
    public Boolean getMedyaShowGorunsunMu() {
        return MedyaShowGorunsunMu;
    }

    /**
     * Also boxed, so a null result should be handled before it is used as a condition.
     */
    public Boolean getMedyaShowLoginGerekliMi() {
        return MedyaShowLoginGerekliMi;
    }

    public int getMedyaShowSesKlasorId() {
        return MedyaShowSesKlasorId;
    }

    public String getMedyaShowTelifHakkiMetni() {
        return MedyaShowTelifHakkiMetni;
    }

    public String getMedyaShowTelifHakkiMetniAR() {
        return MedyaShowTelifHakkiMetniAR;
    }

    public String getMedyaShowTelifHakkiMetniDE() {
        return MedyaShowTelifHakkiMetniDE;
    }

    public String getMedyaShowTelifHakkiMetniEN() {
        return MedyaShowTelifHakkiMetniEN;
    }

    public int getMedyaShowVideoKlasorId() {
        return MedyaShowVideoKlasorId;
    }

    public String getMedyaShowYasalUyariMetni() {
        return MedyaShowYasalUyariMetni;
    }

    public String getMedyaShowYasalUyariMetniAR() {
        return MedyaShowYasalUyariMetniAR;
    }

    public String getMedyaShowYasalUyariMetniDE() {
        return MedyaShowYasalUyariMetniDE;
    }

    public String getMedyaShowYasalUyariMetniEN() {
        return MedyaShowYasalUyariMetniEN;
    }

    /**
     * Returns the boxed quota flag as stored; null means it was never set.
     */
    public Boolean getOrtakKlasorlerKotayaDahilOlsunMu() {
        return OrtakKlasorlerKotayaDahilOlsunMu;
    }

    public Boolean getTahtaGorunsunMu() {
        return TahtaGorunsunMu;
    }

    /**
     * Setters store the value as given, with null and empty strings allowed.
     */
    public void setAdi(String val) { Adi = val;}

    public void setAlias(String val){Alias = val;}

    public void setMedyaShowFotografKlasorId(int val) {
        MedyaShowFotografKlasorId = val;
    }

    public void setMedyaShowGorunsunMu(Boolean val) {
        MedyaShowGorunsunMu = val;
    }

    public void setMedyaShowLoginGerekliMi(Boolean val) {
        MedyaShowLoginGerekliMi = val;
    }

    public void setMedyaShowSesKlasorId(int val) {
        MedyaShowSesKlasorId = val;
    }

    public void setMedyaShowTelifHakkiMetni(String val) {
        MedyaShowTelifHakkiMetni = val;
    }

    public void setMedyaShowTelifHakkiMetniAR(String val) {
        MedyaShowTelifHakkiMetniAR = val;
    }

    public void setMedyaShowTelifHakkiMetniDE(String val) {
        MedyaShowTelifHakkiMetniDE = val;
    }

    public void setMedyaShowTelifHakkiMetniEN(String val) {
        MedyaShowTelifHakkiMetniEN = val;
    }

    public void setMedyaShowVideoKlasorId(int val) {
        MedyaShowVideoKlasorId = val;
    }

    public void setMedyaShowYasalUyariMetni(String val) {
        MedyaShowYasalUyariMetni = val;
    }

    public void setMedyaShowYasalUyariMetniAR(String val) {
        MedyaShowYasalUyariMetniAR = val;
    }

    public void setMedyaShowYasalUyariMetniDE(String val) {
        MedyaShowYasalUyariMetniDE = val;
    }

    public void setMedyaShowYasalUyariMetniEN(String val) {
        MedyaShowYasalUyariMetniEN = val;
    }

    public void setOrtakKlasorlerKotayaDahilOlsunMu(Boolean val) {
        OrtakKlasorlerKotayaDahilOlsunMu = val;
    }

    public void setTahtaGorunsunMu(Boolean val) {
        TahtaGorunsunMu = val;
    }

}
