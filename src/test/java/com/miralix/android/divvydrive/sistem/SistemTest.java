/*
 * Tests the jobs Android starts on its own, under Robolectric against the in-process server's
 * store. Each test seeds phone media and contact rows into Rehber, signs in through the UI, then
 * flips settings or fires alarms, broadcasts and notifications, and waits until the store or the
 * screen shows the outcome. hazirla resets the upload and synchronization statics before every
 * test, because they outlive a test in the same process. Uploads run only when servisiCalistir
 * builds UploadService from the intent the app asked to start. Holding the store's monitor keeps
 * the server from answering, so a request can be caught while it is still under way.
 */
package com.miralix.android.divvydrive.sistem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.miralix.android.divvydrive.ErrorActivity;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;
import com.valranix.appconnect.sdk.network.models.PushNotification;
import com.valranix.appconnect.sdk.network.models.PushNotificationButton;
import com.valranix.appconnect.sdk.notifications.AppConnectNotificationBuilder;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs that Android starts: automatic backup, connection lost/regained, push notifications, root warning. */
@RunWith(DasTestRunner.class)
public class SistemTest {

    /**
     * The server's live store: tests read it directly to check what arrived, and lock it to hold
     * back replies.
     */
    private final Store s = DasServer.get().store();
    private final Context app = RuntimeEnvironment.getApplication();

    /** The phone's media (MediaStore, authority "media") and contacts ("com.android.contacts"): rows the test puts in. */
    public static class Rehber extends ContentProvider {
        /**
         * Static, so it is shared by both registered authorities and survives between tests;
         * hazirla clears it.
         */
        static final List<Object[]> satirlar = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] kolonlar, String secim, String[] argumanlar, String sira) {
            // The cursor has exactly the requested columns, and selection, arguments and sort
            // order are ignored, so every matching row is returned. A row matches when the URI's
            // path contains its first element.
            MatrixCursor c = new MatrixCursor(kolonlar);
            for (Object[] satir : satirlar) {
                // {uri's path part, name, path / number, contact id}
                if (uri.getPath().contains((String) satir[0])) {
                    Object[] d = new Object[kolonlar.length];
                    for (int i = 0; i < kolonlar.length; i++) {
                        // Display-name columns get the name, contact_id gets the id, and every
                        // other column gets the third element, so a path column and a phone-number
                        // column are both filled from it. Example: row {"phones","Ali
                        // Veli","05321112233","1"} queried for [contact_id, number] gives
                        // ["1","05321112233"].
                        d[i] = kolonlar[i].equals("_display_name") || kolonlar[i].equals("display_name") ? satir[1]
                                : kolonlar[i].equals("contact_id") ? satir[3] : satir[2];
                    }
                    c.addRow(d);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert, delete and update change nothing and report no rows; the only data is satirlar.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void hazirla() throws Exception {
        // a new app process: no upload/backup state of an earlier test of this class
        for (String ad : new String[]{"instance", "context", "isNotif", "kalanDosyaKontrol"}) {
            // Reflection resets UploadController's private statics so a fresh controller is built:
            // instance and context become null, isNotif false, and kalanDosyaKontrol true.
            java.lang.reflect.Field f = UploadController.class.getDeclaredField(ad);
            f.setAccessible(true);
            f.set(null, ad.equals("kalanDosyaKontrol") ? Boolean.TRUE : ad.equals("isNotif") ? Boolean.FALSE : null);
        }
        // Fresh queues, so no file from an earlier test is pending, running, paused, failed or
        // waiting to be cancelled.
        UploadService.uploadLocalFileList = new java.util.Stack<>();
        UploadService.yuklemedekiler = new ArrayList<>();
        UploadService.durdurulacaklar = new ArrayList<>();
        UploadService.yuklenemeyenler = new ArrayList<>();
        UploadService.iptalEdilecekler = new ArrayList<>();
        UploadController.aktifDosyaThreadleriBosalt();
        UploadService.tumYuklemelerDuraklatildiMi = false;
        SynchronizationController.setSyncControllerToNull();
        SynchronizationController.notification_manager = null;
        UploadMediaReceiver.upload_media_thread = null;
        NetworkStateReceiver.dialog = null;
        Rehber.satirlar.clear();
        // One class serves both authorities, so media and contact queries read the same row list.
        Robolectric.setupContentProvider(Rehber.class, "media");
        Robolectric.setupContentProvider(Rehber.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Every test starts on Wi-Fi, so the Wi-Fi-only setting blocks nothing unless a test
        // switches the network.
        ag(ConnectivityManager.TYPE_WIFI);
    }

    /** Backup switched on: a new photo and then the contacts file reach "Cihaz Yedekleri"; the daily alarm is set. */
    @Test
    public void fotograflarVeRehberYedeklenir() throws Exception {
        byte[] foto = "jpeg-bytes".getBytes(StandardCharsets.UTF_8);
        medya("images", "tatil.jpg", foto);
        Rehber.satirlar.add(new Object[]{"phones", "Ali Veli", "05321112233", "1"});
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        senkronizasyonAyarlari(m);

        Ekran.dokun(m, R.id.picture_sync_switch);
        // The switch only asks for the service; servisiCalistir runs it.
        servisiCalistir();
        Store.Klasor ozel = s.ozelKlasor(s.kullanici("ayse").ID);
        // The null check comes first, because yedeklendi would fail on a folder that has not been
        // created yet.
        Ekran.bekle(() -> klasor(ozel, "Cihaz Yedekleri") != null && yedeklendi(klasor(ozel, "Cihaz Yedekleri"), "tatil.jpg"));
        Store.Klasor yedek = klasor(ozel, "Cihaz Yedekleri");
        assertEquals("jpeg-bytes", icerik(s.dosyaDeposu.klasordekiDosya(yedek.ID, "tatil.jpg")));

        Ekran.dokun(m, R.id.contact_sync_switch);
        servisiCalistir();
        Ekran.metniBekle(m, "1 kişi yedeklendi.");
        Store.Klasor rehber = klasor(yedek, "Rehber Yedekleri");
        // The contacts file lives in a subfolder of "Cihaz Yedekleri"; get() throws if nothing was
        // uploaded there.
        DosyaDeposu.Dosya vcf = s.dosyaDeposu.dosyalar.stream().filter(d -> d.KlasorRef == rehber.ID).findFirst().get();
        // vCard lines are joined with CRLF.
        assertTrue(icerik(vcf).contains("FN:Ali Veli\r\nTEL:05321112233"));

        // The next alarm's saved intent must target UploadMediaReceiver, which shows the daily
        // backup was scheduled.
        PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        assertEquals(UploadMediaReceiver.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
    }

    /** Wi-Fi only on mobile data: the alarm's backup uploads nothing and the "not backed up" list shows the photo. */
    @Test
    public void sadeceWifiMobilVerideYuklemez() throws Exception {
        medya("images", "deniz.jpg", "x".getBytes(StandardCharsets.UTF_8));
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // commit() writes synchronously, so the receiver sees both flags when the alarm fires.
        m.getSharedPreferences("SYNC_SETTINGS", 0).edit().putBoolean("picture_sync", true)
                .putBoolean("only_wifi_settings", true).commit();
        ag(ConnectivityManager.TYPE_MOBILE);

        // the daily alarm goes off
        m.callUploadContactAlarmManager();
        // Sending the alarm's PendingIntent delivers it to the receiver, as Android would when the
        // alarm fires.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // With Wi-Fi only set and mobile data active, no service is requested and nothing reaches
        // the store.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(s.dosyaDeposu.dosyalar.isEmpty());

        senkronizasyonAyarlari(m);
        Ekran.tikla(m, R.id.unsync_images_tv);
        Ekran.metniBekle(m, "deniz.jpg");
    }

    /** Connection lost: the offline dialog, the running upload paused; back online: dialog gone, the footer's "Devam Et" resumes it. */
    @Test
    public void baglantiKopunceYuklemeDurur() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        File f = new File(m.getCacheDir(), "rapor.bin");
        Files.write(f.toPath(), new byte[3000]);
        // upload footer → pick a file (the picker's answer delivered as Android does)
        Ekran.tikla(m, R.id.fab);
        Ekran.tikla(m, R.id.upload_dosya_yukle);
        // Delivers the picked file's URI as the picker activity's result.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Intent servis = servisIstegi();
        synchronized (s) {
            // the stand-in server answers nothing meanwhile: the upload is under way when the connection goes
            Robolectric.buildService(UploadService.class, servis).create().startCommand(0, 1);
            // -1 leaves no active network; the broadcast then makes NetworkStateReceiver react.
            ag(-1);
            m.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Ekran.metniBekle(m, m.getString(R.string.internet_connection_error));
            // Losing the connection pauses everything: the running list empties and the single
            // upload moves to durdurulacaklar.
            assertTrue(UploadService.tumYuklemelerDuraklatildiMi && UploadService.yuklemedekiler.isEmpty() && UploadService.durdurulacaklar.size() == 1);
        }

        ag(ConnectivityManager.TYPE_WIFI);
        m.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver clears its static dialog once the connection is back.
        Ekran.bekle(() -> NetworkStateReceiver.dialog == null);
        // the upload footer's "resume"; while all are paused the rows offer no "play" of their own
        Ekran.tikla(m, R.id.footer_upload_progress);
        // Row 0 is the single upload; its own play button stays hidden while all uploads are
        // paused.
        assertFalse(((androidx.recyclerview.widget.RecyclerView) Ekran.bul(m, R.id.recyclerView)).getChildAt(0).findViewById(R.id.upload_play).isShown());
        Ekran.tikla(m, R.id.devamEt);
        servisiCalistir();
        // The resumed upload finishes in ayse's root folder.
        Ekran.bekle(() -> s.dosyaDeposu.klasordekiDosya(s.ozelKlasor(s.kullanici("ayse").ID).ID, "rapor.bin") != null);
    }

    /** A push shows a notification with its buttons; dismissing and opening it are reported to the SDK's server. */
    @Test
    public void pushBildirimiGosterilirVeBildirilir() throws Exception {
        // 7 is the notification id that the shadow lookups below use.
        AppConnectNotificationBuilder.showNotification(new PushNotification("n1", "p1", 7, "Kampanya", "Yeni paketler",
                null, Arrays.asList(new PushNotificationButton("b1", "Aç", "OPEN_APP", null),
                new PushNotificationButton("b2", "Sonra", "NOTHING", null)), null));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Ekran.bekle(() -> shadowOf(nm).getNotification(7) != null);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("Kampanya", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sonra", n.actions[1].title.toString());

        n.deleteIntent.send();
        // The "received" event was already reported when the notification was shown, so dismissing
        // brings the count to 2.
        Ekran.bekle(() -> s.pushOlaylari.size() == 2);
        n.contentIntent.send();
        Ekran.bekle(() -> s.pushOlaylari.size() == 3);
        assertEquals(Arrays.asList("received", "dismiss", "open"), Arrays.asList(s.pushOlaylari.get(0).Olay,
                s.pushOlaylari.get(1).Olay, s.pushOlaylari.get(2).Olay));
        // The open event carries the push's "p1" as its schedule id.
        assertEquals("p1", s.pushOlaylari.get(2).ScheduleId);
        // Opening the notification starts the sign-in page.
        assertEquals(Giris_Sayfasi.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The root/debug warning screen: a message that can't be cancelled; "Tamam" closes it. */
    @Test
    public void rootUyarisiGosterilir() {
        // setup() drives the activity through create, start and resume so that its message is on
        // screen.
        Activity a = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        Ekran.metniBekle(a, "Dijital Kasa'yı debug modda veya rootlu cihazda kullanıyorsunuz.");
        // The button is found by its text and clicked through its id.
        Ekran.tikla(a, Ekran.metin(a, "Tamam").getId());
        assertTrue(a.isFinishing());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Settings page from the drawer → "synchronisation" row. */
    private static void senkronizasyonAyarlari(MainActivity m) {
        m.sayfaAc(R.id.nav_ayarlar);
        // The settings page builds its rows asynchronously, so the test waits for the sync row
        // before tapping it.
        Ekran.bekle(() -> Ekran.bul(m, R.id.sync_row) != null);
        Ekran.tikla(m, R.id.sync_row);
    }

    private void medya(String tur, String ad, byte[] icerik) throws Exception {
        // A real file under the app's files dir, so the path in the row points to readable bytes;
        // media rows have no contact id.
        File f = new File(app.getFilesDir(), "DCIM/" + ad);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), icerik);
        Rehber.satirlar.add(new Object[]{tur, ad, f.getPath(), null});
    }

    /** The active network: Wi-Fi, mobile data, or none (-1). */
    private void ag(int tip) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means offline (no network info); otherwise a connected network of the
        // given type.
        shadowOf(cm).setActiveNetworkInfo(tip < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                tip, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Store.Klasor klasor(Store.Klasor ust, String ad) {
        for (Store.Klasor k : DasServer.get().store().klasorler) {
            // Deleted folders are skipped; the first live folder with this parent and name wins,
            // or null if none is found.
            if (k.UstID == ust.ID && k.KlasorAdi.equals(ad) && !k.Silindi) {
                return k;
            }
        }
        return null;
    }

    private boolean yedeklendi(Store.Klasor k, String ad) {
        return s.dosyaDeposu.klasordekiDosya(k.ID, ad) != null;
    }

    private String icerik(DosyaDeposu.Dosya d) throws Exception {
        // Reads the bytes stored for the file's newest version.
        return new String(Files.readAllBytes(DosyaDeposu.veri(s, DosyaDeposu.sonVersiyon(d)).toPath()), StandardCharsets.UTF_8);
    }

    /** Robolectric runs no service by itself: start UploadService the way the app asked for it. */
    private static void servisiCalistir() {
        // Each call builds a new service instance from the latest requested intent, with flags 0
        // and start id 1.
        Robolectric.buildService(UploadService.class, servisIstegi()).create().startCommand(0, 1);
    }

    private static Intent servisIstegi() {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] istek = new Intent[1];
        // getNextStartedService consumes the intent, so each request is taken only once.
        Ekran.bekle(() -> (istek[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return istek[0];
    }
}
