/*
 * Checks the media pages ayse reaches from the main screen. Each test seeds files with Medya.yukle
 * and signs in. It opens a page by menu id with Medya.sayfayiAc, passing the row count to expect,
 * and reads row names and thumbnails. Then it taps a row to open MedyaItemActivity, where swiping
 * moves through the page's items in list order. The store is changed under its own lock, after the
 * uploads and before the sign-in, so the page sees the change when it first loads.
 */
package com.miralix.android.divvydrive.medya;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The media pages opened from the main screen's menus, each listing the media ayse uploaded (newest first,
 * thumbnails made from the stored file) and opening the tapped item in the viewer: photos (drawer
 * "Fotoğraflar"), videos ("Videolar"), audio ("Sesler") and all media (bottom "Medyalar").
 */
@RunWith(DasTestRunner.class)
public class MedyaSayfalariTest {

    @Test
    public void fotograflarListelenirVeGoruntuleyicideGezilir() throws Exception {
        // Five uploads, but only dag.png and deniz.png are photos that stay listed.
        Medya.yukle("deniz.png", "not.txt", "dag.png", "film.mp4", "silinen.png");
        Store s = Medya.store();
        synchronized (s) { // neither a deleted photo nor mehmet's is listed
            Medya.dosya("silinen.png").Silindi = true;
            // User 12 is MEHMET in PaylasimEkrani. The file goes into his own folder and is owned
            // by him, so ayse's page must skip it.
            s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(12).ID, "mehmetin.png", new byte[1], 12);
        }
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // Six files exist and two remain: not.txt and film.mp4 are not photos, silinen.png is
        // deleted, and mehmetin.png is not hers.
        AbsListView l = Medya.sayfayiAc(m, R.id.nav_fotograflar, 2);
        // dag.png was uploaded after deniz.png, so newest-first puts it at row 0.
        assertEquals("dag.png", Medya.ad(l, 0));
        assertEquals("deniz.png", Medya.ad(l, 1));
        assertEquals(60, Medya.resimBekle((ImageView) l.getChildAt(0)));

        MedyaItemActivity v = Medya.dokun(m, l, 0);
        Ekran.metniBekle(v, "dag.png");
        // Swiping from row 0 reaches row 1, so the viewer keeps the page's order.
        Medya.sonrakineKaydir(v);
        assertEquals("deniz.png", Medya.baslik(v));
        // The viewer's page image must give the same figure as the list thumbnail.
        assertEquals(60, Medya.resimBekle(Medya.sayfaResmi(v)));
    }

    /** The page hands the viewer the tapped video alone. */
    @Test
    public void videolarListelenirVeGoruntuleyicideAcilir() throws Exception {
        Medya.yukle("tatil.mp4", "deniz.png", "dogum.mov");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // deniz.png is left out, leaving two videos, with dogum.mov as the latest upload.
        AbsListView l = Medya.sayfayiAc(m, R.id.nav_videolar, 2);
        assertEquals("dogum.mov", Medya.ad(l, 0));
        assertEquals("tatil.mp4", Medya.ad(l, 1));
        // Row 1 is tatil.mp4, whose thumbnail is drawn from the stored video.
        assertEquals(256, Medya.resimBekle((ImageView) l.getChildAt(1)));

        MedyaItemActivity v = Medya.dokun(m, l, 1);
        Ekran.metniBekle(v, "tatil.mp4");
        Medya.resimBekle(Ekran.bul(v, R.id.thumbnail));
        // The play label shows that the viewer opened a video player rather than an image.
        Ekran.metniBekle(v, v.getString(R.string.md_play));
    }

    /** The page hands the viewer the tapped audio alone. */
    @Test
    public void seslerListelenirVeGoruntuleyicideAcilir() throws Exception {
        Medya.yukle("marş.mp3", "film.mp4", "kayıt.m4a");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // film.mp4 is not audio, so two rows remain and the later kayıt.m4a comes first.
        AbsListView l = Medya.sayfayiAc(m, R.id.nav_sesler, 2);
        assertEquals("kayıt.m4a", Medya.ad(l, 0));
        Ekran.metniBekle(m, "marş.mp3");

        // Clicks the row view itself instead of going through Medya.dokun, then takes the started
        // viewer with Medya.ac.
        l.getChildAt(1).performClick();
        MedyaItemActivity v = Medya.ac(m);
        Ekran.metniBekle(v, "marş.mp3");
        Ekran.metniBekle(v, v.getString(R.string.md_play));
    }

    @Test
    public void medyalarListelenirVeGoruntuleyicideGezilir() throws Exception {
        Medya.yukle("deniz.png", "marş.mp3", "not.txt", "dag.png", "film.mp4");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // Of five uploads only not.txt is left out.
        AbsListView l = Medya.sayfayiAc(m, R.id.medyalar, 4);
        // Newest first: film.mp4, dag.png, marş.mp3, deniz.png.
        assertEquals("film.mp4", Medya.ad(l, 0));
        assertEquals("dag.png", Medya.ad(l, 1));
        assertEquals(60, Medya.resimBekle((ImageView) l.getChildAt(1)));

        MedyaItemActivity v = Medya.dokun(m, l, 1);
        Ekran.metniBekle(v, "dag.png");
        // The next item after dag.png is marş.mp3, so swiping crosses from a photo to audio.
        Medya.sonrakineKaydir(v);
        assertEquals("marş.mp3", Medya.baslik(v));
    }
}
