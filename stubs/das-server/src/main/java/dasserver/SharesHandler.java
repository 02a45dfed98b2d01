package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shares area of the tenant service (Paylasim_Sayfasi, PaylasilanKlasorler, Ortak_Klasuf6rler_Sayfasu131,
 * Linkler_Sayfasi): files shared with me and by me, folders I shared inside the organisation, folders
 * shared with me (their contents with the share's rights, adding users), the "özel paylaşım" folders
 * list (folders shared with the user, by who shared them) and my file and folder download links.
 * Answers come from what the files area stores when a user shares from the files page
 * (Store.dosyaDeposu: dosyaPaylasimlari, kurumIciPaylasimlar, linkler; Store.klasorPaylasimlari).
 * Every call needs a ticket; field numbers are positions in the '~'-joined body (0 = ticket).
 * <p>
 * Registered before FilesHandler: a file list asked inside a folder shared with the caller
 * (AktifKlasorunDosyaListesiniGetir with {"PaylasimID": share id} as its last field) is FilesHandler's
 * answer with each file's DosyaYetkileri set to the share's rights.
 */
public class SharesHandler implements ServisHandler {

    private static final Set<String> SERVISLER = new HashSet<>(Arrays.asList(
            "PaylasilanDosyalariGetir", "PaylastigimDosyalariGetir", "DosyaPaylasimiPasiflestir",
            "BenimPaylastigimDosyaPaylasimiPasiflestir", "KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir",
            "KlasoruKurumIciPaylasSil", "KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir",
            "KurumIciPaylasimKlasoruVeAltKlasorleriGetir", "KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle",
            "AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru", "DosyaIndirmeLinkleriGetir", "DosyaIndirmeLinkiPasiflestir",
            "KlasorIndirmeLinkleriGetir", "KlasorIndirmeLinkiPasiflestir", "KlasorIndirmeLinkiGuncelle",
            "AktifKlasorunDosyaListesiniGetir"));

    private static final String BOS_GUID = "00000000-0000-0000-0000-000000000000";

    @Override
    public Cevap handle(Istek r, Store s) throws Exception {
        if (!r.tenant || !SERVISLER.contains(r.servis)) {
            return null;
        }
        Store.Oturum o = r.oturum();
        if (o == null) {
            return r.servis.equals("AktifKlasorunDosyaListesiniGetir") ? null : Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        DosyaDeposu d = s.dosyaDeposu;
        switch (r.servis) {
            case "PaylasilanDosyalariGetir":
            case "PaylastigimDosyalariGetir": {
                // ticket ~ params ~ start ~ end ~ request id: the files shared with me / by me, newest first
                boolean bana = r.servis.equals("PaylasilanDosyalariGetir");
                List<JsonObject> l = new ArrayList<>();
                for (int i = d.dosyaPaylasimlari.size() - 1; i >= 0; i--) {
                    DosyaDeposu.DosyaPaylasimi p = d.dosyaPaylasimlari.get(i);
                    DosyaDeposu.Dosya x = d.dosya(p.DosyaID);
                    Store.Kullanici diger = s.kullaniciId(bana ? p.GonderenKullaniciRef : p.AliciKullaniciRef);
                    if ((bana ? p.AliciKullaniciRef : p.GonderenKullaniciRef) == k.ID && x != null && !x.Silindi
                            && DosyaDeposu.sonVersiyon(x) != null && diger != null) {
                        JsonObject j = new JsonObject();
                        j.add(bana ? "GondericiKullanici" : "AliciKullanici", kullanici(s, diger));
                        j.add("Dosya", dosya(x));
                        j.addProperty("Mesaj", p.Mesaj == null ? "" : p.Mesaj);
                        j.addProperty("PaylasimId", Integer.toString(p.ID));
                        j.addProperty("GondermeTarihi", Cevap.wcfTarih(p.Tarih));
                        l.add(j);
                    }
                }
                return Cevap.json(sayfa("DosyaPaylasimBilgileri", l, r.alan(2), r.alan(3)));
            }
            case "DosyaPaylasimiPasiflestir": {
                // ticket ~ schema ~ share id: the recipient removes a file share made to them
                int id = sayi(r.alan(2));
                return Cevap.metin(Boolean.toString(d.dosyaPaylasimlari.removeIf(p -> p.ID == id && p.AliciKullaniciRef == k.ID)));
            }
            case "BenimPaylastigimDosyaPaylasimiPasiflestir": {
                // ?param={Param, PaylasimId, Ticket}: the sender stops a file share; a bare JSON boolean
                int id = sayi(r.paramAlan("PaylasimId"));
                return Cevap.metin(Boolean.toString(d.dosyaPaylasimlari.removeIf(p -> p.ID == id && p.GonderenKullaniciRef == k.ID)));
            }
            case "KullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir": {
                // ticket ~ user id ~ start ~ end ~ ~ language: the folders I shared and their users
                List<JsonObject> l = new ArrayList<>();
                for (DosyaDeposu.KurumIciPaylasim p : d.kurumIciPaylasimlar) {
                    Store.Klasor f = s.klasor(p.KlasorID);
                    if (p.PaylasanKullaniciRef == k.ID && f != null && !f.Silindi) {
                        JsonObject j = paylasimJson(s, p, f);
                        j.addProperty("AktifMi", true);
                        j.addProperty("KullaniciRef", Integer.toString(p.PaylasanKullaniciRef));
                        JsonArray a = new JsonArray();
                        for (int id : p.kullanicilar) {
                            Store.Kullanici u = s.kullaniciId(id);
                            if (u != null) {
                                JsonObject ju = new JsonObject();
                                ju.addProperty("ID", Integer.toString(u.ID));
                                ju.addProperty("KullaniciId", Integer.toString(u.ID));
                                ju.addProperty("KullaniciAdi", u.KullaniciAdi);
                                ju.addProperty("AdiSoyadi", u.AdiSoyadi);
                                ju.addProperty("Durum", "");
                                a.add(ju);
                            }
                        }
                        j.add("PaylasilanKullaniciListesi", a);
                        l.add(j);
                    }
                }
                return Cevap.json(sayfa("KurumIciPaylasilanKlasorler", l, r.alan(2), r.alan(3)));
            }
            case "KlasoruKurumIciPaylasSil": {
                // ticket ~ user id ~ share id ~ language: the sharer ends a folder share
                DosyaDeposu.KurumIciPaylasim p = paylasim(d, sayi(r.alan(2)));
                if (p == null || p.PaylasanKullaniciRef != k.ID) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Paylaşım bulunamadı.", ""));
                }
                d.kurumIciPaylasimlar.remove(p);
                for (int id : p.kullanicilar) {
                    if (d.kurumIciPaylasimlar.stream().noneMatch(x -> x.KlasorID == p.KlasorID && x.kullanicilar.contains(id))) {
                        s.klasorPaylasimlari.removeIf(x -> x.KlasorID == p.KlasorID && x.KullaniciRef == id);
                    }
                }
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            case "KurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir": {
                // ticket ~ user id ~ language: the folders shared with me; ID is the share, KlasorSemaRef the folder
                JsonArray a = new JsonArray();
                for (DosyaDeposu.KurumIciPaylasim p : d.kurumIciPaylasimlar) {
                    Store.Klasor f = s.klasor(p.KlasorID);
                    if (p.kullanicilar.contains(k.ID) && f != null && !f.Silindi) {
                        a.add(paylasimJson(s, p, f));
                    }
                }
                return Cevap.json(a);
            }
            case "KurumIciPaylasimKlasoruVeAltKlasorleriGetir": {
                // ticket ~ share id ~ folder id ~ page ~ page size ~ sort ~ direction: the sub-folders, with the share's rights
                DosyaDeposu.KurumIciPaylasim p = paylasim(d, sayi(r.alan(1)));
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (p == null || f == null || !kapsar(s, p, f, k)) {
                    return Cevap.metin("");
                }
                JsonArray a = new JsonArray();
                if (p.AltKlasorlerdePaylasilsinMi) {
                    for (Store.Klasor alt : s.klasorler) {
                        if (alt.UstID == f.ID && !alt.Silindi && alt.ID != f.ID) {
                            JsonObject j = new JsonObject();
                            j.addProperty("ID", Integer.toString(alt.ID));
                            j.addProperty("UstID", Integer.toString(alt.UstID));
                            j.addProperty("KlasorAdi", alt.KlasorAdi);
                            j.addProperty("OlusturmaTarihi", alt.OlusturmaTarihi);
                            j.add("KlasorYetkileri", yetkiler(s, p));
                            a.add(j);
                        }
                    }
                }
                JsonObject j = new JsonObject();
                j.addProperty("KlasorKurumIciPaylasimID", Integer.toString(p.ID));
                j.add("KlasorSema", a);
                return Cevap.json(j);
            }
            case "AktifKlasorunDosyaListesiniGetir": {
                // FilesHandler's list; inside a folder shared with the caller the files get the share's rights
                JsonElement e = Istek.json(r.alan(r.alanlar.length - 1));
                DosyaDeposu.KurumIciPaylasim p = e != null && e.isJsonObject() && e.getAsJsonObject().has("PaylasimID")
                        && !e.getAsJsonObject().get("PaylasimID").isJsonNull()
                        ? paylasim(d, sayi(e.getAsJsonObject().get("PaylasimID").getAsString())) : null;
                Store.Klasor f = s.klasor(sayi(r.alan(2)));
                if (p == null || f == null || !kapsar(s, p, f, k)) {
                    return null;
                }
                Cevap c = new FilesHandler().handle(r, s);
                JsonElement liste = Istek.json(new String(c.govde, StandardCharsets.UTF_8));
                if (liste == null || !liste.isJsonObject() || !liste.getAsJsonObject().has("DosyaListesi")) {
                    return c;
                }
                for (JsonElement x : liste.getAsJsonObject().getAsJsonArray("DosyaListesi")) {
                    x.getAsJsonObject().add("DosyaYetkileri", yetkiler(s, p));
                }
                return Cevap.json(liste);
            }
            case "KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle": {
                // ticket ~ share id ~ ["user id", ...] ~ language: a user of the share adds users (when the share lets them)
                DosyaDeposu.KurumIciPaylasim p = paylasim(d, sayi(r.alan(1)));
                if (p == null || !(p.PaylasanKullaniciRef == k.ID || (p.kullanicilar.contains(k.ID) && p.KlasorPaylasilanKullaniciEkleyebilsinMi))) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Bu paylaşıma kullanıcı ekleyemezsiniz.", ""));
                }
                List<Integer> yeniler = new ArrayList<>();
                JsonElement e = Istek.json(r.alan(2));
                if (e != null && e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        int id = sayi(x.getAsString());
                        if (s.kullaniciId(id) != null && id != p.PaylasanKullaniciRef && !p.kullanicilar.contains(id) && !yeniler.contains(id)) {
                            yeniler.add(id);
                        }
                    }
                }
                if (yeniler.isEmpty()) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Eklenecek kullanıcı seçilmedi.", ""));
                }
                Store.Klasor f = s.klasor(p.KlasorID);
                for (int id : yeniler) {
                    p.kullanicilar.add(id);
                    Store.KlasorPaylasimi x = new Store.KlasorPaylasimi();
                    x.ID = s.yeniId();
                    x.KlasorID = p.KlasorID;
                    x.KullaniciRef = id;
                    s.klasorPaylasimlari.add(x);
                    s.bildirimDeposu.bildirimEkle(s, id, k.ID, BildirimDeposu.KURUM_ICI_PAYLASIM, f == null ? "" : f.KlasorAdi, "");
                }
                return Cevap.json(LoginHandler.boolSonuc(true, "", ""));
            }
            case "AltKlasorSemasiniYetkilereGoreGetirOzelPaylasimKlasoru":
                return Cevap.json(ozelPaylasimKlasorleri(r, s, k));
            case "DosyaIndirmeLinkleriGetir": {
                // ticket ~ params ~ start ~ end ~ language ~ request id: my active file links
                List<JsonObject> l = new ArrayList<>();
                for (DosyaDeposu.IndirmeLinki x : d.linkler) {
                    DosyaDeposu.Dosya dosya = d.dosya(x.Ref);
                    if (!x.KlasorMu && x.AktifMi && x.KullaniciRef == k.ID && dosya != null && !dosya.Silindi && DosyaDeposu.sonVersiyon(dosya) != null) {
                        JsonObject j = linkJson(x);
                        JsonArray a = new JsonArray();
                        a.add(dosya(dosya));
                        j.add("Dosyalar", a);
                        l.add(j);
                    }
                }
                return Cevap.json(sayfa("LinklePaylasimBilgileri", l, r.alan(2), r.alan(3)));
            }
            case "KlasorIndirmeLinkleriGetir": {
                // ticket ~ params ~ start ~ end ~ 50 ~ language: my active folder links
                List<JsonObject> l = new ArrayList<>();
                for (DosyaDeposu.IndirmeLinki x : d.linkler) {
                    Store.Klasor f = s.klasor(x.Ref);
                    if (x.KlasorMu && x.AktifMi && x.KullaniciRef == k.ID && f != null && !f.Silindi) {
                        l.add(klasorLinkJson(s, x, f, k));
                    }
                }
                return Cevap.json(sayfa("KlasorIndirmeLinkleri", l, r.alan(2), r.alan(3)));
            }
            case "DosyaIndirmeLinkiPasiflestir":
            case "KlasorIndirmeLinkiPasiflestir": {
                // ticket ~ params ~ link id [~ language]
                DosyaDeposu.IndirmeLinki x = link(d, r.alan(2), k);
                if (x == null || x.KlasorMu != r.servis.startsWith("Klasor")) {
                    return Cevap.metin("false");
                }
                x.AktifMi = false;
                return Cevap.metin("true");
            }
            case "KlasorIndirmeLinkiGuncelle": {
                // ticket ~ download limit ~ expiry ~ link id ~ active ~ blocked ~ language ~ [extra security] ~ password ~ with sub-folders
                DosyaDeposu.IndirmeLinki x = link(d, r.alan(3), k);
                if (x == null || !x.KlasorMu) {
                    return Cevap.metin("false");
                }
                int sinir = sayi(r.alan(1));
                x.IndirmeSiniri = sinir <= 0 ? Integer.MAX_VALUE : sinir;
                if (!r.alan(2).isEmpty()) {
                    x.SonTarih = r.alan(2);
                }
                x.AktifMi = Boolean.parseBoolean(r.alan(4));
                s.paylasimDeposu.blokeLinkler.remove(x.LinkId);
                if (Boolean.parseBoolean(r.alan(5))) {
                    s.paylasimDeposu.blokeLinkler.add(x.LinkId);
                }
                x.EkGuvenlik = r.alan(7).isEmpty() ? "[]" : r.alan(7);
                x.Sifre = r.alan(8);
                x.AltKlasorlerDahilMi = Boolean.parseBoolean(r.alan(9));
                return Cevap.metin("true");
            }
            default:
                return null;
        }
    }

    // ---- "özel paylaşım" folders ---------------------------------------------------------------------

    /**
     * ticket ~ user id ~ sharer's user name ~ top folder id ~ 1 ~ 10000. With no sharer name: every
     * folder shared with the caller (Store.klasorPaylasimlari). With a name and a folder the caller
     * reaches through a share: that folder's sub-folders. With a name otherwise: the folders that
     * user shared with the caller. Each entry names its owner in clsTicket (no ticket is given out).
     */
    private static JsonObject ozelPaylasimKlasorleri(Istek r, Store s, Store.Kullanici k) {
        String paylasan = r.alan(2).trim();
        Store.Klasor ust = s.klasor(sayi(r.alan(3)));
        Set<Store.Klasor> klasorler = new LinkedHashSet<>();
        if (!paylasan.isEmpty() && ust != null && !ust.Silindi && paylasildi(s, ust, k)) {
            for (Store.Klasor f : s.klasorler) {
                if (f.UstID == ust.ID && f.ID != ust.ID && !f.Silindi) {
                    klasorler.add(f);
                }
            }
        } else {
            for (Store.KlasorPaylasimi p : s.klasorPaylasimlari) {
                Store.Klasor f = s.klasor(p.KlasorID);
                Store.Kullanici sahip = f == null ? null : sahibi(s, f);
                if (p.AktifMi && p.KullaniciRef == k.ID && f != null && !f.Silindi && sahip != null
                        && (paylasan.isEmpty() || sahip.KullaniciAdi.equalsIgnoreCase(paylasan))) {
                    klasorler.add(f);
                }
            }
        }
        JsonArray a = new JsonArray();
        for (Store.Klasor f : klasorler) {
            Store.Klasor ustKlasor = s.klasor(f.UstID);
            Store.Kullanici sahip = sahibi(s, f);
            JsonObject j = new JsonObject();
            j.addProperty("HizmetAlinacakSunucuAdresi", s.kurum.SunucuAdresi);
            j.addProperty("ID", f.ID);
            j.addProperty("UstID", f.UstID);
            j.addProperty("KlasorAdi", f.KlasorAdi);
            j.addProperty("UstKlasorAdi", ustKlasor == null ? "" : ustKlasor.KlasorAdi);
            if (sahip != null) {
                JsonObject t = new JsonObject();
                t.addProperty("KullaniciAdi", sahip.KullaniciAdi);
                t.addProperty("KullaniciId", sahip.ID);
                t.addProperty("Ticket", "");
                j.add("clsTicket", t);
            }
            a.add(j);
        }
        JsonObject j = new JsonObject();
        j.add("KlasorSema", a);
        return j;
    }

    /** The owner of a folder's tree (the user of its private root), or its creator. */
    private static Store.Kullanici sahibi(Store s, Store.Klasor f) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.UstID == 0) {
                return s.kullaniciId(x.KaydiOlusturanKullaniciRef);
            }
        }
        return s.kullaniciId(f.KaydiOlusturanKullaniciRef);
    }

    /** The folder or one above it is shared with the user. */
    private static boolean paylasildi(Store s, Store.Klasor f, Store.Kullanici k) {
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            for (Store.KlasorPaylasimi p : s.klasorPaylasimlari) {
                if (p.AktifMi && p.KlasorID == x.ID && p.KullaniciRef == k.ID) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- answers ---------------------------------------------------------------------------------------

    /** A share as the folder lists read it: its flags, ID (the share), KlasorSemaRef (the folder), name, dates. */
    private static JsonObject paylasimJson(Store s, DosyaDeposu.KurumIciPaylasim p, Store.Klasor f) {
        JsonObject j = Cevap.GSON.toJsonTree(p).getAsJsonObject();
        j.remove("kullanicilar");
        j.addProperty("ID", Integer.toString(p.ID));
        j.addProperty("KlasorSemaRef", Integer.toString(f.ID));
        j.addProperty("KlasorAdi", f.KlasorAdi);
        j.addProperty("PaylasimTarihi", Cevap.wcfTarih(p.PaylasimTarihi));
        j.addProperty("Tarih", f.OlusturmaTarihi);
        return j;
    }

    /** The rights a share gives in its folder: the tenant's folder rights with the share's flags; no re-sharing or links. */
    private static JsonObject yetkiler(Store s, DosyaDeposu.KurumIciPaylasim p) throws IllegalAccessException {
        JsonObject j = s.kurum.VarsayilanKlasorYetkileri.deepCopy();
        for (Field alan : DosyaDeposu.KurumIciPaylasim.class.getFields()) {
            if (alan.getType() == boolean.class && j.has(alan.getName())) {
                j.addProperty(alan.getName(), alan.getBoolean(p));
            }
        }
        for (String ad : new String[]{"LinkleDosyaPaylasimi", "LinkleKlasorPaylasimi", "KurumIciDosyaPaylasimi", "KurumIciKlasorPaylasimi"}) {
            j.addProperty(ad, false);
        }
        return j;
    }

    private static JsonObject kullanici(Store s, Store.Kullanici u) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", Integer.toString(u.ID));
        j.addProperty("KullaniciAdi", u.KullaniciAdi);
        j.addProperty("AdiSoyadi", u.AdiSoyadi);
        j.addProperty("EMail", u.EMail);
        j.addProperty("KurumRef", Integer.toString(s.kurum.KurumRef));
        j.addProperty("Resim", u.Resim == null ? "" : u.Resim);
        return j;
    }

    private static JsonObject dosya(DosyaDeposu.Dosya x) {
        DosyaDeposu.Versiyon v = DosyaDeposu.sonVersiyon(x);
        JsonObject j = new JsonObject();
        j.addProperty("ID", Integer.toString(x.ID));
        j.addProperty("DosyaAdi", x.DosyaAdi);
        j.addProperty("DosyaTuru", FilesHandler.uzanti(x.DosyaAdi));
        j.addProperty("Boyut", FilesHandler.boyut(v.GercekBoyut));
        j.addProperty("GercekBoyut", v.GercekBoyut);
        j.addProperty("KlasorRef", Integer.toString(x.KlasorRef));
        j.addProperty("Tarih", Cevap.wcfTarih(v.Tarih));
        j.addProperty("DosyaTempID", BOS_GUID);
        return j;
    }

    /** The fields both link lists share (downloads through a link happen on the web, so none are used). */
    private static JsonObject linkJson(DosyaDeposu.IndirmeLinki x) {
        String sonTarih = Cevap.wcfTarih(tarih(x.SonTarih));
        JsonObject j = new JsonObject();
        j.addProperty("LinkId", x.LinkId);
        j.addProperty("IndirebilmeSayisi", x.IndirmeSiniri);
        j.addProperty("KalanIndirebilmeSayisi", x.IndirmeSiniri);
        j.addProperty("IndirebilmeSuresi", sonTarih);
        j.addProperty("SonIndirmeZamani", sonTarih);
        j.addProperty("LinkOlusturmaTarihi", Cevap.wcfTarih(x.OlusturmaTarihi));
        j.addProperty("Ticket", "");
        return j;
    }

    private static JsonObject klasorLinkJson(Store s, DosyaDeposu.IndirmeLinki x, Store.Klasor f, Store.Kullanici k) {
        Store.Klasor ust = s.klasor(f.UstID);
        JsonObject sema = new JsonObject();
        sema.addProperty("ArsivGruplariRef", f.ArsivGruplariRef == null ? "" : f.ArsivGruplariRef);
        sema.addProperty("ErisimSifresi", f.ErisimSifresi == null ? "" : f.ErisimSifresi.toString());
        sema.addProperty("GrupID", f.GrupID == null ? "" : f.GrupID);
        sema.addProperty("GrupRef", Integer.toString(f.GrupRef));
        sema.addProperty("HizmetAlinacakSunucuAdresi", s.kurum.SunucuAdresi);
        sema.addProperty("ID", Integer.toString(f.ID));
        sema.addProperty("IslemZamani", f.IslemZamani);
        sema.addProperty("KaydiOlusturanKullaniciRef", Integer.toString(f.KaydiOlusturanKullaniciRef));
        sema.addProperty("KlasorAdi", f.KlasorAdi);
        sema.addProperty("MaksimumKota", f.MaksimumKota);
        sema.addProperty("OlusturmaTarihi", f.OlusturmaTarihi);
        sema.addProperty("PaylasildiMi", f.PaylasildiMi);
        sema.addProperty("Silindi", f.Silindi);
        sema.addProperty("UstGrupId", f.UstGrupId == null ? "" : f.UstGrupId);
        sema.addProperty("UstID", Integer.toString(f.UstID));
        sema.addProperty("UstKlasorAdi", ust == null ? "" : ust.KlasorAdi);
        JsonObject j = linkJson(x);
        j.add("KlasorSema", sema);
        j.addProperty("AktifMi", x.AktifMi);
        j.addProperty("AliciMailAdresleri", "");
        j.addProperty("AltKlasorlerdePaylastirilsinMi", x.AltKlasorlerDahilMi);
        j.addProperty("BlokeEdildiMi", s.paylasimDeposu.blokeLinkler.contains(x.LinkId));
        j.addProperty("DosyaMetaDataRef", "");
        j.addProperty("GondericiEMailAdresi", k.EMail);
        j.addProperty("IndirildigindeBeniBilgilendir", false);
        j.addProperty("KullaniciID", Integer.toString(k.ID));
        j.addProperty("Link", x.Link == null ? "" : x.Link);
        j.addProperty("SadeceGorebilsin", false);
        j.addProperty("SfrDenemeSayisi", 0);
        j.addProperty("SfrliMi", x.Sifre != null && !x.Sifre.isEmpty());
        JsonArray guvenlik = new JsonArray();
        JsonElement e = Istek.json(x.EkGuvenlik);
        if (e != null && e.isJsonArray()) {
            for (JsonElement g : e.getAsJsonArray()) {
                JsonObject jg = new JsonObject();
                JsonObject kaynak = g.isJsonObject() ? g.getAsJsonObject() : new JsonObject();
                jg.addProperty("Deger", kaynak.has("Deger") && !kaynak.get("Deger").isJsonNull() ? kaynak.get("Deger").getAsString() : "");
                jg.addProperty("LinklerRef", x.LinkId);
                guvenlik.add(jg);
            }
        }
        j.add("LinklerEkGuvenlikListesi", guvenlik);
        return j;
    }

    /** One page (1-based, start and end inclusive) of a list, with the total. */
    private static JsonObject sayfa(String ad, List<JsonObject> l, String bas, String son) {
        int b = Math.max(1, sayi(bas)), e = sayi(son) <= 0 ? Integer.MAX_VALUE : sayi(son);
        JsonArray a = new JsonArray();
        for (int i = b - 1; i < l.size() && i < e; i++) {
            a.add(l.get(i));
        }
        JsonObject j = new JsonObject();
        j.add(ad, a);
        j.addProperty("ToplamKayitSayisi", l.size());
        return j;
    }

    // ---- small helpers ---------------------------------------------------------------------------------

    /** The share covers the folder for this user: the user is in it and it is the folder or (sub-folders shared) one above. */
    private static boolean kapsar(Store s, DosyaDeposu.KurumIciPaylasim p, Store.Klasor f, Store.Kullanici k) {
        if (!p.kullanicilar.contains(k.ID) && p.PaylasanKullaniciRef != k.ID) {
            return false;
        }
        Set<Integer> gorulen = new HashSet<>();
        for (Store.Klasor x = f; x != null && gorulen.add(x.ID); x = s.klasor(x.UstID)) {
            if (x.ID == p.KlasorID) {
                return true;
            }
            if (!p.AltKlasorlerdePaylasilsinMi) {
                return false;
            }
        }
        return false;
    }

    private static DosyaDeposu.KurumIciPaylasim paylasim(DosyaDeposu d, int id) {
        for (DosyaDeposu.KurumIciPaylasim p : d.kurumIciPaylasimlar) {
            if (p.ID == id) {
                return p;
            }
        }
        return null;
    }

    private static DosyaDeposu.IndirmeLinki link(DosyaDeposu d, String linkId, Store.Kullanici k) {
        for (DosyaDeposu.IndirmeLinki x : d.linkler) {
            if (x.LinkId.equals(linkId.trim()) && x.KullaniciRef == k.ID) {
                return x;
            }
        }
        return null;
    }

    /** A link's expiry as the app sent it, in ms; year 2100 (shown as unlimited) when it can't be read. */
    private static long tarih(String metin) {
        if (metin != null) {
            for (String kalip : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "MM/dd/yyyy HH:mm:ss"}) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat(kalip, Locale.ROOT);
                    f.setLenient(false);
                    return f.parse(metin.trim()).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        return new java.util.GregorianCalendar(2100, 0, 1).getTimeInMillis();
    }

    private static int sayi(String s) {
        return LoginHandler.sayi(s, Integer.MIN_VALUE);
    }
}
