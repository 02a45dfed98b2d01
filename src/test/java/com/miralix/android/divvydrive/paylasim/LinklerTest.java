/*
 * Tests the file-link and folder-link pages against the test server's store: each test first makes
 * its links with link(item ID, folder flag, link code), then opens the page as ayse, drives it
 * with taps, long presses and pulls, and checks both what the screen shows and the store objects
 * link returned (AktifMi, Sifre, SonTarih, blokeLinkler). The store objects are read after the
 * screen has confirmed the action, so they show what the app's requests changed on the server. The
 * class keeps no fields; every test builds its own links, and guncellemeyiAc makes none, so its
 * callers must create klnk-1 before calling it.
 */
package com.miralix.android.divvydrive.paylasim;

import static com.miralix.android.divvydrive.paylasim.PaylasimEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DosyaDeposu;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My file links (Fragment_LinkListesi) and folder links (Fragment_LinkListesi_Klasor). */
@RunWith(DasTestRunner.class)
public class LinklerTest {

    /**
     * Reads the text of item 0 of the primary clip without checks, so it may only be called once
     * the link_copied message has shown, after the app has put the link there.
     */
    private static String kopyalanan(MainActivity m) {
        ClipboardManager c = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void dosyaLinkiListelenirBilgisiGorulurKopyalanir() throws Exception {
        // The false flag is used for every file link here, and true for every folder link, and the
        // code lnk-1 is what the copied and shared texts must end with.
        link(dosya("rapor.txt", "rapor 1").ID, false, "lnk-1");
        MainActivity m = sayfa("ayse", R.id.menu_link, "rapor.txt");
        tikla(m, "rapor.txt");
        Ekran.metniBekle(m, m.getString(R.string.unlimited));
        // The info view must hold the literal text "0 / 5" as one whole text on the screen; a
        // different format or spacing fails this check.
        assertTrue(Ekran.metinler(m).contains("0 / 5"));
        bas(m, R.id.link_id);
        Ekran.metniBekle(m, m.getString(R.string.link_copied));
        // The copied text is also the failure message, so a wrong link is printed in full; for
        // code lnk-1 it must end in /App/Download/, then the app_type string, then /lnk-1.
        assertTrue(kopyalanan(m), kopyalanan(m).endsWith("/App/Download/" + m.getString(R.string.app_type) + "/lnk-1"));
    }

    /** The sheet's share hands the link to another app of the phone (ours is left out of the chooser). */
    @Test
    public void dosyaLinkiPaylasilir() throws Exception {
        // Sets up a receiving messaging app before the share, so that mesajUygulamasinaPaylasilan
        // has an intent to return.
        Ekran.mesajUygulamasiKur();
        link(dosya("rapor.txt", "rapor 1").ID, false, "lnk-1");
        MainActivity m = sayfa("ayse", R.id.menu_link, "rapor.txt");
        satirda(m, "rapor.txt", R.id.detay);
        bas(m, R.id.l_share_link_id);
        Intent hedef = Ekran.mesajUygulamasinaPaylasilan(m);
        // Only the suffix is checked, so the test holds whatever the app puts before the link
        // code.
        assertTrue(hedef.getStringExtra(Intent.EXTRA_TEXT).endsWith("/lnk-1"));
    }

    @Test
    public void dosyaLinkiSilinir() throws Exception {
        DosyaDeposu.IndirmeLinki l = link(dosya("rapor.txt", "rapor 1").ID, false, "lnk-1");
        MainActivity m = sayfa("ayse", R.id.menu_link, "rapor.txt");
        satirda(m, "rapor.txt", R.id.detay);
        bas(m, R.id.l_delete_link_id);
        // Confirms the delete question; without this press the link stays active and the wait
        // below never ends.
        bas(m, R.id.create_tv);
        // Waiting for the row to leave the list means the delete has been answered, so AktifMi is
        // read after the server changed it.
        Ekran.bekle(() -> metin(m, "rapor.txt") == null);
        assertFalse(l.AktifMi);
    }

    /** A long press starts the selection, a tap adds to it, the action bar's delete ends both links. */
    @Test
    public void seciliDosyaLinkleriSilinir() throws Exception {
        DosyaDeposu.IndirmeLinki l1 = link(dosya("rapor.txt", "rapor 1").ID, false, "lnk-1");
        DosyaDeposu.IndirmeLinki l2 = link(dosya("plan.txt", "plan").ID, false, "lnk-2");
        DosyaDeposu.IndirmeLinki l3 = link(dosya("not.txt", "not").ID, false, "lnk-3");
        MainActivity m = sayfa("ayse", R.id.menu_link, "rapor.txt");
        satir(m, "rapor.txt").performLongClick();
        satir(m, "plan.txt").performClick();
        // The action bar's delete item exists only once selection mode is on, so it is awaited
        // before it is tapped.
        Ekran.bekle(() -> Ekran.bul(m, R.id.action_delete) != null);
        Ekran.tikla(m, R.id.action_delete);
        bas(m, R.id.create_tv);
        // The wait also requires not.txt to stay, so a delete that ended every link, not just the
        // two selected, would not pass.
        Ekran.bekle(() -> metin(m, "rapor.txt") == null && metin(m, "plan.txt") == null && metin(m, "not.txt") != null);
        assertFalse(l1.AktifMi);
        assertFalse(l2.AktifMi);
        assertTrue(l3.AktifMi);
    }

    /** A pull on the list reloads it: the link made meanwhile shows, and each link once. */
    @Test
    public void dosyaLinkleriCekilinceYenilenir() throws Exception {
        link(dosya("rapor.txt", "rapor 1").ID, false, "lnk-1");
        MainActivity m = sayfa("ayse", R.id.menu_link, "rapor.txt");
        // lnk-2 is made after the page has loaded, so only a reload can show plan.txt.
        link(dosya("plan.txt", "plan").ID, false, "lnk-2");
        Ekran.cek(m);
        Ekran.bekle(() -> metin(m, "plan.txt") != null);
        // Counting rapor.txt catches a reload that appends the new list to the old one instead of
        // replacing it.
        assertEquals(1, java.util.Collections.frequency(Ekran.metinler(m), "rapor.txt"));
    }

    @Test
    public void klasorLinkiListelenirBilgisiGorulur() throws Exception {
        link(klasor(null, "Projeler").ID, true, "klnk-1");
        MainActivity m = sayfa("ayse", R.id.menu_link_klasor, "Projeler");
        tikla(m, "Projeler");
        Ekran.metniBekle(m, m.getString(R.string.unlimited));
        assertTrue(Ekran.metinler(m).contains("0 / 5"));
        bas(m, R.id.link_id);
        Ekran.metniBekle(m, m.getString(R.string.link_copied));
        // Folder links copy with /Klasor/Paylas/ in the path, where file links use /App/Download/.
        assertTrue(kopyalanan(m), kopyalanan(m).endsWith("/Klasor/Paylas/" + m.getString(R.string.app_type) + "/klnk-1"));
    }

    /** ayse opens the update dialog of the link to Projeler from the folder links page. */
    private static MainActivity guncellemeyiAc() throws Exception {
        // Makes no link itself; callers create klnk-1 on Projeler first, or the row it taps is not
        // there.
        MainActivity m = sayfa("ayse", R.id.menu_link_klasor, "Projeler");
        satirda(m, "Projeler", R.id.detay);
        bas(m, R.id.guncelle);
        return m;
    }

    @Test
    public void klasorLinkiGuncellenir() throws Exception {
        DosyaDeposu.IndirmeLinki l = link(klasor(null, "Projeler").ID, true, "klnk-1");
        MainActivity m = guncellemeyiAc();
        yaz(m, R.id.sfrpw, "Yeni.1234");
        Ekran.dokun(m, R.id.Bloke);
        Ekran.tikla(m, R.id.create_link_tv);
        Ekran.metniBekle(m, m.getString(R.string.update_shared_link_success));
        // Sifre and blokeLinkler are read from the store, so they show what the update request
        // sent, not just what the dialog held.
        assertEquals("Yeni.1234", l.Sifre);
        assertTrue(store().paylasimDeposu.blokeLinkler.contains("klnk-1"));
    }

    /** An update the server refuses (the link was removed meanwhile) shows the error, not the update message. */
    @Test
    public void silinenKlasorLinkiGuncellenemez() throws Exception {
        DosyaDeposu.IndirmeLinki l = link(klasor(null, "Projeler").ID, true, "klnk-1");
        MainActivity m = guncellemeyiAc();
        // The store is changed while its lock is held, the lock the server must take to answer, so
        // no request sees the link half removed; the update then finds no link and is refused.
        synchronized (store()) {
            store().dosyaDeposu.linkler.remove(l);
        }
        Ekran.tikla(m, R.id.create_link_tv);
        Ekran.metniBekle(m, m.getString(R.string.not_success));
        // Checks that the success message does not also show next to the error.
        assertNull(Ekran.metin(m, m.getString(R.string.update_shared_link_success)));
    }

    /** The update with the expiry cleared warns on the dialog; the link keeps its date. */
    @Test
    public void klasorLinkiSuresizGuncellenmez() throws Exception {
        DosyaDeposu.IndirmeLinki l = link(klasor(null, "Projeler").ID, true, "klnk-1");
        // The date is kept before the dialog opens, so the check below proves the refused update
        // left it unchanged.
        String sonTarih = l.SonTarih;
        MainActivity m = guncellemeyiAc();
        // Clearing the date field is what makes the update refuse with the
        // should_enter_download_time warning.
        yaz(m, R.id.selectDate, "");
        Ekran.tikla(m, R.id.create_link_tv);
        Ekran.metniBekle(m, m.getString(R.string.should_enter_download_time));
        assertEquals(sonTarih, l.SonTarih);
    }

    @Test
    public void klasorLinkiSilinir() throws Exception {
        DosyaDeposu.IndirmeLinki l = link(klasor(null, "Projeler").ID, true, "klnk-1");
        MainActivity m = sayfa("ayse", R.id.menu_link_klasor, "Projeler");
        satirda(m, "Projeler", R.id.detay);
        bas(m, R.id.l_delete_link_id);
        bas(m, R.id.create_tv);
        // Folder links answer with their own removal message, share_link_folder_remove_success,
        // rather than the one for file links.
        Ekran.metniBekle(m, m.getString(R.string.share_link_folder_remove_success));
        Ekran.bekle(() -> metin(m, "Projeler") == null);
        assertFalse(l.AktifMi);
    }
}
