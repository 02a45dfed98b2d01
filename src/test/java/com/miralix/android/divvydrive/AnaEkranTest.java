/*
 * Robolectric tests of the main screen after login. The first checks that the files page opens
 * with its title and that drawer and bottom-navigation items switch the toolbar title. The second
 * rebuilds the activity from a saved state and checks that the floating button still opens the
 * upload footer. Both poll the screen through the Ekran helpers (bekle, metniBekle) before
 * checking a result.
 */
package com.miralix.android.divvydrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The main screen's frame: toolbar, drawer, bottom navigation and the pages they open. */
@RunWith(DasTestRunner.class)
public class AnaEkranTest {

    @Test
    public void anaEkranDosyalarSayfasiylaAcilirVeMenulerSayfaAcar() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // The empty-wall text shows that the files page has loaded before its title is compared.
        Ekran.metniBekle(m, m.getString(R.string.empty_wall));
        assertEquals(m.getString(R.string.fp_my_wall), MainActivity.toolbar_title.getText().toString());
        Menu menu = m.<NavigationView>findViewById(R.id.nav_view).getMenu();
        assertNotNull(menu.findItem(R.id.nav_ayarlar));
        assertNotNull(MainActivity.fab);

        menu.performIdentifierAction(R.id.nav_ayarlar, 0);
        // The title changes only once the chosen page is shown, so the test waits for it instead
        // of asserting at once.
        Ekran.bekle(() -> MainActivity.toolbar_title.getText().toString().equals(m.getString(R.string.menu_settings)));

        m.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.kisayollar);
        Ekran.bekle(() -> MainActivity.toolbar_title.getText().toString().equals(m.getString(R.string.shorcuts)));

        // drawer pages that have no title of their own show their item's, also when a settings sub-page was open
        for (int[] sayfa : new int[][] {{R.id.nav_notlar, R.string.main_nav_notlar}, {R.id.nav_indirilenler, R.string.main_nav_indirilenler},
                {R.id.nav_ozelpaylasimklasorleri, R.string.main_nav_ozel_paylasim_klasorleri},
                {R.id.nav_kullanicigruplari, R.string.main_nav_kullanici_gruplari}}) {
            // Each round first opens settings and its account sub-page, so the drawer item must
            // replace a nested sub-page's title with its own.
            menu.performIdentifierAction(R.id.nav_ayarlar, 0);
            Ekran.bekle(() -> Ekran.bul(m, R.id.profile_row) != null);
            Ekran.tikla(m, R.id.profile_row);
            Ekran.bekle(() -> MainActivity.toolbar_title.getText().toString().equals(m.getString(R.string.ayarlar_hesap_ayarlari)));
            menu.performIdentifierAction(sayfa[0], 0);
            Ekran.bekle(() -> MainActivity.toolbar_title.getText().toString().equals(m.getString(sayfa[1])));
        }
        // the groups page's add button
        assertTrue(MainActivity.fab.isOrWillBeShown());
    }

    /** Turned on the files page (the screen made again from its saved state): its button still opens the upload footer. */
    @Test
    public void cevrilenDosyalarSayfasininDugmesiYuklemeyiAcar() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Ekran.metniBekle(m, m.getString(R.string.empty_wall));
        Bundle durum = new Bundle();
        // Saving the state and building a new activity from it mimics the screen being recreated,
        // for example on rotation.
        new Instrumentation().callActivityOnSaveInstanceState(m, durum);
        MainActivity yeni = Robolectric.buildActivity(MainActivity.class, m.getIntent()).setup(durum).get();
        Ekran.metniBekle(yeni, yeni.getString(R.string.empty_wall));
        Ekran.tikla(yeni, R.id.fab);
        Ekran.bekle(() -> Ekran.bul(yeni, R.id.upload_dosya_yukle) != null);
    }
}
