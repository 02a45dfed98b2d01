package com.miralix.android.divvydrive.ayarlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenActivity;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** App lock: the PIN and lock switches in the security settings, and the lock screens. */
@RunWith(DasTestRunner.class)
public class KilitTest {

    /**
     * The signed-in main screen of the current test; each test sets it before kilitAyarlari and
     * the store helpers read it.
     */
    private MainActivity m;

    @Before
    public void yeniSurec() throws Exception {
        Ayar.yeniSurec();
    }

    /** First PIN: app lock on, the PIN typed twice; the security page then says the lock is on. */
    @Test
    public void pinBelirler() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        kilitAyarlari();
        // The switch change has to enable the save button first, so the test waits for that
        // instead of tapping save at once.
        Ekran.dokun(m, R.id.lock_page_switch_id);
        Ekran.bekle(() -> Ekran.bul(m, R.id.kaydet).isEnabled());
        Ekran.tikla(m, R.id.kaydet);
        // Checked here because this is the first point in the test where the PIN pad is on screen.
        tuslarOkunur(m);

        // Typing the fourth digit moves the page to the repeat entry by itself, with no confirm
        // tap in between.
        pinGir(m, "2468");
        Ayar.metinBekle(m, R.id.title_tv, m.getString(R.string.enter_lock_new_pin_repeat));
        pinGir(m, "2468");
        // On the PIN pages the login_with_password button confirms the typed PIN.
        Ekran.tikla(m, R.id.login_with_password);
        Ekran.metniBekle(m, m.getString(R.string.pin_set));
        // The PIN is read back from the same encrypted store the app writes, so this checks what
        // was saved, not what was shown.
        assertEquals("2468", pin(m));
        assertTrue(AppLockInfo.isAppLockEnabled(m));

        Ekran.tikla(m, R.id.back);
        assertEquals(m.getString(R.string.uygulama_kilidi_acik), Ayar.metin(m, R.id.uygulama_kilidi_durum));
    }

    /** Change PIN: a wrong current PIN is refused, the right one lets a new PIN be set. */
    @Test
    public void pinDegistirir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        kilitKur(m, "1357", true, false);
        kilitAyarlari();
        Ekran.tikla(m, R.id.pinDegistir);
        Ayar.metinBekle(m, R.id.title_tv, m.getString(R.string.enter_lock_pin));

        pinGir(m, "9999");
        Ekran.tikla(m, R.id.login_with_password);
        Ekran.metniBekle(m, m.getString(R.string.pin_mismatch_error));
        // One delete per digit clears the refused "9999" before the right PIN is typed; a leftover
        // digit would be prepended to 1357.
        for (int i = 0; i < 4; i++) {
            Ekran.tikla(m, R.id.btndelete);
        }
        pinGir(m, "1357");
        Ekran.tikla(m, R.id.login_with_password);
        Ayar.metinBekle(m, R.id.title_tv, m.getString(R.string.enter_lock_new_pin));
        pinGir(m, "8642");
        // As with the first PIN, the fourth digit of the first 8642 moves on to the repeat entry,
        // so this second 8642 is the repeat.
        pinGir(m, "8642");
        Ekran.tikla(m, R.id.login_with_password);
        Ekran.metniBekle(m, m.getString(R.string.pin_changed_successfully));
        assertEquals("8642", pin(m));
    }

    /**
     * The keychain lock and the app lock turned on, then both off with the PIN; each change is
     * logged on the server (EkGuvenlikLoguOlustur).
     */
    @Test
    public void kilitleriAcipKapatir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        kilitKur(m, "1357", false, false);
        kilitAyarlari();

        Ekran.dokun(m, R.id.open_keychain_password);
        Ekran.tikla(m, R.id.kaydet);
        // Each save writes one security log entry on the server; waiting for it keeps the next
        // switch change from racing it.
        Ekran.bekle(() -> loglar().contains("Sifre"));
        assertTrue(SifreYonetimiFragment.getIsAppLockEnabled(m));

        Ekran.dokun(m, R.id.lock_page_switch_id);
        Ekran.tikla(m, R.id.kaydet);
        Ekran.bekle(() -> loglar().contains("Uygulama"));
        assertTrue(AppLockInfo.isAppLockEnabled(m));

        // Both switches are turned off and saved together; turning a lock off asks for the PIN
        // before it is stored.
        Ekran.dokun(m, R.id.lock_page_switch_id);
        Ekran.dokun(m, R.id.open_keychain_password);
        Ekran.tikla(m, R.id.kaydet);
        Ayar.metinBekle(m, R.id.title_tv, m.getString(R.string.enter_lock_pin));
        pinGir(m, "1357");
        Ekran.tikla(m, R.id.login_with_password);
        Ekran.metniBekle(m, m.getString(R.string.keychain_changed_successful));
        assertFalse(AppLockInfo.isAppLockEnabled(m));
        assertFalse(SifreYonetimiFragment.getIsAppLockEnabled(m));

        Ekran.tikla(m, R.id.back);
        // The third entry is only written after leaving the page, and asynchronously, so the count
        // is awaited before the order is checked.
        Ekran.bekle(() -> loglar().size() == 3);
        // One entry per change, in the order of the changes.
        assertEquals(List.of("Sifre", "Uygulama", "Belirlenmedi"), loglar());
    }

    /** App start with the app lock on: a wrong PIN is refused, the right PIN opens the app. */
    @Test
    public void acilistaPinIleAcar() throws Exception {
        Activity kilit = kilitEkrani();
        // the host offers no biometrics here, so the PIN pad is shown
        assertTrue(Ekran.bul(kilit, R.id.numberPanel) != null);
        tuslarOkunur(kilit);
        pinGir(kilit, "4321");
        Ekran.metniBekle(kilit, kilit.getString(R.string.mismatch_login_error));
        // A refused PIN clears the field; waiting for that keeps the next digits from being
        // appended to the wrong ones.
        Ekran.bekle(() -> ((TextView) Ekran.bul(kilit, R.id.password_et)).length() == 0);
        pinGir(kilit, "1357");
        Ekran.baslatilaniBekle(kilit, Giris_Sayfasi.class);
        assertTrue(AppLockInfo.getIsUnlockedAct());
        // The lock screen closes itself once the app is opened.
        assertTrue(kilit.isFinishing());
    }

    /** App start with a five-digit PIN typed at a person's pace: the fifth digit is taken and opens the app. */
    @Test
    public void acilistaBesHaneliPinIleAcar() throws Exception {
        Activity kilit = kilitEkrani();
        // Replaces the 1357 PIN set by kilitEkrani with a five-digit one.
        kilitKur(kilit, "13579", true, false);
        for (char c : "13579".toCharArray()) {
            pinGir(kilit, String.valueOf(c));
            // 400 ms of idle time after each digit lets any delayed PIN check fire between digits,
            // so the fifth digit must still be taken after the fourth.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        Ekran.baslatilaniBekle(kilit, Giris_Sayfasi.class);
        assertTrue(AppLockInfo.getIsUnlockedAct());
    }

    /** Lock screen: "log in with password" takes the account password instead of the PIN. */
    @Test
    public void acilistaHesapSifresiyleAcar() throws Exception {
        Activity kilit = kilitEkrani();
        Ekran.tikla(kilit, R.id.login_with_password);
        Ekran.yaz(kilit, R.id.KullaniciSifre, "Yanlis.1234");
        Ekran.tikla(kilit, R.id.create_tv);
        Ekran.metniBekle(kilit, kilit.getString(R.string.wrong_password_alert));

        Ekran.tikla(kilit, R.id.login_with_password);
        Ekran.yaz(kilit, R.id.KullaniciSifre, "Ayse.1234");
        Ekran.tikla(kilit, R.id.create_tv);
        Ekran.baslatilaniBekle(kilit, Giris_Sayfasi.class);
        assertTrue(AppLockInfo.getIsUnlockedAct());
    }

    /** Ten wrong PINs on the lock screen log the user out (up to where the process would end). */
    @Test
    public void onHataliPinCikisYapar() throws Exception {
        Activity kilit = kilitEkrani();
        // Kept so the finally block can restore it; otherwise every later test would run with
        // process exits refused.
        SecurityManager onceki = System.getSecurityManager();
        // Cikis ends the process after opening the login screen; here the exit is refused instead.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        boolean cikisBasladi = false;
        try {
            // Ten wrong tries; each waits for the field to be cleared so the next four digits
            // start a new try.
            for (int i = 0; i < 10; i++) {
                pinGir(kilit, "4321");
                Ekran.bekle(() -> ((TextView) Ekran.bul(kilit, R.id.password_et)).length() == 0);
            }
        } catch (SecurityException beklenen) {
            // the process kill that follows the logout
            cikisBasladi = true;
            // the process would be gone: its screen's pending PIN checks must not log out again here
            ((TextView) Ekran.bul(kilit, R.id.password_et)).setText("");
        } finally {
            System.setSecurityManager(onceki);
        }
        assertTrue(cikisBasladi);
        // The logout opened the login screen before the exit was refused.
        assertTrue(Ekran.baslatilaniBekle(kilit, Giris_Sayfasi.class) != null);
        // The logout empties the cached user name.
        assertEquals("", kilit.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).getString("USERNAME", ""));
    }

    /** Password manager with the keychain lock on: its lock screen asks for the PIN first. */
    @Test
    public void sifreYonetimiKilidiPinIleAcilir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        kilitKur(m, "1357", false, true);
        Ayar.ac(m, R.id.nav_sifreyonetimi);
        Ekran.bekle(() -> Ekran.bul(m, R.id.numberPanel) != null);
        pinGir(m, "1111");
        Ekran.metniBekle(m, m.getString(R.string.mismatch_login_error));
        pinGir(m, "1357");
        Ekran.bekle(() -> Ekran.bul(m, R.id.numberPanel) == null);
    }

    /** Password manager with a five-digit PIN: all five digits are taken and open it. */
    @Test
    public void sifreYonetimiKilidiBesHaneliPinIleAcilir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        kilitKur(m, "13579", false, true);
        Ayar.ac(m, R.id.nav_sifreyonetimi);
        Ekran.bekle(() -> Ekran.bul(m, R.id.numberPanel) != null);
        pinGir(m, "13579");
        Ekran.bekle(() -> Ekran.bul(m, R.id.numberPanel) == null);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** Settings → account settings → security settings → app lock. */
    private void kilitAyarlari() {
        Ayar.hesapAyari(m, R.id.security_settings_row);
        Ekran.tikla(m, R.id.uygulama_kilidi_row);
        Ekran.bekle(() -> Ekran.bul(m, R.id.lock_page_switch_id) != null);
    }

    /** Taps the digits on the shown number pad. */
    static void pinGir(Activity a, String pin) {
        // Indexed by digit value, e.g. '7' - '0' = 7 picks btn7; any character other than 0 to 9
        // picks a wrong index or throws.
        int[] tuslar = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (char c : pin.toCharArray()) {
            Ekran.tikla(a, tuslar[c - '0']);
        }
    }

    /** The pad's keys show their text in another colour than the page's, and draw no fill over the page. */
    private static void tuslarOkunur(Activity a) {
        View panel = Ekran.bul(a, R.id.numberPanel);
        // The page colour is the panel parent's background; the cast fails if that background is
        // not a plain colour.
        int sayfa = ((ColorDrawable) ((View) panel.getParent()).getBackground()).getColor();
        int[] tuslar = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btndelete};
        for (int id : tuslar) {
            MaterialButton b = panel.findViewById(id);
            // The key's text is the failure message, so a failing assert names the key.
            assertNotEquals(b.getText().toString(), sayfa, b.getCurrentTextColor());
            // Alpha 0 of the tint for the key's current state means the key draws no fill over the
            // page.
            assertEquals(0, Color.alpha(b.getBackgroundTintList().getColorForState(b.getDrawableState(), 0)));
        }
    }

    private static EncryptedPreferences pinDeposu(Activity a) {
        // Same file name and key as the app's own PIN store; with another key the stored PIN could
        // not be read back.
        return new EncryptedPreferences.Builder(a).withPreferenceName("lock_sfrpw_file").withEncryptionPassword(Ticket.getLock_ky(a)).build();
    }

    private static String pin(Activity a) {
        return pinDeposu(a).getString("lock_sfrpw", "");
    }

    /** A PIN and the lock switches as the app-lock settings page stores them. */
    private static void kilitKur(Activity a, String pin, boolean uygulamaKilidi, boolean sifreKilidi) {
        // The PIN is stored with the signed-in user's name, as the settings page stores it.
        pinDeposu(a).edit().putString("lock_sfrpw", pin).putString("appLockUsername", Ticket.getKullaniciAdi(a)).apply();
        AppLockInfo.setIsAppLockEnabled(uygulamaKilidi, a);
        SifreYonetimiFragment.getInstance().setIsAppLockEnabled(sifreKilidi, a);
    }

    /** Signed in once with the app lock on; the next start of the app opens the lock screen. */
    private Activity kilitEkrani() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        kilitKur(m, "1357", true, false);
        // The signed-in screen is finished so that the launcher start below is a new start of the
        // app.
        m.finish();
        m = null;
        // the next start of the app
        Activity giris = Ekran.launcherBaslat();
        Intent i = Ekran.baslatilaniBekle(giris, LockScreenActivity.class);
        // The launcher must pass place_of_run 0; the -1 default makes a missing extra fail.
        assertEquals(0, i.getIntExtra("place_of_run", -1));
        // Started activities are not run by themselves here, so the lock screen is built from the
        // launcher's intent.
        Activity kilit = Robolectric.buildActivity(LockScreenActivity.class, i).setup().get();
        Ekran.bekle(() -> Ekran.bul(kilit, R.id.password_et) != null);
        return kilit;
    }

    private static List<String> loglar() {
        List<String> l = new ArrayList<>();
        // The server thread adds log entries under the store's lock, so they are copied under it
        // too.
        synchronized (Ayar.store()) {
            Ayar.store().guvenlikLoglari.forEach(g -> l.add(g.EkGunvelikLogTipi));
        }
        return l;
    }
}
