package dasserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;

/** An answer: HTTP status, body bytes and content type. */
public final class Cevap {

    /** Gson for answers: keeps nulls (org.json's getString fails on a missing key) and plain '<', '='. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int durum;
    public final byte[] govde;
    public final String tur;

    public Cevap(int durum, byte[] govde, String tur) {
        this.durum = durum;
        this.govde = govde;
        this.tur = tur;
    }

    /** A JSON answer: the object (a model or a JsonElement) through Gson. */
    public static Cevap json(Object o) {
        return metin(GSON.toJson(o));
    }

    /** A plain answer the app compares with as it is ("true", "false", a number ...). */
    public static Cevap metin(String s) {
        return new Cevap(200, s.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public static Cevap bayt(byte[] b, String tur) {
        return new Cevap(200, b, tur);
    }

    /** Refusal (bad or missing ticket): 403 with an empty body, which WebRequest turns into "". */
    public static Cevap red() {
        return new Cevap(403, new byte[0], "text/plain");
    }

    /** A date as WCF's JSON writes it: /Date(milliseconds+hhmm)/ with the server's zone offset. */
    public static String wcfTarih(long ms) {
        // Today's offset serves every date here, unlike WCF, which writes the offset in force at
        // that date.
        int dk = ZonedDateTime.now().getOffset().getTotalSeconds() / 60;
        int mutlak = Math.abs(dk);
        String saat = (mutlak / 60 < 10 ? "0" : "") + (mutlak / 60);
        String dakika = (mutlak % 60 < 10 ? "0" : "") + (mutlak % 60);
        return "/Date(" + ms + (dk < 0 ? "-" : "+") + saat + dakika + ")/";
    }

    /** .NET's DateTime.MinValue (year 0001): WCF's "no date". */
    public static String wcfBosTarih() {
        return wcfTarih(-62135596800000L);
    }
}
