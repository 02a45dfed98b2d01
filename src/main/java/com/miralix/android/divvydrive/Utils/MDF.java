package com.miralix.android.divvydrive.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash of an upload piece: the MD5 digest of the bytes as hex text. The uploaders send it upper-cased
 * with each piece, and the server answers the same text when the bytes arrived intact.
 */
public class MDF {

    /** Lower-case hex MD5 of the bytes, e.g. "900150983cd24fb0d6963f7d28e17f72" for "abc". */
    public static String byteToMdf(byte[] bytes) {
        try {
            byte[] ozet = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(ozet.length * 2);
            for (byte b : ozet) {
                // Each byte is split into its high and low nibble. The & 0xF drops sign extension,
                // so (byte) 0x9a gives "9a".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
