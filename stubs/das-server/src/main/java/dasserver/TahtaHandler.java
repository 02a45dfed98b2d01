package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kanban (Tahta) area of the tenant service: boards, lists, cards, labels, comments, card
 * assignments, board shares (with users and with user groups), the action log, search, upcoming
 * cards and deleted items (TahtaMainActivity and the screens under Tahta/). Calls are Retrofit
 * {@code ?param=} JSON; the user search for sharing is FilesHandler's DASKullanicilariniOzetListesiGetir.
 * Every call needs a ticket.
 * <p>
 * Rights: the owner may do everything; a share (to the user, or to a group the user belongs to)
 * gives access and its Duzenleyebilir / Paylasabilir / Yonetebilir flags. Content changes need
 * Duzenleyebilir or Yonetebilir, share changes Paylasabilir or Yonetebilir, board changes Yonetebilir.
 */
public class TahtaHandler implements ServisHandler {

    /** The app's TahtaLoglariIslemleri. */
    private static final int PANO_EKLEME = 0, PANO_GUNCELLEME = 1, PANO_SILME = 2, PANO_ARSIVLEME = 3,
            PANO_ARSIVDEN_CIKARTMA = 4, KULLANICI_EKLEME = 5, KULLANICI_SILME = 6, KULLANICI_GUNCELLEME = 7,
            GRUP_EKLEME = 8, GRUP_SILME = 9, GRUP_GUNCELLEME = 10, ETIKET_EKLEME = 11, ETIKET_GUNCELLEME = 12,
            ETIKET_SILME = 13, LISTE_EKLEME = 14, LISTE_GUNCELLEME = 15, LISTE_SILME = 16, LISTE_KURTARMA = 19,
            LISTE_TASIMA = 20, KART_EKLEME = 21, KART_GUNCELLEME = 22, KART_SILME = 23, KART_ARSIVLEME = 24,
            KART_ARSIVDEN_CIKARTMA = 25, KART_KURTARMA = 26, KULLANICI_ATAMA = 27, KULLANICI_CIKARTMA = 28,
            TARIH_ATAMA = 29, TARIH_IPTAL = 30, KART_TASIMA = 31, ETIKET_ATAMA = 32, ETIKET_CIKARTMA = 33,
            YORUM_EKLEME = 37;
    private static final int AKTIF = 0, ARSIV = 1, SILINMIS = 2;
    private static final String YETKI_YOK = "Yetkiniz bulunmamaktadır.";
    private static final String BULUNAMADI = "Kayıt bulunamadı.";
    private static final Locale TR = new Locale("tr");

    @Override
    public Cevap handle(Istek r, Store s) {
        if (!r.tenant || !isim(r.servis)) {
            return null;
        }
        Store.Oturum o = r.oturum();
        if (o == null) {
            return Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        JsonObject p = r.paramNesne();
        switch (r.servis) {
            case "PanoListesiGetir":
                return Cevap.json(panoListesi(s, k, sayi(str(p, "Durumu"))));
            case "PanoBilgileriKaydet":
                return Cevap.json(panoKaydet(s, k, nesne(p, "PanoBilgileri")));
            case "PanoBilgileriGuncelle":
                return Cevap.json(panoGuncelle(s, k, nesne(p, "PanoBilgileri")));
            case "PanoBilgileriArsivle":
                return Cevap.json(panoDurumu(s, k, str(p, "PanoBilgileriRef"), ARSIV, PANO_ARSIVLEME));
            case "PanoBilgileriArsivdenGeriYukle":
                return Cevap.json(panoDurumu(s, k, str(p, "PanoBilgileriRef"), AKTIF, PANO_ARSIVDEN_CIKARTMA));
            case "PanoBilgileriSil":
                return Cevap.json(panoDurumu(s, k, str(p, "PanoBilgileriRef"), SILINMIS, PANO_SILME));
            case "PanoDetaylariGetir":
                return panoDetaylari(s, k, p);
            case "PanoEtiketleriEkle":
                return Cevap.json(etiketEkle(s, k, nesne(p, "PanoEtiketleri")));
            case "PanoEtiketleriGuncelle":
                return Cevap.json(etiketGuncelle(s, k, nesne(p, "PanoEtiketleri")));
            case "PanoEtiketleriSil":
                return Cevap.json(etiketSil(s, k, str(p, "PanoEtiketleriRef")));
            case "PanoListeleriKaydet":
                return Cevap.json(listeKaydet(s, k, nesne(p, "Listeler")));
            case "PanoListeleriGuncelle":
                return Cevap.json(listeGuncelle(s, k, nesne(p, "Listeler")));
            case "PanoListelerSil":
            case "ListelerSil":
                return Cevap.json(listeSil(s, k, str(p, "ListeID")));
            case "ListelerSiraNoGuncelle":
            case "PanoListelerSiraNoGuncelle":
                return Cevap.json(listeSirasi(s, k, str(p, "PanoId"), dizi(p, "ListeSirasi")));
            case "TumKartlariArsivle":
                return Cevap.json(tumKartlariArsivle(s, k, str(p, "ListeRef")));
            case "KartBilgileriKaydet":
                return Cevap.json(kartKaydet(s, k, nesne(p, "KartBilgileri")));
            case "KartBilgileriGuncelle":
                return Cevap.json(kartGuncelle(s, k, nesne(p, "KartBilgileri")));
            case "KartBilgileriArsivle":
                return Cevap.json(kartDurumu(s, k, str(p, "KartID"), ARSIV, KART_ARSIVLEME));
            case "KartBilgileriArsivdenCikart":
                return Cevap.json(kartDurumu(s, k, str(p, "KartID"), AKTIF, KART_ARSIVDEN_CIKARTMA));
            case "KartBilgileriSil":
                return Cevap.json(kartDurumu(s, k, str(p, "KartID"), SILINMIS, KART_SILME));
            case "KartSiraNoGuncelle":
                return Cevap.json(kartSirasi(s, k, str(p, "KartID"), str(p, "ListeID"), dizi(p, "KartSirasi")));
            case "TekKartBilgileriGetir": {
                Tahta.Kart c = kart(s, str(p, "KartID"));
                return c == null || !yetki(s, pano(s, c.PanoRef), k).erisim ? Cevap.red() : Cevap.json(kartJson(s, c));
            }
            case "KartLoglariGetir":
                return loglar(s, k, null, str(p, "KartID"), p);
            case "PanoLoglariGetir":
                return loglar(s, k, str(p, "PanoID"), null, p);
            case "KartEklenenAciklamalariGetir":
                return yorumlar(s, k, str(p, "KartId"));
            case "KartAciklamalariKaydet":
                return Cevap.json(yorumKaydet(s, k, nesne(p, "KartAciklamalari")));
            case "KartaAtananKullaniciEkle":
                return Cevap.json(atamaEkle(s, k, str(p, "KartID"), str(p, "EklenenKullaniciID")));
            case "KartaAtananKullanicilarSil":
                return Cevap.json(atamaSil(s, k, str(p, "ID")));
            case "KartaEtiketEkle":
                return Cevap.json(kartaEtiketEkle(s, k, str(p, "KartID"), str(p, "PanoEtiketleriRef")));
            case "KartEtiketiSil":
                return Cevap.json(kartEtiketiSil(s, k, str(p, "KartaEklenenEtiketlerID")));
            case "PanoBilgileriPaylasilanKullanicilarEkle":
                return Cevap.json(paylasimEkle(s, k, nesne(p, "PanoPaylasilanKullanicilar")));
            case "PanoBilgileriPaylasilanKullanicilarGuncelle":
                return Cevap.json(paylasimGuncelle(s, k, nesne(p, "PanoPaylasilanKullanicilar")));
            case "PanoBilgileriPaylasilanKullanicilarSil":
                return Cevap.json(paylasimSil(s, k, str(p, "ID")));
            case "PanoSilinmisOgelerGetir": {
                Tahta.Pano pano = pano(s, str(p, "PanoID"));
                if (!yetki(s, pano, k).erisim) {
                    return Cevap.red();
                }
                JsonObject j = new JsonObject();
                silinmisler(s, pano, j);
                return Cevap.json(j);
            }
            case "PanoKartAra":
                return Cevap.json(kartAra(s, k, str(p, "AranacakMetin"), sayi(str(p, "BaslangicNo")), sayi(str(p, "BitisNo"))));
            case "YaklasanKartlariGetir":
                return Cevap.json(yaklasanKartlar(s, k));
            default:
                return null;
        }
    }

    private static boolean isim(String servis) {
        switch (servis) {
            case "PanoListesiGetir":
            case "PanoBilgileriKaydet":
            case "PanoBilgileriGuncelle":
            case "PanoBilgileriArsivle":
            case "PanoBilgileriArsivdenGeriYukle":
            case "PanoBilgileriSil":
            case "PanoDetaylariGetir":
            case "PanoEtiketleriEkle":
            case "PanoEtiketleriGuncelle":
            case "PanoEtiketleriSil":
            case "PanoListeleriKaydet":
            case "PanoListeleriGuncelle":
            case "PanoListelerSil":
            case "ListelerSil":
            case "ListelerSiraNoGuncelle":
            case "PanoListelerSiraNoGuncelle":
            case "TumKartlariArsivle":
            case "KartBilgileriKaydet":
            case "KartBilgileriGuncelle":
            case "KartBilgileriArsivle":
            case "KartBilgileriArsivdenCikart":
            case "KartBilgileriSil":
            case "KartSiraNoGuncelle":
            case "TekKartBilgileriGetir":
            case "KartLoglariGetir":
            case "PanoLoglariGetir":
            case "KartEklenenAciklamalariGetir":
            case "KartAciklamalariKaydet":
            case "KartaAtananKullaniciEkle":
            case "KartaAtananKullanicilarSil":
            case "KartaEtiketEkle":
            case "KartEtiketiSil":
            case "PanoBilgileriPaylasilanKullanicilarEkle":
            case "PanoBilgileriPaylasilanKullanicilarGuncelle":
            case "PanoBilgileriPaylasilanKullanicilarSil":
            case "PanoSilinmisOgelerGetir":
            case "PanoKartAra":
            case "YaklasanKartlariGetir":
                return true;
            default:
                return false;
        }
    }

    // ---- rights ---------------------------------------------------------------------------------

    private static final class Yetki {
        boolean erisim, duzenleyebilir, paylasabilir, yonetebilir;

        boolean duzenle() {
            return duzenleyebilir || yonetebilir;
        }

        boolean paylas() {
            return paylasabilir || yonetebilir;
        }
    }

    private static Yetki yetki(Store s, Tahta.Pano p, Store.Kullanici k) {
        Yetki y = new Yetki();
        if (p == null || p.Durumu == SILINMIS) {
            return y;
        }
        if (p.KullaniciRef == k.ID) {
            y.erisim = y.duzenleyebilir = y.paylasabilir = y.yonetebilir = true;
            return y;
        }
        for (Tahta.Paylasim ps : s.tahta.paylasimlar) {
            if (ps.PanoRef.equals(p.ID) && paylasimKullanicinin(s, ps, k)) {
                y.erisim = true;
                y.duzenleyebilir |= ps.Duzenleyebilir;
                y.paylasabilir |= ps.Paylasabilir;
                y.yonetebilir |= ps.Yonetebilir;
            }
        }
        return y;
    }

    /** The share is to this user, or to a group the user is a member of. */
    private static boolean paylasimKullanicinin(Store s, Tahta.Paylasim ps, Store.Kullanici k) {
        if (ps.KullaniciRef != null) {
            return ps.KullaniciRef == k.ID;
        }
        for (Ayarlar.LdapNesnesiKullanicisi u : s.ldapNesneleriKullanicilari) {
            if (u.LDAPNesneleriRef.equals(ps.LdapRef) && u.KullaniciRef.equals(Integer.toString(k.ID))) {
                return true;
            }
        }
        return false;
    }

    // ---- boards ---------------------------------------------------------------------------------

    private static JsonObject panoListesi(Store s, Store.Kullanici k, int durumu) {
        JsonArray kendi = new JsonArray();
        JsonArray paylasilan = new JsonArray();
        for (Tahta.Pano p : s.tahta.panolar) {
            if (p.Durumu != durumu) {
                continue;
            }
            if (p.KullaniciRef == k.ID) {
                kendi.add(panoJson(s, p));
                continue;
            }
            for (Tahta.Paylasim ps : s.tahta.paylasimlar) {
                if (ps.PanoRef.equals(p.ID) && paylasimKullanicinin(s, ps, k)) {
                    paylasilan.add(paylasimJson(s, ps, p, true));
                    break;
                }
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("Sonuc", true);
        j.addProperty("Mesaj", "");
        j.add("KullanicininKendiPanolari", kendi);
        j.add("KullaniciyaPaylasilanPanolar", paylasilan);
        return j;
    }

    /** A new board owned by the caller; when the ID of a board the caller can see comes along (copy), its labels, lists and cards are copied too. */
    private static JsonObject panoKaydet(Store s, Store.Kullanici k, JsonObject b) {
        JsonObject j = new JsonObject();
        String adi = str(b, "Adi").trim();
        if (adi.isEmpty()) {
            j.addProperty("Sonuc", false);
            j.addProperty("Mesaj", "Pano adı boş olamaz.");
            j.add("PanoID", JsonNull.INSTANCE);
            return j;
        }
        Tahta.Pano kaynak = pano(s, str(b, "ID"));
        Tahta.Pano p = new Tahta.Pano();
        p.ID = yeniId();
        p.Adi = adi;
        p.Renk = str(b, "Renk").isEmpty() ? "#fa0f0f" : str(b, "Renk");
        p.Durumu = AKTIF;
        p.KullaniciRef = k.ID;
        p.Tarih = System.currentTimeMillis();
        s.tahta.panolar.add(p);
        log(s, k, p, null, null, PANO_EKLEME);
        if (kaynak != null && yetki(s, kaynak, k).erisim) {
            kopyala(s, kaynak, p);
        }
        j.addProperty("Sonuc", true);
        j.addProperty("Mesaj", "");
        j.addProperty("PanoID", p.ID);
        return j;
    }

    private static void kopyala(Store s, Tahta.Pano kaynak, Tahta.Pano p) {
        Map<String, String> yeniler = new HashMap<>();
        for (Tahta.Etiket e : new ArrayList<>(s.tahta.etiketler)) {
            if (e.PanoRef.equals(kaynak.ID) && !e.Silindi) {
                Tahta.Etiket y = new Tahta.Etiket();
                y.ID = yeniId();
                y.Adi = e.Adi;
                y.Renk = e.Renk;
                y.PanoRef = p.ID;
                y.Tarih = p.Tarih;
                s.tahta.etiketler.add(y);
                yeniler.put(e.ID, y.ID);
            }
        }
        for (Tahta.Liste l : new ArrayList<>(s.tahta.listeler)) {
            if (!l.PanoRef.equals(kaynak.ID) || l.Durumu == SILINMIS) {
                continue;
            }
            Tahta.Liste yl = new Tahta.Liste();
            yl.ID = yeniId();
            yl.Adi = l.Adi;
            yl.PanoRef = p.ID;
            yl.SiraNo = l.SiraNo;
            yl.Durumu = l.Durumu;
            yl.Tarih = p.Tarih;
            s.tahta.listeler.add(yl);
            for (Tahta.Kart c : new ArrayList<>(s.tahta.kartlar)) {
                if (!c.ListeRef.equals(l.ID) || c.Durumu == SILINMIS) {
                    continue;
                }
                Tahta.Kart yc = new Tahta.Kart();
                yc.ID = yeniId();
                yc.Adi = c.Adi;
                yc.PanoRef = p.ID;
                yc.ListeRef = yl.ID;
                yc.Aciklama = c.Aciklama;
                yc.BitisTarihi = c.BitisTarihi;
                yc.SiraNo = c.SiraNo;
                yc.Durumu = c.Durumu;
                yc.Tarih = p.Tarih;
                s.tahta.kartlar.add(yc);
                for (Tahta.KartEtiketi ke : new ArrayList<>(s.tahta.kartEtiketleri)) {
                    if (ke.KartRef.equals(c.ID) && yeniler.containsKey(ke.EtiketRef)) {
                        Tahta.KartEtiketi y = new Tahta.KartEtiketi();
                        y.ID = yeniId();
                        y.KartRef = yc.ID;
                        y.EtiketRef = yeniler.get(ke.EtiketRef);
                        y.Tarih = p.Tarih;
                        s.tahta.kartEtiketleri.add(y);
                    }
                }
            }
        }
    }

    private static JsonObject panoGuncelle(Store s, Store.Kullanici k, JsonObject b) {
        Tahta.Pano p = pano(s, str(b, "ID"));
        if (p == null || p.Durumu == SILINMIS) {
            return sonuc(false, BULUNAMADI);
        }
        if (!yetki(s, p, k).yonetebilir) {
            return sonuc(false, YETKI_YOK);
        }
        if (!str(b, "Adi").trim().isEmpty()) {
            p.Adi = str(b, "Adi").trim();
        }
        if (!str(b, "Renk").isEmpty()) {
            p.Renk = str(b, "Renk");
        }
        log(s, k, p, null, null, PANO_GUNCELLEME);
        return sonuc(true, "");
    }

    private static JsonObject panoDurumu(Store s, Store.Kullanici k, String id, int durumu, int islem) {
        Tahta.Pano p = pano(s, id);
        if (p == null || p.Durumu == SILINMIS) {
            return sonuc(false, BULUNAMADI);
        }
        if (!yetki(s, p, k).yonetebilir) {
            return sonuc(false, YETKI_YOK);
        }
        p.Durumu = durumu;
        log(s, k, p, null, null, islem);
        return sonuc(true, "");
    }

    private static Cevap panoDetaylari(Store s, Store.Kullanici k, JsonObject prm) {
        Tahta.Pano p = pano(s, str(prm, "PanoID"));
        if (!yetki(s, p, k).erisim) {
            return Cevap.red();
        }
        int kartDurumu = sayi(str(prm, "PanoDurumlari")) == ARSIV ? ARSIV : AKTIF;
        JsonObject j = new JsonObject();
        j.add("PanoBilgileri", panoJson(s, p));
        j.add("PanoEtiketleri", etiketlerJson(s, p));
        JsonArray paylasimlar = new JsonArray();
        JsonArray ldap = new JsonArray();
        for (Tahta.Paylasim ps : s.tahta.paylasimlar) {
            if (ps.PanoRef.equals(p.ID)) {
                paylasimlar.add(paylasimJson(s, ps, p, false));
                ldap.add(ldapNesnesiJson(s, ps));
            }
        }
        j.add("PanoPaylasilanKullanicilar", paylasimlar);
        j.add("PanoPaylasilanKullaniciLdapNesnesi", ldap);
        j.add("PanoProjeBilgileri", new JsonArray());
        JsonArray listeler = new JsonArray();
        if ("true".equalsIgnoreCase(str(prm, "ListelerGelsinMi"))) {
            for (Tahta.Liste l : listeleri(s, p, AKTIF)) {
                listeler.add(listeJson(s, l, kartDurumu));
            }
        }
        j.add("Listeler", listeler);
        silinmisler(s, p, j);
        return Cevap.json(j);
    }

    private static void silinmisler(Store s, Tahta.Pano p, JsonObject j) {
        JsonArray listeler = new JsonArray();
        for (Tahta.Liste l : listeleri(s, p, SILINMIS)) {
            listeler.add(listeJson(s, l, AKTIF));
        }
        JsonArray kartlar = new JsonArray();
        for (Tahta.Kart c : s.tahta.kartlar) {
            Tahta.Liste l = liste(s, c.ListeRef);
            if (c.PanoRef.equals(p.ID) && c.Durumu == SILINMIS && l != null && l.Durumu != SILINMIS) {
                kartlar.add(kartJson(s, c));
            }
        }
        j.add("SilinmisListeler", listeler);
        j.add("SilinmisKartlar", kartlar);
    }

    // ---- labels ---------------------------------------------------------------------------------

    private static JsonObject etiketEkle(Store s, Store.Kullanici k, JsonObject e) {
        Tahta.Pano p = pano(s, str(e, "PanoBilgileriRef"));
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        if (str(e, "Adi").trim().isEmpty()) {
            return sonuc(false, "Etiket adı boş olamaz.");
        }
        Tahta.Etiket y = new Tahta.Etiket();
        y.ID = str(e, "ID").isEmpty() || etiket(s, str(e, "ID")) != null ? yeniId() : str(e, "ID");
        y.Adi = str(e, "Adi").trim();
        y.Renk = str(e, "Renk");
        y.PanoRef = p.ID;
        y.Tarih = System.currentTimeMillis();
        s.tahta.etiketler.add(y);
        log(s, k, p, null, null, ETIKET_EKLEME);
        return sonuc(true, "");
    }

    private static JsonObject etiketGuncelle(Store s, Store.Kullanici k, JsonObject e) {
        Tahta.Etiket y = etiket(s, str(e, "ID"));
        if (y == null || y.Silindi) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, y.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        if (!str(e, "Adi").trim().isEmpty()) {
            y.Adi = str(e, "Adi").trim();
        }
        if (!str(e, "Renk").isEmpty()) {
            y.Renk = str(e, "Renk");
        }
        log(s, k, p, null, null, ETIKET_GUNCELLEME);
        return sonuc(true, "");
    }

    private static JsonObject etiketSil(Store s, Store.Kullanici k, String id) {
        Tahta.Etiket y = etiket(s, id);
        if (y == null || y.Silindi) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, y.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        y.Silindi = true;
        s.tahta.kartEtiketleri.removeIf(ke -> ke.EtiketRef.equals(y.ID));
        log(s, k, p, null, null, ETIKET_SILME);
        return sonuc(true, "");
    }

    private static JsonObject kartaEtiketEkle(Store s, Store.Kullanici k, String kartId, String etiketId) {
        Tahta.Kart c = kart(s, kartId);
        Tahta.Etiket e = etiket(s, etiketId);
        if (c == null || e == null || e.Silindi || !e.PanoRef.equals(c.PanoRef)) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, c.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        for (Tahta.KartEtiketi ke : s.tahta.kartEtiketleri) {
            if (ke.KartRef.equals(c.ID) && ke.EtiketRef.equals(e.ID)) {
                return sonuc(true, "");
            }
        }
        Tahta.KartEtiketi ke = new Tahta.KartEtiketi();
        ke.ID = yeniId();
        ke.KartRef = c.ID;
        ke.EtiketRef = e.ID;
        ke.Tarih = System.currentTimeMillis();
        s.tahta.kartEtiketleri.add(ke);
        log(s, k, p, null, c, ETIKET_ATAMA);
        return sonuc(true, "");
    }

    private static JsonObject kartEtiketiSil(Store s, Store.Kullanici k, String id) {
        for (Tahta.KartEtiketi ke : s.tahta.kartEtiketleri) {
            if (ke.ID.equals(id)) {
                Tahta.Kart c = kart(s, ke.KartRef);
                Tahta.Pano p = pano(s, c.PanoRef);
                if (!yetki(s, p, k).duzenle()) {
                    return sonuc(false, YETKI_YOK);
                }
                s.tahta.kartEtiketleri.remove(ke);
                log(s, k, p, null, c, ETIKET_CIKARTMA);
                return sonuc(true, "");
            }
        }
        return sonuc(false, BULUNAMADI);
    }

    // ---- lists ----------------------------------------------------------------------------------

    private static JsonObject listeKaydet(Store s, Store.Kullanici k, JsonObject l) {
        Tahta.Pano p = pano(s, str(l, "PanoBilgileriRef"));
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        if (str(l, "Adi").trim().isEmpty()) {
            return sonuc(false, "Liste adı boş olamaz.");
        }
        Tahta.Liste y = new Tahta.Liste();
        y.ID = yeniId();
        y.Adi = str(l, "Adi").trim();
        y.PanoRef = p.ID;
        for (Tahta.Liste x : listeleri(s, p, AKTIF)) {
            y.SiraNo = Math.max(y.SiraNo, x.SiraNo);
        }
        y.SiraNo++;
        y.Durumu = AKTIF;
        y.Tarih = System.currentTimeMillis();
        s.tahta.listeler.add(y);
        log(s, k, p, y, null, LISTE_EKLEME);
        return sonuc(true, "");
    }

    /** Renames a list; a Durumu that comes along is set too (a deleted list restored with "0"). */
    private static JsonObject listeGuncelle(Store s, Store.Kullanici k, JsonObject l) {
        Tahta.Liste y = liste(s, str(l, "ID"));
        if (y == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, y.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        String adi = str(l, "Adi").trim();
        if (!adi.isEmpty() && !adi.equals(y.Adi)) {
            y.Adi = adi;
            log(s, k, p, y, null, LISTE_GUNCELLEME);
        }
        if (var(l, "Durumu") && sayi(str(l, "Durumu")) != y.Durumu) {
            int eski = y.Durumu;
            y.Durumu = sayi(str(l, "Durumu"));
            log(s, k, p, y, null, eski == SILINMIS ? LISTE_KURTARMA : LISTE_GUNCELLEME);
        }
        return sonuc(true, "");
    }

    private static JsonObject listeSil(Store s, Store.Kullanici k, String id) {
        Tahta.Liste y = liste(s, id);
        if (y == null || y.Durumu == SILINMIS) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, y.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        y.Durumu = SILINMIS;
        log(s, k, p, y, null, LISTE_SILME);
        return sonuc(true, "");
    }

    /** New order of a board's lists: the IDs in order. */
    private static JsonObject listeSirasi(Store s, Store.Kullanici k, String panoId, List<String> sira) {
        Tahta.Pano p = pano(s, panoId);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        for (int i = 0; i < sira.size(); i++) {
            Tahta.Liste l = liste(s, sira.get(i));
            if (l != null && l.PanoRef.equals(p.ID) && l.SiraNo != i + 1) {
                l.SiraNo = i + 1;
                log(s, k, p, l, null, LISTE_TASIMA);
            }
        }
        return sonuc(true, "");
    }

    private static JsonObject tumKartlariArsivle(Store s, Store.Kullanici k, String listeId) {
        Tahta.Liste l = liste(s, listeId);
        if (l == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, l.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        for (Tahta.Kart c : s.tahta.kartlar) {
            if (c.ListeRef.equals(l.ID) && c.Durumu == AKTIF) {
                c.Durumu = ARSIV;
                log(s, k, p, null, c, KART_ARSIVLEME);
            }
        }
        return sonuc(true, "");
    }

    // ---- cards ----------------------------------------------------------------------------------

    private static JsonObject kartKaydet(Store s, Store.Kullanici k, JsonObject b) {
        Tahta.Liste l = liste(s, str(b, "ListelerRef"));
        Tahta.Pano p = l == null ? null : pano(s, l.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        if (str(b, "Adi").trim().isEmpty()) {
            return sonuc(false, "Kart adı boş olamaz.");
        }
        Tahta.Kart c = new Tahta.Kart();
        c.ID = yeniId();
        c.Adi = str(b, "Adi").trim();
        c.PanoRef = p.ID;
        c.ListeRef = l.ID;
        c.Aciklama = str(b, "Aciklama");
        c.BitisTarihi = tarih(str(b, "BitisTarihi"));
        c.SiraNo = sonSiraNo(s, l) + 1;
        c.Durumu = AKTIF;
        c.Tarih = System.currentTimeMillis();
        s.tahta.kartlar.add(c);
        log(s, k, p, null, c, KART_EKLEME);
        return sonuc(true, "");
    }

    /** Changes what comes along: name, description, due date, list, Durumu (a deleted card restored with "0"). */
    private static JsonObject kartGuncelle(Store s, Store.Kullanici k, JsonObject b) {
        Tahta.Kart c = kart(s, str(b, "ID"));
        if (c == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, c.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        boolean degisti = false;
        String adi = str(b, "Adi").trim();
        if (!adi.isEmpty() && !adi.equals(c.Adi)) {
            c.Adi = adi;
            degisti = true;
        }
        if (var(b, "Aciklama") && !str(b, "Aciklama").equals(c.Aciklama)) {
            c.Aciklama = str(b, "Aciklama");
            degisti = true;
        }
        if (var(b, "BitisTarihi")) {
            Long bitis = tarih(str(b, "BitisTarihi"));
            if (!Objects.equals(bitis, c.BitisTarihi)) {
                c.BitisTarihi = bitis;
                log(s, k, p, null, c, bitis == null ? TARIH_IPTAL : TARIH_ATAMA);
            }
        }
        Tahta.Liste l = liste(s, str(b, "ListelerRef"));
        if (l != null && l.PanoRef.equals(p.ID) && !l.ID.equals(c.ListeRef)) {
            c.ListeRef = l.ID;
            c.SiraNo = sonSiraNo(s, l) + 1;
            log(s, k, p, null, c, KART_TASIMA);
        }
        if (var(b, "Durumu") && sayi(str(b, "Durumu")) != c.Durumu) {
            int eski = c.Durumu;
            c.Durumu = sayi(str(b, "Durumu"));
            log(s, k, p, null, c, eski == SILINMIS ? KART_KURTARMA : KART_GUNCELLEME);
        }
        if (degisti) {
            log(s, k, p, null, c, KART_GUNCELLEME);
        }
        return sonuc(true, "");
    }

    private static JsonObject kartDurumu(Store s, Store.Kullanici k, String id, int durumu, int islem) {
        Tahta.Kart c = kart(s, id);
        if (c == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, c.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        c.Durumu = durumu;
        log(s, k, p, null, c, islem);
        return sonuc(true, "");
    }

    /** Puts the card in the list, whose cards then take the order of sira (card IDs); cards not named keep their order after them. */
    private static JsonObject kartSirasi(Store s, Store.Kullanici k, String kartId, String listeId, List<String> sira) {
        Tahta.Kart c = kart(s, kartId);
        Tahta.Liste l = liste(s, listeId);
        if (c == null || l == null || !l.PanoRef.equals(c.PanoRef)) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, c.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        if (!c.ListeRef.equals(l.ID)) {
            c.ListeRef = l.ID;
            c.SiraNo = Integer.MAX_VALUE;
            log(s, k, p, null, c, KART_TASIMA);
        }
        List<Tahta.Kart> kartlar = new ArrayList<>();
        for (Tahta.Kart x : s.tahta.kartlar) {
            if (x.ListeRef.equals(l.ID)) {
                kartlar.add(x);
            }
        }
        kartlar.sort(Comparator.comparingInt((Tahta.Kart x) -> sira.contains(x.ID) ? sira.indexOf(x.ID) : sira.size()).thenComparingInt(x -> x.SiraNo));
        for (int i = 0; i < kartlar.size(); i++) {
            kartlar.get(i).SiraNo = i + 1;
        }
        return sonuc(true, "");
    }

    // ---- comments, assignments, logs ------------------------------------------------------------

    private static JsonObject yorumKaydet(Store s, Store.Kullanici k, JsonObject y) {
        Tahta.Kart c = kart(s, str(y, "KartRef"));
        if (c == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, c.PanoRef);
        if (!yetki(s, p, k).erisim) {
            return sonuc(false, YETKI_YOK);
        }
        if (str(y, "Aciklama").trim().isEmpty()) {
            return sonuc(false, "Yorum boş olamaz.");
        }
        Tahta.Yorum yorum = new Tahta.Yorum();
        yorum.ID = yeniId();
        yorum.KartRef = c.ID;
        yorum.KullaniciRef = k.ID;
        yorum.Aciklama = str(y, "Aciklama");
        yorum.Tarih = System.currentTimeMillis();
        s.tahta.yorumlar.add(yorum);
        log(s, k, p, null, c, YORUM_EKLEME);
        return sonuc(true, "");
    }

    /** The card's comments, newest first (the order of its comment log entries). */
    private static Cevap yorumlar(Store s, Store.Kullanici k, String kartId) {
        Tahta.Kart c = kart(s, kartId);
        if (c == null || !yetki(s, pano(s, c.PanoRef), k).erisim) {
            return Cevap.red();
        }
        JsonArray a = new JsonArray();
        for (int i = s.tahta.yorumlar.size() - 1; i >= 0; i--) {
            Tahta.Yorum y = s.tahta.yorumlar.get(i);
            if (y.KartRef.equals(c.ID)) {
                JsonObject j = new JsonObject();
                j.addProperty("ID", y.ID);
                j.addProperty("KartRef", y.KartRef);
                j.addProperty("Aciklama", y.Aciklama);
                j.addProperty("KullaniciRef", Integer.toString(y.KullaniciRef));
                j.addProperty("Tarih", Cevap.wcfTarih(y.Tarih));
                j.add("YanitID", JsonNull.INSTANCE);
                a.add(j);
            }
        }
        return Cevap.json(a);
    }

    /** Assigns a user (or a user group, by its ID) to a card. */
    private static JsonObject atamaEkle(Store s, Store.Kullanici k, String kartId, String kimId) {
        Tahta.Kart c = kart(s, kartId);
        if (c == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, c.PanoRef);
        if (!yetki(s, p, k).duzenle()) {
            return sonuc(false, YETKI_YOK);
        }
        Store.Kullanici u = s.kullaniciId(sayi(kimId));
        Ayarlar.LdapNesnesi g = grup(s, kimId);
        if (u == null && g == null) {
            return sonuc(false, BULUNAMADI);
        }
        for (Tahta.Atama a : s.tahta.atamalar) {
            if (a.KartRef.equals(c.ID) && a.KullaniciRef.equals(kimId)) {
                return sonuc(true, "");
            }
        }
        Tahta.Atama a = new Tahta.Atama();
        a.ID = yeniId();
        a.KartRef = c.ID;
        a.KullaniciRef = kimId;
        a.AdiSoyadi = u != null ? u.AdiSoyadi : g.Adi;
        a.Tarih = System.currentTimeMillis();
        s.tahta.atamalar.add(a);
        log(s, k, p, null, c, KULLANICI_ATAMA);
        return sonuc(true, "");
    }

    /** Removes an assignment by its ID; users may always remove their own. */
    private static JsonObject atamaSil(Store s, Store.Kullanici k, String id) {
        for (Tahta.Atama a : s.tahta.atamalar) {
            if (a.ID.equals(id)) {
                Tahta.Kart c = kart(s, a.KartRef);
                Tahta.Pano p = pano(s, c.PanoRef);
                if (!yetki(s, p, k).duzenle() && !(yetki(s, p, k).erisim && a.KullaniciRef.equals(Integer.toString(k.ID)))) {
                    return sonuc(false, YETKI_YOK);
                }
                s.tahta.atamalar.remove(a);
                log(s, k, p, null, c, KULLANICI_CIKARTMA);
                return sonuc(true, "");
            }
        }
        return sonuc(false, BULUNAMADI);
    }

    /** A board's log (panoId) or a card's (kartId), newest first, rows BaslangicNo..BitisNo. */
    private static Cevap loglar(Store s, Store.Kullanici k, String panoId, String kartId, JsonObject prm) {
        Tahta.Kart c = kartId == null ? null : kart(s, kartId);
        Tahta.Pano p = pano(s, c != null ? c.PanoRef : panoId);
        if (!yetki(s, p, k).erisim) {
            return Cevap.red();
        }
        List<Tahta.Log> l = new ArrayList<>();
        for (int i = s.tahta.loglar.size() - 1; i >= 0; i--) {
            Tahta.Log g = s.tahta.loglar.get(i);
            if (c != null ? c.ID.equals(g.KartRef) : p.ID.equals(g.PanoRef)) {
                l.add(g);
            }
        }
        int bas = Math.max(0, sayi(str(prm, "BaslangicNo")));
        int son = var(prm, "BitisNo") ? sayi(str(prm, "BitisNo")) : Integer.MAX_VALUE - 1;
        JsonArray a = new JsonArray();
        for (int i = bas; i < l.size() && i <= son; i++) {
            Tahta.Log g = l.get(i);
            Store.Kullanici u = s.kullaniciId(g.KullaniciRef);
            JsonObject j = new JsonObject();
            j.addProperty("ID", g.ID);
            j.addProperty("Adi", g.Adi);
            j.addProperty("AdiSoyadi", u == null ? "" : u.AdiSoyadi);
            j.addProperty("Islem", Integer.toString(g.Islem));
            j.addProperty("KullaniciRef", Integer.toString(g.KullaniciRef));
            j.addProperty("Modul", g.Modul);
            j.addProperty("TahtaNesneID", g.NesneID);
            j.addProperty("Tarih", Cevap.wcfTarih(g.Tarih));
            a.add(j);
        }
        return Cevap.json(a);
    }

    private static void log(Store s, Store.Kullanici k, Tahta.Pano p, Tahta.Liste l, Tahta.Kart c, int islem) {
        Tahta.Log g = new Tahta.Log();
        g.ID = yeniId();
        g.PanoRef = p.ID;
        g.KartRef = c == null ? null : c.ID;
        g.NesneID = c != null ? c.ID : l != null ? l.ID : p.ID;
        g.Modul = c != null ? 2 : l != null ? 1 : 0;
        g.Islem = islem;
        g.Adi = c != null ? c.Adi : l != null ? l.Adi : p.Adi;
        g.KullaniciRef = k.ID;
        g.Tarih = System.currentTimeMillis();
        s.tahta.loglar.add(g);
    }

    // ---- shares ---------------------------------------------------------------------------------

    /** Shares a board with a user (Kullanici.ID) or a user group (LDAPNesneleriRef); sharing again changes the rights. */
    private static JsonObject paylasimEkle(Store s, Store.Kullanici k, JsonObject b) {
        Tahta.Pano p = pano(s, str(b, "PanoRef"));
        if (!yetki(s, p, k).paylas()) {
            return sonuc(false, YETKI_YOK);
        }
        String grupId = str(b, "LDAPNesneleriRef");
        Store.Kullanici u = grupId.isEmpty() ? s.kullaniciId(sayi(str(nesne(b, "Kullanici"), "ID"))) : null;
        if (grupId.isEmpty() ? u == null || u.ID == p.KullaniciRef : grup(s, grupId) == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Paylasim ps = null;
        for (Tahta.Paylasim x : s.tahta.paylasimlar) {
            if (x.PanoRef.equals(p.ID) && (u != null ? Integer.valueOf(u.ID).equals(x.KullaniciRef) : grupId.equals(x.LdapRef))) {
                ps = x;
            }
        }
        if (ps == null) {
            ps = new Tahta.Paylasim();
            ps.ID = yeniId();
            ps.PanoRef = p.ID;
            ps.KullaniciRef = u == null ? null : u.ID;
            ps.LdapRef = u == null ? grupId : null;
            ps.Tarih = System.currentTimeMillis();
            s.tahta.paylasimlar.add(ps);
        }
        haklar(ps, b);
        log(s, k, p, null, null, u != null ? KULLANICI_EKLEME : GRUP_EKLEME);
        return sonuc(true, "");
    }

    private static JsonObject paylasimGuncelle(Store s, Store.Kullanici k, JsonObject b) {
        Tahta.Paylasim ps = paylasim(s, str(b, "ID"));
        if (ps == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, ps.PanoRef);
        if (!yetki(s, p, k).paylas()) {
            return sonuc(false, YETKI_YOK);
        }
        haklar(ps, b);
        log(s, k, p, null, null, ps.KullaniciRef != null ? KULLANICI_GUNCELLEME : GRUP_GUNCELLEME);
        return sonuc(true, "");
    }

    private static JsonObject paylasimSil(Store s, Store.Kullanici k, String id) {
        Tahta.Paylasim ps = paylasim(s, id);
        if (ps == null) {
            return sonuc(false, BULUNAMADI);
        }
        Tahta.Pano p = pano(s, ps.PanoRef);
        if (!yetki(s, p, k).paylas()) {
            return sonuc(false, YETKI_YOK);
        }
        s.tahta.paylasimlar.remove(ps);
        log(s, k, p, null, null, ps.KullaniciRef != null ? KULLANICI_SILME : GRUP_SILME);
        return sonuc(true, "");
    }

    private static void haklar(Tahta.Paylasim ps, JsonObject b) {
        ps.Duzenleyebilir = "true".equalsIgnoreCase(str(b, "Duzenleyebilir"));
        ps.Paylasabilir = "true".equalsIgnoreCase(str(b, "Paylasabilir"));
        ps.Yonetebilir = "true".equalsIgnoreCase(str(b, "Yonetebilir"));
    }

    // ---- search, upcoming cards, users ---------------------------------------------------------

    /** Active cards of the caller's boards (active ones, active lists), as the app's search and upcoming views see them. */
    private static List<Tahta.Kart> gorunenKartlar(Store s, Store.Kullanici k) {
        List<Tahta.Kart> l = new ArrayList<>();
        for (Tahta.Kart c : s.tahta.kartlar) {
            Tahta.Pano p = pano(s, c.PanoRef);
            Tahta.Liste liste = liste(s, c.ListeRef);
            if (c.Durumu == AKTIF && p.Durumu == AKTIF && liste != null && liste.Durumu == AKTIF && yetki(s, p, k).erisim) {
                l.add(c);
            }
        }
        return l;
    }

    private static JsonObject kartAra(Store s, Store.Kullanici k, String metin, int bas, int son) {
        String aranan = metin.trim().toLowerCase(TR);
        List<Tahta.Kart> bulunan = new ArrayList<>();
        for (Tahta.Kart c : gorunenKartlar(s, k)) {
            if (c.Adi.toLowerCase(TR).contains(aranan) || c.Aciklama.toLowerCase(TR).contains(aranan)) {
                bulunan.add(c);
            }
        }
        bulunan.sort(Comparator.comparing(c -> c.Adi.toLowerCase(TR)));
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, bas); i < bulunan.size() && (son <= 0 || i <= son); i++) {
            a.add(kartJson(s, bulunan.get(i)));
        }
        JsonObject j = new JsonObject();
        j.add("KartListesi", a);
        j.addProperty("ToplamKayitSayisi", bulunan.size());
        return j;
    }

    /** The caller's visible cards by due date: overdue, today, tomorrow, the rest of this week, later, none. */
    private static JsonObject yaklasanKartlar(Store s, Store.Kullanici k) {
        String[] adlar = {"TarihiGecenler", "Bugun", "Yarin", "BuHafta", "Sonra", "BitisYok"};
        JsonObject j = new JsonObject();
        for (String ad : adlar) {
            j.add(ad, new JsonArray());
        }
        long simdi = System.currentTimeMillis();
        LocalDate bugun = LocalDate.now();
        List<Tahta.Kart> kartlar = gorunenKartlar(s, k);
        kartlar.sort(Comparator.comparing((Tahta.Kart c) -> c.BitisTarihi == null ? Long.MAX_VALUE : c.BitisTarihi).thenComparing(c -> c.Adi));
        for (Tahta.Kart c : kartlar) {
            String ad;
            if (c.BitisTarihi == null) {
                ad = "BitisYok";
            } else if (c.BitisTarihi < simdi) {
                ad = "TarihiGecenler";
            } else {
                LocalDate g = Instant.ofEpochMilli(c.BitisTarihi).atZone(ZoneId.systemDefault()).toLocalDate();
                ad = g.equals(bugun) ? "Bugun" : g.equals(bugun.plusDays(1)) ? "Yarin"
                        : !g.isAfter(bugun.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))) ? "BuHafta" : "Sonra";
            }
            j.getAsJsonArray(ad).add(kartJson(s, c));
        }
        return j;
    }

    // ---- answers --------------------------------------------------------------------------------

    private static JsonObject panoJson(Store s, Tahta.Pano p) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", p.ID);
        j.addProperty("Adi", p.Adi);
        j.addProperty("Renk", p.Renk);
        j.addProperty("Durumu", Integer.toString(p.Durumu));
        j.addProperty("KullaniciRef", Integer.toString(p.KullaniciRef));
        Store.Kullanici sahip = s.kullaniciId(p.KullaniciRef);
        j.add("PanoSahibi", sahip == null ? JsonNull.INSTANCE : kullaniciJson(sahip, false));
        return j;
    }

    /** A user as the boards' clsKullanici (the picture only where asked: boards go back to the server in the URL). */
    private static JsonObject kullaniciJson(Store.Kullanici u, boolean resim) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", Integer.toString(u.ID));
        j.addProperty("KullaniciId", Integer.toString(u.ID));
        j.addProperty("AdiSoyadi", u.AdiSoyadi);
        j.addProperty("KullaniciAdi", u.KullaniciAdi);
        j.addProperty("EMail", u.EMail);
        j.addProperty("Resim", resim ? u.Resim : "");
        return j;
    }

    /** A share (clsPanoPaylasilanKullanicilar); a group share carries the group as its Kullanici. */
    private static JsonObject paylasimJson(Store s, Tahta.Paylasim ps, Tahta.Pano p, boolean panoIle) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", ps.ID);
        j.addProperty("PanoRef", ps.PanoRef);
        j.addProperty("LDAPNesneleriRef", ps.LdapRef);
        j.addProperty("Duzenleyebilir", ps.Duzenleyebilir);
        j.addProperty("Paylasabilir", ps.Paylasabilir);
        j.addProperty("Yonetebilir", ps.Yonetebilir);
        j.addProperty("Tarih", Cevap.wcfTarih(ps.Tarih));
        j.add("Kullanici", paylasilanJson(s, ps));
        if (panoIle) {
            j.add("PanoBilgileri", panoJson(s, p));
        }
        return j;
    }

    private static JsonObject paylasilanJson(Store s, Tahta.Paylasim ps) {
        if (ps.KullaniciRef != null) {
            Store.Kullanici u = s.kullaniciId(ps.KullaniciRef);
            if (u != null) {
                return kullaniciJson(u, false);
            }
        }
        Ayarlar.LdapNesnesi g = ps.LdapRef == null ? null : grup(s, ps.LdapRef);
        JsonObject j = new JsonObject();
        j.addProperty("ID", ps.LdapRef != null ? ps.LdapRef : String.valueOf(ps.KullaniciRef));
        j.addProperty("AdiSoyadi", g == null ? "" : g.Adi);
        j.addProperty("KullaniciAdi", "");
        j.addProperty("EMail", "");
        return j;
    }

    /** A share as the sharing screen lists it (clsPanoPaylasilanKullaniciLdapNesnesi); KullaniciID "0" marks a group. */
    private static JsonObject ldapNesnesiJson(Store s, Tahta.Paylasim ps) {
        Store.Kullanici u = ps.KullaniciRef == null ? null : s.kullaniciId(ps.KullaniciRef);
        Ayarlar.LdapNesnesi g = ps.LdapRef == null ? null : grup(s, ps.LdapRef);
        JsonObject j = new JsonObject();
        j.addProperty("ID", ps.ID);
        j.addProperty("KullaniciID", u == null ? "0" : Integer.toString(u.ID));
        j.addProperty("AdiSoyadi", u == null ? "" : u.AdiSoyadi);
        j.addProperty("KullaniciAdi", u == null ? "" : u.KullaniciAdi);
        j.addProperty("LdapNesnesi", ps.LdapRef);
        j.addProperty("LdapNesnesiAdi", g == null ? "" : g.Adi);
        j.addProperty("LdapNesnesiTipi", g == null ? null : g.LDAPNesneTip);
        j.addProperty("Duzenleyebilir", ps.Duzenleyebilir);
        j.addProperty("Paylasabilir", ps.Paylasabilir);
        j.addProperty("Yonetebilir", ps.Yonetebilir);
        j.addProperty("Tarih", Cevap.wcfTarih(ps.Tarih));
        return j;
    }

    private static JsonArray etiketlerJson(Store s, Tahta.Pano p) {
        JsonArray a = new JsonArray();
        for (Tahta.Etiket e : s.tahta.etiketler) {
            if (e.PanoRef.equals(p.ID) && !e.Silindi) {
                JsonObject j = new JsonObject();
                j.addProperty("ID", e.ID);
                j.addProperty("Adi", e.Adi);
                j.addProperty("Renk", e.Renk);
                j.addProperty("PanoBilgileriRef", e.PanoRef);
                j.addProperty("Tarih", Cevap.wcfTarih(e.Tarih));
                a.add(j);
            }
        }
        return a;
    }

    private static JsonObject listeJson(Store s, Tahta.Liste l, int kartDurumu) {
        List<Tahta.Kart> kartlar = new ArrayList<>();
        for (Tahta.Kart c : s.tahta.kartlar) {
            if (c.ListeRef.equals(l.ID) && c.Durumu == kartDurumu) {
                kartlar.add(c);
            }
        }
        kartlar.sort(Comparator.comparingInt(c -> c.SiraNo));
        JsonArray a = new JsonArray();
        for (Tahta.Kart c : kartlar) {
            a.add(kartJson(s, c));
        }
        JsonObject j = new JsonObject();
        j.addProperty("ID", l.ID);
        j.addProperty("Adi", l.Adi);
        j.addProperty("PanoBilgileriRef", l.PanoRef);
        j.addProperty("Durumu", Integer.toString(l.Durumu));
        j.addProperty("SiraNo", l.SiraNo);
        j.addProperty("Tarih", Cevap.wcfTarih(l.Tarih));
        j.add("KartBilgileri", a);
        return j;
    }

    private static JsonObject kartJson(Store s, Tahta.Kart c) {
        Tahta.Pano p = pano(s, c.PanoRef);
        Tahta.Liste l = liste(s, c.ListeRef);
        JsonArray etiketler = new JsonArray();
        for (Tahta.KartEtiketi ke : s.tahta.kartEtiketleri) {
            Tahta.Etiket e = etiket(s, ke.EtiketRef);
            if (ke.KartRef.equals(c.ID) && e != null && !e.Silindi) {
                JsonObject j = new JsonObject();
                j.addProperty("ID", ke.ID);
                j.addProperty("KartID", c.ID);
                j.addProperty("PanoEtiketleriRef", e.ID);
                j.addProperty("Adi", e.Adi);
                j.addProperty("Renk", e.Renk);
                j.addProperty("Tarih", Cevap.wcfTarih(ke.Tarih));
                etiketler.add(j);
            }
        }
        JsonArray atananlar = new JsonArray();
        for (Tahta.Atama a : s.tahta.atamalar) {
            if (a.KartRef.equals(c.ID)) {
                JsonObject j = new JsonObject();
                j.addProperty("ID", a.ID);
                j.addProperty("KartRef", c.ID);
                j.addProperty("KullaniciRef", a.KullaniciRef);
                j.addProperty("AdiSoyadi", a.AdiSoyadi);
                j.addProperty("Tarih", Cevap.wcfTarih(a.Tarih));
                atananlar.add(j);
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("ID", c.ID);
        j.addProperty("Adi", c.Adi);
        j.addProperty("ListelerRef", c.ListeRef);
        j.addProperty("SiraNo", c.SiraNo);
        j.addProperty("Durumu", Integer.toString(c.Durumu));
        j.addProperty("BitisTarihi", c.BitisTarihi == null ? Cevap.wcfBosTarih() : Cevap.wcfTarih(c.BitisTarihi));
        j.addProperty("Tarih", Cevap.wcfTarih(c.Tarih));
        j.addProperty("ListeAdi", l == null ? "" : l.Adi);
        j.addProperty("PanoAdi", p == null ? "" : p.Adi);
        j.addProperty("PanoRef", c.PanoRef);
        j.addProperty("Aciklama", c.Aciklama);
        j.add("KartProjeBilgileri", new JsonArray());
        j.add("KartaEklenenDosyalar", new JsonArray());
        j.add("KartaEklenenEtiketler", etiketler);
        j.add("KartaAtananKullanicilar", atananlar);
        j.add("KartaEklenenAciklamalar", new JsonArray());
        return j;
    }

    private static JsonObject sonuc(boolean sonuc, String mesaj) {
        return LoginHandler.boolSonuc(sonuc, mesaj, null);
    }

    // ---- lookups --------------------------------------------------------------------------------

    private static Tahta.Pano pano(Store s, String id) {
        for (Tahta.Pano p : s.tahta.panolar) {
            if (p.ID.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The board's lists with this Durumu, in their order. */
    private static List<Tahta.Liste> listeleri(Store s, Tahta.Pano p, int durumu) {
        List<Tahta.Liste> l = new ArrayList<>();
        for (Tahta.Liste x : s.tahta.listeler) {
            if (x.PanoRef.equals(p.ID) && x.Durumu == durumu) {
                l.add(x);
            }
        }
        l.sort(Comparator.comparingInt(x -> x.SiraNo));
        return l;
    }

    private static Tahta.Liste liste(Store s, String id) {
        for (Tahta.Liste l : s.tahta.listeler) {
            if (l.ID.equals(id)) {
                return l;
            }
        }
        return null;
    }

    private static Tahta.Kart kart(Store s, String id) {
        for (Tahta.Kart c : s.tahta.kartlar) {
            if (c.ID.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static int sonSiraNo(Store s, Tahta.Liste l) {
        int n = 0;
        for (Tahta.Kart c : s.tahta.kartlar) {
            if (c.ListeRef.equals(l.ID) && c.Durumu != SILINMIS) {
                n = Math.max(n, c.SiraNo);
            }
        }
        return n;
    }

    private static Tahta.Etiket etiket(Store s, String id) {
        for (Tahta.Etiket e : s.tahta.etiketler) {
            if (e.ID.equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static Tahta.Paylasim paylasim(Store s, String id) {
        for (Tahta.Paylasim ps : s.tahta.paylasimlar) {
            if (ps.ID.equals(id)) {
                return ps;
            }
        }
        return null;
    }

    private static Ayarlar.LdapNesnesi grup(Store s, String id) {
        for (Ayarlar.LdapNesnesi n : s.ldapNesneleri) {
            if (n.ID.equals(id)) {
                return n;
            }
        }
        return null;
    }

    // ---- request helpers ------------------------------------------------------------------------

    private static String yeniId() {
        return UUID.randomUUID().toString();
    }

    /** A member of the JSON object by name, ignoring case (the app sends "kartID", "KartId" ...). */
    private static JsonElement uye(JsonObject o, String ad) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(ad)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static boolean var(JsonObject o, String ad) {
        JsonElement e = uye(o, ad);
        return e != null && !e.isJsonNull();
    }

    /** A string member, "" when absent or null. */
    private static String str(JsonObject o, String ad) {
        JsonElement e = uye(o, ad);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject nesne(JsonObject o, String ad) {
        JsonElement e = uye(o, ad);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static List<String> dizi(JsonObject o, String ad) {
        List<String> l = new ArrayList<>();
        JsonElement e = uye(o, ad);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(x.getAsString());
            }
        }
        return l;
    }

    private static int sayi(String s) {
        return LoginHandler.sayi(s, 0);
    }

    private static final Pattern WCF = Pattern.compile("/Date\\((-?\\d+)");

    /** A date as the app sends it: WCF "/Date(ms+zone)/" or "yyyy-MM-dd HH:mm[:ss]"; null for none or .NET's MinValue. */
    private static Long tarih(String v) {
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        Matcher m = WCF.matcher(v);
        if (m.find()) {
            long ms = Long.parseLong(m.group(1));
            return ms <= -62135596800000L ? null : ms;
        }
        for (String bicim : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm"}) {
            try {
                return new SimpleDateFormat(bicim).parse(v.trim()).getTime();
            } catch (ParseException ignored) {
                // next form
            }
        }
        return null;
    }
}
