package com.miralix.android.divvydrive.Model;

/**
 * Codes run 1 to 24 and then jump to 108 to 110, so a code cannot be used as an index into
 * values().
 */
public enum DriveResimTuru {
    AnaSayfaSlider(/* 0x1 */ 1),
    LoginLogo(/* 0x2 */ 2),
    LoginButon(/* 0x3 */ 3),
    DriveNavBar(/* 0x4 */ 4),
    DestekSirketLogo(/* 0x5 */ 5),
    YardimPDFDosyasi_TR(/* 0x6 */ 6),
    KullaniciSozlesmesiPDFDosyasi_TR(/* 0x7 */ 7),
    YardimPDFDosyasi_EN(/* 0x8 */ 8),
    YardimPDFDosyasi_DE(/* 0x9 */ 9),
    KullaniciSozlesmesiPDFDosyasi_EN(/* 0xa */ 10),
    KullaniciSozlesmesiPDFDosyasi_DE(/* 0xb */ 11),
    DivvyTransferLogo(/* 0xc */ 12),
    favicon(/* 0xd */ 13),
    MedyaShowLogo(/* 0xe */ 14),
    DivvySearchLogo(/* 0xf */ 15),
    Web_TanitimDokumani_TR(/* 0x10 */ 16),
    IOS_TanitimDokumani_TR(/* 0x11 */ 17),
    ANDROID_TanitimDokumani_TR(/* 0x12 */ 18),
    Web_TanitimDokumani_EN(/* 0x13 */ 19),
    IOS_TanitimDokumani_EN(/* 0x14 */ 20),
    ANDROID_TanitimDokumani_EN(/* 0x15 */ 21),
    Web_TanitimDokumani_DE(/* 0x16 */ 22),
    IOS_TanitimDokumani_DE(/* 0x17 */ 23),
    ANDROID_TanitimDokumani_DE(/* 0x18 */ 24),
    /**
     * These three codes follow a gap after 24; a new constant cannot simply take the next number
     * after the previous entry.
     */
    KullaniciSozlesmesiEPostaKayit_TR(/* 0x6c */ 108),
    KullaniciSozlesmesiEPostaKayit_EN(/* 0x6d */ 109),
    KullaniciSozlesmesiEPostaKayit_DE(/* 0x6e */ 110);
    
    private int value;
    
    private DriveResimTuru(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return this.value;
    }
}
