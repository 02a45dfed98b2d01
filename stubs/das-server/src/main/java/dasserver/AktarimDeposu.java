package dasserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The transfers area's part of the {@link Store} (Store.aktarimDeposu): the open chunked uploads.
 * DosyaMetaDataKaydiOlusturHashsiz opens a record, each verified piece is kept in it, and
 * ParcaliDosyalariYayinlaVeLoglaHashsizKotaKontrol joins the pieces into the file
 * (DosyaDeposu.dosyaEkle) and marks the record published. TransfersHandler changes it.
 */
public class AktarimDeposu {

    public List<Yukleme> yuklemeler = new ArrayList<>();

    /**
     * For tests of a slow upload: a new piece that arrives when its upload already holds this many
     * pieces waits (at most 15 s) until the value changes; -1 lets every piece through.
     */
    public volatile int parcaSiniri = -1;

    public static class Yukleme {
        /** The id handed to the app; the stored file gets this id when it is a new file. */
        public String DosyaMetaDataID;
        public int KullaniciRef;
        public int KlasorRef;
        public String DosyaAdi;
        public long DosyaBoyutu;
        public int ParcaSayisi;
        /** Verified pieces by number (0-based), until published. */
        public Map<Integer, byte[]> parcalar = new TreeMap<>();
        public boolean Yayinlandi;
        public long Tarih;
    }

    /** The latest upload under this id (a file's id is handed out again for its next version), or null. */
    public Yukleme yukleme(String metaId) {
        for (int i = yuklemeler.size() - 1; i >= 0; i--) {
            if (yuklemeler.get(i).DosyaMetaDataID.equalsIgnoreCase(metaId.trim())) {
                return yuklemeler.get(i);
            }
        }
        return null;
    }
}
