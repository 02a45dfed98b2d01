package com.miralix.android.divvydrive.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does on a screen under Robolectric: start the launcher, wait, read, type, click. */
public final class Ekran {

    private Ekran() {
    }

    /**
     * Creates the manifest's content providers, as Android does when the app's process starts (and
     * empties FileProvider's static cache of folder roots, which would outlive an earlier test's folders).
     */
    public static void saglayicilariKur() throws Exception {
        java.lang.reflect.Field onbellek = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        onbellek.setAccessible(true);
        ((java.util.Map<?, ?>) onbellek.get(null)).clear();
        android.content.Context c = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo p : pi.providers) {
            android.content.ContentProvider saglayici =
                    (android.content.ContentProvider) Class.forName(p.name).getDeclaredConstructor().newInstance();
            saglayici.attachInfo(c, p);
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(p.authority, saglayici);
        }
    }

    /** Makes another app of the phone ("com.example.mesaj") take shared text (ACTION_SEND text/plain). */
    public static void mesajUygulamasiKur() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.example.mesaj";
        ri.activityInfo.name = "com.example.mesaj.Gonder";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
    }

    /** The share that the activity handed through the chooser it started to that other app. */
    public static Intent mesajUygulamasinaPaylasilan(Activity a) {
        Intent secici = shadowOf(a).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent hedef = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        org.junit.Assert.assertEquals("com.example.mesaj", hedef.getPackage());
        return hedef;
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to, as Android does. */
    public static Activity launcherBaslat() throws ClassNotFoundException {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(c.getPackageName());
        ResolveInfo ri = c.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(c, ri.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> sinif = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    /** Runs the main looper (and lets background tasks answer) until the condition holds, 15 s at most. */
    public static void bekle(BooleanSupplier kosul) {
        long son = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                throw new AssertionError("timed out waiting on the screen");
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    /** Back, as the device sends it, to the topmost window (a dialog's, when one is open). */
    public static void geriBas(Activity a) {
        View ust = kokler(a).get(0);
        ust.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ust.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Waits until the AsyncTasks started so far have run (they run one at a time), then runs what they posted. */
    public static void gorevleriBekle() {
        AtomicBoolean bitti = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> bitti.set(true));
        bekle(bitti::get);
        bekle(() -> true);
    }

    /** Waits until some shown text on the activity's windows contains the given text. */
    public static void metniBekle(Activity a, String metin) {
        bekle(() -> String.join("\n", metinler(a)).contains(metin));
    }

    /** Visible texts of the activity's content and of its dialogs' windows, top to bottom. */
    public static List<String> metinler(Activity a) {
        List<String> l = new ArrayList<>();
        for (View kok : kokler(a)) {
            topla(kok, l);
        }
        return l;
    }

    /** The root views of the windows on top of the activity (dialogs, sheets, popups; topmost first), then its own. */
    public static List<View> kokler(Activity a) {
        List<View> l = new ArrayList<>();
        View ana = a.getWindow().getDecorView();
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v != null && v != ana && v.isShown() && aktivitesi(v.getContext()) == a) {
                l.add(0, v); // the window added last is on top
            }
        }
        l.add(ana);
        return l;
    }

    private static Activity aktivitesi(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void topla(View v, List<String> l) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            l.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                topla(g.getChildAt(i), l);
            }
        }
    }

    /** The shown text view with exactly this text, on the top-most window that has one; or null. */
    public static TextView metin(Activity a, String metin) {
        for (View kok : kokler(a)) {
            TextView t = ara(kok, metin);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The shown text view with exactly this text under v, or null. */
    public static TextView ara(View v, String metin) {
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
    public static View satir(Activity a, String ad) {
        Ekran.bekle(() -> metin(a, ad) != null);
        View v = metin(a, ad);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView || v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps what shows this text: the first view up from it that listens to clicks, else its list row. */
    public static void tikla(Activity a, String yazi) {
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
        org.junit.Assert.assertNotNull("nothing to tap at " + yazi, v);
        Ekran.bekle(() -> true);
    }

    /** The shown view with this id on any window of the activity, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T bul(Activity a, int id) {
        for (View kok : kokler(a)) {
            View v = kok.findViewById(id);
            if (v != null && v.isShown()) {
                return (T) v;
            }
        }
        return null;
    }

    /** Types into the field with this id. */
    public static void yaz(Activity a, int id, String metin) {
        TextView t = bul(a, id);
        if (t == null) {
            throw new AssertionError("no field " + a.getResources().getResourceEntryName(id));
        }
        t.setText(metin);
    }

    /**
     * Signs in through the launcher's login screen as a user does and opens the main screen that the
     * login starts (the files page "Duvarım" first).
     */
    public static MainActivity girisYap(String kullaniciAdi, String sifre) throws Exception {
        Activity giris = launcherBaslat();
        bekle(() -> bul(giris, R.id.sign_in_id) != null || bul(giris, R.id.login_action_button) != null);
        if (bul(giris, R.id.login_action_button) == null) {
            tikla(giris, R.id.sign_in_id);
        }
        yaz(giris, R.id.KullaniciAdi, kullaniciAdi);
        yaz(giris, R.id.KullaniciSifre, sifre);
        dokun(giris, R.id.login_action_button);
        Intent ana = baslatilaniBekle(giris, MainActivity.class);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, ana).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    /** Waits until the activity has started an activity of the given class; returns that intent. */
    public static Intent baslatilaniBekle(Activity a, Class<? extends Activity> sinif) {
        Intent[] bulunan = new Intent[1];
        bekle(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(sinif.getName())) {
                    bulunan[0] = i;
                }
            }
            return bulunan[0] != null;
        });
        return bulunan[0];
    }

    /** Presses and releases a finger on the shown view with this id (for views that act on touch). */
    public static void dokun(Activity a, int id) {
        View v = bul(a, id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        }
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view with this id. */
    public static void tikla(Activity a, int id) {
        View v = bul(a, id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the list: the layout calls its refresh listener (its animation does not run under Robolectric). */
    public static void cek(Activity a) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(bul(a, R.id.swiperefresh))).onRefresh();
    }
}
