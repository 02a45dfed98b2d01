package dasserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Bank tenant area (IsBankasi/): bank sign-in and its first password / password reset, e-mail
 * sign-up with SMS code and card check, packages, subscription and payment state, payments by bank
 * account or stored card, receipts and account closing. Data: Store.bankDeposu ({@link BankDeposu}).
 * <p>
 * DASMain: IBIslemBaslamaKoduUretPlatform, IsBankasiTicketAl, IsBankasiKullaniciBilgileriGetir,
 * MusteriHesaplariGetir, UrunDetayListesiGetir(YetkiIDIle), DivvyDriveTicketAlBaslatma,
 * IsBankasiDogrulamaSMSGonder, IsBankasiKullaniciDogrulama, IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli.
 * Tenant without a ticket: IsBankasiSifreBelirle, DivvyDriveTicketAl, and the login screen's
 * KullaniciPasifMi, KullanicininSifreDegisitirildiMi. Tenant with a ticket: the
 * subscription, payment, card, receipt and closing calls.
 */
public class BankHandler implements ServisHandler {

    private static final long GUN = 24L * 60 * 60 * 1000;

    @Override
    public Cevap handle(Istek r, Store s) {
        BankDeposu b = s.bankDeposu;
        synchronized (b) {
            if (r.dasMain) {
                return dasMain(r, s, b);
            }
            if (!r.tenant) {
                return null;
            }
            switch (r.servis) {
                case "IsBankasiSifreBelirle":
                    return sifreBelirle(r, s, b);
                case "DivvyDriveTicketAl":
                    return ticketAl(r, s, b);
                case "KullaniciPasifMi": {
                    // encryptToBase64(user) ~ language: Sonuc true when the account went passive (unpaid 30 days)
                    Store.Kullanici k = s.kullaniciAdi(String.valueOf(DasSifre.decryptToBase64(r.alan(0))));
                    BankDeposu.Uyelik u = k == null ? null : b.uyelikler.get(k.KullaniciAdi);
                    boolean pasif = u != null && u.ToplamBorc > 0 && System.currentTimeMillis() - u.BorcZamani >= 30 * GUN;
                    return Cevap.json(LoginHandler.boolSonuc(pasif, "", null));
                }
                case "KullanicininSifreDegisitirildiMi": {
                    // ?param={KullaniciAdiSfr, Dil}: Sonuc false while a bank-made user has not chosen a password
                    Store.Kullanici k = s.kullaniciAdi(String.valueOf(DasSifre.decryptToBase64(r.paramAlan("KullaniciAdiSfr"))));
                    return Cevap.json(LoginHandler.boolSonuc(k != null && k.SifreDegistirildiMi, "", null));
                }
                default:
                    break;
            }
            if (!isim(r.servis)) {
                return null;
            }
            Store.Oturum o = r.oturum();
            if (o == null) {
                return Cevap.red();
            }
            return tenant(r, s, b, s.kullaniciId(o.KullaniciId));
        }
    }

    private static boolean isim(String servis) {
        switch (servis) {
            case "KullanicininAbonelikBilgileriAktifKaydiniGetir":
            case "KullaniciOdemeBilgileriOzetGetir":
            case "PobUrunListesiGetir":
            case "PobKartBilgileriGetir":
            case "PobIslemBaslatmaKodlariKaydet":
            case "PobUrunUyelikKaydet":
            case "PobUrunUyelikGecikmisOdemeYap":
            case "PobUyelikGuncelle":
            case "UrunUyelikKaydet":
            case "UrunUyelikGecikmisOdemeYap":
            case "MakbuzBilgileriListesiGetir":
            case "KullaniciUyelikSilmeTalepleriVarMi":
            case "HesapKapat":
                return true;
            default:
                return false;
        }
    }

    // ---- DASMain: the bank's sign-in, customer and product services -------------------------------

    private static Cevap dasMain(Istek r, Store s, BankDeposu b) {
        switch (r.servis) {
            case "IBIslemBaslamaKoduUretPlatform": {
                // ?param={"Platform":"android"} -> a new start code (YetkiID) as a quoted text
                String id = UUID.randomUUID().toString();
                b.yetkiler.put(id, "");
                b.sonYetkiID = id;
                return Cevap.json(id);
            }
            case "IsBankasiTicketAl": {
                // ?param={Code, DebugMu, YetkiId}: the code of the bank page's redirect binds the start code
                String tckn = b.oauthKodlari.remove(r.paramAlan("Code"));
                String yetki = r.paramAlan("YetkiId").trim().toLowerCase();
                if (tckn == null || yetki.isEmpty()) {
                    return Cevap.json(sonucMain(false, "İş Bankası girişi doğrulanamadı.", 0));
                }
                b.yetkiler.put(yetki, tckn);
                return Cevap.json(sonucMain(true, "", 0));
            }
            case "IsBankasiKullaniciBilgileriGetir": {
                // body = YetkiID
                BankDeposu.Musteri m = b.yetkiMusterisi(r.govde);
                return m == null ? Cevap.metin("") : Cevap.json(musteriBilgileri(s, m));
            }
            case "MusteriHesaplariGetir": {
                // body = YetkiID -> the customer's accounts (account_id, branch_code, branch_name, number)
                BankDeposu.Musteri m = b.yetkiMusterisi(r.alan(0));
                return m == null ? Cevap.metin("") : Cevap.json(m.hesaplar);
            }
            case "UrunDetayListesiGetir":
                // KurumRef ~ language ~ false
                return Cevap.json(urunler(b, false));
            case "UrunDetayListesiGetirYetkiIDIle":
                // YetkiID ~ KurumRef ~ language ~ false: the customer's own prices after a bank sign-in
                return Cevap.json(b.yetkiMusterisi(r.alan(0)) == null ? new JsonArray() : urunler(b, true));
            case "DivvyDriveTicketAlBaslatma":
                return ticketAlBaslatma(r, s, b);
            case "IsBankasiDogrulamaSMSGonder": {
                // code ~ country code ~ gsm ~ language: the app made the code, the server sends it
                boolean gonderildi = !r.alan(0).isEmpty() && !r.alan(2).isEmpty();
                if (gonderildi) {
                    Store.Sms sms = new Store.Sms();
                    sms.Telefon = r.alan(1) + r.alan(2);
                    sms.KullaniciAdi = "";
                    sms.Kod = r.alan(0);
                    sms.Zaman = System.currentTimeMillis();
                    s.gonderilenSmsler.add(sms);
                }
                return Cevap.json(LoginHandler.boolSonuc(gonderildi, "", null));
            }
            case "IsBankasiKullaniciDogrulama": {
                // encryptToBase64("<first 6 digits>/<last 4 digits>/<TCKN>") ~ language
                String[] p = String.valueOf(DasSifre.decryptToBase64(r.alan(0))).split("/");
                BankDeposu.Musteri m = p.length == 3 ? b.musteri(p[2]) : null;
                boolean dogru = false;
                for (BankDeposu.Kart k : m == null ? List.<BankDeposu.Kart>of() : m.kartlar) {
                    dogru |= k.IlkAlti.equals(p[0]) && k.SonDort.equals(p[1]);
                }
                // no "" in this answer: the app strips every "" from it before parsing
                JsonObject j = new JsonObject();
                j.addProperty("Sonuc", dogru);
                j.addProperty("Mesaj", dogru ? null : "Kart bilgileri doğrulanamadı.");
                return Cevap.json(j);
            }
            case "IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli":
                return epostaIleKayit(r, s);
            default:
                return null;
        }
    }

    private static JsonObject musteriBilgileri(Store s, BankDeposu.Musteri m) {
        JsonObject d = new JsonObject();
        d.addProperty("id_number", m.TCKN);
        d.addProperty("full_name", m.AdiSoyadi);
        JsonArray eposta = new JsonArray();
        if (!m.EMail.isEmpty()) {
            eposta.add(m.EMail);
        }
        d.add("email_addresses", eposta);
        JsonArray adres = new JsonArray();
        adres.add(m.Adres.deepCopy());
        d.add("addresses", adres);
        JsonObject tel = new JsonObject();
        tel.addProperty("country_code", m.Telefon.isEmpty() ? "" : m.UlkeKodu);
        tel.addProperty("number", m.Telefon);
        JsonArray telefon = new JsonArray();
        telefon.add(tel);
        d.add("phone_numbers", telefon);
        d.addProperty("member_status", m.MensupMu);
        d.addProperty("KullaniciKayitliMi", s.kullaniciAdi(m.TCKN) != null);
        JsonObject j = new JsonObject();
        j.add("data", d);
        return j;
    }

    private static JsonArray urunler(BankDeposu b, boolean musteriyeOzel) {
        JsonArray a = new JsonArray();
        for (BankDeposu.Urun u : b.urunler) {
            if (musteriyeOzel && u.IndirimliFiyat.isEmpty()) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("currency_code", u.currency_code);
            j.addProperty("product_code", u.product_code);
            j.addProperty("product_name", u.product_name);
            j.addProperty("safe_price", musteriyeOzel ? u.IndirimliFiyat : u.safe_price);
            j.addProperty("safe_size", u.safe_size);
            j.addProperty("KotaMiktariMB", u.KotaMiktariMB);
            j.addProperty("UcretsizMi", u.UcretsizMi);
            a.add(j);
        }
        return a;
    }

    /**
     * ?param={Sfr, MacAdresi, BilgisayarAdi, IpAdresi, YetkiID, Dil}: after a bank sign-in, makes the
     * tenant user (user name = TCKN) when there is none, sets the password when one is sent
     * (encryptToBase64), and hands out a one-time ticket for DivvyDriveTicketAl.
     */
    private static Cevap ticketAlBaslatma(Istek r, Store s, BankDeposu b) {
        BankDeposu.Musteri m = b.yetkiMusterisi(r.paramAlan("YetkiID"));
        JsonObject j = new JsonObject();
        if (m == null) {
            j.addProperty("Sonuc", false);
            j.addProperty("Mesaj", "İş Bankası girişiniz bulunamadı, lütfen tekrar giriş yapın.");
            return Cevap.json(j);
        }
        String sfr = r.paramAlan("Sfr").isEmpty() ? null : DasSifre.decryptToBase64(r.paramAlan("Sfr"));
        Store.Kullanici k = s.kullaniciAdi(m.TCKN);
        if (k == null) {
            String adres = "";
            for (String alan : new String[]{"subdistrict", "address", "building_number", "door_number", "district", "city"}) {
                adres += m.Adres.has(alan) ? m.Adres.get(alan).getAsString() + " " : "";
            }
            k = kullaniciOlustur(s, m.TCKN, m.AdiSoyadi, m.EMail, m.UlkeKodu + m.Telefon, adres.trim(), 0);
        }
        if (sfr != null) {
            k.Sifre = sfr;
            k.SifreDegistirildiMi = true;
        }
        String ozel = UUID.randomUUID().toString();
        b.ozelTicketlar.put(ozel, k.KullaniciAdi);
        j.addProperty("Sonuc", true);
        j.addProperty("Mesaj", "");
        j.addProperty("KullanicininHizmetAlacagiServisAdresi", s.kurum.SunucuAdresi);
        j.addProperty("KullaniciAdi", k.KullaniciAdi);
        j.addProperty("OzelTicket", ozel);
        return Cevap.json(j);
    }

    /** ?param={KullaniciAdiSfr: encryptToBase64(TCKN), ozelTicketID, Dil} -> {Sonuc, Mesaj, Ticket{...}}. */
    private static Cevap ticketAl(Istek r, Store s, BankDeposu b) {
        String ad = b.ozelTicketlar.remove(r.paramAlan("ozelTicketID"));
        Store.Kullanici k = ad == null ? null : s.kullaniciAdi(ad);
        JsonObject j = new JsonObject();
        if (k == null || !k.KullaniciAdi.equals(DasSifre.decryptToBase64(r.paramAlan("KullaniciAdiSfr")))) {
            j.addProperty("Sonuc", false);
            j.addProperty("Mesaj", "Oturum açılamadı.");
            return Cevap.json(j);
        }
        Store.Oturum o = new Store.Oturum();
        o.Ticket = UUID.randomUUID().toString();
        o.KullaniciId = k.ID;
        o.KullaniciAdi = k.KullaniciAdi;
        o.Zaman = System.currentTimeMillis();
        s.oturumlar.put(o.Ticket, o);
        Store.GirisKaydi g = new Store.GirisKaydi();
        g.KullaniciId = k.ID;
        g.Zaman = o.Zaman;
        g.BasariliMi = true;
        g.Sonuc = k.ID;
        g.ClientID = "";
        s.girisKayitlari.add(g);
        JsonObject t = new JsonObject();
        t.addProperty("KullaniciAdi", k.KullaniciAdi);
        t.addProperty("KullaniciId", Integer.toString(k.ID));
        t.addProperty("Ticket", o.Ticket);
        j.addProperty("Sonuc", true);
        j.addProperty("Mesaj", "");
        j.add("Ticket", t);
        return Cevap.json(j);
    }

    /** YetkiID ~ encryptToBase64(password) ~ language ~ false ~ MAC: the password reset after a bank sign-in. */
    private static Cevap sifreBelirle(Istek r, Store s, BankDeposu b) {
        BankDeposu.Musteri m = b.yetkiMusterisi(r.alan(0));
        Store.Kullanici k = m == null ? null : s.kullaniciAdi(m.TCKN);
        String sfr = DasSifre.decryptToBase64(r.alan(1));
        if (k == null || sfr == null || sfr.isEmpty()) {
            return Cevap.json(LoginHandler.boolSonuc(false, m == null ? "İş Bankası girişiniz bulunamadı." : "Kayıtlı kullanıcı bulunamadı.", null));
        }
        k.Sifre = sfr;
        k.SifreDegistirildiMi = true;
        return Cevap.json(LoginHandler.boolSonuc(true, "", null));
    }

    /**
     * adSoyad ~ TCKN ~ e-mail ~ language ~ MAC ~ device ~ 90gsm ~ dd.MM.yyyy ~ address ~ IP: makes
     * an e-mail user (type 2) and mails the link to set the password; {ID: -1} when the TCKN is taken.
     */
    private static Cevap epostaIleKayit(Istek r, Store s) {
        JsonObject j = new JsonObject();
        if (r.alan(1).isEmpty() || s.kullaniciAdi(r.alan(1)) != null) {
            j.addProperty("ID", -1);
            j.addProperty("Mesaj", "Kullanıcı zaten kayıtlı.");
            return Cevap.json(j);
        }
        Store.Kullanici k = kullaniciOlustur(s, r.alan(1), r.alan(0), r.alan(2), r.alan(6), r.alan(8), 2);
        Store.Eposta e = new Store.Eposta();
        e.Alici = k.EMail;
        e.Konu = "Hesabınız oluşturuldu";
        e.Icerik = "https://" + s.kurum.SunucuAdresi + "/sifrebelirleme/" + s.ozelTicketOlustur(k.KullaniciAdi, true);
        e.Zaman = System.currentTimeMillis();
        s.gonderilenEpostalar.add(e);
        j.addProperty("ID", k.ID);
        j.addProperty("Mesaj", "");
        return Cevap.json(j);
    }

    /** A new tenant user with its private root folder (as Store.yukle makes them); password unknown (not chosen yet). */
    public static Store.Kullanici kullaniciOlustur(Store s, String ad, String adSoyad, String eposta, String telefon, String adres, int tip) {
        long simdi = System.currentTimeMillis();
        Store.Kullanici k = new Store.Kullanici();
        k.ID = s.yeniId();
        k.KullaniciAdi = ad;
        k.Sifre = UUID.randomUUID().toString();
        k.SifreDegistirildiMi = false;
        k.AdiSoyadi = adSoyad;
        k.EMail = eposta;
        k.Telefon = telefon;
        k.Adres = adres;
        k.Tip = tip;
        k.TanimlamaZamani = simdi;
        s.kullanicilar.add(k);
        Store.Klasor f = new Store.Klasor();
        f.ID = s.yeniId();
        f.KlasorAdi = k.KullaniciAdi;
        f.GrupID = UUID.randomUUID().toString();
        f.GrupRef = f.ID;
        f.KaydiOlusturanKullaniciRef = k.ID;
        f.OlusturmaTarihi = Cevap.wcfTarih(simdi);
        f.IslemZamani = f.OlusturmaTarihi;
        f.KlasorYetkileri = s.kurum.VarsayilanKlasorYetkileri.deepCopy();
        s.klasorler.add(f);
        return k;
    }

    // ---- tenant: subscription, payments, receipts, closing ---------------------------------------

    private static Cevap tenant(Istek r, Store s, BankDeposu b, Store.Kullanici k) {
        BankDeposu.Uyelik u = b.uyelik(k.KullaniciAdi);
        switch (r.servis) {
            case "KullanicininAbonelikBilgileriAktifKaydiniGetir":
                // ticket ~ language
                return Cevap.json(abonelik(b, k, u));
            case "KullaniciOdemeBilgileriOzetGetir":
                // ticket ~ language ~ Android
                return Cevap.json(odemeOzeti(b, k, u));
            case "PobUrunListesiGetir": {
                // ticket ~ language -> {"list": "[{id, name, price, description}]"} (packages by size)
                JsonArray a = new JsonArray();
                List<BankDeposu.Urun> sirali = new java.util.ArrayList<>(b.urunler);
                sirali.sort(Comparator.comparingInt(x -> x.KotaMiktariMB));
                for (BankDeposu.Urun x : sirali) {
                    JsonObject j = new JsonObject();
                    j.addProperty("id", x.product_code);
                    j.addProperty("name", x.product_name);
                    j.addProperty("price", x.safe_price);
                    j.addProperty("description", x.safe_size);
                    a.add(j);
                }
                JsonObject j = new JsonObject();
                j.addProperty("list", a.toString());
                return Cevap.json(j);
            }
            case "PobKartBilgileriGetir": {
                // ticket ~ language; MaskedCreditCard is the text "null" when no card is stored
                JsonObject j = new JsonObject();
                j.addProperty("ID", u.KartNo == null ? "" : Integer.toString(k.ID));
                j.addProperty("AktifMi", u.KartNo != null);
                j.addProperty("KayitTarihi", u.KartNo == null ? "" : Cevap.wcfTarih(u.KartKayitZamani));
                j.addProperty("KullaniciAdi", k.KullaniciAdi);
                j.addProperty("MaskedCreditCard", u.KartNo == null ? "null" : u.KartNo);
                return Cevap.json(j);
            }
            case "PobIslemBaslatmaKodlariKaydet": {
                // ticket ~ language -> {Guid} of the card page session
                String guid = UUID.randomUUID().toString();
                b.kartIslemKodlari.put(guid, k.KullaniciAdi);
                JsonObject j = new JsonObject();
                j.addProperty("Guid", guid);
                return Cevap.json(j);
            }
            case "PobUrunUyelikKaydet": {
                // ticket ~ product code ~ language -> {Sonuc: 1 ok, responseMessage}
                BankDeposu.Urun x = null;
                for (BankDeposu.Urun y : b.urunler) {
                    x = y.product_code.equals(r.alan(1)) ? y : x;
                }
                String hata = x == null ? "Paket bulunamadı." : u.KartNo == null ? "Kayıtlı kartınız bulunmamaktadır."
                        : u.ToplamBorc > 0 ? "Borcunuz bulunduğu için paket değiştirilemez." : null;
                if (hata == null) {
                    paketSec(b, k, u, x, null);
                    b.tahsilEt(k, u.KartNo);
                }
                JsonObject j = new JsonObject();
                j.addProperty("Sonuc", hata == null ? 1 : 0);
                j.addProperty("responseMessage", hata == null ? "" : hata);
                return Cevap.json(j);
            }
            case "PobUrunUyelikGecikmisOdemeYap": {
                // ?param={Dil, Ticket, KayitliKartMi}: pay the debt with the stored (or another) card
                boolean kayitli = r.paramNesne().has("KayitliKartMi") && r.paramNesne().get("KayitliKartMi").getAsBoolean();
                String hata = u.ToplamBorc <= 0 ? "Borcunuz bulunmamaktadır." : kayitli && u.KartNo == null ? "Kayıtlı kartınız bulunmamaktadır."
                        : !b.tahsilEt(k, u.KartNo) ? "Ödeme alınamadı." : null;
                return Cevap.json(LoginHandler.boolSonuc(hata == null, hata == null ? "" : hata, null));
            }
            case "PobUyelikGuncelle":
                // ?param={Dil, Ticket}: the card just used becomes the payment card
                return Cevap.json(LoginHandler.boolSonuc(u.KartNo != null, u.KartNo != null ? "" : "Kayıtlı kartınız bulunmamaktadır.", null));
            case "UrunUyelikKaydet":
                return Cevap.json(urunUyelikKaydet(r, b, k, u));
            case "UrunUyelikGecikmisOdemeYap": {
                // ticket ~ YetkiID ~ account_id ~ language: pay the debt from a bank account
                BankDeposu.Hesap h = hesap(b.yetkiMusterisi(r.alan(1)), k, r.alan(2));
                String hata = h == null ? "İş Bankası hesabınız doğrulanamadı." : u.ToplamBorc <= 0 ? "Borcunuz bulunmamaktadır."
                        : !b.tahsilEt(k, h.number) ? "Ödeme alınamadı." : null;
                JsonObject j = new JsonObject();
                j.addProperty("Sonuc", hata == null);
                j.addProperty("Mesaj", hata == null ? "" : hata);
                return Cevap.json(j);
            }
            case "MakbuzBilgileriListesiGetir": {
                // ticket ~ user name ~ months ~ TR -> receipts of the last months, newest first
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -LoginHandler.sayi(r.alan(2), 5));
                JsonArray a = new JsonArray();
                for (int i = u.makbuzlar.size() - 1; i >= 0; i--) {
                    if (u.makbuzlar.get(i).Zaman >= c.getTimeInMillis()) {
                        a.add(Cevap.GSON.toJsonTree(u.makbuzlar.get(i)));
                    }
                }
                return Cevap.json(a);
            }
            case "KullaniciUyelikSilmeTalepleriVarMi": {
                // ?param={Ticket}: Sonuc true when the user already asked to close the account this month
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                return Cevap.json(sonucMain(u.SilmeTalebiZamani >= c.getTimeInMillis(), "", 0));
            }
            case "HesapKapat": {
                // ?param={Ticket, Param, YetkiID, Dil}: refused while in debt
                if (u.ToplamBorc > 0) {
                    return Cevap.json(sonucMain(false, "Borcunuz bulunduğu için hesabınız kapatılamaz.", 0));
                }
                u.SilmeTalebiZamani = System.currentTimeMillis();
                return Cevap.json(sonucMain(true, "", k.ID));
            }
            default:
                return null;
        }
    }

    /**
     * ?param={Data{criteria_code, product_code, account_id}, Default, KullaniciAdi, YetkiID,
     * IsBankMusteriHesabiData{...}, Ticket, Dil}: choose a package (or only another account) paid
     * from a bank account of the signed-in customer; a free package needs no account. Answers
     * {Mesaj}: "" when saved.
     */
    private static JsonObject urunUyelikKaydet(Istek r, BankDeposu b, Store.Kullanici k, BankDeposu.Uyelik u) {
        JsonObject data = r.paramNesne().has("Data") ? r.paramNesne().getAsJsonObject("Data") : new JsonObject();
        BankDeposu.Urun x = b.urun(data.has("criteria_code") ? data.get("criteria_code").getAsString() : "");
        String hesapId = data.has("account_id") ? data.get("account_id").getAsString() : "";
        BankDeposu.Hesap h = hesap(b.yetkiMusterisi(r.paramAlan("YetkiID")), k, hesapId);
        String hata = x == null ? "Paket bulunamadı."
                : u.ToplamBorc > 0 ? "Borcunuz bulunduğu için paket değiştirilemez."
                : !x.UcretsizMi && h == null ? "İş Bankası hesabınız doğrulanamadı." : "";
        if (hata.isEmpty()) {
            paketSec(b, k, u, x, h);
            b.tahsilEt(k, h == null ? null : h.number);
        }
        JsonObject j = new JsonObject();
        j.addProperty("Mesaj", hata);
        return j;
    }

    /** The account with this id of the signed-in customer, when the customer is the user (user name = TCKN). */
    private static BankDeposu.Hesap hesap(BankDeposu.Musteri m, Store.Kullanici k, String hesapId) {
        if (m != null && m.TCKN.equals(k.KullaniciAdi)) {
            for (BankDeposu.Hesap h : m.hesaplar) {
                if (h.account_id.equals(hesapId)) {
                    return h;
                }
            }
        }
        return null;
    }

    /**
     * The user takes package x (h: the account it is debited from, null for a card or a free
     * package). Coming from the default plan or a free package, the first fee is owed at once.
     */
    private static void paketSec(BankDeposu b, Store.Kullanici k, BankDeposu.Uyelik u, BankDeposu.Urun x, BankDeposu.Hesap h) {
        double fiyat = Double.parseDouble(!x.IndirimliFiyat.isEmpty() && b.musteri(k.KullaniciAdi) != null ? x.IndirimliFiyat : x.safe_price);
        boolean ilkUcret = !x.UcretsizMi && (u.DefaultMu || u.Tutar <= 0);
        long simdi = System.currentTimeMillis();
        if (h != null) {
            u.BankaHesabi = h;
        }
        if (!x.safe_size.equals(u.PaketKriterKodu) || u.DefaultMu) {
            u.DefaultMu = false;
            u.PaketKriterKodu = x.safe_size;
            u.Tutar = x.UcretsizMi ? 0 : fiyat;
            u.BaslangicZamani = simdi;
            u.OdemeZamani = x.UcretsizMi ? 0 : simdi + 30 * GUN;
        }
        if (ilkUcret) {
            b.borclandir(k, u.Tutar);
        }
    }

    private static JsonObject abonelik(BankDeposu b, Store.Kullanici k, BankDeposu.Uyelik u) {
        JsonObject j = new JsonObject();
        j.addProperty("AktifMi", true);
        j.addProperty("BankaHesapID", u.BankaHesabi == null ? "0" : u.BankaHesabi.account_id);
        j.addProperty("BankaHesapNo", u.BankaHesabi == null ? "-" : u.BankaHesabi.number);
        j.addProperty("BankaSubeAdi", u.BankaHesabi == null ? "-" : u.BankaHesabi.branch_name);
        j.addProperty("BankaSubeKodu", u.BankaHesabi == null ? 0 : u.BankaHesabi.branch_code);
        j.addProperty("BaslangicTarihi", Cevap.wcfTarih(u.BaslangicZamani));
        j.addProperty("BitisTarihi", Cevap.wcfTarih(u.BaslangicZamani + 50L * 365 * GUN));
        j.addProperty("IndirimliMi", b.musteri(k.KullaniciAdi) != null);
        j.addProperty("KullaniciAbonelikPaketKriterKodu", u.PaketKriterKodu);
        j.addProperty("KullaniciAdi", k.KullaniciAdi);
        j.addProperty("OdemeTalimatiID", "");
        j.addProperty("DefaultMu", u.DefaultMu);
        j.addProperty("Tutar", u.Tutar);
        j.addProperty("PaketTutari", BankDeposu.tutar(u.Tutar));
        return j;
    }

    /** The payment summary as the data says (see KullaniciOdemeBilgileriOzetGetirFragment for its use). */
    private static JsonObject odemeOzeti(BankDeposu b, Store.Kullanici k, BankDeposu.Uyelik u) {
        long simdi = System.currentTimeMillis();
        boolean borclu = u.ToplamBorc > 0;
        boolean freemiumBitti = u.DefaultMu && u.UcretsizDonemBitis <= simdi;
        long odeme = u.DefaultMu ? u.UcretsizDonemBitis : u.OdemeZamani;
        long kalan = (odeme - simdi) / GUN;
        boolean odemeVar = !u.DefaultMu && u.Tutar > 0 && !borclu && odeme > simdi;
        JsonObject j = new JsonObject();
        j.addProperty("KullaniciTanimlamaTarihi", Cevap.wcfTarih(k.TanimlamaZamani));
        j.addProperty("OnGunUyarisiGoster", u.DefaultMu && !freemiumBitti && kalan <= 10);
        j.addProperty("OnGunUyarisiGosterTarihi", Cevap.wcfTarih(odeme));
        j.addProperty("BesGunUyarisiGoster", odemeVar && kalan <= 5);
        j.addProperty("BesGunUyarisiGosterTarihi", Cevap.wcfTarih(odeme));
        j.addProperty("SonGunUyarisiGoster", odemeVar && kalan < 1);
        j.addProperty("BorcluMu", borclu);
        long basla = borclu ? u.BorcZamani : freemiumBitti ? u.UcretsizDonemBitis : simdi;
        j.addProperty("PasiveCekmeyeKalanGun", Math.max(0, 30 - (simdi - basla) / GUN));
        j.addProperty("FreemiumBitmisPaketSecmemis", freemiumBitti);
        j.addProperty("IndirimliMi", b.musteri(k.KullaniciAdi) != null);
        j.addProperty("OdemeTarihi", odeme == 0 ? "/Date(-62135596800000)/" : Cevap.wcfTarih(odeme));
        j.addProperty("OdenmeyenGunSayisi", borclu ? (simdi - u.BorcZamani) / GUN : 0);
        j.addProperty("OdemeTarihineKalanGunSayisi", Math.max(0, kalan));
        j.addProperty("ToplamBorc", u.ToplamBorc);
        j.addProperty("OdemeAlindiUyarisiGoster", !borclu && u.SonOdemeZamani > simdi - 3 * GUN);
        return j;
    }

    private static JsonObject sonucMain(boolean sonuc, String mesaj, long id) {
        JsonObject j = new JsonObject();
        j.addProperty("ID", id);
        j.addProperty("Sonuc", sonuc);
        j.addProperty("Mesaj", mesaj);
        return j;
    }
}
