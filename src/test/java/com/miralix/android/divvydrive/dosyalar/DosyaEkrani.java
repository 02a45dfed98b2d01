package com.miralix.android.divvydrive.dosyalar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.Store;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The files page as the tests of this area use it: seed the stand-in's store, sign in, find and tap what is shown. */
final class DosyaEkrani {

    /**
     * User refs in the store. AYSE owns the seeded wall, and ac signs in as "ayse"; MEHMET and
     * ZEYNEP only receive shares, locks and rights.
     */
    static final int AYSE = 11, MEHMET = 12, ZEYNEP = 13;

    private DosyaEkrani() {
    }

    static Store store() {
        return DasServer.get().store();
    }

    /** ayse's "Duvarım": folders Projeler (with Taslaklar and plan.txt) and Arşiv, and the file rapor.txt. */
    static void tohumla() throws Exception {
        Store s = store();
        // The seed holds the store's monitor while it writes, as the direct writes in the tests
        // do.
        synchronized (s) {
            Store.Klasor kok = s.ozelKlasor(AYSE);
            // The returned folder is the parent of the next two entries, so Taslaklar and plan.txt
            // end up inside Projeler.
            Store.Klasor projeler = s.dosyaDeposu.klasorEkle(s, kok, "Projeler", AYSE);
            s.dosyaDeposu.klasorEkle(s, projeler, "Taslaklar", AYSE);
            s.dosyaDeposu.dosyaEkle(s, projeler.ID, "plan.txt", bayt("plan"), AYSE);
            s.dosyaDeposu.klasorEkle(s, kok, "Arşiv", AYSE);
            // "rapor 1" is 7 bytes in UTF-8. The properties and version tests check for exactly
            // that size.
            s.dosyaDeposu.dosyaEkle(s, kok.ID, "rapor.txt", bayt("rapor 1"), AYSE);
        }
    }

    /** A share of the folder by ayse with these users (they may list and open files). */
    static DosyaDeposu.KurumIciPaylasim paylas(Store.Klasor f, int... kullanicilar) throws Exception {
        return com.miralix.android.divvydrive.paylasim.PaylasimEkrani.klasorPaylas(f, new String[0], kullanicilar);
    }

    static byte[] bayt(String metin) {
        return metin.getBytes(StandardCharsets.UTF_8);
    }

    /** Signs ayse in (a fresh start of the app: the page opens at the root) and waits for the files page to show the text. */
    static MainActivity ac(String beklenen) throws Exception {
        // These statics outlive an activity within the test process. Resetting them makes a test
        // open on the wall's root and not where an earlier test left the page.
        Fragment_Folders.menuSecim = "Duvar";
        Fragment_Folders.selectedFolderID = "-1";
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Ekran.bekle(() -> metin(m, beklenen) != null);
        return m;
    }

    static Store.Klasor klasor(String ad) {
        for (Store.Klasor f : store().klasorler) {
            // Trashed folders stay in klasorler with Silindi set. This skips them, so a trashed
            // folder reads as null.
            if (f.KlasorAdi.equals(ad) && !f.Silindi) {
                return f;
            }
        }
        return null;
    }

    static DosyaDeposu.Dosya dosya(String ad) {
        for (DosyaDeposu.Dosya d : store().dosyaDeposu.dosyalar) {
            // Unlike klasor, this does not skip Silindi, so a trashed file is still found. It
            // returns the first match by name over all folders, which after a copy may be either
            // file.
            if (d.DosyaAdi.equals(ad)) {
                return d;
            }
        }
        return null;
    }

    static String breadcrumb(Activity a) {
        TextView t = bul(a, R.id.breadcrumb);
        // With no breadcrumb shown this gives "" and not null, so the equals checks inside
        // Ekran.bekle just fail and poll again.
        return t == null ? "" : t.getText().toString();
    }

    /** The shown text view with exactly this text, on the top-most window that has one; or null. */
    static TextView metin(Activity a, String metin) {
        return Ekran.metin(a, metin);
    }

    /** Waits until a shown text on any window of the activity contains the given text. */
    static void metniBekle(Activity a, String parca) {
        Ekran.metniBekle(a, parca);
    }

    /** The shown view with this id on the top-most window that has one, or null. */
    static <T extends View> T bul(Activity a, int id) {
        return Ekran.bul(a, id);
    }

    /**
     * Taps what shows this text: a list row (as its list does), else the text's first clickable
     * view; waits while it is not clickable (rows are held for 2 s after a tap).
     */
    static void tikla(Activity a, String yazi) {
        // A one-element array, because the lambda can only capture effectively final locals.
        View[] hedef = new View[1];
        Ekran.bekle(() -> {
            // Climbs from the text view through its ancestors until something tappable is found.
            for (View v = metin(a, yazi); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // A direct child of an AdapterView is taken even when it is not clickable, because
                // its list delivers the tap.
                if (v.getParent() instanceof AdapterView || v.isClickable()) {
                    hedef[0] = v;
                    return true;
                }
            }
            // Moves the main looper's clock on 250 ms, so a row held after an earlier tap can
            // become clickable again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return false;
        });
        View v = hedef[0];
        // A row goes through performItemClick with its position and id, so the list's item
        // listener runs as on a real tap; performClick on the row would bypass it.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> liste = (AdapterView<?>) v.getParent();
            int konum = liste.getPositionForView(v);
            liste.performItemClick(v, konum, liste.getItemIdAtPosition(konum));
        } else {
            v.performClick();
        }
        Ekran.bekle(() -> true);
    }

    /** The row of a recycler list that shows this name. */
    static View satir(Activity a, String ad) {
        Ekran.bekle(() -> metin(a, ad) != null);
        View v = metin(a, ad);
        // Stops at the direct child of the RecyclerView, which is the item view.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the detail icon of the row that shows this name (opens its sheet). */
    static void detay(Activity a, String ad) {
        // The search stays within this row, so the detail icon of this row is pressed and not the
        // first one on screen.
        satir(a, ad).findViewById(R.id.detay).performClick();
        Ekran.bekle(() -> true);
    }

    /** Opens the sheet of the row and taps one of its options. */
    static void secenek(Activity a, String ad, int secenek) {
        detay(a, ad);
        bas(a, secenek);
    }

    /** Waits for the view, then types into it. */
    static void yaz(Activity a, int id, String metin) {
        Ekran.bekle(() -> bul(a, id) != null);
        ((TextView) bul(a, id)).setText(metin);
    }

    /** Waits for the view, then clicks it. */
    static void bas(Activity a, int id) {
        Ekran.bekle(() -> bul(a, id) != null);
        bul(a, id).performClick();
        Ekran.bekle(() -> true);
    }
}
