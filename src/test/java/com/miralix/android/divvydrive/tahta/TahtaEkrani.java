package com.miralix.android.divvydrive.tahta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.testing.Ekran;
import com.suke.widget.SwitchButton;

import dasserver.Ayarlar;
import dasserver.DasServer;
import dasserver.Store;
import dasserver.Tahta;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** Opening the Kanban module from the main screen, waiting, finding and tapping, and board data made in the stand-in store. */
final class TahtaEkrani {

    private TahtaEkrani() {
    }

    /** Signs in, taps the drawer's Tahta item and starts the activity it launches. */
    static TahtaMainActivity ac(String kullanici, String sifre) throws Exception {
        return baslat(kullanici, sifre).get();
    }

    /** The boards screen opened from the drawer, with its controller (to pause and resume it). */
    static ActivityController<TahtaMainActivity> baslat(String kullanici, String sifre) throws Exception {
        MainActivity m = Ekran.girisYap(kullanici, sifre);
        m.sayfaAc(R.id.nav_tahta);
        return Robolectric.buildActivity(TahtaMainActivity.class, Ekran.baslatilaniBekle(m, TahtaMainActivity.class)).setup();
    }

    static TahtaMainActivity ayse() throws Exception {
        return ac("ayse", "Ayse.1234");
    }

    /** Opens the board from the "Tüm Panolar" tab and waits until the text shows. */
    static void panoAc(Activity a, String pano, String metin) {
        tikla(a, R.id.tumPanolar);
        tikla(a, pano);
        bekle(() -> metin(a, metin) != null);
    }

    /** Board ⋮ on the "Tüm Panolar" tab → details. */
    static void ayrintilarAc(Activity a, String pano) {
        tikla(a, R.id.tumPanolar);
        satirda(a, pano, R.id.detail);
        tikla(a, R.id.ayrintilar);
    }

    static void bekle(BooleanSupplier kosul) {
        Ekran.bekle(kosul);
    }

    static <T extends View> T bul(Activity a, int id) {
        return Ekran.bul(a, id);
    }

    /** Waits for the view with this id (topmost window first) and clicks it. */
    static void tikla(Activity a, int id) {
        bekle(() -> bul(a, id) != null);
        bul(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the text, then clicks it or the nearest clickable view around it. */
    static void tikla(Activity a, String metin) {
        bekle(() -> metin(a, metin) != null);
        View v = metin(a, metin);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void yaz(Activity a, int id, String metin) {
        bekle(() -> bul(a, id) != null);
        ((TextView) bul(a, id)).setText(metin);
    }

    /** Taps a SwitchButton as a finger does (it toggles, animates, then tells its listener). */
    static void anahtar(Activity a, int id) {
        bekle(() -> bul(a, id) != null);
        ((SwitchButton) bul(a, id)).toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the board's FabSpeedDial and picks the item from the menu it pops up. */
    static void fabMenusu(Activity a, int itemId) {
        ((ViewGroup) bul(a, R.id.fabSpeedDial)).getChildAt(0).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the row (nearest ancestor holding one) that shows the text; null if hidden. */
    static View satirIcinde(Activity a, String metin, int id) {
        bekle(() -> metin(a, metin) != null);
        for (View v = metin(a, metin); v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            View hedef = v.findViewById(id);
            if (hedef != null) {
                return hedef.isShown() ? hedef : null;
            }
        }
        return null;
    }

    /** Clicks the view with this id in the row that shows the text. */
    static void satirda(Activity a, String metin, int id) {
        satirIcinde(a, metin, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView whose text is exactly this, on the topmost window that has one, or null. */
    static TextView metin(Activity a, String metin) {
        for (View kok : Ekran.kokler(a)) {
            TextView t = ara(kok, metin);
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
        if (v instanceof TextView && metin.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            TextView t = ara(((ViewGroup) v).getChildAt(i), metin);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Every shown text of the activity's windows, one a line. */
    static String metinler(Activity a) {
        return String.join("\n", Ekran.metinler(a));
    }

    static void metniBekle(Activity a, String metin) {
        bekle(() -> metinler(a).contains(metin));
    }

    static void gidenBekle(Activity a, String metin) {
        bekle(() -> metin(a, metin) == null);
    }

    /** The open board's column adapter (what the board's DragHelper moves cards and columns with on a drop). */
    static HorizontalAdapter<?> sutunlar(Activity a) {
        return (HorizontalAdapter<?>) TahtaEkrani.<DragBoardView>bul(a, R.id.layout_main).getRecyclerView().getAdapter();
    }

    // ---- data made in the stand-in store --------------------------------------------------------

    static Store store() {
        return DasServer.get().store();
    }

    static int kullaniciId(String ad) {
        return store().kullanici(ad).ID;
    }

    private static String id() {
        return UUID.randomUUID().toString();
    }

    private static <T> T ekle(List<T> l, T x) {
        synchronized (store()) {
            l.add(x);
        }
        return x;
    }

    static Tahta.Pano pano(String sahip, String adi) {
        Tahta.Pano p = new Tahta.Pano();
        p.ID = id();
        p.Adi = adi;
        p.Renk = "#3699FF";
        p.KullaniciRef = kullaniciId(sahip);
        return ekle(store().tahta.panolar, p);
    }

    static Tahta.Liste liste(Tahta.Pano p, String adi, int siraNo) {
        Tahta.Liste l = new Tahta.Liste();
        l.ID = id();
        l.Adi = adi;
        l.PanoRef = p.ID;
        l.SiraNo = siraNo;
        return ekle(store().tahta.listeler, l);
    }

    static Tahta.Kart kart(Tahta.Liste l, String adi, int siraNo) {
        Tahta.Kart c = new Tahta.Kart();
        c.ID = id();
        c.Adi = adi;
        c.PanoRef = l.PanoRef;
        c.ListeRef = l.ID;
        c.SiraNo = siraNo;
        return ekle(store().tahta.kartlar, c);
    }

    static Tahta.Etiket etiket(Tahta.Pano p, String adi, String renk) {
        Tahta.Etiket e = new Tahta.Etiket();
        e.ID = id();
        e.Adi = adi;
        e.Renk = renk;
        e.PanoRef = p.ID;
        return ekle(store().tahta.etiketler, e);
    }

    /** The board's labels that are not deleted. */
    static List<Tahta.Etiket> etiketleri(Tahta.Pano p) {
        List<Tahta.Etiket> l = new ArrayList<>();
        for (Tahta.Etiket e : store().tahta.etiketler) {
            if (e.PanoRef.equals(p.ID) && !e.Silindi) {
                l.add(e);
            }
        }
        return l;
    }

    static void kartaEtiket(Tahta.Kart c, Tahta.Etiket e) {
        Tahta.KartEtiketi ke = new Tahta.KartEtiketi();
        ke.ID = id();
        ke.KartRef = c.ID;
        ke.EtiketRef = e.ID;
        ekle(store().tahta.kartEtiketleri, ke);
    }

    /** An entry of the board's log (Islem: the app's TahtaLoglariIslemleri number) by this user, about the card if one is given. */
    static void log(Tahta.Pano p, Tahta.Kart c, int islem, String kullanici) {
        Tahta.Log g = new Tahta.Log();
        g.ID = id();
        g.PanoRef = p.ID;
        g.KartRef = c == null ? null : c.ID;
        g.Islem = islem;
        g.Adi = c == null ? p.Adi : c.Adi;
        g.KullaniciRef = kullaniciId(kullanici);
        g.Tarih = System.currentTimeMillis();
        ekle(store().tahta.loglar, g);
    }

    static Tahta.Paylasim paylas(Tahta.Pano p, String kullanici, boolean duzenleyebilir) {
        Tahta.Paylasim ps = new Tahta.Paylasim();
        ps.ID = id();
        ps.PanoRef = p.ID;
        ps.KullaniciRef = kullaniciId(kullanici);
        ps.Duzenleyebilir = duzenleyebilir;
        return ekle(store().tahta.paylasimlar, ps);
    }

    /** A user group (LDAP object of type GenelGrup "2") with these members. */
    static Ayarlar.LdapNesnesi grup(String adi, String... uyeler) {
        Ayarlar.LdapNesnesi g = new Ayarlar.LdapNesnesi();
        g.ID = id();
        g.Adi = adi;
        g.KullaniciRef = "0";
        g.KurumRef = 1;
        g.LDAPNesneTip = "2";
        for (String u : uyeler) {
            Ayarlar.LdapNesnesiKullanicisi ku = new Ayarlar.LdapNesnesiKullanicisi();
            ku.ID = id();
            ku.KullaniciRef = String.valueOf(kullaniciId(u));
            ku.LDAPNesneleriRef = g.ID;
            ekle(store().ldapNesneleriKullanicilari, ku);
        }
        return ekle(store().ldapNesneleri, g);
    }
}
