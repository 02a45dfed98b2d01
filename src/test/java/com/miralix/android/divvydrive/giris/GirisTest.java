package com.miralix.android.divvydrive.giris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Starting the app and signing in, as a user does it, against the stand-in server. */
@RunWith(DasTestRunner.class)
public class GirisTest {

    /** From the launcher through the intro slides to the login screen, then in with a password. */
    @Test
    public void girisYapipAnaEkranaGecer() throws Exception {
        Activity giris = Ekran.launcherBaslat();
        Ekran.bekle(() -> Ekran.bul(giris, R.id.sign_in_id) != null);
        Ekran.tikla(giris, R.id.sign_in_id);
        Ekran.bekle(() -> Ekran.bul(giris, R.id.login_action_button) != null);

        Ekran.yaz(giris, R.id.KullaniciAdi, "ayse");
        Ekran.yaz(giris, R.id.KullaniciSifre, "Ayse.1234");
        Ekran.dokun(giris, R.id.login_action_button);

        Intent ana = Ekran.baslatilaniBekle(giris, MainActivity.class);
        assertNotNull(ana);
        assertEquals(1, DasServer.get().store().oturumSayisi("ayse"));
        String param = giris.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE).getString("myDivvyDriveParam", "");
        assertTrue(param, param.contains("ayse"));
    }
}
