package com.miralix.android.divvydrive.Senkrnonizasyon.Controllers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.realm.Realm;

/**
 * Automatic backup (settings "SYNC_SETTINGS"): the device's photos, videos and audios that are not
 * backed up yet, and a vCard file of the contacts, go through the upload queue (UploadController)
 * into the user's "Cihaz Yedekleri" folder (contacts: its "Rehber Yedekleri" sub-folder), both made
 * when missing. Every queued file gets a LocalFile record, marked backed up once its upload is
 * done; then the local copy is deleted when the kind's "..._del" setting says so. A pass runs in
 * UploadMediaReceiver's thread; with "only_wifi_settings" on it waits for Wi-Fi. Progress shows in
 * notification 0.
 */
public class SynchronizationController {

    /**
     * Folder names are matched exactly against the server's KlasorAdi in altKlasor; a different
     * spelling makes a new folder.
     */
    public static final String CIHAZ_YEDEKLERI = "Cihaz Yedekleri";
    public static final String REHBER_YEDEKLERI = "Rehber Yedekleri";
    private static final String KANAL = "senkronizasyon";
    /** Seconds a pass waits on an upload queue that does nothing (paused, failed) before it stops. */
    private static final int BOSTA_BEKLEME = 10;

    /** Set on logout (Cikis): the running pass stops. */
    public static boolean is_interupted;
    /** True while a pass backs up media; the settings clear it when every media switch is off, which stops the pass. */
    public static boolean is_sync_active;
    public static NotificationManager notification_manager;
    /**
     * Process-wide instance; setSyncControllerToNull drops it so the next getSync_controller
     * builds a fresh one.
     */
    private static SynchronizationController sync_controller;

    private final Context context;

    private SynchronizationController(Context context) {
        // The application context is kept because this object outlives the receiver or screen that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static SynchronizationController getSync_controller(Context context) {
        if (sync_controller == null)
            sync_controller = new SynchronizationController(context);
        return sync_controller;
    }

    public static void setSyncControllerToNull() {
        sync_controller = null;
    }

    /**
     * Shows the backup notification (id 0) with the text and progress. The settings call it with
     * progress 0 when a backup is switched on; when no pass is running, that starts one.
     */
    public static void updateNotification(String text, int progress, int max) {
        Context c = DivvyDriveApp.getContext();
        // Without an application context nothing is shown and no pass is started.
        if (c == null)
            return;
        bildir(c, text, progress, max);
        // Only progress 0 starts a pass, and only when no pass thread is alive; SADECE_MEDYA makes
        // that pass skip the contacts.
        if (progress == 0 && (UploadMediaReceiver.upload_media_thread == null || !UploadMediaReceiver.upload_media_thread.isAlive()))
            c.sendBroadcast(new Intent(c, UploadMediaReceiver.class).putExtra(UploadMediaReceiver.SADECE_MEDYA, true));
    }

    private static void bildir(Context c, String text, int progress, int max) {
        if (notification_manager == null) {
            notification_manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O on; the channel is made once, together with the
            // manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notification_manager.createNotificationChannel(new NotificationChannel(KANAL, c.getString(R.string.entry_yedekleme_kanali), NotificationManager.IMPORTANCE_LOW));
        }
        // Always id 0, so every call replaces the previous backup notification; with max 0 and
        // progress 0 no bar shows.
        notification_manager.notify(0, new NotificationCompat.Builder(c, KANAL)
                .setSmallIcon(R.drawable.divvydrivelogo)
                .setContentTitle(c.getString(R.string.application_name))
                .setContentText(text)
                .setProgress(max, progress, false)
                .setOnlyAlertOnce(true)
                .build());
    }

    /** One backup pass (UploadMediaReceiver): contacts if "contact_sync" is on (unless sadeceMedya), then the media kinds switched on. */
    public void senkronizeEt(boolean sadeceMedya) {
        // Reset first so a logout flag left from an earlier pass does not stop this one.
        is_interupted = false;
        SharedPreferences ayarlar = context.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        // With the Wi-Fi-only setting on and no Wi-Fi, the pass ends at once: no notification,
        // contacts and media untouched.
        if (WifiAndMobileDataDetector.getInstance().isWifiSwicthState(context) && !WifiAndMobileDataDetector.getInstance().isWifiState(context))
            return;
        try {
            // Contacts run first and are waited for before the media scan starts; any IOException
            // there is reported to the settings and the media part still runs.
            manageContactsSync(!sadeceMedya && ayarlar.getBoolean("contact_sync", false));
        } catch (IOException e) {
            SynchronizationSettingsFragment.getSyncSettingsFrag().rehberYedegiBulunamadi();
        }
        // turler and adresler go by the same index: turler[i] is the settings prefix
        // ("picture_sync", "picture_del") for adresler[i].
        String[] turler = {"picture", "video", "audio"};
        Uri[] adresler = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
        // Read once here; the settings may clear it during the pass, and the cursor loop checks it
        // on every row.
        is_sync_active = ayarlar.getBoolean("picture_sync", false) || ayarlar.getBoolean("video_sync", false) || ayarlar.getBoolean("audio_sync", false);
        // The folder is looked up only when a media switch is on; a null folder skips every kind
        // through the loop condition.
        String klasor = is_sync_active ? klasorBul(CIHAZ_YEDEKLERI) : null;
        List<String> kuyruk = new ArrayList<>();
        for (int i = 0; i < turler.length && klasor != null; i++) {
            if (!ayarlar.getBoolean(turler[i] + "_sync", false))
                continue;
            // DATA holds the file path; DATE_ADDED ascending queues the oldest media first.
            try (Cursor cursor = context.getContentResolver().query(adresler[i], new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED)) {
                while (cursor != null && cursor.moveToNext() && is_sync_active && !is_interupted) {
                    String yol = cursor.getString(0);
                    LocalFile kayit = yol == null ? null : kayit(yol);
                    // A path without a record is queued and waited for only if the queue accepts
                    // it; a path with a record is not queued again, only waited for while not yet
                    // backed up.
                    if (kayit == null ? yol != null && kuyrugaEkle(yol, klasor, turler[i]) : !kayit.isYedeklendiMi())
                        kuyruk.add(yol);
                }
            } catch (Exception ignored) {
                // no storage permission or no media provider: nothing to back up
            }
        }
        // Waiting happens only when something is pending; with nothing pending and the folder
        // found, "done" is shown; with no folder nothing is shown.
        if (!kuyruk.isEmpty()) {
            UploadController.TumYuklemeleriBaslat();
            bekle(kuyruk);
        } else if (klasor != null) {
            bildir(context, context.getString(R.string.entry_yedekleme_tamamlandi), 0, 0);
        }
        // Cleared however the pass ended, so a later switch-on can tell no media pass is running.
        is_sync_active = false;
    }

    /** With rehberYedeklensinMi, uploads the contacts as a vCard file into "Rehber Yedekleri" and waits for it; the settings' summary is refreshed then. */
    public void manageContactsSync(boolean rehberYedeklensinMi) throws IOException {
        if (!rehberYedeklensinMi)
            return;
        String klasor = klasorBul(REHBER_YEDEKLERI);
        // Without the folder the caller reports that no contact backup is possible.
        if (klasor == null)
            throw new IOException("no contact backup folder");
        StringBuilder vcf = new StringBuilder();
        int kisiSayisi = 0;
        String sonKisi = null;
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) {
            if (cursor == null)
                throw new IOException("contacts not readable");
            while (cursor.moveToNext()) {
                // On the first row sonKisi is null, so the comparison fails and the first card
                // opens.
                if (!cursor.getString(0).equals(sonKisi)) {
                    if (sonKisi != null)
                        vcf.append("END:VCARD\r\n");
                    sonKisi = cursor.getString(0);
                    // Counts contacts, not phone rows: three rows of two contacts give 2.
                    kisiSayisi++;
                    vcf.append("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:").append(cursor.getString(1)).append("\r\n");
                }
                vcf.append("TEL:").append(cursor.getString(2)).append("\r\n");
            }
            // Closes the last card; with no phone rows the file is empty and is still written and
            // uploaded.
            if (sonKisi != null)
                vcf.append("END:VCARD\r\n");
        } catch (SecurityException e) {
            // A missing contacts permission surfaces as IOException, like the other contact
            // failures.
            throw new IOException(e);
        }
        Date simdi = new Date();
        // The name carries the time to the second, so two backups in the same second would share a
        // file name.
        File dosya = new File(new File(context.getFilesDir(), "Rehber"), "Rehber_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(simdi) + ".vcf");
        dosya.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            out.write(vcf.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!kuyrugaEkle(dosya.getPath(), klasor, "contact"))
            throw new IOException("contacts file not queued");
        List<String> kuyruk = new ArrayList<>();
        kuyruk.add(dosya.getPath());
        UploadController.TumYuklemeleriBaslat();
        // When the upload is not confirmed the settings summary is left unchanged.
        if (!bekle(kuyruk))
            throw new IOException("contacts file not uploaded");
        // The same simdi gives the summary's time and the file name, so they always agree.
        Ticket.setRehberYedekSayisi(context, String.valueOf(kisiSayisi), new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(simdi), dosya.getName());
        SynchronizationSettingsFragment.getSyncSettingsFrag().rehberYedegiGetirThread();
    }

    /** True when the file at this path has been backed up (its LocalFile record). */
    public static boolean yedeklendiMi(Context context, String yol) {
        // Without an upload Realm the file counts as not backed up.
        Realm realm = realm(context);
        LocalFile kayit = realm == null ? null : realm.where(LocalFile.class).equalTo("dosyaYolu", yol).findFirst();
        return kayit != null && kayit.isYedeklendiMi();
    }

    // ---- backup folders ----------------------------------------------------------------------

    /** ID of "Cihaz Yedekleri" under the private folder, or of "Rehber Yedekleri" under that; made when missing; null on failure. */
    private String klasorBul(String ad) {
        // a pass of the daily alarm may run in a fresh process: routing, ticket and user details first
        if (ServiceUrls.getRouting_ip() == null || ServiceUrls.getRouting_ip().isEmpty()) {
            // The answer comes quoted; the quotes are stripped before it becomes the routing
            // address.
            String adres = WebRequest.getInstance().makeWebServiceCall(context.getString(R.string.protocol) + context.getString(R.string.domain)
                    + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir", Ticket.getKullaniciAdi(context)).replaceAll("\"", "");
            ServiceUrls.setRouting_ip(adres);
            ServiceUrls.getInstance().setProtocol(context.getString(R.string.protocol));
        }
        UploadController.getKullaniciID(); // renews an expired ticket
        String ticket = Ticket.getWholeTicket(context, false);
        try {
            // User details are fetched only when none are held yet in this process.
            if (DivvyDriveApp.kullaniciBilgileri == null)
                DivvyDriveApp.kullaniciBilgileri = new Gson().fromJson(WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(),
                        ticket + "~" + Ticket.getKullaniciID(context)), KullaniciBilgileri.class);
            String ozel = new JSONObject(WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(),
                    ticket + "~" + Ticket.getKullaniciID(context))).getString("ID");
            // "Cihaz Yedekleri" is resolved first even for contacts, because "Rehber Yedekleri"
            // lives inside it.
            Fragment_Folders.cihazYedekleriID = altKlasor(ticket, ozel, CIHAZ_YEDEKLERI);
            if (ad.equals(CIHAZ_YEDEKLERI) || Fragment_Folders.cihazYedekleriID == null)
                return Fragment_Folders.cihazYedekleriID;
            SynchronizationSettingsFragment.rehberYedekleriID = altKlasor(ticket, Fragment_Folders.cihazYedekleriID, REHBER_YEDEKLERI);
            return SynchronizationSettingsFragment.rehberYedekleriID;
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    private String altKlasor(String ticket, String ustId, String ad) throws JSONException {
        // At most two listings: when the first lacks the name the folder is made once, and only
        // the second listing decides; still missing gives null.
        for (int deneme = 0; deneme < 2; deneme++) {
            JSONArray klasorler = new JSONObject(WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(),
                    ticket + "~" + Ticket.getKullaniciID(context) + "~" + ustId + "~1~1000000")).getJSONArray("KlasorSema");
            for (int i = 0; i < klasorler.length(); i++) {
                // Exact, case-sensitive name match; the first match wins.
                if (klasorler.getJSONObject(i).getString("KlasorAdi").equals(ad))
                    return klasorler.getJSONObject(i).getString("ID");
            }
            if (deneme == 0)
                WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(),
                        ticket + "~" + Ticket.getMyDivvyDriveParam(context) + "~" + ustId + "~" + ad);
        }
        return null;
    }

    // ---- records -------------------------------------------------------------------------------

    private static Realm realm(Context context) {
        if (UploadController.getInstance(context) == null || UploadController.config == null)
            return null;
        // Uses the upload queue's config, so LocalFile and UploadLocalFile records sit in the same
        // Realm.
        return Realm.getInstance(UploadController.config);
    }

    private LocalFile kayit(String yol) {
        Realm realm = realm(context);
        return realm == null ? null : realm.where(LocalFile.class).equalTo("dosyaYolu", yol).findFirst();
    }

    /** Queues the file for upload into the folder and records it. */
    private boolean kuyrugaEkle(String yol, String klasor, String tur) {
        // A file the queue refuses gets no record, so the next pass tries it again.
        if (!UploadController.addFile(yol, klasor, UploadTargetFolderType.DUVAR))
            return false;
        Realm realm = realm(context);
        realm.beginTransaction();
        // The path is the primary key: queueing a path again overwrites folder and kind and resets
        // yedeklendiMi to false.
        realm.insertOrUpdate(new LocalFile(yol, klasor, tur));
        realm.commitTransaction();
        realm.close();
        return true;
    }

    /**
     * Marks the records backed up whose file is now in its backup folder (the upload queue drops
     * its records when done), deleting the local copy if the kind's "_del" setting is on; returns
     * how many of the paths are backed up.
     */
    private int onayla(List<String> yollar) {
        Realm realm = realm(context);
        String ticket = Ticket.getWholeTicket(context, false);
        // Holds one listing per folder per round: 50 photos in one folder cost one request.
        Map<String, Set<String>> klasorIcerikleri = new HashMap<>();
        int biten = 0;
        for (String yol : yollar) {
            LocalFile kayit = realm.where(LocalFile.class).equalTo("dosyaYolu", yol).findFirst();
            if (kayit != null && !kayit.isYedeklendiMi()) {
                Set<String> adlar = klasorIcerikleri.get(kayit.getKlasorRef());
                if (adlar == null) {
                    // The set is stored before the request, so a failed listing stays empty for
                    // this round instead of being asked again per file.
                    klasorIcerikleri.put(kayit.getKlasorRef(), adlar = new HashSet<>());
                    try {
                        JSONArray dosyalar = new JSONObject(WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(),
                                ticket + "~" + Ticket.getKullaniciID(context) + "~" + kayit.getKlasorRef() + "~true~1~1000000~false~~0~false~" + UUID.randomUUID())).getJSONArray("DosyaListesi");
                        for (int i = 0; i < dosyalar.length(); i++)
                            adlar.add(dosyalar.getJSONObject(i).getString("DosyaAdi"));
                    } catch (JSONException e) {
                        // not listed now: checked again on the next round
                    }
                }
                // The name alone could belong to another file in the folder; the upload must also
                // have no unfinished queue entry for this path. Only the name is compared, not the
                // content.
                if (adlar.contains(new File(yol).getName()) && yuklemesiBittiMi(realm, yol)) {
                    realm.beginTransaction();
                    kayit.setYedeklendiMi(true);
                    realm.commitTransaction();
                    // The local copy is deleted only after the record is marked, by the record's
                    // kind: "video" reads "video_del".
                    if (context.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE).getBoolean(kayit.getTur() + "_del", false))
                        new File(yol).delete();
                }
            }
            // Counts records backed up in earlier rounds as well; a path with no record never
            // counts.
            if (kayit != null && kayit.isYedeklendiMi())
                biten++;
        }
        return biten;
    }

    /** True when the upload queue holds no unfinished upload of this path, so a file of its name in the folder is not another file's alone. */
    private static boolean yuklemesiBittiMi(Realm realm, String yol) {
        // Also 0 when the queue holds no entry at all for the path.
        return realm.where(UploadLocalFile.class).equalTo("dosyaYolu", yol).equalTo("yuklendiMi", false).count() == 0;
    }

    /** Waits until the queued files are backed up, showing the progress; false when stopped or the queue stays idle. */
    private boolean bekle(List<String> yollar) {
        int bosta = 0;
        // Stops on the logout flag or on an interrupt of the pass thread.
        while (!is_interupted && !Thread.currentThread().isInterrupted()) {
            int biten = onayla(yollar);
            if (biten == yollar.size()) {
                bildir(context, context.getString(R.string.entry_yedekleme_tamamlandi), 0, 0);
                return true;
            }
            bildir(context, context.getString(R.string.entry_yedekleniyor, biten, yollar.size()), biten, yollar.size());
            // Counts only consecutive rounds with no upload running and none in progress; any
            // activity resets it. With one-second sleeps, the 11th idle round (over 10) ends the
            // wait.
            bosta = !UploadService.yuklemeDevamEdiyorMu && UploadService.yuklemedekiler.isEmpty() ? bosta + 1 : 0;
            if (bosta > BOSTA_BEKLEME)
                return false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // The interrupt ends the wait; catching it clears the thread's interrupt flag.
                return false;
            }
        }
        return false;
    }
}
