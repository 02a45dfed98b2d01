package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.Menu;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uygulamanın her yerinde kullanılan ortak yardımcılar: cihaz ve kullanıcı bilgileri (şema
 * parametreleri), WCF tarih dönüşümleri, indirme klasörü, dosya izinleri ve benzerleri.
 */
public class CommonFeaturesController {

    /** Pin of the hosts the app pins (cloudfiles.example); WebRequest pins nothing else for it. */
    private static final String VARSAYILAN_PIN = "yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=";
    /**
     * Matches "/Date(86400000+0300)/". Group 1 is the milliseconds (may be negative), group 2 the
     * offset. Callers use only group 1, since the milliseconds are already absolute.
     */
    private static final Pattern WCF_TARIH = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /**
     * Cached after the first read from prefs. setSchema_param replaces the cached value.
     */
    private static JSONObject schema_param;
    private static String downloadPath;
    private static boolean isExternalIntent = false;

    /** Gate around request bodies and file access; the app is always authorised here. */
    public static boolean isAuthorized() {
        return true;
    }

    // region Harici intent bayrağı
    public static void setIsExternalIntent(boolean value) {
        isExternalIntent = value;
    }

    public static boolean isExternalIntent() {
        return isExternalIntent;
    }
    // endregion

    // region Dosya izinleri
    public static File setFilePermissionFromFile(File file) {
        return file;
    }

    public static void setFilePermission(File file) {
        setFilePermissionFromFile(file);
    }

    public static File[] setFilesPermissions(File[] files) {
        return files;
    }
    // endregion

    // region İndirme klasörü
    /** Builds the user's download folder after login and keeps it for later starts. */
    public static void SetDownloadPath(Activity activity, String kullaniciId) {
        // getExternalFilesDir returns null when shared storage is unavailable. Internal storage is
        // used instead.
        File kok = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (kok == null)
            kok = new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // One folder per user id, so users on the same device keep separate downloads.
        File klasor = new File(kok, kullaniciId);
        if (!klasor.exists() && isAuthorized())
            klasor.mkdirs();
        downloadPath = klasor.getAbsolutePath();
        // Saved so GetDownloadPath still works after a restart without a new login.
        activity.getSharedPreferences("DownloadPath", Context.MODE_PRIVATE).edit()
                .putString("DownloadPath", downloadPath).apply();
    }

    public static String GetDownloadPath() {
        // Lookup order is memory, then the saved path, then internal Downloads without a user
        // folder. The result is null only before the application context is set.
        if (downloadPath == null && DivvyDriveApp.getContext() != null)
            downloadPath = DivvyDriveApp.getContext().getSharedPreferences("DownloadPath", Context.MODE_PRIVATE)
                    .getString("DownloadPath", null);
        if (downloadPath == null && DivvyDriveApp.getContext() != null)
            downloadPath = new File(DivvyDriveApp.getContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        return downloadPath;
    }
    // endregion

    /** Hides the items other pages left in the toolbar menu. */
    public static void HideTopMenuItems(Menu menu) {
        if (menu == null) return;
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(false);
    }

    // region Şema parametreleri (myDivvyDriveParam)
    public static JSONObject getSchema_param() {
        // Read from prefs only while nothing is cached. An empty or unparsable saved value leaves
        // it null, and the read is retried on the next call.
        if (schema_param == null && DivvyDriveApp.getContext() != null) {
            try {
                String kayitli = DivvyDriveApp.getContext().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE)
                        .getString("myDivvyDriveParam", "");
                if (!kayitli.equals(""))
                    schema_param = new JSONObject(kayitli);
            } catch (JSONException ignored) {
            }
        }
        return schema_param;
    }

    public static void setSchema_param(JSONObject param) {
        schema_param = param;
    }

    /** ClientTuru, DasKullaniciId, IpAdresi, BilgisayarAdi, MacAdresi, DasKullaniciAdiSoyadi, DasKullaniciAdi. */
    public static JSONObject getSchemaParams(Context context, String kullaniciAdi) {
        JSONObject json = new JSONObject();
        try {
            json.put("ClientTuru", getClient_OS_Info());
            json.put("DasKullaniciId", Ticket.getKullaniciID(context));
            json.put("IpAdresi", getPhoneIP(context));
            json.put("BilgisayarAdi", getDeviceName());
            json.put("MacAdresi", getMacAddress(context));
            json.put("DasKullaniciAdiSoyadi", context.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE).getString("AdiSoyadi", ""));
            // A null user name is sent as empty text, never as the text "null".
            json.put("DasKullaniciAdi", kullaniciAdi == null ? "" : kullaniciAdi);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** After login: schema parameters from the server's user details, also kept in prefs myDivvyDriveParam. */
    public static void Set_Original_Schema_Param(Activity activity, KullaniciBilgileri kullaniciBilgileri) {
        // Without server details, the user name stored with the ticket is used.
        String kullaniciAdi = kullaniciBilgileri != null ? kullaniciBilgileri.getKullaniciAdi() : Ticket.getKullaniciAdi(activity);
        JSONObject json = getSchemaParams(activity, kullaniciAdi);
        try {
            if (kullaniciBilgileri != null && kullaniciBilgileri.getAdiSoyadi() != null)
                json.put("DasKullaniciAdiSoyadi", kullaniciBilgileri.getAdiSoyadi());
        } catch (JSONException ignored) {
        }
        setSchema_param(json);
        // commit writes synchronously, so the value is on disk before this method returns.
        activity.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE).edit()
                .putString("myDivvyDriveParam", json.toString()).commit();
    }

    /** Leading fields of SifreHatirlatSonucBool: user name and the schema parameters (the e-mail follows). */
    public static String getForgotPwdParams(Activity activity, String kullaniciAdi) {
        // The JSONObject concatenates as its JSON text, e.g. "user~{"ClientTuru":...}".
        return kullaniciAdi + "~" + getSchemaParams(activity, kullaniciAdi);
    }
    // endregion

    // region Cihaz bilgileri
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getClient_OS_Info() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getPhoneIP(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the system lists
            // interfaces. With several networks up, either one may be returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress adres : Collections.list(ni.getInetAddresses())) {
                    if (!adres.isLoopbackAddress() && adres instanceof Inet4Address)
                        return adres.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        // Returns the loopback address when none is found or listing fails.
        return "127.0.0.1";
    }

    public static String getMacAddress(Context context) {
        try {
            // When wlan0 is missing or gives no address, ANDROID_ID is sent instead. The result is
            // never null: at worst it is empty.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan != null ? wlan.getHardwareAddress() : null;
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // "%02X" pads to two digits and prints bytes unsigned: -1 becomes "FF", 10
                    // becomes "0A".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /** Per-install device id sent as ClientID at login; logout clears it (setPrivateAppID ""). */
    public static String getMacAddressOnlySms(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PrivateAppID", Context.MODE_PRIVATE);
        String id = prefs.getString("PrivateAppID", "");
        // Created once and kept. After logout stores "", the next call creates a new id.
        if (id.equals("")) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("PrivateAppID", id).commit();
        }
        return id;
    }

    public static void setPrivateAppID(Activity activity, String id) {
        activity.getSharedPreferences("PrivateAppID", Context.MODE_PRIVATE).edit().putString("PrivateAppID", id).commit();
    }

    /** SPKI pin for the URL's host: only the default one, so WebRequest pins nothing but its own host. */
    public static String getPin(String url) {
        // The url is never read; every host gets the same pin.
        return VARSAYILAN_PIN;
    }

    /** File path of a document/media/file URI, or null. */
    public static String getPath(Context context, Uri uri) {
        try {
            // Only the primary external volume maps to a path. Any other volume gives null.
            if (DocumentsContract.isDocumentUri(context, uri)
                    && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] parca = DocumentsContract.getDocumentId(uri).split(":");
                // The document id "primary:dir/file.txt" gives <external storage>/dir/file.txt.
                if ("primary".equalsIgnoreCase(parca[0]))
                    return Environment.getExternalStorageDirectory() + "/" + (parca.length > 1 ? parca[1] : "");
                return null;
            }
            if ("file".equalsIgnoreCase(uri.getScheme()))
                return uri.getPath();
            // Any other URI is looked up through the _data column. A provider without that column
            // gives null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst())
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
    // endregion

    // region Tarih yardımcıları
    /** WCF "/Date(ms+zzzz)/" to epoch milliseconds; 0 when the text holds no such date. */
    public static long getMilliSecond(String wcfTarih) {
        if (wcfTarih == null) return 0;
        Matcher m = WCF_TARIH.matcher(wcfTarih);
        // Text holding no WCF date gives 0, the same value as the epoch itself.
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    public static long getMilliSecondForDate(String tarih, String pattern) {
        try {
            // Locale.ROOT makes parsing independent of the device locale. Null or unparsable text
            // gives 0.
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(tarih).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Current time in milliseconds, shifted by the given amount (APM records). */
    public static long getMillisecond(int fark) {
        return System.currentTimeMillis() + fark;
    }

    public static String createDateFormat(String wcfTarih) {
        return createDateFormat(wcfTarih, "dd.MM.yyyy HH:mm");
    }

    /** WCF date as text in the pattern; text that holds no WCF date comes back unchanged. */
    public static String createDateFormat(String wcfTarih, String pattern) {
        if (wcfTarih == null) return "";
        // Text that is already formatted passes through unchanged.
        if (!WCF_TARIH.matcher(wcfTarih).find()) return wcfTarih;
        // Formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(getMilliSecond(wcfTarih)));
    }

    /** Epoch milliseconds as text in the pattern. */
    public static String createDateFormat(long milisaniye, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(milisaniye));
    }

    /** "dd.MM.yyyy HH:mm" text to its date part. */
    public static String createStringDate(String tarih) {
        if (tarih == null) return "";
        Date d = parse(tarih);
        // Unparsable text is returned unchanged.
        return d == null ? tarih : new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(d);
    }

    /** "dd.MM.yyyy HH:mm" text with Turkish month names, e.g. "5 Mart 2024 14:30". */
    public static String dateTurkish(String tarih) throws ParseException {
        Date d = parse(tarih);
        if (d == null) throw new ParseException(tarih, 0);
        // Turkish locale for the month names. "d" has no leading zero, so day 5 prints as "5".
        return new SimpleDateFormat("d MMMM yyyy HH:mm", new Locale("tr", "TR")).format(d);
    }

    private static Date parse(String tarih) {
        // WCF dates are tried first, then patterns from longest to shortest. A shorter pattern
        // would parse a longer text and silently drop the seconds or the time.
        if (WCF_TARIH.matcher(tarih).find()) return new Date(getMilliSecond(tarih));
        for (String p : new String[]{"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy"}) {
            try {
                return new SimpleDateFormat(p, Locale.ROOT).parse(tarih);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Day-level distance of a WCF date from today: [0] "sonra" (future) or "önce" (past), [1] the text
     * ("Bugün", "Yarın", "Dün", "n gün sonra", "n gün önce"); null when there is no date.
     */
    public static String[] printDifference(String wcfTarih) {
        long ms = getMilliSecond(wcfTarih);
        // ms ≤ 0 covers both text with no date and dates before 1970.
        if (wcfTarih == null || ms <= 0) return null;
        Calendar bugun = Calendar.getInstance();
        Calendar tarih = Calendar.getInstance();
        tarih.setTimeInMillis(ms);
        // Both calendars are set to midnight so the count is in calendar days, not 24-hour spans.
        for (Calendar c : new Calendar[]{bugun, tarih}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs a 23- or 25-hour DST day: 71 h / 24 = 2.96, which rounds to 3.
        long gun = Math.round((tarih.getTimeInMillis() - bugun.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        // The direction comes from the exact time, so an earlier hour today gives "önce" together
        // with "Bugün".
        String yon = ms >= System.currentTimeMillis() ? "sonra" : "önce";
        String metin;
        if (gun == 0) metin = "Bugün";
        else if (gun == 1) metin = "Yarın";
        else if (gun == -1) metin = "Dün";
        else if (gun > 0) metin = gun + " gün sonra";
        else metin = (-gun) + " gün önce";
        return new String[]{yon, metin};
    }

    /** "Last login" text: how long before now the last login was. */
    public static String sonGirisHesapla(Activity activity, Date sonGiris, Date simdi) {
        // A negative difference (sonGiris after simdi) also gives "Az önce".
        long fark = simdi.getTime() - sonGiris.getTime();
        long dakika = TimeUnit.MILLISECONDS.toMinutes(fark);
        if (dakika < 1) return "Az önce";
        if (dakika < 60) return dakika + " dakika önce";
        // The count is truncated, so 119 minutes shows "1 saat önce".
        long saat = TimeUnit.MILLISECONDS.toHours(fark);
        if (saat < 24) return saat + " saat önce";
        return TimeUnit.MILLISECONDS.toDays(fark) + " gün önce";
    }
    // endregion
}
