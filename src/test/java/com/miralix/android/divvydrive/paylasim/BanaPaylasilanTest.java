/*
 * Checks the page of files others shared with mehmet. Each test first has ayse share rapor.txt
 * with MEHMET through a real DosyaPaylas call, and only then opens the page as mehmet with sayfa;
 * the page loads its list on opening, so this order matters. Actions go through the row's buttons
 * and the detail sheet. Results are read from the store's dosyaDeposu. Taps made inside
 * synchronized(store()) happen while the server cannot answer, so the app's pending state can be
 * exercised.
 */
package com.miralix.android.divvydrive.paylasim;

import static com.miralix.android.divvydrive.paylasim.PaylasimEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DosyaDeposu;
import dasserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Files shared with me (Fragment_BanaPaylasilan): mehmet sees what ayse sent him. */
@RunWith(DasTestRunner.class)
public class BanaPaylasilanTest {

    /** ayse sends a file from her phone; mehmet finds it with its sender. */
    @Test
    public void paylasilanDosyaListelenirBilgisiGorulur() throws Exception {
        // "rapor 1" is seven ASCII bytes in UTF-8, which is why the detail sheet must show "7 B".
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        MainActivity m = sayfa("mehmet", R.id.bana_paylasinlar, "rapor.txt");
        satirda(m, "rapor.txt", R.id.detail);
        bas(m, R.id.detail);
        // The sender appears by her full name, not by her user name ayse.
        Ekran.metniBekle(m, "Ayşe Yılmaz");
        assertTrue(Ekran.metinler(m).contains("7 B"));
    }

    @Test
    public void paylasilanDosyaIndirilipAcilir() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        // Storage access and the providers must be in place before the tap, or the download cannot
        // be stored and opened.
        depolamaIzni();
        MainActivity m = sayfa("mehmet", R.id.bana_paylasinlar, "rapor.txt");
        satirda(m, "rapor.txt", R.id.relative);
        // The bytes handed to the viewer must equal what ayse uploaded.
        assertEquals("rapor 1", goruntulenen());
    }

    @Test
    public void paylasilanDosyaBulutumaKopyalanir() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        Store.Klasor belgeler;
        synchronized (store()) {
            // The target folder is created in mehmet's own area before the page opens, so the copy
            // picker lists it.
            belgeler = store().dosyaDeposu.klasorEkle(store(), store().ozelKlasor(MEHMET), "Belgeler", MEHMET);
        }
        MainActivity m = sayfa("mehmet", R.id.bana_paylasinlar, "rapor.txt");
        satirda(m, "rapor.txt", R.id.detail);
        bas(m, R.id.copy);
        Ekran.bekle(() -> metin(m, "Belgeler") != null);
        tikla(m, "Belgeler");
        // Waits until Belgeler is the opened folder, so the copy lands there rather than in its
        // parent.
        Ekran.bekle(() -> ((TextView) Ekran.bul(m, R.id.m_page_dosyalar_tv)).getText().toString().equals("Belgeler"));
        Ekran.tikla(m, R.id.copy_action_tv);
        Ekran.metniBekle(m, m.getString(R.string.file_folder_copy_success));
        DosyaDeposu.Dosya kopya = store().dosyaDeposu.klasordekiDosya(belgeler.ID, "rapor.txt");
        assertNotNull(kopya);
        // The copy belongs to mehmet, not to ayse who owns the original.
        assertEquals(MEHMET, kopya.KaydiOlusturanKullaniciRef);
    }

    @Test
    public void paylasimKaldirilir() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        MainActivity m = sayfa("mehmet", R.id.bana_paylasinlar, "rapor.txt");
        satirda(m, "rapor.txt", R.id.detail);
        bas(m, R.id.cancel);
        Ekran.metniBekle(m, m.getString(R.string.success));
        Ekran.bekle(() -> metin(m, "rapor.txt") == null);
        // Only one share existed, so removing it must leave the list of shares empty.
        assertTrue(store().dosyaDeposu.dosyaPaylasimlari.isEmpty());
    }

    /** The grid/list switch tapped while the first page is still loading: the page stays and the list comes. */
    @Test
    public void yuklenirkenGorunumDegisir() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        // Selects the bottom tab outside the lock, so the sharing menu shows before the server is
        // held.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.paylasimlar);
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the list is still loading
            bas(m, R.id.bana_paylasinlar);
            // Switches the view while the first load is still waiting on the held server.
            bas(m, R.id.grid_view_icon);
        }
        // Releasing the lock lets the load answer, and the row must still arrive after the switch.
        Ekran.bekle(() -> metin(m, "rapor.txt") != null);
    }

    /** A share the sender already stopped can't be removed: the error shows and the row stays. */
    @Test
    public void durdurulmusPaylasimKaldirilamaz() throws Exception {
        // Keeps the share so it can be taken out of the store after mehmet's list has loaded.
        DosyaDeposu.DosyaPaylasimi p = dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        MainActivity m = sayfa("mehmet", R.id.bana_paylasinlar, "rapor.txt");
        synchronized (store()) {
            // Removed under the store's lock, so the page still shows the row it loaded earlier.
            store().dosyaDeposu.dosyaPaylasimlari.remove(p);
        }
        satirda(m, "rapor.txt", R.id.detail);
        bas(m, R.id.cancel);
        Ekran.metniBekle(m, m.getString(R.string.error));
        // On the error the row must stay rather than be dropped.
        assertNotNull(metin(m, "rapor.txt"));
    }
}
