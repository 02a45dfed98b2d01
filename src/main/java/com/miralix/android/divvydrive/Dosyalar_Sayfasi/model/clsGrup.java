package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

/**
 * Group carried by paramGrupGuncelle (group update request). No code reads its members yet.
 */
public class clsGrup {
}
