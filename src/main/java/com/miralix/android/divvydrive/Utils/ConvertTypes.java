/*
 * Turns JSON response strings into the app's model objects: Notification, File_Folder and File
 * lists, history and version entries, mail content and folders, permission sets, login records,
 * key-chain entries and subscription data. It also holds a few small helpers: base64 image
 * decoding, a File_Folder to File copy, and a dp-to-pixel conversion. Most parsers use org.json to
 * walk a named array or a top-level array and build one model per kept element; ParseGson_Notlar
 * and parseJsonToClsDosyaMetaData pass the array text to Gson instead. Null input usually gives an
 * empty list, while a JSONException usually gives null; the mail, permission and directory-object
 * parsers log the error and return what was built before it. Several folder and file parsers also
 * write static fields or registries on Fragment_Folders, PaylasilanKlasorlerFragment and
 * SynchronizationSettingsFragment, so the order in which calls run matters.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.clsEnumsBildirimTurleri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailIcerik;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailSunucuBilgileri;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisi;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisi;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Hatali_Giris.clsHataliGiris;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunUyelik;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points (ParseJsonForBildirimler, convertBase64toBitmap) sit beside instance parsers
 * reached through getInstance. The only fields are static, so no instance keeps its own state and
 * a shared instance behaves the same as a fresh one.
 */
public class ConvertTypes {
    /**
     * JSON property names shared by the parsers below. Many other keys are written inline as
     * string literals, so renaming a server field means searching for both forms.
     */
    public static final String TAG_AdiSoyadi = "AdiSoyadi";
    public static final String TAG_Boyut = "Boyut";
    public static final String TAG_DosyaAcma = "DosyaAcma";
    public static final String TAG_DosyaAdi = "DosyaAdi";
    public static final String TAG_DosyaEkleme = "DosyaEkleme";
    public static final String TAG_DosyaGonderme = "DosyaGonderme";
    public static final String TAG_DosyaGuncelleme = "DosyaGuncelleme";
    public static final String TAG_DosyaKilitliMi = "DosyaKilitliMi";
    public static final String TAG_DosyaSilme = "DosyaSilme";
    public static final String TAG_DosyaTasima = "DosyaTasima";
    public static final String TAG_DosyaTuru = "DosyaTuru";
    /**
     * The constant's name differs from its value: lookups through it read the plain "Tarih"
     * property, which ParseJson uses as the fallback date when the formatted OlusturmaTarihi comes
     * back empty.
     */
    public static final String TAG_DosyaninOlusturulmaTarihi = "Tarih";
    public static final String TAG_EMail = "EMail";
    public static final String TAG_Fragment_Folders = "Fragment_Folders";
    public static final String TAG_GercekBoyut = "GercekBoyut";
    private static final String TAG_GondermeTarihi = "GondermeTarihi";
    /**
     * TAG_ID, TAG_IDForFile, TAG_IDForNotification and TAG_IDForUser all hold the same key "ID".
     * They differ only in which parser refers to them, so changing one does not change what the
     * others read.
     */
    public static final String TAG_ID = "ID";
    public static final String TAG_IDForFile = "ID";
    private static final String TAG_IDForNotification = "ID";
    private static final String TAG_IDForUser = "ID";
    /**
     * Used for File_Folder's index flag; ParseJsonForFile and the deleted-list parser read the
     * same key as a literal instead of through this constant.
     */
    public static final String TAG_IndexBilgisi = "IndexBilgisiGirildiMi";
    public static final String TAG_KlasorAdiniDegistirme = "KlasorAdiniDegistirme";
    public static final String TAG_KlasorAltKlasorEkleme = "KlasorAltKlasorEkleme";
    public static final String TAG_KlasorEkleme = "KlasorEkleme";
    public static final String TAG_KlasorRef = "KlasorRef";
    public static final String TAG_KlasorSilme = "KlasorSilme";
    public static final String TAG_KlasorTasima = "KlasorTasima";
    public static final String TAG_KurumRef = "KurumRef";
    public static final String TAG_LinkleDosyaPaylasimi = "LinkleDosyaPaylasimi";
    private static final String TAG_Mesaj = "Mesaj";
    private static final String TAG_OkunduMu = "OkunduMu";
    public static final String TAG_PaylasildiMi = "PaylasildiMi";
    private static final String TAG_Resim = "Resim";
    public static final String TAG_Silindi = "Silindi";
    private static final String TAG_SiraNo = "SiraNo";
    public static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    public static final String TAG_Unvani = "Unvani";
    public static final String TAG_UstID = "UstID";
    public static final String TAG_Versiyon = "Versiyon";

    /**
     * Reads the "GelenBildirimler" array and builds one Notification per element, each carrying a
     * User built from its "Gonderen" object. The name field depends on the BildirimTuru value
     * matched against clsEnumsBildirimTurleri, and the remaining fields are shared by every type.
     * Unlike most parsers here it is static, so it needs no getInstance call.
     */
    public static ArrayList<Notification> ParseJsonForBildirimler(String json) {
        ArrayList<Notification> dirdir = new ArrayList<Notification>();

        JSONObject data = null;

        Notification notification = null;

        // A null json skips parsing and returns the empty list. A malformed or incomplete payload
        // reaches the catch below and returns null, so callers must tell these two results apart.
        if (json != null) {
            try {
                // Getting JSON Array node
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                JSONArray arrData = data.getJSONArray("GelenBildirimler");

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    User user = new User();
                    // Gonderen is required. If any element lacks it, or lacks one of the user keys
                    // read below, the JSONException discards the whole list, including elements
                    // already parsed.
                    JSONObject gonderen = ob.getJSONObject("Gonderen");

                    user.setAdiSoyadi(gonderen.getString(TAG_AdiSoyadi));
                    user.setKullaniciAdi(gonderen.getString("KullaniciAdi"));
                    user.setEmail(gonderen.getString(TAG_EMail));
                    user.setKurumRef(gonderen.getString(TAG_KurumRef));
                    user.setId(gonderen.getString(TAG_IDForUser));
                    String base64Resim = gonderen.getString(TAG_Resim);
                    // The Resim string is decoded into a Bitmap right away. Base64.decode throws
                    // IllegalArgumentException on text that is not base64, and that exception is
                    // not a JSONException, so the catch below does not handle it and it reaches
                    // the caller.
                    if (base64Resim != null) {
                        user.setResim(convertBase64toBitmap(base64Resim));
                    } else {
                        user.setResim(null);
                    }

                    notification = new Notification();
                    notification.setUser(user);
                    notification.setBildirimTuru(ob.getInt("BildirimTuru"));
                    // The name shown with the notification comes from a different key for each
                    // type. Types not matched in this chain leave KlasorYadaDosyaAdi unset on the
                    // Notification.
                    if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue()) {
                        notification.setKlasorYadaDosyaAdi(ob.getString(TAG_DosyaAdi));
                    } else if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue()) {
                        // The Kategori value is tried first, and KlasorAdi is used only when
                        // Kategori is the empty string. Both keys must exist even though only one
                        // is kept.
                        notification.setKlasorYadaDosyaAdi(ob.getString("Kategori"));
                        if (notification.getKlasorYadaDosyaAdi().equals("")) {
                            notification.setKlasorYadaDosyaAdi(ob.getString("KlasorAdi"));
                        }
                    } else if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue()) {
                        notification.setKlasorYadaDosyaAdi(ob.getString(TAG_DosyaAdi));
                    } else if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue()) {
                        notification.setKlasorYadaDosyaAdi(ob.getString("KlasorAdi"));
                        // Any folder name that contains the literal is replaced by the literal
                        // itself. For example, a KlasorAdi of "ÖZEL DOSYALAR/Raporlar" is stored
                        // as just "ÖZEL DOSYALAR".
                        if (notification.getKlasorYadaDosyaAdi().contains("ÖZEL DOSYALAR")) {
                            notification.setKlasorYadaDosyaAdi("ÖZEL DOSYALAR");
                        }
                    }
                    // These keys are read for every notification type after the type-specific
                    // name, so a missing Mesaj, ID, SiraNo, OkunduMu or GondermeTarihi also fails
                    // the whole parse.
                    notification.setMesaj(ob.getString(TAG_Mesaj));
                    notification.setId(ob.getString(TAG_IDForNotification));
                    notification.setSiraNo(ob.getString(TAG_SiraNo));
                    notification.setOkunduMu(ob.getString(TAG_OkunduMu));
                    // The raw date string goes through CommonFeaturesController.createDateFormat,
                    // and only the formatted text is stored.
                    notification.setGondermeTarihi(CommonFeaturesController.createDateFormat(ob.getString(TAG_GondermeTarihi)));

                    dirdir.add(notification);
                }

            } catch (JSONException e) {
                // Any JSON error drops every notification collected so far; the caller gets null,
                // not a partial list.
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return dirdir;
    }

    /**
     * Decodes an image sent as base64 text, with or without a data-URI style header, into a
     * Bitmap.
     */
    public static Bitmap convertBase64toBitmap(String base64String) {

        // Everything up to and including the first comma is cut off. A value such as
        // "data:image/png;base64,<payload>" keeps only "<payload>". With no comma, indexOf returns
        // -1, the start index becomes 0, and the whole string is kept.
        base64String = base64String.substring(base64String.indexOf(',') + 1);
        byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image, so callers can
        // receive a null Bitmap without any exception.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

    }

    /**
     * The "Notlar" property is expected to hold an array; its text is handed to Gson, which fills
     * Notlar objects by field name. A JSONException, such as a missing Notlar key, returns null
     * instead of the empty list.
     */
    public ArrayList<Notlar> ParseGson_Notlar(String json) {
        ArrayList<Notlar> notList = new ArrayList<Notlar>();
        JSONObject data = null;
        try {
            data = new JSONObject(json);
            // getString returns the array's JSON text, which lets Gson parse it again as a whole
            // instead of walking it with org.json.
            json = data.getString("Notlar");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Notlar> type at run time. A
            // plain List.class would make Gson return untyped maps.
            notList = gson.fromJson(json, new TypeToken<List<Notlar>>() {
            }.getType());
        } catch (JSONException e) {
            Log.i(e.toString(), "hata: parse gson notlar");
            return null;
        }
        return notList;
    }

    /**
     * Holds the shared instance that getInstance creates on first use; it stays null until then.
     */
    private static ConvertTypes ConvertTypesIns = null;

    /**
     * The first call creates the instance and later calls return the same one. The check and the
     * assignment are not synchronized.
     */
    public static ConvertTypes getInstance() {
        if (ConvertTypesIns == null)
            ConvertTypesIns = new ConvertTypes();
        return ConvertTypesIns;
    }

    /**
     * Parses a folder listing from the "KlasorSema" array into File_Folder entries that are marked
     * as not files, with creation date, parent id, sharing state and the full set of permission
     * flags from each element's KlasorYetkileri. Along the way it records the ids of specially
     * named backup folders in static fields. When onlyDirFlag is false, folders that
     * Functions.isSystemFolder recognises are left out.
     */
    public ArrayList<File_Folder> ParseJson(String json, boolean onlyDirFlag) {
        ArrayList<File_Folder> dirdir = new ArrayList<File_Folder>();
        JSONObject data = null;
        JSONArray arrData;

        if (json != null) {
            try {
                // Getting JSON Array node
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                arrData = data.getJSONArray("KlasorSema");

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    File_Folder index = new File_Folder();

                    index.setId(ob.getString(TAG_ID));
                    index.setAdi(ob.getString("KlasorAdi"));
                    index.setDosyaTuru("");

                    // ErisimSifresi may be JSON null. isNull catches that case and stores an empty
                    // string, so getString never turns a JSON null into text here.
                    if (ob.isNull("ErisimSifresi")) {
                        index.setErisimSifresi("");
                    } else {
                        index.setErisimSifresi(ob.getString("ErisimSifresi"));
                    }

                    // DosyaMi is set explicitly to false, which marks these entries as folders.
                    // The file parsers set it to true.
                    index.setDosyaMi(false);
                    index.setSilindi(ob.getBoolean(TAG_Silindi));
                    index.setUstId(ob.getString(TAG_UstID));
                    index.setPaylasildiMi(ob.getBoolean(TAG_PaylasildiMi));
                    index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("OlusturmaTarihi")));

                    // The formatted OlusturmaTarihi is used first. Only if createDateFormat
                    // returns an empty string is the "Tarih" property read, so that key must exist
                    // only when the first date yields nothing.
                    if (index.getTarih().equals(""))
                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getString(TAG_DosyaninOlusturulmaTarihi)));

                    JSONObject obKlasorYetkileri;
                    // KlasorYetkileri is required, and every flag read from it below must be
                    // present. A single missing flag fails the whole parse, not just that element.
                    obKlasorYetkileri = ob.getJSONObject("KlasorYetkileri");

                    index.setDosyaGuncelleme(obKlasorYetkileri.getBoolean(TAG_DosyaGuncelleme));
                    index.setDosyaEkleme(obKlasorYetkileri.getBoolean(TAG_DosyaEkleme));
                    index.setDosyaAcma(obKlasorYetkileri.getBoolean(TAG_DosyaAcma));
                    index.setDosyaSilme(obKlasorYetkileri.getBoolean(TAG_DosyaSilme));
                    index.setDosyaTasima(obKlasorYetkileri.getBoolean(TAG_DosyaTasima));
                    index.setLinkleDosyaPaylasimi(obKlasorYetkileri.getBoolean(TAG_LinkleDosyaPaylasimi));
                    index.setKurumIciDosyaPaylasimi(obKlasorYetkileri.getBoolean("KurumIciDosyaPaylasimi"));
                    index.setDosyaMetaBilgileriniGorebilme(obKlasorYetkileri.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                    index.setDosyaMetaBilgileriniGuncelleyebilme(obKlasorYetkileri.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                    index.setDosyaVersiyonlariniGorebilme(obKlasorYetkileri.getBoolean("DosyaVersiyonlariniGorebilme"));
                    index.setDosyaGecmisiniGorebilme(obKlasorYetkileri.getBoolean("DosyaGecmisiniGorebilme"));
                    index.setKlasorAdiniDegistirme(obKlasorYetkileri.getBoolean(TAG_KlasorAdiniDegistirme));
                    index.setKlasorEkleme(obKlasorYetkileri.getBoolean(TAG_KlasorEkleme));
                    index.setKlasorSilme(obKlasorYetkileri.getBoolean(TAG_KlasorSilme));
                    index.setKlasorTasima(obKlasorYetkileri.getBoolean(TAG_KlasorTasima));
                    index.setDosyaKopyalam(obKlasorYetkileri.getBoolean("DosyaKopyalama"));
                    index.setKlasoruGorebilenKullanicilariListeleyebilme(obKlasorYetkileri.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                    index.setKlasorKopyalama(obKlasorYetkileri.getBoolean("KlasorKopyalama"));
                    index.setLinkleKlasorPaylasimi(obKlasorYetkileri.getBoolean("LinkleKlasorPaylasimi"));
                    index.setKlasorMetaBilgileriniGorebilme(obKlasorYetkileri.getBoolean("KlasorMetaBilgileriniGorebilme"));
                    index.setKurumIciKlasorPaylasimi(obKlasorYetkileri.getBoolean("KurumIciKlasorPaylasimi"));
                    index.setKlasorGecmisiniGorebilme(obKlasorYetkileri.getBoolean("KlasorGecmisiniGorebilme"));

                    // Any folder whose name contains "Cihaz Yedekleri" overwrites
                    // Fragment_Folders.cihazYedekleriID. If several folders match, the last one in
                    // the array wins.
                    if (index.getAdi().contains("Cihaz Yedekleri")) {
                        Fragment_Folders.cihazYedekleriID = index.getId();
                    }
                    if (index.getAdi().contains("Rehber Yedekleri")) {
                        // The parent check reads cihazYedekleriID as it stands at this moment.
                        // That value was set either by an earlier element in this array or by an
                        // earlier call. If "Rehber Yedekleri" comes before its parent in the
                        // array, it is compared with the older value, and rehberYedekleriID keeps
                        // whatever it held before.
                        if (index.getUstId().contains(Fragment_Folders.cihazYedekleriID)) {
                            SynchronizationSettingsFragment.rehberYedekleriID = index.getId();
                        }
                    }

                    // system folders are skipped unless onlyDirFlag is set
                    if (onlyDirFlag == true) {
                        dirdir.add(index);
                    } else if (onlyDirFlag == false) {
                        if (Functions.isSystemFolder(index.getAdi()) == false) {
                            dirdir.add(index);
                        }
                    }
                }

            } catch (Exception e) {
                // This catch takes any Exception, not only JSONException. Runtime errors raised
                // while filling an entry therefore also turn into a null result here.
                Log.i("MYAPP", "" + e);
                return null;
            }
        }

        return dirdir;
    }

    /**
     * Parses a top-level JSON array of shared folders. Permission flags sit directly on each
     * element instead of in a KlasorYetkileri object. PaylasildiMi is forced to true for every
     * entry, and the same backup-id tracking and system-folder filter as ParseJson apply.
     */
    public ArrayList<File_Folder> ParseJsonKlasor(String json, boolean onlyDirFlag) {
        ArrayList<File_Folder> combinedList = new ArrayList<File_Folder>();
        JSONArray data = null;
        try {


            if (json != null) {

                // Getting JSON Array node
                data = new JSONArray(json);


                // looping through All data
                for (int i = 0; i < data.length(); i++) {
                    JSONObject ob = data.getJSONObject(i);

                    File_Folder index = new File_Folder();
                    index.setId(ob.getString(TAG_ID));
                    // KlasorRef comes from KlasorSemaRef, while the entry's own Id comes from ID,
                    // so the two can differ for a shared folder.
                    index.setKlasorRef(ob.getString("KlasorSemaRef"));
                    index.setAdi(ob.getString("KlasorAdi"));
                    index.setDosyaTuru("");
                    // The sharing date (PaylasimTarihi) is preferred. The plain Tarih property is
                    // used only when that formats to an empty string.
                    index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("PaylasimTarihi")));
                    index.setPaylasildiMi(true);

                    if (index.getTarih().equals("")) {
                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));
                    }


                    // These flags are read straight from the element. Any one that is missing
                    // throws a JSONException, which returns null for the whole list.
                    index.setKullaniciYetkileriGecerliOlsunMu(ob.getBoolean("KullaniciYetkileriGecerliOlsunMu"));
                    index.setKlasoruGorebilenKullanicilariListeleyebilme(ob.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                    index.setKlasorTasima(ob.getBoolean("KlasorTasima"));
                    index.setKlasorSilme(ob.getBoolean("KlasorSilme"));
                    index.setKlasorPaylasilanKullaniciEkleyebilsinMi(ob.getBoolean("KlasorPaylasilanKullaniciEkleyebilsinMi"));
                    index.setKlasorMetaBilgileriniGorebilme(ob.getBoolean("KlasorMetaBilgileriniGorebilme"));
                    index.setKlasorKopyalama(ob.getBoolean("KlasorKopyalama"));
                    index.setKlasorGecmisiniGorebilme(ob.getBoolean("KlasorGecmisiniGorebilme"));
                    index.setKlasorEkleme(ob.getBoolean("KlasorEkleme"));
                    index.setKlasorAdiniDegistirme(ob.getBoolean("KlasorAdiniDegistirme"));
                    index.setDosyaVersiyonlariniGorebilme(ob.getBoolean("DosyaVersiyonlariniGorebilme"));
                    index.setDosyaTasima(ob.getBoolean("DosyaTasima"));
                    index.setDosyaSilme(ob.getBoolean("DosyaSilme"));
                    index.setDosyaKopyalama(ob.getBoolean("DosyaKopyalama"));
                    index.setDosyaGuncelleme(ob.getBoolean("DosyaGuncelleme"));
                    index.setDosyaGecmisiniGorebilme(ob.getBoolean("DosyaGecmisiniGorebilme"));
                    index.setDosyaEkleme(ob.getBoolean("DosyaEkleme"));
                    index.setDosyaAdiniListeleyebilme(ob.getBoolean("DosyaAdiniListeleyebilme"));
                    index.setDosyaAcma(ob.getBoolean("DosyaAcma"));

                    if (index.getAdi().contains("Cihaz Yedekleri")) {
                        Fragment_Folders.cihazYedekleriID = index.getId();
                    }
                    if (index.getAdi().contains("Rehber Yedekleri")) {
                        if (index.getUstId().contains(Fragment_Folders.cihazYedekleriID)) {
                            SynchronizationSettingsFragment.rehberYedekleriID = index.getId();
                        }
                    }
                    // system folders are skipped unless onlyDirFlag is set
                    if (onlyDirFlag == true) {
                        combinedList.add(index);
                    } else if (onlyDirFlag == false) {
                        if (Functions.isSystemFolder(index.getAdi()) == false) {
                            combinedList.add(index);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("MYAPP", "unexpected JSON exception", e);
            return null;
        }
        return combinedList;

    }

    /**
     * Builds File objects from the "DosyaListesi" array, with size, name, type, id, folder ref and
     * temp id. keyCode is placed in each generated thumbnail address as the sid parameter.
     */
    public ArrayList<File> ParseJsonMedyaData(String json, String keyCode) {
        ArrayList<File> combinedList = new ArrayList<File>();

        JSONObject data = null;
        JSONArray arrData;
        if (json != null) {


            try {
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                arrData = data.getJSONArray("DosyaListesi");
                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);


                    File index = new File();
                    index.setBoyut(ob.getString("Boyut"));
                    index.setAdi(ob.getString("DosyaAdi"));
                    index.setDosyaTuru(ob.getString("DosyaTuru"));
                    index.setFileID(ob.getString("ID"));
                    // Tarih is stored as received, without createDateFormat, unlike the
                    // File_Folder parsers.
                    index.setTarih(ob.getString("Tarih"));
                    index.setKlasorRef(ob.getString("KlasorRef"));
                    index.setDosyaTempID(ob.getString("DosyaTempID"));
                    // A thumbnail address is built only when DosyaTempID differs from the fixed
                    // literal. Otherwise ThumbnailYolu keeps the default value of a new File.
                    if (!index.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                        // The address is the media service base address from ServiceUrls plus a
                        // fixed path. For keyCode K and temp id T the query ends in "sid=K&tid=T".
                        index.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + keyCode + "&tid=" + index.getDosyaTempID());
                    }

                    combinedList.add(index);

                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;
            }

        }

        return combinedList;
    }

    /**
     * Parses a top-level array into File objects. Both the small and the large thumbnail paths are
     * taken from the server's ThumbnailYolu and ThumbnailBuyukYolu; no address is built here.
     */
    public ArrayList<File> ParseJsonMedyaKlasorData(String json) {

        ArrayList<File> combinedList = new ArrayList<File>();

        JSONArray data = null;
        if (json != null) {


            try {
                data = new JSONArray(json);

                for (int i = 0; i < data.length(); i++) {
                    JSONObject ob = data.getJSONObject(i);


                    File index = new File();
                    index.setBoyut(ob.getString("Boyut"));
                    index.setAdi(ob.getString("DosyaAdi"));
                    index.setDosyaTuru(ob.getString("DosyaTuru"));
                    index.setFileID(ob.getString("ID"));
                    index.setKlasorRef(ob.getString("KlasorRef"));
                    index.setTarih(ob.getString("Tarih"));
                    index.setThumbnailYolu(ob.getString("ThumbnailYolu"));
                    index.setBigThumbnailPath(ob.getString("ThumbnailBuyukYolu"));

                    combinedList.add(index);

                }

            } catch (JSONException e) {
                // A JSON error returns null without logging anything, unlike most other parsers
                // here.
                return null;
            }

        }

        return combinedList;
    }

    /**
     * Same source array as ParseJsonMedyaData, but the result is File_Folder entries with a
     * formatted date and an integer GercekBoyut.
     */
    public ArrayList<File_Folder> ParseJsonMedyaData2(String json, String sid) {
        ArrayList<File_Folder> filelist = new ArrayList<File_Folder>();
        JSONObject data = null;
        JSONArray arrData;
        if (json != null) {


            try {
                data = new JSONObject(json);
                arrData = data.getJSONArray("DosyaListesi");
                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);
                    File_Folder file = new File_Folder();
                    file.setBoyut(ob.getString("Boyut"));
                    file.setAdi(ob.getString("DosyaAdi"));
                    file.setDosyaTuru(ob.getString("DosyaTuru"));
                    file.setId(ob.getString("ID"));
                    // GercekBoyut is read with getInt. org.json throws if the value is not a
                    // number or cannot be converted, and that ends the whole parse with null.
                    file.setGercekBoyut(ob.getInt("GercekBoyut"));
                    file.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));
                    file.setKlasorRef(ob.getString("KlasorRef"));
                    file.setDosyaTempID(ob.getString("DosyaTempID"));
                    if (!file.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                        // With a null sid no thumbnail address is built, even when the temp id
                        // allows one.
                        if (sid != null) {
                            file.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sid + "&tid=" + file.getDosyaTempID());
                        }
                    }
                    filelist.add(file);

                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;
            }

        }

        return filelist;
    }


    /**
     * An overload that parses the same "KlasorSema" array as ParseJson(String, boolean) but leaves
     * out the folder whose ID equals deletedFolderId. It also records GrupID and
     * KaydiOlusturanKullaniciRef, applies no system-folder filter and no date fallback, and does
     * not touch the backup-id fields.
     */
    public ArrayList<File_Folder> ParseJson(String json, String deletedFolderId) {
        ArrayList<File_Folder> combinedList = new ArrayList<File_Folder>();
        JSONObject data = null;
        JSONArray arrData;

        if (json != null) {
            try {
                // Getting JSON Array node
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                arrData = data.getJSONArray("KlasorSema");

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);
                    // deletedFolderId must not be null, because equals is called on it. Every
                    // element whose ID matches is skipped, so duplicate ids are all removed.
                    if (deletedFolderId.equals(ob.getString(TAG_ID)) == false) {
                        File_Folder index = new File_Folder();

                        index.setId(ob.getString(TAG_ID));
                        index.setAdi(ob.getString("KlasorAdi"));
                        index.setGrupID(ob.getString("GrupID"));
                        index.setKaydiOlusturanKullaniciRef(ob.getString("KaydiOlusturanKullaniciRef"));
                        index.setDosyaTuru("");

                        if (ob.isNull("ErisimSifresi")) {
                            index.setErisimSifresi("");
                        } else {
                            index.setErisimSifresi(ob.getString("ErisimSifresi"));
                        }

                        index.setSilindi(ob.getBoolean(TAG_Silindi));
                        index.setUstId(ob.getString(TAG_UstID));

                        // Here OlusturmaTarihi has no Tarih fallback, so an entry whose date
                        // formats to an empty string keeps an empty Tarih.
                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("OlusturmaTarihi")));

                        JSONObject obKlasorYetkileri;

                        obKlasorYetkileri = ob.getJSONObject("KlasorYetkileri");

                        index.setDosyaGuncelleme(obKlasorYetkileri.getBoolean(TAG_DosyaGuncelleme));
                        index.setDosyaEkleme(obKlasorYetkileri.getBoolean(TAG_DosyaEkleme));
                        index.setDosyaAcma(obKlasorYetkileri.getBoolean(TAG_DosyaAcma));
                        index.setDosyaSilme(obKlasorYetkileri.getBoolean(TAG_DosyaSilme));
                        index.setDosyaTasima(obKlasorYetkileri.getBoolean(TAG_DosyaTasima));
                        index.setLinkleDosyaPaylasimi(obKlasorYetkileri.getBoolean(TAG_LinkleDosyaPaylasimi));
                        index.setKurumIciDosyaPaylasimi(obKlasorYetkileri.getBoolean("KurumIciDosyaPaylasimi"));
                        index.setDosyaMetaBilgileriniGorebilme(obKlasorYetkileri.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                        index.setDosyaMetaBilgileriniGuncelleyebilme(obKlasorYetkileri.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                        index.setDosyaVersiyonlariniGorebilme(obKlasorYetkileri.getBoolean("DosyaVersiyonlariniGorebilme"));
                        index.setDosyaGecmisiniGorebilme(obKlasorYetkileri.getBoolean("DosyaGecmisiniGorebilme"));
                        index.setKlasorAdiniDegistirme(obKlasorYetkileri.getBoolean(TAG_KlasorAdiniDegistirme));
                        index.setKlasorEkleme(obKlasorYetkileri.getBoolean(TAG_KlasorEkleme));
                        index.setKlasorSilme(obKlasorYetkileri.getBoolean(TAG_KlasorSilme));
                        index.setKlasorTasima(obKlasorYetkileri.getBoolean(TAG_KlasorTasima));
                        index.setDosyaKopyalam(obKlasorYetkileri.getBoolean("DosyaKopyalama"));
                        index.setKlasoruGorebilenKullanicilariListeleyebilme(obKlasorYetkileri.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                        index.setKlasorKopyalama(obKlasorYetkileri.getBoolean("KlasorKopyalama"));
                        index.setLinkleKlasorPaylasimi(obKlasorYetkileri.getBoolean("LinkleKlasorPaylasimi"));
                        index.setKlasorMetaBilgileriniGorebilme(obKlasorYetkileri.getBoolean("KlasorMetaBilgileriniGorebilme"));
                        index.setKurumIciKlasorPaylasimi(obKlasorYetkileri.getBoolean("KurumIciKlasorPaylasimi"));
                        index.setKlasorGecmisiniGorebilme(obKlasorYetkileri.getBoolean("KlasorGecmisiniGorebilme"));

                        combinedList.add(index);
                    }

                }

            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }

        return combinedList;
    }

    /**
     * Parses child folders from a "KlasorSema" array with full KlasorYetkileri permissions and the
     * system-folder filter. Unlike ParseJson it does not track backup folder ids.
     */
    public ArrayList<File_Folder> ParseJsonAltKlasor(String json, boolean onlyDirFlag) {
        ArrayList<File_Folder> combinedList = new ArrayList<File_Folder>();
        JSONObject data = null;
        JSONArray arrData;

        if (json != null) {
            try {
                // Getting JSON Array node
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                arrData = data.getJSONArray("KlasorSema");

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    File_Folder index = new File_Folder();

                    index.setId(ob.getString(TAG_ID));
                    // KlasorRef and UstId are both filled from UstID, so for these entries both
                    // fields point at the parent folder.
                    index.setKlasorRef(ob.getString(TAG_UstID));
                    index.setUstId(ob.getString(TAG_UstID));
                    index.setAdi(ob.getString("KlasorAdi"));
                    index.setDosyaTuru("");
                    index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("OlusturmaTarihi")));

                    JSONObject obKlasorYetkileri;
                    obKlasorYetkileri = ob.getJSONObject("KlasorYetkileri");


                    index.setDosyaGuncelleme(obKlasorYetkileri.getBoolean(TAG_DosyaGuncelleme));
                    index.setDosyaEkleme(obKlasorYetkileri.getBoolean(TAG_DosyaEkleme));
                    index.setDosyaAcma(obKlasorYetkileri.getBoolean(TAG_DosyaAcma));
                    index.setDosyaSilme(obKlasorYetkileri.getBoolean(TAG_DosyaSilme));
                    index.setDosyaTasima(obKlasorYetkileri.getBoolean(TAG_DosyaTasima));
                    index.setLinkleDosyaPaylasimi(obKlasorYetkileri.getBoolean(TAG_LinkleDosyaPaylasimi));
                    index.setKurumIciDosyaPaylasimi(obKlasorYetkileri.getBoolean("KurumIciDosyaPaylasimi"));
                    index.setDosyaMetaBilgileriniGorebilme(obKlasorYetkileri.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                    index.setDosyaMetaBilgileriniGuncelleyebilme(obKlasorYetkileri.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                    index.setDosyaVersiyonlariniGorebilme(obKlasorYetkileri.getBoolean("DosyaVersiyonlariniGorebilme"));
                    index.setDosyaGecmisiniGorebilme(obKlasorYetkileri.getBoolean("DosyaGecmisiniGorebilme"));
                    index.setKlasorAdiniDegistirme(obKlasorYetkileri.getBoolean(TAG_KlasorAdiniDegistirme));
                    index.setKlasorEkleme(obKlasorYetkileri.getBoolean(TAG_KlasorEkleme));
                    index.setKlasorSilme(obKlasorYetkileri.getBoolean(TAG_KlasorSilme));
                    index.setKlasorTasima(obKlasorYetkileri.getBoolean(TAG_KlasorTasima));
                    index.setDosyaKopyalam(obKlasorYetkileri.getBoolean("DosyaKopyalama"));
                    index.setKlasoruGorebilenKullanicilariListeleyebilme(obKlasorYetkileri.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                    index.setKlasorKopyalama(obKlasorYetkileri.getBoolean("KlasorKopyalama"));
                    index.setLinkleKlasorPaylasimi(obKlasorYetkileri.getBoolean("LinkleKlasorPaylasimi"));
                    index.setKlasorMetaBilgileriniGorebilme(obKlasorYetkileri.getBoolean("KlasorMetaBilgileriniGorebilme"));
                    index.setKurumIciKlasorPaylasimi(obKlasorYetkileri.getBoolean("KurumIciKlasorPaylasimi"));
                    index.setKlasorGecmisiniGorebilme(obKlasorYetkileri.getBoolean("KlasorGecmisiniGorebilme"));

                    // system folders are skipped unless onlyDirFlag is set
                    if (onlyDirFlag == true) {
                        combinedList.add(index);
                    } else if (onlyDirFlag == false) {
                        if (Functions.isSystemFolder(index.getAdi()) == false) {
                            combinedList.add(index);
                        }
                    }

                }

            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }

        return combinedList;
    }

    /**
     * Builds file entries (DosyaMi true) from "DosyaListesi", with version, lock state, index
     * flag, thumbnail address and permissions. The caller string decides which fragment's static
     * viewed-files registry also receives each entry.
     */
    public ArrayList<File_Folder> ParseJsonForFile(String json, String caller, String keyCode) {
        ArrayList<File_Folder> fileList = new ArrayList<File_Folder>();

        JSONObject data = null;
        JSONArray arrData;

        if (json != null) {
            try {
                // Getting JSON Array node
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                arrData = data.getJSONArray("DosyaListesi");

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    File_Folder index = new File_Folder();

                    index.setBoyut(ob.getString("Boyut"));
                    // Versiyon is kept as a string here, while GercekBoyut must be an integer.
                    index.setVersiyon(ob.getString("Versiyon"));
                    index.setGercekBoyut(ob.getInt("GercekBoyut"));
                    index.setAdi(ob.getString("DosyaAdi"));
                    index.setDosyaMi(true);
                    index.setDosyaTuru(ob.getString("DosyaTuru"));
                    index.setKilitliMi(ob.getBoolean("DosyaKilitliMi"));
                    index.setId(ob.getString("ID"));
                    index.setKlasorRef(ob.getString("KlasorRef"));
                    // The index flag is read from "IndexBilgisiGirildiMi", the same key that
                    // TAG_IndexBilgisi holds.
                    index.setIndexBilgisi(ob.getBoolean("IndexBilgisiGirildiMi"));
                    index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));
                    index.setDosyaTempID(ob.getString("DosyaTempID"));

                    // The temp id decides the thumbnail as in the other parsers: the literal value
                    // leaves ThumbnailYolu unset, and any other value gets an address carrying
                    // keyCode.
                    if (index.getDosyaTempID() != null) {
                        if (!index.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                            index.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + keyCode + "&tid=" + index.getDosyaTempID());
                        }
                    }

                    // Permissions come from the element's DosyaYetkileri object, read with the
                    // same keys that the folder parsers use on KlasorYetkileri.
                    JSONObject obklasorYetkiler = ob.getJSONObject("DosyaYetkileri");

                    index.setDosyaGuncelleme(obklasorYetkiler.getBoolean(TAG_DosyaGuncelleme));
                    index.setDosyaEkleme(obklasorYetkiler.getBoolean(TAG_DosyaEkleme));
                    index.setDosyaAcma(obklasorYetkiler.getBoolean(TAG_DosyaAcma));
                    index.setDosyaSilme(obklasorYetkiler.getBoolean(TAG_DosyaSilme));
                    index.setDosyaTasima(obklasorYetkiler.getBoolean(TAG_DosyaTasima));
                    index.setLinkleDosyaPaylasimi(obklasorYetkiler.getBoolean(TAG_LinkleDosyaPaylasimi));
                    index.setKurumIciDosyaPaylasimi(obklasorYetkiler.getBoolean("KurumIciDosyaPaylasimi"));
                    index.setDosyaMetaBilgileriniGorebilme(obklasorYetkiler.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                    index.setDosyaMetaBilgileriniGuncelleyebilme(obklasorYetkiler.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                    index.setDosyaVersiyonlariniGorebilme(obklasorYetkiler.getBoolean("DosyaVersiyonlariniGorebilme"));
                    index.setDosyaGecmisiniGorebilme(obklasorYetkiler.getBoolean("DosyaGecmisiniGorebilme"));
                    index.setKlasorAdiniDegistirme(obklasorYetkiler.getBoolean(TAG_KlasorAdiniDegistirme));
                    index.setKlasorEkleme(obklasorYetkiler.getBoolean(TAG_KlasorEkleme));
                    index.setKlasorSilme(obklasorYetkiler.getBoolean(TAG_KlasorSilme));
                    index.setKlasorTasima(obklasorYetkiler.getBoolean(TAG_KlasorTasima));
                    index.setDosyaKopyalam(obklasorYetkiler.getBoolean("DosyaKopyalama"));
                    index.setKlasoruGorebilenKullanicilariListeleyebilme(obklasorYetkiler.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                    index.setKlasorKopyalama(obklasorYetkiler.getBoolean("KlasorKopyalama"));
                    index.setLinkleKlasorPaylasimi(obklasorYetkiler.getBoolean("LinkleKlasorPaylasimi"));
                    index.setKlasorMetaBilgileriniGorebilme(obklasorYetkiler.getBoolean("KlasorMetaBilgileriniGorebilme"));
                    index.setKurumIciKlasorPaylasimi(obklasorYetkiler.getBoolean("KurumIciKlasorPaylasimi"));
                    index.setKlasorGecmisiniGorebilme(obklasorYetkiler.getBoolean("KlasorGecmisiniGorebilme"));


                    fileList.add(index);

                    // Registration happens after the entry is added to the list, one entry at a
                    // time. If the parse fails partway, the entries before the failure are already
                    // registered while the method still returns null. caller must not be null,
                    // since equals is called on it; any other caller value registers nothing.
                    if (caller.equals("Fragment_Folders")) {
                        Fragment_Folders.setMedyaViewedFiles(index);
                    } else if (caller.equals("PaylasilanKlasorlerFragment")) {
                        PaylasilanKlasorlerFragment.setMedyaViewedFiles(index);
                    }
                }
            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);

                return null;
            }
        }
        return fileList;
    }

    /**
     * Reads the mixed "DosyaKlasorListesi" array in which each element wraps either a file (under
     * DosyaMetaData) or a folder (under KlasorSema), and produces one flat File_Folder list in the
     * server's order.
     */
    public ArrayList<File_Folder> ParseJsonFile_FolderForCopKutusu(String json, String sid) {
        ArrayList<File_Folder> deleteBoxData = new ArrayList<File_Folder>();

        JSONObject data = null;
        JSONArray arrData;

        if (json != null) {
            try {
                // Getting JSON Array node
                data = new JSONObject(json);

                // data beklediğimiz şema yapısı temsil ediyor
                arrData = data.getJSONArray("DosyaKlasorListesi");

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    // 0 = file, anything else = folder
                    if (ob.getInt("DosyaKlasorTur") == 0) {

                        File_Folder index = new File_Folder();

                        // Every file field re-reads the DosyaMetaData object from the element. A
                        // missing wrapper therefore fails on the first line, and the whole result
                        // becomes null.
                        index.setBoyut(ob.getJSONObject("DosyaMetaData").getString("Boyut"));
                        index.setVersiyon(ob.getJSONObject("DosyaMetaData").getString("Versiyon"));
                        index.setGercekBoyut(ob.getJSONObject("DosyaMetaData").getInt("GercekBoyut"));
                        index.setAdi(ob.getJSONObject("DosyaMetaData").getString("DosyaAdi"));
                        index.setDosyaTuru(ob.getJSONObject("DosyaMetaData").getString("DosyaTuru"));
                        index.setKilitliMi(ob.getJSONObject("DosyaMetaData").getBoolean("DosyaKilitliMi"));
                        index.setId(ob.getJSONObject("DosyaMetaData").getString("ID"));
                        index.setKlasorRef(ob.getJSONObject("DosyaMetaData").getString("KlasorRef"));
                        index.setIndexBilgisi(ob.getJSONObject("DosyaMetaData").getBoolean("IndexBilgisiGirildiMi"));
                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getJSONObject("DosyaMetaData").getString("Tarih")));
                        index.setDosyaTempID(ob.getJSONObject("DosyaMetaData").getString("DosyaTempID"));
                        // sid is used in the thumbnail address as given. Unlike
                        // ParseJsonMedyaData2, there is no null check on it here.
                        if (!index.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                            index.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sid + "&tid=" + index.getDosyaTempID());
                        }

                        deleteBoxData.add(index);
                    }
                    else{
                        // Folder entries carry only id, name, deletion flag, parent id and date.
                        // No permission flags or DosyaMi value are set on them.
                        File_Folder index = new File_Folder();

                        index.setId(ob.getJSONObject("KlasorSema").getString(TAG_ID));
                        index.setAdi(ob.getJSONObject("KlasorSema").getString("KlasorAdi"));
                        index.setDosyaTuru("");
                        index.setSilindi(ob.getJSONObject("KlasorSema").getBoolean(TAG_Silindi));
                        index.setUstId(ob.getJSONObject("KlasorSema").getString(TAG_UstID));
                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getJSONObject("KlasorSema").getString("OlusturmaTarihi")));

                        deleteBoxData.add(index);

                    }


                }

            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return deleteBoxData;
    }

    /**
     * Parses a top-level array of file history records into DosyaGecmisi objects, formatting each
     * IslemTarihi.
     */
    public ArrayList<DosyaGecmisi> ParseJsonDosyaGecmisi(String json) {
        ArrayList<DosyaGecmisi> combinedList = new ArrayList<DosyaGecmisi>();

        JSONArray arrData = null;
        if (json != null) {


            try {
                arrData = new JSONArray(json);


                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    DosyaGecmisi dosyaGecmisi = new DosyaGecmisi();
                    dosyaGecmisi.setCihazAdi(ob.getString("BilgisayarAdi"));
                    dosyaGecmisi.setIpAdresi(ob.getString("IPAdresi"));
                    dosyaGecmisi.setIslemTarihi(CommonFeaturesController.createDateFormat(ob.getString("IslemTarihi")));
                    // DosyaIslemTipi and Versiyon are read as integers here, while the file
                    // listing parsers keep Versiyon as a string.
                    dosyaGecmisi.setIslemTipi(ob.getInt("DosyaIslemTipi"));
                    dosyaGecmisi.setMacAdresi(ob.getString("MACAdresi"));
                    dosyaGecmisi.setKullaniciAdi(ob.getString("KullaniciAdi"));
                    dosyaGecmisi.setKullaniciAdiSoyadi(ob.getString("KullaniciAdiSoyadi"));
                    dosyaGecmisi.setAciklama(ob.getString("Aciklama"));
                    dosyaGecmisi.setYuklemIstegindenMiYuklendi(ob.getBoolean("YuklemeIstegindenMiYuklendi"));
                    dosyaGecmisi.setVersiyon(ob.getInt("Versiyon"));

                    combinedList.add(dosyaGecmisi);

                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;
            }

        }

        return combinedList;
    }

    /**
     * Parses a top-level array of folder history records into KlasorGecmisi objects.
     */
    public ArrayList<KlasorGecmisi> ParseJsonFolderHistory(String json) {
        ArrayList<KlasorGecmisi> combinedList = new ArrayList<KlasorGecmisi>();

        JSONArray arrData = null;
        if (json != null) {


            try {
                arrData = new JSONArray(json);


                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    KlasorGecmisi klasorGecmisi = new KlasorGecmisi();
                    JSONObject ob = arrData.getJSONObject(i);

                    klasorGecmisi.setBilgisayarAdi(ob.getString("BilgisayarAdi"));
                    klasorGecmisi.setGrupAdi(ob.getString("GrupAdi"));
                    // Keys here are "IpAdresi" and "MacAdresi", while the file history parser
                    // reads "IPAdresi" and "MACAdresi". org.json keys are case-sensitive, so each
                    // parser only matches its own spelling.
                    klasorGecmisi.setIpAdresi(ob.getString("IpAdresi"));
                    klasorGecmisi.setIslemTarihi(CommonFeaturesController.createDateFormat(ob.getString("IslemTarihi")));
                    klasorGecmisi.setKlasorAdi(ob.getString("KlasorAdi"));
                    klasorGecmisi.setKlasorIslemTipi(ob.getInt("KlasorIslemTipi"));
                    klasorGecmisi.setKullaniciAdi(ob.getString("KullaniciAdi"));
                    klasorGecmisi.setKullaniciAdiSoyadi(ob.getString("KullaniciAdiSoyadi"));
                    klasorGecmisi.setMacAdresi(ob.getString("MacAdresi"));
                    klasorGecmisi.setUstKlasorAdi(ob.getString("UstKlasorAdi"));

                    combinedList.add(klasorGecmisi);

                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;
            }

        }

        return combinedList;
    }

    /**
     * Parses a top-level array of file versions and keeps only entries whose Silindi flag is
     * false.
     */
    public ArrayList<File_Folder> ParseJsonDosyaVersiyonu(String json) {

        ArrayList<File_Folder> combinedList = new ArrayList<File_Folder>();

        JSONArray arrData = null;
        if (json != null) {


            try {
                arrData = new JSONArray(json);

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    File_Folder file = new File_Folder();
                    // Silindi is read first, so a deleted version needs no other keys. A kept
                    // version must carry every field below, or the whole result becomes null.
                    file.setSilindi(ob.getBoolean("Silindi"));
                    if (file.isSilindi() == false) {

                        file.setBoyut(ob.getString("Boyut"));
                        file.setVersiyon(ob.getString("Versiyon"));
                        file.setGercekBoyut(ob.getInt("GercekBoyut"));
                        file.setAdi(ob.getString("DosyaAdi"));
                        file.setDosyaTuru(ob.getString("DosyaTuru"));
                        file.setId(ob.getString("ID"));
                        file.setKlasorRef(ob.getString("KlasorRef"));
                        file.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));
                        // The thumbnail path is taken from the server as given; no address is
                        // built from a temp id.
                        file.setThumbnailYolu(ob.getString("ThumbnailYolu"));

                        combinedList.add(file);
                    }

                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;
            }

        }

        return combinedList;

    }

    /**
     * Reads the scalar fields of the "MailIcerik" object into a clsMailIcerik. Attachments in the
     * same payload are handled by parseJsonMailIcerik.
     */
    public clsMailIcerik ParseJsonMailIcerik(String x) {
        clsMailIcerik mailIcerik = new clsMailIcerik();
        JSONObject obj = null;
        try {
            obj = new JSONObject(x);


            // Each line fetches MailIcerik again. Fields are filled in this order, and the first
            // missing key stops the sequence, so every later field keeps its default value.
            mailIcerik.setBayrakli(obj.getJSONObject("MailIcerik").getBoolean("Bayrakli"));
            mailIcerik.setBCC(obj.getJSONObject("MailIcerik").getString("BCC"));
            mailIcerik.setBCCName(obj.getJSONObject("MailIcerik").getString("BCCName"));
            mailIcerik.setGonderenAdi(obj.getJSONObject("MailIcerik").getString("GonderenAdi"));
            mailIcerik.setGonderenMail(obj.getJSONObject("MailIcerik").getString("GonderenMail"));
            mailIcerik.setGonderilenAdi(obj.getJSONObject("MailIcerik").getString("GonderilenAdi"));
            mailIcerik.setGonderilenMail(obj.getJSONObject("MailIcerik").getString("GonderilenMail"));
            mailIcerik.setGoruldu(obj.getJSONObject("MailIcerik").getBoolean("Goruldu"));
            mailIcerik.setKonu(obj.getJSONObject("MailIcerik").getString("Konu"));
            mailIcerik.setMailID(obj.getJSONObject("MailIcerik").getString("MailID"));
            mailIcerik.setCC(obj.getJSONObject("MailIcerik").getString("CC"));
            mailIcerik.setCCName(obj.getJSONObject("MailIcerik").getString("CCName"));
            mailIcerik.setDate(CommonFeaturesController.createDateFormat(obj.getJSONObject("MailIcerik").getString("Date")));
            mailIcerik.setHtmlBody(obj.getJSONObject("MailIcerik").getString("HtmlBody"));
            mailIcerik.setIndex(obj.getJSONObject("MailIcerik").getInt("Index"));
            mailIcerik.setTextBody(obj.getJSONObject("MailIcerik").getString("TextBody"));


        } catch (JSONException e) {
            // The exception is only printed. The caller always gets a clsMailIcerik object,
            // possibly partly filled, and never null from this method.
            e.printStackTrace();
        }
        return mailIcerik;
    }

    /**
     * Reads the "DosyaEkleri" array inside MailIcerik into attachment objects. Null input or a
     * failure returns the list as built so far, never null.
     */
    public List<clsDosyaEki> parseJsonMailIcerik(String x) {
        List<clsDosyaEki> dosyaEkiList = new ArrayList<>();
        clsDosyaEki dosyaEki;
        JSONObject obj = null;
        JSONArray arr;
        if (x != null) {
            try {
                obj = new JSONObject(x);
                arr = obj.getJSONObject("MailIcerik").getJSONArray("DosyaEkleri");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    dosyaEki = new clsDosyaEki();

                    dosyaEki.setKodlama(jsonObject.getString("Kodlama"));
                    dosyaEki.setName(jsonObject.getString("Name"));
                    // Size is read as a long, so attachment sizes beyond the int range are kept.
                    dosyaEki.setSize(jsonObject.getLong("Size"));

                    dosyaEkiList.add(dosyaEki);
                }
            } catch (Exception e) {
                // The catch takes any Exception. For example, if the third attachment lacks Name,
                // the first two are still returned.
                Log.i("dosyaEki", e.toString());
            }


        }
        return dosyaEkiList;
    }


    /**
     * Parses a top-level array into OrtakMedyaModel items. When sadeceYayinda is true only items
     * whose YayinlansinMi is true are kept; when it is false every item is kept.
     */
    public ArrayList<OrtakMedyaModel> parseJsonOrtakMedyaList(String x, boolean sadeceYayinda) {
        ArrayList<OrtakMedyaModel> list = new ArrayList<OrtakMedyaModel>();
        JSONArray arr = null;

        try {
            if (x != null) {
                arr = new JSONArray(x);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    // For example, flags [true, false, true] with sadeceYayinda true give two
                    // items. Because YayinlansinMi is read for every element in this mode, an
                    // element without it fails the whole parse.
                    if (sadeceYayinda == true && jsonObject.getBoolean("YayinlansinMi") == true) {
                        OrtakMedyaModel addModel = new OrtakMedyaModel();
                        addModel.setAciklama(jsonObject.getString("Aciklama"));
                        addModel.setBaslik(jsonObject.getString("Baslik"));
                        addModel.setDosya(jsonObject.getString("Dosya"));
                        addModel.setDosyaAdi(jsonObject.getString("DosyaAdi"));
                        addModel.setSiraNo(jsonObject.getInt(TAG_SiraNo));
                        addModel.setYayinlansinMi(jsonObject.getBoolean("YayinlansinMi"));
                        addModel.setKullaniciAdi(jsonObject.getString("KullaniciAdi"));
                        addModel.setId(jsonObject.getInt(TAG_IDForFile));
                        addModel.setTur(jsonObject.getInt("Tur"));
                        addModel.setVersiyon(jsonObject.getInt("Vesiyon"));
                        list.add(addModel);
                    } else if (sadeceYayinda == false) {
                        OrtakMedyaModel addModel = new OrtakMedyaModel();
                        addModel.setAciklama(jsonObject.getString("Aciklama"));
                        addModel.setBaslik(jsonObject.getString("Baslik"));
                        addModel.setDosya(jsonObject.getString("Dosya"));
                        addModel.setDosyaAdi(jsonObject.getString("DosyaAdi"));
                        addModel.setSiraNo(jsonObject.getInt(TAG_SiraNo));
                        addModel.setYayinlansinMi(jsonObject.getBoolean("YayinlansinMi"));
                        addModel.setKullaniciAdi(jsonObject.getString("KullaniciAdi"));
                        addModel.setId(jsonObject.getInt(TAG_IDForFile));
                        addModel.setTur(jsonObject.getInt("Tur"));
                        addModel.setVersiyon(jsonObject.getInt("Vesiyon"));
                        list.add(addModel);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error returns null. A null x skips the try body and returns the empty list.
            Log.i(e.toString(), "hataxxx");
            return null;
        }
        return list;
    }

    /**
     * Reads one OrtakMedyaModel (Dosya, Baslik, Aciklama, ID) from a single JSON object.
     */
    public OrtakMedyaModel ParseJsonOrtakMedya(String x) {
        OrtakMedyaModel addModel = new OrtakMedyaModel();
        JSONObject obj = null;

        try {
            // A null x returns a new, unfilled model, not null. Only a JSON error returns null.
            if (x != null) {
                obj = new JSONObject(x);

                addModel.setDosya(obj.getString("Dosya"));
                addModel.setBaslik(obj.getString("Baslik"));
                addModel.setAciklama(obj.getString("Aciklama"));
                addModel.setId(obj.getInt(TAG_IDForFile));
            }
        } catch (JSONException e) {
            Log.i(e.toString(), "hata");
            return null;
        }
        return addModel;
    }


    /**
     * Reads the property named by key as an array of clsDosyaMetaData through Gson, which maps
     * JSON fields onto fields of the same name.
     */
    public List<clsDosyaMetaData> parseJsonToClsDosyaMetaData(String key, String x) {
        JSONObject obj = null;
        Gson gson = new Gson();
        List<clsDosyaMetaData> clsMetaData = new ArrayList<>();

        try {
            obj = new JSONObject(x);
            Type type = new TypeToken<List<clsDosyaMetaData>>() {
            }.getType();
            // Only a JSONException, such as a missing key or unparsable x, becomes null. Errors
            // raised by Gson itself are not caught here and reach the caller.
            clsMetaData = gson.fromJson(obj.getString(key), type);

        } catch (JSONException e) {
            return null;
        }
        return clsMetaData;
    }

    /**
     * Removes from the given list every entry whose ID equals fileId, changes that same list in
     * place, and returns it. Each entry must have a non-null ID, since equals is called on it.
     */
    public List<clsDosyaMetaData> deletePrivateFolder(List<clsDosyaMetaData> list, String fileId) {
        // Removing through the iterator lets entries be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<clsDosyaMetaData> iterator = list.iterator();
        while (iterator.hasNext()) {
            clsDosyaMetaData x = iterator.next();
            if (x.getID().equals(fileId)) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Files received through an upload request (PaylasilanDosyalariYuklemeIDIleGetir), under
     * "GelenDosyalar" as in the request list; an answer without them gives an empty list.
     */
    public ArrayList<clsDosyaMetaData> parseJsonUploadRequestAnswers(String x) {
        // parseJsonToClsDosyaMetaData returns null when GelenDosyalar is missing, because
        // getString throws. The ternary turns that into a fresh empty list, and otherwise copies
        // the result into an ArrayList.
        List<clsDosyaMetaData> gelenDosyalar = parseJsonToClsDosyaMetaData("GelenDosyalar", x);
        return gelenDosyalar == null ? new ArrayList<>() : new ArrayList<>(gelenDosyalar);
    }

    /**
     * Parses a top-level array of failed-login records, keeping ClientTuru, Tip and the formatted
     * Tarih of each.
     */
    public List<clsHataliGiris> ParseJsonHataliGiris(String data) {
        List<clsHataliGiris> hataliGirisList = new ArrayList<>();
        JSONArray arr;

        if (data != null) {
            try {
                arr = new JSONArray(data);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject ob = arr.getJSONObject(i);

                    clsHataliGiris clshataliGiris = new clsHataliGiris();
                    clshataliGiris.setClientTuru(ob.getString("ClientTuru"));
                    clshataliGiris.setTip(ob.getString("Tip"));
                    clshataliGiris.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));

                    hataliGirisList.add(clshataliGiris);
                }
            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;
            }
        }

        return hataliGirisList;
    }

    /**
     * Parses one failed-login object into a clsHataliGiris and wraps it in a one-element list.
     */
    public List<clsHataliGiris> ParseJsonSonHataliGiris(String data) {

        clsHataliGiris clshataliGiris = new clsHataliGiris();
        List<clsHataliGiris> hataliGirisList = new ArrayList<>();
        JSONObject obj = null;

        try {
            obj = new JSONObject(data);

            clshataliGiris.setGosterildiMi(obj.getBoolean("GosterildiMi"));
            clshataliGiris.setClientTuru(obj.getString("ClientTuru"));
            clshataliGiris.setTip(obj.getString("Tip"));
            clshataliGiris.setTarih(CommonFeaturesController.createDateFormat(obj.getString("Tarih")));

            // The object is added only after every field is read. A missing key therefore leaves
            // the list empty instead of holding a partial record.
            hataliGirisList.add(clshataliGiris);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hataliGirisList;

    }

    /**
     * Reads only the "Date" property of a single object into a clsHataliGiris's Tarih and returns
     * it as a one-element list. Any JSON error gives an empty list.
     */
    public List<clsHataliGiris> ParseJsonSonBasariliGiris(String data) {
        clsHataliGiris clshataliGiris = new clsHataliGiris();
        List<clsHataliGiris> hataliGirisList = new ArrayList<>();
        JSONObject obj = null;

        try {
            obj = new JSONObject(data);
            clshataliGiris.setTarih(CommonFeaturesController.createDateFormat(obj.getString("Date")));

            hataliGirisList.add(clshataliGiris);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hataliGirisList;

    }

    /**
     * Parses a top-level array of group and directory-object records. Each entry's KullaniciOzet
     * is optional: if it is missing or incomplete the entry is still added, just without a
     * summary.
     */
    public List<clsKendiGrupKullaniLdapNesneGetir> ParseJsonGrupLdapNesneGetir(String x) {
        clsKendiGrupKullaniLdapNesneGetir grupKullaniLdapNesneGetir;
        JSONArray arr;
        List<clsKendiGrupKullaniLdapNesneGetir> ldapNesneGetirList = new ArrayList<>();
        if (x != null) {
            try {
                arr = new JSONArray(x);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    grupKullaniLdapNesneGetir = new clsKendiGrupKullaniLdapNesneGetir();
                    clsKullaniciOzet kullaniciOzet = new clsKullaniciOzet();

                    grupKullaniLdapNesneGetir.setGrupRef(jsonObject.getInt("GrupRef"));
                    grupKullaniLdapNesneGetir.setKayitID(jsonObject.getString("KayitID"));
                    grupKullaniLdapNesneGetir.setKullaniciRef(jsonObject.getInt("KullaniciRef"));
                    grupKullaniLdapNesneGetir.setId(jsonObject.getInt(TAG_IDForFile));
                    grupKullaniLdapNesneGetir.setLdapNesneAdi(jsonObject.getString("LdapNesneAdi"));
                    grupKullaniLdapNesneGetir.setLDAPNesneleriRef(jsonObject.getString("LDAPNesneleriRef"));

                    // This inner try keeps a bad or absent KullaniciOzet from ending the loop.
                    // Only the summary is skipped, and the entry's other fields stay set.
                    try {
                        JSONObject obKullaniciOzet = jsonObject.getJSONObject("KullaniciOzet");

                        kullaniciOzet.setAdiSoyadi(obKullaniciOzet.getString("AdiSoyadi"));
                        kullaniciOzet.setKullaniciId(obKullaniciOzet.getString("KullaniciId"));
                        kullaniciOzet.setKullaniciAdi(obKullaniciOzet.getString("KullaniciAdi"));

                        grupKullaniLdapNesneGetir.setKullaniciOzet(kullaniciOzet);
                    } catch (Exception e) {
                        Log.i("kullaniciOzet-Log", e.toString());
                    }

                    ldapNesneGetirList.add(grupKullaniLdapNesneGetir);
                }


            } catch (Exception e) {
                // A failure in the required fields ends parsing and returns the entries built so
                // far, never null.
                Log.i("dosyaEki", e.toString());
            }


        }
        return ldapNesneGetirList;
    }

    /**
     * Like ParseJsonGrupLdapNesneGetir, but KullaniciOzet is required and LdapNesneAdi and
     * LDAPNesneleriRef are not read.
     */
    public List<clsKendiGrupKullaniLdapNesneGetir> ParseJsonKendiGrupKullaniLdapNesneGetir(String x) {
        clsKendiGrupKullaniLdapNesneGetir grupKullaniLdapNesneGetir;
        JSONArray arr;
        List<clsKendiGrupKullaniLdapNesneGetir> ldapNesneGetirList = new ArrayList<>();
        if (x != null) {
            try {
                arr = new JSONArray(x);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    // The summary object is fetched before anything else, so an element without it
                    // stops the loop. Earlier entries are still returned.
                    JSONObject obKullaniciOzet = jsonObject.getJSONObject("KullaniciOzet");
                    grupKullaniLdapNesneGetir = new clsKendiGrupKullaniLdapNesneGetir();
                    clsKullaniciOzet kullaniciOzet = new clsKullaniciOzet();

                    grupKullaniLdapNesneGetir.setGrupRef(jsonObject.getInt("GrupRef"));
                    grupKullaniLdapNesneGetir.setKayitID(jsonObject.getString("KayitID"));
                    grupKullaniLdapNesneGetir.setKullaniciRef(jsonObject.getInt("KullaniciRef"));
                    grupKullaniLdapNesneGetir.setId(jsonObject.getInt(TAG_IDForFile));

                    kullaniciOzet.setAdiSoyadi(obKullaniciOzet.getString("AdiSoyadi"));
                    kullaniciOzet.setKullaniciId(obKullaniciOzet.getString("KullaniciId"));
                    kullaniciOzet.setKullaniciAdi(obKullaniciOzet.getString("KullaniciAdi"));

                    grupKullaniLdapNesneGetir.setKullaniciOzet(kullaniciOzet);
                    ldapNesneGetirList.add(grupKullaniLdapNesneGetir);
                }


            } catch (Exception e) {
                Log.i("dosyaEki", e.toString());
            }


        }
        return ldapNesneGetirList;
    }

    /**
     * Builds search results from up to two arrays. When klasorAramasi is set, the folders from
     * "KlasorListesi" come first; when dosyaAramasi is set, files from "DosyaListesi" follow. With
     * both flags false the result is an empty list.
     */
    public ArrayList<File_Folder> ParseJsonForGelismisArama(String jsonData, String keyCode, boolean dosyaAramasi, boolean klasorAramasi, String caller, Fragment_Folders fragment_folders) {

        ArrayList<File_Folder> combinedList = new ArrayList<File_Folder>();
        JSONObject data = null;
        JSONArray arrData;
        if (jsonData != null) {
            try {
                data = new JSONObject(jsonData);

                // data beklediğimiz şema yapısı temsil ediyor

                if (klasorAramasi == true) {
                    // KlasorListesi is required only when klasorAramasi is true. A missing array
                    // then fails the whole search with null, even if files were also requested.
                    arrData = data.getJSONArray("KlasorListesi");
                    for (int i = 0; i < arrData.length(); i++) {
                        JSONObject ob = arrData.getJSONObject(i);

                        File_Folder index = new File_Folder();

                        index.setId(ob.getString(TAG_ID));
                        index.setAdi(ob.getString("KlasorAdi"));
                        index.setDosyaTuru("");
                        index.setSilindi(ob.getBoolean(TAG_Silindi));
                        index.setUstId(ob.getString(TAG_UstID));

                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("OlusturmaTarihi")));

                        //klasör yetkileri için alanlar

                        JSONObject obKlasorYetkileri;
                        obKlasorYetkileri = ob.getJSONObject("KlasorYetkileri");


                        // Search results for folders carry only these ten permission flags. The
                        // other flags that the folder listing parsers read keep the default values
                        // of a new File_Folder.
                        index.setDosyaGuncelleme(obKlasorYetkileri.getBoolean(TAG_DosyaGuncelleme));
                        index.setDosyaEkleme(obKlasorYetkileri.getBoolean(TAG_DosyaEkleme));
                        index.setDosyaAcma(obKlasorYetkileri.getBoolean(TAG_DosyaAcma));
                        index.setDosyaSilme(obKlasorYetkileri.getBoolean(TAG_DosyaSilme));
                        index.setDosyaTasima(obKlasorYetkileri.getBoolean(TAG_DosyaTasima));
                        index.setLinkleDosyaPaylasimi(obKlasorYetkileri.getBoolean(TAG_LinkleDosyaPaylasimi));
                        index.setKlasorAdiniDegistirme(obKlasorYetkileri.getBoolean(TAG_KlasorAdiniDegistirme));
                        index.setKlasorEkleme(obKlasorYetkileri.getBoolean(TAG_KlasorEkleme));
                        index.setKlasorSilme(obKlasorYetkileri.getBoolean(TAG_KlasorSilme));
                        index.setKlasorTasima(obKlasorYetkileri.getBoolean(TAG_KlasorTasima));


                        combinedList.add(index);
                    }
                }
                // Files are appended after any folders, so the combined list puts every folder
                // before every file.
                if (dosyaAramasi == true) {
                    arrData = data.getJSONArray("DosyaListesi");

                    // looping through All data
                    for (int i = 0; i < arrData.length(); i++) {
                        JSONObject ob = arrData.getJSONObject(i);

                        File_Folder index = new File_Folder();
                        index.setBoyut(ob.getString("Boyut"));
                        index.setGercekBoyut(ob.getInt("GercekBoyut"));
                        index.setAdi(ob.getString("DosyaAdi"));
                        index.setDosyaTuru(ob.getString("DosyaTuru"));
                        index.setId(ob.getString("ID"));
                        index.setSilindi(ob.getBoolean("Silindi"));
                        index.setDosyaMi(true);
                        index.setKlasorRef(ob.getString("KlasorRef"));

                        index.setDosyaTempID(ob.getString("DosyaTempID"));
                        index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));

                        // The server's ThumbnailYolu is stored first and then replaced by a built
                        // address when the temp id differs from the literal. Otherwise the server
                        // value remains.
                        index.setThumbnailYolu(ob.getString("ThumbnailYolu"));
                        if (!index.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                            index.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + keyCode + "&tid=" + index.getDosyaTempID());
                        }


                        combinedList.add(index);
                        // The constant string is on the left, so a null caller simply skips
                        // registration.
                        if ("Fragment_Folders".equals(caller)) {
                            Fragment_Folders.setMedyaViewedFiles(index);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return combinedList;

    }

    public ArrayList<File_Folder> ParseJsonForHizliArama(String jsonData, String caller, Fragment_Folders fragment_folders) {
        // The static ViewedImageFiles registry is cleared before anything else, even when jsonData
        // is null or parsing fails. Only entries from this call are then added to it.
        Fragment_Folders.ViewedImageFiles.clear();

        ArrayList<File_Folder> combinedList = new ArrayList<File_Folder>();
        JSONArray arrData;
        JSONObject ob;
        if (jsonData != null) {
            try {

                arrData = new JSONArray(jsonData);

                // looping through All data
                for (int i = 0; i < arrData.length(); i++) {
                    ob = arrData.getJSONObject(i);

                    File_Folder index = new File_Folder();

                    index.setBoyut(ob.getString("Boyut"));
                    index.setAdi(ob.getString("DosyaAdi"));
                    index.setDosyaTuru(ob.getString("DosyaTuru"));
                    index.setId(ob.getString("ID"));
                    index.setKlasorRef(ob.getString("KlasorRef"));
                    index.setTarih(CommonFeaturesController.createDateFormat(ob.getString("Tarih")));
                    index.setThumbnailYolu(ob.getString("ThumbnailYolu"));

                    index.setGercekBoyut(ob.getInt("GercekBoyut"));
                    // Each parsed file is registered for Fragment_Folders before it is added to
                    // the list. If parsing fails later, the registry keeps the entries handled up
                    // to that point while the method returns null.
                    if ("Fragment_Folders".equals(caller)) {
                        Fragment_Folders.setMedyaViewedFiles(index);
                    }
                    combinedList.add(index);

                }

            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        }
        return combinedList;
    }


    /**
     * Parses a top-level array of permission records into clsKlasorYetkileri, including
     * directory-object and user refs and an optional user summary. Errors are logged and the
     * records built so far are returned, never null.
     */
    public List<clsKlasorYetkileri> ParseJsonOrtakKlasorYetkileri(String klasorYetkileri) {
        List<clsKlasorYetkileri> returnVal = new ArrayList<>();
        JSONArray arr;

        try {
            if (klasorYetkileri != null) {
                arr = new JSONArray(klasorYetkileri);
                for (int z = 0; z < arr.length(); z++) {
                    JSONObject jsonObject = arr.getJSONObject(z);
                    clsKullaniciOzet kullaniciOzet = new clsKullaniciOzet();

                    clsKlasorYetkileri klasorYetkiList = new clsKlasorYetkileri();

                    klasorYetkiList.setDosyaAcma(jsonObject.getBoolean(TAG_DosyaAcma));
                    klasorYetkiList.setDosyaAdiniListeleyebilme(jsonObject.getBoolean("DosyaAdiniListeleyebilme"));
                    klasorYetkiList.setDosyaArsivGuncelleme(jsonObject.getBoolean("DosyaArsivGuncelleme"));
                    klasorYetkiList.setDosyaEkleme(jsonObject.getBoolean(TAG_DosyaEkleme));
                    klasorYetkiList.setDosyaGecmisiniGorebilme(jsonObject.getBoolean("DosyaGecmisiniGorebilme"));
                    klasorYetkiList.setDosyaGuncelleme(jsonObject.getBoolean(TAG_DosyaGuncelleme));
                    klasorYetkiList.setDosyaKopyalama(jsonObject.getBoolean("DosyaKopyalama"));
                    // DosyaMaksimumVersiyonSayisi, ID_INT, KlasorRef, KullaniciRef and UstId are
                    // read as integers, so non-numeric values fail the record.
                    klasorYetkiList.setDosyaMaksimumVersiyonSayisi(jsonObject.getInt("DosyaMaksimumVersiyonSayisi"));
                    klasorYetkiList.setDosyaMetaDataBilgileriniGorebilme(jsonObject.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                    klasorYetkiList.setDosyaMetaDataBilgileriniGuncelleme(jsonObject.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                    klasorYetkiList.setDosyaSablonlari(jsonObject.getBoolean("DosyaSablonlari"));
                    klasorYetkiList.setDosyaSilme(jsonObject.getBoolean(TAG_DosyaSilme));
                    klasorYetkiList.setDosyaTasima(jsonObject.getBoolean(TAG_DosyaTasima));
                    klasorYetkiList.setDosyaVersiyonlariniGorebilme(jsonObject.getBoolean("DosyaVersiyonlariniGorebilme"));
                    // Both the string ID and the numeric ID_INT are kept, from two separate keys.
                    klasorYetkiList.setID(jsonObject.getString(TAG_IDForFile));
                    klasorYetkiList.setID_Int(jsonObject.getInt("ID_INT"));
                    klasorYetkiList.setKlasorAdiniDegistirme(jsonObject.getBoolean(TAG_KlasorAdiniDegistirme));
                    klasorYetkiList.setKlasorEkleme(jsonObject.getBoolean(TAG_KlasorEkleme));
                    klasorYetkiList.setKlasorGecmisiniGorebilme(jsonObject.getBoolean("KlasorGecmisiniGorebilme"));
                    klasorYetkiList.setKlasorKopyalama(jsonObject.getBoolean("KlasorKopyalama"));
                    klasorYetkiList.setKlasorMetaBilgileriniGorebilme(jsonObject.getBoolean("KlasorMetaBilgileriniGorebilme"));
                    klasorYetkiList.setKlasorRef(jsonObject.getInt(TAG_KlasorRef));
                    klasorYetkiList.setKlasorSilme(jsonObject.getBoolean(TAG_KlasorSilme));
                    klasorYetkiList.setKlasorTasima(jsonObject.getBoolean(TAG_KlasorTasima));
                    klasorYetkiList.setKlasoruGorebilenKullanicilariListeleyebilme(jsonObject.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                    klasorYetkiList.setKullaniciRef(jsonObject.getInt("KullaniciRef"));
                    klasorYetkiList.setKurumIciDosyaPaylasimi(jsonObject.getBoolean("KurumIciDosyaPaylasimi"));
                    klasorYetkiList.setKurumIciKlasorPaylasimi(jsonObject.getBoolean("KurumIciKlasorPaylasimi"));
                    klasorYetkiList.setLdapNesneleriRef(jsonObject.getString("LDAPNesneleriRef"));
                    klasorYetkiList.setLdapNesneAdi(jsonObject.getString("LdapNesneAdi"));
                    klasorYetkiList.setLinkleDosyaPaylasimi(jsonObject.getBoolean(TAG_LinkleDosyaPaylasimi));
                    klasorYetkiList.setLinkleKlasorPaylasimi(jsonObject.getBoolean("LinkleKlasorPaylasimi"));
                    klasorYetkiList.setSilinenDosyalariKurtarabilme(jsonObject.getBoolean("SilinenDosyalariKurtarabilme"));
                    klasorYetkiList.setSilinenKlasorleriKurtarabilme(jsonObject.getBoolean("SilinenKlasorleriKurtarabilme"));
                    klasorYetkiList.setSilinmisDosyaArayabilme(jsonObject.getBoolean("SilinmisDosyaArayabilme"));
                    klasorYetkiList.setSilinmisKlasorArayabilme(jsonObject.getBoolean("SilinmisKlasorArayabilme"));
                    // This parser reads "UstId", while the folder listing parsers read "UstID"
                    // through TAG_UstID; the two keys are not interchangeable.
                    klasorYetkiList.setUstId(jsonObject.getInt("UstId"));
                    // As in ParseJsonGrupLdapNesneGetir, a missing or partial KullaniciOzet is
                    // logged and skipped without losing the record.
                    try {
                        JSONObject obKullaniciOzet = jsonObject.getJSONObject("KullaniciOzet");

                        kullaniciOzet.setAdiSoyadi(obKullaniciOzet.getString(TAG_AdiSoyadi));
                        kullaniciOzet.setKullaniciId(obKullaniciOzet.getString("KullaniciId"));
                        kullaniciOzet.setKullaniciAdi(obKullaniciOzet.getString("KullaniciAdi"));

                        klasorYetkiList.setKullaniciOzet(kullaniciOzet);
                    } catch (Exception e) {
                        Log.i("kullaniciOzetHata", e.toString());
                    }


                    returnVal.add(klasorYetkiList);

                }
            }
        } catch (Exception e) {
            // Any exception stops the loop. The caller receives every record added before the
            // failing one.
            Log.i("OrtakKlasorYetkileri", e.toString());

        }
        return returnVal;
    }

    /**
     * Parses a top-level array of users into KlasoreErisebilenKullanicilar, with name, title,
     * numeric ID, email and image.
     */
    public ArrayList<KlasoreErisebilenKullanicilar> ParseJsonKlasoreErisebilenKullanicilar(String jsonData) {
        ArrayList<KlasoreErisebilenKullanicilar> kullaniciList = new ArrayList<KlasoreErisebilenKullanicilar>();

        if (jsonData != null) {
            try {

                JSONArray arr = new JSONArray(jsonData);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject ob = arr.getJSONObject(i);

                    KlasoreErisebilenKullanicilar kullanici = new KlasoreErisebilenKullanicilar();
                    kullanici.setAdiSoyadi(ob.getString(TAG_AdiSoyadi));
                    kullanici.setUnvani(ob.getString(TAG_Unvani));
                    kullanici.setID(ob.getInt(TAG_ID));
                    kullanici.setEmail(ob.getString(TAG_EMail));
                    // Resim is stored as the raw string here; unlike the notification parser, it
                    // is not decoded into a Bitmap.
                    kullanici.setResim(ob.getString(TAG_Resim));

                    kullaniciList.add(kullanici);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return kullaniciList;
    }
    // mail----

    public List<clsMailSunucuBilgileri> parseJsonMailSunucuBilgileri(String x) {
        // Parses a top-level array of mail server settings into clsMailSunucuBilgileri. Null input
        // or a failure returns the list built so far.
        List<clsMailSunucuBilgileri> mailSunucuBilgileriList = new ArrayList<>();
        clsMailSunucuBilgileri sunucuBYilgile;
        JSONArray arr;
        if (x != null) {
            try {

                arr = new JSONArray(x);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    sunucuBYilgile = new clsMailSunucuBilgileri();

                    sunucuBYilgile.setAd(jsonObject.getString("Ad"));

                    // ExchangeVersiyon must be an integer, and the port fields below as well; the
                    // SSL flags must be booleans.
                    sunucuBYilgile.setExchangeMailMi(jsonObject.getBoolean("ExchangeMailMi"));
                    sunucuBYilgile.setExchangeVersiyon(jsonObject.getInt("ExchangeVersiyon"));

                    sunucuBYilgile.setGelenPort(jsonObject.getInt("GelenPort"));
                    sunucuBYilgile.setGelenSSL(jsonObject.getBoolean("GelenSSL"));
                    sunucuBYilgile.setGelenSunucu(jsonObject.getString("GelenSunucu"));
                    sunucuBYilgile.setGidenPort(jsonObject.getInt("GidenPort"));
                    sunucuBYilgile.setGidenSSL(jsonObject.getBoolean("GidenSSL"));
                    sunucuBYilgile.setGidenSunucu(jsonObject.getString("GidenSunucu"));
                    sunucuBYilgile.setID(jsonObject.getString("ID"));
                    sunucuBYilgile.setKurumRef(jsonObject.getString("KurumRef"));
                    mailSunucuBilgileriList.add(sunucuBYilgile);
                }

            } catch (Exception e) {
                // The catch takes any Exception, so one bad element ends the loop but keeps the
                // earlier servers.
                Log.i("mailBilgi", e.toString());
            }


        }

        return mailSunucuBilgileriList;
    }

    /**
     * Reads the "MailKlasorBilgiler" array into clsMailKlasorBilgileri entries, with counts,
     * names, parent names and the shared-folder type.
     */
    public List<clsMailKlasorBilgileri> ParseJsonMailKlasorBilgileri(String x) {
        List<clsMailKlasorBilgileri> mailKlasorBilgileriList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(x);
            JSONArray obArray = obj.getJSONArray("MailKlasorBilgiler");

            for (int i = 0; i < obArray.length(); i++) {

                JSONObject ob = obArray.getJSONObject(i);

                clsMailKlasorBilgileri klasorBilgileri = new clsMailKlasorBilgileri();
                klasorBilgileri.setAltKasorVar(ob.getBoolean("AltKasorVar"));
                klasorBilgileri.setGoruntulenmemisMailSayisi(ob.getInt("GoruntulenmemisMailSayisi"));


                klasorBilgileri.setKlasorAdi(ob.getString("KlasorAdi"));
                klasorBilgileri.setKlasorTamAdi(ob.getString("KlasorTamAdi"));
                klasorBilgileri.setToplamMailSayisi(ob.getInt("ToplamMailSayisi"));
                klasorBilgileri.setUstKlasorAdi(ob.getString("UstKlasorAdi"));
                klasorBilgileri.setUstKlasorTamAdi(ob.getString("UstKlasorTamAdi"));
                klasorBilgileri.setUstKlasorVar(ob.getBoolean("UstKlasorVar"));
                klasorBilgileri.setMailOrtakKlasorTipi(ob.getInt("MailOrtakKlasorTipi"));
                // Every entry starts at tree level 0; this method assigns no deeper level.
                klasorBilgileri.setTreeLevel(0);

                mailKlasorBilgileriList.add(klasorBilgileri);
            }
            // The success path and the path after the catch return the same list object, so a
            // failure yields the entries parsed before it.
            return mailKlasorBilgileriList;
        } catch (JSONException e) {
            Log.i("asdasdasdasd", e.toString());
        }
        return mailKlasorBilgileriList;
    }

    /**
     * Reads the "MailOzetBilgileriList" array into mail summary entries with a formatted
     * GonderimTarihi. Errors are printed, and the partial list is returned.
     */
    public List<clsMailOzetBilgileriDetay> ParseJsonMailOzetBilgiDetay(String x) {
        List<clsMailOzetBilgileriDetay> mailOzetBilgileriDetayList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(x);
            JSONArray obArray = obj.getJSONArray("MailOzetBilgileriList");

            for (int i = 0; i < obArray.length(); i++) {

                JSONObject ob = obArray.getJSONObject(i);
                clsMailOzetBilgileriDetay mailOzetBilgileriDetay = new clsMailOzetBilgileriDetay();

                mailOzetBilgileriDetay.setBayrakli(ob.getBoolean("Bayrakli"));
                mailOzetBilgileriDetay.setDosyaEkiVar(ob.getBoolean("DosyaEkiVar"));
                mailOzetBilgileriDetay.setGonderenAdi(ob.getString("GonderenAdi"));
                mailOzetBilgileriDetay.setGonderenMail(ob.getString("GonderenMail"));
                mailOzetBilgileriDetay.setGonderilenAdi(ob.getString("GonderilenAdi"));
                mailOzetBilgileriDetay.setGonderilenMail(ob.getString("GonderilenMail"));
                mailOzetBilgileriDetay.setGonderimTarihi(CommonFeaturesController.createDateFormat(ob.getString("GonderimTarihi")));
                mailOzetBilgileriDetay.setGoruldu(ob.getBoolean("Goruldu"));
                mailOzetBilgileriDetay.setKonu(ob.getString("Konu"));
                mailOzetBilgileriDetay.setMailID(ob.getString("MailID"));
                mailOzetBilgileriDetay.setOnizlemeMetni(ob.getString("OnizlemeMetni"));

                mailOzetBilgileriDetayList.add(mailOzetBilgileriDetay);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mailOzetBilgileriDetayList;
    }

    /**
     * Copies the fields that File shares with File_Folder into a new File, mapping Id to FileID.
     * Fields that File_Folder alone carries, such as permissions and version, are not copied.
     */
    public File fileFolderToFile(File_Folder obj) {

        File returnVal = new File();

        returnVal.setFileID(obj.getId());
        returnVal.setAdi(obj.getAdi());
        returnVal.setBoyut(obj.getBoyut());
        returnVal.setDosyaTuru(obj.getDosyaTuru());
        returnVal.setKlasorRef(obj.getKlasorRef());
        returnVal.setTarih(obj.getTarih());
        returnVal.setThumbnailYolu(obj.getThumbnailYolu());
        // Both thumbnail fields receive the same small thumbnail path, because File_Folder has no
        // separate large path to copy.
        returnVal.setBigThumbnailPath(obj.getThumbnailYolu());

        return returnVal;
    }

    public int dp2px(Activity context, int dp) {

        // applyDimension multiplies dp by the screen density, and the cast truncates. With a
        // density of 2.75, 3 dp gives 8.25, which becomes 8 pixels; with a density of 1.5, 10 dp
        // gives exactly 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }


    //İŞ BANKASI
    public ArrayList<IsBankUrunDetay> ParseJsonPob(String jsonData){

        // Builds product entries from a top-level array using id, name and price. The size label
        // and quota are chosen by the element's position in the array, not by its content, so the
        // server's order decides them.
        ArrayList<IsBankUrunDetay> pobList= new ArrayList<IsBankUrunDetay>();

        if (jsonData!=null) {
            try {

                JSONArray arr = new JSONArray(jsonData);

                for (int i = 0; i < arr.length(); i++) {


                    JSONObject jsonObject = arr.getJSONObject(i);
                    IsBankUrunDetay u = new IsBankUrunDetay();
                    u.setProduct_code(jsonObject.getString("id"));
                    u.setProduct_name(jsonObject.getString("name"));
                    u.setSafe_price(jsonObject.getString("price"));
                    // The currency code is fixed here instead of read from the payload.
                    u.setCurrency_code("TRY");
                    // description is stored first, but the position check below overwrites
                    // safe_size for every element, so the description text never remains.
                    u.setSafe_size(jsonObject.getString("description"));
                    // Index 0 gets 1024 MB, index 1 gets 25 × 1024 = 25600, index 2 gets 100 ×
                    // 1024 = 102400, and every later index gets 500 × 1024 = 512000. A fifth
                    // product, for example, is also labelled 500GB.
                    if (i == 0) {
                        u.setSafe_size("1GB");
                        u.setKotaMiktariMB(1024);
                    } else if (i == 1) {
                        u.setSafe_size("25GB");
                        u.setKotaMiktariMB(25600);
                    } else if (i == 2) {
                        u.setSafe_size("100GB");
                        u.setKotaMiktariMB(102400);
                    } else {
                        u.setSafe_size("500GB");
                        u.setKotaMiktariMB(512000);
                    }

                    pobList.add(u);
                }
            }catch (JSONException e){
                return null;
            }
        }
        return pobList;

    }

    public ArrayList<IsBankUrunDetay> ParseJsonPaketler(String jsonData){

        ArrayList<IsBankUrunDetay> paketlerList= new ArrayList<IsBankUrunDetay>();

        if (jsonData!=null) {
            try {

                JSONArray arr = new JSONArray(jsonData);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject jsonObject = arr.getJSONObject(i);

                    IsBankUrunDetay u = new IsBankUrunDetay();

                    u.setCurrency_code(jsonObject.getString("currency_code"));
                    u.setProduct_code(jsonObject.getString("product_code"));
                    u.setProduct_name(jsonObject.getString("product_name"));
                    u.setSafe_price(jsonObject.getString("safe_price"));
                    u.setSafe_size(jsonObject.getString("safe_size"));
                    // Unlike ParseJsonPob, the quota comes from the payload's KotaMiktariMB, along
                    // with the UcretsizMi flag and the real currency code.
                    u.setKotaMiktariMB(jsonObject.getInt("KotaMiktariMB"));
                    u.setUcretsizMi(jsonObject.getBoolean("UcretsizMi"));

                    paketlerList.add(u);
                }
            }catch (JSONException e){
                return null;
            }
        }
        return paketlerList;

    }

    public ArrayList<IsBankUrunUyelik> ParseJsonUrunUyelikler(String jsonData){

        ArrayList<IsBankUrunUyelik> urunUyelikler= new ArrayList<IsBankUrunUyelik>();

        if (jsonData!=null) {
            try {

                JSONArray arr = new JSONArray(jsonData);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject jsonObject = arr.getJSONObject(i);

                    IsBankUrunUyelik u = new IsBankUrunUyelik();

                    u.setSubscription_id(jsonObject.getString("subscription_id"));
                    u.setProduct_code(jsonObject.getString("product_code"));
                    u.setSafe_size(jsonObject.getString("safe_size"));
                    // Start and end dates are kept as raw strings, without createDateFormat.
                    u.setStart_date(jsonObject.getString("start_date"));
                    u.setEnd_date(jsonObject.getString("end_date"));

                    urunUyelikler.add(u);
                }
            }catch (JSONException e){
                return null;
            }
        }
        return urunUyelikler;

    }

    public ArrayList<IsBankMusteriHesabiData> ParseJsonMusteriHesabiData(String jsonData) {
        ArrayList<IsBankMusteriHesabiData> rtnList = new ArrayList<IsBankMusteriHesabiData>();

        if (jsonData!=null) {
            try{

                JSONArray arr = new JSONArray(jsonData);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject ob = arr.getJSONObject(i);
                    IsBankMusteriHesabiData isBankMusteriHesabiData = new IsBankMusteriHesabiData();

                    isBankMusteriHesabiData.setAccount_id(ob.getString("account_id"));
                    // branch_code must be an integer; the account id and number stay strings.
                    isBankMusteriHesabiData.setBranch_code(ob.getInt("branch_code"));
                    isBankMusteriHesabiData.setBranch_name(ob.getString("branch_name"));
                    isBankMusteriHesabiData.setNumber(ob.getString("number"));



                    rtnList.add(isBankMusteriHesabiData);
                }
            }catch (JSONException e){
                return null;
            }
        }
        return rtnList;
    }

    public ArrayList<SifreClass> ParseJsonKeyChain(String jsonData) {
        ArrayList<SifreClass> keyChainList = new ArrayList<SifreClass>();

        JSONObject data = null;
        JSONArray arrData;

        if (jsonData!=null){
            try{
                data = new JSONObject(jsonData);
                // Entries come from the "KeyChainListesi" array inside a top-level object. A
                // missing array or key returns null for the whole list.
                arrData = data.getJSONArray("KeyChainListesi");

                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject ob = arrData.getJSONObject(i);

                    SifreClass kc = new SifreClass();
                    kc.setAciklama(ob.getString("Aciklama"));
                    kc.setId(ob.getString("ID"));
                    kc.setKullaniciAdi(ob.getString("KullaniciAdi"));
                    kc.setKullaniciRef(ob.getString("KullaniciRef"));
                    kc.setOtomatikGiris(ob.getBoolean("OtomatikGiris"));
                    kc.setSfr(ob.getString("Sfr"));
                    kc.setSfrAdi(ob.getString("SfrAdi"));
                    kc.setUrl(ob.getString("Url"));
                    // Tarih is stored as received, without going through createDateFormat.
                    kc.setTarih(ob.getString("Tarih"));

                    keyChainList.add(kc);


                }
            }catch (JSONException e){
                Log.i(e.toString(),"hata");
                return null;
            }
        }
        return keyChainList;
    }
}
