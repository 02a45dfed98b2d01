package com.miralix.android.divvydrive.Application;

import android.app.Application;
import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.valranix.appconnect.sdk.ApplicationContextProvider;

import io.realm.Realm;

/**
 * The application: keeps the logged-in user's details and the application context, and sets up
 * at start what the pages rely on (Realm, the push SDK's context).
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
        context = getApplicationContext();
        Realm.init(this);
        ApplicationContextProvider.getInstance().setContext(this);
    }
}
