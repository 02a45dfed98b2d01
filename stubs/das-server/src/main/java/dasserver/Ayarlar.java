package dasserver;

/**
 * Records of the settings area (SettingsHandler) kept in {@link Store}: e-mail change codes and the
 * user groups (LDAP objects) with their members. Field names are the app's, so the groups go out
 * through Gson as they are.
 */
public final class Ayarlar {

    private Ayarlar() {
    }

    /** A code sent by EmailTokenGonder to a new address; the Guid is the token the app sends back. */
    public static class EpostaTokeni {
        public String Guid;
        public int KullaniciId;
        public String YeniEmailAdresi;
        public String Kod;
        public long Zaman;
        public int HataliDeneme;
    }

    /** A user group or other LDAP object (clsLDAPNesneleri). LDAPNesneTip: "0".."3", "3" = a user's own group. */
    public static class LdapNesnesi {
        public String ID;
        public String KullaniciRef;
        public String Adi;
        public String Tarih;
        public int KurumRef;
        public boolean OtomatikSenkronizeOlacakMi;
        public String LDAPNesneTip;
    }

    /** A member of an LDAP object (clsLdapNesneleriKullanicilari without its KullaniciOzet). */
    public static class LdapNesnesiKullanicisi {
        public String ID;
        public String KullaniciRef;
        public String LDAPNesneleriRef;
    }
}
