package com.miralix.android.divvydrive.Arsiv.model;

/**
 * Archive type of an archive search criterion (clsArsivAramaKriterleri.arsivTipi). No code in the
 * app names a value yet.
 */
public enum ArsivTipleriEnum {
}
