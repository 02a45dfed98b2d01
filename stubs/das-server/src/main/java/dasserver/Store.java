package dasserver;

import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the stand-in server knows, in memory: loaded from seed.json (Gson, field names as in
 * the file), changed by the handlers on each call. File bytes (later areas) go under
 * {@link #veriKlasoru}. Handlers run one at a time (DasServer synchronizes on the store); tests read
 * it through the synchronized helpers at the bottom.
 * <p>
 * Another area adds its lists here (with their model classes in its own files) and, if it needs
 * seed data, the same-named arrays in seed.json.
 */
public class Store {

    // ---- login area -------------------------------------------------------------------------

    public Kurum kurum;
    public List<Kullanici> kullanicilar = new ArrayList<>();
    /** DASMain "Logolar": intro slides, agreements ... (filtered by TurAdi, a DriveResimTuru name). */
    public List<Logo> logolar = new ArrayList<>();
    /** Folders; each user's private root folder (UstID 0) is made at load. */
    public List<Klasor> klasorler = new ArrayList<>();
    /** Folder shares to users (the shares area fills it). */
    public List<KlasorPaylasimi> klasorPaylasimlari = new ArrayList<>();
    /** Tickets handed out by KullaniciAdiSfrDogruMuParam, by ticket GUID. */
    public Map<String, Oturum> oturumlar = new LinkedHashMap<>();
    public List<GirisKaydi> girisKayitlari = new ArrayList<>();
    public List<Sms> gonderilenSmsler = new ArrayList<>();
    public List<Eposta> gonderilenEpostalar = new ArrayList<>();
    public List<GuvenlikLogu> guvenlikLoglari = new ArrayList<>();
    /** Last number handed out by {@link #yeniId()}. */
    public int sonId = 1000;

    // ---- settings area (SettingsHandler) ------------------------------------------------------

    /** Quota in bytes of a user who has no package of their own (see {@link #kota}). */
    public long kullaniciKotasi = 5368709120L;
    /** The user's quota in bytes: their package's (BankDeposu.Uyelik) where they have one, else {@link #kullaniciKotasi}. */
    public long kota(Kullanici k) {
        BankDeposu.Uyelik u = bankDeposu.uyelikler.get(k.KullaniciAdi);
        BankDeposu.Urun paket = u == null ? null : bankDeposu.urun(u.PaketKriterKodu);
        return paket == null ? kullaniciKotasi : paket.KotaMiktariMB * 1024L * 1024L;
    }
    /** Codes sent for e-mail changes, until verified. */
    public List<Ayarlar.EpostaTokeni> epostaTokenleri = new ArrayList<>();
    /** User groups and other LDAP objects. */
    public List<Ayarlar.LdapNesnesi> ldapNesneleri = new ArrayList<>();
    /** Members of the LDAP objects. */
    public List<Ayarlar.LdapNesnesiKullanicisi> ldapNesneleriKullanicilari = new ArrayList<>();
    /** Frequently asked questions (SikcaSorulanSorularListesiGetir): Baslik = question, Aciklama = answer. */
    public List<Logo> sikcaSorulanSorular = new ArrayList<>();

    /** Files area (FilesHandler): files, versions, locks, folder shares, links, shortcuts, history. */
    public DosyaDeposu dosyaDeposu = new DosyaDeposu();

    /** Shares area (SharesHandler): what the shares pages keep beyond the files area's shares and links. */
    public PaylasimDeposu paylasimDeposu = new PaylasimDeposu();

    /** Transfers area (TransfersHandler): the open chunked uploads. */
    public AktarimDeposu aktarimDeposu = new AktarimDeposu();

    /** Notifications area (PagesHandler): the notifications users received (BildirimDeposu.bildirimEkle). */
    public BildirimDeposu bildirimDeposu = new BildirimDeposu();

    /** Upload requests area (RequestsHandler): the upload requests (links into a folder) users made. */
    public List<RequestsHandler.YuklemeIstegi> yuklemeIstekleri = new ArrayList<>();

    /** Notes area (NotesHandler): notes, password manager entries, contract approvals. */
    public NotDeposu notDeposu = new NotDeposu();

    /** Mail area (MailHandler): mail server presets, users' mail accounts, the mailboxes with folders and mails. */
    public MailDeposu mailDeposu = new MailDeposu();

    /** Bank tenant area (BankHandler): the bank's customers and packages, bank sign-ins, users' subscriptions, payments and receipts. */
    public BankDeposu bankDeposu = new BankDeposu();

    /** Push SDK's server (AppConnectHandler): the push messages' reports, oldest first. */
    public List<AppConnectHandler.PushOlayi> pushOlaylari = new ArrayList<>();

    /** Entry area (EntryHandler): the special tickets of e-mailed password links. */
    public List<EntryHandler.OzelTicket> ozelTicketlar = new ArrayList<>();

    // ---- Kanban area (TahtaHandler) -----------------------------------------------------------

    /** Boards, lists, cards, labels, comments, assignments, shares and the board log. */
    public Tahta tahta = new Tahta();

    /** Folder for file bytes (later areas); emptied on every load. */
    public transient File veriKlasoru;

    public static class Kurum {
        public String ID;
        public int KurumRef;
        public String KurumAdi;
        /** Must equal the app's R.string.app_type (sent encrypted to DASMain). */
        public String UygulamaTuru;
        /** host:port of the tenant service; set by DasServer to its own address. */
        public String SunucuAdresi;
        public String MedyaShowKuruluServisAdresi = "";
        public JsonObject CihazVersiyonlari;
        public JsonObject DASMainKurumBilgileri;
        public JsonObject AltKurumBilgileri;
        public JsonObject VarsayilanKullaniciYetkileri;
        public JsonObject VarsayilanKlasorYetkileri;
    }

    public static class Kullanici {
        public int ID;
        public String KullaniciAdi;
        public String Sifre;
        public String AdiSoyadi = "";
        public String Unvani = "";
        public String EMail = "";
        public String Telefon = "";
        public String Adres = "";
        public int Tip;
        public String Resim = "";
        public boolean HesapDondurulduMu;
        public boolean SifreDegistirildiMi = true;
        /** Login asks for an SMS code (-501). */
        public boolean SmsDogrulama;
        /** Login asks for an authenticator code (-515). */
        public boolean AuthenticatorDogrulama;
        /** Overrides of the tenant's default permissions. */
        public JsonObject KullaniciYetkileri = new JsonObject();
        public List<JsonObject> KullaniciyaKisitlananModuller = new ArrayList<>();
        public long TanimlamaZamani;
        /** Code of the last SMS sent at login, until used. */
        public String bekleyenSmsKodu;
        /** The code the user's authenticator shows, until used. */
        public String authenticatorKodu;
    }

    public static class Logo {
        public int ID;
        public String TurAdi;
        public int Tur;
        public String Baslik = "";
        public String Aciklama = "";
        public String DosyaAdi = "";
        /** The content: base64 image, or text for agreements. */
        public String Dosya = "";
        public int SiraNo;
        public boolean YayinlansinMi = true;
        public String KullaniciAdi = "";
        public int Vesiyon;
    }

    public static class Klasor {
        public int ID;
        public String KlasorAdi;
        public int UstID;
        public String UstKlasorAdi = "";
        public String GrupID;
        public int GrupRef;
        public String UstGrupId = "";
        public int KaydiOlusturanKullaniciRef;
        public String OlusturmaTarihi;
        public String IslemZamani;
        public boolean Silindi;
        public boolean PaylasildiMi;
        public int MaksimumKota;
        public String ArsivGruplariRef = "";
        public Object ErisimSifresi;
        public Object HizmetAlinacakSunucuAdresi;
        public JsonObject KlasorYetkileri;
    }

    public static class KlasorPaylasimi {
        public int ID;
        public int KlasorID;
        /** The user the folder is shared with. */
        public int KullaniciRef;
        public boolean AktifMi = true;
    }

    public static class Oturum {
        public String Ticket;
        public int KullaniciId;
        public String KullaniciAdi;
        public long Zaman;
    }

    public static class GirisKaydi {
        public int KullaniciId;
        public long Zaman;
        public boolean BasariliMi;
        public int Sonuc;
        public String ClientID;
    }

    public static class Sms {
        public String Telefon;
        public String KullaniciAdi;
        public String Kod;
        public long Zaman;
    }

    public static class Eposta {
        public String Alici;
        public String Konu;
        public String Icerik;
        public long Zaman;
    }

    public static class GuvenlikLogu {
        public int KullaniciId;
        public String EkGunvelikLogTipi;
        public long Zaman;
    }

    // ---- loading ---------------------------------------------------------------------------

    /** Reads the seed, empties the data folder and makes the users' private root folders. */
    public static Store yukle(File seed, File veriKlasoru) throws IOException {
        Store s = Cevap.GSON.fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Store.class);
        s.veriKlasoru = veriKlasoru;
        File isaret = new File(veriKlasoru, ".das-data");
        String[] icerik = veriKlasoru.list();
        if (icerik != null && icerik.length > 0 && !isaret.isFile()) {
            throw new IOException(veriKlasoru + " is not empty and not a das-server data folder; not emptying it");
        }
        sil(veriKlasoru);
        veriKlasoru.mkdirs();
        isaret.createNewFile();
        long simdi = System.currentTimeMillis();
        for (Kullanici k : s.kullanicilar) {
            if (k.TanimlamaZamani == 0) {
                k.TanimlamaZamani = simdi;
            }
            if (s.ozelKlasor(k.ID) == null) {
                Klasor f = new Klasor();
                f.ID = s.yeniId();
                f.KlasorAdi = k.KullaniciAdi;
                f.GrupID = UUID.randomUUID().toString();
                f.GrupRef = f.ID;
                f.KaydiOlusturanKullaniciRef = k.ID;
                f.OlusturmaTarihi = Cevap.wcfTarih(simdi);
                f.IslemZamani = f.OlusturmaTarihi;
                f.KlasorYetkileri = s.kurum.VarsayilanKlasorYetkileri.deepCopy();
                s.klasorler.add(f);
            }
        }
        return s;
    }

    private static void sil(File f) {
        File[] alt = f.listFiles();
        if (alt != null) {
            for (File a : alt) {
                sil(a);
            }
        }
        f.delete();
    }

    // ---- lookups used by the handlers -------------------------------------------------------

    public int yeniId() {
        return ++sonId;
    }

    public Kullanici kullaniciId(int id) {
        for (Kullanici k : kullanicilar) {
            if (k.ID == id) {
                return k;
            }
        }
        return null;
    }

    /** By user name, ignoring case (as the app's users type it). */
    public Kullanici kullaniciAdi(String ad) {
        for (Kullanici k : kullanicilar) {
            if (k.KullaniciAdi.equalsIgnoreCase(ad.trim())) {
                return k;
            }
        }
        return null;
    }

    public Klasor klasor(int id) {
        for (Klasor f : klasorler) {
            if (f.ID == id) {
                return f;
            }
        }
        return null;
    }

    /** The user's private root folder (the one without a parent), or null. */
    public Klasor ozelKlasor(int kullaniciId) {
        for (Klasor f : klasorler) {
            if (f.UstID == 0 && f.KaydiOlusturanKullaniciRef == kullaniciId && !f.Silindi) {
                return f;
            }
        }
        return null;
    }

    private static final SecureRandom RASTGELE = new SecureRandom();

    /** A fresh 6-digit code (SMS, authenticator ...). */
    public static String yeniKod() {
        return Integer.toString(100000 + RASTGELE.nextInt(900000));
    }

    // ---- for tests (same JVM) -----------------------------------------------------------------

    /** The code of the last SMS the server "sent" to this user, or null. */
    public synchronized String sonSmsKodu(String kullaniciAdi) {
        for (int i = gonderilenSmsler.size() - 1; i >= 0; i--) {
            if (gonderilenSmsler.get(i).KullaniciAdi.equalsIgnoreCase(kullaniciAdi)) {
                return gonderilenSmsler.get(i).Kod;
            }
        }
        return null;
    }

    /** The code this user's authenticator shows now (made at the -515 answer), or null. */
    public synchronized String authenticatorKodu(String kullaniciAdi) {
        Kullanici k = kullaniciAdi(kullaniciAdi);
        return k == null ? null : k.authenticatorKodu;
    }

    public synchronized Kullanici kullanici(String kullaniciAdi) {
        return kullaniciAdi(kullaniciAdi);
    }

    /** The user's folders that are not deleted (the private root first). */
    public synchronized List<Klasor> klasorleri(String kullaniciAdi) {
        List<Klasor> l = new ArrayList<>();
        Kullanici k = kullaniciAdi(kullaniciAdi);
        for (Klasor f : klasorler) {
            if (k != null && f.KaydiOlusturanKullaniciRef == k.ID && !f.Silindi) {
                l.add(f);
            }
        }
        return l;
    }

    /**
     * A new special ticket for the user's password link (EntryHandler): sifreBelirleme for a
     * set-password link, else a reset link. Returns its GUID, the link's last path segment
     * ("https://" + kurum.SunucuAdresi + "/sifreyenileme/" + GUID); null for an unknown user.
     */
    public synchronized String ozelTicketOlustur(String kullaniciAdi, boolean sifreBelirleme) {
        Kullanici k = kullaniciAdi(kullaniciAdi);
        if (k == null) {
            return null;
        }
        EntryHandler.OzelTicket t = new EntryHandler.OzelTicket();
        t.Guid = UUID.randomUUID().toString();
        t.KullaniciId = k.ID;
        t.Tur = sifreBelirleme ? EntryHandler.SIFRE_BELIRLEME : EntryHandler.SIFRE_SIFIRLAMA;
        t.Zaman = System.currentTimeMillis();
        ozelTicketlar.add(t);
        return t.Guid;
    }

    /** How many tickets this user holds (successful logins). */
    public synchronized int oturumSayisi(String kullaniciAdi) {
        int n = 0;
        for (Oturum o : oturumlar.values()) {
            if (o.KullaniciAdi.equalsIgnoreCase(kullaniciAdi)) {
                n++;
            }
        }
        return n;
    }
}
