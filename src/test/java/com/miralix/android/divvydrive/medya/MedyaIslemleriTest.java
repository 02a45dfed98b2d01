/*
 * Each test seeds files into ayse's store with Medya.yukle, logs in as ayse through
 * Ekran.girisYap, opens a media page, and waits for its grid before acting. It then drives the
 * screens with taps and checks two things: the text that appears, and the state of the shared
 * in-process store. Files are seeded before login, so the first load of each page already holds
 * them.
 */
package com.miralix.android.divvydrive.medya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DosyaDeposu;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the media pages do beyond listing: the all-media search and paging, the viewer's actions on the
 * item shown (delete, download link, information, download) and the audio rows' file sheet.
 */
@RunWith(DasTestRunner.class)
public class MedyaIslemleriTest {

    @Test
    public void aramaYuklenenlerdenSuzerVeBulunaniAcar() throws Exception {
        // yukle pauses between files, so each file gets a distinct upload time; the later tests
        // rely on the newest file being listed first.
        Medya.yukle("Deniz kıyısı.png", "marş.mp3", "dag.png");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // All media lists both photos and the audio file, so the grid must show 3.
        AbsListView l = Medya.sayfayiAc(m, R.id.medyalar, 3);
        Ekran.tikla(m, R.id.toolbar_search_icon);
        // The capitalised query still has to find "Deniz kıyısı.png", so the filter is expected to
        // ignore case; passing true submits the query.
        MainActivity.toolbar_searchview.setQuery("KIYI", true);
        // The wait requires both the adapter count and the child count to be 1, so the row view
        // exists before Medya.dokun taps it.
        Ekran.bekle(() -> l.getAdapter().getCount() == 1 && l.getChildCount() == 1);
        assertEquals("Deniz kıyısı.png", Medya.ad(l, 0));

        MedyaItemActivity v = Medya.dokun(m, l, 0);
        Ekran.metniBekle(v, "Deniz kıyısı.png");
    }

    @Test
    public void sonaKaydirilincaSonraki100Gelir() throws Exception {
        // The names run from ses000.mp3 to ses100.mp3; with newest first, ses000.mp3 is the oldest
        // and falls outside the first page.
        String[] adlar = new String[101];
        for (int i = 0; i < adlar.length; i++) {
            adlar[i] = String.format("ses%03d.mp3", i);
        }
        Medya.yukle(adlar);
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        m.sayfaAc(R.id.medyalar);
        Ekran.bekle(() -> Ekran.bul(m, R.id.gridview) != null);
        AbsListView l = Ekran.bul(m, R.id.gridview);
        // The first load stops at 100 of the 101 files.
        Ekran.bekle(() -> l.getAdapter() != null && l.getAdapter().getCount() == 100);
        // Selecting the last loaded row, index 99, triggers the next page. The single remaining
        // file then arrives at index 100.
        l.setSelection(99);
        Ekran.bekle(() -> l.getAdapter().getCount() == 101);
        assertEquals("ses000.mp3", Medya.ad(l, 100));
    }

    @Test
    public void silinenFotografGoruntuleyicidenVeSayfadanKalkar() throws Exception {
        Medya.yukle("deniz.png", "dag.png");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        AbsListView l = Medya.sayfayiAc(m, R.id.nav_fotograflar, 2);
        // dag.png was uploaded last, so it is item 0.
        MedyaItemActivity v = Medya.dokun(m, l, 0);
        Ekran.metniBekle(v, "dag.png");
        Ekran.tikla(v, R.id.delete);
        // The confirmation text is the item's name, a space, then the delete_comfirmation string.
        Ekran.metniBekle(v, "dag.png " + v.getString(R.string.delete_comfirmation));
        Ekran.tikla(v, R.id.create_tv);
        // After deletion the viewer moves to the remaining photo. The record stays in the store
        // with Silindi set, so Medya.dosya still finds it.
        Ekran.bekle(() -> Medya.baslik(v).equals("deniz.png"));
        assertTrue(Medya.dosya("dag.png").Silindi);

        // Leaving the viewer finishes it, and the page reloads down to the one photo left.
        Ekran.tikla(v, R.id.back);
        assertTrue(v.isFinishing());
        Ekran.bekle(() -> l.getAdapter().getCount() == 1);
        assertEquals("deniz.png", Medya.ad(l, 0));
    }

    @Test
    public void linkBilgiVeIndirmeGosterilenOgeIcinCalisir() throws Exception {
        Medya.yukle("marş.mp3", "deniz.png", "dag.png");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        AbsListView l = Medya.sayfayiAc(m, R.id.medyalar, 3);
        // Item 0 is dag.png, the newest upload; swiping once shows deniz.png, which the actions
        // below must target.
        MedyaItemActivity v = Medya.dokun(m, l, 0);
        Medya.sonrakineKaydir(v);
        assertEquals("deniz.png", Medya.baslik(v));

        Ekran.tikla(v, R.id.sendlink);
        Ekran.bekle(() -> Ekran.bul(v, R.id.create_link_tv) != null);
        Ekran.tikla(v, R.id.create_link_tv);
        Ekran.metniBekle(v, v.getString(R.string.sharing_options_message));
        // This test creates the store's first link, and its Ref must be the shown file's ID, not
        // that of dag.png, the item tapped.
        DosyaDeposu.IndirmeLinki link = Medya.store().dosyaDeposu.linkler.get(0);
        assertEquals(Medya.dosya("deniz.png").ID, link.Ref);
        Ekran.tikla(v, R.id.create_tv);
        Ekran.bekle(() -> Ekran.bul(v, R.id.qrCode) != null);
        assertNotNull(Ekran.<ImageView>bul(v, R.id.qrCode).getDrawable());
        Ekran.tikla(v, R.id.close);

        Ekran.tikla(v, R.id.file_information);
        Ekran.bekle(() -> Ekran.bul(v, R.id.dosyaTuru) != null);
        // The information sheet reports the type from the name's extension, here png.
        assertEquals("png", Ekran.<TextView>bul(v, R.id.dosyaTuru).getText().toString());
        Ekran.tikla(v, R.id.back);

        Ekran.tikla(v, R.id.download);
        Ekran.metniBekle(v, v.getString(R.string.file_download_success));
        File indirilen = new File(CommonFeaturesController.GetDownloadPath(), "deniz.png");
        // The downloaded file's size must match the real size of the stored first version.
        assertEquals(Medya.dosya("deniz.png").versiyonlar.get(0).GercekBoyut, Files.size(indirilen.toPath()));
    }

    @Test
    public void sesMenusundenIndirilirSilinirKaliciSilinir() throws Exception {
        Medya.yukle("marş.mp3", "kayıt.m4a");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        AbsListView l = Medya.sayfayiAc(m, R.id.nav_sesler, 2);

        menudenSec(m, l, "marş.mp3", R.id.download);
        Ekran.metniBekle(m, m.getString(R.string.file_download_success));
        // yukle stores a non-PNG file as the bytes of its own name. The expected length is
        // therefore the name's byte count, in which the multi-byte ş counts more than once.
        assertEquals("marş.mp3".getBytes().length, new File(CommonFeaturesController.GetDownloadPath(), "marş.mp3").length());

        menudenSec(m, l, "marş.mp3", R.id.delete);
        Ekran.metniBekle(m, "marş.mp3 " + m.getString(R.string.delete_comfirmation));
        Ekran.tikla(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.delete_success_message));
        // A plain delete only flags the record.
        assertTrue(Medya.dosya("marş.mp3").Silindi);

        menudenSec(m, l, "kayıt.m4a", R.id.permanent_delete);
        Ekran.metniBekle(m, "kayıt.m4a " + m.getString(R.string.permanent_delete_comfirmation));
        Ekran.tikla(m, R.id.create_tv);
        // A permanent delete removes the record itself, so Medya.dosya returns null for it. With
        // marş.mp3 flagged as deleted, the audio list drops to 0.
        Ekran.metniBekle(m, m.getString(R.string.permanently_delete_success_message));
        Ekran.bekle(() -> l.getAdapter().getCount() == 0);
        assertNull(Medya.dosya("kayıt.m4a"));
    }

    /** Play in the viewer downloads the audio, then plays and pauses it (the device's player knows its length). */
    @Test
    public void sesGoruntuleyicideIndirilipCalinir() throws Exception {
        Medya.yukle("marş.mp3");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        String yol = new File(CommonFeaturesController.GetDownloadPath(), "marş.mp3").getPath();
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can play it. Here that info is a 3000 ms length at the path the download will write.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(yol), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AbsListView l = Medya.sayfayiAc(m, R.id.nav_sesler, 1);
        // Tapping the row view directly starts the viewer, and Medya.ac picks up the activity that
        // was started.
        l.getChildAt(0).performClick();
        MedyaItemActivity v = Medya.ac(m);
        Ekran.metniBekle(v, v.getString(R.string.md_play));
        Ekran.tikla(v, R.id.play);
        Ekran.metniBekle(v, v.getString(R.string.md_pause));
        // Play has downloaded the file before the player runs, and the file holds the stored
        // bytes.
        assertEquals("marş.mp3".getBytes().length, new File(yol).length());
        Ekran.tikla(v, R.id.play);
        Ekran.metniBekle(v, v.getString(R.string.md_play));
    }

    /** Opens the file sheet of the row with this name and taps the item. */
    private static void menudenSec(MainActivity m, AbsListView l, String ad, int secenek) {
        // Only rows that are on screen are searched; a matching name that is not visible leaves
        // the wait below to time out.
        for (int i = 0; i < l.getChildCount(); i++) {
            if (((TextView) l.getChildAt(i).findViewById(R.id.textView)).getText().toString().equals(ad)) {
                l.getChildAt(i).findViewById(R.id.detail).performClick();
            }
        }
        Ekran.bekle(() -> Ekran.bul(m, secenek) != null);
        Ekran.tikla(m, secenek);
    }
}
