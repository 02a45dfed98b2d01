package com.miralix.android.divvydrive.App_Lock_Page;

import android.app.Activity;

import com.miralix.android.divvydrive.Ticket;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class AppLockInfo {

    // kilidin bu oturumda açılıp açılmadığı bilgisi
    public static boolean isUnlockedAct = false;


    public static boolean getIsUnlockedAct() {
        return isUnlockedAct;
    }

    public static void setIsUnlockedAct(boolean value) {
        isUnlockedAct = value;
    }


    // kilidin aktif olup olmadığı bilgisinin tutulduğu prefler
    public static EncryptedPreferences getLockPref(Activity c) {
        // A new encrypted preferences object is built on every call, keyed by Ticket.getLock_ky
        // for this context.
        return new EncryptedPreferences.Builder(c).withPreferenceName("activated_lock").
                withEncryptionPassword(Ticket.getLock_ky(c)).build();
    }

    // burada kilidin olup olmadığı bilgisi tutulur eğer "is_activated" key'i
    // true değerini döndürür ise kilit mevcuttur
    // burası kilidin olup olmadığı bilgisi döndürür
    public static boolean isAppLockEnabled(Activity c) {
        // A missing key reads as false, so a fresh install reports the lock as disabled.
        return getLockPref(c).getBoolean("is_activated", false);
    }

    // burada true ve false değiştirilerek kilidin var olduğu bilgisi preflere yazılır
    public static void setIsAppLockEnabled(boolean value, Activity c) {
        // Clearing first means "is_activated" is the only key left in this preference file after
        // every write.
        getLockPref(c).edit().clear().putBoolean("is_activated", value).apply();
    }


}
