package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Settings area of the tenant service: profile picture, password change, e-mail change with a code,
 * failed logins, usage statistics and quota (the used space counted as the uploads' quota check
 * counts it, TransfersHandler.kullanilanAlan), the user's agreements, the FAQ, and the user groups (LDAP
 * objects) with their members (UyeBilgileri_Fragment, Password_Fragment, HataliGirisFragment,
 * KullanimBilgileriFragment, GetQuotaInfoTask, Hakkinda_Fragment, UserGroupsFragment; the group list
 * also serves the boards' sharing screens). Every call but the FAQ needs a ticket.
 */
public class SettingsHandler implements ServisHandler {

    /** Codes of the app's HataKodlari for the e-mail token calls. */
    private static final int TOKEN_BLOKE = 0, KOD_HATALI = 1, SURE_DOLDU = 4, HATALI_VERI = -507, HATA_OLUSTU = -508, HATA_YOK = -510;
    /** An e-mail code is valid for 10 minutes and blocked after 3 wrong tries. */
    private static final long KOD_SURESI = 10 * 60 * 1000L;
    private static final int EN_FAZLA_DENEME = 3;

    @Override
    public Cevap handle(Istek r, Store s) {
        if (r.tenant && r.servis.equals("SikcaSorulanSorularListesiGetir")) {
            // body: language; asked before login too (login screen, help page), so no ticket
            return Cevap.json(s.sikcaSorulanSorular);
        }
        if (!r.tenant || !isim(r.servis)) {
            return null;
        }
        Store.Oturum o = r.oturum();
        if (o == null) {
            return Cevap.red();
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        switch (r.servis) {
            case "ProfilResmiDegistir":
                // ticket ~ schema params ~ "data:image/jpeg;base64,..." ("" removes the picture)
                k.Resim = r.alan(2);
                return Cevap.metin("true");
            case "SifreDegistir":
                // ticket ~ user name ~ old password ~ new password ~ schema params
                if (k.KullaniciAdi.equalsIgnoreCase(r.alan(1).trim()) && k.Sifre.equals(r.alan(2)) && !r.alan(3).isEmpty()) {
                    k.Sifre = r.alan(3);
                    return Cevap.metin("true");
                }
                return Cevap.metin("false");
            case "EmailTokenGonder":
                return Cevap.json(emailTokenGonder(r, s, k));
            case "EmailTokenGecerliMi":
                return Cevap.json(emailTokenGecerliMi(r, s, k));
            case "HataliGirisListesiGetir":
                return Cevap.json(hataliGirisler(s, k));
            case "DosyaIstatistikleriniGetir":
                return Cevap.json(dosyaIstatistikleri(s, k));
            case "KotaBilgileriGetir":
                return Cevap.json(kota(s.kota(k), TransfersHandler.kullanilanAlan(s, k.ID)));
            case "KullanicininSozlesmeListesiniGetir":
                return Cevap.json(sozlesmeler(s, LoginHandler.sayi(r.alan(3), 7)));
            case "LDAPNesneleriListesiGetir":
                return Cevap.json(ldapNesneleri(r, s, k));
            case "LDAPNesneleriKaydet":
                return Cevap.json(LoginHandler.boolSonuc(grupKaydet(r, s, k), "", null));
            case "LdapNesneleriGuncelle":
                return Cevap.json(LoginHandler.boolSonuc(grupGuncelle(r, s, k), "", null));
            case "LdapNesneleriSil":
                return Cevap.json(LoginHandler.boolSonuc(grupSil(r, s, k), "", null));
            case "LdapNesneleriKullanicilariGetir":
                return Cevap.json(grubunKullanicilari(s, r.paramAlan("LDAPNesneleriRef")));
            case "LdapNesneleriKullanicilariKaydet":
                return Cevap.json(LoginHandler.boolSonuc(grubaKullaniciEkle(r, s, k), "", null));
            case "LdapNesneleriKullanicilariSil":
                return Cevap.json(LoginHandler.boolSonuc(gruptanKullaniciSil(r, s, k), "", null));
            default:
                return null;
        }
    }

    private static boolean isim(String servis) {
        switch (servis) {
            case "ProfilResmiDegistir":
            case "SifreDegistir":
            case "EmailTokenGonder":
            case "EmailTokenGecerliMi":
            case "HataliGirisListesiGetir":
            case "DosyaIstatistikleriniGetir":
            case "KotaBilgileriGetir":
            case "KullanicininSozlesmeListesiniGetir":
            case "LDAPNesneleriListesiGetir":
            case "LDAPNesneleriKaydet":
            case "LdapNesneleriGuncelle":
            case "LdapNesneleriSil":
            case "LdapNesneleriKullanicilariGetir":
            case "LdapNesneleriKullanicilariKaydet":
            case "LdapNesneleriKullanicilariSil":
                return true;
            default:
                return false;
        }
    }

    // ---- e-mail change ------------------------------------------------------------------------

    /** Sends a code to the new address ("mail" kept in gonderilenEpostalar); answers the token Guid. */
    private static JsonObject emailTokenGonder(Istek r, Store s, Store.Kullanici k) {
        String adres = r.paramAlan("YeniEmailAdresi").trim();
        JsonObject j = new JsonObject();
        if (!adres.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            j.addProperty("Guid", "");
            j.addProperty("Hata", "Geçersiz e-posta adresi.");
            j.addProperty("HataKodu", HATALI_VERI);
            return j;
        }
        Ayarlar.EpostaTokeni t = new Ayarlar.EpostaTokeni();
        t.Guid = UUID.randomUUID().toString();
        t.KullaniciId = k.ID;
        t.YeniEmailAdresi = adres;
        t.Kod = Store.yeniKod();
        t.Zaman = System.currentTimeMillis();
        s.epostaTokenleri.add(t);
        Store.Eposta e = new Store.Eposta();
        e.Alici = adres;
        e.Konu = "E-posta doğrulama kodu";
        e.Icerik = t.Kod;
        e.Zaman = t.Zaman;
        s.gonderilenEpostalar.add(e);
        j.addProperty("Guid", t.Guid);
        j.addProperty("Hata", "");
        j.addProperty("HataKodu", HATA_YOK);
        return j;
    }

    /** Checks the code of a token: right code -> the user's e-mail is the new address. */
    private static JsonObject emailTokenGecerliMi(Istek r, Store s, Store.Kullanici k) {
        Ayarlar.EpostaTokeni t = null;
        for (Ayarlar.EpostaTokeni x : s.epostaTokenleri) {
            if (x.Guid.equals(r.paramAlan("Token")) && x.KullaniciId == k.ID) {
                t = x;
            }
        }
        int kod;
        if (t == null) {
            kod = HATA_OLUSTU;
        } else if (t.HataliDeneme >= EN_FAZLA_DENEME) {
            kod = TOKEN_BLOKE;
        } else if (System.currentTimeMillis() - t.Zaman > KOD_SURESI) {
            kod = SURE_DOLDU;
        } else if (!t.Kod.equals(r.paramAlan("GonderilenKod").trim())) {
            t.HataliDeneme++;
            kod = t.HataliDeneme >= EN_FAZLA_DENEME ? TOKEN_BLOKE : KOD_HATALI;
        } else {
            k.EMail = t.YeniEmailAdresi;
            s.epostaTokenleri.remove(t);
            kod = HATA_YOK;
        }
        JsonObject j = LoginHandler.boolSonuc(kod == HATA_YOK, "", null);
        j.addProperty("HataKodu", kod);
        return j;
    }

    // ---- failed logins, usage, quota, agreements ----------------------------------------------

    /** The user's failed logins, newest first (login answers -1, -506, -514). */
    private static JsonArray hataliGirisler(Store s, Store.Kullanici k) {
        List<Store.GirisKaydi> l = new ArrayList<>();
        for (Store.GirisKaydi g : s.girisKayitlari) {
            if (g.KullaniciId == k.ID && !g.BasariliMi && (g.Sonuc == -1 || g.Sonuc == -506 || g.Sonuc == -514)) {
                l.add(g);
            }
        }
        l.sort(Comparator.comparingLong((Store.GirisKaydi g) -> g.Zaman).reversed());
        JsonArray a = new JsonArray();
        for (Store.GirisKaydi g : l) {
            JsonObject j = new JsonObject();
            // every login to this server comes from the Android app (ClientTipi "Android")
            j.addProperty("ClientTuru", "Android");
            j.addProperty("Tip", g.Sonuc == -1 ? "Hatalı şifre" : g.Sonuc == -506 ? "Hatalı SMS kodu" : "Hatalı doğrulama kodu");
            j.addProperty("Tarih", Cevap.wcfTarih(g.Zaman));
            j.addProperty("GosterildiMi", true);
            a.add(j);
        }
        return a;
    }

    /** File kinds of the usage chart: DosyaTuru number, label, extensions (the rest is "Diğer"). */
    private static final String[][] TURLER = {
            {"1", "Resim", "jpg jpeg png gif bmp heic tif tiff webp psd"},
            {"2", "Video", "mp4 mov avi 3gp mpg mpeg mpe mkv wmv"},
            {"3", "Ses", "mp3 m4a wav aac ogg flac amr"},
            {"4", "Belge", "pdf doc docx xls xlsx ppt pptx txt rtf odt csv vcf"},
    };

    /** The user's files (not deleted, with content) in the files area's store. */
    private static List<DosyaDeposu.Dosya> dosyalari(Store s, Store.Kullanici k) {
        List<DosyaDeposu.Dosya> l = new ArrayList<>();
        for (DosyaDeposu.Dosya d : s.dosyaDeposu.dosyalar) {
            if (d.KaydiOlusturanKullaniciRef == k.ID && !d.Silindi && DosyaDeposu.sonVersiyon(d) != null) {
                l.add(d);
            }
        }
        return l;
    }

    /** How many of the user's files there are of each kind (kinds with none left out). */
    private static JsonArray dosyaIstatistikleri(Store s, Store.Kullanici k) {
        int[] sayilar = new int[TURLER.length + 1];
        for (DosyaDeposu.Dosya d : dosyalari(s, k)) {
            String ad = d.DosyaAdi.toLowerCase(Locale.ROOT);
            String uzanti = ad.contains(".") ? ad.substring(ad.lastIndexOf('.') + 1) : "";
            int tur = TURLER.length;
            for (int i = 0; i < TURLER.length; i++) {
                if (!uzanti.isEmpty() && (" " + TURLER[i][2] + " ").contains(" " + uzanti + " ")) {
                    tur = i;
                }
            }
            sayilar[tur]++;
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < sayilar.length; i++) {
            if (sayilar[i] > 0) {
                JsonObject j = new JsonObject();
                j.addProperty("DosyaTuru", i < TURLER.length ? Integer.parseInt(TURLER[i][0]) : 5);
                j.addProperty("Sayisi", sayilar[i]);
                j.addProperty("Aciklama", i < TURLER.length ? TURLER[i][1] : "Diğer");
                a.add(j);
            }
        }
        return a;
    }

    /** Kota as the app reads it: used share in whole percent, sizes in bytes and as text. */
    private static JsonObject kota(long toplam, long kullanilan) {
        JsonObject j = new JsonObject();
        j.addProperty("ToplamKota", toplam);
        j.addProperty("KullanilanKota", kullanilan);
        j.addProperty("BosKota", toplam - kullanilan);
        j.addProperty("Yuzde", toplam <= 0 ? 0 : (int) (kullanilan * 100 / toplam));
        j.addProperty("ToplamKotaAciklama", boyut(toplam));
        j.addProperty("KullanilanKotaAciklama", boyut(kullanilan));
        j.addProperty("BosKotaAciklama", boyut(toplam - kullanilan));
        return j;
    }

    private static String boyut(long b) {
        String[] birim = {"B", "KB", "MB", "GB", "TB"};
        double d = b;
        int i = 0;
        while (d >= 1024 && i < birim.length - 1) {
            d /= 1024;
            i++;
        }
        return (d == Math.floor(d) ? String.format(Locale.ROOT, "%.0f", d) : String.format(new Locale("tr", "TR"), "%.2f", d)) + " " + birim[i];
    }

    /** The tenant's published agreements of the asked type (7 = user agreement, Turkish). */
    private static List<Store.Logo> sozlesmeler(Store s, int tur) {
        List<Store.Logo> l = new ArrayList<>();
        for (Store.Logo g : s.logolar) {
            if (g.Tur == tur && g.YayinlansinMi) {
                l.add(g);
            }
        }
        l.sort(Comparator.comparingInt(g -> g.SiraNo));
        return l;
    }

    // ---- user groups --------------------------------------------------------------------------

    /** Objects of the asked type; a user's own groups (type 3) only for that user. */
    private static List<Ayarlar.LdapNesnesi> ldapNesneleri(Istek r, Store s, Store.Kullanici k) {
        String tip = r.paramAlan("LDAPNesneTip");
        List<Ayarlar.LdapNesnesi> l = new ArrayList<>();
        for (Ayarlar.LdapNesnesi n : s.ldapNesneleri) {
            if (n.LDAPNesneTip.equals(tip) && (!tip.equals("3") || n.KullaniciRef.equals(Integer.toString(k.ID)))) {
                l.add(n);
            }
        }
        return l;
    }

    private static Ayarlar.LdapNesnesi grup(Store s, String id) {
        for (Ayarlar.LdapNesnesi n : s.ldapNesneleri) {
            if (n.ID.equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** The user's own group with this ID (only the owner may change it), or null. */
    private static Ayarlar.LdapNesnesi kendiGrubu(Store s, String id, Store.Kullanici k) {
        Ayarlar.LdapNesnesi n = grup(s, id);
        return n != null && n.KullaniciRef.equals(Integer.toString(k.ID)) ? n : null;
    }

    private static boolean grupKaydet(Istek r, Store s, Store.Kullanici k) {
        JsonObject g = r.paramNesne().getAsJsonObject("LDAPNesneleri");
        String id = metin(g, "ID");
        String adi = metin(g, "Adi").trim();
        if (adi.isEmpty() || id.isEmpty() || grup(s, id) != null) {
            return false;
        }
        Ayarlar.LdapNesnesi n = new Ayarlar.LdapNesnesi();
        n.ID = id;
        n.Adi = adi;
        n.KullaniciRef = Integer.toString(k.ID);
        n.KurumRef = s.kurum.KurumRef;
        n.LDAPNesneTip = "3";
        n.OtomatikSenkronizeOlacakMi = false;
        n.Tarih = Cevap.wcfTarih(System.currentTimeMillis());
        s.ldapNesneleri.add(n);
        return true;
    }

    private static boolean grupGuncelle(Istek r, Store s, Store.Kullanici k) {
        JsonObject g = r.paramNesne().getAsJsonObject("LDAPNesneleri");
        Ayarlar.LdapNesnesi n = kendiGrubu(s, metin(g, "ID"), k);
        String adi = metin(g, "Adi").trim();
        if (n == null || adi.isEmpty()) {
            return false;
        }
        n.Adi = adi;
        return true;
    }

    private static boolean grupSil(Istek r, Store s, Store.Kullanici k) {
        Ayarlar.LdapNesnesi n = kendiGrubu(s, r.paramAlan("ID"), k);
        if (n == null) {
            return false;
        }
        s.ldapNesneleri.remove(n);
        s.ldapNesneleriKullanicilari.removeIf(u -> u.LDAPNesneleriRef.equals(n.ID));
        return true;
    }

    /** Members with their user summary (KullaniciOzet). */
    private static JsonArray grubunKullanicilari(Store s, String grupId) {
        JsonArray a = new JsonArray();
        for (Ayarlar.LdapNesnesiKullanicisi u : s.ldapNesneleriKullanicilari) {
            Store.Kullanici k = s.kullaniciId(LoginHandler.sayi(u.KullaniciRef, 0));
            if (!u.LDAPNesneleriRef.equals(grupId) || k == null) {
                continue;
            }
            JsonObject ozet = new JsonObject();
            ozet.addProperty("ID", Integer.toString(k.ID));
            ozet.addProperty("KullaniciId", Integer.toString(k.ID));
            ozet.addProperty("KullaniciAdi", k.KullaniciAdi);
            ozet.addProperty("AdiSoyadi", k.AdiSoyadi);
            ozet.addProperty("Resim", k.Resim);
            ozet.addProperty("Durum", "Aktif");
            JsonObject j = new JsonObject();
            j.addProperty("ID", u.ID);
            j.addProperty("KullaniciRef", u.KullaniciRef);
            j.addProperty("LDAPNesneleriRef", u.LDAPNesneleriRef);
            j.add("KullaniciOzet", ozet);
            a.add(j);
        }
        return a;
    }

    private static boolean grubaKullaniciEkle(Istek r, Store s, Store.Kullanici k) {
        JsonObject g = r.paramNesne().getAsJsonObject("LDAPNesneleriKullanicilari");
        String grupId = metin(g, "LDAPNesneleriRef");
        String kullaniciRef = metin(g, "KullaniciRef").trim();
        if (kendiGrubu(s, grupId, k) == null || s.kullaniciId(LoginHandler.sayi(kullaniciRef, 0)) == null) {
            return false;
        }
        for (Ayarlar.LdapNesnesiKullanicisi u : s.ldapNesneleriKullanicilari) {
            if (u.LDAPNesneleriRef.equals(grupId) && u.KullaniciRef.equals(kullaniciRef)) {
                return false;
            }
        }
        Ayarlar.LdapNesnesiKullanicisi u = new Ayarlar.LdapNesnesiKullanicisi();
        u.ID = metin(g, "ID").isEmpty() ? UUID.randomUUID().toString() : metin(g, "ID");
        u.KullaniciRef = kullaniciRef;
        u.LDAPNesneleriRef = grupId;
        s.ldapNesneleriKullanicilari.add(u);
        return true;
    }

    private static boolean gruptanKullaniciSil(Istek r, Store s, Store.Kullanici k) {
        Iterator<Ayarlar.LdapNesnesiKullanicisi> it = s.ldapNesneleriKullanicilari.iterator();
        while (it.hasNext()) {
            Ayarlar.LdapNesnesiKullanicisi u = it.next();
            if (u.ID.equals(r.paramAlan("ID")) && kendiGrubu(s, u.LDAPNesneleriRef, k) != null) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static String metin(JsonObject j, String ad) {
        return j == null || !j.has(ad) || j.get(ad).isJsonNull() ? "" : j.get(ad).getAsString();
    }
}
