package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Files page area of the tenant service (Dosyalar_Sayfasi: Fragment_Folders, MoveFragment and the
 * file/folder sheets' dialogs): browse folders and files, create/rename/delete/move/copy, counts,
 * versions, history, locks, shortcuts, file shares to users, in-organisation folder shares, download
 * links, the permission records of common folders and the user search used by the share screens.
 * Folders are Store.klasorler (common folders under UstID -1); the rest is Store.dosyaDeposu.
 * Every call needs a ticket; field numbers below are positions in the '~'-joined body (0 = ticket).
 */
public class FilesHandler implements ServisHandler {

    private static final Set<String> SERVISLER = new HashSet<>(Arrays.asList(
            "AltKlasorSemasiniYetkilereGoreGetir", "AktifKlasorunDosyaListesiniGetir", "AltKlasorEkle", "KlasorAdiniDegistir",
            "DosyaAdiDegistir", "KlasorSil", "DosyaSil", "DosyaTasi", "KlasorTasi", "TopluKlasorDosyaTasi", "DosyaKopyala",
            "KlasorKopyala", "KlasorDosyaSayilariniGetir", "KlasoruGorebilenKullaniciListesiGetir", "DosyaHistoryGetir",
            "KlasorHistoryGetir", "DosyaninVersiyonlariniGetir", "DosyaninSonVersiyonuYap", "DosyayiYazmayaKarsiKilitle",
            "DosyaKilitBilgisiGetir", "DosyaninYazmayaKarsiKilidiniAc", "KisaYollarimiGetir", "KisaYolEkle", "KisaYolSil",
            "DosyaPaylas", "DosyaIndirmeLinkiKaydetDate", "KlasorIndirmeLinkiKaydet", "KlasoruKurumIciPaylas",
            "KlasorKurumIciPaylasimListeGetir", "KlasorKurumIciPaylasimGetir", "KlasoruKurumIciPaylasGuncelle",
            "KlasorKurumIciPaylasimKullanicilariSil", "DASKullanicilariniOzetListesiGetir", "KlasorYetkiListesiGetir",
            "KlasorYetkiGuncelle", "KlasorYetkiKaydet"));

    /** DosyaIslemTipleri of the app. */
    private static final int D_SILME = 2, D_GONDERME = 5, D_KOPYALAMA = 6, D_TASIMA = 7, D_LINK = 11, D_AD = 14, D_VERSIYON = 15, D_KALICI_SIL = 16;
    /** Folder history codes of the app (KlasorGecmisiAdapter). */
    private static final int K_EKLEME = 1, K_SILME = 2, K_DUZENLEME = 3, K_KOPYALAMA = 4, K_TASIMA = 5, K_KALICI_SIL = 6, K_LINK = 7;
    private static final String BOS_GUID = "00000000-0000-0000-0000-000000000000";
    /** Photos and videos (the app's Functions.getMedyaTuru lists) have a MedyaShow thumbnail; other files send BOS_GUID. */
    private static final Set<String> ONIZLEMELI = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "heic", "tif", "psd",
            "3gp", "mpg", "mpeg", "mpe", "mp4", "avi", "mov"));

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
            case "AltKlasorSemasiniYetkilereGoreGetir": {
                // ticket ~ user id ~ folder id ("-1": the common folders) ~ page ~ page size
                int ust = sayi(r.alan(2));
                JsonArray a = new JsonArray();
                for (Store.Klasor f : s.klasorler) {
                    if (f.UstID == ust && !f.Silindi && f.ID != ust) {
                        a.add(klasorJson(s, f, k));
                    }
                }
                JsonObject j = new JsonObject();
                j.add("KlasorSema", a);
                return Cevap.json(j);
            }
            case "AktifKlasorunDosyaListesiniGetir": {
                // ticket ~ user id ~ folder id ~ (the callers differ after this)
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                JsonArray a = new JsonArray();
                for (DosyaDeposu.Dosya x : d.dosyalar) {
                    if (f != null && x.KlasorRef == f.ID && !x.Silindi && DosyaDeposu.sonVersiyon(x) != null) {
                        a.add(dosyaJson(s, x, k, f));
                    }
                }
                JsonObject j = new JsonObject();
                j.add("DosyaListesi", a);
                j.addProperty("ToplamKayitSayisi", a.size());
                return Cevap.json(j);
            }
            case "AltKlasorEkle": {
                // ticket ~ params ~ parent folder id ~ name [~ language ~ sharing params]
                Store.Klasor ust = s.klasor(sayi(r.alan(2)));
                String ad = r.alan(3).trim();
                if (ust == null || ad.isEmpty() || altKlasor(s, ust.ID, ad) != null) {
                    return Cevap.metin("false");
                }
                Store.Klasor f = yeniKlasor(s, ust, ad, k);
                klasorGecmisi(s, r, f, k, K_EKLEME);
                return Cevap.metin("true");
            }
            case "KlasorAdiniDegistir": {
                // ticket ~ params ~ folder id ~ new name ~ language ~ sharing params; "" = refused
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                String ad = r.alan(3).trim();
                if (f == null || ad.isEmpty() || altKlasor(s, f.UstID, ad) != null) {
                    return Cevap.metin("");
                }
                f.KlasorAdi = ad;
                klasorGecmisi(s, r, f, k, K_DUZENLEME);
                return Cevap.metin("true");
            }
            case "DosyaAdiDegistir": {
                // ticket ~ user id ~ params ~ file id ~ new name without the extension ~ folder id ~ language ~ sharing params
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(3)));
                if (x == null) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Dosya bulunamadı.", ""));
                }
                String ad = r.alan(4).trim() + uzantiNoktali(x.DosyaAdi);
                if (kilitli(x, k)) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Dosya kilitli.", ""));
                }
                if (r.alan(4).trim().isEmpty() || (!ad.equals(x.DosyaAdi) && d.klasordekiDosya(x.KlasorRef, ad) != null)) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Bu isimde bir dosya zaten var.", ""));
                }
                x.DosyaAdi = ad;
                dosyaGecmisi(s, r, x, k, D_AD, "");
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            case "KlasorSil": {
                // ticket ~ params ~ folder id ~ language ~ permanently ~ sharing params; "" (JSON) = done
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (f == null || f.UstID == 0 || f.UstID == -1) {
                    return Cevap.json("Klasör silinemez.");
                }
                if (Boolean.parseBoolean(r.alan(4))) {
                    klasorGecmisi(s, r, f, k, K_KALICI_SIL);
                    klasoruKaliciSil(s, f);
                } else {
                    f.Silindi = true;
                    f.IslemZamani = Cevap.wcfTarih(System.currentTimeMillis());
                    klasorGecmisi(s, r, f, k, K_SILME);
                }
                return Cevap.json("");
            }
            case "DosyaSil": {
                // ticket ~ params ~ ["id", ...] ~ language ~ permanently ~ all versions ~ sharing params
                boolean kalici = Boolean.parseBoolean(r.alan(4));
                boolean tumu = Boolean.parseBoolean(r.alan(5));
                for (int id : idler(r.alan(2))) {
                    DosyaDeposu.Dosya x = d.dosya(id);
                    DosyaDeposu.Versiyon v = null;
                    if (x == null) {
                        x = d.versiyonunDosyasi(id);
                        v = x == null ? null : DosyaDeposu.versiyon(x, id);
                    }
                    if (x == null) {
                        return Cevap.json("Dosya bulunamadı.");
                    }
                    if (kilitli(x, k)) {
                        return Cevap.json("Dosya kilitli.");
                    }
                    if (v != null && !tumu) {
                        versiyonuSil(s, x, v, kalici);
                        dosyaGecmisi(s, r, x, k, kalici ? D_KALICI_SIL : D_SILME, "Versiyon " + v.No);
                    } else if (kalici) {
                        dosyaGecmisi(s, r, x, k, D_KALICI_SIL, "");
                        dosyayiKaliciSil(s, x);
                    } else {
                        x.Silindi = true;
                        dosyaGecmisi(s, r, x, k, D_SILME, "");
                    }
                }
                return Cevap.json("");
            }
            case "DosyaTasi": {
                // ticket ~ params ~ target folder id ~ file id ~ sharing params ~ false
                return Cevap.metin(Boolean.toString(dosyaTasi(s, r, k, sayi(r.alan(3)), sayi(r.alan(2)))));
            }
            case "KlasorTasi": {
                // ticket ~ params ~ folder id ~ target folder id ~ sharing params
                return Cevap.metin(Boolean.toString(klasorTasi(s, r, k, sayi(r.alan(2)), sayi(r.alan(3)))));
            }
            case "TopluKlasorDosyaTasi": {
                // ticket ~ params ~ target ~ ["file ids"] ~ ["folder ids"] ~ all versions ~ language ~ sharing params
                int hedef = sayi(r.alan(2));
                boolean hepsi = true;
                for (int id : idler(r.alan(3))) {
                    hepsi &= dosyaTasi(s, r, k, id, hedef);
                }
                for (int id : idler(r.alan(4))) {
                    hepsi &= klasorTasi(s, r, k, id, hedef);
                }
                return Cevap.json(LoginHandler.boolSonuc(hepsi, hepsi ? "" : "Seçili dosya veya klasörlerin bir kısmı taşınamadı.", ""));
            }
            case "DosyaKopyala": {
                // ticket ~ params ~ target folder id ~ file id ~ language ~ shared ~ sharing params
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(3)));
                Store.Klasor hedef = s.klasor(sayi(r.alan(2)));
                if (x == null || hedef == null) {
                    return Cevap.metin("false");
                }
                dosyaKopyala(s, x, hedef.ID, k);
                dosyaGecmisi(s, r, x, k, D_KOPYALAMA, hedef.KlasorAdi);
                return Cevap.metin("true");
            }
            case "KlasorKopyala": {
                // ticket ~ params ~ source folder id ~ target folder id ~ language ~ true ~ sharing params
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                Store.Klasor hedef = s.klasor(sayi(r.alan(3)));
                if (f == null || hedef == null || altindaMi(s, hedef, f.ID) || altKlasor(s, hedef.ID, f.KlasorAdi) != null) {
                    return Cevap.metin("false");
                }
                klasorKopyala(s, f, hedef, k);
                klasorGecmisi(s, r, f, k, K_KOPYALAMA);
                return Cevap.metin("true");
            }
            case "KlasorDosyaSayilariniGetir": {
                // ticket ~ user id ~ folder id ~ language
                long[] say = new long[3];
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (f != null) {
                    say(s, f, say);
                }
                JsonObject j = new JsonObject();
                j.addProperty("DosyaBoyutu", say[0]);
                j.addProperty("DosyaSayisi", say[1]);
                j.addProperty("KlasorSayisi", say[2]);
                return Cevap.json(j);
            }
            case "KlasoruGorebilenKullaniciListesiGetir": {
                // ticket ~ folder id
                Store.Klasor f = s.klasor(sayi(r.alan(1)));
                JsonArray a = new JsonArray();
                if (f != null) {
                    for (Store.Kullanici u : gorebilenler(s, f)) {
                        JsonObject j = new JsonObject();
                        j.addProperty("ID", u.ID);
                        j.addProperty("AdiSoyadi", u.AdiSoyadi);
                        j.addProperty("Unvani", u.Unvani);
                        j.addProperty("EMail", u.EMail);
                        j.addProperty("Resim", u.Resim);
                        a.add(j);
                    }
                }
                return Cevap.json(a);
            }
            case "DosyaHistoryGetir": {
                // ticket ~ file id ~ user id ~ sharing params ~ language
                DosyaDeposu.Dosya x = dosyaVeyaVersiyon(d, sayi(r.alan(1)));
                JsonArray a = new JsonArray();
                for (DosyaDeposu.DosyaGecmisi g : d.dosyaGecmisi) {
                    if (x != null && g.DosyaID == x.ID) {
                        Store.Kullanici u = s.kullaniciId(g.KullaniciRef);
                        JsonObject j = new JsonObject();
                        j.addProperty("BilgisayarAdi", g.BilgisayarAdi);
                        j.addProperty("IPAdresi", g.IPAdresi);
                        j.addProperty("IslemTarihi", Cevap.wcfTarih(g.Tarih));
                        j.addProperty("DosyaIslemTipi", g.DosyaIslemTipi);
                        j.addProperty("MACAdresi", g.MACAdresi);
                        j.addProperty("KullaniciAdi", u == null ? "" : u.KullaniciAdi);
                        j.addProperty("KullaniciAdiSoyadi", u == null ? "" : u.AdiSoyadi);
                        j.addProperty("Aciklama", g.Aciklama);
                        j.addProperty("YuklemeIstegindenMiYuklendi", false);
                        j.addProperty("Versiyon", g.Versiyon);
                        a.add(j);
                    }
                }
                return Cevap.json(a);
            }
            case "KlasorHistoryGetir": {
                // ticket ~ folder id ~ user id ~ sharing params
                int id = sayi(r.alan(1));
                JsonArray a = new JsonArray();
                for (DosyaDeposu.KlasorGecmisi g : d.klasorGecmisi) {
                    if (g.KlasorID == id) {
                        Store.Kullanici u = s.kullaniciId(g.KullaniciRef);
                        JsonObject j = new JsonObject();
                        j.addProperty("BilgisayarAdi", g.BilgisayarAdi);
                        j.addProperty("GrupAdi", "");
                        j.addProperty("IpAdresi", g.IpAdresi);
                        j.addProperty("IslemTarihi", Cevap.wcfTarih(g.Tarih));
                        j.addProperty("KlasorAdi", g.KlasorAdi);
                        j.addProperty("KlasorIslemTipi", g.KlasorIslemTipi);
                        j.addProperty("KullaniciAdi", u == null ? "" : u.KullaniciAdi);
                        j.addProperty("KullaniciAdiSoyadi", u == null ? "" : u.AdiSoyadi);
                        j.addProperty("MacAdresi", g.MacAdresi);
                        j.addProperty("UstKlasorAdi", g.UstKlasorAdi);
                        a.add(j);
                    }
                }
                return Cevap.json(a);
            }
            case "DosyaninVersiyonlariniGetir": {
                // ticket ~ file id; oldest first (the app reverses)
                DosyaDeposu.Dosya x = dosyaVeyaVersiyon(d, sayi(r.alan(1)));
                JsonArray a = new JsonArray();
                if (x != null) {
                    for (DosyaDeposu.Versiyon v : x.versiyonlar) {
                        JsonObject j = new JsonObject();
                        j.addProperty("Silindi", v.Silindi);
                        j.addProperty("Boyut", boyut(v.GercekBoyut));
                        j.addProperty("Versiyon", Integer.toString(v.No));
                        j.addProperty("GercekBoyut", v.GercekBoyut);
                        j.addProperty("DosyaAdi", x.DosyaAdi);
                        j.addProperty("DosyaTuru", uzanti(x.DosyaAdi));
                        j.addProperty("ID", Integer.toString(v.ID));
                        j.addProperty("KlasorRef", Integer.toString(x.KlasorRef));
                        j.addProperty("Tarih", Cevap.wcfTarih(v.Tarih));
                        j.addProperty("ThumbnailYolu", "null");
                        a.add(j);
                    }
                }
                return Cevap.json(a);
            }
            case "DosyaninSonVersiyonuYap": {
                // ticket ~ version id ~ user id ~ schema params ~ language: the version's content becomes a new latest version
                int id = sayi(r.alan(1));
                DosyaDeposu.Dosya x = d.versiyonunDosyasi(id);
                DosyaDeposu.Versiyon v = x == null ? null : DosyaDeposu.versiyon(x, id);
                if (v == null || v.Silindi || kilitli(x, k)) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Versiyon bulunamadı.", ""));
                }
                byte[] icerik = Files.readAllBytes(DosyaDeposu.veri(s, v).toPath());
                DosyaDeposu.Versiyon yeni = d.dosyaEkle(s, x.KlasorRef, x.DosyaAdi, icerik, k.ID);
                dosyaGecmisi(s, r, x, k, D_VERSIYON, "Versiyon " + v.No + " -> " + yeni.No);
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            case "DosyayiYazmayaKarsiKilitle": {
                // ticket ~ user id ~ file id ~ folder id ~ note ~ language
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(2)));
                if (x == null || x.kilit != null) {
                    return Cevap.metin("false");
                }
                x.kilit = new DosyaDeposu.Kilit();
                x.kilit.KullaniciRef = k.ID;
                x.kilit.Aciklama = r.alan(4);
                x.kilit.Tarih = System.currentTimeMillis();
                return Cevap.metin("true");
            }
            case "DosyaKilitBilgisiGetir": {
                // ticket ~ user id ~ file id ~ folder id ~ language
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(2)));
                if (x == null || x.kilit == null) {
                    return Cevap.metin("");
                }
                Store.Kullanici u = s.kullaniciId(x.kilit.KullaniciRef);
                JsonObject j = new JsonObject();
                j.addProperty("KilitleyenKullaniciAdi", u == null ? "" : u.KullaniciAdi);
                j.addProperty("KilitleyenKullaniciAdiSoyadi", u == null ? "" : u.AdiSoyadi);
                j.addProperty("Aciklama", x.kilit.Aciklama);
                j.addProperty("KilitlemeTarihi", Cevap.wcfTarih(x.kilit.Tarih));
                return Cevap.json(j);
            }
            case "DosyaninYazmayaKarsiKilidiniAc": {
                // ticket ~ user id ~ file id ~ folder id ~ language; the locker or the owner may unlock
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(2)));
                if (x == null || x.kilit == null || (x.kilit.KullaniciRef != k.ID && x.KaydiOlusturanKullaniciRef != k.ID)) {
                    return Cevap.metin("false");
                }
                x.kilit = null;
                return Cevap.metin("true");
            }
            case "KisaYollarimiGetir": {
                // ticket ~ user id
                JsonArray a = new JsonArray();
                for (DosyaDeposu.KisaYol y : d.kisaYollar) {
                    Store.Klasor f = s.klasor(y.KlasorSemaRef);
                    if (y.KullaniciRef == k.ID && f != null && !f.Silindi) {
                        a.add(Cevap.GSON.toJsonTree(y));
                    }
                }
                return Cevap.json(a);
            }
            case "KisaYolEkle": {
                // ticket ~ user id ~ folder id ~ name ~ language
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (f == null) {
                    return Cevap.metin("false");
                }
                DosyaDeposu.KisaYol y = new DosyaDeposu.KisaYol();
                y.ID = s.yeniId();
                y.KisaYolAdi = r.alan(3).trim().isEmpty() ? f.KlasorAdi : r.alan(3).trim();
                y.KlasorSemaRef = f.ID;
                y.KullaniciRef = k.ID;
                d.kisaYollar.add(y);
                return Cevap.metin("true");
            }
            case "KisaYolSil": {
                // ticket ~ shortcut id ~ language
                int id = sayi(r.alan(1));
                return Cevap.metin(Boolean.toString(d.kisaYollar.removeIf(y -> y.ID == id && y.KullaniciRef == k.ID)));
            }
            case "DosyaPaylas": {
                // ticket ~ params ~ file id ~ [user id, ...] ~ message
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(2)));
                List<Integer> alicilar = idler(r.alan(3));
                if (x == null || alicilar.isEmpty()) {
                    return Cevap.metin("false");
                }
                for (int alici : alicilar) {
                    if (s.kullaniciId(alici) == null) {
                        return Cevap.metin("false");
                    }
                }
                for (int alici : alicilar) {
                    DosyaDeposu.DosyaPaylasimi p = new DosyaDeposu.DosyaPaylasimi();
                    p.ID = s.yeniId();
                    p.DosyaID = x.ID;
                    p.GonderenKullaniciRef = k.ID;
                    p.AliciKullaniciRef = alici;
                    p.Mesaj = String.join("~", Arrays.copyOfRange(r.alanlar, Math.min(4, r.alanlar.length), r.alanlar.length));
                    p.Tarih = System.currentTimeMillis();
                    d.dosyaPaylasimlari.add(p);
                    s.bildirimDeposu.bildirimEkle(s, alici, k.ID, BildirimDeposu.KURUM_ICI_PAYLASIM, x.DosyaAdi, p.Mesaj);
                }
                dosyaGecmisi(s, r, x, k, D_GONDERME, "");
                return Cevap.metin("true");
            }
            case "DosyaIndirmeLinkiKaydetDate": {
                // ticket ~ params ~ file id ~ download limit ~ yyyy-MM-dd HH:mm ~ password ~ link id ~ link
                DosyaDeposu.Dosya x = d.dosya(sayi(r.alan(2)));
                if (x == null || r.alan(6).isEmpty()) {
                    return Cevap.metin("false");
                }
                DosyaDeposu.IndirmeLinki l = link(r, k, x.ID, false, r.alan(6), r.alan(7), r.alan(5), sayi(r.alan(3)), r.alan(4));
                d.linkler.add(l);
                dosyaGecmisi(s, r, x, k, D_LINK, l.Link);
                return Cevap.metin("true");
            }
            case "KlasorIndirmeLinkiKaydet": {
                // ticket ~ params ~ folder id ~ with sub-folders ~ expiry ~ password ~ download limit ~ link id ~ link ~ watch ~ ~ language ~ [extra security]
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (f == null || r.alan(7).isEmpty()) {
                    return Cevap.metin("false");
                }
                DosyaDeposu.IndirmeLinki l = link(r, k, f.ID, true, r.alan(7), r.alan(8), r.alan(5), sayi(r.alan(6)), r.alan(4));
                l.AltKlasorlerDahilMi = Boolean.parseBoolean(r.alan(3));
                l.EkGuvenlik = r.alan(12).isEmpty() ? "[]" : r.alan(12);
                d.linkler.add(l);
                klasorGecmisi(s, r, f, k, K_LINK);
                return Cevap.metin("true");
            }
            case "KlasoruKurumIciPaylas":
                return Cevap.metin(kurumIciPaylas(s, r, k));
            case "KlasorKurumIciPaylasimListeGetir": {
                // ticket ~ folder id ~ with the sharer
                int id = sayi(r.alan(1));
                JsonArray a = new JsonArray();
                for (DosyaDeposu.KurumIciPaylasim p : d.kurumIciPaylasimlar) {
                    if (p.KlasorID == id) {
                        a.add(paylasimJson(s, p));
                    }
                }
                return Cevap.json(a);
            }
            case "KlasorKurumIciPaylasimGetir": {
                // ticket ~ share id ~ with the sharer
                DosyaDeposu.KurumIciPaylasim p = paylasim(d, sayi(r.alan(1)));
                return p == null ? Cevap.metin("") : Cevap.json(paylasimJson(s, p));
            }
            case "KlasoruKurumIciPaylasGuncelle": {
                // ticket ~ the share (JSON) ~ language
                String g = r.govde;
                JsonElement e = Istek.json(g.substring(g.indexOf('~') + 1, g.lastIndexOf('~')));
                if (e == null || !e.isJsonObject()) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Paylaşım okunamadı.", ""));
                }
                JsonObject j = e.getAsJsonObject();
                DosyaDeposu.KurumIciPaylasim p = paylasim(d, sayi(j.has("ID") && !j.get("ID").isJsonNull() ? j.get("ID").getAsString() : ""));
                if (p == null) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Paylaşım bulunamadı.", ""));
                }
                for (java.lang.reflect.Field alan : DosyaDeposu.KurumIciPaylasim.class.getFields()) {
                    if (alan.getType() == boolean.class && j.has(alan.getName())) {
                        alan.setBoolean(p, j.get(alan.getName()).getAsBoolean());
                    }
                }
                List<Integer> kullanicilar = new ArrayList<>();
                if (j.has("PaylasilanKullaniciListesi") && j.get("PaylasilanKullaniciListesi").isJsonArray()) {
                    for (JsonElement u : j.getAsJsonArray("PaylasilanKullaniciListesi")) {
                        kullanicilar.add(sayi(u.getAsJsonObject().get("ID").getAsString()));
                    }
                }
                paylasimKullanicilari(s, p, kullanicilar);
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            case "KlasorKurumIciPaylasimKullanicilariSil": {
                // ticket ~ share id ~ user id ~ language
                DosyaDeposu.KurumIciPaylasim p = paylasim(d, sayi(r.alan(1)));
                int kullanici = sayi(r.alan(2));
                if (p == null || !p.kullanicilar.contains(kullanici)) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Kullanıcı bu paylaşımda değil.", ""));
                }
                List<Integer> kalan = new ArrayList<>(p.kullanicilar);
                kalan.remove(Integer.valueOf(kullanici));
                paylasimKullanicilari(s, p, kalan);
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            case "DASKullanicilariniOzetListesiGetir": {
                // ticket ~ organisation ~ search text ~ start ~ end ~ true ~ sort field ~ sort direction
                String aranan = r.alan(2).toLowerCase(Locale.ROOT);
                int bas = sayi(r.alan(3)), son = sayi(r.alan(4));
                JsonArray a = new JsonArray();
                int sira = 0;
                List<Store.Kullanici> kullanicilar = new ArrayList<>(s.kullanicilar);
                kullanicilar.sort((x, y) -> x.AdiSoyadi.compareTo(y.AdiSoyadi));
                for (Store.Kullanici u : kullanicilar) {
                    if (u.ID != k.ID && (u.AdiSoyadi.toLowerCase(Locale.ROOT).contains(aranan) || u.KullaniciAdi.toLowerCase(Locale.ROOT).contains(aranan))) {
                        if (sira >= bas && (son <= 0 || sira < son)) {
                            a.add(kullaniciOzet(u));
                        }
                        sira++;
                    }
                }
                JsonObject j = new JsonObject();
                j.addProperty("KullaniciListesiSonuc", a.toString());
                j.addProperty("ToplamKayitSayisi", sira);
                return Cevap.json(j);
            }
            case "KlasorYetkiListesiGetir": {
                // ?param={Dil, KlasorID, Ticket}
                int id = sayi(r.paramAlan("KlasorID"));
                JsonArray a = new JsonArray();
                for (DosyaDeposu.KlasorYetkisi y : d.klasorYetkileri) {
                    if (y.KlasorRef == id) {
                        a.add(yetkiJson(s, y));
                    }
                }
                return Cevap.json(a);
            }
            case "KlasorYetkiGuncelle": {
                // ?param={Ticket, Dil, KlasorYetkileri: the record with ID_INT}
                JsonObject j = r.paramNesne().has("KlasorYetkileri") && r.paramNesne().get("KlasorYetkileri").isJsonObject()
                        ? r.paramNesne().getAsJsonObject("KlasorYetkileri") : new JsonObject();
                int id = j.has("ID_INT") ? sayi(j.get("ID_INT").getAsString()) : 0;
                for (DosyaDeposu.KlasorYetkisi y : d.klasorYetkileri) {
                    if (y.ID_INT == id) {
                        yetkileriAl(s, y, j);
                        return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
                    }
                }
                return Cevap.json(LoginHandler.boolSonuc(false, "Yetki kaydı bulunamadı.", ""));
            }
            case "KlasorYetkiKaydet": {
                // ticket ~ the record (JSON) ~ language
                String g = r.govde;
                JsonElement e = Istek.json(g.substring(g.indexOf('~') + 1, g.lastIndexOf('~')));
                if (e == null || !e.isJsonObject() || s.klasor(sayi(e.getAsJsonObject().has("KlasorRef") ? e.getAsJsonObject().get("KlasorRef").getAsString() : "")) == null) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Yetki kaydedilemedi.", ""));
                }
                JsonObject j = e.getAsJsonObject();
                DosyaDeposu.KlasorYetkisi y = new DosyaDeposu.KlasorYetkisi();
                y.ID_INT = s.yeniId();
                y.KlasorRef = j.get("KlasorRef").getAsInt();
                y.KullaniciRef = j.has("KullaniciRef") ? j.get("KullaniciRef").getAsInt() : 0;
                y.LDAPNesneleriRef = metin(j, "LDAPNesneleriRef");
                y.LdapNesneAdi = metin(j, "LdapNesneAdi");
                yetkileriAl(s, y, j);
                d.klasorYetkileri.add(y);
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            default:
                return null;
        }
    }

    // ---- answers ------------------------------------------------------------------------------------

    private static JsonObject klasorJson(Store s, Store.Klasor f, Store.Kullanici k) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", Integer.toString(f.ID));
        j.addProperty("KlasorAdi", f.KlasorAdi);
        j.addProperty("ErisimSifresi", f.ErisimSifresi == null ? "" : f.ErisimSifresi.toString());
        j.addProperty("Silindi", f.Silindi);
        j.addProperty("UstID", Integer.toString(f.UstID));
        j.addProperty("PaylasildiMi", paylasildiMi(s, f));
        j.addProperty("OlusturmaTarihi", f.OlusturmaTarihi);
        j.addProperty("Tarih", f.OlusturmaTarihi);
        j.addProperty("KaydiOlusturanKullaniciRef", Integer.toString(f.KaydiOlusturanKullaniciRef));
        j.addProperty("GrupRef", f.GrupRef);
        j.addProperty("IslemZamani", f.IslemZamani);
        j.add("KlasorYetkileri", yetkiler(s, f, k));
        return j;
    }

    private static JsonObject dosyaJson(Store s, DosyaDeposu.Dosya x, Store.Kullanici k, Store.Klasor f) {
        DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
        JsonObject j = new JsonObject();
        j.addProperty("Boyut", boyut(v.GercekBoyut));
        j.addProperty("Versiyon", Integer.toString(v.No));
        j.addProperty("GercekBoyut", v.GercekBoyut);
        j.addProperty("DosyaAdi", x.DosyaAdi);
        j.addProperty("DosyaTuru", uzanti(x.DosyaAdi));
        j.addProperty("DosyaKilitliMi", x.kilit != null);
        j.addProperty("ID", Integer.toString(x.ID));
        j.addProperty("KlasorRef", Integer.toString(x.KlasorRef));
        j.addProperty("IndexBilgisiGirildiMi", false);
        j.addProperty("Tarih", Cevap.wcfTarih(v.Tarih));
        j.addProperty("DosyaTempID", ONIZLEMELI.contains(uzanti(x.DosyaAdi)) ? MediaHandler.tempId(v) : BOS_GUID);
        j.addProperty("Silindi", x.Silindi);
        j.addProperty("ThumbnailYolu", "null");
        j.add("DosyaYetkileri", yetkiler(s, f, k));
        return j;
    }

    /**
     * The user's rights in a folder: in the common tree the nearest permission record of the user
     * (or of a group of the user) from the folder up, else the tenant's defaults.
     */
    private static JsonObject yetkiler(Store s, Store.Klasor f, Store.Kullanici k) {
        JsonObject j = s.kurum.VarsayilanKlasorYetkileri.deepCopy();
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            for (DosyaDeposu.KlasorYetkisi y : s.dosyaDeposu.klasorYetkileri) {
                if (y.KlasorRef == x.ID && y.yetkiler != null && (y.KullaniciRef == k.ID || grubunda(s, y.LDAPNesneleriRef, k))) {
                    for (Map.Entry<String, JsonElement> e : y.yetkiler.entrySet()) {
                        j.add(e.getKey(), e.getValue());
                    }
                    return j;
                }
            }
        }
        return j;
    }

    private static boolean grubunda(Store s, String ldapRef, Store.Kullanici k) {
        if (ldapRef == null || ldapRef.isEmpty()) {
            return false;
        }
        for (Ayarlar.LdapNesnesiKullanicisi u : s.ldapNesneleriKullanicilari) {
            if (ldapRef.equals(u.LDAPNesneleriRef) && Integer.toString(k.ID).equals(u.KullaniciRef)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject yetkiJson(Store s, DosyaDeposu.KlasorYetkisi y) {
        JsonObject j = s.kurum.VarsayilanKlasorYetkileri.deepCopy();
        if (y.yetkiler != null) {
            for (Map.Entry<String, JsonElement> e : y.yetkiler.entrySet()) {
                j.add(e.getKey(), e.getValue());
            }
        }
        Store.Klasor f = s.klasor(y.KlasorRef);
        j.addProperty("ID", Integer.toString(y.ID_INT));
        j.addProperty("ID_INT", y.ID_INT);
        j.addProperty("KlasorRef", y.KlasorRef);
        j.addProperty("KullaniciRef", y.KullaniciRef);
        j.addProperty("LDAPNesneleriRef", y.LDAPNesneleriRef);
        j.addProperty("LdapNesneAdi", y.LdapNesneAdi);
        j.addProperty("UstId", f == null ? 0 : f.UstID);
        j.addProperty("DosyaMaksimumVersiyonSayisi", y.DosyaMaksimumVersiyonSayisi);
        Store.Kullanici u = s.kullaniciId(y.KullaniciRef);
        if (u != null) {
            JsonObject ozet = new JsonObject();
            ozet.addProperty("AdiSoyadi", u.AdiSoyadi);
            ozet.addProperty("KullaniciId", Integer.toString(u.ID));
            ozet.addProperty("KullaniciAdi", u.KullaniciAdi);
            j.add("KullaniciOzet", ozet);
        }
        return j;
    }

    /** Copies the permission flags (the names of the tenant's defaults) of a sent record. */
    private static void yetkileriAl(Store s, DosyaDeposu.KlasorYetkisi y, JsonObject j) {
        if (y.yetkiler == null) {
            y.yetkiler = new JsonObject();
        }
        for (Map.Entry<String, JsonElement> e : s.kurum.VarsayilanKlasorYetkileri.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean() && j.has(e.getKey())) {
                y.yetkiler.addProperty(e.getKey(), j.get(e.getKey()).getAsBoolean());
            }
        }
    }

    private static JsonObject kullaniciOzet(Store.Kullanici u) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", Integer.toString(u.ID));
        j.addProperty("KullaniciId", Integer.toString(u.ID));
        j.addProperty("KullaniciAdi", u.KullaniciAdi);
        j.addProperty("AdiSoyadi", u.AdiSoyadi);
        j.addProperty("Resim", u.Resim);
        j.addProperty("Durum", "");
        return j;
    }

    private static JsonObject paylasimJson(Store s, DosyaDeposu.KurumIciPaylasim p) {
        JsonObject j = Cevap.GSON.toJsonTree(p).getAsJsonObject();
        j.remove("kullanicilar");
        Store.Klasor f = s.klasor(p.KlasorID);
        j.addProperty("ID", Integer.toString(p.ID));
        j.addProperty("KlasorSemaRef", Integer.toString(p.KlasorID));
        j.addProperty("KlasorAdi", f == null ? "" : f.KlasorAdi);
        j.addProperty("PaylasimTarihi", Cevap.wcfTarih(p.PaylasimTarihi));
        Store.Kullanici paylasan = s.kullaniciId(p.PaylasanKullaniciRef);
        j.add("PaylasanKullanici", paylasan == null ? new JsonObject() : kullaniciOzet(paylasan));
        JsonArray a = new JsonArray();
        for (int id : p.kullanicilar) {
            Store.Kullanici u = s.kullaniciId(id);
            if (u != null) {
                a.add(kullaniciOzet(u));
            }
        }
        j.add("PaylasilanKullaniciListesi", a);
        return j;
    }

    // ---- folder and file work -------------------------------------------------------------------------

    private static Store.Klasor altKlasor(Store s, int ustId, String ad) {
        for (Store.Klasor f : s.klasorler) {
            if (f.UstID == ustId && !f.Silindi && f.KlasorAdi.equals(ad)) {
                return f;
            }
        }
        return null;
    }

    private static Store.Klasor yeniKlasor(Store s, Store.Klasor ust, String ad, Store.Kullanici k) {
        return s.dosyaDeposu.klasorEkle(s, ust, ad, k.ID);
    }

    /** True when folder f is the folder id or lies below it. */
    private static boolean altindaMi(Store s, Store.Klasor f, int id) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.ID == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean dosyaTasi(Store s, Istek r, Store.Kullanici k, int dosyaId, int hedefId) {
        DosyaDeposu.Dosya x = s.dosyaDeposu.dosya(dosyaId);
        Store.Klasor hedef = s.klasor(hedefId);
        if (x == null || hedef == null || kilitli(x, k) || x.KlasorRef == hedefId || s.dosyaDeposu.klasordekiDosya(hedefId, x.DosyaAdi) != null) {
            return false;
        }
        x.KlasorRef = hedefId;
        dosyaGecmisi(s, r, x, k, D_TASIMA, hedef.KlasorAdi);
        return true;
    }

    private static boolean klasorTasi(Store s, Istek r, Store.Kullanici k, int klasorId, int hedefId) {
        Store.Klasor f = s.klasor(klasorId);
        Store.Klasor hedef = s.klasor(hedefId);
        if (f == null || hedef == null || f.UstID == 0 || f.UstID == -1 || altindaMi(s, hedef, f.ID)
                || f.UstID == hedefId || altKlasor(s, hedefId, f.KlasorAdi) != null) {
            return false;
        }
        f.UstID = hedefId;
        f.UstKlasorAdi = hedef.KlasorAdi;
        klasorGecmisi(s, r, f, k, K_TASIMA);
        return true;
    }

    private static void dosyaKopyala(Store s, DosyaDeposu.Dosya x, int hedefId, Store.Kullanici k) throws IOException {
        DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
        if (v != null) {
            s.dosyaDeposu.dosyaEkle(s, hedefId, x.DosyaAdi, Files.readAllBytes(DosyaDeposu.veri(s, v).toPath()), k.ID);
        }
    }

    private static void klasorKopyala(Store s, Store.Klasor f, Store.Klasor hedef, Store.Kullanici k) throws IOException {
        Store.Klasor kopya = yeniKlasor(s, hedef, f.KlasorAdi, k);
        for (DosyaDeposu.Dosya x : new ArrayList<>(s.dosyaDeposu.dosyalar)) {
            if (x.KlasorRef == f.ID && !x.Silindi) {
                dosyaKopyala(s, x, kopya.ID, k);
            }
        }
        for (Store.Klasor alt : new ArrayList<>(s.klasorler)) {
            if (alt.UstID == f.ID && !alt.Silindi && alt != kopya) {
                klasorKopyala(s, alt, kopya, k);
            }
        }
    }

    private static void klasoruKaliciSil(Store s, Store.Klasor f) {
        for (Store.Klasor alt : new ArrayList<>(s.klasorler)) {
            if (alt.UstID == f.ID && alt != f) {
                klasoruKaliciSil(s, alt);
            }
        }
        for (DosyaDeposu.Dosya x : new ArrayList<>(s.dosyaDeposu.dosyalar)) {
            if (x.KlasorRef == f.ID) {
                dosyayiKaliciSil(s, x);
            }
        }
        s.dosyaDeposu.kurumIciPaylasimlar.removeIf(p -> p.KlasorID == f.ID);
        s.klasorPaylasimlari.removeIf(p -> p.KlasorID == f.ID);
        s.dosyaDeposu.kisaYollar.removeIf(y -> y.KlasorSemaRef == f.ID);
        s.klasorler.remove(f);
    }

    private static void dosyayiKaliciSil(Store s, DosyaDeposu.Dosya x) {
        for (DosyaDeposu.Versiyon v : x.versiyonlar) {
            DosyaDeposu.veri(s, v).delete();
        }
        s.dosyaDeposu.dosyalar.remove(x);
    }

    private static void versiyonuSil(Store s, DosyaDeposu.Dosya x, DosyaDeposu.Versiyon v, boolean kalici) {
        if (kalici) {
            DosyaDeposu.veri(s, v).delete();
            x.versiyonlar.remove(v);
        } else {
            v.Silindi = true;
        }
        if (DosyaDeposu.sonVersiyon(x) == null) {
            if (x.versiyonlar.isEmpty()) {
                s.dosyaDeposu.dosyalar.remove(x);
            } else {
                x.Silindi = true;
            }
        }
    }

    private static void say(Store s, Store.Klasor f, long[] say) {
        for (DosyaDeposu.Dosya x : s.dosyaDeposu.dosyalar) {
            DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
            if (x.KlasorRef == f.ID && !x.Silindi && v != null) {
                say[0] += v.GercekBoyut;
                say[1]++;
            }
        }
        for (Store.Klasor alt : s.klasorler) {
            if (alt.UstID == f.ID && !alt.Silindi && alt != f) {
                say[2]++;
                say(s, alt, say);
            }
        }
    }

    /** Owner, users of the in-organisation shares of the folder or a folder above, users with a permission record there. */
    private static List<Store.Kullanici> gorebilenler(Store s, Store.Klasor f) {
        Set<Integer> idler = new java.util.LinkedHashSet<>();
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.UstID == 0) {
                idler.add(x.KaydiOlusturanKullaniciRef);
            }
            for (DosyaDeposu.KurumIciPaylasim p : s.dosyaDeposu.kurumIciPaylasimlar) {
                if (p.KlasorID == x.ID && (x == f || p.AltKlasorlerdePaylasilsinMi)) {
                    idler.add(p.PaylasanKullaniciRef);
                    idler.addAll(p.kullanicilar);
                }
            }
            for (DosyaDeposu.KlasorYetkisi y : s.dosyaDeposu.klasorYetkileri) {
                if (y.KlasorRef == x.ID) {
                    if (y.KullaniciRef != 0) {
                        idler.add(y.KullaniciRef);
                    }
                    for (Ayarlar.LdapNesnesiKullanicisi u : s.ldapNesneleriKullanicilari) {
                        if (y.LDAPNesneleriRef != null && y.LDAPNesneleriRef.equals(u.LDAPNesneleriRef)) {
                            idler.add(sayi(u.KullaniciRef));
                        }
                    }
                }
            }
        }
        List<Store.Kullanici> l = new ArrayList<>();
        for (int id : idler) {
            if (s.kullaniciId(id) != null) {
                l.add(s.kullaniciId(id));
            }
        }
        return l;
    }

    // ---- shares and links -------------------------------------------------------------------------------

    private static String kurumIciPaylas(Store s, Istek r, Store.Kullanici k) {
        // ticket ~ folder id ~ user id ~ with sub-folders ~ expiry ~ now ~ 19 rights (file 6-16, folder 17-24)
        // ~ users may add users ~ [users] ~ users' own rights apply ~ language
        Store.Klasor f = s.klasor(sayi(r.alan(1)));
        JsonElement kullanicilarJson = Istek.json(r.alan(26));
        if (f == null || kullanicilarJson == null || !kullanicilarJson.isJsonArray() || kullanicilarJson.getAsJsonArray().size() == 0) {
            return "";
        }
        DosyaDeposu.KurumIciPaylasim p = new DosyaDeposu.KurumIciPaylasim();
        p.ID = s.yeniId();
        p.KlasorID = f.ID;
        p.PaylasanKullaniciRef = k.ID;
        p.PaylasimTarihi = System.currentTimeMillis();
        p.AltKlasorlerdePaylasilsinMi = bool(r, 3);
        p.DosyaEkleme = bool(r, 6);
        p.DosyaAcma = bool(r, 7);
        p.DosyaGuncelleme = bool(r, 8);
        p.DosyaSilme = bool(r, 9);
        p.DosyaTasima = bool(r, 10);
        p.DosyaKopyalama = bool(r, 11);
        p.DosyaAdiniListeleyebilme = bool(r, 12);
        p.DosyaMetaDataBilgileriniGuncelleme = bool(r, 13);
        p.DosyaGecmisiniGorebilme = bool(r, 14);
        p.DosyaMetaDataBilgileriniGorebilme = bool(r, 15);
        p.DosyaVersiyonlariniGorebilme = bool(r, 16);
        p.KlasorEkleme = bool(r, 17);
        p.KlasorAdiniDegistirme = bool(r, 18);
        p.KlasorTasima = bool(r, 19);
        p.KlasorSilme = bool(r, 20);
        p.KlasorKopyalama = bool(r, 21);
        p.KlasorMetaBilgileriniGorebilme = bool(r, 22);
        p.KlasorGecmisiniGorebilme = bool(r, 23);
        p.KlasoruGorebilenKullanicilariListeleyebilme = bool(r, 24);
        p.KlasorPaylasilanKullaniciEkleyebilsinMi = bool(r, 25);
        p.KullaniciYetkileriGecerliOlsunMu = bool(r, 27);
        List<Integer> kullanicilar = new ArrayList<>();
        for (JsonElement u : kullanicilarJson.getAsJsonArray()) {
            int id = sayi(u.getAsJsonObject().get("ID").getAsString());
            if (s.kullaniciId(id) != null && id != k.ID) {
                kullanicilar.add(id);
            }
        }
        if (kullanicilar.isEmpty()) {
            return "";
        }
        s.dosyaDeposu.kurumIciPaylasimlar.add(p);
        paylasimKullanicilari(s, p, kullanicilar);
        for (int id : kullanicilar) {
            s.bildirimDeposu.bildirimEkle(s, id, k.ID, BildirimDeposu.KURUM_ICI_PAYLASIM, f.KlasorAdi, "");
        }
        return Integer.toString(p.ID);
    }

    /** Sets the users of a share (a share left without users is removed) and the per-user rows of Store.klasorPaylasimlari. */
    private static void paylasimKullanicilari(Store s, DosyaDeposu.KurumIciPaylasim p, List<Integer> kullanicilar) {
        for (int id : p.kullanicilar) {
            if (!kullanicilar.contains(id)) {
                s.klasorPaylasimlari.removeIf(x -> x.KlasorID == p.KlasorID && x.KullaniciRef == id);
            }
        }
        for (int id : kullanicilar) {
            if (!p.kullanicilar.contains(id) || s.klasorPaylasimlari.stream().noneMatch(x -> x.KlasorID == p.KlasorID && x.KullaniciRef == id)) {
                Store.KlasorPaylasimi x = new Store.KlasorPaylasimi();
                x.ID = s.yeniId();
                x.KlasorID = p.KlasorID;
                x.KullaniciRef = id;
                s.klasorPaylasimlari.add(x);
            }
        }
        p.kullanicilar = new ArrayList<>(kullanicilar);
        if (p.kullanicilar.isEmpty()) {
            s.dosyaDeposu.kurumIciPaylasimlar.remove(p);
        }
    }

    private static boolean paylasildiMi(Store s, Store.Klasor f) {
        for (DosyaDeposu.KurumIciPaylasim p : s.dosyaDeposu.kurumIciPaylasimlar) {
            if (p.KlasorID == f.ID) {
                return true;
            }
        }
        return f.PaylasildiMi;
    }

    private static DosyaDeposu.KurumIciPaylasim paylasim(DosyaDeposu d, int id) {
        for (DosyaDeposu.KurumIciPaylasim p : d.kurumIciPaylasimlar) {
            if (p.ID == id) {
                return p;
            }
        }
        return null;
    }

    private static DosyaDeposu.IndirmeLinki link(Istek r, Store.Kullanici k, int ref, boolean klasorMu, String linkId, String link, String sifre, int sinir, String sonTarih) {
        DosyaDeposu.IndirmeLinki l = new DosyaDeposu.IndirmeLinki();
        l.LinkId = linkId;
        l.Link = link;
        l.Ref = ref;
        l.KlasorMu = klasorMu;
        l.KullaniciRef = k.ID;
        l.Sifre = sifre;
        l.IndirmeSiniri = sinir <= 0 ? Integer.MAX_VALUE : sinir;
        l.SonTarih = sonTarih;
        l.OlusturmaTarihi = System.currentTimeMillis();
        return l;
    }

    // ---- history -----------------------------------------------------------------------------------------

    private static void dosyaGecmisi(Store s, Istek r, DosyaDeposu.Dosya x, Store.Kullanici k, int tip, String aciklama) {
        DosyaDeposu.DosyaGecmisi g = new DosyaDeposu.DosyaGecmisi();
        DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
        JsonObject cihaz = cihaz(r);
        g.DosyaID = x.ID;
        g.KullaniciRef = k.ID;
        g.DosyaIslemTipi = tip;
        g.Versiyon = v == null ? 0 : v.No;
        g.Tarih = System.currentTimeMillis();
        g.Aciklama = aciklama;
        g.BilgisayarAdi = metin(cihaz, "BilgisayarAdi");
        g.IPAdresi = metin(cihaz, "IpAdresi");
        g.MACAdresi = metin(cihaz, "MacAdresi");
        s.dosyaDeposu.dosyaGecmisi.add(g);
    }

    private static void klasorGecmisi(Store s, Istek r, Store.Klasor f, Store.Kullanici k, int tip) {
        DosyaDeposu.KlasorGecmisi g = new DosyaDeposu.KlasorGecmisi();
        Store.Klasor ust = s.klasor(f.UstID);
        JsonObject cihaz = cihaz(r);
        g.KlasorID = f.ID;
        g.KullaniciRef = k.ID;
        g.KlasorIslemTipi = tip;
        g.Tarih = System.currentTimeMillis();
        g.KlasorAdi = f.KlasorAdi;
        g.UstKlasorAdi = ust == null ? "" : ust.KlasorAdi;
        g.BilgisayarAdi = metin(cihaz, "BilgisayarAdi");
        g.IpAdresi = metin(cihaz, "IpAdresi");
        g.MacAdresi = metin(cihaz, "MacAdresi");
        s.dosyaDeposu.klasorGecmisi.add(g);
    }

    /** The device part of a body: the first JSON field holding BilgisayarAdi (the app's myDivvyDriveParam). */
    private static JsonObject cihaz(Istek r) {
        for (String alan : r.alanlar) {
            if (alan.startsWith("{") && alan.contains("BilgisayarAdi")) {
                JsonElement e = Istek.json(alan);
                if (e != null && e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    // ---- small helpers --------------------------------------------------------------------------------------

    private static DosyaDeposu.Dosya dosyaVeyaVersiyon(DosyaDeposu d, int id) {
        DosyaDeposu.Dosya x = d.dosya(id);
        return x != null ? x : d.versiyonunDosyasi(id);
    }

    /** Locked by someone other than this user. */
    private static boolean kilitli(DosyaDeposu.Dosya x, Store.Kullanici k) {
        return x.kilit != null && x.kilit.KullaniciRef != k.ID;
    }

    private static int sayi(String s) {
        return LoginHandler.sayi(s, Integer.MIN_VALUE);
    }

    private static boolean bool(Istek r, int i) {
        return Boolean.parseBoolean(r.alan(i).trim());
    }

    private static String metin(JsonObject j, String ad) {
        return j.has(ad) && j.get(ad).isJsonPrimitive() ? j.get(ad).getAsString() : "";
    }

    /** Ids of a list field: ["12", "13"] or [12, 13]. */
    private static List<Integer> idler(String alan) {
        List<Integer> l = new ArrayList<>();
        JsonElement e = Istek.json(alan);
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

    /** The extension in lower case without the dot ("unknown" for none: an empty type means a folder to the app). */
    static String uzanti(String ad) {
        int i = ad.lastIndexOf('.');
        return i > 0 && i < ad.length() - 1 ? ad.substring(i + 1).toLowerCase(Locale.ROOT) : "unknown";
    }

    private static String uzantiNoktali(String ad) {
        int i = ad.lastIndexOf('.');
        return i > 0 ? ad.substring(i) : "";
    }

    static String boyut(long b) {
        if (b < 1024) {
            return b + " B";
        }
        if (b < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1f KB", b / 1024.0);
        }
        return String.format(Locale.ROOT, "%.1f MB", b / (1024.0 * 1024.0));
    }
}
