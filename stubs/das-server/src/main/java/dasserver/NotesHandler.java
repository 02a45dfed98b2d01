package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Notes area of the tenant service: notes (Divvy_Note_Sayfasi: list, search, save, update,
 * delete), the password manager (SifreYonetimiSayfasi: list, add, update, get, delete) and the
 * contracts' tenant calls (Sozlesmeler_Sayfasi: the approvals sent at sign-up, one accepted
 * contract's text for the settings' about page). The published contracts themselves are
 * Store.logolar (DASMain's LogolarListesiGetirDisaridan in LoginHandler; the about page's list in
 * SettingsHandler). Field numbers are positions in the '~'-joined body (0 = ticket); a record sent
 * as JSON is everything between the ticket and the last (language) field, so a '~' typed in a note
 * survives. Every call needs a ticket except SozlemeOnaylariKaydet, which comes before the account
 * exists (the approvals name their user).
 */
public class NotesHandler implements ServisHandler {

    private static final Set<String> SERVISLER = new HashSet<>(Arrays.asList(
            "NotlarListesiGetir", "NotAra", "NotlarKaydet", "NotlarGuncelle", "NotlarSil",
            "KeyChainListesiGetir", "KeyChainEkle", "KeyChainGuncelle", "KeyChainGetir", "KeyChainSil",
            "SozlemeOnaylariKaydet", "KullaniciSozlesmesiGetir"));

    private static final Locale TR = new Locale("tr", "TR");

    @Override
    public Cevap handle(Istek r, Store s) {
        if (!r.tenant || !SERVISLER.contains(r.servis)) {
            return null;
        }
        NotDeposu d = s.notDeposu;
        Store.Oturum o = r.oturum();
        if (r.servis.equals("SozlemeOnaylariKaydet")) {
            return Cevap.json(LoginHandler.boolSonuc(onaylariKaydet(r, s, o), "", null));
        }
        if (o == null) {
            return Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        String ben = Integer.toString(k.ID);
        switch (r.servis) {
            case "NotlarListesiGetir":
                // ticket ~ user id ~ start ~ count ~ language
                return Cevap.json(notlar(d, ben, null, r.alan(2), r.alan(3)));
            case "NotAra":
                // ticket ~ user id ~ text ~ start ~ count ~ language
                return Cevap.json(notlar(d, ben, r.alan(2), r.alan(3), r.alan(4)));
            case "NotlarKaydet": {
                // ticket ~ {Baslik, NotIcerik, ...} ~ language
                NotDeposu.Not n = Cevap.GSON.fromJson(kayit(r), NotDeposu.Not.class);
                if (n == null) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Not okunamadı.", null));
                }
                n.ID = Integer.toString(s.yeniId());
                n.KullaniciRef = ben;
                n.Tarih = Cevap.wcfTarih(System.currentTimeMillis());
                n.Baslik = n.Baslik == null ? "" : n.Baslik;
                n.NotIcerik = n.NotIcerik == null ? "" : n.NotIcerik;
                d.notlar.add(n);
                return Cevap.json(LoginHandler.boolSonuc(true, "", n.ID));
            }
            case "NotlarGuncelle": {
                // ticket ~ {ID, Baslik, NotIcerik, ...} ~ language
                NotDeposu.Not gelen = Cevap.GSON.fromJson(kayit(r), NotDeposu.Not.class);
                NotDeposu.Not n = gelen == null ? null : not(d, ben, gelen.ID);
                if (n == null) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Not bulunamadı.", null));
                }
                n.Baslik = gelen.Baslik == null ? "" : gelen.Baslik;
                n.NotIcerik = gelen.NotIcerik == null ? "" : gelen.NotIcerik;
                return Cevap.json(LoginHandler.boolSonuc(true, "", n.ID));
            }
            case "NotlarSil": {
                // ticket ~ user id ~ note id ~ language: "true", or "" (the app's failure) when not found
                NotDeposu.Not n = not(d, ben, r.alan(2));
                return Cevap.metin(n != null && d.notlar.remove(n) ? "true" : "");
            }
            case "KeyChainListesiGetir": {
                // ticket ~ user id ~ language
                List<NotDeposu.KeyChain> l = new ArrayList<>();
                for (NotDeposu.KeyChain c : d.keyChain) {
                    if (ben.equals(c.KullaniciRef)) {
                        l.add(c);
                    }
                }
                JsonObject j = new JsonObject();
                j.add("KeyChainListesi", Cevap.GSON.toJsonTree(l));
                return Cevap.json(j);
            }
            case "KeyChainEkle": {
                // ticket ~ {SfrAdi, Url, KullaniciAdi, Sfr, Aciklama, OtomatikGiris} ~ language
                NotDeposu.KeyChain c = Cevap.GSON.fromJson(kayit(r), NotDeposu.KeyChain.class);
                if (c == null || bos(c.SfrAdi)) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Ad boş olamaz.", null));
                }
                c.ID = Integer.toString(s.yeniId());
                c.KullaniciRef = ben;
                c.Tarih = Cevap.wcfTarih(System.currentTimeMillis());
                bosluklariDoldur(c);
                d.keyChain.add(c);
                return Cevap.json(LoginHandler.boolSonuc(true, "", c.ID));
            }
            case "KeyChainGuncelle": {
                // ticket ~ {ID, SfrAdi, Url, KullaniciAdi, Sfr, Aciklama, OtomatikGiris} ~ language
                NotDeposu.KeyChain gelen = Cevap.GSON.fromJson(kayit(r), NotDeposu.KeyChain.class);
                NotDeposu.KeyChain c = gelen == null ? null : keyChain(d, ben, gelen.ID);
                if (c == null || bos(gelen.SfrAdi)) {
                    return Cevap.json(LoginHandler.boolSonuc(false, c == null ? "Kayıt bulunamadı." : "Ad boş olamaz.", null));
                }
                c.SfrAdi = gelen.SfrAdi;
                c.Url = gelen.Url;
                c.KullaniciAdi = gelen.KullaniciAdi;
                c.Sfr = gelen.Sfr;
                c.Aciklama = gelen.Aciklama;
                c.OtomatikGiris = gelen.OtomatikGiris;
                bosluklariDoldur(c);
                return Cevap.json(LoginHandler.boolSonuc(true, "", c.ID));
            }
            case "KeyChainGetir": {
                // ticket ~ id ~ user id ~ language: the record, or "" when not found
                NotDeposu.KeyChain c = keyChain(d, ben, r.alan(1));
                return c == null ? Cevap.metin("") : Cevap.json(c);
            }
            case "KeyChainSil":
                // ticket ~ id ~ user id ~ language
                return Cevap.metin(Boolean.toString(d.keyChain.remove(keyChain(d, ben, r.alan(1)))));
            case "KullaniciSozlesmesiGetir":
                // ticket ~ contract id ~ language: {ID, Baslik, Aciklama, Dosya} with the user's details filled in
                return kullaniciSozlesmesi(s, k, r.alan(1));
            default:
                return null;
        }
    }

    /** The JSON record: the fields between the ticket and the language, joined back. */
    private static String kayit(Istek r) {
        int n = r.alanlar.length;
        return n < 3 ? "" : String.join("~", Arrays.copyOfRange(r.alanlar, 1, n - 1));
    }

    private static boolean bos(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void bosluklariDoldur(NotDeposu.KeyChain c) {
        c.Url = c.Url == null ? "" : c.Url;
        c.KullaniciAdi = c.KullaniciAdi == null ? "" : c.KullaniciAdi;
        c.Sfr = c.Sfr == null ? "" : c.Sfr;
        c.Aciklama = c.Aciklama == null ? "" : c.Aciklama;
    }

    // ---- notes -------------------------------------------------------------------------------

    /** The user's notes (newest first), those containing aranan in the title or content when given. */
    private static JsonObject notlar(NotDeposu d, String ben, String aranan, String bas, String adet) {
        List<NotDeposu.Not> l = new ArrayList<>();
        String a = aranan == null ? null : aranan.toLowerCase(TR);
        for (int i = d.notlar.size() - 1; i >= 0; i--) {
            NotDeposu.Not n = d.notlar.get(i);
            if (ben.equals(n.KullaniciRef) && (a == null || n.Baslik.toLowerCase(TR).contains(a) || n.NotIcerik.toLowerCase(TR).contains(a))) {
                l.add(n);
            }
        }
        int ilk = Math.max(0, LoginHandler.sayi(bas, 0));
        int son = (int) Math.min(l.size(), (long) ilk + Math.max(0, LoginHandler.sayi(adet, l.size())));
        JsonObject j = new JsonObject();
        // The app reads "Notlar" as a string holding the JSON array.
        j.addProperty("Notlar", Cevap.GSON.toJson(ilk < son ? l.subList(ilk, son) : new ArrayList<>()));
        j.addProperty("ToplamKayitSayisi", l.size());
        return j;
    }

    private static NotDeposu.Not not(NotDeposu d, String ben, String id) {
        for (NotDeposu.Not n : d.notlar) {
            if (n.ID.equals(id == null ? null : id.trim()) && ben.equals(n.KullaniciRef)) {
                return n;
            }
        }
        return null;
    }

    private static NotDeposu.KeyChain keyChain(NotDeposu d, String ben, String id) {
        for (NotDeposu.KeyChain c : d.keyChain) {
            if (c.ID.equals(id == null ? null : id.trim()) && ben.equals(c.KullaniciRef)) {
                return c;
            }
        }
        return null;
    }

    // ---- contracts ---------------------------------------------------------------------------

    /**
     * ticket (may be missing) ~ an approval {ID, KullaniciAdi, LogolarRef, Tarih} or an array of them
     * ~ language. Approvals of unknown contracts, or without a user name when there is no ticket,
     * are dropped; true when at least one was kept.
     */
    private static boolean onaylariKaydet(Istek r, Store s, Store.Oturum o) {
        JsonElement e = Istek.json(kayit(r));
        JsonArray dizi = new JsonArray();
        if (e != null && e.isJsonArray()) {
            dizi = e.getAsJsonArray();
        } else if (e != null && e.isJsonObject()) {
            dizi.add(e);
        }
        boolean kaydedildi = false;
        for (JsonElement x : dizi) {
            if (!x.isJsonObject()) {
                continue;
            }
            NotDeposu.SozlesmeOnayi onay = Cevap.GSON.fromJson(x, NotDeposu.SozlesmeOnayi.class);
            if (bos(onay.KullaniciAdi) && o != null) {
                onay.KullaniciAdi = o.KullaniciAdi;
            }
            if (bos(onay.KullaniciAdi) || sozlesme(s, onay.LogolarRef) == null) {
                continue;
            }
            onay.KullaniciAdi = onay.KullaniciAdi.trim();
            onay.Zaman = System.currentTimeMillis();
            s.notDeposu.sozlesmeOnaylari.add(onay);
            kaydedildi = true;
        }
        return kaydedildi;
    }

    private static Store.Logo sozlesme(Store s, int id) {
        for (Store.Logo g : s.logolar) {
            if (g.ID == id) {
                return g;
            }
        }
        return null;
    }

    /** The contract's text with {KullaniciAdi}, {AdiSoyadi}, {EMail}, {Telefon}, {Adres} and {Tarih} (the approval's day, else today) filled in. */
    private static Cevap kullaniciSozlesmesi(Store s, Store.Kullanici k, String id) {
        Store.Logo g = sozlesme(s, LoginHandler.sayi(id, -1));
        if (g == null) {
            return Cevap.metin("");
        }
        long zaman = System.currentTimeMillis();
        for (NotDeposu.SozlesmeOnayi onay : s.notDeposu.sozlesmeOnaylari) {
            if (onay.LogolarRef == g.ID && onay.KullaniciAdi.equalsIgnoreCase(k.KullaniciAdi)) {
                zaman = onay.Zaman;
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("ID", g.ID);
        j.addProperty("Baslik", g.Baslik);
        j.addProperty("Aciklama", g.Aciklama);
        j.addProperty("Dosya", g.Dosya.replace("{KullaniciAdi}", k.KullaniciAdi)
                .replace("{AdiSoyadi}", k.AdiSoyadi)
                .replace("{EMail}", k.EMail)
                .replace("{Telefon}", k.Telefon)
                .replace("{Adres}", k.Adres)
                .replace("{Tarih}", new SimpleDateFormat("dd-MM-yyyy", TR).format(new Date(zaman))));
        return Cevap.json(j);
    }
}
