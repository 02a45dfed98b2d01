package com.miralix.android.divvydrive.giris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Starting the app, signing in and out, as a user does it, against the stand-in server. */
@RunWith(DasTestRunner.class)
public class GirisTest {

    /**
     * Every call reads the current server's store, so each test sees the data of its own run.
     */
    private static Store store() {
        return DasServer.get().store();
    }

    /** The launcher's first screen after the intro slides: the login form. */
    private static Activity girisEkrani() throws Exception {
        Activity giris = Ekran.launcherBaslat();
        // The intro slides end with the sign-in button. The login button showing up marks the form
        // as ready for typing.
        Ekran.bekle(() -> Ekran.bul(giris, R.id.sign_in_id) != null);
        Ekran.tikla(giris, R.id.sign_in_id);
        Ekran.bekle(() -> Ekran.bul(giris, R.id.login_action_button) != null);
        return giris;
    }

    private static void gir(Activity giris, String kullanici, String sifre) {
        Ekran.yaz(giris, R.id.KullaniciAdi, kullanici);
        Ekran.yaz(giris, R.id.KullaniciSifre, sifre);
        Ekran.dokun(giris, R.id.login_action_button);
    }

    /** From the launcher through the intro slides to the login screen, then in with a password. */
    @Test
    public void girisYapipAnaEkranaGecer() throws Exception {
        Activity giris = girisEkrani();
        gir(giris, "ayse", "Ayse.1234");

        assertNotNull(Ekran.baslatilaniBekle(giris, MainActivity.class));
        assertEquals(1, store().oturumSayisi("ayse"));
        // The saved parameter string must name the signed-in user. Its value is the failure
        // message, so a mismatch prints what was stored.
        String param = giris.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE).getString("myDivvyDriveParam", "");
        assertTrue(param, param.contains("ayse"));
    }

    /** An empty informational version from the server does not stop the start: the user signs in. */
    @Test
    public void bosBilgilendirmeVersiyonuIleDeAcilir() throws Exception {
        // Puts an empty AndroidBilgilendirmeVersiyonu into the organisation's device versions
        // before the app starts. The field and its addProperty method are reached by reflection,
        // so this compiles against whatever type the field has.
        Object surumler = Store.Kurum.class.getField("CihazVersiyonlari").get(store().kurum);
        surumler.getClass().getMethod("addProperty", String.class, String.class).invoke(surumler, "AndroidBilgilendirmeVersiyonu", "");
        Activity giris = girisEkrani();
        gir(giris, "ayse", "Ayse.1234");

        assertNotNull(Ekran.baslatilaniBekle(giris, MainActivity.class));
    }

    /** Empty fields, a wrong password and an unknown user each get the code's own message. */
    @Test
    public void hataliGirisKendiMesajiniGosterir() throws Exception {
        Activity giris = girisEkrani();
        gir(giris, "", "Ayse.1234");
        Ekran.metniBekle(giris, giris.getString(R.string.username_field_empty_error_message));

        gir(giris, "ayse", "");
        Ekran.metniBekle(giris, giris.getString(R.string.password_field_empty_error_message));

        gir(giris, "ayse", "Yanlis.1234");
        Ekran.metniBekle(giris, giris.getString(R.string.mismatch_login_error_login));

        // Waits for the login button again before the last attempt, because gir taps it right
        // after typing.
        Ekran.bekle(() -> Ekran.bul(giris, R.id.login_action_button) != null);
        gir(giris, "kimse", "Kimse.1234");
        Ekran.metniBekle(giris, giris.getString(R.string.user_account_not_found));
        // None of the four refused attempts opened a session.
        assertEquals(0, store().oturumSayisi("ayse"));
    }

    /** A user whose account asks for an SMS code: a wrong code is refused, the sent code lets in. */
    @Test
    public void smsKoduIleGirer() throws Exception {
        Activity giris = girisEkrani();
        gir(giris, "zeynep", "Zeynep.1234");
        // Both must hold: the code field, and a code the server has already recorded. The code is
        // read from the store next and would be null before the send.
        Ekran.bekle(() -> Ekran.bul(giris, R.id.gsmKod) != null && store().sonSmsKodu("zeynep") != null);

        String kod = store().sonSmsKodu("zeynep");
        // Guaranteed to differ from the sent code. It is "000000", or "111111" when the sent code
        // happens to be "000000".
        Ekran.yaz(giris, R.id.gsmKod, kod.equals("000000") ? "111111" : "000000");
        Ekran.tikla(giris, R.id.onayla);
        Ekran.metniBekle(giris, giris.getString(R.string.login_hata_SMSDogrulamaKoduHatali));

        Ekran.yaz(giris, R.id.gsmKod, kod);
        Ekran.tikla(giris, R.id.onayla);
        assertNotNull(Ekran.baslatilaniBekle(giris, MainActivity.class));
        assertEquals(1, store().oturumSayisi("zeynep"));
    }

    /** When the SMS timer runs out the code can be sent again; the new code is another one. */
    @Test
    public void smsKoduTekrarGonderilir() throws Exception {
        Activity giris = girisEkrani();
        gir(giris, "zeynep", "Zeynep.1234");
        Ekran.bekle(() -> Ekran.bul(giris, R.id.gsmKod) != null && store().sonSmsKodu("zeynep") != null);
        String ilk = store().sonSmsKodu("zeynep");
        // The count is taken before the resend. The wait below needs it to grow, so the first code
        // is not mistaken for the new one.
        int gonderilen = store().gonderilenSmsler.size();

        // Advances the main looper's clock by two minutes, running the SMS countdown to its end so
        // the resend button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Ekran.bekle(() -> Ekran.bul(giris, R.id.tekrarGonder) != null);
        Ekran.tikla(giris, R.id.tekrarGonder);
        Ekran.bekle(() -> store().gonderilenSmsler.size() > gonderilen);
        assertNotEquals(ilk, store().sonSmsKodu("zeynep"));
    }

    /** A user with an authenticator app: the code it makes lets in. */
    @Test
    public void authenticatorKoduIleGirer() throws Exception {
        Activity giris = girisEkrani();
        gir(giris, "emre", "Emre.1234");
        Ekran.bekle(() -> Ekran.bul(giris, R.id.gsmKod) != null && store().authenticatorKodu("emre") != null);

        Ekran.yaz(giris, R.id.gsmKod, store().authenticatorKodu("emre"));
        Ekran.tikla(giris, R.id.onayla);
        assertNotNull(Ekran.baslatilaniBekle(giris, MainActivity.class));
        assertEquals(1, store().oturumSayisi("emre"));
    }

    /** The next start signs in with the stored user and password, without the login screen. */
    @Test
    public void sonrakiAcilistaKendiligindenGirer() throws Exception {
        Activity giris = girisEkrani();
        gir(giris, "ayse", "Ayse.1234");
        Ekran.baslatilaniBekle(giris, MainActivity.class);

        Activity yeniden = Ekran.launcherBaslat();
        assertNotNull(Ekran.baslatilaniBekle(yeniden, MainActivity.class));
        // Two sessions: the automatic sign-in on the second launch opens a new one on the server.
        assertEquals(2, store().oturumSayisi("ayse"));
    }

    /** Forgot password: the user name and e-mail go to the server, which sends the reset mail. */
    @Test
    public void sifremiUnuttumEpostaGonderir() throws Exception {
        Activity giris = girisEkrani();
        Ekran.tikla(giris, R.id.forgotPassword);
        Ekran.bekle(() -> Ekran.bul(giris, R.id.sifre_sifirla_buton) != null);
        int oncesi = store().gonderilenEpostalar.size();

        Ekran.yaz(giris, R.id.KullaniciAdi, "ayse");
        Ekran.yaz(giris, R.id.epostaAdresi, store().kullanici("ayse").EMail);
        Ekran.tikla(giris, R.id.sifre_sifirla_buton);
        Ekran.metniBekle(giris, giris.getString(R.string.forgot_password_text));
        Ekran.bekle(() -> store().gonderilenEpostalar.size() == oncesi + 1);
    }

    /** Logging out from the drawer clears the session and opens the login screen. */
    @Test
    public void cikisOturumuKapatir() throws Exception {
        MainActivity ana = Ekran.girisYap("ayse", "Ayse.1234");
        // The previous manager is kept so that finally restores it, whether the logout throws or
        // not.
        SecurityManager onceki = System.getSecurityManager();
        // Cikis ends the process after opening the login screen; here the exit is refused instead.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission check passes, including the setSecurityManager call in
            // finally that restores the previous manager.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ana.sayfaAc(R.id.nav_cikis);
        } catch (SecurityException beklenen) {
            // the process kill that follows the logout
        } finally {
            System.setSecurityManager(onceki);
        }
        assertNotNull(Ekran.baslatilaniBekle(ana, Giris_Sayfasi.class));
        // After logout, the cached user name and the ticket both read back as empty.
        assertEquals("", ana.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).getString("USERNAME", ""));
        assertEquals("", ana.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("Ticket", ""));
    }
}
