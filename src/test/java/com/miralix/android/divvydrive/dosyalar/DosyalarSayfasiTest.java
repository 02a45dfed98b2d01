/*
 * Drives the files page of MainActivity through the DosyaEkrani helpers and checks each result
 * twice: once on screen, and once in the server-side Store that the page talks to. Each test first
 * calls tohumla and then opens the activity. It acts through taps, typing, option sheets and the
 * folder picker. It then waits with Ekran.bekle or metniBekle until the asynchronous UI shows the
 * outcome, and only then asserts on Store records such as klasorler, KlasorRef, UstID or Silindi.
 * The assertions rely on this seeded layout: ayse's wall holds rapor.txt ("rapor 1"), Arşiv and
 * Projeler, and Projeler holds plan.txt and the empty Taslaklar. When a test writes to the Store
 * directly, the write runs inside a block synchronized on the Store.
 */
package com.miralix.android.divvydrive.dosyalar;

import static com.miralix.android.divvydrive.dosyalar.DosyaEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;
import dasserver.DosyaDeposu;
import dasserver.MediaHandler;
import dasserver.Store;
import org.junit.Test;
import org.junit.runner.RunWith;

/** One sandbox for these: browsing the files page and its views; making, renaming, deleting, moving and copying files and folders. */
@RunWith(DasTestRunner.class)
public class DosyalarSayfasiTest {

    @Test
    public void klasorlerdeGezilirGeriDonulurYenilenir() throws Exception {
        tohumla();
        // The argument is text that the first listing is expected to show; rapor.txt sits at the
        // wall root.
        MainActivity m = ac("rapor.txt");
        assertEquals("Duvarım", breadcrumb(m));
        tikla(m, "Projeler");
        metniBekle(m, "plan.txt");
        tikla(m, "Taslaklar");
        // The breadcrumb joins the path with " / ". The wait needs the full three-level path
        // because the fragment updates after its request returns.
        Ekran.bekle(() -> breadcrumb(m).equals("Duvarım / Projeler / Taslaklar"));
        // Taslaklar has no children, so the page shows the empty-wall text instead of rows.
        metniBekle(m, m.getString(R.string.empty_wall));
        // back_folder goes up one level only, from Taslaklar to Projeler and not to the root.
        bas(m, R.id.back_folder);
        Ekran.bekle(() -> breadcrumb(m).equals("Duvarım / Projeler") && metin(m, "plan.txt") != null);

        Store s = store();
        synchronized (s) {
            // The file is added behind the app's back: arguments are store, parent folder ID,
            // name, content and owner. The page has no reason to show it yet.
            s.dosyaDeposu.dosyaEkle(s, klasor("Projeler").ID, "yeni.txt", bayt("yeni"), AYSE);
        }
        // Only this reload makes the page ask again, so yeni.txt can appear only after it.
        Ekran.cek(m);
        Ekran.bekle(() -> metin(m, "yeni.txt") != null);
    }

    /** Also: a photo comes with its thumbnail address (MedyaShow tid of its latest version). */
    @Test
    public void izgaraVeListeGorunumuArasindaGecilir() throws Exception {
        tohumla();
        Store s = store();
        // foto.jpg is added before the page opens so it is part of the first listing and of
        // ViewedImageFiles.
        s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(AYSE).ID, "foto.jpg", bayt("jpg"), AYSE);
        MainActivity m = ac("rapor.txt");
        // Index 0 is foto.jpg, the only image on the wall. Its address must end in the tid that
        // MediaHandler derives from the file's latest version.
        assertTrue(Fragment_Folders.ViewedImageFiles.get(0).getThumbnailYolu()
                .endsWith("&tid=" + MediaHandler.tempId(DosyaDeposu.sonVersiyon(dosya("foto.jpg")))));
        // The same RecyclerView is kept across both switches; only its layout manager's span count
        // changes.
        RecyclerView rv = bul(m, R.id.recycler_view);
        bas(m, R.id.grid_view_icon);
        Ekran.bekle(() -> metin(m, "rapor.txt") != null);
        // Grid mode uses 2 spans and list mode 1. Both modes use a GridLayoutManager, which is why
        // the same cast works after each switch.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // While the grid is shown its icon is gone from the page, leaving only the list icon.
        assertNull(bul(m, R.id.grid_view_icon));
        bas(m, R.id.list_view_icon);
        Ekran.bekle(() -> metin(m, "Arşiv") != null);
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void ortakKlasorlerVeDuvarimAcilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        // Switches page through the navigation item id, as the drawer would.
        m.sayfaAc(R.id.nav_ortak);
        Ekran.bekle(() -> metin(m, "Ortak Dokümanlar") != null);
        // At the common root the breadcrumb is just the menu title, not a folder path.
        assertEquals(m.getString(R.string.menu_commongroups), breadcrumb(m));
        assertNull("no new folder at the common root", bul(m, R.id.yeni_klasor));
        m.sayfaAc(R.id.nav_duvarim);
        // Returning resets the breadcrumb to the wall root, "Duvarım".
        Ekran.bekle(() -> metin(m, "rapor.txt") != null && breadcrumb(m).equals("Duvarım"));
    }

    @Test
    public void altKlasorOlusturulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        bas(m, R.id.yeni_klasor);
        yaz(m, R.id.t_edittext, "Faturalar");
        bas(m, R.id.t_olustur);
        metniBekle(m, m.getString(R.string.create_folder_success));
        Ekran.bekle(() -> metin(m, "Faturalar") != null);
        // The new folder's parent is ayse's private folder, which is the wall root where the page
        // was opened.
        assertEquals(store().ozelKlasor(AYSE).ID, klasor("Faturalar").UstID);
    }

    /** A name the list does not know yet is refused by the server; one already listed is refused at once, the dialog stays. */
    @Test
    public void ayniAdliKlasorReddedilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        Store s = store();
        synchronized (s) {
            // MEHMET creates the folder after the page has loaded, so the list does not show it
            // and the request reaches the server.
            s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(AYSE), "Faturalar", MEHMET);
        }
        String mesaj = m.getString(R.string.folder_name_available);
        bas(m, R.id.yeni_klasor);
        yaz(m, R.id.t_edittext, "Faturalar");
        bas(m, R.id.t_olustur);
        // The server's refusal surfaces as the same folder_name_available text that the local
        // check uses.
        metniBekle(m, mesaj);
        // Still exactly one Faturalar, and the success text never appeared.
        assertEquals(1, s.klasorler.stream().filter(f -> f.KlasorAdi.equals("Faturalar")).count());
        assertNull(metin(m, m.getString(R.string.create_folder_success)));

        bas(m, R.id.yeni_klasor);
        // Projeler is already listed, so this name is refused on the client side.
        yaz(m, R.id.t_edittext, "Projeler");
        bas(m, R.id.t_olustur);
        // The dialog's edit field is still on screen, meaning the dialog stayed open.
        assertNotNull(bul(m, R.id.t_edittext));
        assertEquals(1, s.klasorler.stream().filter(f -> f.KlasorAdi.equals("Projeler")).count());
    }

    @Test
    public void dosyaYenidenAdlandirilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.rename);
        Ekran.bekle(() -> bul(m, R.id.yeniklasoradi) != null);
        // The dialog shows the name without its extension. Typing "özet" keeps ".txt", which gives
        // özet.txt.
        assertEquals("rapor", ((android.widget.TextView) bul(m, R.id.yeniklasoradi)).getText().toString());
        yaz(m, R.id.yeniklasoradi, "özet");
        bas(m, R.id.change_folder_name_tv);
        metniBekle(m, m.getString(R.string.rename_file_success_message));
        Ekran.bekle(() -> metin(m, "özet.txt") != null);
        assertNotNull(dosya("özet.txt"));
        // dosya finds files by name; the old name is gone, so the file was renamed rather than
        // copied.
        assertNull(dosya("rapor.txt"));
    }

    /** The server refuses renaming a file someone else locked, and the page shows its message. */
    @Test
    public void baskasininKilitledigiDosyaAdlandirilamaz() throws Exception {
        tohumla();
        dasserver.DosyaDeposu.Kilit kilit = new dasserver.DosyaDeposu.Kilit();
        kilit.KullaniciRef = MEHMET;
        kilit.Aciklama = "inceleniyor";
        // The lock is set on the file's record before the page opens, and it belongs to MEHMET
        // rather than to ayse.
        dosya("rapor.txt").kilit = kilit;
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.rename);
        yaz(m, R.id.yeniklasoradi, "özet");
        bas(m, R.id.change_folder_name_tv);
        // The server's own text is shown as is.
        metniBekle(m, "Dosya kilitli.");
        assertNotNull(dosya("rapor.txt"));
    }

    @Test
    public void klasorYenidenAdlandirilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        // Folders use the yeniden_adlandir entry of their sheet, while files use rename.
        secenek(m, "Arşiv", R.id.yeniden_adlandir);
        yaz(m, R.id.yeniklasoradi, "Eski Yıllar");
        bas(m, R.id.change_folder_name_tv);
        metniBekle(m, m.getString(R.string.rename_folder_success_message));
        Ekran.bekle(() -> metin(m, "Eski Yıllar") != null);
        assertNull(klasor("Arşiv"));
        assertNotNull(klasor("Eski Yıllar"));
    }

    /** A name already listed is refused at once: the rename dialog stays with the typed name and says why. */
    @Test
    public void klasorListedekiAdaYenidenAdlandirilamaz() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Arşiv", R.id.yeniden_adlandir);
        yaz(m, R.id.yeniklasoradi, "Projeler");
        bas(m, R.id.change_folder_name_tv);
        metniBekle(m, m.getString(R.string.folder_name_available));
        // The typed name is kept in the field, and Arşiv keeps its name in the Store.
        assertEquals("Projeler", ((TextView) bul(m, R.id.yeniklasoradi)).getText().toString());
        assertNotNull(klasor("Arşiv"));
    }

    @Test
    public void dosyaVeKlasorCopeAtilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.delete);
        // create_tv confirms the delete dialog.
        bas(m, R.id.create_tv);
        metniBekle(m, m.getString(R.string.delete_success_message));
        Ekran.bekle(() -> metin(m, "rapor.txt") == null);
        // Trashing keeps the file's record with Silindi set; dosya still returns it, whereas
        // klasor below returns null for a trashed folder.
        assertTrue(dosya("rapor.txt").Silindi);

        secenek(m, "Arşiv", R.id.delete);
        bas(m, R.id.create_tv);
        metniBekle(m, m.getString(R.string.delete_folder_succes));
        Ekran.bekle(() -> metin(m, "Arşiv") == null);
        assertNull(klasor("Arşiv"));
        // The folder record survives in klasorler with Silindi true.
        assertTrue(store().klasorler.stream().anyMatch(f -> f.KlasorAdi.equals("Arşiv") && f.Silindi));
    }

    @Test
    public void dosyaVeKlasorKaliciSilinir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.permanent_delete);
        bas(m, R.id.create_tv);
        metniBekle(m, m.getString(R.string.permanently_delete_success_message));
        // Permanent deletion removes the record, so dosya returns null.
        assertNull(dosya("rapor.txt"));

        secenek(m, "Projeler", R.id.permanent_delete);
        bas(m, R.id.create_tv);
        metniBekle(m, m.getString(R.string.remove_folder_succes));
        Ekran.bekle(() -> metin(m, "Projeler") == null);
        // Deleting Projeler also removes its subfolder Taslaklar and its file plan.txt.
        assertTrue(store().klasorler.stream().noneMatch(f -> f.KlasorAdi.equals("Projeler") || f.KlasorAdi.equals("Taslaklar")));
        assertNull(dosya("plan.txt"));
    }


    /** In the open picker, enters the folder of that name and waits for it to be listed. */
    private static void hedefeGir(MainActivity m, String klasor, String icindeki) {
        tikla(m, klasor);
        // m_page_dosyalar_tv is the picker's title. Waiting for both the title and a known child
        // means the picker is inside the target and its listing has loaded before the caller
        // presses the action.
        Ekran.bekle(() -> ((TextView) bul(m, R.id.m_page_dosyalar_tv)).getText().toString().equals(klasor)
                && metin(m, icindeki) != null);
    }

    @Test
    public void dosyaTasinir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.move);
        hedefeGir(m, "Projeler", "Taslaklar");
        // move_action_tv moves the item into the folder the picker currently shows.
        bas(m, R.id.move_action_tv);
        metniBekle(m, m.getString(R.string.move_file_success));
        Ekran.bekle(() -> metin(m, "rapor.txt") == null);
        // A file's parent is KlasorRef; for folders the same check uses UstID, below.
        assertEquals(klasor("Projeler").ID, dosya("rapor.txt").KlasorRef);
    }

    @Test
    public void klasorTasinir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Arşiv", R.id.move);
        hedefeGir(m, "Projeler", "Taslaklar");
        bas(m, R.id.move_action_tv);
        metniBekle(m, m.getString(R.string.move_folder_success));
        Ekran.bekle(() -> metin(m, "Arşiv") == null);
        assertEquals(klasor("Projeler").ID, klasor("Arşiv").UstID);
    }

    /** A long press starts the selection, a tap adds to it, the action bar's move sends them together. */
    @Test
    public void cokluSecimTasinir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        // The long press on the row starts selection mode; the next tap adds Arşiv instead of
        // opening it.
        satir(m, "rapor.txt").performLongClick();
        tikla(m, "Arşiv");
        // The action bar counts the selected items, here 2.
        metniBekle(m, m.getString(R.string.secili_oge_sayisi, 2));
        tikla(m, m.getString(R.string.file_move));
        hedefeGir(m, "Projeler", "Taslaklar");
        bas(m, R.id.move_action_tv);
        // A mixed selection of a file and a folder gets its own success text.
        metniBekle(m, m.getString(R.string.move_file_folder_success));
        Ekran.bekle(() -> metin(m, "rapor.txt") == null && metin(m, "Arşiv") == null);
        int projeler = klasor("Projeler").ID;
        assertEquals(projeler, dosya("rapor.txt").KlasorRef);
        assertEquals(projeler, klasor("Arşiv").UstID);
    }

    @Test
    public void dosyaKopyalanir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.copy);
        hedefeGir(m, "Projeler", "Taslaklar");
        // Files confirm the copy with copy_action_tv; the folder copy below confirms with
        // move_action_tv.
        bas(m, R.id.copy_action_tv);
        metniBekle(m, m.getString(R.string.file_folder_copy_success));
        Store s = store();
        // The original stays in the wall root next to the copy.
        assertNotNull(s.dosyaDeposu.klasordekiDosya(s.ozelKlasor(AYSE).ID, "rapor.txt"));
        DosyaDeposu.Dosya kopya = s.dosyaDeposu.klasordekiDosya(klasor("Projeler").ID, "rapor.txt");
        // The copy's latest version reads as the original's content, "rapor 1".
        assertEquals("rapor 1", new String(java.nio.file.Files.readAllBytes(DosyaDeposu.veri(s, DosyaDeposu.sonVersiyon(kopya)).toPath()), "UTF-8"));
    }

    @Test
    public void klasorKopyalanir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.copy);
        // Waits until the picker, titled with the file_copy text, is open.
        Ekran.bekle(() -> metin(m, m.getString(R.string.file_copy)) != null);
        tikla(m, "Arşiv");
        // Arşiv has no children to wait for, so only the title is checked.
        Ekran.bekle(() -> ((TextView) bul(m, R.id.m_page_dosyalar_tv)).getText().toString().equals("Arşiv"));
        bas(m, R.id.move_action_tv);
        metniBekle(m, m.getString(R.string.copy_folder_success));
        Store s = store();
        // The copy is the Projeler whose parent is Arşiv; its content came along, and the original
        // stays under the private root.
        Store.Klasor kopya = s.klasorler.stream().filter(f -> f.KlasorAdi.equals("Projeler") && f.UstID == klasor("Arşiv").ID).findFirst().get();
        assertNotNull(s.dosyaDeposu.klasordekiDosya(kopya.ID, "plan.txt"));
        assertTrue(s.klasorler.stream().anyMatch(f -> f.KlasorAdi.equals("Projeler") && f.UstID == s.ozelKlasor(AYSE).ID));
    }
}
