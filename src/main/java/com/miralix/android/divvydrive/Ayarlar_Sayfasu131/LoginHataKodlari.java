/*
 * Gives each login error code the server can send a named constant. Gson matches the JSON string
 * in each @SerializedName, such as "-401", to its constant. Each constant also stores the same
 * code as an int, which getValue returns. Zero maps to bos.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import com.google.gson.annotations.SerializedName;

public enum LoginHataKodlari {

    @SerializedName("0")
    bos(0),
    @SerializedName("-1")
    KullaniciAdiVeyaSifreHatali(-1),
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
    AuthenticatorKodunuUretipGonderiniz(-515),
    @SerializedName("-516")
    EngellenenKullanici(-516),
    @SerializedName("-517")
    SMSDogrulamaKoduBlokeEdildi(-517),
    @SerializedName("-518")
    SadeceIzinVerilenIPlerdenSistemeErisimSaglanabilir(-518),
    @SerializedName("-519")
    KullaniciDuraklatildi(-519);

    /**
     * Holds the numeric code given to the constructor. Gson does not read this field; it matches
     * on the annotation text, so the annotation and this number must be kept equal by hand.
     */
    private int value;


    LoginHataKodlari(int value) {
        this.value = value;

    }

    public int getValue() {
        return value;
    }

}
