/*
 * Checks the drawer page of folders other users shared with mehmet. ayse's Projeler, holding
 * Taslaklar, is recorded as shared through klasorPaylas, which sets each named right by reflection
 * on the share record. Whether the drawer item shows is decided at sign-in, so every share is made
 * before Ekran.girisYap.
 */
package com.miralix.android.divvydrive.paylasim;

import static com.miralix.android.divvydrive.paylasim.PaylasimEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The folders other users shared with me, by who shared them (Ortak_Klasuf6rler_Sayfasu131). */
@RunWith(DasTestRunner.class)
public class OrtakKlasorlerTest {

    @Test
    public void paylasanlarinKlasorleriListelenirAcilir() throws Exception {
        // A null parent puts the folder in ayse's own top folder.
        Store.Klasor projeler = klasor(null, "Projeler");
        klasor(projeler, "Taslaklar");
        // The right's name must match a public boolean field of KurumIciPaylasim, since it is set
        // by reflection.
        klasorPaylas(projeler, new String[]{"AltKlasorlerdePaylasilsinMi"}, MEHMET);
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        NavigationView nav = m.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_ozelpaylasimklasorleri).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_ozelpaylasimklasorleri, 0);
        // The list shows the sharer's name beside the folder.
        Ekran.bekle(() -> metin(m, "Projeler") != null && metin(m, "ayse") != null);
        tikla(m, "Projeler");
        // The first tap opens the sharer's group, so the toolbar shows ayse.
        Ekran.bekle(() -> "ayse".equals(MainActivity.toolbar_title.getText().toString()));
        // The second tap opens the folder itself, which lists its subfolder and titles the toolbar
        // with the folder's name.
        tikla(m, "Projeler");
        Ekran.bekle(() -> metin(m, "Taslaklar") != null);
        assertEquals("Projeler", MainActivity.toolbar_title.getText().toString());
    }

    /** Without folders shared with the user the login leaves the drawer item out. */
    @Test
    public void paylasilanKlasorYoksaMenudeGorunmez() throws Exception {
        // No folder is shared here, so the item stays hidden after sign-in.
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        NavigationView nav = m.findViewById(R.id.nav_view);
        assertTrue(!nav.getMenu().findItem(R.id.nav_ozelpaylasimklasorleri).isVisible());
    }
}
