package dasserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes area's part of the {@link Store} (Store.notDeposu), changed by {@link NotesHandler}:
 * notes, the password manager's entries (values the app encrypts are kept as sent) and the
 * contract approvals sent at sign-up. Field names are the app's.
 */
public class NotDeposu {

    public List<Not> notlar = new ArrayList<>();
    public List<KeyChain> keyChain = new ArrayList<>();
    public List<SozlesmeOnayi> sozlesmeOnaylari = new ArrayList<>();

    /** One note (Divvy_Note_Sayfasi.model.Notlar); NotIcerik is HTML. */
    public static class Not {
        public String ID;
        public String Baslik = "";
        public String NotIcerik = "";
        public String KullaniciRef;
        /** Creation time, WCF date. */
        public String Tarih;
    }

    /** One stored password (SifreYonetimiSayfasi.SifreClass). KullaniciAdi, Sfr, Url: encrypted by the app. */
    public static class KeyChain {
        public String ID;
        public String SfrAdi = "";
        public String Url = "";
        public String KullaniciAdi = "";
        public String Sfr = "";
        public String Aciklama = "";
        public String KullaniciRef;
        public boolean OtomatikGiris;
        /** Creation time, WCF date. */
        public String Tarih;
    }

    /** A contract (Store.logolar ID) the user accepted (Sozlesmeler_Dialog). */
    public static class SozlesmeOnayi {
        public String ID;
        public String KullaniciAdi;
        public int LogolarRef;
        /** As the app sent it ("/Date(ms)/"). */
        public String Tarih;
        /** When the server received it. */
        public long Zaman;
    }
}
