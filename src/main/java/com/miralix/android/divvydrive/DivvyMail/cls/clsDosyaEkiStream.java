package com.miralix.android.divvydrive.DivvyMail.cls;

/**
 * An attachment sent as content with a new mail. NewMailFragment keeps a list of these that it
 * never fills (cloud files go as links, clsGonderilenDosyaEki), so it has no members.
 */
public class clsDosyaEkiStream {
}
