package com.miralix.android.divvydrive.Hatali_Giris;

/**
 * One failed login of the user as ConvertTypes reads it: client type, failure type, date (already
 * formatted for display) and whether it was shown to the user before.
 */
public class clsHataliGiris {

    /**
     * Only the getters are read by HataliGirisFragment. Each getter returns null when the value
     * was never set.
     */
    private String ClientTuru;
    private String Tip;
    /**
     * Shown as is on the first line of each row, so it has to be display-ready text.
     */
    private String Tarih;
    private boolean GosterildiMi;

    public String getClientTuru() {
        return ClientTuru;
    }

    public void setClientTuru(String clientTuru) {
        ClientTuru = clientTuru;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public boolean isGosterildiMi() {
        return GosterildiMi;
    }

    public void setGosterildiMi(boolean gosterildiMi) {
        GosterildiMi = gosterildiMi;
    }
}
