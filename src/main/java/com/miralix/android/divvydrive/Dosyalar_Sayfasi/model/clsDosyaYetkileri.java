package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

/**
 * Permission object of a folder record (Arsiv.model.clsKlasorSema.KlasorYetkileri). No code reads
 * its members yet.
 */
public class clsDosyaYetkileri {
}
