package dasserver;

/**
 * Entry points from outside (DeepLinkActivity -> SifreSifirlaActivity): the e-mailed password
 * links. A link ends in the GUID of a special ticket (Store.ozelTicketlar, made by
 * Store.ozelTicketOlustur) that is good for 24 hours and one use: "sifreyenileme" links reset a
 * user's password, "sifrebelirleme" links set the first password and then activate the account.
 * The link's host is this server, so the calls come to the tenant path without a session ticket.
 */
public class EntryHandler implements ServisHandler {

    /** Model.OzelTicketTur of the app. */
    public static final int SIFRE_SIFIRLAMA = 1, SIFRE_BELIRLEME = 2;
    private static final long GECERLILIK = 24L * 60 * 60 * 1000;

    public static class OzelTicket {
        public String Guid;
        public int KullaniciId;
        public int Tur;
        public long Zaman;
        public boolean Kullanildi;
    }

    @Override
    public Cevap handle(Istek r, Store s) {
        if (!r.tenant) {
            return null;
        }
        switch (r.servis) {
            case "OzelTicketGecerliMi":
                // guid ~ language -> "true" / "false"
                return Cevap.metin(Boolean.toString(gecerli(s, r.alan(0)) != null));
            case "SifreDegistirOzelTicketIle": {
                // guid ~ encryptToBase64(new password) ~ language -> {Sonuc, Mesaj: encryptToBase64(user name)}
                OzelTicket t = gecerli(s, r.alan(0));
                Store.Kullanici k = t == null ? null : s.kullaniciId(t.KullaniciId);
                String sifre = DasSifre.decryptToBase64(r.alan(1));
                if (k == null || sifre == null || sifre.isEmpty()) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Bağlantı geçersiz veya süresi dolmuş.", null));
                }
                k.Sifre = sifre;
                k.SifreDegistirildiMi = true;
                // a set-password link stays open for the activation that follows
                t.Kullanildi = t.Tur == SIFRE_SIFIRLAMA;
                return Cevap.json(LoginHandler.boolSonuc(true, DasSifre.encryptToBase64(k.KullaniciAdi), null));
            }
            case "KullaniciyiAktiveEt": {
                // guid ~ language -> {Sonuc}
                OzelTicket t = gecerli(s, r.alan(0));
                if (t == null || t.Tur != SIFRE_BELIRLEME || s.kullaniciId(t.KullaniciId) == null) {
                    return Cevap.json(LoginHandler.boolSonuc(false, "Hesap etkinleştirilemedi.", null));
                }
                t.Kullanildi = true;
                return Cevap.json(LoginHandler.boolSonuc(true, "", null));
            }
            default:
                return null;
        }
    }

    private static OzelTicket gecerli(Store s, String guid) {
        for (OzelTicket t : s.ozelTicketlar) {
            if (t.Guid.equals(guid.trim()) && !t.Kullanildi && System.currentTimeMillis() - t.Zaman < GECERLILIK) {
                return t;
            }
        }
        return null;
    }
}
