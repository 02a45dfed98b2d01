/*
 * Keeps the user's session and profile data in static fields backed by several SharedPreferences
 * files, and writes those files after login or a profile load. Most getters first reload their
 * field from storage and then return it. The static fields therefore act as a shared cache holding
 * whatever the last load or write left; failed reads are swallowed and keep the previous value.
 * setWholeTicket stores the login response with a ten-hour expiry, and ticketGecerliMi checks it,
 * optionally finishing the current activity and opening Giris_Sayfasi.
 */
package com.miralix.android.divvydrive;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket {
    private static String user_name;
    private static String usr_sfrpw;
    private static String protocol_pref;
    private static String ip_pref;
    private static String unvan;
    private static String adiSoyadi;
    private static String email;
    private static String base64;
    private static String kurumRef;
    private static String usradi;
    private static String kullaniciId;
    /**
     * Public cache of the Ticket key of the stored ticket JSON, refreshed only by getTicketData.
     */
    public static String ticketGUID;
    /**
     * Fixed value returned by getAuth; nothing in this class changes it.
     */
    private static String auth = "admin";
    private static String param;
    private static int kullaniciTipi;
    /**
     * Public, but it reflects storage only after getWholeTicket, getWholeTicketData or
     * setWholeTicket has run.
     */
    public static String wholeTicket;
    private static String telefon;
    private static String adres;
    private static String lock_ky;
    private static String rehberYedekSayisi;
    private static int kurumRefInt;
    private static String rehberYedekDosyaAdi;
    private static String rehberYedekTarihi;
    private static String modulOnEki;

    /**
     * Parsed from the myDivvyDriveParam preferences by getWholeTicketData; null until that parse
     * succeeds.
     */
    private static JSONObject myDivvyDriveParam = null;

    /**
     * Reads the flag written by kullaniciBilgileriSetSharedPreferences; false when user data was
     * never saved.
     */
    public static boolean TahtaModuluKapaliMi(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("UsrBilgileri", MODE_PRIVATE).getBoolean("TahtaModuluKapaliMi", false));
    }

    /**
     * Drops the first six and last two characters, e.g. "abcdef123456gh" becomes "123456"; input
     * shorter than eight characters throws StringIndexOutOfBoundsException.
     */
    private static String convertSonGirisTimestamp(String timestamp) {
        return timestamp.substring(6, timestamp.length() - 2);
    }

    /**
     * The profile getters below each reload every profile field through getUsrBilgileri and return
     * one of them, so every call re-reads the whole UsrBilgileri file.
     */
    public static String getAdiSoyadi(Context context) {
        getUsrBilgileri(context);
        return adiSoyadi;
    }

    public static String getAdres(Context context) {
        getUsrBilgileri(context);
        return adres;
    }

    public static String getAuth() {
        return auth;
    }

    public static String getEmail(Context context) {
        getUsrBilgileri(context);
        return email;
    }

    public static String getIp_pref(Context context) {
        getLoginCacheData(context);
        return ip_pref;
    }

    public static String getKullaniciAdi(Context context) {
        getUsrBilgileri(context);
        return usradi;
    }

    /**
     * Prefers the id saved with the ticket in LoginData and falls back to UsrBilgileri when that
     * is empty, whereas getKullaniciId reads only UsrBilgileri; both write the same static field.
     */
    public static String getKullaniciID(Context context) {
        kullaniciId = context.getSharedPreferences("LoginData", MODE_PRIVATE).getString("KullaniciId", "");
        if (kullaniciId == null || kullaniciId.equals("")) {
            kullaniciId = context.getSharedPreferences("UsrBilgileri", MODE_PRIVATE).getString("KullaniciId", "");
        }
        return kullaniciId;
    }

    public static String getKullaniciId(Context context) {
        getUsrBilgileri(context);
        return kullaniciId;
    }

    public static int getKullaniciTipi(Context context) {
        getUsrBilgileri(context);
        return (int) kullaniciTipi;
    }

    public static String getKurumRef(Context context) {
        getUsrBilgileri(context);
        return kurumRef;
    }

    public static int getKurumRefInt(Context context) {
        getUsrBilgileri(context);
        return (int) kurumRefInt;
    }

    /**
     * Returns the stored key, creating and saving one first if none exists.
     */
    public static String getLock_ky(Activity activity) {
        setLock_ky(activity);
        return lock_ky;
    }

    /**
     * Reads back the four values written by setLoginCacheData; missing keys become empty strings,
     * and an exception leaves the previous values in place.
     */
    public static void getLoginCacheData(Context context) {
        SharedPreferences prefs_usr_login_cache_data = context.getSharedPreferences(
                "user_login_cache", Context.MODE_PRIVATE);
        try {
            if (isAuthorized()) {
                user_name = prefs_usr_login_cache_data.getString("USERNAME", "");
                usr_sfrpw = prefs_usr_login_cache_data.getString("SFRPW", "");
                protocol_pref = prefs_usr_login_cache_data.getString("PROTOCOL", "");
                ip_pref = prefs_usr_login_cache_data.getString("IP", "");
            }
        } catch (Exception exe) {
        }
    }

    public static String getModulOnEki(Context context) {
        getUsrBilgileri(context);
        return modulOnEki;
    }

    /**
     * Goes through getWholeTicketData, so an expired ticket redirects to Giris_Sayfasi and the
     * previously loaded object is returned.
     */
    public static JSONObject getMyDivvyDriveParam(Context context) {
        getWholeTicketData(context);
        return myDivvyDriveParam;
    }

    public static String getParam(Context context) {
        getWholeTicketData(context);
        return param;
    }

    public static String getProtocol_pref(Context context) {
        getLoginCacheData(context);
        return protocol_pref;
    }

    public static String getPwd(Context context) {
        getLoginCacheData(context);
        return usr_sfrpw;
    }

    public static String getRehberTarihi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "rehberYedek", Context.MODE_PRIVATE);
        try {
            rehberYedekTarihi = prefs.getString("rehberYedekTarihi", "");
        } catch (Exception exe) {
        }
        return rehberYedekTarihi;
    }

    public static String getRehberYedekDosyaAdi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "rehberYedek", Context.MODE_PRIVATE);
        try {
            rehberYedekDosyaAdi = prefs.getString("rehberYedekDosyaAdi", "");
        } catch (Exception exe) {
        }
        return rehberYedekDosyaAdi;
    }

    /**
     * Unlike the other backup values, the count defaults to "0" rather than an empty string.
     */
    public static String getRehberYedekSayisi(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "rehberYedek", Context.MODE_PRIVATE);
        try {
            rehberYedekSayisi = prefs.getString("rehberYedekSayisi", "0");
        } catch (Exception exe) {
        }
        return rehberYedekSayisi;
    }

    public static String getTelefon(Context context) {
        getUsrBilgileri(context);
        return telefon;
    }

    /**
     * Goes through getWholeTicket, so an expired ticket opens the login screen; if no ticket JSON
     * was ever loaded, the parse throws and the catch leaves ticketGUID unchanged.
     */
    public static void getTicketData(Context context) {
        try {
            JSONObject data = new JSONObject(getWholeTicket(context));
            ticketGUID = data.getString("Ticket");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static String getTicketGUID(Context context) {
        getTicketData(context);
        return ticketGUID;
    }

    public static String getUsername(Context context) {
        getLoginCacheData(context);
        return user_name;
    }

    /**
     * Loads every profile field at once; missing string keys fall back to a fixed placeholder
     * text, "-" or an empty string, Tip to 0 and KurumRefInt to -1.
     */
    public static void getUsrBilgileri(Context context) {
        try {
            if (isAuthorized()) {
                SharedPreferences prefs = context.getSharedPreferences("UsrBilgileri",
                        MODE_PRIVATE);
                email = prefs.getString("EMail", "isim bulunamadı");
                unvan = prefs.getString("Unvani", "isim bulunamadı");
                adiSoyadi = prefs.getString("AdiSoyadi", "isim bulunamadı");
                base64 = prefs.getString("Resim", "isim bulunamadı");
                usradi = prefs.getString("Usradi", "");
                kullaniciId = prefs.getString("KullaniciId", "");
                telefon = prefs.getString("Telefon", "-");
                adres = prefs.getString("Adres", "-");
                modulOnEki = prefs.getString("ModulOnEki", "");
                kullaniciTipi = prefs.getInt("Tip", 0);
                kurumRef = prefs.getString("KurumRef", "isim bulunamadı");
                kurumRefInt = prefs.getInt("KurumRefInt", -1);
            }
        } catch (Exception exe) {
        }
    }

    /**
     * When the ticket is not valid, the read is skipped and the static field is returned as it
     * stands, which may be null or a ticket loaded earlier; goIfExpired decides whether the login
     * screen is opened.
     */
    public static String getWholeTicket(Context context, boolean goIfExpired) {
        if (ticketGecerliMi(context, goIfExpired)) {
            try {
                if (isAuthorized()) {
                    SharedPreferences prefs = context.getSharedPreferences("LoginData",
                            MODE_PRIVATE);
                    wholeTicket = prefs.getString("Wholeticket", "");
                }
            } catch (Exception exe) {
            }
        }

        return wholeTicket;
    }

    /**
     * The myDivvyDriveParam JSON is parsed first; if that preference is missing, parsing the empty
     * default throws, and the catch leaves kullaniciId, wholeTicket and param from the previous
     * load.
     */
    public static void getWholeTicketData(Context context) {
        if (ticketGecerliMi(context, true)) {
            try {
                if (isAuthorized()) {
                    SharedPreferences prefs = context.getSharedPreferences("myDivvyDriveParam", MODE_PRIVATE);
                    myDivvyDriveParam = new JSONObject(prefs.getString("myDivvyDriveParam", ""));

                    prefs = context.getSharedPreferences("LoginData", MODE_PRIVATE);
                    kullaniciId = prefs.getString("KullaniciId", "");
                    wholeTicket = prefs.getString("Wholeticket", "");
                    if (!kullaniciId.equals("") && !wholeTicket.equals("")) {
                        // Concatenates the ticket string with the JSON text of the parameter
                        // object, e.g. "{T}" and {"a":1} give "{T}{"a":1}"; param is empty unless
                        // both the user id and the ticket are stored.
                        param = wholeTicket + myDivvyDriveParam;
                    } else param = "";
                }
            } catch (Exception exe) {
            }
        }
    }

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isLockFirstWarning_ky(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LOCK_KY", MODE_PRIVATE);
        return isAuthorized() ?
                prefs.getBoolean("isLockFirstWarning", false)
                : false;
    }

    /**
     * Replaces all of UsrBilgileri: clear() takes effect before the puts, so keys absent from this
     * save are removed, and commit writes synchronously so the getters above see the new values at
     * once.
     */
    public static void kullaniciBilgileriSetSharedPreferences(Context context, KullaniciBilgileri data) {
        SharedPreferences prefs = context.getSharedPreferences("UsrBilgileri",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("Usradi", data.getKullaniciAdi());
        editor.putString("AdiSoyadi", data.getAdiSoyadi());
        editor.putString("Unvani", data.getUnvani());
        editor.putString("KullaniciId", data.getID());
        editor.putString("EMail", data.geteMail());
        editor.putString("KurumRef", data.getdASMainKurumBilgileri().getiD());
        editor.putInt("KurumRefInt", data.getKurumRef());
        editor.putString("ModulOnEki", data.getdASMainKurumBilgileri().getModulOnEki());
        editor.putString("Resim", data.getResim());
        editor.putString("Telefon", data.getTelefon());
        editor.putString("Adres", data.getAdres());
        // getErisimZamani must return at least eight characters; otherwise
        // convertSonGirisTimestamp throws and the whole save ends before commit.
        editor.putString("SonGiris", convertSonGirisTimestamp(data.getErisimZamani()));
        editor.putInt("Tip", data.getTip());

        if (data.getKullaniciyaKisitlananModuller() != null
                && data.getKullaniciyaKisitlananModuller().size() > 0) {
            for (clsKullaniciyaKisitlananModuller kisitliModul :
                    data.getKullaniciyaKisitlananModuller()) {
                // Evaluated as (Tahta module and restriction start before now) or
                // getTahtaGorunsunMu false; the first restricted module meeting this sets the flag
                // true and stops. Otherwise each pass writes false, and with no restricted modules
                // the flag is false without consulting getTahtaGorunsunMu.
                if (kisitliModul.getModulID() == DivvyDriveModuller.Tahta.getValue()
                        &&
                        Functions.CompareDateFirstLowerThanSecond(
                                CommonFeaturesController.createDateFormat(kisitliModul.getKisitlamaBaslangicTarihi(), "yyyy-MM-dd HH:mm:ss"), Functions.getDateTimeNow())
                        ||
                        !data.getAltKurumBilgileri().getTahtaGorunsunMu()
                ) {
                    editor.putBoolean("TahtaModuluKapaliMi", true);
                    break;
                } else editor.putBoolean("TahtaModuluKapaliMi", false);
            }
        } else editor.putBoolean("TahtaModuluKapaliMi", false);

        editor.commit();
    }

    /**
     * Readers must use the key spelled EXTARNAL_IP exactly as written here.
     */
    public static void saveExternalIp(Context context, String externalIp, String protocol) {
        SharedPreferences prefs = context.getSharedPreferences("EXTERNAL_IP_PREF", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EXTARNAL_IP", externalIp);
        editor.putString("PROTOCOL", protocol);
        editor.commit();
    }

    public static void setLockFirstWarning_ky(Context context, boolean isFirstWarning) {
        SharedPreferences prefs = context.getSharedPreferences("LOCK_KY", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLockFirstWarning", isFirstWarning);
        editor.commit();
    }

    /**
     * The stored key is read only under isAuthorized. When it is empty, a new random string from
     * Functions.generateRandomPassword is saved under K, so later calls return the same key until
     * LOCK_KY is cleared. apply writes asynchronously, but lock_ky already holds the value for the
     * caller.
     */
    public static void setLock_ky(Activity activity) {
        String generatedLock_ky = "";
        SharedPreferences sharedPreferences =
                activity.getSharedPreferences("LOCK_KY", MODE_PRIVATE);
        lock_ky = "";
        try {
            if (isAuthorized()) {
                lock_ky = sharedPreferences.getString("K", "");
            }
        } catch (Exception exe) {
        }
        if (lock_ky.equals("")) {
            Functions functions = Functions.getInstance(activity);
            generatedLock_ky = functions.generateRandomPassword(138, true, true, true, true);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("K", generatedLock_ky);
            editor.apply();
            lock_ky = generatedLock_ky;
        }
    }

    /**
     * The keys written here must match those read by getLoginCacheData.
     */
    public static void setLoginCacheData(Context context, String user_name, String user_pwd, String protocol_pref, String ip_pref) {
        SharedPreferences prefs_usr_login_cache_data = context.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs_usr_login_cache_data.edit();
        editor.putString("USERNAME", user_name);
        editor.putString("SFRPW", user_pwd);
        editor.putString("PROTOCOL", protocol_pref);
        editor.putString("IP", ip_pref);
        editor.commit();
    }

    /**
     * Saves the three backup values together in rehberYedek; the three getRehber methods read them
     * back.
     */
    public static void setRehberYedekSayisi(Context context, String rehberYedekSayisi, String rehberYedekTarihi, String rehberDosyaAdi) {
        SharedPreferences prefs = context.getSharedPreferences(
                "rehberYedek", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("rehberYedekSayisi", rehberYedekSayisi);
        editor.putString("rehberYedekTarihi", rehberYedekTarihi);
        editor.putString("rehberYedekDosyaAdi", rehberDosyaAdi);
        editor.commit();
    }

    /**
     * Expects JSON with KullaniciAdi, KullaniciId and Ticket string keys; getString throws
     * JSONException if any of them is missing.
     */
    public static void setWholeTicket(Context context, String wholeTicketData) {
        SharedPreferences prefs = context.getSharedPreferences("LoginData",
                MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs.edit();
        try {
            JSONObject data = new JSONObject(wholeTicketData);
            editor1.putString("KullaniciAdi", data.getString("KullaniciAdi"));
            editor1.putString("KullaniciId", data.getString("KullaniciId"));
            editor1.putString("Ticket", data.getString("Ticket"));
            editor1.putString("Wholeticket", wholeTicketData);
            wholeTicket = wholeTicketData;
            // Ticket stays valid for 10 hours
            int timeoutDuration = 10;
            // Expiry is the current time plus 10 hours, i.e. now + 36,000,000 ms; ticketGecerliMi
            // compares the current time against it.
            Long gecerlilikZamani = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(timeoutDuration);
            if (wholeTicket.equals("")) gecerlilikZamani = 0L;
            editor1.putLong("GecerlilikZamani", gecerlilikZamani);
        } catch (JSONException e) {
            try {
                Log.i("error", e.toString());
                JSONObject data = new JSONObject(wholeTicketData);
                editor1.putString("KullaniciAdi", "");
                editor1.putString("KullaniciId", "");
                editor1.putString("Ticket", "");
                editor1.putString("Wholeticket", "");
                editor1.apply();
            } catch (Exception d5) {
            }
        } finally {
            // Runs on every path, so the puts made so far are saved asynchronously.
            editor1.apply();
        }
    }

    /**
     * A missing expiry reads as -1 and a zero expiry is rejected, so both count as invalid; a null
     * context returns false without redirecting.
     */
    public static boolean ticketGecerliMi(Context context, boolean goIfExpired) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("LoginData",
                    MODE_PRIVATE);
            Long gecerlilikZamani = prefs.getLong("GecerlilikZamani", -1);
            Long now = System.currentTimeMillis();
            Log.i("gecerlilikZamani", "" + gecerlilikZamani);
            Log.i("now", "" + now);
            if (gecerlilikZamani != 0 && gecerlilikZamani > now) return true;
            else {
                // On an invalid ticket with goIfExpired set, the context is cast to Activity,
                // finished, and the login screen is started, so callers passing true must supply
                // an activity.
                if (goIfExpired) {
                    Intent intent = new Intent(context, Giris_Sayfasi.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            }
        }
        return false;
    }

    /**
     * Behaves as getWholeTicket(context, true): an expired ticket opens the login screen and the
     * cached value is returned unchanged.
     */
    public static String getWholeTicket(Context context) {
        if (context!=null && ticketGecerliMi(context, true)) {
            try {
                if (isAuthorized()) {
                    SharedPreferences prefs = context.getSharedPreferences("LoginData",
                            MODE_PRIVATE);
                    wholeTicket = prefs.getString("Wholeticket", "");
                }
            } catch (Exception exe) {
            }
        }

        return wholeTicket;
    }

    /**
     * Always returns true, so every guarded read above runs.
     */
    public static boolean isAuthorized() {
        return true;
    }
}
