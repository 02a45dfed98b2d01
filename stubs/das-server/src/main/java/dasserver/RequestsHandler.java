package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Upload requests area (Yukleme_u130stekleri): links through which anyone uploads files into one of
 * the owner's folders, within the limits the owner set. Requests are Store.yuklemeIstekleri; received
 * files are stored by the files area (DosyaDeposu.dosyaEkle) in the request's folder, as the owner's.
 * Tenant calls need a ticket; field numbers are positions in the '~'-joined body (0 = ticket):
 * <ul>
 * <li>DosyaYuklemeLinkleriGetir: ticket ~ params ~ start ~ end ~ 0 -> {DosyaYuklemeLinkBilgileri: [...],
 * ToplamKayitSayisi}, newest first. "No limit" in KullanimSayisi/DosyaSayisi is int.MaxValue (the app
 * shows it as unlimited), in DosyaBoyutu 0.</li>
 * <li>DosyaYuklemeLinkiKaydet / DosyaYuklemeLinkiKaydetDate: ticket ~ params ~ hours | end date ("yyyy-MM-dd HH:mm"
 * or "dd.MM.yyyy HH:mm:ss") ~ category ~ link id ~ link ~ uses ~ total bytes ~ password ~ files ~ folder id
 * ~ notify by e-mail ~ [{LinklerRef, Tur (1 allowed IP, 2 refused IP), Deger}] -> "true" / "false".</li>
 * <li>DosyaYuklemeLinkiPasiflestir: ticket ~ params ~ link id -> "true" / "false".</li>
 * <li>PaylasilanDosyalariYuklemeIDIleGetir: ticket ~ link id ~ request id -> {GelenDosyalar: [{ID, DosyaAdi,
 * DosyaTuru, Boyut, GercekBoyut, Tarih ("dd.MM.yyyy HH:mm"), KlasorAdi, ThumbnailYolu}]}.</li>
 * <li>IlkDefaSifreBelirle ?param={Dil, Param, Ticket, YeniKriptoluSfr}: a single-sign-on user's first
 * password -> clsSonucBool.</li>
 * </ul>
 * The public upload page is the request's link itself, {@code /app/<lang>/App/Upload/<app type>/<link id>}
 * (no ticket): GET answers a small form; POST takes multipart/form-data (a "Sifre" field and one or more
 * file parts) the way that form sends it, checks expiry, allowed/refused IPs, password, uses left and
 * the file count and size limits, stores the files and notifies the owner (a notification, and an
 * e-mail when asked). Answers "true" (200), else 404 unknown or removed, 410 expired or used up,
 * 403 IP or password refused, 413 over a limit, 400 no file, with the reason as text.
 */
public class RequestsHandler implements ServisHandler {

    /** One upload request; KullanimSayisi and DosyaSayisi are int.MaxValue for "no limit", DosyaBoyutu 0. */
    public static class YuklemeIstegi {
        public String YuklemeLinkId;
        public String YuklemeLink;
        public String Kategori = "";
        public int KullaniciRef;
        public int KlasorID;
        public String Sifre = "";
        public int KullanimSayisi;
        public int YuklemeLinkiKalanSayisi;
        public int DosyaSayisi;
        public long DosyaBoyutu;
        public long SonYuklemeZamani;
        public long OlusturmaTarihi;
        public boolean BilgilendirilsinMi;
        /** Extra security as the app sent it: [{LinklerRef, Tur, Deger}]. */
        public String EkGuvenlik = "[]";
        public boolean AktifMi = true;
        /** Ids of the files received through the link. */
        public List<Integer> GelenDosyalar = new ArrayList<>();
    }

    /** The server listens on the loopback address only, so every caller comes from it. */
    private static final String ARAYAN_IP = InetAddress.getLoopbackAddress().getHostAddress();

    @Override
    public Cevap handle(Istek r, Store s) throws Exception {
        if (r.kok.equalsIgnoreCase("app")) {
            return yuklemeSayfasi(r, s, istek(s, r.servis));
        }
        if (!r.tenant) {
            return null;
        }
        switch (r.servis) {
            case "DosyaYuklemeLinkleriGetir":
            case "DosyaYuklemeLinkiKaydet":
            case "DosyaYuklemeLinkiKaydetDate":
            case "DosyaYuklemeLinkiPasiflestir":
            case "PaylasilanDosyalariYuklemeIDIleGetir":
            case "IlkDefaSifreBelirle":
                break;
            default:
                return null;
        }
        Store.Kullanici k = r.kullanici();
        if (k == null) {
            return Cevap.red();
        }
        switch (r.servis) {
            case "DosyaYuklemeLinkleriGetir": {
                List<JsonObject> l = new ArrayList<>();
                for (int i = s.yuklemeIstekleri.size() - 1; i >= 0; i--) {
                    YuklemeIstegi y = s.yuklemeIstekleri.get(i);
                    if (y.KullaniciRef == k.ID && y.AktifMi) {
                        l.add(istekJson(s, y));
                    }
                }
                int bas = Math.max(LoginHandler.sayi(r.alan(2), 1), 1);
                int son = Math.min(LoginHandler.sayi(r.alan(3), l.size()), l.size());
                JsonArray a = new JsonArray();
                for (int i = bas; i <= son; i++) {
                    a.add(l.get(i - 1));
                }
                JsonObject j = new JsonObject();
                j.add("DosyaYuklemeLinkBilgileri", a);
                j.addProperty("ToplamKayitSayisi", l.size());
                return Cevap.json(j);
            }
            case "DosyaYuklemeLinkiKaydet":
            case "DosyaYuklemeLinkiKaydetDate":
                return Cevap.metin(Boolean.toString(kaydet(r, s, k)));
            case "DosyaYuklemeLinkiPasiflestir": {
                YuklemeIstegi y = istek(s, r.alan(2));
                boolean oldu = y != null && y.KullaniciRef == k.ID;
                if (oldu) {
                    y.AktifMi = false;
                }
                return Cevap.metin(Boolean.toString(oldu));
            }
            case "PaylasilanDosyalariYuklemeIDIleGetir": {
                YuklemeIstegi y = istek(s, r.alan(1));
                JsonObject j = new JsonObject();
                j.add("GelenDosyalar", y != null && y.KullaniciRef == k.ID ? gelenDosyalar(s, y) : new JsonArray());
                return Cevap.json(j);
            }
            default: { // IlkDefaSifreBelirle
                String sifre = DasSifre.decryptToBase64(r.paramAlan("YeniKriptoluSfr"));
                if (sifre == null || sifre.isEmpty()) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Şifre okunamadı.", ""));
                }
                k.Sifre = sifre;
                k.SifreDegistirildiMi = true;
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
        }
    }

    private static boolean kaydet(Istek r, Store s, Store.Kullanici k) {
        Store.Klasor f = s.klasor(LoginHandler.sayi(r.alan(10), -1));
        long sonTarih = bitis(r.servis.equals("DosyaYuklemeLinkiKaydet"), r.alan(2));
        if (f == null || f.Silindi || sonTarih < 0 || r.alan(4).isEmpty() || istek(s, r.alan(4)) != null) {
            return false;
        }
        YuklemeIstegi y = new YuklemeIstegi();
        y.YuklemeLinkId = r.alan(4);
        y.YuklemeLink = r.alan(5);
        y.Kategori = r.alan(3);
        y.KullaniciRef = k.ID;
        y.KlasorID = f.ID;
        y.Sifre = r.alan(8);
        y.KullanimSayisi = sinir(r.alan(6));
        y.YuklemeLinkiKalanSayisi = y.KullanimSayisi;
        y.DosyaSayisi = sinir(r.alan(9));
        y.DosyaBoyutu = Math.max(0, uzunSayi(r.alan(7)));
        y.SonYuklemeZamani = sonTarih;
        y.OlusturmaTarihi = System.currentTimeMillis();
        y.BilgilendirilsinMi = Boolean.parseBoolean(r.alan(11).trim());
        y.EkGuvenlik = r.alan(12).trim().isEmpty() ? "[]" : r.alan(12);
        s.yuklemeIstekleri.add(y);
        return true;
    }

    /** The public upload page of one request. */
    private static Cevap yuklemeSayfasi(Istek r, Store s, YuklemeIstegi y) throws IOException {
        if (y == null || !y.AktifMi) {
            return sayfaCevabi(404, "Yükleme isteği bulunamadı.");
        }
        if (System.currentTimeMillis() > y.SonYuklemeZamani || y.YuklemeLinkiKalanSayisi <= 0) {
            return sayfaCevabi(410, "Yükleme isteğinin süresi ya da kullanım hakkı dolmuş.");
        }
        if (!ipIzinli(s, y)) {
            return sayfaCevabi(403, "Bu adresten yükleme yapılamaz.");
        }
        if (!r.yontem.equalsIgnoreCase("POST")) {
            return new Cevap(200, ("<html><body><h3>" + y.Kategori + "</h3><form method=\"post\" enctype=\"multipart/form-data\">"
                    + "<input type=\"password\" name=\"Sifre\"> <input type=\"file\" name=\"Dosya\" multiple> <button>Yükle</button>"
                    + "</form></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        List<String> adlar = new ArrayList<>();
        List<byte[]> icerikler = new ArrayList<>();
        String sifre = form(r.ham, adlar, icerikler);
        if (!y.Sifre.isEmpty() && !y.Sifre.equals(sifre)) {
            return sayfaCevabi(403, "Şifre hatalı.");
        }
        if (adlar.isEmpty()) {
            return sayfaCevabi(400, "Dosya seçilmedi.");
        }
        long gelenBoyut = 0;
        int gelenSayi = 0;
        for (int id : y.GelenDosyalar) {
            DosyaDeposu.Dosya x = s.dosyaDeposu.dosya(id);
            if (x != null && !x.Silindi && DosyaDeposu.sonVersiyon(x) != null) {
                gelenSayi++;
                gelenBoyut += DosyaDeposu.sonVersiyon(x).GercekBoyut;
            }
        }
        for (byte[] b : icerikler) {
            gelenBoyut += b.length;
        }
        if ((long) gelenSayi + adlar.size() > y.DosyaSayisi || (y.DosyaBoyutu > 0 && gelenBoyut > y.DosyaBoyutu)) {
            return sayfaCevabi(413, "Yükleme isteğinin dosya sayısı ya da boyut sınırı aşılıyor.");
        }
        for (int i = 0; i < adlar.size(); i++) {
            DosyaDeposu.Versiyon v = s.dosyaDeposu.dosyaEkle(s, y.KlasorID, adlar.get(i), icerikler.get(i), y.KullaniciRef);
            DosyaDeposu.Dosya x = v == null ? null : s.dosyaDeposu.versiyonunDosyasi(v.ID);
            if (x != null && !y.GelenDosyalar.contains(x.ID)) {
                y.GelenDosyalar.add(x.ID);
            }
        }
        y.YuklemeLinkiKalanSayisi--;
        Store.Klasor f = s.klasor(y.KlasorID);
        String ad = y.Kategori.isEmpty() && f != null ? f.KlasorAdi : y.Kategori;
        s.bildirimDeposu.bildirimEkle(s, y.KullaniciRef, 0, BildirimDeposu.YUKLEME_ISTEGI, ad, "");
        Store.Kullanici sahip = s.kullaniciId(y.KullaniciRef);
        if (y.BilgilendirilsinMi && sahip != null) {
            Store.Eposta e = new Store.Eposta();
            e.Alici = sahip.EMail;
            e.Konu = "Yükleme isteği";
            e.Icerik = ad + " yükleme isteğinize " + adlar.size() + " dosya yüklendi.";
            e.Zaman = System.currentTimeMillis();
            s.gonderilenEpostalar.add(e);
        }
        return sayfaCevabi(200, "true");
    }

    /** Allowed IPs (Tur 1): the caller must be one of them; refused IPs (Tur 2): it must be none. */
    private static boolean ipIzinli(Store s, YuklemeIstegi y) {
        JsonElement e = Istek.json(y.EkGuvenlik);
        boolean listeVar = false, listede = false;
        if (e != null && e.isJsonArray()) {
            for (JsonElement g : e.getAsJsonArray()) {
                JsonObject o = g.getAsJsonObject();
                int tur = o.has("Tur") ? o.get("Tur").getAsInt() : -1;
                String deger = o.has("Deger") && !o.get("Deger").isJsonNull() ? o.get("Deger").getAsString().trim() : "";
                if (tur == 1) {
                    listeVar = true;
                    listede |= deger.equals(ARAYAN_IP);
                } else if (tur == 2 && deger.equals(ARAYAN_IP)) {
                    return false;
                }
            }
        }
        return !listeVar || listede;
    }

    /**
     * Reads a multipart/form-data body (the boundary is its first line): the file parts' names and
     * bytes into the lists; answers the "Sifre" field ("" when absent).
     */
    private static String form(byte[] ham, List<String> adlar, List<byte[]> icerikler) {
        String govde = new String(ham, StandardCharsets.ISO_8859_1);
        int satir = govde.indexOf("\r\n");
        String sifre = "";
        if (!govde.startsWith("--") || satir < 0) {
            return sifre;
        }
        for (String parca : ("\r\n" + govde).split(Pattern.quote("\r\n" + govde.substring(0, satir)), -1)) {
            int bas = parca.indexOf("\r\n\r\n");
            if (bas < 0) {
                continue;
            }
            String basliklar = new String(parca.substring(0, bas).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] icerik = parca.substring(bas + 4).getBytes(StandardCharsets.ISO_8859_1);
            String dosyaAdi = baslikDegeri(basliklar, "filename");
            if (dosyaAdi != null && !dosyaAdi.isEmpty()) {
                adlar.add(dosyaAdi.substring(Math.max(dosyaAdi.lastIndexOf('/'), dosyaAdi.lastIndexOf('\\')) + 1));
                icerikler.add(icerik);
            } else if ("Sifre".equals(baslikDegeri(basliklar, "name"))) {
                sifre = new String(icerik, StandardCharsets.UTF_8);
            }
        }
        return sifre;
    }

    private static String baslikDegeri(String basliklar, String ad) {
        Matcher m = Pattern.compile("\\b" + ad + "=\"([^\"]*)\"").matcher(basliklar);
        return m.find() ? m.group(1) : null;
    }

    private static Cevap sayfaCevabi(int durum, String metin) {
        return new Cevap(durum, metin.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static JsonObject istekJson(Store s, YuklemeIstegi y) {
        Store.Klasor f = s.klasor(y.KlasorID);
        JsonObject klasor = new JsonObject();
        klasor.addProperty("KlasorAdi", f == null ? "" : f.KlasorAdi);
        klasor.addProperty("KlasorID", Integer.toString(y.KlasorID));
        JsonObject j = new JsonObject();
        j.addProperty("Kategori", y.Kategori);
        j.addProperty("YuklemeLink", y.YuklemeLink);
        j.addProperty("YuklemeLinkOlusturmaTarihi", Cevap.wcfTarih(y.OlusturmaTarihi));
        j.addProperty("SonYuklemeZamani", Cevap.wcfTarih(y.SonYuklemeZamani));
        j.addProperty("YuklemeLinkId", y.YuklemeLinkId);
        j.addProperty("YuklemeSifresi", y.Sifre);
        j.addProperty("YuklemeLinkiKalanSayisi", y.YuklemeLinkiKalanSayisi);
        j.addProperty("KullanimSayisi", y.KullanimSayisi);
        j.addProperty("DosyaSayisi", y.DosyaSayisi);
        j.addProperty("DosyaBoyutu", y.DosyaBoyutu);
        j.add("YuklemeIstegiKlasoru", klasor);
        j.add("GelenDosyalar", gelenDosyalar(s, y));
        return j;
    }

    /** The received files that still exist (not deleted). */
    private static JsonArray gelenDosyalar(Store s, YuklemeIstegi y) {
        JsonArray a = new JsonArray();
        for (int id : y.GelenDosyalar) {
            DosyaDeposu.Dosya x = s.dosyaDeposu.dosya(id);
            DosyaDeposu.Versiyon v = x == null || x.Silindi ? null : DosyaDeposu.sonVersiyon(x);
            if (v != null) {
                Store.Klasor f = s.klasor(x.KlasorRef);
                JsonObject j = new JsonObject();
                j.addProperty("ID", Integer.toString(x.ID));
                j.addProperty("DosyaAdi", x.DosyaAdi);
                j.addProperty("DosyaTuru", FilesHandler.uzanti(x.DosyaAdi));
                j.addProperty("Boyut", FilesHandler.boyut(v.GercekBoyut));
                j.addProperty("GercekBoyut", v.GercekBoyut);
                j.addProperty("Tarih", new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(v.Tarih));
                j.addProperty("KlasorAdi", f == null ? "" : f.KlasorAdi);
                j.addProperty("ThumbnailYolu", "");
                a.add(j);
            }
        }
        return a;
    }

    private static YuklemeIstegi istek(Store s, String linkId) {
        for (YuklemeIstegi y : s.yuklemeIstekleri) {
            if (y.YuklemeLinkId.equalsIgnoreCase(linkId.trim())) {
                return y;
            }
        }
        return null;
    }

    /** End of the request: now + hours, or the date the app sent; -1 when unreadable. */
    private static long bitis(boolean saatle, String deger) {
        deger = deger.trim().replaceAll("\\s+", " ");
        if (saatle) {
            long saat = uzunSayi(deger);
            return saat < 0 ? -1 : System.currentTimeMillis() + saat * 3600000L;
        }
        for (String bicim : new String[]{"yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(bicim, Locale.ROOT).parse(deger).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /** A count limit: 0 (or unreadable) is "no limit", int.MaxValue. */
    private static int sinir(String deger) {
        int n = LoginHandler.sayi(deger, 0);
        return n <= 0 ? Integer.MAX_VALUE : n;
    }

    private static long uzunSayi(String deger) {
        try {
            return Long.parseLong(deger.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
