package dasserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the Kanban area (TahtaHandler) kept in {@link Store#tahta}: boards, their lists, cards,
 * labels, comments, card assignments, shares and the action log. IDs are GUID strings (users are the
 * store's int IDs); times are milliseconds. Durumu: 0 active, 1 archived, 2 deleted (the app's
 * PanoDurumlari / ListeDurumlari / KartDurumlari).
 */
public class Tahta {

    public List<Pano> panolar = new ArrayList<>();
    public List<Liste> listeler = new ArrayList<>();
    public List<Kart> kartlar = new ArrayList<>();
    public List<Etiket> etiketler = new ArrayList<>();
    public List<KartEtiketi> kartEtiketleri = new ArrayList<>();
    public List<Atama> atamalar = new ArrayList<>();
    public List<Yorum> yorumlar = new ArrayList<>();
    public List<Paylasim> paylasimlar = new ArrayList<>();
    public List<Log> loglar = new ArrayList<>();

    public static class Pano {
        public String ID;
        public String Adi;
        public String Renk;
        public int Durumu;
        /** The owner. */
        public int KullaniciRef;
        public long Tarih;
    }

    public static class Liste {
        public String ID;
        public String Adi;
        public String PanoRef;
        public int SiraNo;
        public int Durumu;
        public long Tarih;
    }

    public static class Kart {
        public String ID;
        public String Adi;
        public String PanoRef;
        public String ListeRef;
        public String Aciklama = "";
        /** Due time, null when the card has none. */
        public Long BitisTarihi;
        public int SiraNo;
        public int Durumu;
        public long Tarih;
    }

    /** A board label (PanoEtiketleri). */
    public static class Etiket {
        public String ID;
        public String Adi;
        public String Renk;
        public String PanoRef;
        public boolean Silindi;
        public long Tarih;
    }

    /** A label put on a card (KartaEklenenEtiketler). */
    public static class KartEtiketi {
        public String ID;
        public String KartRef;
        public String EtiketRef;
        public long Tarih;
    }

    /** A user (or a user group, by its ID) assigned to a card (KartaAtananKullanicilar). */
    public static class Atama {
        public String ID;
        public String KartRef;
        public String KullaniciRef;
        public String AdiSoyadi;
        public long Tarih;
    }

    /** A comment on a card (KartAciklamalari). */
    public static class Yorum {
        public String ID;
        public String KartRef;
        public int KullaniciRef;
        public String Aciklama;
        public long Tarih;
    }

    /** A board shared with a user (KullaniciRef) or a user group (LdapRef), with its rights. */
    public static class Paylasim {
        public String ID;
        public String PanoRef;
        public Integer KullaniciRef;
        public String LdapRef;
        public boolean Duzenleyebilir;
        public boolean Paylasabilir;
        public boolean Yonetebilir;
        public long Tarih;
    }

    /** One action on a board (TahtaLoglari): Islem is the app's TahtaLoglariIslemleri number. */
    public static class Log {
        public String ID;
        public String PanoRef;
        /** The card for card actions, else null. */
        public String KartRef;
        public String NesneID;
        /** 0 board, 1 list, 2 card. */
        public int Modul;
        public int Islem;
        /** Name of what was acted on. */
        public String Adi;
        public int KullaniciRef;
        public long Tarih;
    }
}
