package dasserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's side of the app's Functions.encryptToBase64 / decryptToBase64 (a protocol encoding):
 * text -> Base64 (Android's DEFAULT: 76-character lines, trailing newline) -> AES/CBC/PKCS5Padding
 * with key = the first 32 hex characters of SHA-256("YOUR_CRYPTLIB_KEY") as UTF-8 bytes and
 * IV = "YOUR_CRYPTLIB_IV" -> Base64 without line breaks (Utils.CryptLib). The placeholder key and IV
 * are the ones the app's Functions.java uses.
 */
public final class DasSifre {

    private static final String ANAHTAR = "YOUR_CRYPTLIB_KEY";
    private static final String IV = "YOUR_CRYPTLIB_IV";

    private DasSifre() {
    }

    /** Reverses Functions.encryptToBase64; null when the text doesn't decrypt. */
    public static String decryptToBase64(String sifreli) {
        try {
            Cipher c = cipher(Cipher.DECRYPT_MODE);
            byte[] duz = c.doFinal(Base64.getMimeDecoder().decode(sifreli.trim()));
            return new String(Base64.getMimeDecoder().decode(new String(duz, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Same output as Functions.encryptToBase64. */
    public static String encryptToBase64(String metin) {
        try {
            String b64 = mime(metin.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(b64.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String mime(byte[] b) {
        String s = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(b);
        return s.isEmpty() ? s : s + "\n";
    }

    private static Cipher cipher(int mod) throws Exception {
        byte[] ozet = MessageDigest.getInstance("SHA-256").digest(ANAHTAR.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : ozet) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        byte[] anahtar = hex.substring(0, 32).getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mod, new SecretKeySpec(anahtar, "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }
}
