package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * The start code of a bank sign-in (IBIslemBaslamaKoduUretPlatform); the service answers it as a
 * quoted text, which the caller keeps as a String, so this type holds nothing.
 */
public class clsIslemBaslamaKodu {
}
