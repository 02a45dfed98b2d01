package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Transfers area of the tenant service: chunked uploads (NewUploadManager's Retrofit calls and
 * UploadManager2's base64 pieces) and downloads in 1 MiB parts (DownloadManager) or in one stream
 * (DownloadFile, the share page's Download_File_Service). Files and folders
 * are the files area's (Store.dosyaDeposu, Store.klasorler); open uploads are Store.aktarimDeposu.
 * <p>
 * Upload: DosyaMetaDataKaydiOlusturHashsiz opens a record (quota checked), each piece comes with the
 * MD5 hash of its bytes (the app's MDF, upper-case) which the server recomputes and answers, and the
 * publish call joins the pieces in order into the stored file (quota checked again). The answers'
 * Hata is empty ("" for the record, null for the publish) when all is well; a quota error answers
 * KotaHataKodu 1 with the text in Hata; other errors answer HTTP 400, which the app retries and then
 * shows as "not uploaded".
 * Every call needs a ticket: the first body field, the "ticket" query value of the streamed piece,
 * or field 4 of a base64 piece.
 */
public class TransfersHandler implements ServisHandler {

    /** Download part size: DownloadManager counts parts as the real size over 1 MiB. */
    static final int INDIRME_PARCASI = 1024 * 1024;

    private static final Set<String> SERVISLER = new HashSet<>(Arrays.asList(
            "DosyaMetaDataKaydiOlusturHashsiz", "UploadFileParcaliHashsizStream", "UploadFileParcaliHashsizbase64",
            "ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol", "DosyaBilgileriGetir", "DosyaParcalariniIndir", "DownloadFile"));

    @Override
    public Cevap handle(Istek r, Store s) throws Exception {
        if (!r.tenant || !SERVISLER.contains(r.servis)) {
            return null;
        }
        Store.Oturum o = oturum(r, s);
        if (o == null) {
            return Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        switch (r.servis) {
            case "DosyaMetaDataKaydiOlusturHashsiz":
                return metaDataKaydi(r, s, k);
            case "UploadFileParcaliHashsizStream":
                // query: dosyaMetaDataID, herbirParcaninBoyutuByte, dosyaParcaSiraNo, parcaHash; body: the bytes
                return parca(s, k, r.sorguAlan("dosyaMetaDataID"), r.sorguAlan("dosyaParcaSiraNo"),
                        r.sorguAlan("herbirParcaninBoyutuByte"), r.sorguAlan("parcaHash"), r.ham);
            case "UploadFileParcaliHashsizbase64":
                // meta id ~ piece no ~ length ~ hash ~ ticket ~ base64 bytes
                return parca(s, k, r.alan(0), r.alan(1), r.alan(2), r.alan(3), Base64.getMimeDecoder().decode(r.alan(5)));
            case "ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol":
                return yayinla(r, s, k);
            case "DosyaBilgileriGetir":
                return dosyaBilgileri(r, s, k);
            case "DosyaParcalariniIndir":
                return dosyaParcasi(r, s, k);
            case "DownloadFile": {
                // ticket ~ file id ~ user name ~ full name ~ user id ~ ip ~ mac ~ device ~ file name: the whole file in one stream
                DosyaDeposu.Versiyon v = indirilecek(s, k, r.alan(1));
                return v == null ? new Cevap(404, new byte[0], "text/plain") : Cevap.bayt(Files.readAllBytes(DosyaDeposu.veri(s, v).toPath()), "application/octet-stream");
            }
            default:
                return null;
        }
    }

    // ---- upload -------------------------------------------------------------------------------------

    /** ticket ~ user id ~ folder id ~ name ~ size ~ false ~ ~ piece count ~ piece size ~ language [~ sharing params] */
    private static Cevap metaDataKaydi(Istek r, Store s, Store.Kullanici k) {
        Store.Klasor f = s.klasor(LoginHandler.sayi(r.alan(2), Integer.MIN_VALUE));
        String ad = r.alan(3).trim();
        long boyut = uzun(r.alan(4));
        int parcaSayisi = LoginHandler.sayi(r.alan(7), -1);
        if (f == null || f.Silindi || !klasoreErisir(s, f, k) || ad.isEmpty() || ad.contains("/") || ad.contains("\\")
                || boyut < 1 || parcaSayisi < 1) {
            return hata("Dosya yüklenemedi.");
        }
        if (kullanilanAlan(s, k.ID) + boyut > s.kota(k)) {
            return yuklemeCevabi("Kota aşıldı. Dosya için yeterli alanınız yok.", 1, null);
        }
        AktarimDeposu.Yukleme y = new AktarimDeposu.Yukleme();
        // A new version of a file of that name keeps that file's id, unless it is being uploaded already.
        DosyaDeposu.Dosya var = s.dosyaDeposu.klasordekiDosya(f.ID, ad);
        AktarimDeposu.Yukleme acik = var == null ? null : s.aktarimDeposu.yukleme(Integer.toString(var.ID));
        y.DosyaMetaDataID = Integer.toString(var != null && (acik == null || acik.Yayinlandi) ? var.ID : s.yeniId());
        y.KullaniciRef = k.ID;
        y.KlasorRef = f.ID;
        y.DosyaAdi = ad;
        y.DosyaBoyutu = boyut;
        y.ParcaSayisi = parcaSayisi;
        y.Tarih = System.currentTimeMillis();
        s.aktarimDeposu.yuklemeler.add(y);
        return yuklemeCevabi("", 0, y.DosyaMetaDataID);
    }

    /** Keeps the piece when its bytes match the length and hash sent; answers the hash of what arrived. */
    private static Cevap parca(Store s, Store.Kullanici k, String metaId, String siraNo, String uzunluk, String hash, byte[] veri) throws Exception {
        AktarimDeposu.Yukleme y = s.aktarimDeposu.yukleme(metaId);
        int no = LoginHandler.sayi(siraNo, -1);
        if (y == null || y.KullaniciRef != k.ID || y.Yayinlandi || no < 0 || no >= y.ParcaSayisi) {
            return hata("Parça yüklenemedi.");
        }
        for (int i = 0; i < 150 && y.parcalar.size() == s.aktarimDeposu.parcaSiniri && !y.parcalar.containsKey(no); i++) {
            // the handlers run holding the store: waiting on it lets the other calls through meanwhile
            s.wait(100);
        }
        String gelen = md5(veri);
        if (gelen.equalsIgnoreCase(hash.trim()) && uzun(uzunluk) == veri.length) {
            y.parcalar.put(no, veri);
        }
        JsonObject j = new JsonObject();
        j.addProperty("Hash", gelen);
        return Cevap.json(j);
    }

    /** ticket ~ meta id ~ schema params ~ ~ false ~ language: joins the pieces into the stored file. */
    private static Cevap yayinla(Istek r, Store s, Store.Kullanici k) throws Exception {
        AktarimDeposu.Yukleme y = s.aktarimDeposu.yukleme(r.alan(1));
        if (y == null || y.KullaniciRef != k.ID) {
            return hata("Dosya yayınlanamadı.");
        }
        if (y.Yayinlandi) {
            return yuklemeCevabi(null, 0, y.DosyaMetaDataID);
        }
        byte[] icerik = new byte[(int) y.DosyaBoyutu];
        int konum = 0;
        for (int i = 0; i < y.ParcaSayisi; i++) {
            byte[] p = y.parcalar.get(i);
            if (p == null || konum + p.length > icerik.length) {
                return hata("Dosyanın parçaları eksik.");
            }
            System.arraycopy(p, 0, icerik, konum, p.length);
            konum += p.length;
        }
        Store.Klasor f = s.klasor(y.KlasorRef);
        if (konum != icerik.length || f == null || f.Silindi) {
            return hata("Dosya yayınlanamadı.");
        }
        if (kullanilanAlan(s, k.ID) + icerik.length > s.kota(k)) {
            return yuklemeCevabi("Kota aşıldı. Dosya için yeterli alanınız yok.", 1, null);
        }
        DosyaDeposu d = s.dosyaDeposu;
        DosyaDeposu.Dosya kabuk = null;
        if (d.klasordekiDosya(f.ID, y.DosyaAdi) == null) {
            // A new file: an empty entry with the handed-out id takes the first version.
            kabuk = new DosyaDeposu.Dosya();
            kabuk.ID = d.dosya(Integer.parseInt(y.DosyaMetaDataID)) == null ? Integer.parseInt(y.DosyaMetaDataID) : s.yeniId();
            kabuk.DosyaAdi = y.DosyaAdi;
            kabuk.KlasorRef = f.ID;
            kabuk.KaydiOlusturanKullaniciRef = k.ID;
            d.dosyalar.add(kabuk);
        }
        if (d.dosyaEkle(s, f.ID, y.DosyaAdi, icerik, k.ID) == null) {
            d.dosyalar.remove(kabuk);
            return hata("Dosya kilitli.");
        }
        y.Yayinlandi = true;
        y.parcalar.clear();
        return yuklemeCevabi(null, 0, y.DosyaMetaDataID);
    }

    // ---- download ----------------------------------------------------------------------------------

    /** ticket ~ user id ~ file (or version) id ~ language ~ shared ~ true ~ sharing params */
    private static Cevap dosyaBilgileri(Istek r, Store s, Store.Kullanici k) {
        DosyaDeposu.Versiyon v = indirilecek(s, k, r.alan(2));
        JsonObject j = new JsonObject();
        JsonArray parcalar = new JsonArray();
        if (v != null) {
            DosyaDeposu.Dosya x = s.dosyaDeposu.versiyonunDosyasi(v.ID);
            j.addProperty("ID", Integer.toString(x.ID));
            j.addProperty("DosyaAdi", x.DosyaAdi);
            j.addProperty("GercekBoyut", v.GercekBoyut);
            j.addProperty("Versiyon", Integer.toString(v.No));
            for (long bas = 0, no = 0; bas < v.GercekBoyut; bas += INDIRME_PARCASI, no++) {
                JsonObject p = new JsonObject();
                p.addProperty("ID", v.ID + "_" + no);
                p.addProperty("SiraNo", no);
                p.addProperty("Boyut", Math.min(INDIRME_PARCASI, v.GercekBoyut - bas));
                parcalar.add(p);
            }
        }
        // No parts (unknown file, no access): the app stops and shows its error.
        j.add("DosyaParcalari", parcalar);
        return Cevap.json(j);
    }

    /** ticket ~ user id ~ file (or version) id ~ part id ~ last part? ~ params ~ language ~ shared ~ sharing params: the part's bytes. */
    private static Cevap dosyaParcasi(Istek r, Store s, Store.Kullanici k) throws Exception {
        DosyaDeposu.Versiyon v = indirilecek(s, k, r.alan(2));
        String[] parca = r.alan(3).split("_");
        if (v == null || parca.length != 2 || !parca[0].equals(Integer.toString(v.ID))) {
            return new Cevap(404, new byte[0], "text/plain");
        }
        long bas = (long) LoginHandler.sayi(parca[1], -1) * INDIRME_PARCASI;
        byte[] icerik = Files.readAllBytes(DosyaDeposu.veri(s, v).toPath());
        if (bas < 0 || bas >= icerik.length) {
            return new Cevap(404, new byte[0], "text/plain");
        }
        return Cevap.bayt(Arrays.copyOfRange(icerik, (int) bas, (int) Math.min(icerik.length, bas + INDIRME_PARCASI)), "application/octet-stream");
    }

    /** The version to download: the given version, or the file's current one; null when absent or not allowed. */
    private static DosyaDeposu.Versiyon indirilecek(Store s, Store.Kullanici k, String id) {
        int no = LoginHandler.sayi(id, Integer.MIN_VALUE);
        DosyaDeposu d = s.dosyaDeposu;
        DosyaDeposu.Dosya x = d.dosya(no);
        DosyaDeposu.Versiyon v = x != null ? DosyaDeposu.sonVersiyon(x) : null;
        if (x == null) {
            x = d.versiyonunDosyasi(no);
            v = x == null ? null : DosyaDeposu.versiyon(x, no);
        }
        if (v == null || !dosyayaErisir(s, x, k)) {
            return null;
        }
        return v;
    }

    // ---- rules ------------------------------------------------------------------------------------------

    /** Own private tree, the common folders, or a folder shared with the user (or one above it). */
    static boolean klasoreErisir(Store s, Store.Klasor f, Store.Kullanici k) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            for (DosyaDeposu.KurumIciPaylasim p : s.dosyaDeposu.kurumIciPaylasimlar) {
                if (p.KlasorID == x.ID && p.kullanicilar.contains(k.ID)) {
                    return true;
                }
            }
            for (Store.KlasorPaylasimi p : s.klasorPaylasimlari) {
                if (p.KlasorID == x.ID && p.KullaniciRef == k.ID && p.AktifMi) {
                    return true;
                }
            }
            if (x.UstID == -1) {
                return true;
            }
            if (x.UstID == 0) {
                return x.KaydiOlusturanKullaniciRef == k.ID;
            }
        }
        return false;
    }

    /** The file's folder is reachable, or the file was sent to the user. */
    static boolean dosyayaErisir(Store s, DosyaDeposu.Dosya x, Store.Kullanici k) {
        for (DosyaDeposu.DosyaPaylasimi p : s.dosyaDeposu.dosyaPaylasimlari) {
            if (p.DosyaID == x.ID && p.AliciKullaniciRef == k.ID) {
                return true;
            }
        }
        Store.Klasor f = s.klasor(x.KlasorRef);
        return f != null && klasoreErisir(s, f, k);
    }

    /** Bytes the user's files take (every stored version, recycle bin included): what the quota counts. */
    static long kullanilanAlan(Store s, int kullaniciId) {
        long toplam = 0;
        for (DosyaDeposu.Dosya x : s.dosyaDeposu.dosyalar) {
            if (x.KaydiOlusturanKullaniciRef == kullaniciId) {
                for (DosyaDeposu.Versiyon v : x.versiyonlar) {
                    toplam += v.GercekBoyut;
                }
            }
        }
        return toplam;
    }

    // ---- small helpers ------------------------------------------------------------------------------

    private static Store.Oturum oturum(Istek r, Store s) {
        if (r.servis.equals("UploadFileParcaliHashsizStream")) {
            return s.oturumlar.get(ticket(Istek.json(r.sorguAlan("ticket"))));
        }
        if (r.servis.equals("UploadFileParcaliHashsizbase64")) {
            JsonElement t = Istek.json(r.alan(4));
            return s.oturumlar.get(t != null && t.isJsonObject() ? ticket(t) : r.alan(4).trim());
        }
        return r.oturum();
    }

    private static String ticket(JsonElement t) {
        if (t == null || !t.isJsonObject() || !t.getAsJsonObject().has("Ticket")) {
            return "";
        }
        JsonElement i = t.getAsJsonObject().get("Ticket");
        return i.isJsonPrimitive() ? i.getAsString() : "";
    }

    private static Cevap yuklemeCevabi(String hata, int kotaHataKodu, String metaId) {
        JsonObject j = new JsonObject();
        j.addProperty("Hata", hata);
        j.addProperty("KotaHataKodu", kotaHataKodu);
        j.addProperty("DosyaMetaDataID", metaId);
        return Cevap.json(j);
    }

    /** Not a quota error: HTTP 400 (the app retries, then marks the file as not uploaded). */
    private static Cevap hata(String metin) {
        JsonObject j = new JsonObject();
        j.addProperty("Hata", metin);
        j.addProperty("KotaHataKodu", 0);
        j.addProperty("DosyaMetaDataID", (String) null);
        return new Cevap(400, Cevap.GSON.toJson(j).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Upper-case hex MD5, as the app's MDF (upper-cased by the uploaders). */
    static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
        }
        return sb.toString();
    }

    private static long uzun(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
