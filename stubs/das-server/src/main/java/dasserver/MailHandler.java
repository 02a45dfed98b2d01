package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Mail area (DivvyMail): DASMain's mail server presets, and on the tenant service the user's mail
 * accounts (verify, save, edit, delete, active/passive), the folders and mails of an account's
 * mailbox (pages with search, content, flag, seen, delete, move), sending, and saving an attachment
 * into a cloud folder (DosyaDeposu). Mailboxes are Store.mailDeposu's: an account logs in when its
 * servers, ports and SSL flags are those of a preset and its address and password are a tenant
 * user's e-mail and password (user name: the address, its local part or the user's name).
 * Field numbers are positions in the '~'-joined body (0 = ticket); answers with Sonuc are
 * LoginHandler.boolSonuc.
 */
public class MailHandler implements ServisHandler {

    private static final Set<String> SERVISLER = new HashSet<>(Arrays.asList(
            "MailHesaplariGetir", "MailGirisTest", "MailHesabiKaydet", "MailHesabiGuncelle", "MailHesabiSil",
            "MailHesabiAktfilestirPasiflestir", "MailKlasorBilgileriGetir", "GetirMailOzetBilgileri", "GetirMailIcerigi",
            "BayrakliBilgisiDuzenle", "GorulduBilgisiDuzenle", "MailSil", "MailKlasoruneTasi", "MailGonder",
            "MailEkiDosyayiBulutaKaydet"));

    private static final String GIRIS_HATASI = "Mail sunucusuna giriş yapılamadı.";

    @Override
    public Cevap handle(Istek r, Store s) throws Exception {
        MailDeposu d = s.mailDeposu;
        if (r.dasMain && r.servis.equals("MailSunucuBilgileriListesiGetir")) {
            // KurumRef ~ language (no ticket): the tenant's presets
            JsonArray a = new JsonArray();
            for (MailDeposu.Sunucu x : d.sunucular) {
                JsonObject j = Cevap.GSON.toJsonTree(x).getAsJsonObject();
                j.addProperty("KurumRef", s.kurum.ID);
                a.add(j);
            }
            return Cevap.json(a);
        }
        if (!r.tenant || !SERVISLER.contains(r.servis)) {
            return null;
        }
        Store.Kullanici k = r.kullanici();
        if (k == null) {
            return Cevap.red();
        }
        switch (r.servis) {
            case "MailHesaplariGetir": {
                // ticket ~ user id ~ language: the caller's accounts, passive ones too (without the password)
                JsonArray a = new JsonArray();
                for (MailDeposu.Hesap h : d.hesaplar) {
                    if (h.KullaniciID == k.ID) {
                        JsonObject j = Cevap.GSON.toJsonTree(h).getAsJsonObject();
                        j.remove("Sfr");
                        a.add(j);
                    }
                }
                return Cevap.json(a);
            }
            case "MailGirisTest":
                // ticket ~ account JSON ~ language
                return sonuc(girisYapar(s, hesap(r)), GIRIS_HATASI);
            case "MailHesabiKaydet": {
                // ticket ~ account JSON ~ language: a new account after a login test
                MailDeposu.Hesap h = hesap(r);
                if (!girisYapar(s, h)) {
                    return sonuc(false, GIRIS_HATASI);
                }
                for (MailDeposu.Hesap x : d.hesaplar) {
                    if (x.KullaniciID == k.ID && x.MailAdresi.equalsIgnoreCase(h.MailAdresi.trim())) {
                        return sonuc(false, "Bu mail hesabı zaten ekli.");
                    }
                }
                h.ID = UUID.randomUUID().toString();
                kaydet(d, h, k);
                d.hesaplar.add(h);
                return sonuc(true, "");
            }
            case "MailHesabiGuncelle": {
                // ticket ~ account JSON (with the account's ID) ~ language
                MailDeposu.Hesap h = hesap(r);
                MailDeposu.Hesap eski = h == null ? null : kendi(d, h.ID, k);
                if (eski == null || !girisYapar(s, h)) {
                    return sonuc(false, GIRIS_HATASI);
                }
                kaydet(d, h, k);
                d.hesaplar.set(d.hesaplar.indexOf(eski), h);
                return sonuc(true, "");
            }
            case "MailHesabiSil": {
                // ticket ~ account id ~ language (the mailbox stays on the mail server)
                MailDeposu.Hesap h = kendi(d, r.alan(1), k);
                return sonuc(h != null && d.hesaplar.remove(h), "");
            }
            case "MailHesabiAktfilestirPasiflestir": {
                // ?param={ID, MailHesabiAktifPasif ("1" active, "Pasif"), Ticket, Dil}
                MailDeposu.Hesap h = kendi(d, r.paramAlan("ID"), k);
                if (h != null) {
                    String durum = r.paramAlan("MailHesabiAktifPasif");
                    h.AktifMi = durum.equals("1") || durum.equals("Aktif");
                }
                return sonuc(h != null, "");
            }
            case "MailKlasorBilgileriGetir": {
                // ticket ~ account id ~ with counts (true/false) ~ language
                MailDeposu.PostaKutusu p = kutu(s, r.alan(1), k);
                boolean sayilar = Boolean.parseBoolean(r.alan(2));
                JsonArray a = new JsonArray();
                for (MailDeposu.Klasor f : p == null ? new ArrayList<MailDeposu.Klasor>() : p.klasorler) {
                    List<MailDeposu.Mail> l = mailleri(p, f.KlasorTamAdi, "");
                    JsonObject j = new JsonObject();
                    j.addProperty("AltKasorVar", false);
                    j.addProperty("GoruntulenmemisMailSayisi", sayilar ? okunmamis(l) : 0);
                    j.addProperty("KlasorAdi", f.KlasorAdi);
                    j.addProperty("KlasorTamAdi", f.KlasorTamAdi);
                    j.addProperty("ToplamMailSayisi", sayilar ? l.size() : 0);
                    j.add("UstKlasorAdi", null);
                    j.add("UstKlasorTamAdi", null);
                    j.addProperty("UstKlasorVar", false);
                    j.addProperty("MailOrtakKlasorTipi", f.MailOrtakKlasorTipi);
                    a.add(j);
                }
                JsonObject j = new JsonObject();
                j.add("MailKlasorBilgiler", a);
                return Cevap.json(j);
            }
            case "GetirMailOzetBilgileri": {
                // ticket ~ account id ~ folder ~ search text ~ first row ~ last row ~ language: newest first
                MailDeposu.PostaKutusu p = kutu(s, r.alan(1), k);
                List<MailDeposu.Mail> l = p == null ? new ArrayList<>() : mailleri(p, r.alan(2), r.alan(3));
                int bas = Math.max(1, LoginHandler.sayi(r.alan(4), 1));
                int bit = Math.min(l.size(), LoginHandler.sayi(r.alan(5), 50));
                JsonArray a = new JsonArray();
                for (int i = bas - 1; i < bit; i++) {
                    a.add(ozet(l.get(i)));
                }
                JsonObject j = new JsonObject();
                j.add("MailOzetBilgileriList", a);
                j.addProperty("ToplamKayitSayisi", l.size());
                j.addProperty("GoruntulenmemisMailSayisi", p == null ? 0 : okunmamis(mailleri(p, r.alan(2), "")));
                return Cevap.json(j);
            }
            case "GetirMailIcerigi": {
                // ticket ~ account id ~ folder ~ mail id ~ language: the mail, now seen
                MailDeposu.PostaKutusu p = kutu(s, r.alan(1), k);
                MailDeposu.Mail m = p == null ? null : MailDeposu.mail(p, r.alan(2), r.alan(3));
                if (m == null) {
                    return Cevap.metin("");
                }
                m.Goruldu = true;
                JsonObject j = new JsonObject();
                j.add("MailIcerik", icerik(p, m));
                return Cevap.json(j);
            }
            case "BayrakliBilgisiDuzenle":
            case "GorulduBilgisiDuzenle": {
                // ticket ~ account id ~ folder ~ [mail ids] ~ true/false ~ language
                List<MailDeposu.Mail> l = secilenler(kutu(s, r.alan(1), k), r.alan(2), r.alan(3));
                boolean deger = Boolean.parseBoolean(r.alan(4));
                for (MailDeposu.Mail m : l) {
                    if (r.servis.equals("BayrakliBilgisiDuzenle")) {
                        m.Bayrakli = deger;
                    } else {
                        m.Goruldu = deger;
                    }
                }
                return sonuc(!l.isEmpty(), "");
            }
            case "MailSil": {
                // ticket ~ account id ~ folder ~ [mail ids] ~ language: into Deleted Items, from there for good
                MailDeposu.PostaKutusu p = kutu(s, r.alan(1), k);
                List<MailDeposu.Mail> l = secilenler(p, r.alan(2), r.alan(3));
                for (MailDeposu.Mail m : l) {
                    MailDeposu.Klasor cop = tipli(p, 5);
                    if (cop == null || m.KlasorTamAdi.equals(cop.KlasorTamAdi)) {
                        p.mailler.remove(m);
                    } else {
                        m.KlasorTamAdi = cop.KlasorTamAdi;
                    }
                }
                return sonuc(!l.isEmpty(), "");
            }
            case "MailKlasoruneTasi": {
                // ticket ~ account id ~ folder ~ (empty) ~ ["mail id", ...] ~ target folder ~ language
                MailDeposu.PostaKutusu p = kutu(s, r.alan(1), k);
                List<MailDeposu.Mail> l = secilenler(p, r.alan(2), r.alan(4));
                if (l.isEmpty() || MailDeposu.klasor(p, r.alan(5)) == null) {
                    return sonuc(false, "");
                }
                for (MailDeposu.Mail m : l) {
                    m.KlasorTamAdi = r.alan(5);
                }
                return sonuc(true, "");
            }
            case "MailGonder":
                return sonuc(gonder(r, s, k), "");
            case "MailEkiDosyayiBulutaKaydet":
                return ekiKaydet(r, s, k);
            default:
                return null;
        }
    }

    // ---- accounts --------------------------------------------------------------------------------

    private static Cevap sonuc(boolean sonuc, String hata) {
        return Cevap.json(LoginHandler.boolSonuc(sonuc, sonuc ? "" : hata, null));
    }

    /** The account JSON of field 1, or null. */
    private static MailDeposu.Hesap hesap(Istek r) {
        try {
            return Cevap.GSON.fromJson(r.alan(1), MailDeposu.Hesap.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Servers, ports and SSL of a preset, and the address and password of a tenant user's mailbox. */
    private static boolean girisYapar(Store s, MailDeposu.Hesap h) {
        if (h == null || h.MailAdresi == null || h.Sfr == null || h.KullaniciAdi == null) {
            return false;
        }
        boolean sunucuVar = false;
        for (MailDeposu.Sunucu x : s.mailDeposu.sunucular) {
            sunucuVar |= x.GelenSunucu.equalsIgnoreCase(String.valueOf(h.IMAPServer).trim()) && x.GelenPort == h.IMAPPort
                    && Boolean.valueOf(x.GelenSSL).equals(h.IMAPSSL) && x.GidenSunucu.equalsIgnoreCase(String.valueOf(h.SMTPServer).trim())
                    && x.GidenPort == h.SMTPPort && Boolean.valueOf(x.GidenSSL).equals(h.SMTPSSL)
                    && x.ExchangeMailMi == Boolean.TRUE.equals(h.ExchangeMailMi);
        }
        String adres = h.MailAdresi.trim();
        Store.Kullanici sahip = MailDeposu.sahibi(s, adres);
        String ad = h.KullaniciAdi.trim();
        return sunucuVar && sahip != null && sahip.Sifre.equals(DasSifre.decryptToBase64(h.Sfr))
                && (ad.equalsIgnoreCase(adres) || ad.equalsIgnoreCase(adres.substring(0, adres.indexOf('@'))) || ad.equalsIgnoreCase(sahip.KullaniciAdi));
    }

    /** The caller's account with this id, or null. */
    private static MailDeposu.Hesap kendi(MailDeposu d, String id, Store.Kullanici k) {
        MailDeposu.Hesap h = d.hesap(id == null ? "" : id.trim());
        return h != null && h.KullaniciID == k.ID ? h : null;
    }

    /** Fills what the app may leave out; only one main account per user. */
    private static void kaydet(MailDeposu d, MailDeposu.Hesap h, Store.Kullanici k) {
        h.KullaniciID = k.ID;
        h.MailAdresi = h.MailAdresi.trim();
        h.KullaniciResmiAdi = h.KullaniciResmiAdi == null ? "" : h.KullaniciResmiAdi;
        h.AktifMi = !Boolean.FALSE.equals(h.AktifMi);
        h.AnaHesapMi = Boolean.TRUE.equals(h.AnaHesapMi);
        h.ExchangeMailMi = Boolean.TRUE.equals(h.ExchangeMailMi);
        if (h.AnaHesapMi) {
            for (MailDeposu.Hesap x : d.hesaplar) {
                if (x.KullaniciID == k.ID) {
                    x.AnaHesapMi = false;
                }
            }
        }
    }

    /** The mailbox of the caller's account with this id, or null. */
    private static MailDeposu.PostaKutusu kutu(Store s, String hesapId, Store.Kullanici k) {
        MailDeposu.Hesap h = kendi(s.mailDeposu, hesapId, k);
        return h == null ? null : s.mailDeposu.postaKutusu(s, h.MailAdresi);
    }

    // ---- mails -----------------------------------------------------------------------------------

    /** The folder's mails with the search text in subject, sender, recipients or text; newest (last come) first. */
    private static List<MailDeposu.Mail> mailleri(MailDeposu.PostaKutusu p, String klasor, String arama) {
        String a = arama.trim().toLowerCase(Locale.ROOT);
        List<MailDeposu.Mail> l = new ArrayList<>();
        for (int i = p.mailler.size() - 1; i >= 0; i--) {
            MailDeposu.Mail m = p.mailler.get(i);
            String metin = (m.Konu + " " + m.GonderenAdi + " " + m.GonderenMail + " " + m.GonderilenMail + " " + m.CC + " " + m.TextBody).toLowerCase(Locale.ROOT);
            if (m.KlasorTamAdi.equals(klasor) && metin.contains(a)) {
                l.add(m);
            }
        }
        l.sort(Comparator.comparingLong((MailDeposu.Mail m) -> m.Tarih).reversed());
        return l;
    }

    private static int okunmamis(List<MailDeposu.Mail> l) {
        int n = 0;
        for (MailDeposu.Mail m : l) {
            n += m.Goruldu ? 0 : 1;
        }
        return n;
    }

    /** The mails of the folder whose ids are in the list ("[1, 2]" or "[\"1\", \"2\"]"). */
    private static List<MailDeposu.Mail> secilenler(MailDeposu.PostaKutusu p, String klasor, String liste) {
        List<MailDeposu.Mail> l = new ArrayList<>();
        String t = liste.trim().replaceAll("^\\[|\\]$", "");
        for (String id : t.split(",")) {
            MailDeposu.Mail m = p == null ? null : MailDeposu.mail(p, klasor, id.trim().replaceAll("^\"|\"$", ""));
            if (m != null && !l.contains(m)) {
                l.add(m);
            }
        }
        return l;
    }

    private static MailDeposu.Klasor tipli(MailDeposu.PostaKutusu p, int tip) {
        for (MailDeposu.Klasor f : p.klasorler) {
            if (f.MailOrtakKlasorTipi == tip) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject ozet(MailDeposu.Mail m) {
        JsonObject j = new JsonObject();
        j.addProperty("Bayrakli", m.Bayrakli);
        j.addProperty("DosyaEkiVar", !m.ekler.isEmpty());
        j.addProperty("GonderenAdi", m.GonderenAdi);
        j.addProperty("GonderenMail", m.GonderenMail);
        j.addProperty("GonderilenAdi", m.GonderilenAdi);
        j.addProperty("GonderilenMail", m.GonderilenMail);
        j.addProperty("GonderimTarihi", Cevap.wcfTarih(m.Tarih));
        j.addProperty("Goruldu", m.Goruldu);
        j.addProperty("Konu", m.Konu);
        j.addProperty("MailID", m.MailID);
        j.addProperty("OnizlemeMetni", m.TextBody.length() > 100 ? m.TextBody.substring(0, 100) : m.TextBody);
        return j;
    }

    private static JsonObject icerik(MailDeposu.PostaKutusu p, MailDeposu.Mail m) {
        JsonObject j = new JsonObject();
        j.addProperty("Bayrakli", m.Bayrakli);
        j.addProperty("BCC", m.BCC);
        j.addProperty("BCCName", m.BCCName);
        j.addProperty("CC", m.CC);
        j.addProperty("CCName", m.CCName);
        j.addProperty("Date", Cevap.wcfTarih(m.Tarih));
        j.addProperty("GonderenAdi", m.GonderenAdi);
        j.addProperty("GonderenMail", m.GonderenMail);
        j.addProperty("GonderilenAdi", m.GonderilenAdi);
        j.addProperty("GonderilenMail", m.GonderilenMail);
        j.addProperty("Goruldu", m.Goruldu);
        j.addProperty("HtmlBody", m.HtmlBody);
        j.addProperty("Index", p.mailler.indexOf(m) + 1);
        j.addProperty("Konu", m.Konu);
        j.addProperty("MailID", m.MailID);
        j.addProperty("TextBody", m.TextBody);
        JsonArray ekler = new JsonArray();
        for (MailDeposu.Ek e : m.ekler) {
            JsonObject x = new JsonObject();
            x.addProperty("Kodlama", e.Kodlama);
            x.addProperty("Name", e.Name);
            x.addProperty("Size", e.Icerik.length);
            ekler.add(x);
        }
        j.add("DosyaEkleri", ekler);
        return j;
    }

    /**
     * ticket ~ account id ~ mail JSON {GonderenAdi, GonderilenMail[], GonderilenCC[], GonderilenBCC[],
     * IcerikMetni, Konu} ~ language: a copy in the sender's Sent folder and one in the INBOX of each
     * recipient address that is a mailbox of this server.
     */
    private static boolean gonder(Istek r, Store s, Store.Kullanici k) {
        MailDeposu d = s.mailDeposu;
        MailDeposu.Hesap h = kendi(d, r.alan(1), k);
        MailDeposu.PostaKutusu kendiKutusu = h == null ? null : d.postaKutusu(s, h.MailAdresi);
        // the mail JSON may hold '~' itself: everything between the account id and the language
        JsonElement e = Istek.json(r.alanlar.length > 3 ? String.join("~", Arrays.copyOfRange(r.alanlar, 2, r.alanlar.length - 1)) : "");
        JsonObject g = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        if (kendiKutusu == null || g == null) {
            return false;
        }
        List<String> kime = adresler(g, "GonderilenMail"), cc = adresler(g, "GonderilenCC"), bcc = adresler(g, "GonderilenBCC");
        Set<String> alicilar = new LinkedHashSet<>();
        for (List<String> l : Arrays.asList(kime, cc, bcc)) {
            for (String a : l) {
                alicilar.add(a.toLowerCase(Locale.ROOT));
            }
        }
        if (alicilar.isEmpty()) {
            return false;
        }
        MailDeposu.Mail m = new MailDeposu.Mail();
        m.GonderenAdi = metin(g, "GonderenAdi").isEmpty() ? (h.KullaniciResmiAdi.isEmpty() ? h.MailAdresi : h.KullaniciResmiAdi) : metin(g, "GonderenAdi");
        m.GonderenMail = h.MailAdresi;
        m.GonderilenMail = String.join(", ", kime);
        m.GonderilenAdi = adlar(s, kime);
        m.CC = String.join(", ", cc);
        m.CCName = adlar(s, cc);
        m.Konu = metin(g, "Konu");
        m.HtmlBody = metin(g, "IcerikMetni");
        m.TextBody = duzMetin(m.HtmlBody);
        m.Tarih = System.currentTimeMillis();
        for (String a : alicilar) {
            MailDeposu.PostaKutusu p = d.postaKutusu(s, a);
            if (p != null) {
                koy(s, p, kopya(m), 0, false);
            }
        }
        MailDeposu.Mail gonderilen = kopya(m);
        gonderilen.BCC = String.join(", ", bcc);
        gonderilen.BCCName = adlar(s, bcc);
        koy(s, kendiKutusu, gonderilen, 2, true);
        return true;
    }

    private static List<String> adresler(JsonObject g, String ad) {
        List<String> l = new ArrayList<>();
        if (g.has(ad) && g.get(ad).isJsonArray()) {
            for (JsonElement e : g.getAsJsonArray(ad)) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    l.add(e.getAsString().trim());
                }
            }
        }
        return l;
    }

    /** Names of the addresses (a tenant user's name, else the address), joined with ", ". */
    private static String adlar(Store s, List<String> adresler) {
        List<String> l = new ArrayList<>();
        for (String a : adresler) {
            Store.Kullanici u = MailDeposu.sahibi(s, a);
            l.add(u == null || u.AdiSoyadi.isEmpty() ? a : u.AdiSoyadi);
        }
        return String.join(", ", l);
    }

    private static MailDeposu.Mail kopya(MailDeposu.Mail m) {
        return Cevap.GSON.fromJson(Cevap.GSON.toJson(m), MailDeposu.Mail.class);
    }

    /** Puts the mail with a new id into the mailbox's folder of that type. */
    private static void koy(Store s, MailDeposu.PostaKutusu p, MailDeposu.Mail m, int klasorTipi, boolean goruldu) {
        m.MailID = Integer.toString(s.yeniId());
        m.KlasorTamAdi = tipli(p, klasorTipi).KlasorTamAdi;
        m.Goruldu = goruldu;
        p.mailler.add(m);
    }

    static String duzMetin(String html) {
        return html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    private static String metin(JsonObject j, String ad) {
        return j.has(ad) && !j.get(ad).isJsonNull() ? j.get(ad).getAsString() : "";
    }

    // ---- attachments -----------------------------------------------------------------------------

    /**
     * ?param={DosyaninKaydedilecegiKlasorID, Param, Dil, Ticket, DosyaAdi, KlasorTamAdi, MailHesapID,
     * MailID}: the attachment as a file (a new version when the name is there) in a folder the
     * caller reaches, within the quota.
     */
    private static Cevap ekiKaydet(Istek r, Store s, Store.Kullanici k) throws Exception {
        MailDeposu.PostaKutusu p = kutu(s, r.paramAlan("MailHesapID"), k);
        MailDeposu.Mail m = p == null ? null : MailDeposu.mail(p, r.paramAlan("KlasorTamAdi"), r.paramAlan("MailID"));
        MailDeposu.Ek ek = null;
        for (MailDeposu.Ek e : m == null ? new ArrayList<MailDeposu.Ek>() : m.ekler) {
            if (e.Name.equals(r.paramAlan("DosyaAdi"))) {
                ek = e;
            }
        }
        Store.Klasor f = s.klasor(LoginHandler.sayi(r.paramAlan("DosyaninKaydedilecegiKlasorID"), 0));
        if (ek == null || f == null || f.Silindi || !TransfersHandler.klasoreErisir(s, f, k)) {
            return sonuc(false, "Dosya eki kaydedilemedi.");
        }
        if (TransfersHandler.kullanilanAlan(s, k.ID) + ek.Icerik.length > s.kota(k)) {
            return sonuc(false, "Kota aşıldı.");
        }
        return sonuc(s.dosyaDeposu.dosyaEkle(s, f.ID, ek.Name, ek.Icerik, k.ID) != null, "Dosya kilitli.");
    }

    // ---- for tests (same JVM) --------------------------------------------------------------------

    /**
     * A mail from outside arriving in the INBOX of this address's mailbox, with one attachment when
     * ekAdi is not null. Answers the mail's id, or null when the address is not a mailbox here.
     */
    public static String disaridanMail(Store s, String alici, String gonderenAdi, String gonderenMail, String konu, String html, String ekAdi, byte[] ek) {
        synchronized (s) {
            MailDeposu.PostaKutusu p = s.mailDeposu.postaKutusu(s, alici);
            if (p == null) {
                return null;
            }
            MailDeposu.Mail m = new MailDeposu.Mail();
            m.GonderenAdi = gonderenAdi;
            m.GonderenMail = gonderenMail;
            m.GonderilenMail = alici;
            m.GonderilenAdi = adlar(s, Arrays.asList(alici));
            m.Konu = konu;
            m.HtmlBody = html;
            m.TextBody = duzMetin(html);
            m.Tarih = System.currentTimeMillis();
            if (ekAdi != null) {
                MailDeposu.Ek e = new MailDeposu.Ek();
                e.Name = ekAdi;
                e.Icerik = ek;
                m.ekler.add(e);
            }
            koy(s, p, m, 0, false);
            return m.MailID;
        }
    }
}
