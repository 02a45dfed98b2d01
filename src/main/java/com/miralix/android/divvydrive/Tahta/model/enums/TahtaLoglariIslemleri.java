/*
 * Forty operation codes, 0 to 39, in the same order as declared, so each code equals the ordinal.
 * Name prefixes group them into Pano (0–13), Liste (14–20) and Kart (21–39) actions. Gson uses
 * each code's string form as the constant's JSON name, so JSON carries "0" to "39" and not the
 * names. For a string with no matching SerializedName, Gson yields null rather than failing.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaLoglariIslemleri {

    /**
     * Codes 0 to 13 are Pano actions: PanoPaylasilanKullanici entries are 5 to 7,
     * PanoPaylasilanKullaniciGrubu entries are 8 to 10, and Etiket entries are 11 to 13.
     */
    @SerializedName("0")
    PanoEkleme(0),          //Pano Ekleme
    @SerializedName("1")
    PanoGuncelleme(1),    //Pano Güncelleme
    @SerializedName("2")
    PanoSilme(2),           //Pano Silme
    @SerializedName("3")
    PanoArsivleme(3),       //Pano Arsivleme
    @SerializedName("4")
    PanoArsivdenCikartma(4),//Arsivden Cikartma
    @SerializedName("5")
    PanoPaylasilanKullaniciEkleme(5),
    @SerializedName("6")
    PanoPaylasilanKullaniciSilme(6),
    @SerializedName("7")
    PanoPaylasilanKullaniciGuncelleme(7),
    @SerializedName("8")
    PanoPaylasilanKullaniciGrubuEkleme(8),
    @SerializedName("9")
    PanoPaylasilanKullaniciGrubuSilme(9),
    @SerializedName("10")
    PanoPaylasilanKullaniciGrubuGuncelleme(10),
    @SerializedName("11")
    PanoEtiketEkleme(11),
    @SerializedName("12")
    PanoEtiketGuncelleme(12),
    @SerializedName("13")
    PanoEtiketiSil(13),
    /**
     * Codes 14 to 20 are the Liste actions, ending with ListeTasima.
     */
    @SerializedName("14")
    ListeEkleme(14),
    @SerializedName("15")
    ListeGuncelleme(15),
    @SerializedName("16")
    ListeSilme(16),
    @SerializedName("17")
    ListeArsivleme(17),
    @SerializedName("18")
    ListeArsivdenCikartma(18),
    @SerializedName("19")
    ListeSilineniKurtarma(19),
    @SerializedName("20")
    ListeTasima(20),
    /**
     * Codes 21 to 39 are the Kart actions, through KartYorumSilme. A constant added here needs a
     * matching SerializedName string and constructor argument.
     */
    @SerializedName("21")
    KartEkleme(21),
    @SerializedName("22")
    KartGuncelleme(22),
    @SerializedName("23")
    KartSilme(23),
    @SerializedName("24")
    KartArsivleme(24),
    @SerializedName("25")
    KartArsivdenCikartma(25),
    @SerializedName("26")
    KartSilineniKurtarma(26),
    @SerializedName("27")
    KartaKullaniciAtama(27),
    @SerializedName("28")
    KartaAtamisKullaniciyiCikartma(28),
    @SerializedName("29")
    KartaTarihAtama(29),
    @SerializedName("30")
    KartaAtanmisTarihiIptalEtme(30),
    @SerializedName("31")
    KartTasima(31),
    @SerializedName("32")
    KartaEtiketAtama(32),
    @SerializedName("33")
    KarttanEtiketCikartma(33),
    @SerializedName("34")
    KartAtananEtiketiGuncelle(34),
    @SerializedName("35")
    KartaDosyaEkleme(35),
    @SerializedName("36")
    KartaEklenenDosyaSilme(36),
    @SerializedName("37")
    KartYorumEkleme(37),
    @SerializedName("38")
    KartYorumGuncelleme(38),
    @SerializedName("39")
    KartYorumSilme(39),
    ;

    /**
     * The Value.
     */
    private int value;

    TahtaLoglariIslemleri(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
