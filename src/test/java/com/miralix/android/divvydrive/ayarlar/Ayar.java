package com.miralix.android.divvydrive.ayarlar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.Store;

/** Steps the settings tests share: open a page from the drawer, read a field, tidy up. */
final class Ayar {

    private Ayar() {
    }

    /**
     * The server's store that the tests seed and check. Every helper here changes it while holding
     * its lock.
     */
    static Store store() {
        return DasServer.get().store();
    }

    /** Opens a drawer page as its menu item does. */
    static void ac(MainActivity m, int menuId) {
        m.sayfaAc(menuId);
        // Runs the fragment transaction and the work it posts, so the page's views exist before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings → account settings → the given row (profile, security settings, failed logins). */
    static void hesapAyari(MainActivity m, int satir) {
        ac(m, R.id.nav_ayarlar);
        Ekran.tikla(m, R.id.profile_row);
        Ekran.tikla(m, satir);
    }

    static String metin(MainActivity m, int id) {
        TextView t = Ekran.bul(m, id);
        // Null when Ekran.bul finds no view with this id, so a wait keeps polling instead of
        // throwing.
        return t == null ? null : t.getText().toString();
    }

    /** Waits until the shown view with this id holds the text. */
    static void metinBekle(MainActivity m, int id, String beklenen) {
        // beklenen is the receiver, so a null from metin counts as not there yet.
        Ekran.bekle(() -> beklenen.equals(metin(m, id)));
    }

    /**
     * A fresh start of the app for each test: Robolectric keeps the app's static shared instances
     * (getInstance fragments, cached preferences) from one test to the next in a JVM, where a real
     * start has none, and those would still point at an earlier test's screen and app data.
     */
    static void yeniSurec() throws ReflectiveOperationException {
        String[][] alanlar = {
                {"com.miralix.android.divvydrive.Ayarlar_Sayfasu131.GuvenlikAyarlari_Fragment", "instance"},
                {"com.miralix.android.divvydrive.Ayarlar_Sayfasu131.KullanimBilgileriFragment", "instance"},
                {"com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment", "instance"},
                {"com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment", "instance"},
                {"com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment", "instance"},
                {"com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment", "is_locked_pref"},
                {"com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog", "instance"},
                {"com.miralix.android.divvydrive.TanitimSayfasi.TanitimSayfasi_Dialog", "instance"},
                {"com.miralix.android.divvydrive.Users_Groups.KullaniciEkleFragment", "instance"},
                {"com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DasKullanicilarFragment", "instance"},
        };
        // A renamed class or field throws here. Since this runs before each test, every test then
        // fails.
        for (String[] a : alanlar) {
            java.lang.reflect.Field f = Class.forName(a[0]).getDeclaredField(a[1]);
            f.setAccessible(true);
            // These are static fields, so the receiver is null. setAccessible lets private ones be
            // cleared.
            f.set(null, null);
        }
        new com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DasKullanicilarFragment().secilenleriSil();
        com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo.setIsUnlockedAct(false);
    }
}
