package dasserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications area's part of the {@link Store} (Store.bildirimDeposu): the notifications each
 * user has received. PagesHandler lists them and marks them read; the areas where something reaches
 * another user (a file or folder shared with a user, an upload request answered, a link used) add
 * one through {@link #bildirimEkle}.
 */
public class BildirimDeposu {

    /** BildirimTuru of the app (clsEnumsBildirimTurleri). */
    public static final int KURUM_ICI_PAYLASIM = 0, YUKLEME_ISTEGI = 1, DOSYA_LINKI = 2, KLASOR_LINKI = 3;

    public List<Bildirim> bildirimler = new ArrayList<>();

    public static class Bildirim {
        public int ID;
        public int AliciKullaniciRef;
        public int GonderenKullaniciRef;
        public int BildirimTuru;
        /** The file or folder the notification is about (the app shows it in the message). */
        public String Ad = "";
        public String Mesaj = "";
        public boolean OkunduMu;
        public long Tarih;
    }

    /**
     * A new unread notification for user alici from user gonderen: tur is a BildirimTuru above, ad
     * the shared/used file or folder name, mesaj the sender's note ("" for none). For example, the
     * share calls: {@code s.bildirimDeposu.bildirimEkle(s, aliciId, k.ID, BildirimDeposu.KURUM_ICI_PAYLASIM, x.DosyaAdi, mesaj)}.
     */
    public Bildirim bildirimEkle(Store s, int alici, int gonderen, int tur, String ad, String mesaj) {
        Bildirim b = new Bildirim();
        b.ID = s.yeniId();
        b.AliciKullaniciRef = alici;
        b.GonderenKullaniciRef = gonderen;
        b.BildirimTuru = tur;
        b.Ad = ad == null ? "" : ad;
        b.Mesaj = mesaj == null ? "" : mesaj;
        b.Tarih = System.currentTimeMillis();
        bildirimler.add(b);
        return b;
    }
}
