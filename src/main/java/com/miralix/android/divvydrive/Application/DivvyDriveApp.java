package com.miralix.android.divvydrive.Application;

import android.app.Application;
import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.valranix.appconnect.sdk.ApplicationContextProvider;

import io.realm.Realm;

/**
 * The application: keeps the logged-in user's details and the application context, and sets up
 * at start what the pages rely on (Realm, the push SDK's context, the tenant's package and payment screens).
 */
public class DivvyDriveApp extends Application {

    /** Details of the logged-in user (KullaniciBilgileriGetir), set at login. */
    public static KullaniciBilgileri kullaniciBilgileri;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for code that has no Activity (prefs, download folder). getContext returns null
        // until onCreate has run.
        context = getApplicationContext();
        // Realm and the SDK context are set here because onCreate runs before any activity or
        // service can use them.
        Realm.init(this);
        ApplicationContextProvider.getInstance().setContext(this);
        // package, bank-account and card payment screens: on in the bank tenant's build ("Dijital Kasa")
        boolean bankaKurumu = getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C");
        // The three static MainActivity flags are decided once, before any page starts. Pages then
        // read the flags rather than the kurum_id resource.
        MainActivity.paketHesapApiLoginiAktifMi = bankaKurumu;
        MainActivity.paketHesapSecimiAktifMi = bankaKurumu;
        MainActivity.pobKartIslemleriAktifMi = bankaKurumu;
    }
}
