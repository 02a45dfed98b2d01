package com.miralix.android.divvydrive.paylasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.Store;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Shares between the seed users (ayse shares, mehmet sees), and what the shares tests tap. */
public final class PaylasimEkrani {

    /**
     * The store's IDs of the seed users; they go straight into KullaniciRef and KullaniciId
     * fields, so they must match the seeded users.
     */
    static final int AYSE = 11, MEHMET = 12, ZEYNEP = 13;

    private PaylasimEkrani() {
    }

    static Store store() {
        return DasServer.get().store();
    }

    /** A folder of ayse under ust (her "Duvarım" when null). */
    static Store.Klasor klasor(Store.Klasor ust, String ad) {
        Store s = store();
        // Every store access in these helpers holds the store's lock, so the parent lookup and the
        // insert form one step for other code that locks it.
        synchronized (s) {
            return s.dosyaDeposu.klasorEkle(s, ust == null ? s.ozelKlasor(AYSE) : ust, ad, AYSE);
        }
    }

    /** A folder in mehmet's "Duvarım" (where he copies or moves things to). */
    static Store.Klasor mehmetKlasoru(String ad) {
        Store s = store();
        synchronized (s) {
            return s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(MEHMET), ad, MEHMET);
        }
    }

    /** A file of ayse in the folder (her "Duvarım" when null). */
    static DosyaDeposu.Dosya dosya(Store.Klasor f, String ad, String icerik) throws Exception {
        Store s = store();
        synchronized (s) {
            int id = f == null ? s.ozelKlasor(AYSE).ID : f.ID;
            s.dosyaDeposu.dosyaEkle(s, id, ad, icerik.getBytes(StandardCharsets.UTF_8), AYSE);
            // Read back by folder and name rather than taken from dosyaEkle, still under the same
            // lock.
            return s.dosyaDeposu.klasordekiDosya(id, ad);
        }
    }

    static DosyaDeposu.Dosya dosya(String ad, String icerik) throws Exception {
        return dosya(null, ad, icerik);
    }

    /**
     * ayse sends the file to the user from her own phone: the files area's DosyaPaylas call under a
     * session of hers (the app under test is signed in as the other user).
     */
    static DosyaDeposu.DosyaPaylasimi dosyaPaylas(DosyaDeposu.Dosya d, int alici) {
        Store s = store();
        // A fresh session of ayse with a random ticket, so the call below runs as her while the
        // app stays signed in as someone else.
        Store.Oturum o = new Store.Oturum();
        o.Ticket = UUID.randomUUID().toString();
        o.KullaniciId = AYSE;
        o.KullaniciAdi = "ayse";
        o.Zaman = System.currentTimeMillis();
        // Only the registration is locked. The lock is let go before the web call, so server code
        // that takes it while answering isn't blocked by this thread.
        synchronized (s) {
            s.oturumlar.put(o.Ticket, o);
        }
        // Fields are joined with "~" and the recipients go as a JSON array of quoted IDs: ticket
        // t, file 42 and user 12 give t~null~42~["12"]~. The server must answer "true".
        assertEquals("true", WebRequest.getInstance().makeWebServiceCall("https://" + DasServer.get().adres()
                + "/DasMobileServices/Service.svc/DosyaPaylas", o.Ticket + "~null~" + d.ID + "~[\"" + alici + "\"]~"));
        synchronized (s) {
            // The call's share is taken to be the newest, last entry. An empty list makes the
            // index -1, and the get fails.
            return s.dosyaDeposu.dosyaPaylasimlari.get(s.dosyaDeposu.dosyaPaylasimlari.size() - 1);
        }
    }

    /** ayse shares the folder with the users as KlasoruKurumIciPaylas records it: listing, opening and these rights. */
    public static DosyaDeposu.KurumIciPaylasim klasorPaylas(Store.Klasor f, String[] haklar, int... kullanicilar) throws Exception {
        Store s = store();
        synchronized (s) {
            DosyaDeposu.KurumIciPaylasim p = new DosyaDeposu.KurumIciPaylasim();
            p.ID = s.yeniId();
            p.KlasorID = f.ID;
            p.PaylasanKullaniciRef = AYSE;
            p.PaylasimTarihi = System.currentTimeMillis();
            // Listing and opening are always granted; haklar only adds rights on top.
            p.DosyaAcma = p.DosyaAdiniListeleyebilme = true;
            for (String h : haklar) {
                // Each name must be a public boolean field of KurumIciPaylasim. An unknown name
                // throws NoSuchFieldException, and a non-boolean field throws
                // IllegalArgumentException.
                DosyaDeposu.KurumIciPaylasim.class.getField(h).setBoolean(p, true);
            }
            // Each user is recorded twice: in the share's list and as a separate KlasorPaylasimi
            // of the store, so stopping the share must remove both. No users gives a share with an
            // empty list, and a repeated user is added twice.
            for (int k : kullanicilar) {
                p.kullanicilar.add(k);
                Store.KlasorPaylasimi x = new Store.KlasorPaylasimi();
                x.ID = s.yeniId();
                x.KlasorID = f.ID;
                x.KullaniciRef = k;
                s.klasorPaylasimlari.add(x);
            }
            s.dosyaDeposu.kurumIciPaylasimlar.add(p);
            return p;
        }
    }

    /** ayse's download link (5 downloads, no expiry) to a file or folder, as the files area records it. */
    static DosyaDeposu.IndirmeLinki link(int ref, boolean klasorMu, String linkId) {
        Store s = store();
        synchronized (s) {
            DosyaDeposu.IndirmeLinki l = new DosyaDeposu.IndirmeLinki();
            l.LinkId = linkId;
            l.Link = "https://" + s.kurum.SunucuAdresi + "/" + linkId;
            l.Ref = ref;
            l.KlasorMu = klasorMu;
            l.KullaniciRef = AYSE;
            l.IndirmeSiniri = 5;
            l.SonTarih = "2100-01-01 00:00";
            l.OlusturmaTarihi = System.currentTimeMillis();
            s.dosyaDeposu.linkler.add(l);
            return l;
        }
    }

    /** Signs the user in, opens the sharing menu from the bottom bar, taps one of its rows and waits for the text. */
    static MainActivity sayfa(String kullanici, int satir, String beklenen) throws Exception {
        // Any user other than "ayse" signs in with mehmet's password.
        MainActivity m = Ekran.girisYap(kullanici, kullanici.equals("ayse") ? "Ayse.1234" : "Mehmet.1234");
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.paylasimlar);
        bas(m, satir);
        Ekran.bekle(() -> metin(m, beklenen) != null);
        return m;
    }

    /** The shown text view with exactly this text, on the top-most window that has one (Ekran.kokler: topmost first); or null. */
    static TextView metin(Activity a, String metin) {
        return Ekran.metin(a, metin);
    }

    static View satir(Activity a, String ad) {
        return Ekran.satir(a, ad);
    }

    static void tikla(Activity a, String yazi) {
        Ekran.tikla(a, yazi);
    }

    /** Clicks the view with this id in the row that shows the text. */
    static void satirda(Activity a, String ad, int id) {
        View v = satir(a, ad).findViewById(id);
        assertNotNull("no view in row " + ad, v);
        v.performClick();
        Ekran.bekle(() -> true);
    }

    /** Chooses the item with this title in the popup menu shown last. */
    static void menudenSec(String baslik) {
        // Null when no popup has been shown, which then fails at getMenu.
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem mi = p.getMenu().getItem(i);
            // contentEquals, because a title is a CharSequence that need not be a String, and
            // String.equals would never match such a title.
            if (baslik.contentEquals(mi.getTitle())) {
                // The listener is called directly rather than through a tap, so the popup stays
                // open and is dismissed by hand.
                shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(mi);
                p.dismiss();
                Ekran.bekle(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + baslik);
    }

    /** Waits for the app to hand a file to a viewer (ACTION_VIEW); returns what the viewer reads. */
    static String goruntulenen() throws Exception {
        // A one-slot array, as the lambda can't assign a local.
        Intent[] bulunan = new Intent[1];
        Ekran.bekle(() -> {
            Intent i;
            // Started intents are consumed from the queue. All of them are drained, the last
            // ACTION_VIEW one is kept and the rest are dropped.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    bulunan[0] = i;
                }
            }
            return bulunan[0] != null;
        });
        // not closed: Robolectric's close of a provider's stream needs java.io opened to it on Java 17
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(bulunan[0].getData());
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The user allowed storage access earlier (and the providers are made again with this test's folders). */
    static void depolamaIzni() throws Exception {
        Ekran.saglayicilariKur();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Waits for the view, then types into it. */
    static void yaz(Activity a, int id, String metin) {
        Ekran.bekle(() -> Ekran.bul(a, id) != null);
        Ekran.yaz(a, id, metin);
    }

    /** Waits for the view, then clicks it. */
    static void bas(Activity a, int id) {
        Ekran.bekle(() -> Ekran.bul(a, id) != null);
        Ekran.tikla(a, id);
    }
}
