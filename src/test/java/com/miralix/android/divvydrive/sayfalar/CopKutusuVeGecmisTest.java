/*
 * Tests the recycle-bin and history pages of the main activity by preparing server state through
 * Sunucu calls, driving the screen with the Ekran and Dokun helpers, and then checking both the
 * visible rows and the server's store. copKutusunuAc signs the user in, deletes a folder and some
 * files on the server, and opens the bin; it returns their ids with the folder at index 0, and the
 * tests use those ids to look up the same items in the store. Every read of the store, and every
 * step that must find a request still pending, happens while the store's monitor is held.
 */
package com.miralix.android.divvydrive.sayfalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Recycle bin (Fragment_SilinenDosyalarListesi), opened from the drawer's "Çöp Kutusu", and activity
 * history (Fragment_GecmisListesi), opened from the drawer's "Geçmiş".
 */
@RunWith(DasTestRunner.class)
public class CopKutusuVeGecmisTest {

    /**
     * The activity returned by sign-in; the helpers and most tests act on it.
     */
    private MainActivity m;
    /**
     * Session token for direct server calls, so a test can change items behind the open page, as
     * another device would.
     */
    private String t;

    /** Signs ayse in, deletes a folder and the given files on the server, opens the bin. */
    private int[] copKutusunuAc(String... dosyalar) throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        t = Sunucu.oturum("ayse");
        // One slot per file plus slot 0 for the folder, so with files a.txt and b.txt, id[1] is
        // a.txt and id[2] is b.txt.
        int[] id = new int[dosyalar.length + 1];
        id[0] = Sunucu.klasor(t, "ayse", "Arşiv");
        // The folder is deleted before the files are created, so the files are made outside it and
        // reach the bin as their own rows.
        Sunucu.cagir("KlasorSil", t, "null", id[0], "TR", "false");
        StringBuilder l = new StringBuilder();
        for (int i = 0; i < dosyalar.length; i++) {
            id[i + 1] = Sunucu.dosya("ayse", dosyalar[i]);
            // Builds a comma-separated list of quoted ids; with ids 7 and 9 it becomes "7","9",
            // and the brackets added below turn it into ["7","9"]. With no files the list sent is
            // [].
            l.append(i == 0 ? "" : ",").append('"').append(id[i + 1]).append('"');
        }
        Sunucu.cagir("DosyaSil", t, "null", "[" + l + "]", "TR", "false", "false");
        m.sayfaAc(R.id.nav_copkutusu);
        // Waiting for the folder's name makes sure the page's list has loaded before liste() looks
        // up and caches its view.
        Ekran.metniBekle(m, "Arşiv");
        liste();
        return id;
    }

    /**
     * Cached list view, null until liste() first finds it; each test gets a fresh instance, so the
     * cache never outlives its activity.
     */
    private RecyclerView liste;

    /**
     * Returns the cached view, looking it up only on the first call.
     */
    private RecyclerView liste() {
        if (liste == null) {
            liste = Ekran.bul(m, R.id.recycler_view);
        }
        return liste;
    }

    @Test
    public void silinenlerSayfaSayfaListelenir() throws Exception {
        // 50 files plus the deleted folder make 51 items, one more than the 50 rows the first load
        // shows.
        String[] dosyalar = new String[50];
        for (int i = 0; i < 50; i++) {
            // %02d pads the index, so the names run dosya00.txt to dosya49.txt.
            dosyalar[i] = String.format("dosya%02d.txt", i);
        }
        copKutusunuAc(dosyalar);
        assertEquals(50, liste().getAdapter().getItemCount());
        // Scrolling to the last loaded row is what makes the page ask for the next page, which
        // brings the 51st item.
        liste().scrollToPosition(49);
        Ekran.bekle(() -> liste().getAdapter().getItemCount() == 51);
        liste().scrollToPosition(50);
        Ekran.metniBekle(m, "dosya49.txt");
    }

    /**
     * Returns the row's text from R.id.kalan_sure, or null when no view holder is bound at that
     * position, for example before layout.
     */
    private String satirAdi(int i) {
        RecyclerView.ViewHolder h = liste().findViewHolderForAdapterPosition(i);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.kalan_sure)).getText().toString();
    }

    @Test
    public void siralamaDegisir() throws Exception {
        copKutusunuAc("rapor.txt");
        // In the default order the folder comes first; Z to A by name puts rapor.txt ahead of
        // Arşiv, and the count stays 2.
        assertEquals("Arşiv", satirAdi(0));
        Ekran.tikla(m, R.id.sirala);
        Dokun.menudenSec(m.getString(R.string.keychain_sort_by_name_za));
        Ekran.bekle(() -> "rapor.txt".equals(satirAdi(0)));
        assertEquals(2, liste().getAdapter().getItemCount());
    }

    @Test
    public void dosyaVeKlasorGeriYuklenir() throws Exception {
        int[] id = copKutusunuAc("rapor.txt");
        Dokun.tikla(m, "rapor.txt", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.restore));
        Ekran.metniBekle(m, m.getString(R.string.file_restored));
        Dokun.tikla(m, "Arşiv", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.restore));
        // Restoring both items empties the bin, and their Silindi flags must then be cleared in
        // the store.
        Ekran.bekle(() -> liste().getAdapter().getItemCount() == 0);
        synchronized (Sunucu.store()) {
            assertFalse(Sunucu.store().klasor(id[0]).Silindi);
            assertFalse(Sunucu.store().dosyaDeposu.dosya(id[1]).Silindi);
        }
    }

    @Test
    public void dosyaVeKlasorKaliciSilinir() throws Exception {
        int[] id = copKutusunuAc("rapor.txt");
        Dokun.tikla(m, "rapor.txt", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.file_permanent_delete));
        // The confirmation text is the item's name, a space, then the string resource.
        Ekran.metniBekle(m, "rapor.txt " + m.getString(R.string.want_to_delete_it_permanently));
        Ekran.tikla(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.permanently_delete_success_message));
        Dokun.tikla(m, "Arşiv", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.file_permanent_delete));
        Ekran.tikla(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.remove_folder_succes));
        assertEquals(0, liste().getAdapter().getItemCount());
        synchronized (Sunucu.store()) {
            // After a permanent delete the items are gone from the store, not just flagged as
            // deleted.
            assertNull(Sunucu.store().klasor(id[0]));
            assertNull(Sunucu.store().dosyaDeposu.dosya(id[1]));
        }
    }

    @Test
    public void seciliOgelerKaliciSilinir() throws Exception {
        int[] id = copKutusunuAc("a.txt", "b.txt");
        // a selection of one: deleted, the dialog closes and the selection ends
        Dokun.satir(m, "b.txt").findViewById(R.id.fileLine).performClick();
        // The first click on a row starts selection mode, which brings the delete action into
        // view.
        Ekran.bekle(() -> Ekran.bul(m, R.id.action_delete) != null);
        Ekran.tikla(m, R.id.action_delete);
        Ekran.metniBekle(m, m.getString(R.string.selected_file_delete_permanent));
        Ekran.tikla(m, R.id.create_tv);
        // Three items minus the one deleted leaves 2. The action and the dialog must both be gone,
        // so a second selection starts afresh.
        Ekran.bekle(() -> liste().getAdapter().getItemCount() == 2 && Ekran.bul(m, R.id.action_delete) == null
                && Ekran.metin(m, m.getString(R.string.selected_file_delete_permanent)) == null);
        // Selects the folder together with the remaining file, so a single confirmation deletes
        // both.
        Dokun.satir(m, "Arşiv").findViewById(R.id.fileLine).performClick();
        Dokun.satir(m, "a.txt").findViewById(R.id.fileLine).performClick();
        Ekran.tikla(m, R.id.action_delete);
        Ekran.metniBekle(m, m.getString(R.string.selected_file_delete_permanent));
        Ekran.tikla(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.success));
        Ekran.bekle(() -> liste().getAdapter().getItemCount() == 0);
        synchronized (Sunucu.store()) {
            assertNull(Sunucu.store().klasor(id[0]));
            assertNull(Sunucu.store().dosyaDeposu.dosya(id[1]));
            assertNull(Sunucu.store().dosyaDeposu.dosya(id[2]));
        }
    }

    /** The selection left while the delete of the selected items is under way: the items go and the page stays. */
    @Test
    public void silinirkenSecimBirakilir() throws Exception {
        int[] id = copKutusunuAc("a.txt", "b.txt");
        // Both files are selected before the lock is taken; the lock is taken only once the
        // confirmation dialog is showing.
        Dokun.satir(m, "a.txt").findViewById(R.id.fileLine).performClick();
        Dokun.satir(m, "b.txt").findViewById(R.id.fileLine).performClick();
        Ekran.bekle(() -> Ekran.bul(m, R.id.action_delete) != null);
        Ekran.tikla(m, R.id.action_delete);
        Ekran.metniBekle(m, m.getString(R.string.selected_file_delete_permanent));
        synchronized (Sunucu.store()) {
            // the stand-in server answers nothing meanwhile: the delete is under way
            Ekran.tikla(m, R.id.create_tv);
            // Clicking the two selected rows again clears the selection while the delete request
            // cannot yet finish.
            Dokun.satir(m, "a.txt").findViewById(R.id.fileLine).performClick();
            Dokun.satir(m, "b.txt").findViewById(R.id.fileLine).performClick();
            Ekran.bekle(() -> Ekran.bul(m, R.id.action_delete) == null);
        }
        Ekran.metniBekle(m, m.getString(R.string.success));
        // Only the folder, which was never selected, stays in the list.
        Ekran.bekle(() -> liste().getAdapter().getItemCount() == 1);
        synchronized (Sunucu.store()) {
            assertNull(Sunucu.store().dosyaDeposu.dosya(id[1]));
            assertNull(Sunucu.store().dosyaDeposu.dosya(id[2]));
        }
    }

    @Test
    public void copKutusuBosaltilir() throws Exception {
        int[] id = copKutusunuAc("rapor.txt");
        Ekran.tikla(m, R.id.delete);
        Ekran.metniBekle(m, m.getString(R.string.is_clear_trash_bin));
        Ekran.tikla(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.clear_trash_bin));
        // The empty-bin view appears once the bin has been cleared.
        assertTrue(Ekran.bul(m, R.id.emptyTrash) != null);
        synchronized (Sunucu.store()) {
            assertNull(Sunucu.store().klasor(id[0]));
            assertNull(Sunucu.store().dosyaDeposu.dosya(id[1]));
        }
    }

    @Test
    public void baskaCihazdaSilinenOgeHataVerir() throws Exception {
        int[] id = copKutusunuAc("a.txt", "b.txt");
        // Deletes a.txt on the server with different flags from the set-up call. The app still
        // shows the row, so its own delete of a.txt below must fail.
        Sunucu.cagir("DosyaSil", t, "null", "[\"" + id[1] + "\"]", "TR", "true", "true");
        Dokun.tikla(m, "a.txt", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.file_permanent_delete));
        Ekran.tikla(m, R.id.create_tv);
        Ekran.metniBekle(m, m.getString(R.string.technic_problem_please_try_again));
        Dokun.satir(m, "Arşiv").findViewById(R.id.fileLine).performClick();
        Dokun.satir(m, "a.txt").findViewById(R.id.fileLine).performClick();
        Ekran.tikla(m, R.id.action_delete);
        Ekran.tikla(m, R.id.create_tv);
        // The folder and a.txt were selected together; the folder goes but a.txt fails, so the
        // partial-failure text is shown.
        Ekran.metniBekle(m, "Seçili dosya veya klasörlerin bazıları silinemedi.");
        synchronized (Sunucu.store()) {
            assertNull(Sunucu.store().klasor(id[0]));
            // b.txt was never selected and stays in the bin, still flagged as deleted.
            assertTrue(Sunucu.store().dosyaDeposu.dosya(id[2]).Silindi);
        }
    }

    /** Signs ayse in after she added the given files (each one history line), opens the history. */
    private RecyclerView gecmisiAc(String... dosyalar) throws Exception {
        // The files are added before sign-in, so the history already holds them when the page
        // opens.
        for (String d : dosyalar) {
            Sunucu.dosya("ayse", d);
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        m.sayfaAc(R.id.nav_gecmis);
        // Waits for the last file's name; an empty argument list would throw here, so at least one
        // file is needed.
        Ekran.metniBekle(m, dosyalar[dosyalar.length - 1]);
        return Ekran.bul(m, R.id.recyclerViewGecmis);
    }

    @Test
    public void islemlerSayfaSayfaListelenir() throws Exception {
        String[] dosyalar = new String[31];
        for (int i = 0; i < 31; i++) {
            dosyalar[i] = String.format("belge%02d.txt", i);
        }
        RecyclerView liste = gecmisiAc(dosyalar);
        // The first load shows 30 of the 31 history lines.
        assertEquals(30, liste.getAdapter().getItemCount());
        liste.smoothScrollToPosition(29);
        Ekran.bekle(() -> liste.getAdapter().getItemCount() == 31);
        liste.scrollToPosition(30);
        // belge00.txt, the first file added, is the 31st row, so the history lists the newest
        // first.
        Ekran.metniBekle(m, "belge00.txt");
    }

    @Test
    public void bilgiPenceresiAcilir() throws Exception {
        gecmisiAc("rapor.txt");
        Dokun.satir(m, "rapor.txt").performClick();
        Ekran.metniBekle(m, m.getString(R.string.gecmis_Ekleme));
        List<String> metinler = Ekran.metinler(m);
        // The list of texts is passed as the message, so a failure shows everything that was on
        // screen.
        assertTrue(metinler.toString(), metinler.contains("rapor.txt") && metinler.contains("9 B"));
        Ekran.tikla(m, R.id.cancel_tv);
        // Opens the same info dialog a second way: the row's detail icon, then the detail item in
        // its menu.
        Dokun.tikla(m, "rapor.txt", R.id.detail);
        Ekran.tikla(m, R.id.detail);
        Ekran.metniBekle(m, m.getString(R.string.gecmis_Ekleme));
    }

    /** Items restored on another device meanwhile: restoring them here fails and their rows stay. */
    @Test
    public void baskaCihazdaGeriYuklenenOgeHataVerir() throws Exception {
        int[] id = copKutusunuAc("rapor.txt");
        // Both items are restored on the server, so the app's rows are out of date before any tap.
        Sunucu.cagir("SilinenDosyayiGeriYukle", t, "null", id[1]);
        Sunucu.cagir("SilinenKlasoruGeriYukle", t, "null", id[0], "TR");
        String hata = m.getString(R.string.technic_problem_please_try_again);
        Dokun.tikla(m, "rapor.txt", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.restore));
        Ekran.metniBekle(m, hata);
        // Waits for the first error text to go away, so the wait below can only match the error
        // from the second restore.
        Ekran.bekle(() -> Ekran.metin(m, hata) == null);
        Dokun.tikla(m, "Arşiv", R.id.detay);
        Dokun.menudenSec(m.getString(R.string.restore));
        Ekran.metniBekle(m, hata);
        // Both rows stay, and the success text for a restored file never shows.
        assertEquals(2, liste().getAdapter().getItemCount());
        assertNull(Ekran.metin(m, m.getString(R.string.file_restored)));
    }
}
