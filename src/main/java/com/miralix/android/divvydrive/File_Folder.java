/*
 * Holds every detail of a listing entry as a flat set of private fields with plain getters and
 * setters, plus a hand-written Parcelable implementation. Parcelling works only because
 * writeToParcel and the Parcel constructor walk the fields in one fixed order: fifteen strings,
 * indexBilgisi, bigThumbnailPath, the int gercekBoyut, then thirty flags. CREATOR turns a parcel
 * back into an entry through that constructor. No member derives one field from another, so each
 * value is exactly what was last set or read from a parcel.
 */
package com.miralix.android.divvydrive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a folder listing: a file or a sub-folder, with its details and the user's rights on it.
 * Parcelable, so selected entries can be handed to another screen.
 */
public class File_Folder implements Parcelable {

    /**
     * Identifiers, names, sizes and dates are all kept as strings and go through the parcel as
     * strings in declaration order.
     */
    private String id;
    private String adi;
    private String dosyaTuru;
    private String boyut;
    private String klasorRef;
    private String ustId;
    private String grupRef;
    private String grupID;
    private String tarih;
    private String thumbnailYolu;
    private String fileID;
    private String dosyaTempID;
    private String erisimSifresi;
    private String kaydiOlusturanKullaniciRef;
    private String versiyon;
    /**
     * indexBilgisi is the first boolean, but in the parcel it sits between versiyon and
     * bigThumbnailPath, not with the other flags.
     */
    private boolean indexBilgisi;
    private String bigThumbnailPath;
    /**
     * The only number in the parcel, written with writeInt; a size above Integer.MAX_VALUE
     * (2147483647) does not fit in this field.
     */
    private int gercekBoyut;
    private boolean silindi;
    private boolean paylasildiMi;
    private boolean dosyaMi;
    private boolean kilitliMi;
    private boolean thumbnailCihazdaMi;
    /**
     * Thirteen file rights start here, followed by ten folder rights from klasorEkleme on; the
     * parcel writes each as one byte in this declaration order after thumbnailCihazdaMi.
     */
    private boolean dosyaEkleme;
    private boolean dosyaGuncelleme;
    private boolean dosyaAcma;
    private boolean dosyaSilme;
    private boolean dosyaTasima;
    private boolean dosyaKopyalama;
    private boolean dosyaVersiyonlariniGorebilme;
    private boolean dosyaGecmisiniGorebilme;
    private boolean dosyaMetaBilgileriniGorebilme;
    private boolean dosyaMetaBilgileriniGuncelleyebilme;
    private boolean dosyaAdiniListeleyebilme;
    private boolean kurumIciDosyaPaylasimi;
    private boolean linkleDosyaPaylasimi;
    private boolean klasorEkleme;
    private boolean klasorSilme;
    private boolean klasorTasima;
    private boolean klasorKopyalama;
    private boolean klasorAdiniDegistirme;
    private boolean klasorGecmisiniGorebilme;
    private boolean klasorMetaBilgileriniGorebilme;
    private boolean klasoruGorebilenKullanicilariListeleyebilme;
    private boolean kurumIciKlasorPaylasimi;
    private boolean linkleKlasorPaylasimi;
    /**
     * The last two flags; anything added after them must be appended to both parcel methods at the
     * same position.
     */
    private boolean klasorPaylasilanKullaniciEkleyebilsinMi;
    private boolean kullaniciYetkileriGecerliOlsunMu;

    /**
     * Used by code that fills an entry through its setters; every string starts null and every
     * flag false.
     */
    public File_Folder() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A Parcel carries no field names,
     * so one swapped or missing read shifts every later value; for example, reading gercekBoyut
     * before bigThumbnailPath would consume the string's bytes as an int.
     */
    protected File_Folder(Parcel in) {
        id = in.readString();
        adi = in.readString();
        dosyaTuru = in.readString();
        boyut = in.readString();
        klasorRef = in.readString();
        ustId = in.readString();
        grupRef = in.readString();
        grupID = in.readString();
        tarih = in.readString();
        thumbnailYolu = in.readString();
        fileID = in.readString();
        dosyaTempID = in.readString();
        erisimSifresi = in.readString();
        kaydiOlusturanKullaniciRef = in.readString();
        versiyon = in.readString();
        // Booleans come back from single bytes: any non-zero byte is true, matching the 1 or 0
        // written in writeToParcel.
        indexBilgisi = in.readByte() != 0;
        bigThumbnailPath = in.readString();
        // Read as a four-byte int right after bigThumbnailPath, mirroring the writeInt in
        // writeToParcel.
        gercekBoyut = in.readInt();
        silindi = in.readByte() != 0;
        paylasildiMi = in.readByte() != 0;
        dosyaMi = in.readByte() != 0;
        kilitliMi = in.readByte() != 0;
        thumbnailCihazdaMi = in.readByte() != 0;
        dosyaEkleme = in.readByte() != 0;
        dosyaGuncelleme = in.readByte() != 0;
        dosyaAcma = in.readByte() != 0;
        dosyaSilme = in.readByte() != 0;
        dosyaTasima = in.readByte() != 0;
        dosyaKopyalama = in.readByte() != 0;
        dosyaVersiyonlariniGorebilme = in.readByte() != 0;
        dosyaGecmisiniGorebilme = in.readByte() != 0;
        dosyaMetaBilgileriniGorebilme = in.readByte() != 0;
        dosyaMetaBilgileriniGuncelleyebilme = in.readByte() != 0;
        dosyaAdiniListeleyebilme = in.readByte() != 0;
        kurumIciDosyaPaylasimi = in.readByte() != 0;
        linkleDosyaPaylasimi = in.readByte() != 0;
        // Folder rights, read in the same order as their fields are declared.
        klasorEkleme = in.readByte() != 0;
        klasorSilme = in.readByte() != 0;
        klasorTasima = in.readByte() != 0;
        klasorKopyalama = in.readByte() != 0;
        klasorAdiniDegistirme = in.readByte() != 0;
        klasorGecmisiniGorebilme = in.readByte() != 0;
        klasorMetaBilgileriniGorebilme = in.readByte() != 0;
        klasoruGorebilenKullanicilariListeleyebilme = in.readByte() != 0;
        kurumIciKlasorPaylasimi = in.readByte() != 0;
        linkleKlasorPaylasimi = in.readByte() != 0;
        klasorPaylasilanKullaniciEkleyebilsinMi = in.readByte() != 0;
        // The last read; it must stay paired with the last write in writeToParcel.
        kullaniciYetkileriGecerliOlsunMu = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; a null string is carried
        // through by writeString and readString.
        dest.writeString(id);
        dest.writeString(adi);
        dest.writeString(dosyaTuru);
        dest.writeString(boyut);
        dest.writeString(klasorRef);
        dest.writeString(ustId);
        dest.writeString(grupRef);
        dest.writeString(grupID);
        dest.writeString(tarih);
        dest.writeString(thumbnailYolu);
        dest.writeString(fileID);
        dest.writeString(dosyaTempID);
        dest.writeString(erisimSifresi);
        dest.writeString(kaydiOlusturanKullaniciRef);
        dest.writeString(versiyon);
        // Each boolean is packed as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (indexBilgisi ? 1 : 0));
        dest.writeString(bigThumbnailPath);
        // writeInt keeps the size a fixed four bytes in the stream.
        dest.writeInt(gercekBoyut);
        dest.writeByte((byte) (silindi ? 1 : 0));
        dest.writeByte((byte) (paylasildiMi ? 1 : 0));
        dest.writeByte((byte) (dosyaMi ? 1 : 0));
        dest.writeByte((byte) (kilitliMi ? 1 : 0));
        dest.writeByte((byte) (thumbnailCihazdaMi ? 1 : 0));
        dest.writeByte((byte) (dosyaEkleme ? 1 : 0));
        dest.writeByte((byte) (dosyaGuncelleme ? 1 : 0));
        dest.writeByte((byte) (dosyaAcma ? 1 : 0));
        dest.writeByte((byte) (dosyaSilme ? 1 : 0));
        dest.writeByte((byte) (dosyaTasima ? 1 : 0));
        dest.writeByte((byte) (dosyaKopyalama ? 1 : 0));
        dest.writeByte((byte) (dosyaVersiyonlariniGorebilme ? 1 : 0));
        dest.writeByte((byte) (dosyaGecmisiniGorebilme ? 1 : 0));
        dest.writeByte((byte) (dosyaMetaBilgileriniGorebilme ? 1 : 0));
        dest.writeByte((byte) (dosyaMetaBilgileriniGuncelleyebilme ? 1 : 0));
        dest.writeByte((byte) (dosyaAdiniListeleyebilme ? 1 : 0));
        dest.writeByte((byte) (kurumIciDosyaPaylasimi ? 1 : 0));
        dest.writeByte((byte) (linkleDosyaPaylasimi ? 1 : 0));
        dest.writeByte((byte) (klasorEkleme ? 1 : 0));
        dest.writeByte((byte) (klasorSilme ? 1 : 0));
        dest.writeByte((byte) (klasorTasima ? 1 : 0));
        dest.writeByte((byte) (klasorKopyalama ? 1 : 0));
        dest.writeByte((byte) (klasorAdiniDegistirme ? 1 : 0));
        dest.writeByte((byte) (klasorGecmisiniGorebilme ? 1 : 0));
        dest.writeByte((byte) (klasorMetaBilgileriniGorebilme ? 1 : 0));
        dest.writeByte((byte) (klasoruGorebilenKullanicilariListeleyebilme ? 1 : 0));
        dest.writeByte((byte) (kurumIciKlasorPaylasimi ? 1 : 0));
        dest.writeByte((byte) (linkleKlasorPaylasimi ? 1 : 0));
        dest.writeByte((byte) (klasorPaylasilanKullaniciEkleyebilsinMi ? 1 : 0));
        // A new field has to be written here and read in the constructor at the matching position.
        dest.writeByte((byte) (kullaniciYetkileriGecerliOlsunMu ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because an entry holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild entries, and arrays of
     * entries, from a Parcel.
     */
    public static final Creator<File_Folder> CREATOR = new Creator<File_Folder>() {
        @Override
        public File_Folder createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new File_Folder(in);
        }

        @Override
        public File_Folder[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new File_Folder[size];
        }
    };

    /**
     * The accessors below store and return values unchanged, with no validation or defaulting.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getAdi() { return adi; }
    public void setAdi(String adi) { this.adi = adi; }

    public String getDosyaTuru() { return dosyaTuru; }
    public void setDosyaTuru(String dosyaTuru) { this.dosyaTuru = dosyaTuru; }

    public String getBoyut() { return boyut; }
    public void setBoyut(String boyut) { this.boyut = boyut; }

    public String getKlasorRef() { return klasorRef; }
    public void setKlasorRef(String klasorRef) { this.klasorRef = klasorRef; }

    public String getUstId() { return ustId; }
    public void setUstId(String ustId) { this.ustId = ustId; }

    public String getGrupRef() { return grupRef; }
    public void setGrupRef(String grupRef) { this.grupRef = grupRef; }

    public String getGrupID() { return grupID; }
    public void setGrupID(String grupID) { this.grupID = grupID; }

    public String getTarih() { return tarih; }
    public void setTarih(String tarih) { this.tarih = tarih; }

    public String getThumbnailYolu() { return thumbnailYolu; }
    public void setThumbnailYolu(String thumbnailYolu) { this.thumbnailYolu = thumbnailYolu; }

    /**
     * fileID is a field separate from id, with its own accessors and its own slot in the parcel.
     */
    public String getFileID() { return fileID; }
    public void setFileID(String fileID) { this.fileID = fileID; }

    public String getDosyaTempID() { return dosyaTempID; }
    public void setDosyaTempID(String dosyaTempID) { this.dosyaTempID = dosyaTempID; }

    public String getErisimSifresi() { return erisimSifresi; }
    public void setErisimSifresi(String erisimSifresi) { this.erisimSifresi = erisimSifresi; }

    public String getKaydiOlusturanKullaniciRef() { return kaydiOlusturanKullaniciRef; }
    public void setKaydiOlusturanKullaniciRef(String kaydiOlusturanKullaniciRef) { this.kaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef; }

    public String getVersiyon() { return versiyon; }
    public void setVersiyon(String versiyon) { this.versiyon = versiyon; }

    /**
     * Boolean getters here use the is prefix, unlike the get prefix in the folder-permission
     * record.
     */
    public boolean isIndexBilgisi() { return indexBilgisi; }
    public void setIndexBilgisi(boolean indexBilgisi) { this.indexBilgisi = indexBilgisi; }

    public String getBigThumbnailPath() { return bigThumbnailPath; }
    public void setBigThumbnailPath(String bigThumbnailPath) { this.bigThumbnailPath = bigThumbnailPath; }

    /**
     * Returns the int size, so byte counts beyond the int range cannot be read from this entry.
     */
    public int getGercekBoyut() { return gercekBoyut; }
    public void setGercekBoyut(int gercekBoyut) { this.gercekBoyut = gercekBoyut; }

    public boolean isSilindi() { return silindi; }
    public void setSilindi(boolean silindi) { this.silindi = silindi; }

    public boolean isPaylasildiMi() { return paylasildiMi; }
    public void setPaylasildiMi(boolean paylasildiMi) { this.paylasildiMi = paylasildiMi; }

    /**
     * dosyaMi is stored on its own and is not derived from dosyaTuru, so the two can disagree if
     * they are set separately.
     */
    public boolean isDosyaMi() { return dosyaMi; }
    public void setDosyaMi(boolean dosyaMi) { this.dosyaMi = dosyaMi; }

    public boolean isKilitliMi() { return kilitliMi; }
    public void setKilitliMi(boolean kilitliMi) { this.kilitliMi = kilitliMi; }

    public boolean isThumbnailCihazdaMi() { return thumbnailCihazdaMi; }
    public void setThumbnailCihazdaMi(boolean thumbnailCihazdaMi) { this.thumbnailCihazdaMi = thumbnailCihazdaMi; }

    public boolean isDosyaEkleme() { return dosyaEkleme; }
    public void setDosyaEkleme(boolean dosyaEkleme) { this.dosyaEkleme = dosyaEkleme; }

    public boolean isDosyaGuncelleme() { return dosyaGuncelleme; }
    public void setDosyaGuncelleme(boolean dosyaGuncelleme) { this.dosyaGuncelleme = dosyaGuncelleme; }

    public boolean isDosyaAcma() { return dosyaAcma; }
    public void setDosyaAcma(boolean dosyaAcma) { this.dosyaAcma = dosyaAcma; }

    public boolean isDosyaSilme() { return dosyaSilme; }
    public void setDosyaSilme(boolean dosyaSilme) { this.dosyaSilme = dosyaSilme; }

    public boolean isDosyaTasima() { return dosyaTasima; }
    public void setDosyaTasima(boolean dosyaTasima) { this.dosyaTasima = dosyaTasima; }

    /**
     * Paired with isDosyaKopyalam and setDosyaKopyalam below; all four read or write the same
     * field.
     */
    public boolean isDosyaKopyalama() { return dosyaKopyalama; }
    public void setDosyaKopyalama(boolean dosyaKopyalama) { this.dosyaKopyalama = dosyaKopyalama; }

    public boolean isDosyaVersiyonlariniGorebilme() { return dosyaVersiyonlariniGorebilme; }
    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) { this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme; }

    public boolean isDosyaGecmisiniGorebilme() { return dosyaGecmisiniGorebilme; }
    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) { this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme; }

    public boolean isDosyaMetaBilgileriniGorebilme() { return dosyaMetaBilgileriniGorebilme; }
    public void setDosyaMetaBilgileriniGorebilme(boolean dosyaMetaBilgileriniGorebilme) { this.dosyaMetaBilgileriniGorebilme = dosyaMetaBilgileriniGorebilme; }

    public boolean isDosyaMetaBilgileriniGuncelleyebilme() { return dosyaMetaBilgileriniGuncelleyebilme; }
    public void setDosyaMetaBilgileriniGuncelleyebilme(boolean dosyaMetaBilgileriniGuncelleyebilme) { this.dosyaMetaBilgileriniGuncelleyebilme = dosyaMetaBilgileriniGuncelleyebilme; }

    public boolean isDosyaAdiniListeleyebilme() { return dosyaAdiniListeleyebilme; }
    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) { this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme; }

    public boolean isKurumIciDosyaPaylasimi() { return kurumIciDosyaPaylasimi; }
    public void setKurumIciDosyaPaylasimi(boolean kurumIciDosyaPaylasimi) { this.kurumIciDosyaPaylasimi = kurumIciDosyaPaylasimi; }

    public boolean isLinkleDosyaPaylasimi() { return linkleDosyaPaylasimi; }
    public void setLinkleDosyaPaylasimi(boolean linkleDosyaPaylasimi) { this.linkleDosyaPaylasimi = linkleDosyaPaylasimi; }

    public boolean isKlasorEkleme() { return klasorEkleme; }
    public void setKlasorEkleme(boolean klasorEkleme) { this.klasorEkleme = klasorEkleme; }

    public boolean isKlasorSilme() { return klasorSilme; }
    public void setKlasorSilme(boolean klasorSilme) { this.klasorSilme = klasorSilme; }

    public boolean isKlasorTasima() { return klasorTasima; }
    public void setKlasorTasima(boolean klasorTasima) { this.klasorTasima = klasorTasima; }

    public boolean isKlasorKopyalama() { return klasorKopyalama; }
    public void setKlasorKopyalama(boolean klasorKopyalama) { this.klasorKopyalama = klasorKopyalama; }

    public boolean isKlasorAdiniDegistirme() { return klasorAdiniDegistirme; }
    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) { this.klasorAdiniDegistirme = klasorAdiniDegistirme; }

    public boolean isKlasorGecmisiniGorebilme() { return klasorGecmisiniGorebilme; }
    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) { this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme; }

    public boolean isKlasorMetaBilgileriniGorebilme() { return klasorMetaBilgileriniGorebilme; }
    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) { this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme; }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() { return klasoruGorebilenKullanicilariListeleyebilme; }
    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) { this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme; }

    public boolean isKurumIciKlasorPaylasimi() { return kurumIciKlasorPaylasimi; }
    public void setKurumIciKlasorPaylasimi(boolean kurumIciKlasorPaylasimi) { this.kurumIciKlasorPaylasimi = kurumIciKlasorPaylasimi; }

    public boolean isLinkleKlasorPaylasimi() { return linkleKlasorPaylasimi; }
    public void setLinkleKlasorPaylasimi(boolean linkleKlasorPaylasimi) { this.linkleKlasorPaylasimi = linkleKlasorPaylasimi; }

    /**
     * This flag and kullaniciYetkileriGecerliOlsunMu have no counterpart in the folder-permission
     * record; they are reached only through these accessors and the parcel.
     */
    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() { return klasorPaylasilanKullaniciEkleyebilsinMi; }
    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean klasorPaylasilanKullaniciEkleyebilsinMi) { this.klasorPaylasilanKullaniciEkleyebilsinMi = klasorPaylasilanKullaniciEkleyebilsinMi; }

    public boolean isKullaniciYetkileriGecerliOlsunMu() { return kullaniciYetkileriGecerliOlsunMu; }
    public void setKullaniciYetkileriGecerliOlsunMu(boolean kullaniciYetkileriGecerliOlsunMu) { this.kullaniciYetkileriGecerliOlsunMu = kullaniciYetkileriGecerliOlsunMu; }

    /** Spelling used by some callers for the copy right. */
    public boolean isDosyaKopyalam() { return dosyaKopyalama; }
    /**
     * Writes dosyaKopyalama, so this setter and setDosyaKopyalama overwrite each other and
     * whichever runs last wins.
     */
    public void setDosyaKopyalam(boolean dosyaKopyalama) { this.dosyaKopyalama = dosyaKopyalama; }
}
