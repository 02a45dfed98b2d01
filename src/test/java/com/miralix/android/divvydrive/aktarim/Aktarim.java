package com.miralix.android.divvydrive.aktarim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.Store;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import org.robolectric.RuntimeEnvironment;

/** Small helpers of the transfer tests: seed folders and files, local files, list rows. */
public final class Aktarim {

    /**
     * Only static helpers; no instances.
     */
    private Aktarim() {
    }

    /** A folder under the user's private root (the store's own way of adding one). */
    static Store.Klasor klasorOlustur(String kullanici, String ad) {
        Store s = DasServer.get().store();
        Store.Kullanici k = s.kullanici(kullanici);
        // The folder belongs to the user and sits directly in the user's private root.
        return s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(k.ID), ad, k.ID);
    }

    static byte[] rastgele(int boyut) {
        byte[] b = new byte[boyut];
        // Seeded with the size, so one size always gives the same bytes: two calls with 3000
        // return equal arrays, and tests tell contents apart by using different sizes.
        new Random(boyut).nextBytes(b);
        return b;
    }

    /** A file on the phone (the app's cache folder) with this content. */
    static File yerelDosya(Activity a, String ad, byte[] icerik) throws Exception {
        File f = new File(a.getCacheDir(), ad);
        Files.write(f.toPath(), icerik);
        return f;
    }

    /** The shown list row (a RecyclerView item) that holds this text, or null. */
    static View satir(Activity a, String metin) {
        for (View kok : Ekran.kokler(a)) {
            View v = bul(kok, metin);
            if (v != null) {
                // Climbs to the view directly under a RecyclerView; that child is the row.
                while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                // A text found outside any RecyclerView (a title, a dialog) gives null, not the
                // view holding it.
                return v.getParent() instanceof RecyclerView ? v : null;
            }
        }
        return null;
    }

    /** Waits for a shown text (e.g. an action bar item) and taps it. */
    static void metneTikla(Activity a, String metin) {
        // A one-slot array lets the lambda hand out the hit; anyMatch stops at the first non-null
        // result, so v[0] is the matching view, not a later root's null.
        View[] v = new View[1];
        Ekran.bekle(() -> Ekran.kokler(a).stream().map(k -> v[0] = bul(k, metin)).anyMatch(x -> x != null));
        v[0].performClick();
    }

    /** Waits for the row with this text and taps it. */
    static void satiraTikla(Activity a, String metin) {
        Ekran.bekle(() -> satir(a, metin) != null);
        satir(a, metin).performClick();
        // the row shows its spinner for 2 s after a tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The files page (its folder) and the upload pipeline (controller with its context, queues, the
     * notification's manager, the upload screen) keep their state in statics; a new app process
     * starts without them, a test in the shared sandbox doesn't.
     */
    public static void yeniSurec() throws Exception {
        Fragment_Folders.selectedFolderID = "-1";
        Fragment_Folders.main_id_list.clear();
        // Set through reflection whatever the fields' access: instance and context cleared,
        // isNotif false, kalanDosyaKontrol true.
        for (String ad : new String[]{"instance", "context", "isNotif", "kalanDosyaKontrol"}) {
            Field f = UploadController.class.getDeclaredField(ad);
            f.setAccessible(true);
            f.set(null, ad.equals("kalanDosyaKontrol") ? Boolean.TRUE : ad.equals("isNotif") ? Boolean.FALSE : null);
        }
        UploadHelper.notification_manager = null;
        UploadScreenDialog.getInstance().deleteInstance();
        // Fresh empty collections for every queue, and both flags false, as at a process start.
        UploadService.uploadLocalFileList = new Stack<>();
        UploadService.yuklemedekiler = new ArrayList<>();
        UploadService.iptalEdilecekler = new ArrayList<>();
        UploadService.durdurulacaklar = new ArrayList<>();
        UploadService.yuklenemeyenler = new ArrayList<>();
        UploadService.tumYuklemelerDuraklatildiMi = false;
        UploadService.yuklemeDevamEdiyorMu = false;
    }

    /** Opens the row's sheet through its detail icon and picks the item with this id. */
    static void dosyaMenusu(Activity a, String dosya, int secenek) {
        Ekran.bekle(() -> satir(a, dosya) != null);
        // Through the detail icon, not a long press, which selects the row instead.
        satir(a, dosya).findViewById(R.id.detay).performClick();
        Ekran.bekle(() -> Ekran.bul(a, secenek) != null);
        Ekran.tikla(a, secenek);
    }

    /** Waits for the app to hand a file to a viewer (ACTION_VIEW); returns that intent. */
    static Intent goruntuleyiciyiBekle() {
        Intent[] bulunan = new Intent[1];
        Ekran.bekle(() -> {
            Intent i;
            // Drains every started activity, so a later wait sees only activities started after
            // this one; the last ACTION_VIEW found is kept.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    bulunan[0] = i;
                }
            }
            return bulunan[0] != null;
        });
        return bulunan[0];
    }

    /** The local file a viewer got: the intent's content Uri must be the FileProvider's Uri of it. */
    static File verilenDosya(Intent goruntule, File dosya) {
        // The viewer gets a content Uri, not a path; equality ties it to exactly this local file
        // under the app's provider authority.
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.miralix.android.tcddtasimacilik.provider", dosya),
                goruntule.getData());
        return dosya;
    }

    /**
     * FileProvider keeps its folder roots in a static cache, which outlives a test's application
     * (and its folders) in the shared sandbox; a new app process starts without it.
     */
    static void fileProviderOnbelleginiBosalt() throws Exception {
        // sCache is a private static map of roots by authority; cleared, the roots are read again
        // from the current application's folders.
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    private static View bul(View v, String metin) {
        // A hidden view and all its children are skipped, so text in a hidden layout never
        // matches.
        if (!v.isShown()) {
            return null;
        }
        // An exact match of the whole text; contentEquals also compares styled text, but a part of
        // a longer text does not match.
        if (v instanceof TextView && metin.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = bul(((ViewGroup) v).getChildAt(i), metin);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
