/*
 * Robolectric UI tests drive the signed-in main screen through its notes page, password manager,
 * sign-up contracts dialog and voice-note recorder, then check the results in the in-process
 * server's store. The static helpers find shown views across all windows, type into fields, click,
 * and drain the main looper so that posted UI work finishes before the next step. Every test logs
 * in or launches first, opens a page through the navigation menu, and waits for views before it
 * acts. The tests share the server store, static MainActivity fields such as fab and the toolbar
 * search views, and fragment singletons, which the @Before method clears.
 */
package com.miralix.android.divvydrive.notlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.DasSifre;
import dasserver.NotDeposu;
import dasserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Notes, the password manager and its lock, contracts and the voice note */
@RunWith(DasTestRunner.class)
public class NotlarTest {

    /**
     * Gives the server's note store. Tests read it to check what the UI saved, and they hold the
     * store's monitor when they write to it directly.
     */
    static NotDeposu depo() {
        return DasServer.get().store().notDeposu;
    }

    /** The shown view with this text on any window (topmost first), or null. */
    static View metinli(Activity a, String metin) {
        // The loop runs from the last root to the first, so it treats the last root as the topmost
        // window. A dialog's text therefore wins over the same text on the activity beneath it.
        java.util.List<View> k = Ekran.kokler(a);
        for (int i = k.size() - 1; i >= 0; i--) {
            View v = Ekran.ara(k.get(i), metin);
            if (v != null) return v;
        }
        return null;
    }

    /** The view with this id on the topmost window that has it. */
    static View ustten(Activity a, int id) {
        java.util.List<View> k = Ekran.kokler(a);
        for (int i = k.size() - 1; i >= 0; i--) {
            // Only a view that is actually shown counts. If an upper window holds a hidden view
            // with this id, it is skipped in favour of a shown one lower down, and null means no
            // window shows it.
            View v = k.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /**
     * Sets the text directly and does not idle the looper. Work that text listeners post runs at
     * the next idle, which tikla supplies.
     */
    static void yaz(Activity a, int id, String s) {
        ((TextView) ustten(a, id)).setText(s);
    }

    /**
     * Clicks the topmost shown view with this id, then drains the main looper so fragment
     * transactions and adapter updates land first. It assumes the view exists, so callers wait for
     * it beforehand.
     */
    static void tikla(Activity a, int id) {
        ustten(a, id).performClick();
        idle();
    }

    static void idle() {
        // Runs only the tasks that are due now. Delayed tasks need idleFor, as in notYaz.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins every visible text with newlines and tests for a substring. A short query can
     * therefore match inside a longer text or across a line break.
     */
    static boolean gorunur(Activity a, String metin) {
        return String.join("\n", Ekran.metinler(a)).contains(metin);
    }

    static void menu(MainActivity a, int id) {
        // Fires the drawer item's action directly, without opening the drawer.
        a.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static void notYaz(MainActivity a, String baslik, String icerik) {
        // The FAB opens the editor. The steps wait for the title field, fill both fields and save,
        // then wait until the editor has closed and the title shows in the list.
        MainActivity.fab.performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.not_baslik) != null);
        yaz(a, R.id.not_baslik, baslik);
        yaz(a, R.id.not_icerik, icerik);
        tikla(a, R.id.kaydet);
        Ekran.bekle(() -> ustten(a, R.id.not_baslik) == null);
        Ekran.metniBekle(a, baslik);
        // Advances the main looper's clock by 1100 ms so that delayed tasks posted after the save
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static View satir(MainActivity a, String baslik) {
        // Searches only the rows the RecyclerView has attached, so an off-screen row is not found
        // and fails with an AssertionError that names the title.
        RecyclerView rv = (RecyclerView) Ekran.bul(a, R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.baslik)).getText().toString().equals(baslik))
                return rv.getChildAt(i);
        throw new AssertionError("no row " + baslik);
    }

    static Object alan(Object o, String ad) throws Exception {
        // getDeclaredField looks only at the object's own class. A private field inherited from a
        // superclass would throw NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(ad);
        f.setAccessible(true);
        return f.get(o);
    }

    @org.junit.Before
    public void sifirla() throws Exception {
        // the pages' singletons outlive the previous test's main screen
        java.lang.reflect.Field f = com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Nulls the note fragment's static instance, and the loop below nulls the password
        // fragment's instance and is_locked_pref. After this, getInstance refers to the fragments
        // the current test builds.
        f.set(null, null);
        for (String ad : new String[]{"instance", "is_locked_pref"}) {
            f = com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment.class.getDeclaredField(ad);
            f.setAccessible(true);
            f.set(null, null);
        }
        // the files page's folder and the upload pipeline's queues (the voice note goes through it)
        com.miralix.android.divvydrive.aktarim.Aktarim.yeniSurec();
    }

    @Test
    public void notlarEkleDuzenleAraSirala() throws Exception {
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        menu(a, R.id.nav_notlar);
        Ekran.bekle(() -> Ekran.bul(a, R.id.recycler_view) != null
                && ((RecyclerView) Ekran.bul(a, R.id.recycler_view)).getAdapter() != null);
        notYaz(a, "Alışveriş", "Süt\nEkmek & peynir");
        // The store was empty before this save, so index 0 is the new note. Its content keeps the
        // newline and the ampersand.
        NotDeposu.Not n = depo().notlar.get(0);
        assertEquals("Alışveriş", n.Baslik);
        assertTrue(n.NotIcerik.contains("peynir"));

        satir(a, "Alışveriş").performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.not_baslik) != null);
        assertEquals("Alışveriş", ((TextView) ustten(a, R.id.not_baslik)).getText().toString());
        yaz(a, R.id.not_baslik, "Market");
        tikla(a, R.id.kaydet);
        Ekran.bekle(() -> ustten(a, R.id.not_baslik) == null);
        Ekran.metniBekle(a, "Market");
        assertEquals("Market", depo().notlar.get(0).Baslik);
        // The edit updates the existing note instead of adding a second one, so the count stays at
        // 1.
        assertEquals(1, depo().notlar.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        notYaz(a, "Toplantı", "Cuma 10:00");
        SearchView sv = (SearchView) Ekran.bul(a, R.id.search);
        // Submits the query. "peynir" appears only in the Market note's content, so the filter
        // reads content as well as titles: Toplantı disappears while Market stays.
        sv.setQuery("peynir", true);
        idle();
        Ekran.bekle(() -> !gorunur(a, "Toplantı"));
        assertTrue(gorunur(a, "Market"));
        // The search view's close button clears the query and brings back the full list.
        sv.findViewById(R.id.search_close_btn).performClick();
        idle();
        Ekran.metniBekle(a, "Toplantı");

        // sort Z-A by name: "Toplantı" comes first
        RecyclerView rv = (RecyclerView) Ekran.bul(a, R.id.recycler_view);
        tikla(a, R.id.sirala);
        android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu item whose id is 1. The assertion
        // below checks that the Z-A label is shown. In Z-A order, T comes before M, so Toplantı
        // moves to row 0.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(1));
        idle();
        Ekran.bekle(() -> ((TextView) rv.getChildAt(0).findViewById(R.id.baslik)).getText().toString().equals("Toplantı"));
        assertTrue(gorunur(a, a.getString(R.string.keychain_sort_by_name_za)));
    }

    @Test
    public void notSilVeSecileniSil() throws Exception {
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        menu(a, R.id.nav_notlar);
        Ekran.bekle(() -> Ekran.bul(a, R.id.recycler_view) != null
                && ((RecyclerView) Ekran.bul(a, R.id.recycler_view)).getAdapter() != null);
        notYaz(a, "Bir", "1");
        notYaz(a, "İki", "2");
        notYaz(a, "Üç", "3");
        // The row's detail button shows a remove action. Clicking it deletes Üç, which leaves two
        // notes.
        satir(a, "Üç").findViewById(R.id.detay).performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.remove) != null);
        tikla(a, R.id.remove);
        Ekran.bekle(() -> !gorunur(a, "Üç"));
        assertEquals(2, depo().notlar.size());

        // A long click starts multi-select on Bir, and the plain click that follows adds İki to
        // the selection.
        satir(a, "Bir").performLongClick();
        idle();
        satir(a, "İki").performClick();
        idle();
        // the action bar's delete item of the multi-select mode
        Object f = com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note.getInstance();
        // The action mode and its callback are private to the fragment. They are read
        // reflectively, and the delete item is dispatched straight to the callback.
        android.view.ActionMode mod = (android.view.ActionMode) alan(f, "mActionMode");
        ((android.view.ActionMode.Callback) alan(f, "mActionModeCallback"))
                .onActionItemClicked(mod, mod.getMenu().findItem(R.id.action_delete));
        idle();
        // Nothing is deleted until create_tv in the confirmation is clicked. The final wait then
        // requires an empty store and neither title on screen.
        Ekran.bekle(() -> ustten(a, R.id.create_tv) != null);
        tikla(a, R.id.create_tv);
        Ekran.bekle(() -> depo().notlar.isEmpty() && !gorunur(a, "İki") && !gorunur(a, "Bir"));
    }
    /**
     * Picks an item of the latest popup menu by title and calls the listener for each match. If no
     * title matches, nothing is selected.
     */
    static void popupSec(String baslik) {
        android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++)
            if (p.getMenu().getItem(i).getTitle().toString().equals(baslik))
                shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(i));
        idle();
    }

    @Test
    public void sifreEkleDuzenleSil() throws Exception {
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        menu(a, R.id.nav_sifreyonetimi);
        // On the password page the FAB opens the entry form. The save is checked both in the store
        // and by the user name appearing in the list.
        MainActivity.fab.performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.sfr_adi) != null);
        yaz(a, R.id.sfr_adi, "E-posta");
        yaz(a, R.id.url, "https://mail.example.com");
        yaz(a, R.id.kullanici_adi, "ayse@example.com");
        yaz(a, R.id.sifre, "Gizli.1");
        tikla(a, R.id.kaydet);
        Ekran.bekle(() -> ustten(a, R.id.sfr_adi) == null && !depo().keyChain.isEmpty());
        Ekran.metniBekle(a, "ayse@example.com");
        NotDeposu.KeyChain c = depo().keyChain.get(0);
        assertEquals("E-posta", c.SfrAdi);
        // The stored password is encrypted, and decrypting it gives back the typed plaintext.
        assertEquals("Gizli.1", DasSifre.decryptToBase64(c.Sfr));
        // first use: the page offers to set a lock; yes opens the PIN set-up
        Ekran.bekle(() -> metinli(a, a.getString(R.string.add_lock_password_keychain)) != null);
        metinli(a, a.getString(R.string.add_lock_password_keychain)).performClick();
        idle();
        assertTrue(com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment.getInstance().isAdded());
        // The PIN set-up is dismissed without setting a PIN, so the list stays reachable for the
        // edit steps.
        com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment.getInstance().dismissAllowingStateLoss();
        idle();

        RecyclerView rv = (RecyclerView) Ekran.bul(a, R.id.recycler_view);
        // With a single entry, row 0 is the one just saved. Opening it shows the decrypted
        // password and user name.
        rv.getChildAt(0).performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.sifre) != null && ((TextView) ustten(a, R.id.sifre)).getText().length() > 0);
        assertEquals("Gizli.1", ((TextView) ustten(a, R.id.sifre)).getText().toString());
        assertEquals("ayse@example.com", ((TextView) ustten(a, R.id.kullanici_adi)).getText().toString());
        yaz(a, R.id.sifre, "Yeni.2");
        tikla(a, R.id.kaydet);
        // The save finishes asynchronously, so the wait reads the store. The count staying at 1
        // shows that the edit replaced the entry.
        Ekran.bekle(() -> "Yeni.2".equals(DasSifre.decryptToBase64(depo().keyChain.get(0).Sfr)));
        assertEquals(1, depo().keyChain.size());
        Ekran.bekle(() -> ustten(a, R.id.sifre) == null);

        // The row's detail button opens a popup. Its delete item asks for confirmation, and the
        // entry leaves the store only after create_tv is clicked.
        rv.getChildAt(0).findViewById(R.id.detay).performClick();
        idle();
        popupSec(a.getString(R.string.keychain_delete));
        Ekran.bekle(() -> ustten(a, R.id.create_tv) != null);
        tikla(a, R.id.create_tv);
        Ekran.bekle(() -> depo().keyChain.isEmpty() && !gorunur(a, "ayse@example.com"));
    }

    @Test
    public void kilitliSifrelerPinIleAcilir() throws Exception {
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        // Adds an entry directly while holding the store's monitor. The name stays plain, and the
        // user name, password and URL are encrypted as the page expects.
        synchronized (DasServer.get().store()) {
            NotDeposu.KeyChain c = new NotDeposu.KeyChain();
            c.ID = "77"; c.SfrAdi = "Banka"; c.KullaniciAdi = DasSifre.encryptToBase64("ayse.b");
            c.Sfr = DasSifre.encryptToBase64("x"); c.Url = DasSifre.encryptToBase64("bank.example.com");
            c.KullaniciRef = "11"; c.Tarih = dasserver.Cevap.wcfTarih(1);
            depo().keyChain.add(c);
        }
        // Turns the lock on and writes the PIN 1234 into the encrypted preference file, using the
        // app's lock key. Opening the page then shows the keypad instead of the list.
        com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment.getInstance().setIsAppLockEnabled(true, a);
        new com.pddstudio.preferences.encrypted.EncryptedPreferences.Builder(a).withPreferenceName("lock_sfrpw_file")
                .withEncryptionPassword(com.miralix.android.divvydrive.Ticket.getLock_ky(a)).build()
                .edit().putString("lock_sfrpw", "1234").apply();
        menu(a, R.id.nav_sifreyonetimi);
        Ekran.bekle(() -> ustten(a, R.id.btn1) != null);
        // While locked, the entry's name is not on screen. Pressing 1, 2, 3 and 4 matches the
        // stored PIN, and the decrypted user name then appears.
        assertNull(metinli(a, "Banka"));
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) tikla(a, id);
        Ekran.metniBekle(a, "ayse.b");
    }

    /**
     * Creates an entry owned by the test user, with a fresh store id and a date built from zaman.
     * It is called before login, so the page loads these entries when it first opens.
     */
    static void sifreKoy(String ad, String kullanici, long zaman) {
        synchronized (DasServer.get().store()) {
            NotDeposu.KeyChain c = new NotDeposu.KeyChain();
            c.ID = Integer.toString(DasServer.get().store().yeniId()); c.SfrAdi = ad;
            c.KullaniciAdi = DasSifre.encryptToBase64(kullanici); c.Sfr = DasSifre.encryptToBase64("x");
            c.Url = DasSifre.encryptToBase64("example.com");
            c.KullaniciRef = Integer.toString(DasServer.get().store().kullanici("ayse").ID);
            c.Tarih = dasserver.Cevap.wcfTarih(zaman);
            depo().keyChain.add(c);
        }
    }

    static String ilkSifre(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.adi)).getText().toString();
    }

    @Test
    public void sifreAraSirala() throws Exception {
        sifreKoy("Banka", "ayse.b", 1000);
        sifreKoy("Okul", "ayse.o", 2000);
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        menu(a, R.id.nav_sifreyonetimi);
        Ekran.metniBekle(a, "ayse.o");
        RecyclerView rv = (RecyclerView) Ekran.bul(a, R.id.recycler_view);
        // The toolbar search lives in static MainActivity views. "Bank" matches only Banka, and
        // closing the search restores Okul.
        MainActivity.toolbar_search_icon.performClick();
        idle();
        // the filter reads the name (user names are kept encrypted)
        MainActivity.toolbar_searchview.setQuery("Bank", true);
        idle();
        Ekran.bekle(() -> !gorunur(a, "ayse.o"));
        assertEquals("Banka", ilkSifre(rv));
        MainActivity.toolbar_close_icon.performClick();
        idle();
        Ekran.metniBekle(a, "ayse.o");

        tikla(a, R.id.sirala);
        // Okul was stored with time 2000 and Banka with 1000, so the newest-first sort puts Okul
        // on top. Sorting A-Z then puts Banka first.
        popupSec(a.getString(R.string.keychain_sort_new_by_name));
        Ekran.bekle(() -> "Okul".equals(ilkSifre(rv)));
        tikla(a, R.id.sirala);
        popupSec(a.getString(R.string.keychain_sort_by_name_az));
        Ekran.bekle(() -> "Banka".equals(ilkSifre(rv)));
    }

    /**
     * Sign-up's contracts dialog, over the login screen as the bank tenant's sign-ups show it (their
     * card and SMS steps are the bank area's): each contract read and approved in turn; the
     * approvals go in one call, reported once.
     */
    @Test
    public void sozlesmelerOnaylanirBirKezBildirilir() throws Exception {
        Store s = DasServer.get().store();
        // Adds contract 302 with order number 2. The expected approvals list shows that the store
        // already holds contract 301, which comes first.
        synchronized (s) {
            Store.Logo g = new Store.Logo();
            g.ID = 302; g.TurAdi = "KullaniciSozlesmesiPDFDosyasi_TR"; g.Tur = 7; g.SiraNo = 2;
            g.Baslik = "Gizlilik Sözleşmesi"; g.Dosya = "Gizlilik metni {AdiSoyadi}";
            s.logolar.add(g);
        }
        Activity giris = Ekran.launcherBaslat();
        Ekran.bekle(() -> Ekran.bul(giris, R.id.sign_in_id) != null);
        Ekran.tikla(giris, R.id.sign_in_id);
        // A one-element array lets the lambda count how many times the dialog reports back.
        int[] cevap = {0};
        new com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog(
                com.miralix.android.divvydrive.Model.KullaniciTipi.Standart, "Ali Veli", "aliveli",
                "ali@example.com", "5551112233", "Ankara", d -> cevap[0]++)
                .show(((androidx.fragment.app.FragmentActivity) giris).getSupportFragmentManager(), "");
        idle();
        // going on without approving the shown contract is refused
        Ekran.bekle(() -> metinli(giris, "Kullanıcı Sözleşmesi") != null);
        // Approving before the shown contract has been opened is refused with the
        // confirm_all_contacts message.
        Ekran.tikla(giris, R.id.onaylaButton);
        Ekran.metniBekle(giris, giris.getString(R.string.confirm_all_contacts));
        for (String ad : new String[]{"Kullanıcı Sözleşmesi", "Gizlilik Sözleşmesi"}) {
            Ekran.bekle(() -> metinli(giris, ad) != null);
            metinli(giris, ad).performClick();
            idle();
            Ekran.bekle(() -> Ekran.bul(giris, R.id.webView) != null);
            Ekran.tikla(giris, R.id.onaylaButton); // the viewer's, on top
            Ekran.bekle(() -> Ekran.bul(giris, R.id.webView) == null);
            // Once the viewer is gone, this click lands on the dialog's own approve button. It
            // moves on from the first contract, and after the last one it sends every approval.
            Ekran.tikla(giris, R.id.onaylaButton);
        }
        Ekran.bekle(() -> cevap[0] > 0);
        idle();
        // Two approve presses on the dialog still produce exactly one callback.
        assertEquals(1, cevap[0]);
        java.util.List<String> onaylar = new java.util.ArrayList<>();
        depo().sozlesmeOnaylari.forEach(o -> onaylar.add(o.KullaniciAdi + ":" + o.LogolarRef));
        // The approvals are stored in contract order, each with the new user's name and the
        // contract id.
        assertEquals(java.util.List.of("aliveli:301", "aliveli:302"), onaylar);
        assertNull(metinli(giris, "Gizlilik Sözleşmesi"));
    }

    /** Voice note: upload footer → record, stop, play back, name it; it is uploaded into the open folder. */
    @Test
    public void sesNotuKlasoreYuklenir() throws Exception {
        Store s = DasServer.get().store();
        Store.Klasor klasor;
        synchronized (s) {
            int id = s.kullanici("ayse").ID;
            // Creates the Sesler folder under the test user's private folder before login, so the
            // file list shows it.
            klasor = s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(id), "Sesler", id);
        }
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Ekran.bekle(() -> metinli(a, "Sesler") != null);
        View v = metinli(a, "Sesler");
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // Runs two seconds of delayed tasks. After that the toolbar title names the folder and the
        // FAB is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ekran.bekle(() -> "Sesler".equals(MainActivity.toolbar_title.getText().toString()) && MainActivity.fab.isShown());
        Ekran.tikla(a, R.id.fab);
        Ekran.tikla(a, R.id.upload_ses_kaydi);

        tikla(a, R.id.record_audio);
        // the microphone's clip (the host records nothing)
        java.lang.reflect.Field f = com.miralix.android.divvydrive.VoiceRecordDialog.VoiceRecordDialog.class.getDeclaredField("outputFile");
        f.setAccessible(true);
        // outputFile is a static field set by starting the recording. The test writes known bytes
        // there, so it can compare them with the uploaded file afterwards.
        String yol = (String) f.get(null);
        byte[] ses = "ses kaydi".getBytes();
        java.nio.file.Files.write(new java.io.File(yol).toPath(), ses);
        tikla(a, R.id.pause_audio);
        // Registers the clip with ShadowMediaPlayer, with a 1000 ms duration and no preparation
        // delay, so that playback can start and show the pause button.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(yol),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        tikla(a, R.id.play_media);
        assertNotNull(ustten(a, R.id.pause_media));
        tikla(a, R.id.pause_media);
        tikla(a, R.id.upload_record);
        // An empty name is rejected with record_name_error, and the dialog stays open for a valid
        // name.
        yaz(a, R.id.t_edittext, "");
        tikla(a, R.id.tamam);
        Ekran.metniBekle(a, a.getString(R.string.record_name_error));
        yaz(a, R.id.t_edittext, "Toplantı notu");
        tikla(a, R.id.tamam);

        android.content.Intent[] istek = new android.content.Intent[1];
        // Robolectric only records the start request, so the test waits for the intent and runs
        // UploadService on it by hand. The file appears under the given name with .mp3 added.
        Ekran.bekle(() -> (istek[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        org.robolectric.Robolectric.buildService(UploadService.class, istek[0]).create().startCommand(0, 1);
        Ekran.metniBekle(a, "Toplantı notu.mp3");
        dasserver.DosyaDeposu.Dosya d = s.dosyaDeposu.klasordekiDosya(klasor.ID, "Toplantı notu.mp3");
        assertNotNull(d);
        // The latest version's stored data must equal the bytes written to the recording file.
        org.junit.Assert.assertArrayEquals(ses, java.nio.file.Files.readAllBytes(dasserver.DosyaDeposu.veri(s, dasserver.DosyaDeposu.sonVersiyon(d)).toPath()));
    }

    /** The user saves a new note and the main screen is rebuilt before the server answers: no crash, the note is stored. */
    @Test
    public void notKaydedilirkenEkranYenidenKurulur() throws Exception {
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        menu(a, R.id.nav_notlar);
        Ekran.bekle(() -> Ekran.bul(a, R.id.recycler_view) != null
                && ((RecyclerView) Ekran.bul(a, R.id.recycler_view)).getAdapter() != null);
        MainActivity.fab.performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.not_baslik) != null);
        yaz(a, R.id.not_baslik, "Alışveriş");
        // Saves and rebuilds the activity while the store's monitor is held. Once it is released,
        // the background tasks finish and the note must be in the store.
        synchronized (DasServer.get().store()) {
            // the stand-in server answers nothing meanwhile: the note is being saved when the screen is rebuilt
            tikla(a, R.id.kaydet);
            a.recreate();
            Ekran.bekle(() -> true);
        }
        Ekran.gorevleriBekle();
        assertEquals("Alışveriş", depo().notlar.get(0).Baslik);
    }

    /** The user starts a voice note and closes the sheet: the visualizer no longer samples the microphone. */
    @Test
    public void sesKaydiKapatilincaMikrofonBirakilir() throws Exception {
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Ekran.bekle(() -> MainActivity.fab.isShown());
        Ekran.tikla(a, R.id.fab);
        Ekran.tikla(a, R.id.upload_ses_kaydi);
        tikla(a, R.id.record_audio);
        // The sampler thread is alive while recording. After the back press closes the sheet, the
        // test waits for that thread to end.
        assertTrue(orneklemeSuruyor());
        Ekran.geriBas(a);
        Ekran.bekle(() -> ustten(a, R.id.record_audio) == null);
        Ekran.bekle(() -> !orneklemeSuruyor());
    }

    static boolean orneklemeSuruyor() {
        // Scans every live thread for the exact name RecordingSampler.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("RecordingSampler") && t.isAlive()) return true;
        return false;
    }
}
