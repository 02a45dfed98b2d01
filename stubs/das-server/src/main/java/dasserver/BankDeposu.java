package dasserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The bank tenant area's part of the {@link Store} (Store.bankDeposu), used by BankHandler.
 * <p>
 * The bank's side, which the app reaches through DASMain (its sign-in page, customer and account
 * data, card check): the bank's customers with their accounts and cards, and the packages with
 * their prices (seed.json "bankDeposu"); the start codes (YetkiID) of bank sign-ins and what they
 * are bound to. The bank's and the card's web pages are not rebuilt: a test does what the user
 * would do on them through {@link #bankaGirisi}, {@link #portalGirisi} and {@link #kartEslestir},
 * then hands the app's WebView client the redirect the page would send.
 * <p>
 * The tenant's side: each user's subscription and payment record ({@link Uyelik}, made on first
 * use as the default plan whose free period is over, i.e. no package chosen). Nothing is ever paid
 * by itself: choosing a paid package leaves its first fee owed, and a payment call only goes
 * through after the test's own {@link #odemeyiKabulEt}; {@link #odemeYapildi} settles the debt
 * directly, {@link #borclandir} adds one.
 */
public class BankDeposu {

    public List<Musteri> musteriler = new ArrayList<>();
    public List<Urun> urunler = new ArrayList<>();
    /** Bank sign-in start codes (YetkiID, lower case) -> the customer's TCKN ("" until signed in). */
    public Map<String, String> yetkiler = new LinkedHashMap<>();
    public String sonYetkiID;
    /** OAuth codes the bank's page would put in its redirect -> TCKN (single use). */
    public Map<String, String> oauthKodlari = new LinkedHashMap<>();
    /** One-time tickets of DivvyDriveTicketAlBaslatma -> TCKN (single use, DivvyDriveTicketAl). */
    public Map<String, String> ozelTicketlar = new LinkedHashMap<>();
    /** Card page sessions (PobIslemBaslatmaKodlariKaydet) -> user name. */
    public Map<String, String> kartIslemKodlari = new LinkedHashMap<>();
    /** Subscription and payment record of each tenant user, by user name. */
    public Map<String, Uyelik> uyelikler = new LinkedHashMap<>();

    /** A customer of the bank, as the bank's customer service answers it. */
    public static class Musteri {
        public String TCKN;
        public String AdiSoyadi = "";
        public String EMail = "";
        public String UlkeKodu = "90";
        public String Telefon = "";
        /** The bank's address object: subdistrict, address, building_number, door_number, district, city. */
        public JsonObject Adres = new JsonObject();
        /** member_status: the customer is a member (staff) of the bank. */
        public boolean MensupMu;
        public List<Hesap> hesaplar = new ArrayList<>();
        public List<Kart> kartlar = new ArrayList<>();
    }

    /** A bank account, with the bank's field names (the app's IsBankMusteriHesabiData). */
    public static class Hesap {
        public String account_id;
        public int branch_code;
        public String branch_name;
        public String number;
    }

    /** A card of the customer: first six and last four digits. */
    public static class Kart {
        public String IlkAlti;
        public String SonDort;
    }

    /** A package (DASMain UrunDetayListesiGetir); IndirimliFiyat is the bank customers' price ("" for none). */
    public static class Urun {
        public String product_code;
        public String product_name;
        public String safe_price;
        public String safe_size;
        public int KotaMiktariMB;
        public boolean UcretsizMi;
        public String currency_code = "TRY";
        public String IndirimliFiyat = "";
    }

    /** One tenant user's subscription and payments. Times are epoch milliseconds (0: none). */
    public static class Uyelik {
        public String KullaniciAdi;
        /** The default plan (no package chosen) or a chosen one. */
        public boolean DefaultMu = true;
        public String PaketKriterKodu = "25GB";
        public double Tutar = 5.99;
        public long BaslangicZamani = System.currentTimeMillis();
        /** End of the default plan's free period; at or before now: the free period is over. */
        public long UcretsizDonemBitis = BaslangicZamani;
        /** Next payment of a chosen package. */
        public long OdemeZamani;
        /** The account the package is debited from (bank customers), or null. */
        public Hesap BankaHesabi;
        /** The stored card (e-mail users), masked, or null. */
        public String KartNo;
        public long KartKayitZamani;
        /** Owed and not collected, and since when. */
        public double ToplamBorc;
        public long BorcZamani;
        /** The billing side takes this user's payments (only a test's odemeyiKabulEt sets it). */
        public boolean OdemeAlinir;
        public long SonOdemeZamani;
        /** When the user asked to close the account (HesapKapat). */
        public long SilmeTalebiZamani;
        public List<Makbuz> makbuzlar = new ArrayList<>();
    }

    /** A receipt, with the app's clsMakbuzBilgileri field names (dates as WCF dates). */
    public static class Makbuz {
        public String KullaniciAdi;
        public String BelgeNo;
        public String MusteriAdi;
        public String IslemYeri;
        public String IslemTarihi;
        public String DuzenlenmeTarihi;
        public String UcretAdi;
        public String UcretTutari;
        public String ToplamTahsilatTutari;
        public String TahsilEdilenHesap;
        public String Aciklama;
        public transient long Zaman;
    }

    // ---- lookups -------------------------------------------------------------------------------

    public Musteri musteri(String tckn) {
        for (Musteri m : musteriler) {
            if (m.TCKN.equals(tckn)) {
                return m;
            }
        }
        return null;
    }

    /** The customer a bank sign-in (YetkiID) is bound to, or null. */
    public Musteri yetkiMusterisi(String yetkiID) {
        String tckn = yetkiID == null ? null : yetkiler.get(yetkiID.trim().toLowerCase());
        return tckn == null || tckn.isEmpty() ? null : musteri(tckn);
    }

    public Urun urun(String safeSize) {
        for (Urun u : urunler) {
            if (u.safe_size.equals(safeSize)) {
                return u;
            }
        }
        return null;
    }

    /** The user's record, made as the default plan on first use. */
    public synchronized Uyelik uyelik(String kullaniciAdi) {
        Uyelik u = uyelikler.get(kullaniciAdi);
        if (u == null) {
            u = new Uyelik();
            u.KullaniciAdi = kullaniciAdi;
            Urun varsayilan = urun(u.PaketKriterKodu);
            if (varsayilan != null) {
                u.Tutar = Double.parseDouble(varsayilan.safe_price);
            }
            uyelikler.put(kullaniciAdi, u);
        }
        return u;
    }

    /** Collects the user's debt when the billing side takes their payments; true when collected. */
    boolean tahsilEt(Store.Kullanici k, String kaynak) {
        Uyelik u = uyelik(k.KullaniciAdi);
        if (!u.OdemeAlinir || u.ToplamBorc <= 0) {
            return false;
        }
        borcKapat(k, u, kaynak);
        return true;
    }

    private void borcKapat(Store.Kullanici k, Uyelik u, String kaynak) {
        long simdi = System.currentTimeMillis();
        Makbuz m = new Makbuz();
        m.Zaman = simdi;
        m.KullaniciAdi = k.KullaniciAdi;
        m.BelgeNo = "MKB" + (100000 + u.makbuzlar.size() + 1) + k.ID;
        m.MusteriAdi = k.AdiSoyadi;
        m.IslemYeri = "İnternet";
        m.IslemTarihi = Cevap.wcfTarih(simdi);
        m.DuzenlenmeTarihi = m.IslemTarihi;
        m.UcretAdi = "Kasa ücreti " + u.PaketKriterKodu;
        m.UcretTutari = tutar(u.ToplamBorc);
        m.ToplamTahsilatTutari = m.UcretTutari;
        m.TahsilEdilenHesap = kaynak == null ? "" : kaynak;
        m.Aciklama = "Aylık kasa ücreti";
        u.makbuzlar.add(m);
        u.ToplamBorc = 0;
        u.BorcZamani = 0;
        u.SonOdemeZamani = simdi;
    }

    static String tutar(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    // ---- for tests: what the user does on the bank's and the card's pages, and the billing side ---

    /**
     * The customer signs in on the bank's page: returns the code its redirect carries
     * ({@code dijitalkasa://...?code=<code>&state=<state>}), which IsBankasiTicketAl exchanges.
     */
    public synchronized String bankaGirisi(String tckn) {
        String kod = UUID.randomUUID().toString().replace("-", "");
        oauthKodlari.put(kod, tckn);
        return kod;
    }

    /**
     * The portal page finished the bank sign-in of the latest start code for this customer (its
     * redirect is {@code dijitalkasa://...true...} with that code): returns the start code.
     */
    public synchronized String portalGirisi(String tckn) {
        yetkiler.put(sonYetkiID, tckn);
        return sonYetkiID;
    }

    /** The user stored a card on the card page (masked, e.g. "454360******1234"). */
    public synchronized void kartEslestir(Store.Kullanici k, String maskeliKart) {
        Uyelik u = uyelik(k.KullaniciAdi);
        u.KartNo = maskeliKart;
        u.KartKayitZamani = System.currentTimeMillis();
    }

    /** The user owes this amount from now on (a fee the bank could not collect). */
    public synchronized void borclandir(Store.Kullanici k, double tutar) {
        Uyelik u = uyelik(k.KullaniciAdi);
        if (u.ToplamBorc <= 0) {
            u.BorcZamani = System.currentTimeMillis();
        }
        u.ToplamBorc += tutar;
    }

    /** From now on the bank and the card side take this user's payments (payment calls succeed). */
    public synchronized void odemeyiKabulEt(Store.Kullanici k) {
        uyelik(k.KullaniciAdi).OdemeAlinir = true;
    }

    /** The billing side collected the user's debt now (a receipt is written). */
    public synchronized void odemeYapildi(Store.Kullanici k) {
        Uyelik u = uyelik(k.KullaniciAdi);
        if (u.ToplamBorc > 0) {
            borcKapat(k, u, u.BankaHesabi != null ? u.BankaHesabi.number : u.KartNo);
        }
    }
}
