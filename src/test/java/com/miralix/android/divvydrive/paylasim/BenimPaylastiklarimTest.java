package com.miralix.android.divvydrive.paylasim;

import static com.miralix.android.divvydrive.paylasim.PaylasimEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DosyaDeposu;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Files I shared (Fragment_BenimPaylastiklarim): ayse sees and ends what she sent mehmet. */
@RunWith(DasTestRunner.class)
public class BenimPaylastiklarimTest {

    @Test
    public void paylastigimDosyaListelenirAliciGorulur() throws Exception {
        MainActivity m = detayiAcik();
        assertTrue(Ekran.bul(m, R.id.copy) == null);
        bas(m, R.id.detail);
        Ekran.metniBekle(m, "Mehmet Demir");
    }

    @Test
    public void paylastigimFotografAcilir() throws Exception {
        dosyaPaylas(dosya("deniz.jpg", "jpg"), MEHMET);
        MainActivity m = sayfa("ayse", R.id.benim_paylastiklarim, "deniz.jpg");
        satirda(m, "deniz.jpg", R.id.relative);
        Ekran.bekle(() -> Ekran.bul(m, R.id.pager) != null);
        assertEquals("deniz.jpg", ((TextView) Ekran.bul(m, R.id.title)).getText().toString());
    }

    /** A file not yet on the phone is downloaded (its progress dialog) and opened. */
    @Test
    public void paylastigimDosyaIndirilipAcilir() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        depolamaIzni();
        MainActivity m = sayfa("ayse", R.id.benim_paylastiklarim, "rapor.txt");
        satirda(m, "rapor.txt", R.id.relative);
        assertEquals("rapor 1", goruntulenen());
    }

    /** A shared text file is tapped on a phone with no app that opens it: once downloaded, its progress dialog closes. */
    @Test
    public void acacakUygulamaYokkenIlerlemeKapanir() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        depolamaIzni();
        MainActivity m = sayfa("ayse", R.id.benim_paylastiklarim, "rapor.txt");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        satirda(m, "rapor.txt", R.id.relative);
        Ekran.gorevleriBekle();
        assertNull(Ekran.bul(m, R.id.cancel_upload_tv));
    }

    /** The user cancels a download on its progress dialog: the dialog closes and no file is left on the phone. */
    @Test
    public void indirmeIptalEdilir() throws Exception {
        DosyaDeposu.Dosya d = dosya("rapor.txt", "rapor 1");
        dosyaPaylas(d, MEHMET);
        depolamaIzni();
        MainActivity m = sayfa("ayse", R.id.benim_paylastiklarim, "rapor.txt");
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the file is still downloading when the user cancels
            satirda(m, "rapor.txt", R.id.relative);
            bas(m, R.id.cancel_upload_tv);
        }
        Ekran.gorevleriBekle();
        assertNull(Ekran.bul(m, R.id.cancel_upload_tv));
        assertFalse(new File(CommonFeaturesController.GetDownloadPath(), d.ID + "-rapor.txt").exists());
    }

    @Test
    public void paylasimDurdurulur() throws Exception {
        MainActivity m = detayiAcik();
        bas(m, R.id.cancel);
        Ekran.metniBekle(m, m.getString(R.string.success));
        Ekran.bekle(() -> metin(m, "rapor.txt") == null);
        assertTrue(store().dosyaDeposu.dosyaPaylasimlari.isEmpty());
    }

    /** The connection drops while a share is being ended: the spinner closes and the error is shown. */
    @Test
    public void paylasimDurdurulurkenBaglantiKopar() throws Exception {
        MainActivity m = detayiAcik();
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the share is still being ended when the connection drops
            bas(m, R.id.cancel);
            ((OkHttpClient) UploadServiceClient.getClient().callFactory()).dispatcher().cancelAll();
        }
        Ekran.metniBekle(m, m.getString(R.string.error));
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
    }

    /** The screen is rebuilt (a system setting such as the display theme changed) while a share is being ended: its late answer crashes nothing. */
    @Test
    public void paylasimDurdurulurkenEkranYenidenKurulur() throws Exception {
        MainActivity m = detayiAcik();
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the share is still being ended when the screen is rebuilt
            bas(m, R.id.cancel);
            m.recreate();
            Ekran.bekle(() -> true);
        }
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
        assertTrue(store().dosyaDeposu.dosyaPaylasimlari.isEmpty());
    }

    /** The list could not be loaded (the session ended on the server): the grid toggle still switches the view. */
    @Test
    public void listeGelmeyinceGorunumDegisir() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        synchronized (store()) {
            store().oturumlar.clear();
        }
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.paylasimlar);
        bas(m, R.id.benim_paylastiklarim);
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
        bas(m, R.id.grid_view_icon);
        assertTrue(Ekran.bul(m, R.id.list_view_icon) != null);
    }

    /** A shared photo deleted in the viewer: the reloaded list shows the other share once and no longer the deleted one. */
    @Test
    public void fotografSilinceListeYenidenYuklenir() throws Exception {
        dosyaPaylas(dosya("deniz.jpg", "jpg"), MEHMET);
        dosyaPaylas(dosya("dag.jpg", "jpg"), MEHMET);
        MainActivity m = sayfa("ayse", R.id.benim_paylastiklarim, "deniz.jpg");
        satirda(m, "deniz.jpg", R.id.relative);
        bas(m, R.id.delete);
        bas(m, R.id.create_tv);
        Ekran.bekle(() -> Ekran.bul(m, R.id.pager) == null && Ekran.kokler(m).size() == 1);
        assertEquals(Arrays.asList("dag.jpg"), Ekran.metinler(m).stream().filter(t -> t.endsWith(".jpg")).collect(Collectors.toList()));
    }

    /** ayse's share of rapor.txt with mehmet, on her page with the share's detail sheet open. */
    private static MainActivity detayiAcik() throws Exception {
        dosyaPaylas(dosya("rapor.txt", "rapor 1"), MEHMET);
        MainActivity m = sayfa("ayse", R.id.benim_paylastiklarim, "rapor.txt");
        satirda(m, "rapor.txt", R.id.detail);
        return m;
    }
}
