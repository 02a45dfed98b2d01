package com.miralix.android.divvydrive.paylasim;

import static com.miralix.android.divvydrive.paylasim.PaylasimEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DosyaDeposu;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Folders I shared inside the organisation (FragmentPaylastigimKlasorler). */
@RunWith(DasTestRunner.class)
public class PaylastigimKlasorlerTest {

    @Test
    public void paylastigimKlasorListelenirKullanicilariGorulur() throws Exception {
        klasorPaylas(klasor(null, "Projeler"), new String[0], MEHMET, ZEYNEP);
        MainActivity m = sayfa("ayse", R.id.paylastigim_klasorler, "Projeler");
        satirda(m, "Projeler", R.id.detail);
        bas(m, R.id.edit);
        // Both shared users must be listed, so each name is awaited separately.
        Ekran.metniBekle(m, "Mehmet Demir");
        Ekran.metniBekle(m, "Zeynep Kaya");
    }

    @Test
    public void klasorPaylasimiDurdurulur() throws Exception {
        klasorPaylas(klasor(null, "Projeler"), new String[0], MEHMET);
        MainActivity m = sayfa("ayse", R.id.paylastigim_klasorler, "Projeler");
        satirda(m, "Projeler", R.id.detail);
        bas(m, R.id.remove);
        Ekran.metniBekle(m, m.getString(R.string.success));
        // The success text alone is not enough; the row must also leave the reloaded list.
        Ekran.bekle(() -> metin(m, "Projeler") == null);
        assertTrue(store().dosyaDeposu.kurumIciPaylasimlar.isEmpty());
        assertTrue(store().klasorPaylasimlari.isEmpty());
    }

    @Test
    public void paylasimdanBirKullaniciCikarilir() throws Exception {
        DosyaDeposu.KurumIciPaylasim p = klasorPaylas(klasor(null, "Projeler"), new String[0], MEHMET, ZEYNEP);
        MainActivity m = sayfa("ayse", R.id.paylastigim_klasorler, "Projeler");
        satirda(m, "Projeler", R.id.detail);
        bas(m, R.id.edit);
        satirda(m, "Mehmet Demir", R.id.detay);
        menudenSec(m.getString(R.string.delete_link));
        Ekran.metniBekle(m, m.getString(R.string.success));
        // The share object returned above is checked directly: only Mehmet is gone, Zeynep stays.
        assertEquals(Arrays.asList(ZEYNEP), p.kullanicilar);
    }

    /** The screen is rebuilt (a system setting such as the display theme changed) while a share is being ended: its late answer crashes nothing. */
    @Test
    public void paylasimDurdurulurkenEkranYenidenKurulur() throws Exception {
        klasorPaylas(klasor(null, "Projeler"), new String[0], MEHMET);
        MainActivity m = sayfa("ayse", R.id.paylastigim_klasorler, "Projeler");
        satirda(m, "Projeler", R.id.detail);
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the share is still being ended when the screen is rebuilt
            bas(m, R.id.remove);
            m.recreate();
            // The condition is already true; the wait only lets the queued work run while the lock
            // still holds the server's answer back.
            Ekran.bekle(() -> true);
        }
        // A single root window left means nothing from the late answer stays open over the rebuilt
        // screen.
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
        // The server still ends the share even though the screen that asked for it was rebuilt.
        assertTrue(store().dosyaDeposu.kurumIciPaylasimlar.isEmpty());
    }
}
