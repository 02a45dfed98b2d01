/*
 * Maps numeric result codes from JSON onto named constants. Gson matches each constant by its
 * @SerializedName string, so the JSON number -510 becomes HataYok, and getValue returns the same
 * int for comparisons. The codes are not contiguous (0, 1, 4, 6, then negatives), and Gson turns a
 * value not listed here into null.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public enum HataKodlari {
    @SerializedName("0")
    EMailTokenBlokeOldu(0),

    @SerializedName("1")
    EMailTokenDogrulamaKoduHatali(1),

    @SerializedName("4")
    EmailTokenDogrulamaKoduGecerlilikSuresiDoldu(4),

    @SerializedName("6")
    YuzYirmiSaniyeHatasi(6),

    @SerializedName("-402")
    LisansProblemiAlgilandi(-402),

    @SerializedName("-401")
    SifreBlokeEdildi(-401),

    @SerializedName("-300")
    PaketSecimiYapmadiHesapPasiflestirildi(-300),

    @SerializedName("-500")
    KullaniciKurumBilgisiOkunamadi(-500),

    @SerializedName("-501")
    DogrulamaKoduGonderildi(-501),

    @SerializedName("-502")
    ClientIDDogrulanamadi(-502),

    @SerializedName("-503")
    KullaniciTelefonBilgisiBulunamadi(-503),

    @SerializedName("-504")
    KullanicininMainKurumBilgisiBulunamadi(-504),

    @SerializedName("-505")
    SMSGonderilirkenHataOlustu(-505),

    @SerializedName("-506")
    SMSDogrulamaKoduHatali(-506),

    @SerializedName("-507")
    HataliVeriGirdiniz(-507),

    @SerializedName("-508")
    HataOlustu(-508),

    /**
     * This is distinct from EmailTokenDogrulamaKoduGecerlilikSuresiDoldu (4); the two names differ
     * only in letter case, so choose between them by code.
     */
    @SerializedName("-509")
    EMailTokenDogrulamaKoduGecerlilikSuresiDoldu(-509),

    @SerializedName("-510")
    HataYok(-510),

    @SerializedName("-511")
    YuzyirmiSaniyeBeklenmesiGerekiyor(-511),

    @SerializedName("-512")
    SaatteEnFazlaOnSMSGonderilebilir(-512),

    @SerializedName("-513")
    TicketProvizyonKaydedilemedi(-513),

    @SerializedName("-514")
    AuthenticatorDogrulamaKoduHatali(-514),

    @SerializedName("-515")
    AuthenticatorKodunuUretipGonderiniz(-515);

    private int value;

    HataKodlari(int value) {
        this.value = value;
    }

    public int getValue(){return value;}
}
