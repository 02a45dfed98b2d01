/*
 * Caches an authorization ID in the "ISBANKASI_KAYIT" preferences, with an expiry 15 minutes after
 * it is saved. gecerliMi checks the stored expiry and clears both values once it has passed.
 * getYetkiID reads the ID without any expiry check, so gecerliMi should be asked first.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public class IBYetkiID {
    private long gecerlilikZamani = 0;
    private String yetkiID = "";
    public static IBYetkiID instance;

    public static IBYetkiID getInstance() {
        if (instance == null) {
            instance = new IBYetkiID();
        }
        return instance;
    }

    public boolean gecerliMi(Context context) {
        // A null context returns false without touching storage.
        if (context != null) {
            // A missing key yields -1, which fails the check below, so "never saved" is treated as
            // expired and cleared.
            gecerlilikZamani = context.getSharedPreferences("ISBANKASI_KAYIT", 0).getLong("GecerlilikZamani", -1);
            Long now = System.currentTimeMillis();
            Log.i("gecerlilikZamani", "" + gecerlilikZamani);
            Log.i("now", "" + now);
            // Zero marks a cleared entry; otherwise the ID is valid only while its expiry is
            // strictly later than now.
            if (gecerlilikZamani != 0 && gecerlilikZamani > now) {
                return true;
            }
            this.temizle(context);
        }
        return false;
    }

    public String getYetkiID(Context context) {
        yetkiID = context.getSharedPreferences("ISBANKASI_KAYIT", 0).getString("YetkiID", "");
        return yetkiID;
    }

    public void setYetkiID(Context context, String yetkiID) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ISBANKASI_KAYIT", 0).edit();
        editor.putString("YetkiID", yetkiID);
        Long gecerlilik = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(15);
        // An empty ID stores expiry 0 so that gecerliMi reports it invalid; for example, an ID
        // saved at 1,000,000 ms stays valid until 1,900,000 ms.
        editor.putLong("GecerlilikZamani", yetkiID.equals("") ? 0 : gecerlilik);
        // commit writes synchronously, so a gecerliMi call right after this sees the new values.
        editor.commit();
    }

    public void temizle(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ISBANKASI_KAYIT", 0).edit();
        editor.putString("YetkiID", "");
        editor.putLong("GecerlilikZamani", 0);
        editor.commit();
    }
}
