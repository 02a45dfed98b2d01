package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Media pages area (Fotograflar/Videolar/Sesler/Medyalar_Sayfasi): the user's photos, videos and
 * audios from the files area's store (Store.dosyaDeposu, Store.klasorler), the one-folder lookup of
 * the folder galleries, and the MedyaShow thumbnail address
 * ({@code /MedyaShowApi/api/Resim/ThumbnailGoster?sid=&tid=}), which serves a scaled-down JPEG of a
 * stored photo and a plain grey image for anything else. The thumbnail id (DosyaTempID) names the
 * file's current version ({@link #tempId}); the sid (the app's listing session) is not checked.
 */
public class MediaHandler implements ServisHandler {

    /** The app's Functions.getMedyaTuru lists. */
    private static final Set<String> FOTO = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "heic", "tif", "psd"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("3gp", "mpg", "mpeg", "mpe", "mp4", "avi", "mov"));
    private static final Set<String> SES = new HashSet<>(Arrays.asList("mp3", "m4a"));
    private static final String TEMP_ON_EK = "00000000-0000-4000-8000-";
    private static final int THUMBNAIL_KENAR = 480;

    @Override
    public Cevap handle(Istek r, Store s) throws Exception {
        if (r.kok.equalsIgnoreCase("MedyaShowApi") && r.servis.equals("ThumbnailGoster")) {
            return thumbnail(s, r.sorguAlan("tid"));
        }
        if (!r.tenant || !(r.servis.equals("TumMultiMedyaGetir") || r.servis.equals("TekKlasorSemasiniYetkilereGoreGetir"))) {
            return null;
        }
        Store.Oturum o = r.oturum();
        if (o == null) {
            return Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        if (r.servis.equals("TekKlasorSemasiniYetkilereGoreGetir")) {
            // ticket ~ user id ~ folder id ~ language: the folder (KlasorAdi, UstID, UstKlasorAdi ...)
            Store.Klasor f = s.klasor(sayi(r.alan(2)));
            if (f == null || f.Silindi) {
                return Cevap.metin("");
            }
            Store.Klasor ust = s.klasor(f.UstID);
            JsonObject j = Cevap.GSON.toJsonTree(f).getAsJsonObject();
            j.addProperty("UstKlasorAdi", ust == null ? "" : ust.KlasorAdi);
            return Cevap.json(j);
        }
        // ticket ~ params ~ type (0 photos, 1 videos, 2 audios, 4 all three) ~ first ~ last (1-based,
        // inclusive) ~ [selected] ~ session id: the user's media of that type, newest first
        int tur = sayi(r.alan(2));
        int ilk = Math.max(sayi(r.alan(3)), 1), son = sayi(r.alan(4));
        Store.Klasor kok = s.ozelKlasor(k.ID);
        List<DosyaDeposu.Dosya> medya = new ArrayList<>();
        for (DosyaDeposu.Dosya x : s.dosyaDeposu.dosyalar) {
            if (!x.Silindi && DosyaDeposu.sonVersiyon(x) != null && kok != null && ozelAgacta(s, x.KlasorRef, kok.ID)
                    && turunde(tur, FilesHandler.uzanti(x.DosyaAdi))) {
                medya.add(x);
            }
        }
        medya.sort((a, b) -> Long.compare(DosyaDeposu.sonVersiyon(b).Tarih, DosyaDeposu.sonVersiyon(a).Tarih));
        JsonArray a = new JsonArray();
        for (int i = ilk - 1; i < Math.min(son, medya.size()); i++) {
            a.add(medyaJson(medya.get(i)));
        }
        JsonObject j = new JsonObject();
        j.add("DosyaListesi", a);
        j.addProperty("ToplamKayitSayisi", medya.size());
        return Cevap.json(j);
    }

    /** The DosyaTempID of a version: the thumbnail address's tid. */
    public static String tempId(DosyaDeposu.Versiyon v) {
        return TEMP_ON_EK + String.format("%012d", v.ID);
    }

    private static JsonObject medyaJson(DosyaDeposu.Dosya x) {
        DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
        JsonObject j = new JsonObject();
        j.addProperty("Boyut", FilesHandler.boyut(v.GercekBoyut));
        j.addProperty("DosyaAdi", x.DosyaAdi);
        j.addProperty("DosyaTuru", FilesHandler.uzanti(x.DosyaAdi));
        j.addProperty("ID", Integer.toString(x.ID));
        j.addProperty("GercekBoyut", v.GercekBoyut);
        j.addProperty("Tarih", Cevap.wcfTarih(v.Tarih));
        j.addProperty("KlasorRef", Integer.toString(x.KlasorRef));
        j.addProperty("Versiyon", Integer.toString(v.No));
        j.addProperty("DosyaTempID", tempId(v));
        return j;
    }

    private static boolean turunde(int tur, String uzanti) {
        switch (tur) {
            case 0:
                return FOTO.contains(uzanti);
            case 1:
                return VIDEO.contains(uzanti);
            case 2:
                return SES.contains(uzanti);
            case 4:
                return FOTO.contains(uzanti) || VIDEO.contains(uzanti) || SES.contains(uzanti);
            default:
                return false;
        }
    }

    /** True when the folder is the user's root or lies below it, with no deleted folder on the way. */
    private static boolean ozelAgacta(Store s, int klasorId, int kokId) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor f = s.klasor(klasorId); f != null && !f.Silindi && gorulen.add(f.ID); f = s.klasor(f.UstID)) {
            if (f.ID == kokId) {
                return true;
            }
        }
        return false;
    }

    /** A scaled-down JPEG of a stored photo; a plain grey PNG for other files; 404 for an unknown tid. */
    private static Cevap thumbnail(Store s, String tid) throws IOException {
        DosyaDeposu.Versiyon v = null;
        DosyaDeposu.Dosya x = null;
        if (tid.startsWith(TEMP_ON_EK)) {
            x = s.dosyaDeposu.versiyonunDosyasi(sayi(tid.substring(TEMP_ON_EK.length())));
            v = x == null ? null : DosyaDeposu.versiyon(x, sayi(tid.substring(TEMP_ON_EK.length())));
        }
        if (v == null || v.Silindi || x.Silindi) {
            return new Cevap(404, new byte[0], "text/plain");
        }
        File veri = DosyaDeposu.veri(s, v);
        BufferedImage resim = FOTO.contains(FilesHandler.uzanti(x.DosyaAdi)) && veri.isFile()
                ? ImageIO.read(new ByteArrayInputStream(Files.readAllBytes(veri.toPath()))) : null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (resim == null) {
            BufferedImage bos = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = bos.createGraphics();
            g.setColor(new Color(0x9E9E9E));
            g.fillRect(0, 0, 256, 256);
            g.dispose();
            ImageIO.write(bos, "png", out);
            return Cevap.bayt(out.toByteArray(), "image/png");
        }
        double oran = Math.min(1.0, (double) THUMBNAIL_KENAR / Math.max(resim.getWidth(), resim.getHeight()));
        int w = Math.max(1, (int) Math.round(resim.getWidth() * oran)), h = Math.max(1, (int) Math.round(resim.getHeight() * oran));
        BufferedImage kucuk = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = kucuk.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(resim, 0, 0, w, h, null);
        g.dispose();
        ImageIO.write(kucuk, "jpg", out);
        return Cevap.bayt(out.toByteArray(), "image/jpeg");
    }

    private static int sayi(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
