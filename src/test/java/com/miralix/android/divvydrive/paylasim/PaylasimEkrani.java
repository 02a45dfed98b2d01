package com.miralix.android.divvydrive.paylasim;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.Store;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Shares between the seed users as the files area stores them, and what the shares tests tap. */
final class PaylasimEkrani {

    static final int AYSE = 11, MEHMET = 12, ZEYNEP = 13;

    private PaylasimEkrani() {
    }

    static Store store() {
        return DasServer.get().store();
    }

    /** A file in ayse's "Duvarım". */
    static DosyaDeposu.Dosya dosya(String ad, String icerik) throws Exception {
        Store s = store();
        synchronized (s) {
            s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(AYSE).ID, ad, icerik.getBytes(StandardCharsets.UTF_8), AYSE);
            return s.dosyaDeposu.klasordekiDosya(s.ozelKlasor(AYSE).ID, ad);
        }
    }

    /** A folder under ayse's "Duvarım" (or under ust). */
    static Store.Klasor klasor(Store.Klasor ust, String ad) {
        Store s = store();
        synchronized (s) {
            return s.dosyaDeposu.klasorEkle(s, ust == null ? s.ozelKlasor(AYSE) : ust, ad, AYSE);
        }
    }

    /** ayse sends the file to the user (as DosyaPaylas records it). */
    static DosyaDeposu.DosyaPaylasimi dosyaPaylas(DosyaDeposu.Dosya d, int alici) {
        Store s = store();
        synchronized (s) {
            DosyaDeposu.DosyaPaylasimi p = new DosyaDeposu.DosyaPaylasimi();
            p.ID = s.yeniId();
            p.DosyaID = d.ID;
            p.GonderenKullaniciRef = AYSE;
            p.AliciKullaniciRef = alici;
            p.Mesaj = "";
            p.Tarih = System.currentTimeMillis();
            s.dosyaDeposu.dosyaPaylasimlari.add(p);
            return p;
        }
    }

    /** ayse shares the folder with the users (as KlasoruKurumIciPaylas records it): list and open files, and all the rights given. */
    static DosyaDeposu.KurumIciPaylasim klasorPaylas(Store.Klasor f, String[] haklar, int... kullanicilar) throws Exception {
        Store s = store();
        synchronized (s) {
            DosyaDeposu.KurumIciPaylasim p = new DosyaDeposu.KurumIciPaylasim();
            p.ID = s.yeniId();
            p.KlasorID = f.ID;
            p.PaylasanKullaniciRef = AYSE;
            p.PaylasimTarihi = System.currentTimeMillis();
            p.DosyaAcma = p.DosyaAdiniListeleyebilme = true;
            for (String h : haklar) {
                DosyaDeposu.KurumIciPaylasim.class.getField(h).setBoolean(p, true);
            }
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

    /** A folder in mehmet's "Duvarım" (where he copies or moves things to). */
    static Store.Klasor mehmetKlasoru(String ad) {
        Store s = store();
        synchronized (s) {
            return s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(MEHMET), ad, MEHMET);
        }
    }

    /** A file in a folder of ayse. */
    static DosyaDeposu.Dosya dosya(Store.Klasor f, String ad, String icerik) throws Exception {
        Store s = store();
        synchronized (s) {
            s.dosyaDeposu.dosyaEkle(s, f.ID, ad, icerik.getBytes(StandardCharsets.UTF_8), AYSE);
            return s.dosyaDeposu.klasordekiDosya(f.ID, ad);
        }
    }

    /** A download link of ayse to a file or folder (as DosyaIndirmeLinkiKaydetDate / KlasorIndirmeLinkiKaydet record it). */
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

    /** Signs the user in and opens the sharing menu from the bottom bar. */
    static MainActivity menu(String kullanici) throws Exception {
        MainActivity m = Ekran.girisYap(kullanici, kullanici.equals("ayse") ? "Ayse.1234" : "Mehmet.1234");
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.paylasimlar);
        Ekran.bekle(() -> Ekran.bul(m, R.id.bana_paylasinlar) != null);
        return m;
    }

    /** Signs the user in, opens the sharing menu and taps one of its rows; waits for the text. */
    static MainActivity sayfa(String kullanici, int satir, String beklenen) throws Exception {
        MainActivity m = menu(kullanici);
        Ekran.tikla(m, satir);
        Ekran.bekle(() -> metin(m, beklenen) != null);
        return m;
    }

    /** The shown text view with exactly this text, on the top-most window that has one; or null. */
    static TextView metin(Activity a, String metin) {
        List<View> kokler = Ekran.kokler(a);
        for (int i = kokler.size() - 1; i >= 0; i--) {
            TextView t = ara(kokler.get(i), metin);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static TextView ara(View v, String metin) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(metin)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = ara(((ViewGroup) v).getChildAt(i), metin);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row of a list (recycler or list view) that shows this text. */
    static View satir(Activity a, String ad) {
        Ekran.bekle(() -> metin(a, ad) != null);
        View v = metin(a, ad);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps what shows this text: a list row (as its list does), else the text's first clickable view. */
    static void tikla(Activity a, String yazi) {
        Ekran.bekle(() -> metin(a, yazi) != null);
        View v = metin(a, yazi);
        while (v != null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> liste = (android.widget.AdapterView<?>) v.getParent();
                int konum = liste.getPositionForView(v);
                liste.performItemClick(v, konum, liste.getItemIdAtPosition(konum));
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap at " + yazi, v);
        Ekran.bekle(() -> true);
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
        android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++) {
            android.view.MenuItem mi = p.getMenu().getItem(i);
            if (baslik.contentEquals(mi.getTitle())) {
                org.robolectric.Shadows.shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(mi);
                p.dismiss();
                Ekran.bekle(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + baslik);
    }

    /** Waits for the app to hand a file to a viewer (ACTION_VIEW); returns what the viewer reads. */
    static String goruntulenen() throws Exception {
        android.content.Intent[] bulunan = new android.content.Intent[1];
        Ekran.bekle(() -> {
            android.content.Intent i;
            while ((i = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (android.content.Intent.ACTION_VIEW.equals(i.getAction())) {
                    bulunan[0] = i;
                }
            }
            return bulunan[0] != null;
        });
        // not closed: Robolectric's close of a provider's stream needs java.io opened to it on Java 17
        java.io.InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openInputStream(bulunan[0].getData());
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The user allowed storage access earlier. (Also empties FileProvider's static cache of folder
     * roots, which would outlive the previous test's folders in the shared sandbox, and makes the
     * providers again with this test's folders.)
     */
    static void depolamaIzni() throws Exception {
        java.lang.reflect.Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
        Ekran.saglayicilariKur();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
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
