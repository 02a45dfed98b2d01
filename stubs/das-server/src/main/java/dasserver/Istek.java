package dasserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;

/**
 * One call to a service: which service, the body (the app's '~'-joined fields) and the
 * {@code ?param=} JSON, with helpers that find the caller's ticket in any of the forms the app sends.
 */
public final class Istek {

    /** The path's first segment (e.g. "DasMobileServices"). */
    public final String kok;
    /** DASMain: /DASMainMobileServices/ (any case). */
    public final boolean dasMain;
    /** The tenant: /DasMobileServices/ (any case). */
    public final boolean tenant;
    /** The service name, the path's last segment (e.g. "KullaniciBilgileriGetir"). */
    public final String servis;
    /** The body as sent (bytes) and as UTF-8 text. */
    public final byte[] ham;
    public final String govde;
    /** The body split on '~' (empty fields kept). */
    public final String[] alanlar;
    /** The ?param= value, URL-decoded; null when there is none. */
    public final String paramMetni;
    /** The ?param= value parsed as JSON; null when absent or not JSON. */
    public final JsonElement param;
    public final String yontem;
    /** The raw (URL-encoded) query string, null when there is none (set by DasServer). */
    public String sorgu;
    private final Store store;

    Istek(String kok, String servis, String yontem, byte[] ham, String paramMetni, Store store) {
        this.kok = kok;
        this.dasMain = kok.equalsIgnoreCase("DASMainMobileServices");
        this.tenant = kok.equalsIgnoreCase("DasMobileServices");
        this.servis = servis;
        this.yontem = yontem;
        this.ham = ham;
        this.govde = new String(ham, StandardCharsets.UTF_8);
        this.alanlar = govde.split("~", -1);
        this.paramMetni = paramMetni;
        this.param = json(paramMetni);
        this.store = store;
    }

    /** Field i of the body, "" when missing. */
    public String alan(int i) {
        return i < alanlar.length ? alanlar[i] : "";
    }

    /** A ?name= value of the query, URL-decoded; "" when absent (e.g. the streamed upload piece's fields). */
    public String sorguAlan(String ad) {
        if (sorgu != null) {
            for (String parca : sorgu.split("&")) {
                if (parca.startsWith(ad + "=")) {
                    return java.net.URLDecoder.decode(parca.substring(ad.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** The ?param= JSON object, or an empty one. */
    public JsonObject paramNesne() {
        return param != null && param.isJsonObject() ? param.getAsJsonObject() : new JsonObject();
    }

    /** A string member of the ?param= object, "" when absent. */
    public String paramAlan(String ad) {
        JsonElement e = paramNesne().get(ad);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * The caller's session: the Ticket object (or string) inside the ?param= JSON, else the first
     * body field (the whole ticket JSON, or the ticket GUID alone). Null when no valid ticket.
     */
    public Store.Oturum oturum() {
        String guid = null;
        if (param != null && param.isJsonObject()) {
            guid = guid(param.getAsJsonObject().get("Ticket"));
        }
        if (guid == null) {
            guid = guid(alan(0));
        }
        return guid == null ? null : store.oturumlar.get(guid);
    }

    /** The user of the caller's session, or null. */
    public Store.Kullanici kullanici() {
        Store.Oturum o = oturum();
        return o == null ? null : store.kullaniciId(o.KullaniciId);
    }

    private static String guid(JsonElement t) {
        if (t == null || t.isJsonNull()) {
            return null;
        }
        if (t.isJsonObject()) {
            return guid(t.getAsJsonObject().get("Ticket"));
        }
        return t.isJsonPrimitive() ? guid(t.getAsString()) : null;
    }

    private static String guid(String s) {
        s = s.trim();
        if (s.startsWith("{")) {
            JsonElement e = json(s);
            return e != null && e.isJsonObject() ? guid(e.getAsJsonObject().get("Ticket")) : null;
        }
        return s.isEmpty() ? null : s;
    }

    static JsonElement json(String s) {
        if (s == null) {
            return null;
        }
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
