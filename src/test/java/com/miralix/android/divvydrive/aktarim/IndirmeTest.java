package com.miralix.android.divvydrive.aktarim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiAc.DosyayiAcFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.Store;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Downloading a file to the phone, opening it, the downloads page and cancelling, as a user does it. */
@RunWith(DasTestRunner.class)
public class IndirmeTest {

    /**
     * 5 × 512 × 1024 = 2,621,440 bytes (2.5 MiB), so the transfer takes three parts.
     */
    private final byte[] icerik = Aktarim.rastgele(5 * 512 * 1024);

    @Before
    public void dosyaVeIzin() throws Exception {
        // Static state of earlier tests is reset before anything else is seeded.
        Aktarim.yeniSurec();
        Store s = DasServer.get().store();
        Store.Kullanici k = s.kullanici("ayse");
        // Seeded before the login, so the first list shown holds the file.
        s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(k.ID).ID, "veri.bin", icerik, k.ID);
        // the user allowed storage access earlier
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without this, getUriForFile resolves against the folders of an earlier test's
        // application and the Uri comparison fails.
        Aktarim.fileProviderOnbelleginiBosalt();
    }

    /** Whether a fragment of the class is added to the manager or, nested, to one of its fragments. */
    private static boolean acik(FragmentManager fm, Class<?> sinif) {
        // Recurses into child managers, because the media viewer can be nested inside another
        // fragment.
        return fm.getFragments().stream().anyMatch(f -> sinif.isInstance(f) || acik(f.getChildFragmentManager(), sinif));
    }

    private static File indirilen(String ad) {
        // Downloads are written to the app's download folder, checked by name.
        return new File(CommonFeaturesController.GetDownloadPath(), ad);
    }

    /** The file sheet's "download" writes the file (three parts) byte for byte; a second time it is "already downloaded". */
    @Test
    public void dosyaIndirilirIkinciKezZatenIndirildi() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Aktarim.dosyaMenusu(m, "veri.bin", R.id.download);
        Ekran.metniBekle(m, m.getString(R.string.file_download_success));
        assertArrayEquals(icerik, Files.readAllBytes(indirilen("veri.bin").toPath()));

        // "already downloaded": no new progress dialog, no second copy; that warning stays, no success replaces it
        Aktarim.dosyaMenusu(m, "veri.bin", R.id.download);
        Ekran.metniBekle(m, m.getString(R.string.file_already_downloaded));
        assertFalse(String.join("\n", Ekran.metinler(m)).contains(m.getString(R.string.file_download_success)));
        // Exactly one progress dialog across both taps: the first download's.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        assertEquals(icerik.length, indirilen("veri.bin").length());
    }

    /** Another device saved a smaller version after the list was shown: the download ends with the new content. */
    @Test
    public void listedenSonraKuculenDosyaIndirilir() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // The list is shown with the old 2.5 MiB file before the store gets the 3000-byte content;
        // the download must follow the store, not the listed size.
        Ekran.bekle(() -> Aktarim.satir(m, "veri.bin") != null);
        Store s = DasServer.get().store();
        Store.Kullanici k = s.kullanici("ayse");
        byte[] yeni = Aktarim.rastgele(3000);
        s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(k.ID).ID, "veri.bin", yeni, k.ID);
        Aktarim.dosyaMenusu(m, "veri.bin", R.id.download);
        Ekran.metniBekle(m, m.getString(R.string.file_download_success));
        assertArrayEquals(yeni, Files.readAllBytes(indirilen("veri.bin").toPath()));
    }

    /** A long press selects a file, a tap adds a second one; the action bar's "download" writes both. */
    @Test
    public void seciliDosyalarIndirilir() throws Exception {
        Store s = DasServer.get().store();
        Store.Kullanici k = s.kullanici("ayse");
        byte[] ikinci = Aktarim.rastgele(3000);
        s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(k.ID).ID, "ikinci.bin", ikinci, k.ID);
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Ekran.bekle(() -> Aktarim.satir(m, "veri.bin") != null);
        // The long press starts the selection with this row.
        Aktarim.satir(m, "veri.bin").performLongClick();
        // the rows are bound again for the selection before a tap counts
        Ekran.bekle(() -> ((RecyclerView) Aktarim.satir(m, "ikinci.bin").getParent()).getChildAdapterPosition(Aktarim.satir(m, "ikinci.bin")) >= 0);
        Aktarim.satir(m, "ikinci.bin").performClick();
        // The action bar shows the selection count, formatted with 2.
        Ekran.metniBekle(m, m.getString(R.string.secili_oge_sayisi, 2));
        Aktarim.metneTikla(m, m.getString(R.string.fp_download));

        Ekran.metniBekle(m, m.getString(R.string.file_download_success));
        assertArrayEquals(icerik, Files.readAllBytes(indirilen("veri.bin").toPath()));
        assertArrayEquals(ikinci, Files.readAllBytes(indirilen("ikinci.bin").toPath()));
    }

    /** Cancel on the progress dialog stops the download and leaves no partial file. */
    @Test
    public void indirmeIptalEdilir() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Aktarim.dosyaMenusu(m, "veri.bin", R.id.download);
        // Right after the tap the newest dialog is the download's progress dialog.
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits for progress above 0 so the cancel hits a running download, not one not yet
        // started.
        Ekran.bekle(() -> d.getProgress() > 0);
        // On this dialog the positive button is the cancel.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ekran.metniBekle(m, m.getString(R.string.file_download_cancel));
        // The partial file may be removed after the message shows, so this waits instead of
        // asserting at once.
        Ekran.bekle(() -> !indirilen("veri.bin").exists());
        assertFalse(d.isShowing());
    }

    /**
     * A tap on a file downloads it and hands it to a viewer through the FileProvider; once on the
     * phone, a tap asks "cloud or phone?"; a photo (it has a thumbnail) opens in the media viewer.
     */
    @Test
    public void dosyaAcilir() throws Exception {
        Store s = DasServer.get().store();
        Store.Kullanici k = s.kullanici("ayse");
        // A 100-byte .jpg; it opens in the media viewer and is never written to the download
        // folder.
        s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(k.ID).ID, "foto.jpg", Aktarim.rastgele(100), k.ID);
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Aktarim.satiraTikla(m, "veri.bin");
        // Both the Uri handed to the viewer and the bytes behind it are checked.
        File verilen = Aktarim.verilenDosya(Aktarim.goruntuleyiciyiBekle(), indirilen("veri.bin"));
        assertArrayEquals(icerik, Files.readAllBytes(verilen.toPath()));

        // back from the viewer, the user closes the "downloading" box that stays behind (back key)
        DosyayiAcFragment.getInstance().getDialog().onBackPressed();
        Aktarim.satiraTikla(m, "veri.bin");
        Ekran.metniBekle(m, m.getString(R.string.file_previously_downloaded));
        // reduce keeps the last AlertDialog shown, the "cloud or phone?" question.
        AlertDialog soru = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        // The negative button is the "open from my phone" choice.
        assertEquals(m.getString(R.string.open_from_the_my_phone), soru.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        soru.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Aktarim.verilenDosya(Aktarim.goruntuleyiciyiBekle(), indirilen("veri.bin"));

        DosyayiAcFragment.getInstance().getDialog().onBackPressed();
        Aktarim.satiraTikla(m, "foto.jpg");
        Ekran.bekle(() -> acik(m.getSupportFragmentManager(), MedyaItemFragment.class));
        assertFalse(indirilen("foto.jpg").exists());
    }

    /** The downloads page lists a downloaded file and opens it on a tap. */
    @Test
    public void indirilenlerSayfasi() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Aktarim.dosyaMenusu(m, "veri.bin", R.id.download);
        Ekran.metniBekle(m, m.getString(R.string.file_download_success));

        // Opens the downloads page by its drawer item id.
        m.sayfaAc(R.id.nav_indirilenler);
        Aktarim.satiraTikla(m, "veri.bin");
        Aktarim.verilenDosya(Aktarim.goruntuleyiciyiBekle(), indirilen("veri.bin"));
    }
}
