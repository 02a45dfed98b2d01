/*
 * Robolectric tests that drive the notification and shortcut screens against the in-process server
 * store. Notification tests have mehmet share files with ayse through "DosyaPaylas" and then sign
 * ayse in. Shortcut tests give ayse a folder with a file and a "KisaYolEkle" shortcut. Each test
 * checks both the screen (badge text, list rows, messages) and the store, which it reads only
 * while holding the store's monitor. Some tests wipe server state (sessions, shortcuts) before
 * acting, to reach the error paths.
 */
package com.miralix.android.divvydrive.sayfalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.BildirimDeposu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Notifications (BildirimlerFragment), opened from the main toolbar's bell with its unread badge, and
 * shortcuts (UserDeckFragment), opened from the bottom bar's "Kısayollar".
 */
@RunWith(DasTestRunner.class)
public class BildirimVeKisayolTest {

    /**
     * Set by paylasVeGirisYap or kisayollariAc, so each test calls one of them before touching m.
     */
    private MainActivity m;

    /** Mehmet shares the files with ayse from his own session; ayse signs in. */
    private void paylasVeGirisYap(String... dosyalar) throws Exception {
        // Mehmet's session token is the caller of every share call below.
        String t = Sunucu.oturum("mehmet");
        for (String d : dosyalar) {
            // Each file is shared with a list holding only ayse's id, so n files give n
            // notifications for her.
            Sunucu.cagir("DosyaPaylas", t, "null", Sunucu.dosya("mehmet", d), "[" + Sunucu.kullaniciId("ayse") + "]", "");
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        // Waits until the badge is visible, so callers can read its count right away.
        Ekran.bekle(() -> MainActivity.toolbar_notification_count.isShown());
    }

    private String mesaj(String dosya) {
        // Builds the text from the same resource and arguments the notification row shows, so
        // equality checks match the rendered row.
        return m.getString(R.string.notifacation_for_kurumici, "Mehmet Demir", dosya);
    }

    private List<BildirimDeposu.Bildirim> bildirimler() {
        // Returns the store's live list, so callers read it inside synchronized (Sunucu.store()).
        return Sunucu.store().bildirimDeposu.bildirimler;
    }

    @Test
    public void paylasimBildirimiListelenir() throws Exception {
        paylasVeGirisYap("ortak.pdf");
        assertEquals("1", MainActivity.toolbar_notification_count.getText().toString());
        Ekran.tikla(m, R.id.toolbar_notification);
        Ekran.metniBekle(m, mesaj("ortak.pdf"));
        // The store is read under its own monitor, so the assertions don't race other code working
        // on it.
        synchronized (Sunucu.store()) {
            assertEquals(1, bildirimler().size());
            assertEquals(Sunucu.kullaniciId("ayse"), bildirimler().get(0).AliciKullaniciRef);
        }
    }

    @Test
    public void birBildirimOkunduIsaretlenir() throws Exception {
        paylasVeGirisYap("a.pdf", "b.pdf");
        assertEquals("2", MainActivity.toolbar_notification_count.getText().toString());
        Ekran.tikla(m, R.id.toolbar_notification);
        // The row's bildirim_sil button marks the notification read. The store still keeps both
        // entries, as the checks below show.
        Dokun.tikla(m, mesaj("a.pdf"), R.id.bildirim_sil);
        Ekran.bekle(() -> !Ekran.metinler(m).contains(mesaj("a.pdf")));
        assertTrue(Ekran.metinler(m).contains(mesaj("b.pdf")));
        assertEquals("1", MainActivity.toolbar_notification_count.getText().toString());
        synchronized (Sunucu.store()) {
            // Entries are in share order, so index 0 is a.pdf, the one just marked.
            assertTrue(bildirimler().get(0).OkunduMu);
            assertFalse(bildirimler().get(1).OkunduMu);
        }
    }

    @Test
    public void tumBildirimlerOkunduIsaretlenir() throws Exception {
        paylasVeGirisYap("a.pdf", "b.pdf");
        Ekran.tikla(m, R.id.toolbar_notification);
        Ekran.metniBekle(m, mesaj("b.pdf"));
        // The list is looked up before clear_all, so the wait below checks this same adapter
        // emptying.
        RecyclerView liste = Ekran.bul(m, R.id.recycler_view);
        Ekran.tikla(m, R.id.clear_all);
        Ekran.bekle(() -> liste.getAdapter().getItemCount() == 0);
        // With no unread notifications left, the badge is hidden (GONE) rather than showing "0".
        assertEquals(View.GONE, MainActivity.toolbar_notification_count.getVisibility());
        synchronized (Sunucu.store()) {
            assertTrue(bildirimler().get(0).OkunduMu && bildirimler().get(1).OkunduMu);
        }
    }

    @Test
    public void oturumuKapanmisKullaniciyaHataGosterilir() throws Exception {
        paylasVeGirisYap("a.pdf");
        Ekran.tikla(m, R.id.toolbar_notification);
        Ekran.metniBekle(m, mesaj("a.pdf"));
        synchronized (Sunucu.store()) {
            // With every session removed, the next server call fails: an error message appears,
            // the row stays, and the flag stays false.
            Sunucu.store().oturumlar.clear();
        }
        Ekran.tikla(m, R.id.clear_all);
        Ekran.metniBekle(m, m.getString(R.string.error));
        assertTrue(Ekran.metinler(m).contains(mesaj("a.pdf")));
        synchronized (Sunucu.store()) {
            assertFalse(bildirimler().get(0).OkunduMu);
        }
    }

    /**
     * Ayse's session token, used while setting up the shortcut.
     */
    private String t;

    /** Ayse's folder "Projeler" (with plan.txt) gets a shortcut; she signs in and opens her shortcuts. */
    private void kisayollariAc() throws Exception {
        t = Sunucu.oturum("ayse");
        int f = Sunucu.klasor(t, "ayse", "Projeler");
        synchronized (Sunucu.store()) {
            // Puts a three-byte plan.txt straight into the store under folder f.
            Sunucu.store().dosyaDeposu.dosyaEkle(Sunucu.store(), f, "plan.txt", new byte[3], Sunucu.kullaniciId("ayse"));
        }
        // Adds a shortcut named "Projelerim" that points at folder f.
        Sunucu.cagir("KisaYolEkle", t, Sunucu.kullaniciId("ayse"), f, "Projelerim", "TR");
        m = Ekran.girisYap("ayse", "Ayse.1234");
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.kisayollar);
        Ekran.metniBekle(m, "Projelerim");
    }

    @Test
    public void kisayolunKlasoruAcilir() throws Exception {
        kisayollariAc();
        Dokun.satir(m, "Projelerim").performClick();
        Ekran.metniBekle(m, "plan.txt");
        // Opening a shortcut switches the bottom bar to duvarim and lists the folder's contents.
        assertEquals(R.id.duvarim, MainActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void kisayolSilinir() throws Exception {
        kisayollariAc();
        // The row's detail action opens a popup menu, and menudenSec picks the remove item from
        // it.
        Dokun.tikla(m, "Projelerim", R.id.shortcut_detail_action);
        Dokun.menudenSec(m.getString(R.string.shortcut_remove));
        Ekran.metniBekle(m, m.getString(R.string.shortcut_removed));
        Ekran.bekle(() -> Ekran.bul(m, R.id.empty_shortcut) != null);
        synchronized (Sunucu.store()) {
            assertTrue(Sunucu.store().dosyaDeposu.kisaYollar.isEmpty());
        }
    }

    @Test
    public void baskaCihazdaSilinenKisayolHataVerir() throws Exception {
        kisayollariAc();
        synchronized (Sunucu.store()) {
            // Deletes the shortcut on the server only, so removing it from the screen fails with
            // not_success and the row stays.
            Sunucu.store().dosyaDeposu.kisaYollar.clear();
        }
        Dokun.tikla(m, "Projelerim", R.id.shortcut_detail_action);
        Dokun.menudenSec(m.getString(R.string.shortcut_remove));
        Ekran.metniBekle(m, m.getString(R.string.not_success));
        assertTrue(Ekran.metinler(m).contains("Projelerim"));
    }
}
