package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Login area: DASMain (version/tenant info, intro slides, routing) and the tenant's login, user,
 * session and private-folder calls (Giris_Sayfasi, VersiyonKontrol, KullaniciAdiSfrDogruMuParamTask,
 * SMSVerificationDialog, AuthenticateDialog, UyeBilgileri_Fragment, LockPassword_Fragment).
 */
public class LoginHandler implements ServisHandler {

    @Override
    public Cevap handle(Istek r, Store s) {
        if (r.dasMain) {
            switch (r.servis) {
                case "DASMainKurumBilgileriOzetGetir":
                    return uygulamaTuruDogruMu(r.alan(0), s) ? Cevap.json(kurumOzeti(s)) : Cevap.metin("");
                case "LogolarListesiGetirDisaridan":
                    return uygulamaTuruDogruMu(r.alan(0), s) ? Cevap.json(logolar(s, r.alan(1))) : Cevap.metin("");
                case "LogolarTekKayitGetirDisaridan":
                    return uygulamaTuruDogruMu(r.alan(0), s) ? logo(s, r.alan(1)) : Cevap.metin("");
                case "LogolarTekKayitGetirIDIle":
                    return logo(s, r.alan(0));
                case "KullanicininHizmetAlacagiServerAdresiniGetir":
                    return Cevap.json(hizmetAdresi(s, r.govde));
                default:
                    return null;
            }
        }
        if (!r.tenant) {
            return null;
        }
        switch (r.servis) {
            case "KullaniciAdiSfrDogruMuParam":
                return Cevap.json(girisYap(r, s));
            case "MedyaShowKuruluServisAdresiGetir":
                return Cevap.json(boolSonuc(true, "", s.kurum.MedyaShowKuruluServisAdresi));
            case "SifreHatirlatSonucBool":
                return Cevap.json(sifreHatirlat(r, s));
            default:
                break;
        }
        Store.Oturum o = r.oturum();
        if (o == null) {
            return isim(r.servis) ? Cevap.red() : null;
        }
        Store.Kullanici k = s.kullaniciId(o.KullaniciId);
        switch (r.servis) {
            case "KullaniciBilgileriGetir": {
                Store.Kullanici istenen = s.kullaniciId(sayi(r.alan(1), k.ID));
                return Cevap.json(kullaniciBilgileri(s, istenen != null ? istenen : k, o));
            }
            case "OzelKlasoruGetir": {
                Store.Klasor f = s.ozelKlasor(sayi(r.alan(1), k.ID));
                return f == null ? Cevap.metin("") : Cevap.json(f);
            }
            case "KullaniciyaPaylasilanOzelKlasorVarMi":
                return Cevap.metin(Boolean.toString(paylasilanOzelKlasorVarMi(s, k)));
            case "KullanicininSonBasariliGirisKaydiniGetir":
                return Cevap.json(new JsonPrimitive(oncekiGiris(s, o)));
            case "DASServerZamaniGetir":
                return Cevap.json(new JsonPrimitive(Cevap.wcfTarih(System.currentTimeMillis())));
            case "EkGuvenlikLoguOlustur": {
                Store.GuvenlikLogu l = new Store.GuvenlikLogu();
                l.KullaniciId = k.ID;
                l.EkGunvelikLogTipi = r.paramAlan("EkGunvelikLogTipi");
                l.Zaman = System.currentTimeMillis();
                s.guvenlikLoglari.add(l);
                return Cevap.metin("true");
            }
            default:
                return null;
        }
    }

    /** Ticket-checked services of this handler (refused without a ticket). */
    private static boolean isim(String servis) {
        switch (servis) {
            case "KullaniciBilgileriGetir":
            case "OzelKlasoruGetir":
            case "KullaniciyaPaylasilanOzelKlasorVarMi":
            case "KullanicininSonBasariliGirisKaydiniGetir":
            case "DASServerZamaniGetir":
            case "EkGuvenlikLoguOlustur":
                return true;
            default:
                return false;
        }
    }

    // ---- DASMain -------------------------------------------------------------------------------

    private static boolean uygulamaTuruDogruMu(String sifreli, Store s) {
        String tur = DasSifre.decryptToBase64(sifreli);
        if (tur != null && tur.equals(s.kurum.UygulamaTuru)) {
            return true;
        }
        System.err.println("das-server: unknown app type " + (tur == null ? "(does not decrypt: " + sifreli.trim() + ")" : "'" + tur + "'")
                + ", the tenant's UygulamaTuru is '" + s.kurum.UygulamaTuru + "'");
        return false;
    }

    private static JsonObject kurumOzeti(Store s) {
        JsonObject j = kurumBilgileri(s);
        j.add("CihazVersiyonlari", s.kurum.CihazVersiyonlari.deepCopy());
        j.addProperty("YeniKullaniciTanimlacakSunucuAdresi", s.kurum.SunucuAdresi);
        return j;
    }

    private static JsonObject kurumBilgileri(Store s) {
        JsonObject j = s.kurum.DASMainKurumBilgileri.deepCopy();
        j.addProperty("ID", s.kurum.ID);
        j.addProperty("KurumAdi", s.kurum.KurumAdi);
        return j;
    }

    private static List<Store.Logo> logolar(Store s, String turAdi) {
        List<Store.Logo> l = new ArrayList<>();
        for (Store.Logo g : s.logolar) {
            if (g.TurAdi.equals(turAdi)) {
                l.add(g);
            }
        }
        l.sort(Comparator.comparingInt(g -> g.SiraNo));
        return l;
    }

    private static Cevap logo(Store s, String id) {
        for (Store.Logo g : s.logolar) {
            if (Integer.toString(g.ID).equals(id.trim())) {
                return Cevap.json(g);
            }
        }
        return Cevap.metin("");
    }

    /** The tenant server's host for a known user name (or e-mail), else "" (app: account not found). */
    private static String hizmetAdresi(Store s, String kullaniciAdi) {
        for (Store.Kullanici k : s.kullanicilar) {
            if (k.KullaniciAdi.equalsIgnoreCase(kullaniciAdi.trim()) || k.EMail.equalsIgnoreCase(kullaniciAdi.trim())) {
                return s.kurum.SunucuAdresi;
            }
        }
        return "";
    }

    // ---- tenant: login -------------------------------------------------------------------------

    /**
     * Checks user name and password and, for users with SMS or authenticator verification, the code
     * (DogrulamaKodu). Answers the ticket JSON that Ticket.setWholeTicket reads: KullaniciId > 0 with
     * a ticket, or a LoginHataKodlari code (-1 wrong credentials, -501 SMS code sent, -506 wrong SMS
     * code, -515 authenticator code wanted, -514 wrong authenticator code).
     */
    private static JsonObject girisYap(Istek r, Store s) {
        String ad = r.paramAlan("KullaniciAdi");
        String kod = r.paramAlan("DogrulamaKodu").trim();
        Store.Kullanici k = s.kullaniciAdi(ad);
        int sonuc;
        if (k == null || !k.Sifre.equals(r.paramAlan("Sfr"))) {
            sonuc = -1;
        } else if (k.SmsDogrulama && kod.isEmpty()) {
            k.bekleyenSmsKodu = Store.yeniKod();
            Store.Sms sms = new Store.Sms();
            sms.KullaniciAdi = k.KullaniciAdi;
            sms.Telefon = k.Telefon;
            sms.Kod = k.bekleyenSmsKodu;
            sms.Zaman = System.currentTimeMillis();
            s.gonderilenSmsler.add(sms);
            sonuc = -501;
        } else if (k.SmsDogrulama && !kod.equals(k.bekleyenSmsKodu)) {
            sonuc = -506;
        } else if (k.AuthenticatorDogrulama && kod.isEmpty()) {
            k.authenticatorKodu = Store.yeniKod();
            sonuc = -515;
        } else if (k.AuthenticatorDogrulama && !kod.equals(k.authenticatorKodu)) {
            sonuc = -514;
        } else {
            k.bekleyenSmsKodu = null;
            k.authenticatorKodu = null;
            sonuc = k.ID;
        }
        Store.GirisKaydi g = new Store.GirisKaydi();
        g.KullaniciId = k == null ? 0 : k.ID;
        g.Zaman = System.currentTimeMillis();
        g.BasariliMi = sonuc > 0;
        g.Sonuc = sonuc;
        g.ClientID = r.paramAlan("ClientID");
        s.girisKayitlari.add(g);

        JsonObject j = new JsonObject();
        j.addProperty("KullaniciAdi", k == null ? ad : k.KullaniciAdi);
        j.addProperty("KullaniciId", Integer.toString(sonuc));
        String ticket = "";
        if (sonuc > 0) {
            Store.Oturum o = new Store.Oturum();
            o.Ticket = ticket = UUID.randomUUID().toString();
            o.KullaniciId = k.ID;
            o.KullaniciAdi = k.KullaniciAdi;
            o.Zaman = g.Zaman;
            s.oturumlar.put(o.Ticket, o);
        }
        j.addProperty("Ticket", ticket);
        return j;
    }

    private static JsonObject sifreHatirlat(Istek r, Store s) {
        String eposta = r.alan(r.alanlar.length - 1).trim();
        for (int i = 0; i < r.alanlar.length - 1; i++) {
            Store.Kullanici k = s.kullaniciAdi(r.alanlar[i]);
            if (k != null && !eposta.isEmpty() && k.EMail.equalsIgnoreCase(eposta)) {
                Store.Eposta e = new Store.Eposta();
                e.Alici = k.EMail;
                e.Konu = "Şifre sıfırlama";
                e.Icerik = "https://" + s.kurum.SunucuAdresi + "/sifreyenileme/" + s.ozelTicketOlustur(k.KullaniciAdi, false);
                e.Zaman = System.currentTimeMillis();
                s.gonderilenEpostalar.add(e);
                return boolSonuc(true, "Şifre sıfırlama bağlantısı e-posta adresinize gönderildi.", null);
            }
        }
        return boolSonuc(false, "Kullanıcı adı veya e-posta adresi hatalı.", null);
    }

    // ---- tenant: user and session --------------------------------------------------------------

    private static JsonObject kullaniciBilgileri(Store s, Store.Kullanici k, Store.Oturum o) {
        JsonObject yetki = s.kurum.VarsayilanKullaniciYetkileri.deepCopy();
        for (Map.Entry<String, JsonElement> e : k.KullaniciYetkileri.entrySet()) {
            yetki.add(e.getKey(), e.getValue());
        }
        yetki.addProperty("KullaniciAdi", k.KullaniciAdi);
        yetki.addProperty("KullaniciID", k.ID);
        Store.Klasor kok = s.ozelKlasor(k.ID);

        JsonObject j = new JsonObject();
        j.addProperty("ID", Integer.toString(k.ID));
        j.addProperty("KullaniciId", Integer.toString(k.ID));
        j.addProperty("KullaniciAdi", k.KullaniciAdi);
        j.addProperty("AdiSoyadi", k.AdiSoyadi);
        j.addProperty("Unvani", k.Unvani);
        j.addProperty("EMail", k.EMail);
        j.addProperty("Telefon", k.Telefon);
        j.addProperty("Adres", k.Adres);
        j.addProperty("Tip", k.Tip);
        j.addProperty("Resim", k.Resim);
        j.addProperty("HesapDondurulduMu", k.HesapDondurulduMu);
        j.addProperty("SifreDegistirildiMi", k.SifreDegistirildiMi);
        j.addProperty("ErisimZamani", Cevap.wcfTarih(k.ID == o.KullaniciId ? o.Zaman : System.currentTimeMillis()));
        j.addProperty("TanimlamaTarihi", Cevap.wcfTarih(k.TanimlamaZamani));
        j.addProperty("KurumRef", s.kurum.KurumRef);
        j.addProperty("KurumId", s.kurum.ID);
        j.addProperty("AktifDil", 0);
        j.addProperty("GrupOlusturabilme", yetki.has("GrupOlusturabilme") && yetki.get("GrupOlusturabilme").getAsBoolean());
        j.addProperty("RootGrupID", kok == null ? "" : kok.GrupID);
        j.add("KullaniciYetkileri", yetki);
        j.add("AltKurumBilgileri", s.kurum.AltKurumBilgileri.deepCopy());
        j.add("DASMainKurumBilgileri", kurumBilgileri(s));
        JsonArray moduller = new JsonArray();
        for (JsonObject m : k.KullaniciyaKisitlananModuller) {
            moduller.add(m.deepCopy());
        }
        j.add("KullaniciyaKisitlananModuller", moduller);
        return j;
    }

    /** True when a folder is actively shared with this user. */
    private static boolean paylasilanOzelKlasorVarMi(Store s, Store.Kullanici k) {
        for (Store.KlasorPaylasimi p : s.klasorPaylasimlari) {
            Store.Klasor f = s.klasor(p.KlasorID);
            if (p.AktifMi && p.KullaniciRef == k.ID && f != null && !f.Silindi) {
                return true;
            }
        }
        return false;
    }

    /** The user's successful login before this session, or WCF's empty date (year 0001). */
    private static String oncekiGiris(Store s, Store.Oturum o) {
        long onceki = Long.MIN_VALUE;
        for (Store.GirisKaydi g : s.girisKayitlari) {
            if (g.BasariliMi && g.KullaniciId == o.KullaniciId && g.Zaman < o.Zaman && g.Zaman > onceki) {
                onceki = g.Zaman;
            }
        }
        return onceki == Long.MIN_VALUE ? Cevap.wcfBosTarih() : Cevap.wcfTarih(onceki);
    }

    // ---- helpers -------------------------------------------------------------------------------

    static JsonObject boolSonuc(boolean sonuc, String mesaj, String data) {
        JsonObject j = new JsonObject();
        j.addProperty("HataKodu", 0);
        j.addProperty("Mesaj", mesaj);
        j.addProperty("Sonuc", sonuc);
        j.addProperty("Data", data);
        return j;
    }

    static int sayi(String s, int varsayilan) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return varsayilan;
        }
    }
}
