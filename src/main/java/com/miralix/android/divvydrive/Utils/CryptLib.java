package com.miralix.android.divvydrive.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV the caller passes (as text, UTF-8 bytes).
 * SHA256(text, n) gives the first n hex characters of SHA-256(text), used as a key of n bytes.
 * encrypt answers Base64 (no line breaks) of the cipher text; decrypt takes that Base64.
 */
public class CryptLib {

    /**
     * The result is at most 64 hex characters. A larger length returns all 64, and a negative one
     * throws. Example: SHA256(text, 32) gives 32 characters, which become 32 UTF-8 bytes, i.e. an
     * AES-256 key.
     */
    public static String SHA256(String text, int length) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] ozet = md.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : ozet) hex.append(String.format("%02x", b));
        return length > hex.length() ? hex.toString() : hex.substring(0, length);
    }

    public String encrypt(String plainText, String key, String iv) throws Exception {
        byte[] sifreli = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(sifreli, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText, String key, String iv) throws Exception {
        // DEFAULT decoding also accepts Base64 that contains line breaks.
        byte[] acik = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(acik, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes after UTF-8 encoding; otherwise
        // init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
