package dasserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail area's part of the {@link Store} (Store.mailDeposu): the mail server presets that DASMain
 * offers, the mail accounts users added in the app, and the mailboxes of the tenant's mail server.
 * A mailbox is keyed by its address (lower case); every tenant user's EMail is one, with the user's
 * password, made with its folders on first use. A mail sent to such an address lands in that
 * mailbox's INBOX, whoever (if anyone) added it as an account; other addresses are outside and only
 * the sender's Sent copy is kept. MailHandler changes it.
 */
public class MailDeposu {

    /** The presets: the tenant's mail server over IMAP/SMTP and over Exchange (same mailboxes). */
    public List<Sunucu> sunucular = new ArrayList<>(Arrays.asList(
            new Sunucu("1", "Kurum Maili", false, "mail.example.com", 993, true, "mail.example.com", 587, false),
            new Sunucu("2", "Kurum Exchange", true, "exchange.example.com", 443, true, "exchange.example.com", 443, true)));
    public List<Hesap> hesaplar = new ArrayList<>();
    public Map<String, PostaKutusu> postaKutulari = new LinkedHashMap<>();

    /** One preset, under the names of DASMain's answer (KurumRef is added when answering). */
    public static class Sunucu {
        public String ID;
        public String Ad;
        public boolean ExchangeMailMi;
        public int ExchangeVersiyon;
        public String GelenSunucu;
        public int GelenPort;
        public boolean GelenSSL;
        public String GidenSunucu;
        public int GidenPort;
        public boolean GidenSSL;

        Sunucu(String id, String ad, boolean exchange, String gelen, int gelenPort, boolean gelenSsl, String giden, int gidenPort, boolean gidenSsl) {
            ID = id;
            Ad = ad;
            ExchangeMailMi = exchange;
            GelenSunucu = gelen;
            GelenPort = gelenPort;
            GelenSSL = gelenSsl;
            GidenSunucu = giden;
            GidenPort = gidenPort;
            GidenSSL = gidenSsl;
        }
    }

    /** A mail account of a user (the app's clsMailKullanicisi); Sfr as the app sent it (encrypted). */
    public static class Hesap {
        public String ID;
        public int KullaniciID;
        public String MailAdresi;
        public String KullaniciAdi;
        public String KullaniciResmiAdi;
        public String IMAPServer;
        public int IMAPPort;
        public Boolean IMAPSSL;
        public String SMTPServer;
        public int SMTPPort;
        public Boolean SMTPSSL;
        public Boolean ExchangeMailMi;
        public Boolean AktifMi;
        public Boolean AnaHesapMi;
        public String Sfr;
    }

    public static class PostaKutusu {
        public String Adres;
        public List<Klasor> klasorler = new ArrayList<>();
        public List<Mail> mailler = new ArrayList<>();
    }

    /** MailOrtakKlasorTipi as the app sorts folders: 0 inbox, 2 sent, 5 deleted, 6 junk, 7 archive, others after. */
    public static class Klasor {
        public String KlasorAdi;
        public String KlasorTamAdi;
        public int MailOrtakKlasorTipi;

        Klasor(String ad, int tip) {
            KlasorAdi = ad;
            KlasorTamAdi = ad;
            MailOrtakKlasorTipi = tip;
        }
    }

    public static class Mail {
        public String MailID;
        public String KlasorTamAdi;
        public boolean Goruldu;
        public boolean Bayrakli;
        public String GonderenAdi = "";
        public String GonderenMail = "";
        /** Recipients (To) joined with ", ", and their names. */
        public String GonderilenMail = "";
        public String GonderilenAdi = "";
        public String CC = "";
        public String CCName = "";
        /** Only in the sender's copy. */
        public String BCC = "";
        public String BCCName = "";
        public String Konu = "";
        public String HtmlBody = "";
        public String TextBody = "";
        public long Tarih;
        public List<Ek> ekler = new ArrayList<>();
    }

    public static class Ek {
        public String Name;
        public String Kodlama = "base64";
        public byte[] Icerik;
    }

    // ---- helpers for the handler -------------------------------------------------------------

    public Hesap hesap(String id) {
        for (Hesap h : hesaplar) {
            if (h.ID.equals(id)) {
                return h;
            }
        }
        return null;
    }

    /** The tenant's mailbox of this address (made with its folders on first use), or null when the address is outside. */
    public PostaKutusu postaKutusu(Store s, String adres) {
        String a = adres == null ? "" : adres.trim().toLowerCase(java.util.Locale.ROOT);
        PostaKutusu p = postaKutulari.get(a);
        if (p == null && sahibi(s, a) != null) {
            p = new PostaKutusu();
            p.Adres = a;
            p.klasorler.addAll(Arrays.asList(new Klasor("INBOX", 0), new Klasor("Sent", 2), new Klasor("Drafts", 3),
                    new Klasor("Junk", 6), new Klasor("Deleted Items", 5), new Klasor("Archive", 7)));
            postaKutulari.put(a, p);
        }
        return p;
    }

    /** The tenant user whose e-mail address this is, or null. */
    public static Store.Kullanici sahibi(Store s, String adres) {
        for (Store.Kullanici k : s.kullanicilar) {
            if (!k.EMail.isEmpty() && k.EMail.equalsIgnoreCase(adres.trim())) {
                return k;
            }
        }
        return null;
    }

    public static Klasor klasor(PostaKutusu p, String tamAdi) {
        for (Klasor k : p.klasorler) {
            if (k.KlasorTamAdi.equals(tamAdi)) {
                return k;
            }
        }
        return null;
    }

    public static Mail mail(PostaKutusu p, String klasorTamAdi, String mailId) {
        for (Mail m : p.mailler) {
            if (m.MailID.equals(mailId) && m.KlasorTamAdi.equals(klasorTamAdi)) {
                return m;
            }
        }
        return null;
    }
}
