/*
 * Tests mehmet's work inside the Projeler folder that ayse shares with him: each test first calls
 * paylas with the names of the rights to give, because paylas fills projeler, taslaklar and
 * paylasim, which later steps and assertions read. Most tests then log in as mehmet through ac,
 * open an item's options sheet with secenek, act on it, and check both the screen and the store.
 * HEPSI grants every listed right; narrower lists test what a share without a right may do.
 * ekYukle resets UploadController's static state, answers the file picker with a local file and
 * starts UploadService itself with the intent the app sent.
 */
package com.miralix.android.divvydrive.paylasim;

import static com.miralix.android.divvydrive.paylasim.PaylasimEkrani.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import androidx.appcompat.widget.SearchView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DosyaDeposu;
import dasserver.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Folders shared with me (PaylasilanKlasorlerFragment): mehmet works in the folder ayse shared. */
@RunWith(DasTestRunner.class)
public class PaylasilanKlasorlerTest {

    /**
     * Passed as the rights of most shares; its 17 names leave out
     * KlasorPaylasilanKullaniciEkleyebilsinMi, which paylasimaKullaniciEklenir adds on its own.
     */
    private static final String[] HEPSI = {"AltKlasorlerdePaylasilsinMi", "DosyaEkleme", "DosyaGuncelleme", "DosyaSilme",
            "DosyaTasima", "DosyaKopyalama", "DosyaMetaDataBilgileriniGuncelleme", "DosyaGecmisiniGorebilme",
            "DosyaMetaDataBilgileriniGorebilme", "DosyaVersiyonlariniGorebilme", "KlasorEkleme", "KlasorAdiniDegistirme",
            "KlasorTasima", "KlasorSilme", "KlasorKopyalama", "KlasorMetaBilgileriniGorebilme", "KlasorGecmisiniGorebilme"};

    /**
     * Null until paylas runs; JUnit makes a new instance for each test, so these never carry over
     * from one test to the next.
     */
    private Store.Klasor projeler, taslaklar;
    private DosyaDeposu.KurumIciPaylasim paylasim;

    /** ayse's Projeler (Taslaklar with taslak.txt, and plan.txt) shared with mehmet with these rights. */
    private void paylas(String... haklar) throws Exception {
        projeler = klasor(null, "Projeler");
        taslaklar = klasor(projeler, "Taslaklar");
        // taslak.txt goes into Taslaklar and plan.txt straight into Projeler, so Projeler lists
        // one folder and one file, which the navigation checks rely on.
        dosya(taslaklar, "taslak.txt", "taslak");
        dosya(projeler, "plan.txt", "plan");
        paylasim = klasorPaylas(projeler, haklar, MEHMET);
    }

    /** mehmet opens "Paylaşılan Klasörler" from the drawer (and the folder, when given). */
    private static MainActivity ac(String klasor, String beklenen) throws Exception {
        // Waits only for beklenen, so callers must pass a name that is inside the last folder
        // opened, proving that listing has loaded.
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        m.sayfaAc(R.id.nav_paylasilanklasorler);
        tikla(m, "Projeler");
        if (klasor != null) {
            tikla(m, klasor);
        }
        Ekran.bekle(() -> metin(m, beklenen) != null);
        return m;
    }

    /** Back, as the device sends it (the page takes it on its own view). */
    private static void geri(MainActivity m) {
        // Sends a down then an up event, as a key press on a device does.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The wait's condition is met at once; it is used only for its waiting step before the
        // caller looks at the screen.
        Ekran.bekle(() -> true);
    }

    private static void secenek(MainActivity m, String ad, int secenek) {
        // Opens the row's options sheet through its detay button, then presses the option with the
        // given ID.
        satirda(m, ad, R.id.detay);
        bas(m, secenek);
    }

    @Test
    public void paylasilanKlasorVeAltKlasorleriGezilir() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac("Taslaklar", "taslak.txt");
        assertEquals("Taslaklar", MainActivity.toolbar_title.getText().toString());
        // The first back returns to Projeler, where both plan.txt and Taslaklar show; the second
        // returns to the list of shared folders, where plan.txt is gone and Projeler shows.
        geri(m);
        Ekran.bekle(() -> metin(m, "plan.txt") != null && metin(m, "Taslaklar") != null);
        geri(m);
        Ekran.bekle(() -> metin(m, "plan.txt") == null && metin(m, "Projeler") != null);
    }

    /** A folder whose share ayse took back meanwhile opens empty; shared again, a pull on the list loads it. */
    @Test
    public void paylasimiGeriAlinanKlasorYenidenPaylasilincaCekilerekYuklenir() throws Exception {
        paylas(HEPSI);
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        m.sayfaAc(R.id.nav_paylasilanklasorler);
        Ekran.bekle(() -> metin(m, "Projeler") != null);
        synchronized (store()) {
            // The cast makes remove take the user ID as an object to remove, not as a list index,
            // which List.remove(int) would do.
            paylasim.kullanicilar.remove((Integer) MEHMET);
        }
        tikla(m, "Projeler");
        // the spinners closed: the folder has loaded, empty
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
        synchronized (store()) {
            paylasim.kullanicilar.add(MEHMET);
        }
        // The folder was opened while the share was missing, so only this pull can load plan.txt.
        Ekran.cek(m);
        Ekran.bekle(() -> metin(m, "plan.txt") != null);
    }

    @Test
    public void paylasilanDosyaIndirilipAcilir() throws Exception {
        paylas(HEPSI);
        // Storage permission is granted before the page opens, since opening plan.txt first
        // downloads it.
        depolamaIzni();
        MainActivity m = ac(null, "plan.txt");
        tikla(m, "plan.txt");
        assertEquals("plan", goruntulenen());
    }

    @Test
    public void dosyaVeKlasorYenidenAdlandirilir() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        // Files use the rename option and folders yeniden_adlandir; typing just program keeps the
        // extension, so plan.txt becomes program.txt.
        secenek(m, "plan.txt", R.id.rename);
        yaz(m, R.id.yeniklasoradi, "program");
        bas(m, R.id.change_folder_name_tv);
        Ekran.metniBekle(m, m.getString(R.string.rename_file_success_message));
        Ekran.bekle(() -> metin(m, "program.txt") != null);
        secenek(m, "Taslaklar", R.id.yeniden_adlandir);
        yaz(m, R.id.yeniklasoradi, "Eskiler");
        bas(m, R.id.change_folder_name_tv);
        Ekran.bekle(() -> metin(m, "Eskiler") != null);
        assertEquals("Eskiler", taslaklar.KlasorAdi);
        // The file is looked up by its new name in Projeler, proving the rename reached the store
        // and did not just change the row.
        assertNotNull(store().dosyaDeposu.klasordekiDosya(projeler.ID, "program.txt"));
    }

    @Test
    public void klasorTasinir() throws Exception {
        paylas(HEPSI);
        // Belgeler is made in mehmet's own space, giving the move and copy a target outside the
        // share.
        Store.Klasor belgeler = mehmetKlasoru("Belgeler");
        MainActivity m = ac(null, "Taslaklar");
        secenek(m, "Taslaklar", R.id.move);
        tikla(m, "Belgeler");
        // The move button is pressed only once the picker's title reads Belgeler, that is after
        // the picker has entered that folder.
        Ekran.bekle(() -> ((android.widget.TextView) Ekran.bul(m, R.id.m_page_dosyalar_tv)).getText().toString().equals("Belgeler"));
        Ekran.tikla(m, R.id.move_action_tv);
        Ekran.metniBekle(m, m.getString(R.string.move_folder_success));
        Ekran.bekle(() -> metin(m, "Taslaklar") == null);
        // UstID now holds Belgeler's ID, so the folder moved under it.
        assertEquals(belgeler.ID, taslaklar.UstID);
    }

    @Test
    public void dosyaBulutumaKopyalanir() throws Exception {
        paylas(HEPSI);
        Store.Klasor belgeler = mehmetKlasoru("Belgeler");
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.copy);
        tikla(m, "Belgeler");
        Ekran.bekle(() -> ((android.widget.TextView) Ekran.bul(m, R.id.m_page_dosyalar_tv)).getText().toString().equals("Belgeler"));
        Ekran.tikla(m, R.id.copy_action_tv);
        Ekran.metniBekle(m, m.getString(R.string.file_folder_copy_success));
        assertNotNull(store().dosyaDeposu.klasordekiDosya(belgeler.ID, "plan.txt"));
        // The original still being in Projeler is what tells a copy from a move.
        assertNotNull(store().dosyaDeposu.klasordekiDosya(projeler.ID, "plan.txt"));
    }

    @Test
    public void dosyaKaliciSilinir() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.permanent_delete);
        bas(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.permanently_delete_success_message));
        Ekran.bekle(() -> metin(m, "plan.txt") == null);
        assertNull(store().dosyaDeposu.klasordekiDosya(projeler.ID, "plan.txt"));
    }

    @Test
    public void versiyonlarGorulurEskisiSonVersiyonYapilir() throws Exception {
        paylas(HEPSI);
        // Writing plan.txt again with other content gives the file a second version.
        dosya(projeler, "plan.txt", "plan 2 uzun");
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.file_versions);
        String v1 = m.getString(R.string.file_version) + " 1";
        Ekran.bekle(() -> metin(m, v1) != null && metin(m, m.getString(R.string.file_version) + " 2") != null);
        secenek(m, v1, R.id.make_latest_version);
        Ekran.metniBekle(m, m.getString(R.string.success));
        DosyaDeposu.Versiyon son = DosyaDeposu.sonVersiyon(store().dosyaDeposu.klasordekiDosya(projeler.ID, "plan.txt"));
        // Making version 1 the latest adds version 3 with version 1's content instead of
        // reordering the others: "plan" is 4 bytes, while version 2, "plan 2 uzun", is 11.
        assertEquals(3, son.No);
        assertEquals(4, son.GercekBoyut);
    }

    /** Back on a file's versions shows the folder they were opened in again. */
    @Test
    public void versiyonlardanGeriDonulunceKlasorGorulur() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.file_versions);
        Ekran.metniBekle(m, m.getString(R.string.file_version) + " 1");
        geri(m);
        Ekran.bekle(() -> metin(m, "plan.txt") != null && metin(m, "Taslaklar") != null);
    }

    @Test
    public void dosyaGecmisiGorulur() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.history);
        // The history must list the addition and, next to it, the full name of the user who made
        // the file.
        Ekran.metniBekle(m, m.getString(R.string.gecmis_Ekleme));
        Ekran.metniBekle(m, "Ayşe Yılmaz");
    }

    @Test
    public void dosyaOzellikleriGorulur() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.file_information);
        Ekran.bekle(() -> Ekran.bul(m, R.id.dosyaTuru) != null);
        // plan.txt holds the 4 bytes of "plan", shown as "4 B".
        assertEquals("4 B", ((android.widget.TextView) Ekran.bul(m, R.id.boyut)).getText().toString());
    }

    @Test
    public void dosyaTelefonaIndirilir() throws Exception {
        paylas(HEPSI);
        depolamaIzni();
        MainActivity m = ac(null, "plan.txt");
        secenek(m, "plan.txt", R.id.download);
        Ekran.metniBekle(m, m.getString(R.string.file_download_success));
        // This download writes the file under its plain name in the download folder, which is
        // where the content is read from.
        assertEquals("plan", new String(Files.readAllBytes(new File(CommonFeaturesController.GetDownloadPath(), "plan.txt").toPath()), StandardCharsets.UTF_8));
    }

    /** A share that gives only listing and opening: the sheet's operations can't be used. */
    @Test
    public void paylasimYetkisiOlmayanIslemlerKapali() throws Exception {
        // Gives only AltKlasorlerdePaylasilsinMi, so every file option checked below must be
        // disabled.
        paylas("AltKlasorlerdePaylasilsinMi");
        MainActivity m = ac(null, "plan.txt");
        satirda(m, "plan.txt", R.id.detay);
        // Waiting for permanent_delete means the sheet has been built before its options are
        // checked.
        Ekran.bekle(() -> Ekran.bul(m, R.id.permanent_delete) != null);
        for (int id : new int[]{R.id.rename, R.id.copy, R.id.permanent_delete, R.id.file_versions, R.id.history, R.id.file_information}) {
            // The option's resource name is the failure message, so a failing check says which
            // option was enabled.
            assertFalse(m.getResources().getResourceEntryName(id), Ekran.bul(m, id).isEnabled());
        }
        Ekran.dokun(m, R.id.permanent_delete);
        // Touching the disabled delete option must not open the delete question.
        assertNull(metin(m, m.getString(R.string.delete_alert)));
    }

    @Test
    public void altKlasorOlusturulur() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        MainActivity.fab.performClick();
        bas(m, R.id.upload_klasor_olustur);
        yaz(m, R.id.t_edittext, "Faturalar");
        bas(m, R.id.t_olustur);
        Ekran.metniBekle(m, m.getString(R.string.create_folder_success));
        Ekran.bekle(() -> metin(m, "Faturalar") != null);
        // UstID must equal Projeler's ID, so the folder was made inside the shared folder rather
        // than in mehmet's own space.
        assertTrue(store().klasorler.stream().anyMatch(f -> f.KlasorAdi.equals("Faturalar") && f.UstID == projeler.ID));
    }

    /** mehmet uploads ek.txt with the upload button, and it shows in the list. */
    private static void ekYukle(MainActivity m) throws Exception {
        // the upload singleton of an earlier test's app holds that app (and its old ticket); a new process has none
        for (String alan : new String[]{"instance", "context"}) {
            // Throws NoSuchFieldException if either field is renamed, so a rename in
            // UploadController must be made here as well.
            java.lang.reflect.Field f = com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController.class.getDeclaredField(alan);
            f.setAccessible(true);
            f.set(null, null);
        }
        // The file is written to the app's cache folder so a file Uri to it can be handed back as
        // the picker's result.
        File yerel = new File(m.getCacheDir(), "ek.txt");
        Files.write(yerel.toPath(), "ek dosya".getBytes(StandardCharsets.UTF_8));
        MainActivity.fab.performClick();
        bas(m, R.id.upload_dosya_yukle);
        // The picker intent the app started is taken and answered with RESULT_OK and the file's
        // Uri, as a real picker would.
        Intent secici = shadowOf(m).getNextStartedActivityForResult().intent;
        shadowOf(m).receiveResult(secici, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(yerel)));
        // A one-element array lets the lambda store the service intent it finds, since a lambda
        // may only capture effectively final locals.
        Intent[] istek = new Intent[1];
        Ekran.bekle(() -> (istek[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Robolectric records the started service but does not run it, so the service is built
        // from that intent and started here with start ID 1.
        Robolectric.buildService(UploadService.class, istek[0]).create().startCommand(0, 1);
        Ekran.bekle(() -> metin(m, "ek.txt") != null);
    }

    @Test
    public void paylasilanKlasoreDosyaYuklenir() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac("Taslaklar", "taslak.txt");
        ekYukle(m);
        DosyaDeposu.Dosya d = store().dosyaDeposu.klasordekiDosya(taslaklar.ID, "ek.txt");
        // The stored bytes of the file's last version must equal what was written locally, so the
        // upload sent the whole content.
        assertArrayEquals("ek dosya".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(DosyaDeposu.veri(store(), DosyaDeposu.sonVersiyon(d)).toPath()));
        assertEquals(MEHMET, d.KaydiOlusturanKullaniciRef);
    }

    /** With nobody picked the server's refusal shows; a picked user joins the share. */
    @Test
    public void paylasimaKullaniciEklenir() throws Exception {
        // KlasorPaylasilanKullaniciEkleyebilsinMi is not in HEPSI, so it is named here to allow
        // adding users.
        paylas("AltKlasorlerdePaylasilsinMi", "KlasorPaylasilanKullaniciEkleyebilsinMi");
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        m.sayfaAc(R.id.nav_paylasilanklasorler);
        secenek(m, "Projeler", R.id.folder_sharing_add_user);
        Ekran.bekle(() -> Ekran.bul(m, R.id.searchView) != null);
        // Pressing share with nobody picked must show the server's refusal text, given here as a
        // literal.
        Ekran.tikla(m, R.id.paylas);
        Ekran.metniBekle(m, "Eklenecek kullanıcı seçilmedi.");
        ((SearchView) Ekran.bul(m, R.id.searchView)).setQuery("zey", false);
        // The query zey narrows the search so that the user's row can be tapped.
        tikla(m, "Zeynep Kaya");
        bas(m, R.id.paylas);
        // The search view closing shows the share request has been answered.
        Ekran.bekle(() -> Ekran.bul(m, R.id.searchView) == null);
        assertTrue(paylasim.kullanicilar.contains(ZEYNEP));
        // Both the share's user list and a folder share record for Projeler must hold the new
        // user.
        assertTrue(store().klasorPaylasimlari.stream().anyMatch(x -> x.KullaniciRef == ZEYNEP && x.KlasorID == projeler.ID));
    }

    @Test
    public void paylasimdanAyrilinir() throws Exception {
        paylas(HEPSI);
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        m.sayfaAc(R.id.nav_paylasilanklasorler);
        secenek(m, "Projeler", R.id.folder_share_remove);
        // Confirms the question; only then is the request to leave the share sent.
        bas(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.success));
        Ekran.bekle(() -> metin(m, "Projeler") == null);
        // mehmet is no longer among the share's users, so leaving reached the store.
        assertFalse(paylasim.kullanicilar.contains(MEHMET));
    }

    /** Inside a folder, a pull after a file's sheet was opened and closed lists that folder again. */
    @Test
    public void dosyaSecenekleriKapatilipCekilinceKlasorYuklenir() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac("Taslaklar", "taslak.txt");
        // The sheet is opened and closed with cancel, doing nothing, so the pull and upload tests
        // check what this closing leaves behind.
        secenek(m, "taslak.txt", R.id.cancel);
        Ekran.cek(m);
        // A single root means the spinners have closed and the reload has ended.
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
        assertNotNull(metin(m, "taslak.txt"));
    }

    /** After a file's sheet was opened and closed, an upload goes into the folder shown. */
    @Test
    public void dosyaSecenekleriKapatilincaYuklemeGosterilenKlasoreGider() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac("Taslaklar", "taslak.txt");
        secenek(m, "taslak.txt", R.id.cancel);
        ekYukle(m);
        // The upload must land in Taslaklar, the folder shown, and not in another one.
        assertNotNull(store().dosyaDeposu.klasordekiDosya(taslaklar.ID, "ek.txt"));
    }

    /** ayse made a folder of that name meanwhile: the server refuses and the page says so. */
    @Test
    public void sunucununReddettigiKlasorOlusturulmaz() throws Exception {
        paylas(HEPSI);
        MainActivity m = ac(null, "plan.txt");
        // The folder is made after the page loaded, so the page cannot know the name is taken and
        // the refusal must come from the server.
        klasor(projeler, "Faturalar");
        MainActivity.fab.performClick();
        bas(m, R.id.upload_klasor_olustur);
        yaz(m, R.id.t_edittext, "Faturalar");
        bas(m, R.id.t_olustur);
        Ekran.metniBekle(m, m.getString(R.string.folder_name_available));
        // Checks the success message does not show next to the refusal.
        assertNull(metin(m, m.getString(R.string.create_folder_success)));
    }

    /** mehmet closes the folder's share details before they have loaded: the spinner closes without a crash. */
    @Test
    public void paylasimBilgisiGelmedenKapatilir() throws Exception {
        paylas(HEPSI);
        MainActivity m = Ekran.girisYap("mehmet", "Mehmet.1234");
        m.sayfaAc(R.id.nav_paylasilanklasorler);
        Ekran.bekle(() -> metin(m, "Projeler") != null);
        // Holding the store's lock keeps the server from answering, so back is pressed while the
        // share details are still loading.
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the share is still loading when mehmet closes it
            secenek(m, "Projeler", R.id.folder_share_information);
            bas(m, R.id.back);
        }
        // One root left means the spinner closed once the held answer arrived after the lock was
        // released.
        Ekran.bekle(() -> Ekran.kokler(m).size() == 1);
    }
}
