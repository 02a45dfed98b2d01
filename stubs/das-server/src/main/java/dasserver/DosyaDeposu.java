package dasserver;

import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The files area's part of the {@link Store} (Store.dosyaDeposu): files with their versions (bytes in
 * the data folder, one file per version id), locks, in-organisation folder shares, permission
 * records of common folders, download links, shortcuts, file shares to users and the file/folder
 * history. Folders themselves are Store.klasorler (common folders hang under UstID -1).
 * FilesHandler changes it; other areas (upload, download, recycle bin, links, shares) use the
 * helpers below.
 */
public class DosyaDeposu {

    public List<Dosya> dosyalar = new ArrayList<>();
    public List<KurumIciPaylasim> kurumIciPaylasimlar = new ArrayList<>();
    /** Permission records of common folders (user or LDAP object, per folder). */
    public List<KlasorYetkisi> klasorYetkileri = new ArrayList<>();
    public List<IndirmeLinki> linkler = new ArrayList<>();
    public List<KisaYol> kisaYollar = new ArrayList<>();
    public List<DosyaPaylasimi> dosyaPaylasimlari = new ArrayList<>();
    public List<DosyaGecmisi> dosyaGecmisi = new ArrayList<>();
    public List<KlasorGecmisi> klasorGecmisi = new ArrayList<>();

    public static class Dosya {
        public int ID;
        public String DosyaAdi;
        public int KlasorRef;
        public int KaydiOlusturanKullaniciRef;
        public boolean Silindi;
        /** Versions, oldest first; the last one not deleted is the file's content. */
        public List<Versiyon> versiyonlar = new ArrayList<>();
        /** Set while the file is locked against writes. */
        public Kilit kilit;
    }

    public static class Versiyon {
        public int ID;
        public int No;
        public long GercekBoyut;
        public long Tarih;
        public int KullaniciRef;
        public boolean Silindi;
    }

    public static class Kilit {
        public int KullaniciRef;
        public String Aciklama;
        public long Tarih;
    }

    /** One share of a folder with users of the organisation, with what they may do there. */
    public static class KurumIciPaylasim {
        public int ID;
        public int KlasorID;
        public int PaylasanKullaniciRef;
        public long PaylasimTarihi;
        public List<Integer> kullanicilar = new ArrayList<>();
        public boolean AltKlasorlerdePaylasilsinMi, DosyaEkleme, DosyaAcma, DosyaGuncelleme, DosyaSilme, DosyaTasima,
                DosyaKopyalama, DosyaAdiniListeleyebilme, DosyaMetaDataBilgileriniGuncelleme, DosyaGecmisiniGorebilme,
                DosyaMetaDataBilgileriniGorebilme, DosyaVersiyonlariniGorebilme, KlasorEkleme, KlasorAdiniDegistirme,
                KlasorTasima, KlasorSilme, KlasorKopyalama, KlasorMetaBilgileriniGorebilme, KlasorGecmisiniGorebilme,
                KlasoruGorebilenKullanicilariListeleyebilme, KlasorPaylasilanKullaniciEkleyebilsinMi, KullaniciYetkileriGecerliOlsunMu;
    }

    /** What one user (KullaniciRef) or one LDAP object may do in a common folder and below. */
    public static class KlasorYetkisi {
        public int ID_INT;
        public int KlasorRef;
        public int KullaniciRef;
        public String LDAPNesneleriRef = "";
        public String LdapNesneAdi = "";
        public int DosyaMaksimumVersiyonSayisi = 10;
        /** The permission flags, under the names of the tenant's VarsayilanKlasorYetkileri. */
        public JsonObject yetkiler;
    }

    public static class IndirmeLinki {
        public String LinkId;
        public String Link;
        /** A file id, or a folder id when KlasorMu. */
        public int Ref;
        public boolean KlasorMu;
        public boolean AltKlasorlerDahilMi;
        public int KullaniciRef;
        public String Sifre = "";
        public int IndirmeSiniri;
        /** As the app sent it ("yyyy-MM-dd HH:mm" for files, "dd.MM.yyyy HH:mm:ss" for folders). */
        public String SonTarih;
        public String EkGuvenlik = "[]";
        public long OlusturmaTarihi;
        public boolean AktifMi = true;
    }

    public static class KisaYol {
        public int ID;
        public String KisaYolAdi;
        public int KlasorSemaRef;
        public int KullaniciRef;
    }

    public static class DosyaPaylasimi {
        public int ID;
        public int DosyaID;
        public int GonderenKullaniciRef;
        public int AliciKullaniciRef;
        public String Mesaj;
        public long Tarih;
    }

    /** One line of a file's history; DosyaIslemTipi as the app's DosyaIslemTipleri. */
    public static class DosyaGecmisi {
        public int DosyaID;
        public int KullaniciRef;
        public int DosyaIslemTipi;
        public int Versiyon;
        public long Tarih;
        public String Aciklama = "";
        public String BilgisayarAdi = "";
        public String IPAdresi = "";
        public String MACAdresi = "";
    }

    /** One line of a folder's history; KlasorIslemTipi 0 recovery, 1 add, 2 delete, 3 edit, 4 copy, 5 move, 6 permanent delete, 7 link. */
    public static class KlasorGecmisi {
        public int KlasorID;
        public int KullaniciRef;
        public int KlasorIslemTipi;
        public long Tarih;
        public String KlasorAdi = "";
        public String UstKlasorAdi = "";
        public String BilgisayarAdi = "";
        public String IpAdresi = "";
        public String MacAdresi = "";
    }

    // ---- helpers for the handlers ---------------------------------------------------------------

    public Dosya dosya(int id) {
        for (Dosya d : dosyalar) {
            if (d.ID == id) {
                return d;
            }
        }
        return null;
    }

    /** The file that holds this version id, or null. */
    public Dosya versiyonunDosyasi(int versiyonId) {
        for (Dosya d : dosyalar) {
            for (Versiyon v : d.versiyonlar) {
                if (v.ID == versiyonId) {
                    return d;
                }
            }
        }
        return null;
    }

    public static Versiyon versiyon(Dosya d, int versiyonId) {
        for (Versiyon v : d.versiyonlar) {
            if (v.ID == versiyonId) {
                return v;
            }
        }
        return null;
    }

    /** The current (last not deleted) version, or null. */
    public static Versiyon sonVersiyon(Dosya d) {
        for (int i = d.versiyonlar.size() - 1; i >= 0; i--) {
            if (!d.versiyonlar.get(i).Silindi) {
                return d.versiyonlar.get(i);
            }
        }
        return null;
    }

    /** The bytes of a version live in the data folder under the version id. */
    public static File veri(Store s, Versiyon v) {
        return new File(s.veriKlasoru, Integer.toString(v.ID));
    }

    /** The not deleted file of that name in the folder, or null. */
    public Dosya klasordekiDosya(int klasorId, String ad) {
        for (Dosya d : dosyalar) {
            if (d.KlasorRef == klasorId && !d.Silindi && d.DosyaAdi.equals(ad)) {
                return d;
            }
        }
        return null;
    }

    /** A new folder under ust (same group), made by the user. */
    public Store.Klasor klasorEkle(Store s, Store.Klasor ust, String ad, int kullaniciId) {
        Store.Klasor f = new Store.Klasor();
        f.ID = s.yeniId();
        f.KlasorAdi = ad;
        f.UstID = ust.ID;
        f.UstKlasorAdi = ust.KlasorAdi;
        f.GrupID = ust.GrupID;
        f.GrupRef = ust.GrupRef;
        f.KaydiOlusturanKullaniciRef = kullaniciId;
        f.OlusturmaTarihi = Cevap.wcfTarih(System.currentTimeMillis());
        f.IslemZamani = f.OlusturmaTarihi;
        f.KlasorYetkileri = s.kurum.VarsayilanKlasorYetkileri.deepCopy();
        s.klasorler.add(f);
        return f;
    }

    /**
     * Stores content in a folder: a new version of the file of that name, or a new file. Null when
     * the file is locked by someone else.
     */
    public Versiyon dosyaEkle(Store s, int klasorId, String ad, byte[] icerik, int kullaniciId) throws IOException {
        Dosya d = klasordekiDosya(klasorId, ad);
        if (d != null && d.kilit != null && d.kilit.KullaniciRef != kullaniciId) {
            return null;
        }
        if (d == null) {
            d = new Dosya();
            d.ID = s.yeniId();
            d.DosyaAdi = ad;
            d.KlasorRef = klasorId;
            d.KaydiOlusturanKullaniciRef = kullaniciId;
            dosyalar.add(d);
        }
        Versiyon son = sonVersiyon(d);
        Versiyon v = new Versiyon();
        v.ID = s.yeniId();
        v.No = d.versiyonlar.isEmpty() ? 1 : d.versiyonlar.get(d.versiyonlar.size() - 1).No + 1;
        v.GercekBoyut = icerik.length;
        v.Tarih = System.currentTimeMillis();
        v.KullaniciRef = kullaniciId;
        Files.write(veri(s, v).toPath(), icerik);
        d.versiyonlar.add(v);
        DosyaGecmisi g = new DosyaGecmisi();
        g.DosyaID = d.ID;
        g.KullaniciRef = kullaniciId;
        g.DosyaIslemTipi = son == null ? 0 : 15;
        g.Versiyon = v.No;
        g.Tarih = v.Tarih;
        dosyaGecmisi.add(g);
        return v;
    }
}
