/*
 * Drives the upload-request pages of the app through its UI under Robolectric, then checks both
 * the screen and the YuklemeIstegi records in the DasServer store. Helpers seed requests and
 * folders straight into the store under its lock, sign ayse in and reach the page through the
 * bottom bar; tests then tap, type and wait through Ekran until the expected view or text appears.
 * Static fields of the two upload-request fragments and the default time zone outlive a test, so
 * they are reset before and restored after each one. Tests fall into jobs (listing, creating,
 * sharing, viewing, deleting, received files) and rules (form checks, paging).
 */
package com.miralix.android.divvydrive.istekler;

import static com.miralix.android.divvydrive.testing.Ekran.metin;
import static com.miralix.android.divvydrive.testing.Ekran.satir;
import static com.miralix.android.divvydrive.testing.Ekran.tikla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.UploadRequestFragment;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.YuklemeKlasoruSecFragment;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;
import com.suke.widget.SwitchButton;

import dasserver.DasServer;
import dasserver.DosyaDeposu;
import dasserver.RequestsHandler.YuklemeIstegi;
import dasserver.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Upload requests (sharing menu → upload requests page), as the user ayse runs them. */
@RunWith(DasTestRunner.class)
public class YuklemeIstekleriTest {

    /**
     * One hour in milliseconds; deadlines are built from it, e.g. 3 * 24 * SAAT + 2 * 60000 is
     * three days and two minutes ahead.
     */
    private static final long SAAT = 3600000L;

    /**
     * Read when the test instance is built, before any test moves the default zone, so it holds
     * the zone to go back to.
     */
    private final TimeZone saatDilimi = TimeZone.getDefault();

    @After
    public void saatDilimiGeri() {
        // Without this the shifted zone set by the end-date test would stay for later tests and
        // change how their deadlines and SimpleDateFormat dates are read.
        TimeZone.setDefault(saatDilimi);
    }

    @Before
    public void sifirla() {
        // The picker fragment and these selection fields are static, so a picker, a multi-select
        // mode, a selected list or a move target left by one test would carry into the next; each
        // test starts with none.
        YuklemeKlasoruSecFragment.yukleme_frag = null;
        YuklemeKlasoruSecFragment.firstAttemp = true;
        UploadRequestFragment.tasinacakKlasorID = "";
        UploadRequestFragment.isMultiSelect = false;
        UploadRequestFragment.selectedList = new ArrayList<>();
    }

    // ---- what the tests set up and tap ----

    private static Store store() {
        return DasServer.get().store();
    }

    private static int ayse() {
        // Looked up by user name on every call, so it follows whatever ID the store gave ayse.
        return store().kullanici("ayse").ID;
    }

    /** A request of ayse into the folder (her "Duvarım" when null), as DosyaYuklemeLinkiKaydet stores it. */
    private static YuklemeIstegi istek(String kategori, Store.Klasor f, long kalanMs, int kullanim) {
        Store s = store();
        // The store is locked while the request is built and added, as with the other direct edits
        // of the store here.
        synchronized (s) {
            YuklemeIstegi y = new YuklemeIstegi();
            // A random id per request keeps links distinct, e.g. among the 51 requests of the
            // paging test.
            y.YuklemeLinkId = UUID.randomUUID().toString();
            // Same path shape that the create test expects the app to produce:
            // /app/<language>/App/Upload/<type>/<id>.
            y.YuklemeLink = "https://" + DasServer.get().adres() + "/app/tr/App/Upload/DivvyDrive/" + y.YuklemeLinkId;
            y.Kategori = kategori;
            y.KullaniciRef = ayse();
            // A null folder means ayse's private root, shown as "Duvarım".
            y.KlasorID = (f == null ? s.ozelKlasor(ayse()) : f).ID;
            // Used and remaining counts start equal, so one outside upload takes remaining from
            // kullanim to kullanim - 1, e.g. 5 to 4.
            y.KullanimSayisi = y.YuklemeLinkiKalanSayisi = kullanim;
            // No file-count limit; the info screen shows this value as unlimited.
            y.DosyaSayisi = Integer.MAX_VALUE;
            // Relative to now: a negative kalanMs gives an expired row, e.g. -SAAT for "Eski"; the
            // list test overwrites the value for its unlimited row.
            y.SonYuklemeZamani = System.currentTimeMillis() + kalanMs;
            y.OlusturmaTarihi = System.currentTimeMillis();
            s.yuklemeIstekleri.add(y);
            return y;
        }
    }

    private static Store.Klasor klasor(String ad) {
        Store s = store();
        synchronized (s) {
            // Adds a new folder under ayse's root on every call and returns it; it never looks up
            // an existing one.
            return s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(ayse()), ad, ayse());
        }
    }

    /** Someone sends a file through the request's public upload page (multipart POST to its link). */
    private static String disaridanYukle(YuklemeIstegi y, String ad, String icerik) {
        // The multipart boundary; parts start with "--" + b and the body ends with "--" + b +
        // "--".
        String b = "----yi";
        // Two form fields: the request's password as Sifre and the file as Dosya with its name and
        // plain-text content.
        String govde = "--" + b + "\r\nContent-Disposition: form-data; name=\"Sifre\"\r\n\r\n" + y.Sifre
                + "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"Dosya\"; filename=\"" + ad
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + icerik + "\r\n--" + b + "--\r\n";
        // Posts through the app's own WebRequest singleton and returns the response body, which
        // gelenDosyalarListelenir expects to be "true".
        return WebRequest.getInstance().makeWebServiceCall(y.YuklemeLink, govde);
    }

    /** Signs ayse in, opens the sharing menu from the bottom bar and its "upload requests" row. */
    private static MainActivity sayfa() throws Exception {
        return sayfaAc(giris());
    }

    private static MainActivity giris() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        // The page uses the quota loaded at start, e.g. for the size-above-quota refusal, so it
        // must be present before the page opens.
        Ekran.bekle(() -> MainActivity.kota != null); // the page reads the quota loaded at start
        return m;
    }

    private static MainActivity sayfaAc(MainActivity m) {
        // Selecting the bottom bar item opens the sharing menu, which holds the upload-requests
        // row.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.paylasimlar);
        bas(m, R.id.yukleme_istekleri);
        // The new-request button showing marks the page as loaded.
        Ekran.bekle(() -> Ekran.bul(m, R.id.new_req_id) != null);
        return m;
    }

    /** Opens the row's sheet ("…") and taps the item with this text. */
    private static void menudenSec(Activity a, String satir, String secenek) {
        // The row's detail icon opens its sheet; the option is then tapped by its text.
        satir(a, satir).findViewById(R.id.detay).performClick();
        tikla(a, secenek);
    }

    private static void bas(Activity a, int id) {
        // Waits for the view first so a tap right after a page change does not run before the view
        // exists.
        Ekran.bekle(() -> Ekran.bul(a, id) != null);
        Ekran.tikla(a, id);
    }

    private static void yaz(Activity a, int id, String metin) {
        Ekran.bekle(() -> Ekran.bul(a, id) != null);
        Ekran.yaz(a, id, metin);
    }

    /** Turns the dialog's switch on and waits for the part it shows. */
    private static void ac(Activity a, int anahtar, int gorunen) {
        SwitchButton s = Ekran.bul(a, anahtar);
        // Set in code rather than tapped; the wait then confirms the section it reveals has
        // appeared.
        s.setChecked(true);
        Ekran.bekle(() -> Ekran.bul(a, gorunen) != null);
    }

    /** In the folder picker: opens the folder (when given), then taps "Seç (…)". */
    private static void klasorSec(Activity a, String klasor) {
        bas(a, R.id.btnKlasorSec);
        Ekran.bekle(() -> Ekran.bul(a, R.id.f_f_listview) != null);
        // Tapping a folder opens it, and the "Seç (name)" row picks the folder now open; with
        // null, the root is picked as it stands.
        if (klasor != null) {
            tikla(a, klasor);
            tikla(a, "Seç (" + klasor + ")");
        } else {
            tikla(a, "Seç (Duvarım)");
        }
        // The picker's list disappearing shows the choice closed the picker and returned to the
        // form.
        Ekran.bekle(() -> Ekran.bul(a, R.id.f_f_listview) == null);
    }

    private static YuklemeIstegi son() {
        Store s = store();
        synchronized (s) {
            // The last added request, or null when there is none; a request made by the app is
            // appended, so this reads the one just created.
            return s.yuklemeIstekleri.isEmpty() ? null : s.yuklemeIstekleri.get(s.yuklemeIstekleri.size() - 1);
        }
    }

    // ---- jobs ----

    /** Rows tell the time left (days, unlimited, expired). */
    @Test
    public void isteklerKalanSureleriyleListelenir() throws Exception {
        // Two minutes over three days so the row still reads "3 gün kaldı" after the seconds the
        // test takes to reach the page.
        istek("Faturalar", null, 3 * 24 * SAAT + 2 * 60000, 5);
        YuklemeIstegi sinirsiz = istek("Sözleşmeler", null, 0, 5);
        // A deadline in 2100 is what the page shows as unlimited; the rules test expects the app
        // to store this same moment for a request with no end.
        sinirsiz.SonYuklemeZamani = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.01.2100 00:00:00").getTime();
        // An hour in the past gives the expired text.
        istek("Eski", null, -SAAT, 5);
        MainActivity m = sayfa();
        assertEquals("3 gün kaldı", ((TextView) satir(m, "Faturalar").findViewById(R.id.kalan_sure)).getText().toString());
        assertEquals(m.getString(R.string.unlimited), ((TextView) satir(m, "Sözleşmeler").findViewById(R.id.kalan_sure)).getText().toString());
        assertEquals("Geçerlilik süresi dolmuştur.", ((TextView) satir(m, "Eski").findViewById(R.id.kalan_sure)).getText().toString());
    }

    /**
     * A new request into a folder made in the picker, valid 48 hours, with a password, use/file/size
     * limits and an allowed IP; shared as a QR code that holds the link.
     */
    @Test
    public void istekYeniKlasoreSureliSifreliSinirliOlusturulurQrIlePaylasilir() throws Exception {
        MainActivity m = sayfa();
        bas(m, R.id.new_req_id);
        yaz(m, R.id.category_et, "Tezler");
        bas(m, R.id.btnKlasorSec);
        // the add button works once the picker's list is bound
        Ekran.bekle(() -> Ekran.bul(m, R.id.f_f_listview) != null && ((ListView) Ekran.bul(m, R.id.f_f_listview)).getAdapter() != null);
        bas(m, R.id.add_folder_tv);
        yaz(m, R.id.t_edittext, "Gelenler");
        bas(m, R.id.t_olustur);
        Ekran.bekle(() -> metin(m, "Seç (Gelenler)") != null);
        tikla(m, "Seç (Gelenler)");
        Ekran.bekle(() -> Ekran.bul(m, R.id.f_f_listview) == null);
        // The chosen folder's name is shown as the hint of the folder field, not as its text.
        assertEquals("Gelenler", ((TextView) Ekran.bul(m, R.id.txtFolderName)).getHint().toString());
        ac(m, R.id.ek_ayarlar, R.id.extra_settings);
        // Turning on the hour switch reveals the seek bar; progress 48 means 48 hours, checked
        // against once within a minute.
        ac(m, R.id.unlimitedSwitch, R.id.seekBarLayout);
        ((SeekBar) Ekran.bul(m, R.id.seekBar)).setProgress(48);
        yaz(m, R.id.passw_et, "Gizli.12");
        yaz(m, R.id.etKullanim, "4");
        yaz(m, R.id.etToplamDosya, "3");
        yaz(m, R.id.totalFileSizeEt, "10");
        ((Spinner) Ekran.bul(m, R.id.spinner)).setSelection(1); // MB
        yaz(m, R.id.ipEt, "127.0.0.1");
        // Taken just before creating, so the stored deadline should be once + 48 * SAAT, give or
        // take the 60 s allowed.
        long once = System.currentTimeMillis();
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.upload_request_success));
        tikla(m, m.getString(R.string.qr_code));
        Ekran.bekle(() -> Ekran.bul(m, R.id.qrCode) != null);
        // The QR image's pixels are read into an ARGB array and decoded with ZXing; PURE_BARCODE
        // tells the reader the image holds only the code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) Ekran.bul(m, R.id.qrCode)).getDrawable()).getBitmap();
        int[] p = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(p, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String okunan = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(),
                qr.getHeight(), p))), java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        YuklemeIstegi y = son();
        // The decoded QR text must equal the stored link.
        assertEquals(y.YuklemeLink, okunan);
        Store.Klasor f = store().klasor(y.KlasorID);
        assertEquals("Gelenler", f.KlasorAdi);
        assertEquals("Tezler", y.Kategori);
        assertEquals("Gizli.12", y.Sifre);
        assertEquals(4, y.KullanimSayisi);
        assertEquals(3, y.DosyaSayisi);
        // Size 10 with MB chosen is stored in bytes: 10 * 1024 * 1024 = 10485760.
        assertEquals(10L * 1024 * 1024, y.DosyaBoyutu);
        assertTrue(y.EkGuvenlik, y.EkGuvenlik.contains("127.0.0.1"));
        assertTrue(Math.abs(y.SonYuklemeZamani - once - 48 * SAAT) < 60000);
        assertTrue(y.YuklemeLink.endsWith("/app/" + m.getString(R.string.language) + "/App/Upload/" + m.getString(R.string.app_type) + "/" + y.YuklemeLinkId));
        // Waits for the new request's row to show in the list.
        satir(m, "Tezler");
    }

    /**
     * A folder made in the picker inside an empty folder; back returns to that empty folder, and the
     * request made with "Seç (…)" there goes into it.
     */
    @Test
    public void bosKlasordeAcilanKlasordenGeriDonulupSecilir() throws Exception {
        // A new folder with nothing in it, under ayse's root.
        Store.Klasor bos = klasor("Arşiv");
        MainActivity m = sayfa();
        bas(m, R.id.new_req_id);
        yaz(m, R.id.category_et, "Tezler");
        bas(m, R.id.btnKlasorSec);
        Ekran.bekle(() -> Ekran.bul(m, R.id.f_f_listview) != null);
        tikla(m, "Arşiv");
        Ekran.bekle(() -> metin(m, "Seç (Arşiv)") != null);
        bas(m, R.id.add_folder_tv);
        yaz(m, R.id.t_edittext, "Gelenler");
        bas(m, R.id.t_olustur);
        Ekran.bekle(() -> metin(m, "Seç (Gelenler)") != null);
        // Going back from Gelenler must land in Arşiv, not the root; the label returning to "Seç
        // (Arşiv)" shows that.
        bas(m, R.id.back_move_tv);
        Ekran.bekle(() -> metin(m, "Seç (Arşiv)") != null);
        tikla(m, "Seç (Arşiv)");
        Ekran.bekle(() -> Ekran.bul(m, R.id.f_f_listview) == null);
        assertEquals("Arşiv", ((TextView) Ekran.bul(m, R.id.txtFolderName)).getHint().toString());
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.upload_request_success));
        // The request goes into the empty folder, not into Gelenler made inside it.
        assertEquals(bos.ID, son().KlasorID);
    }

    /** A request into an existing folder that ends on a chosen date, shared as text to another app. */
    @Test
    public void istekBitisTarihiyleOlusturulurMetinOlarakPaylasilir() throws Exception {
        // the phone's clock shows about 12:30 (a time zone set for it), so an earlier hour exists today
        int fark = (12 * 3600 + 30 * 60 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() + 12 * 3600) % (24 * 3600) - 12 * 3600;
        // The zone offset puts the local clock near 12:30, rounded down to whole minutes; e.g. at
        // 08:00 UTC (28800 s): (45000 - 28800 + 43200) % 86400 - 43200 = 16200 s, a +04:30 zone.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneId.ofOffset("GMT", ZoneOffset.ofTotalSeconds(fark / 60 * 60))));
        // Sets up an app that receives shared text, so the share in this test has a target to
        // read.
        Ekran.mesajUygulamasiKur();
        Store.Klasor arsiv = klasor("Arşiv");
        MainActivity m = sayfa();
        bas(m, R.id.new_req_id);
        yaz(m, R.id.category_et, "Raporlar");
        klasorSec(m, "Arşiv");
        ac(m, R.id.ek_ayarlar, R.id.extra_settings);
        // This switch reveals the end date and time fields.
        ac(m, R.id.tarih_ek_ayar, R.id.endDateLinear);
        // a time before a date, then today at a time not later than now: each warned on the form, not behind it
        bas(m, R.id.selectTime);
        Ekran.metniBekle(m, m.getString(R.string.should_select_date));
        // Same root view as the form means the warning shows on the form's own window.
        assertSame(Ekran.bul(m, R.id.selectDate).getRootView(), Ekran.metin(m, m.getString(R.string.should_select_date)).getRootView());
        bas(m, R.id.selectDate);
        for (int i = 0; i < 2; i++) { // the date picker (today), then the time picker it opens (now)
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Ekran.bekle(() -> true);
        }
        // Today with the time picker's current time is not in the future, so it is refused.
        Ekran.metniBekle(m, m.getString(R.string.should_future_time));
        assertSame(Ekran.bul(m, R.id.selectDate).getRootView(), Ekran.metin(m, m.getString(R.string.should_future_time)).getRootView());
        // today an hour earlier at a later minute (it is about 12:30 here): refused as well
        bas(m, R.id.selectTime);
        TimePickerDialog saat = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 11:45 is later in minutes but an hour before about 12:30, so it is refused as well.
        saat.updateTime(11, 45);
        saat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ekran.bekle(() -> true);
        // A refused time leaves the time field empty.
        assertEquals("", ((TextView) Ekran.bul(m, R.id.selectTime)).getText().toString());
        // The date and time are typed directly in the shown formats, skipping the pickers.
        yaz(m, R.id.selectDate, "25/12/2030");
        yaz(m, R.id.selectTime, "14:30");
        bas(m, R.id.create_id);
        // The "others" option shares the link as text to another app.
        tikla(m, m.getString(R.string.others));
        Intent hedef = Ekran.mesajUygulamasinaPaylasilan(m);

        YuklemeIstegi y = son();
        assertEquals(y.YuklemeLink, hedef.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(arsiv.ID, y.KlasorID);
        // Stored as the local-zone millis of 25.12.2030 14:30 with no seconds, read with the
        // shifted default zone.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse("25.12.2030 14:30").getTime(), y.SonYuklemeZamani);
        // No use limit entered, so the use count is stored as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, y.KullanimSayisi);
        satir(m, "Raporlar");
    }

    /** Row tap: the full-screen info (uses spent / allowed, limits, password); tapping the link copies it. */
    @Test
    public void bilgisiGorulurLinkiKopyalanir() throws Exception {
        YuklemeIstegi y = istek("Faturalar", null, 24 * SAAT, 5);
        // With a password set the info screen shows "var"; a size limit of 2 * 1024 * 1024 bytes
        // shows as "2 MB".
        y.Sifre = "Gizli.12";
        y.DosyaBoyutu = 2 * 1024 * 1024;
        MainActivity m = giris();
        // Uploaded before the page opens, so the page loads counts that already include this
        // upload.
        disaridanYukle(y, "fatura.txt", "fatura 1");
        assertEquals(4, y.YuklemeLinkiKalanSayisi);
        sayfaAc(m);
        satir(m, "Faturalar").performClick();
        Ekran.bekle(() -> Ekran.bul(m, R.id.using_count) != null);
        // Shown as used / allowed: 5 - 4 = 1 used of 5.
        assertEquals("1 / 5", ((TextView) Ekran.bul(m, R.id.using_count)).getText().toString());
        assertEquals("2 MB", ((TextView) Ekran.bul(m, R.id.total_file_size)).getText().toString());
        assertEquals(m.getString(R.string.unlimited), ((TextView) Ekran.bul(m, R.id.total_file_count)).getText().toString());
        assertEquals(m.getString(R.string.var), ((TextView) Ekran.bul(m, R.id.sifre)).getText().toString());
        assertEquals("Duvarım", ((TextView) Ekran.bul(m, R.id.klasor_text)).getText().toString());
        // Tapping the link copies it to the clipboard.
        bas(m, R.id.link_id);
        Ekran.metniBekle(m, m.getString(R.string.link_copied));
        ClipboardManager c = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(y.YuklemeLink, c.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void istekSilinir() throws Exception {
        YuklemeIstegi y = istek("Faturalar", null, 24 * SAAT, 5);
        istek("Dilekçeler", null, 24 * SAAT, 5);
        MainActivity m = sayfa();
        menudenSec(m, "Faturalar", m.getString(R.string.yi_sil));
        tikla(m, m.getString(R.string.delete_alert));
        // The deleted row goes while the other stays, so the list was reloaded, not cleared.
        Ekran.bekle(() -> metin(m, "Faturalar") == null && metin(m, "Dilekçeler") != null);
        // Deletion marks the request inactive; it stays in the store.
        assertFalse(y.AktifMi);
    }

    /** A long press starts the selection, a tap adds to it, the action bar's delete ends both. */
    @Test
    public void seciliIsteklerSilinir() throws Exception {
        YuklemeIstegi y1 = istek("Faturalar", null, 24 * SAAT, 5);
        YuklemeIstegi y2 = istek("Dilekçeler", null, 24 * SAAT, 5);
        YuklemeIstegi y3 = istek("Raporlar", null, 24 * SAAT, 5);
        MainActivity m = sayfa();
        // The long press starts selection with Faturalar; the plain tap then adds Dilekçeler.
        satir(m, "Faturalar").performLongClick();
        satir(m, "Dilekçeler").performClick();
        bas(m, R.id.action_delete);
        tikla(m, m.getString(R.string.delete_alert));
        Ekran.bekle(() -> metin(m, "Faturalar") == null && metin(m, "Dilekçeler") == null && metin(m, "Raporlar") != null);
        // One item in the adapter shows both rows were removed from the list and not only scrolled
        // out of view.
        assertEquals(1, ((RecyclerView) Ekran.bul(m, R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(y1.AktifMi);
        assertFalse(y2.AktifMi);
        assertTrue(y3.AktifMi);
    }

    /** A file sent through the public upload page shows under the request's received files. */
    @Test
    public void gelenDosyalarListelenir() throws Exception {
        // Received files land in the request's own folder, here a new Muhasebe folder.
        YuklemeIstegi y = istek("Faturalar", klasor("Muhasebe"), 24 * SAAT, 5);
        MainActivity m = sayfa();
        // The server's response to a successful outside upload.
        assertEquals("true", disaridanYukle(y, "fatura.txt", "fatura 1"));
        menudenSec(m, "Faturalar", m.getString(R.string.yi_gelen_dosyalar));
        satir(m, "fatura.txt");
        DosyaDeposu.Dosya d = store().dosyaDeposu.klasordekiDosya(y.KlasorID, "fatura.txt");
        assertEquals(1, y.GelenDosyalar.size());
        // GelenDosyalar holds the ids of the stored files the request received.
        assertEquals(d.ID, (int) y.GelenDosyalar.get(0));
    }

    @Test
    public void gelenDosyaIndirilir() throws Exception {
        // Storage permissions are granted up front so the download writes without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YuklemeIstegi y = istek("Faturalar", null, 24 * SAAT, 5);
        MainActivity m = sayfa();
        disaridanYukle(y, "fatura.txt", "fatura 1");
        menudenSec(m, "Faturalar", m.getString(R.string.yi_gelen_dosyalar));
        menudenSec(m, "fatura.txt", m.getString(R.string.yi_indir));
        Ekran.metniBekle(m, m.getString(R.string.file_download_success));
        // The file is read back from the app's download folder and compared byte for byte as UTF-8
        // text.
        File f = new File(CommonFeaturesController.GetDownloadPath(), "fatura.txt");
        assertEquals("fatura 1", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void gelenDosyaSilinir() throws Exception {
        YuklemeIstegi y = istek("Faturalar", null, 24 * SAAT, 5);
        MainActivity m = sayfa();
        disaridanYukle(y, "fatura.txt", "fatura 1");
        disaridanYukle(y, "makbuz.txt", "makbuz");
        menudenSec(m, "Faturalar", m.getString(R.string.yi_gelen_dosyalar));
        menudenSec(m, "fatura.txt", m.getString(R.string.yi_sil));
        tikla(m, m.getString(R.string.delete_alert));
        Ekran.bekle(() -> metin(m, "fatura.txt") == null && metin(m, "makbuz.txt") != null);
        // Index 0 is fatura.txt, the first upload; deleting marks the file with Silindi while its
        // id stays in the request's list.
        assertTrue(store().dosyaDeposu.dosya(y.GelenDosyalar.get(0)).Silindi);
    }

    // ---- rules ----

    /**
     * The form refuses a request without a folder, without a name, with a bad IP and above the quota
     * (nothing is stored); with no hours and no end date the request is made with no end.
     */
    @Test
    public void eksikVeHataliFormReddedilirSuresizIstekOlusturulur() throws Exception {
        MainActivity m = sayfa();
        bas(m, R.id.new_req_id);
        yaz(m, R.id.category_et, "Tezler");
        // With no folder chosen the folder warning comes first, before the name is checked.
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.please_select_folder));
        // Picks the root, so the rest of the form can be checked.
        klasorSec(m, null);
        yaz(m, R.id.category_et, "");
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.request_name_is_not_empty));
        yaz(m, R.id.category_et, "Tezler");
        ac(m, R.id.ek_ayarlar, R.id.extra_settings); // neither hours nor an end date: no end
        // 999 is out of range for an IP octet, so the IP check refuses it.
        yaz(m, R.id.ipEt, "999.1.1.1");
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.ip_mask_error));
        yaz(m, R.id.ipEt, "");
        yaz(m, R.id.totalFileSizeEt, "6");
        ((Spinner) Ekran.bul(m, R.id.spinner)).setSelection(2); // GB, above the 5 GB quota
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.upload_req_quota_error));
        // Every refusal above stored nothing.
        assertTrue(store().yuklemeIstekleri.isEmpty());

        // With the size cleared the form passes and the request is made.
        yaz(m, R.id.totalFileSizeEt, "");
        bas(m, R.id.create_id);
        Ekran.metniBekle(m, m.getString(R.string.upload_request_success));
        YuklemeIstegi y = son();
        // The picker's root choice stores ayse's private root folder.
        assertEquals(store().ozelKlasor(ayse()).ID, y.KlasorID);
        // No hours and no end date store the 2100 deadline that the list shows as unlimited.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse("01.01.2100 00:00").getTime(), y.SonYuklemeZamani);
    }

    /** 51 requests: the page shows the first 50; scrolling to the end adds the 51st below them. */
    @Test
    public void sonaKaydirilincaSonrakiSayfaEklenir() throws Exception {
        for (int i = 1; i <= 51; i++) {
            // Zero-padded names, e.g. "İstek 07", added in order from 01 to 51.
            istek(String.format("İstek %02d", i), null, 24 * SAAT, 5);
        }
        MainActivity m = sayfa();
        RecyclerView liste = Ekran.bul(m, R.id.recyclerView);
        // The first load holds 50 of the 51 rows.
        Ekran.bekle(() -> liste.getAdapter() != null && liste.getAdapter().getItemCount() == 50);
        // A large scroll reaches the end of the list, which loads the next page.
        liste.scrollBy(0, 100000);
        Ekran.bekle(() -> liste.getAdapter().getItemCount() == 51);
        // The rows run in reverse order of adding, so the last position holds İstek 01 and
        // position 0 holds İstek 51.
        liste.scrollToPosition(50);
        satir(m, "İstek 01");
        liste.scrollToPosition(0);
        satir(m, "İstek 51");
    }
}
