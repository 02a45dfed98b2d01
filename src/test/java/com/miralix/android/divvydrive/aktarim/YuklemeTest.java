/*
 * Drives file uploads end to end through MainActivity's upload footer against the in-process
 * DasServer store, checking both the screen and the store. Each test picks a file with dosyaSec,
 * which answers the app's ACTION_GET_CONTENT request with a file Uri. Where the upload should
 * actually run, the test then starts UploadService by hand with servisiCalistir, since Robolectric
 * only records the start request. The field s is the server's Store, which tests tune (piece
 * limit, quota) and read, locking it while an upload may be writing to it. The @Before step clears
 * upload state so each test starts as a new process would.
 */
package com.miralix.android.divvydrive.aktarim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadNotificationActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Uploading files from the main screen's upload footer, as a user does it. */
@RunWith(DasTestRunner.class)
public class YuklemeTest {

    /**
     * Shared with the server side of the upload; reads of its upload lists while a transfer may be
     * running are done under synchronized (s).
     */
    private final Store s = DasServer.get().store();

    @Before
    public void yeniSurec() throws Exception {
        // a new app process: no upload state left from an earlier test of this class
        Aktarim.yeniSurec();
    }

    /** A 2.5 MiB file (three 1 MiB pieces) picked in a folder arrives whole and shows in the list. */
    @Test
    public void cokParcaliDosyaKlasoreYuklenir() throws Exception {
        // Created on the server before login, so the folder is already there when the file list
        // loads.
        Store.Klasor klasor = Aktarim.klasorOlustur("ayse", "Projeler");
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Aktarim.satiraTikla(m, "Projeler");
        // The pick below must start from inside Projeler, so this waits until the toolbar names it
        // and the fab is visible.
        Ekran.bekle(() -> "Projeler".equals(MainActivity.toolbar_title.getText().toString()) && MainActivity.fab.isShown());

        // 5 × 512 × 1024 = 2,621,440 bytes; the server is later expected to have recorded 3 pieces
        // for this upload.
        byte[] icerik = Aktarim.rastgele(5 * 512 * 1024);
        dosyaSec(m, "rapor.bin", icerik);
        // The service instance is kept to reach the NotificationManager it posted through.
        UploadService servis = servisiCalistir();

        Ekran.metniBekle(m, m.getString(R.string.file_uploaded));
        Ekran.metniBekle(m, "rapor.bin");
        DosyaDeposu.Dosya d = s.dosyaDeposu.klasordekiDosya(klasor.ID, "rapor.bin");
        // Byte-for-byte check of the newest stored version against what was picked.
        assertArrayEquals(icerik, Files.readAllBytes(DosyaDeposu.veri(s, DosyaDeposu.sonVersiyon(d)).toPath()));
        assertEquals(3, s.aktarimDeposu.yukleme(Integer.toString(d.ID)).ParcaSayisi);

        // the upload notification opens UploadNotificationActivity, which hands over to the start screen
        List<Notification> bildirimler = shadowOf((NotificationManager) servis.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification in the list is taken as the one describing the finished upload.
        Notification bildirim = bildirimler.get(bildirimler.size() - 1);
        assertEquals("1 dosya yüklendi", bildirim.extras.getString(Notification.EXTRA_TITLE));
        // The PendingIntent's saved intent is what a tap would deliver; building the activity from
        // it reproduces the tap.
        Intent dokunus = shadowOf(bildirim.contentIntent).getSavedIntent();
        Activity a = Robolectric.buildActivity(UploadNotificationActivity.class, dokunus).setup().get();
        assertEquals(Giris_Sayfasi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The activity must start the start screen and finish itself in the same step.
        assertTrue(a.isFinishing());
    }

    /** With "Wi-Fi only" on mobile data the upload waits paused; on Wi-Fi "resume" uploads it. */
    @Test
    public void sadeceWifiDuraklarWifiIleDevamEder() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // Written before the pick, so the upload sees Wi-Fi only while the active network is
        // Robolectric's default mobile one.
        m.getSharedPreferences("SYNC_SETTINGS", 0).edit().putBoolean("only_wifi_settings", true).apply();
        dosyaSec(m, "not.bin", Aktarim.rastgele(1000));
        Ekran.metniBekle(m, "Yükleme duraklatıldı");
        // Paused means no service start was requested at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        ConnectivityManager cm = (ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, so resume is no longer held back.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Opens the upload screen from the footer, then taps resume there.
        Ekran.tikla(m, R.id.footer_upload_progress);
        Ekran.tikla(m, R.id.devamEt);
        servisiCalistir();
        Ekran.metniBekle(m, m.getString(R.string.file_uploaded));
        // No folder was opened, so the file lands in ayse's own root folder.
        assertNotNull(s.dosyaDeposu.klasordekiDosya(s.ozelKlasor(s.kullanici("ayse").ID).ID, "not.bin"));
    }

    /**
     * A row's pause stops that file midway (the server is slow with its third piece meanwhile):
     * nothing is published; the row's play uploads the rest and the file arrives whole.
     */
    @Test
    public void satirDuraklatilirVeDevamEder() throws Exception {
        // The server keeps at most 2 pieces of the upload and holds the third, so the upload stays
        // in flight long enough to be paused.
        s.aktarimDeposu.parcaSiniri = 2;
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        byte[] icerik = Aktarim.rastgele(5 * 512 * 1024);
        dosyaSec(m, "ara.bin", icerik);
        servisiCalistir();
        // Both counts are read under the store lock: exactly one upload, with two pieces stored.
        Ekran.bekle(() -> {
            synchronized (s) {
                return s.aktarimDeposu.yuklemeler.size() == 1 && s.aktarimDeposu.yuklemeler.get(0).parcalar.size() == 2;
            }
        });

        Ekran.tikla(m, R.id.footer_upload_progress);
        // The row is looked up on every poll because the list can rebuild its row views.
        Ekran.bekle(() -> Aktarim.satir(m, "ara.bin") != null && Aktarim.satir(m, "ara.bin").findViewById(R.id.upload_pause).isShown());
        Aktarim.satir(m, "ara.bin").findViewById(R.id.upload_pause).performClick();
        // The limit is lifted right after the pause, so neither the held piece nor the later
        // resume stays blocked.
        s.aktarimDeposu.parcaSiniri = -1;
        // An empty yuklemedekiler means the service no longer has this file in flight.
        Ekran.bekle(() -> UploadService.yuklemedekiler.isEmpty());
        Ekran.metniBekle(m, "Duraklatıldı.");
        // A paused partial upload must not publish a file under its name.
        assertNull(s.dosyaDeposu.klasordekiDosya(s.ozelKlasor(s.kullanici("ayse").ID).ID, "ara.bin"));

        Aktarim.satir(m, "ara.bin").findViewById(R.id.upload_play).performClick();
        Ekran.metniBekle(m, m.getString(R.string.file_uploaded));
        DosyaDeposu.Dosya d = s.dosyaDeposu.klasordekiDosya(s.ozelKlasor(s.kullanici("ayse").ID).ID, "ara.bin");
        assertArrayEquals(icerik, Files.readAllBytes(DosyaDeposu.veri(s, DosyaDeposu.sonVersiyon(d)).toPath()));
    }

    /** Cancel on the upload screen's row drops a file waiting (for Wi-Fi): nothing reaches the server, the footer goes. */
    @Test
    public void yuklemeIptalEdilir() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // With Wi-Fi only on mobile data the file stays queued, so cancel acts on an upload that
        // never started.
        m.getSharedPreferences("SYNC_SETTINGS", 0).edit().putBoolean("only_wifi_settings", true).apply();
        dosyaSec(m, "iptal.bin", Aktarim.rastgele(1000));
        Ekran.tikla(m, R.id.footer_upload_progress);
        Ekran.bekle(() -> Aktarim.satir(m, "iptal.bin") != null);
        Aktarim.satir(m, "iptal.bin").findViewById(R.id.upload_cancel).performClick();

        // Once nothing is queued, the footer and the row both go away.
        Ekran.bekle(() -> Ekran.bul(m, R.id.footer_upload_progress) == null && Aktarim.satir(m, "iptal.bin") == null);
        assertTrue(UploadController.getAllLocalFiles().isEmpty());
        assertTrue(s.aktarimDeposu.yuklemeler.isEmpty());
    }

    /** "Clear all" on the upload screen, once confirmed, drops every waiting upload. */
    @Test
    public void tumYuklemelerTemizlenir() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        m.getSharedPreferences("SYNC_SETTINGS", 0).edit().putBoolean("only_wifi_settings", true).apply();
        // Two files are queued; waiting for the later one's row means both are listed before
        // clearing.
        dosyaSec(m, "bir.bin", Aktarim.rastgele(1000));
        dosyaSec(m, "iki.bin", Aktarim.rastgele(1000));
        Ekran.tikla(m, R.id.footer_upload_progress);
        Ekran.bekle(() -> Aktarim.satir(m, "iki.bin") != null);
        // Clear all asks for confirmation; create_tv is the confirm button.
        Ekran.tikla(m, R.id.tumunuTemizle);
        Ekran.tikla(m, R.id.create_tv);

        Ekran.bekle(() -> Ekran.bul(m, R.id.footer_upload_progress) == null && Aktarim.satir(m, "bir.bin") == null);
        assertTrue(UploadController.getAllLocalFiles().isEmpty());
        assertTrue(s.aktarimDeposu.yuklemeler.isEmpty());
    }

    /** Over the quota the server refuses the file: its message is shown and the uploads are dropped. */
    @Test
    public void kotaAsilincaUyariGosterilir() throws Exception {
        // A quota of 1000 bytes against a 2000-byte file makes the server refuse the upload.
        s.kullaniciKotasi = 1000;
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        dosyaSec(m, "buyuk.bin", Aktarim.rastgele(2000));
        servisiCalistir();
        Ekran.metniBekle(m, "Kota aşıldı");
        Ekran.bekle(() -> Ekran.bul(m, R.id.footer_upload_progress) == null);
        assertTrue(s.aktarimDeposu.yuklemeler.isEmpty());
        // No file of that name exists anywhere in the store, not only in the root folder.
        assertFalse(s.dosyaDeposu.dosyalar.stream().anyMatch(d -> d.DosyaAdi.equals("buyuk.bin")));
    }

    /** Upload footer → pick (the picker's answer delivered as Android does) a file the phone holds. */
    private static void dosyaSec(MainActivity m, String ad, byte[] icerik) throws Exception {
        // The file is written on the device side first, so the picker's answer can point at it.
        File dosya = Aktarim.yerelDosya(m, ad, icerik);
        Ekran.tikla(m, R.id.fab);
        Ekran.tikla(m, R.id.upload_dosya_yukle);
        // Consumes the app's pending picker request and checks it asked for ACTION_GET_CONTENT.
        Intent secici = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, secici.getAction());
        // Answers with RESULT_OK and a file Uri, the way a picker returns its choice.
        shadowOf(m).receiveResult(secici, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dosya)));
        // The footer appearing marks the file as queued.
        Ekran.bekle(() -> Ekran.bul(m, R.id.footer_upload_progress) != null);
    }

    /** Robolectric runs no service by itself: start UploadService the way the app asked for it. */
    private static UploadService servisiCalistir() {
        // A one-element array, because a lambda cannot assign a captured local variable.
        Intent[] istek = new Intent[1];
        // Polls until the app has asked for a service start; reading it also takes it off
        // Robolectric's queue.
        Ekran.bekle(() -> (istek[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(UploadService.class.getName(), istek[0].getComponent().getClassName());
        // create() and then startCommand(flags 0, startId 1) run onStartCommand with the app's own
        // intent.
        return Robolectric.buildService(UploadService.class, istek[0]).create().startCommand(0, 1).get();
    }
}
