package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The recycle bin, activity history and notifications pages of the tenant service
 * (SilinenDosyalar_Sayfasi, Gecmis_Sayfasi, Bildirimler_Sayfasi; the shortcuts page's calls are
 * FilesHandler's). The bin holds the user's deleted folders (Store.klasorler, Silindi) and files
 * (Store.dosyaDeposu, Silindi); permanent deletes go through FilesHandler's KlasorSil/DosyaSil so
 * both pages delete the same way. History reads Store.dosyaDeposu.dosyaGecmisi; notifications are
 * Store.bildirimDeposu. Every call needs a ticket; field numbers are positions in the '~'-joined body
 * (0 = ticket).
 */
public class PagesHandler implements ServisHandler {

    private static final Set<String> SERVISLER = new HashSet<>(Arrays.asList(
            "SilinenDosyaKlasorleriGetir", "SilinenKlasoruGeriYukle", "SilinenDosyayiGeriYukle",
            "GeriDonusumdekiKlasoruKaliciSil", "GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil", "GeriDonusumKutusunuBosalt",
            "DosyaGecmisListesiGetirDetayli", "GelenBildirimleriGetir", "BildirimOkundu", "TumBildirimOkundu"));

    /** DosyaIslemTipleri.ditKurtarmaK and the folder history's "recovery" code. */
    private static final int D_KURTARMA = 4, K_KURTARMA = 0;
    private static final String BOS_GUID = "00000000-0000-0000-0000-000000000000";

    @Override
    public Cevap handle(Istek r, Store s) throws Exception {
        if (!r.tenant || !SERVISLER.contains(r.servis)) {
            return null;
        }
        Store.Oturum o = r.oturum();
        if (o == null) {
            return Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        DosyaDeposu d = s.dosyaDeposu;
        switch (r.servis) {
            case "SilinenDosyaKlasorleriGetir": {
                // ticket ~ params ~ from ~ to (1-based) ~ sort field (Adi, Boyutu, DosyaTuru, OlusturmaTarihi) ~ AZ/ZA ~ request id
                List<Object> ogeler = copKutusu(s, k);
                ogeler.sort(siralama(r.alan(4), "ZA".equals(r.alan(5))));
                int klasorSayisi = 0;
                for (Object x : ogeler) {
                    if (x instanceof Store.Klasor) {
                        klasorSayisi++;
                    }
                }
                JsonArray a = new JsonArray();
                for (Object x : sayfa(ogeler, r.alan(2), r.alan(3))) {
                    JsonObject j = new JsonObject();
                    if (x instanceof Store.Klasor) {
                        Store.Klasor f = (Store.Klasor) x;
                        JsonObject k2 = new JsonObject();
                        k2.addProperty("ID", Integer.toString(f.ID));
                        k2.addProperty("KlasorAdi", f.KlasorAdi);
                        k2.addProperty("Silindi", f.Silindi);
                        k2.addProperty("UstID", Integer.toString(f.UstID));
                        k2.addProperty("OlusturmaTarihi", f.OlusturmaTarihi);
                        j.addProperty("DosyaKlasorTur", 1);
                        j.add("KlasorSema", k2);
                    } else {
                        j.addProperty("DosyaKlasorTur", 0);
                        j.add("DosyaMetaData", dosyaJson((DosyaDeposu.Dosya) x));
                    }
                    a.add(j);
                }
                JsonObject j = new JsonObject();
                j.add("DosyaKlasorListesi", a);
                j.addProperty("ToplamDosyaSayisi", ogeler.size() - klasorSayisi);
                j.addProperty("ToplamKlasorSayisi", klasorSayisi);
                return Cevap.json(j);
            }
            case "SilinenKlasoruGeriYukle": {
                // ticket ~ params ~ folder id ~ language
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (f == null || !f.Silindi || !benim(s, k, f.ID, f.KaydiOlusturanKullaniciRef)) {
                    return Cevap.metin("false");
                }
                geriYukle(s, k, f);
                return Cevap.metin("true");
            }
            case "SilinenDosyayiGeriYukle": {
                // ticket ~ params ~ file id
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(2)));
                if (x == null || !x.Silindi || !benim(s, k, x.KlasorRef, x.KaydiOlusturanKullaniciRef)) {
                    return Cevap.metin("false");
                }
                x.Silindi = false;
                if (DosyaDeposu.sonVersiyon(x) == null && !x.versiyonlar.isEmpty()) {
                    x.versiyonlar.get(x.versiyonlar.size() - 1).Silindi = false;
                }
                Store.Klasor f = s.klasor(x.KlasorRef);
                if (f != null && silinmisMi(s, f)) {
                    geriYukle(s, k, f);
                }
                DosyaDeposu.DosyaGecmisi g = new DosyaDeposu.DosyaGecmisi();
                g.DosyaID = x.ID;
                g.KullaniciRef = k.ID;
                g.DosyaIslemTipi = D_KURTARMA;
                g.Versiyon = DosyaDeposu.sonVersiyon(x).No;
                g.Tarih = System.currentTimeMillis();
                d.dosyaGecmisi.add(g);
                return Cevap.metin("true");
            }
            case "GeriDonusumdekiKlasoruKaliciSil": {
                // ticket ~ params ~ folder id ~ language
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (f == null || !f.Silindi || !benim(s, k, f.ID, f.KaydiOlusturanKullaniciRef)) {
                    return Cevap.metin("false");
                }
                return Cevap.metin(Boolean.toString(klasoruKaliciSil(r, s, o, r.alan(1), f.ID)));
            }
            case "GeriDonusumdekiDosyaVeKlasoruTopluKaliciSil": {
                // ?param={DosyaRef: ["file id"], KaynakKlasorId: [folder id], Dil, Ticket, Param}
                JsonObject p = r.paramNesne();
                String param = p.has("Param") ? p.get("Param").toString() : "null";
                boolean hepsi = true;
                for (int id : idler(p.get("KaynakKlasorId"))) {
                    Store.Klasor f = s.klasor(id);
                    hepsi &= f != null && f.Silindi && benim(s, k, f.ID, f.KaydiOlusturanKullaniciRef)
                            && klasoruKaliciSil(r, s, o, param, f.ID);
                }
                for (int id : idler(p.get("DosyaRef"))) {
                    DosyaDeposu.Dosya x = d.dosya(id);
                    hepsi &= x != null && x.Silindi && benim(s, k, x.KlasorRef, x.KaydiOlusturanKullaniciRef)
                            && dosyayiKaliciSil(r, s, o, param, x.ID);
                }
                return Cevap.json(LoginHandler.boolSonuc(hepsi, hepsi ? "" : "Seçili dosya veya klasörlerin bazıları silinemedi.", null));
            }
            case "GeriDonusumKutusunuBosalt": {
                // ticket ~ params ~ user id ~ language
                boolean hepsi = true;
                for (Object x : copKutusu(s, k)) {
                    if (x instanceof Store.Klasor) {
                        hepsi &= klasoruKaliciSil(r, s, o, r.alan(1), ((Store.Klasor) x).ID);
                    } else if (d.dosyalar.contains(x)) {
                        hepsi &= dosyayiKaliciSil(r, s, o, r.alan(1), ((DosyaDeposu.Dosya) x).ID);
                    }
                }
                return Cevap.json(LoginHandler.boolSonuc(hepsi, hepsi ? "" : "Çöp kutusu boşaltılamadı.", null));
            }
            case "DosyaGecmisListesiGetirDetayli": {
                // ticket ~ user id ~ from ~ to (1-based) ~ session id; the user's file operations, newest first
                List<Object> satirlar = new ArrayList<>();
                for (int i = d.dosyaGecmisi.size() - 1; i >= 0; i--) {
                    DosyaDeposu.DosyaGecmisi g = d.dosyaGecmisi.get(i);
                    DosyaDeposu.Dosya x = d.dosya(g.DosyaID);
                    if (g.KullaniciRef == k.ID && x != null && !x.versiyonlar.isEmpty()) {
                        satirlar.add(g);
                    }
                }
                JsonArray a = new JsonArray();
                for (Object x : sayfa(satirlar, r.alan(2), r.alan(3))) {
                    DosyaDeposu.DosyaGecmisi g = (DosyaDeposu.DosyaGecmisi) x;
                    JsonObject j = new JsonObject();
                    j.add("DosyaMetaData", dosyaJson(d.dosya(g.DosyaID)));
                    j.addProperty("IslemTarihi", Cevap.wcfTarih(g.Tarih));
                    j.addProperty("YuklemeIstegindenMiYuklendi", false);
                    j.addProperty("IslemTipi", g.DosyaIslemTipi);
                    a.add(j);
                }
                return Cevap.json(a);
            }
            case "GelenBildirimleriGetir": {
                // ticket ~ params ~ from ~ to (1-based) ~ only unread ("true"); newest first
                boolean okunmamis = Boolean.parseBoolean(r.alan(4).trim());
                List<Object> l = new ArrayList<>();
                List<BildirimDeposu.Bildirim> hepsi = s.bildirimDeposu.bildirimler;
                for (int i = hepsi.size() - 1; i >= 0; i--) {
                    BildirimDeposu.Bildirim b = hepsi.get(i);
                    if (b.AliciKullaniciRef == k.ID && (!okunmamis || !b.OkunduMu)) {
                        l.add(b);
                    }
                }
                JsonArray a = new JsonArray();
                int siraNo = Math.max(sayi(r.alan(2)), 1);
                for (Object x : sayfa(l, r.alan(2), r.alan(3))) {
                    a.add(bildirimJson(s, (BildirimDeposu.Bildirim) x, siraNo++));
                }
                JsonObject j = new JsonObject();
                j.add("GelenBildirimler", a);
                j.addProperty("ToplamKayitSayisi", l.size());
                return Cevap.json(j);
            }
            case "BildirimOkundu": {
                // ticket ~ params ~ notification id; "" = not found
                int id = sayi(r.alan(2));
                for (BildirimDeposu.Bildirim b : s.bildirimDeposu.bildirimler) {
                    if (b.ID == id && b.AliciKullaniciRef == k.ID) {
                        b.OkunduMu = true;
                        return Cevap.metin("true");
                    }
                }
                return Cevap.metin("");
            }
            case "TumBildirimOkundu": {
                // ?param={Dil, Ticket}
                for (BildirimDeposu.Bildirim b : s.bildirimDeposu.bildirimler) {
                    if (b.AliciKullaniciRef == k.ID) {
                        b.OkunduMu = true;
                    }
                }
                return Cevap.json(LoginHandler.boolSonuc(true, "", null));
            }
            default:
                return null;
        }
    }

    // ---- recycle bin ------------------------------------------------------------------------------

    /** The user's deleted folders (not those inside another deleted folder) and deleted files. */
    private static List<Object> copKutusu(Store s, Store.Kullanici k) {
        List<Object> l = new ArrayList<>();
        for (Store.Klasor f : s.klasorler) {
            Store.Klasor ust = s.klasor(f.UstID);
            if (f.Silindi && (ust == null || !silinmisMi(s, ust)) && benim(s, k, f.ID, f.KaydiOlusturanKullaniciRef)) {
                l.add(f);
            }
        }
        for (DosyaDeposu.Dosya x : s.dosyaDeposu.dosyalar) {
            if (x.Silindi && !x.versiyonlar.isEmpty() && benim(s, k, x.KlasorRef, x.KaydiOlusturanKullaniciRef)) {
                l.add(x);
            }
        }
        return l;
    }

    /** Made by the user, or inside the user's private tree. */
    private static boolean benim(Store s, Store.Kullanici k, int klasorId, int olusturan) {
        if (olusturan == k.ID) {
            return true;
        }
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = s.klasor(klasorId); x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.UstID == 0) {
                return x.KaydiOlusturanKullaniciRef == k.ID;
            }
        }
        return false;
    }

    /** The folder or a folder above it is deleted. */
    private static boolean silinmisMi(Store s, Store.Klasor f) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.Silindi) {
                return true;
            }
        }
        return false;
    }

    /** Restores the folder and any deleted folder above it, each with a "recovery" history line. */
    private static void geriYukle(Store s, Store.Kullanici k, Store.Klasor f) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.Silindi) {
                x.Silindi = false;
                x.IslemZamani = Cevap.wcfTarih(System.currentTimeMillis());
                DosyaDeposu.KlasorGecmisi g = new DosyaDeposu.KlasorGecmisi();
                Store.Klasor ust = s.klasor(x.UstID);
                g.KlasorID = x.ID;
                g.KullaniciRef = k.ID;
                g.KlasorIslemTipi = K_KURTARMA;
                g.Tarih = System.currentTimeMillis();
                g.KlasorAdi = x.KlasorAdi;
                g.UstKlasorAdi = ust == null ? "" : ust.KlasorAdi;
                s.dosyaDeposu.klasorGecmisi.add(g);
            }
        }
    }

    /** FilesHandler's KlasorSil, permanently. */
    private static boolean klasoruKaliciSil(Istek r, Store s, Store.Oturum o, String param, int id) throws Exception {
        return dosyalarAlani(r, s, o, "KlasorSil", param + "~" + id + "~TR~true~null");
    }

    /** FilesHandler's DosyaSil, permanently and with all versions. */
    private static boolean dosyayiKaliciSil(Istek r, Store s, Store.Oturum o, String param, int id) throws Exception {
        return dosyalarAlani(r, s, o, "DosyaSil", param + "~[\"" + id + "\"]~TR~true~true~null");
    }

    /** Runs one of FilesHandler's calls for this user; true when it answered "" (done). */
    private static boolean dosyalarAlani(Istek r, Store s, Store.Oturum o, String servis, String govde) throws Exception {
        byte[] ham = (o.Ticket + "~" + govde).getBytes(StandardCharsets.UTF_8);
        Cevap c = new FilesHandler().handle(new Istek(r.kok, servis, "POST", ham, null, s), s);
        return c != null && "\"\"".equals(new String(c.govde, StandardCharsets.UTF_8));
    }

    /** Bin order: by name, size, type or date (the app's DosyaListesiSiralamaAlani), AZ or ZA. */
    private static Comparator<Object> siralama(String alan, boolean tersten) {
        Collator tr = Collator.getInstance(new Locale("tr", "TR"));
        Comparator<Object> c;
        switch (alan) {
            case "Boyutu":
                c = Comparator.comparingLong(PagesHandler::boyutu);
                break;
            case "DosyaTuru":
                c = (a, b) -> tr.compare(turu(a), turu(b));
                break;
            case "OlusturmaTarihi":
                c = Comparator.comparingLong(PagesHandler::tarihi);
                break;
            default:
                c = (a, b) -> tr.compare(adi(a), adi(b));
        }
        return tersten ? c.reversed() : c;
    }

    private static String adi(Object x) {
        return x instanceof Store.Klasor ? ((Store.Klasor) x).KlasorAdi : ((DosyaDeposu.Dosya) x).DosyaAdi;
    }

    private static String turu(Object x) {
        return x instanceof Store.Klasor ? "" : FilesHandler.uzanti(((DosyaDeposu.Dosya) x).DosyaAdi);
    }

    private static long boyutu(Object x) {
        return x instanceof Store.Klasor ? 0 : surum((DosyaDeposu.Dosya) x).GercekBoyut;
    }

    private static long tarihi(Object x) {
        return x instanceof Store.Klasor ? ms(((Store.Klasor) x).OlusturmaTarihi) : surum((DosyaDeposu.Dosya) x).Tarih;
    }

    // ---- answers ------------------------------------------------------------------------------------

    /** The current version, or the last one when all are deleted (a file in the bin). */
    private static DosyaDeposu.Versiyon surum(DosyaDeposu.Dosya x) {
        DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
        return v != null ? v : x.versiyonlar.get(x.versiyonlar.size() - 1);
    }

    private static JsonObject dosyaJson(DosyaDeposu.Dosya x) {
        DosyaDeposu.Versiyon v = surum(x);
        JsonObject j = new JsonObject();
        j.addProperty("Boyut", FilesHandler.boyut(v.GercekBoyut));
        j.addProperty("Versiyon", Integer.toString(v.No));
        j.addProperty("GercekBoyut", v.GercekBoyut);
        j.addProperty("DosyaAdi", x.DosyaAdi);
        j.addProperty("DosyaTuru", FilesHandler.uzanti(x.DosyaAdi));
        j.addProperty("DosyaKilitliMi", x.kilit != null);
        j.addProperty("ID", Integer.toString(x.ID));
        j.addProperty("KlasorRef", Integer.toString(x.KlasorRef));
        j.addProperty("IndexBilgisiGirildiMi", false);
        j.addProperty("Tarih", Cevap.wcfTarih(v.Tarih));
        j.addProperty("DosyaTempID", BOS_GUID);
        j.addProperty("ThumbnailYolu", "null");
        return j;
    }

    private static JsonObject bildirimJson(Store s, BildirimDeposu.Bildirim b, int siraNo) {
        Store.Kullanici g = s.kullaniciId(b.GonderenKullaniciRef);
        JsonObject gonderen = new JsonObject();
        gonderen.addProperty("ID", Integer.toString(b.GonderenKullaniciRef));
        gonderen.addProperty("AdiSoyadi", g == null ? "" : g.AdiSoyadi);
        gonderen.addProperty("KullaniciAdi", g == null ? "" : g.KullaniciAdi);
        gonderen.addProperty("EMail", g == null ? "" : g.EMail);
        gonderen.addProperty("KurumRef", Integer.toString(s.kurum.KurumRef));
        gonderen.addProperty("Resim", g == null ? "" : g.Resim);
        JsonObject j = new JsonObject();
        j.add("Gonderen", gonderen);
        j.addProperty("BildirimTuru", b.BildirimTuru);
        j.addProperty("DosyaAdi", b.Ad);
        j.addProperty("KlasorAdi", b.Ad);
        j.addProperty("Kategori", "");
        j.addProperty("Mesaj", b.Mesaj);
        j.addProperty("ID", Integer.toString(b.ID));
        j.addProperty("SiraNo", Integer.toString(siraNo));
        j.addProperty("OkunduMu", b.OkunduMu);
        j.addProperty("GondermeTarihi", Cevap.wcfTarih(b.Tarih));
        return j;
    }

    // ---- small helpers ------------------------------------------------------------------------------

    /** Items from..to of a list, 1-based and inclusive. */
    private static List<Object> sayfa(List<Object> l, String bas, String son) {
        int from = Math.max(sayi(bas), 1);
        int to = Math.min(sayi(son), l.size());
        return from > to ? new ArrayList<>() : l.subList(from - 1, to);
    }

    /** Milliseconds of a WCF date "/Date(ms+hhmm)/". */
    private static long ms(String wcf) {
        if (wcf == null || wcf.indexOf('(') < 0) {
            return 0;
        }
        String t = wcf.substring(wcf.indexOf('(') + 1);
        int i = 1;
        while (i < t.length() && Character.isDigit(t.charAt(i))) {
            i++;
        }
        try {
            return Long.parseLong(t.substring(0, i));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int sayi(String s) {
        return LoginHandler.sayi(s, Integer.MIN_VALUE);
    }

    /** Ids of a JSON list: ["12", "13"] or [12, 13]. */
    private static List<Integer> idler(JsonElement e) {
        List<Integer> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                int id = sayi(x.getAsString());
                if (id != Integer.MIN_VALUE) {
                    l.add(id);
                }
            }
        }
        return l;
    }
}
