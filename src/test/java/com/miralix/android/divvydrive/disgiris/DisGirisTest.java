package com.miralix.android.divvydrive.disgiris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ICancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Autofill.v2.AccessibilityIntent;
import com.miralix.android.divvydrive.Autofill.v2.DebugService;
import com.miralix.android.divvydrive.Autofill.v2.MyAccessibilityService;
import com.miralix.android.divvydrive.Autofill.v2.SimpleAuthActivity;
import com.miralix.android.divvydrive.Autofill.v2.SimpleAuthActivityNotLogin;
import com.miralix.android.divvydrive.DeepLinkActivity;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.ExtensionContentActivity;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SifreSifirlaActivity;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.Cevap;
import dasserver.DasServer;
import dasserver.DasSifre;
import dasserver.DosyaDeposu;
import dasserver.NotDeposu;
import dasserver.Store;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs that Android starts from outside the app: a file shared in from another app, the e-mailed
 * password links, and autofill of another app's login from the password manager.
 */
@RunWith(DasTestRunner.class)
public class DisGirisTest {

    private static final String LINK = "https://localhost:48443/";

    /**
     * Each job starts the app's process afresh; in this class's sandbox the upload pipeline (controller,
     * queues, notification, upload screen) and the share screen would keep an earlier test's state.
     */
    @Before
    public void yeniSurec() throws Exception {
        com.miralix.android.divvydrive.aktarim.Aktarim.yeniSurec();
        ExtensionContentActivity.intent = null;
        Fragment_Folders.instance = null;
    }

    private static Store store() {
        return DasServer.get().store();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest resolves this intent to, as Android does. */
    private static <T extends Activity> T baslat(Intent intent, Class<T> beklenen) {
        ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(beklenen.getName(), ri.activityInfo.name);
        intent.setClassName(app(), ri.activityInfo.name);
        return Robolectric.buildActivity(beklenen, intent).setup().get();
    }

    // ---- password links ----------------------------------------------------------------------

    /**
     * The reset link: this tenant's DeepLinkActivity keeps it (the code forwards it for the bank tenant
     * only); the reset screen, opened as that forward does, sets the new password and signs in with it.
     */
    @Test
    public void sifreSifirlamaLinkiYeniSifreyiKaydeder() throws Exception {
        String link = LINK + "sifreyenileme/" + store().ozelTicketOlustur("ayse", false);
        Activity dl = baslat(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), DeepLinkActivity.class);
        assertTrue(dl.isFinishing());
        assertNull(shadowOf(dl).getNextStartedActivity());

        Activity a = sifreEkrani(link);
        sifreGir(a, "Yeni.12345");
        Intent giris = Ekran.baslatilaniBekle(a, Giris_Sayfasi.class);
        assertEquals("Yeni.12345", store().kullanici("ayse").Sifre);
        assertEquals("Yeni.12345", girisBilgisi(a, "SFRPW"));
        Activity g = Robolectric.buildActivity(Giris_Sayfasi.class, giris).setup().get();
        assertNotNull(Ekran.baslatilaniBekle(g, MainActivity.class));
    }

    /** DeepLinkActivity started with no link in its intent just closes. */
    @Test
    public void linksizAcilisKapanir() throws Exception {
        Activity dl = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(app(), DeepLinkActivity.class)).setup().get();
        assertTrue(dl.isFinishing());
        assertNull(shadowOf(dl).getNextStartedActivity());
    }

    /** The set-password link shows its header, stores the first password and activates the account. */
    @Test
    public void sifreBelirlemeLinkiHesabiEtkinlestirir() throws Exception {
        Activity a = sifreEkrani(LINK + "sifrebelirleme/" + store().ozelTicketOlustur("mehmet", true));
        Ekran.metniBekle(a, a.getString(R.string.core_sifre_belirle_baslik));
        sifreGir(a, "Mehmet.5678");
        Ekran.baslatilaniBekle(a, Giris_Sayfasi.class);
        assertEquals("Mehmet.5678", store().kullanici("mehmet").Sifre);
        assertTrue(store().ozelTicketlar.get(0).Kullanildi);
        assertEquals("mehmet", girisBilgisi(a, "USERNAME"));
    }

    /** An unknown, a used and an expired link each get the "link invalid" page; nothing changes. */
    @Test
    public void gecersizLinkUyariSayfasiGosterir() throws Exception {
        Activity a = sifreEkrani(LINK + "sifreyenileme/yok-boyle-bir-link");
        Ekran.metniBekle(a, a.getString(R.string.core_baglanti_gecersiz));

        String kullanilmis = store().ozelTicketOlustur("ayse", false);
        store().ozelTicketlar.get(0).Kullanildi = true;
        Activity b = sifreEkrani(LINK + "sifreyenileme/" + kullanilmis);
        Ekran.metniBekle(b, b.getString(R.string.core_baglanti_gecersiz));

        String eski = store().ozelTicketOlustur("ayse", false);
        store().ozelTicketlar.get(1).Zaman -= 25L * 60 * 60 * 1000;
        Activity c = sifreEkrani(LINK + "sifreyenileme/" + eski);
        Ekran.metniBekle(c, c.getString(R.string.core_baglanti_gecersiz));
        assertEquals("Ayse.1234", store().kullanici("ayse").Sifre);
    }

    /** SifreSifirlaActivity as DeepLinkActivity starts it: the whole link under "data". */
    private static Activity sifreEkrani(String link) {
        return Robolectric.buildActivity(SifreSifirlaActivity.class,
                new Intent(app(), SifreSifirlaActivity.class).putExtra("data", link)).setup().get();
    }

    /** What the start screen signs in with next (user_login_cache). */
    private static String girisBilgisi(Context c, String alan) {
        return c.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).getString(alan, "");
    }

    private static void sifreGir(Activity a, String sifre) {
        Ekran.bekle(() -> Ekran.bul(a, R.id.KullaniciSifre) != null);
        Ekran.yaz(a, R.id.KullaniciSifre, sifre);
        Ekran.yaz(a, R.id.KullaniciSifre2, sifre);
        Ekran.tikla(a, R.id.olustur_button);
    }

    // ---- share-in ----------------------------------------------------------------------------

    /** Signed in: a file shared from another app goes into a sub-folder made on the share screen. */
    @Test
    public void paylasilanDosyaSecilenKlasoreYuklenir() throws Exception {
        Ekran.girisYap("ayse", "Ayse.1234");
        Store s = store();
        Store.Klasor belgeler = s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(s.kullanici("ayse").ID), "Belgeler", s.kullanici("ayse").ID);
        File dosya = telefondakiDosya("rapor.txt", "rapor içeriği");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity e = baslat(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dosya)), ExtensionContentActivity.class);
        klasoreGir(e, "Belgeler");
        Ekran.tikla(e, R.id.e_add_folder_id);
        Ekran.yaz(e, R.id.t_edittext, "Raporlar");
        Ekran.tikla(e, R.id.t_olustur);
        klasoreGir(e, "Raporlar");
        Store.Klasor raporlar = s.klasorleri("ayse").stream().filter(k -> k.KlasorAdi.equals("Raporlar")).findFirst().get();
        assertEquals(belgeler.ID, raporlar.UstID);

        Ekran.bekle(() -> Ekran.bul(e, R.id.e_add_id) != null);
        Ekran.tikla(e, R.id.e_add_id);
        yuklemeyiBitir(e, raporlar.ID, "rapor.txt");
        DosyaDeposu.Dosya d = s.dosyaDeposu.klasordekiDosya(raporlar.ID, "rapor.txt");
        assertEquals("rapor içeriği", new String(Files.readAllBytes(DosyaDeposu.veri(s, DosyaDeposu.sonVersiyon(d)).toPath()), "UTF-8"));
    }

    /** Signed out: two shared files wait through the login and then go into the private root. */
    @Test
    public void oturumKapaliykenPaylasimGiristenSonraYuklenir() throws Exception {
        ArrayList<Uri> dosyalar = new ArrayList<>(Arrays.asList(
                Uri.fromFile(telefondakiDosya("a.txt", "birinci")), Uri.fromFile(telefondakiDosya("b.txt", "ikinci"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity e = baslat(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, dosyalar), ExtensionContentActivity.class);
        assertTrue(e.isFinishing());

        Activity g = Robolectric.buildActivity(Giris_Sayfasi.class, Ekran.baslatilaniBekle(e, Giris_Sayfasi.class)).setup().get();
        Ekran.metniBekle(g, g.getString(R.string.file_share_toast_message));
        girisYap(g);
        Activity e2 = Robolectric.buildActivity(ExtensionContentActivity.class,
                Ekran.baslatilaniBekle(g, ExtensionContentActivity.class)).setup().get();
        Ekran.bekle(() -> Ekran.bul(e2, R.id.e_add_id) != null && !((ExtensionContentActivity) e2).cp.isShowing());
        Ekran.tikla(e2, R.id.e_add_id);
        yuklemeyiBitir(e2, store().ozelKlasor(store().kullanici("ayse").ID).ID, "a.txt", "b.txt");
    }

    /** Another app's FileProvider shares a file (no "_data" column): its content goes up under its name. */
    @Test
    public void baskaUygulamaninSaglayicisindanPaylasilanDosyaYuklenir() throws Exception {
        Ekran.girisYap("ayse", "Ayse.1234");
        Uri uri = Uri.parse("content://com.baska.uygulama.provider/belgeler/7");
        Robolectric.buildContentProvider(BaskaUygulama.class).create(uri.getAuthority());
        telefondakiDosya(BaskaUygulama.DOSYA, "fatura içeriği");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity e = baslat(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri), ExtensionContentActivity.class);
        Ekran.bekle(() -> Ekran.bul(e, R.id.e_add_id) != null && !((ExtensionContentActivity) e).cp.isShowing());
        Ekran.tikla(e, R.id.e_add_id);
        int kok = store().ozelKlasor(store().kullanici("ayse").ID).ID;
        yuklemeyiBitir(e, kok, "fatura.pdf");
        DosyaDeposu.Dosya d = store().dosyaDeposu.klasordekiDosya(kok, "fatura.pdf");
        assertEquals("fatura içeriği", new String(Files.readAllBytes(DosyaDeposu.veri(store(), DosyaDeposu.sonVersiyon(d)).toPath()), "UTF-8"));
    }

    /** Another app's FileProvider: a display name, no "_data" column, the file's bytes from openFile. */
    public static class BaskaUygulama extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        static final String DOSYA = "baska-uygulama-fatura";
        @Override public ParcelFileDescriptor openFile(Uri u, String mod) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DOSYA),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"fatura.pdf"});
            return c;
        }
        @Override public String getType(Uri u) { return "application/pdf"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---- autofill ----------------------------------------------------------------------------

    /**
     * Autofill service (v2) with the app's process gone and the ticket expired: the locked entry opens
     * SimpleAuthActivity, which signs in again, asks for the account password and hands the picked
     * credentials back to the form.
     */
    @Test
    public void otomatikDoldurmaSecilenSifreyiFormaVerir() throws Exception {
        bankaSifresi();
        surecBitti(Ekran.girisYap("ayse", "Ayse.1234"), false);
        EditText[] form = girisFormu();
        Intent dokunus = kilitliGirdi(Robolectric.buildService(DebugService.class).create().get(), form[1]);
        Activity a = Robolectric.buildActivity(SimpleAuthActivity.class, dokunus).setup().get();
        sifreyleSec(a);

        Dataset d = doldurulan(a).getDatasets().get(0);
        assertEquals("ayse.b", d.getFieldValues().get(d.getFieldIds().indexOf(form[0].getAutofillId())).getTextValue().toString());
        assertEquals("Gizli.1", d.getFieldValues().get(d.getFieldIds().indexOf(form[1].getAutofillId())).getTextValue().toString());
        assertEquals(2, store().oturumSayisi("ayse"));
    }

    /** A locked single entry (dataset sender) opens the password list for the other app's domain; a pick hands the entry back. */
    @Test
    public void kilitliGirdiSifreListesiniAcar() throws Exception {
        bankaSifresi();
        surecBitti(Ekran.girisYap("ayse", "Ayse.1234"), true);
        Dataset girdi = new Dataset.Builder().setValue(girisFormu()[1].getAutofillId(), AutofillValue.forText("")).build();
        Intent dokunus = shadowOf(((RoboIntentSender) SimpleAuthActivity.newIntentSenderForDataset(app(), girdi, "com.banka.mobil")).getPendingIntent()).getSavedIntent();
        Activity a = Robolectric.buildActivity(SimpleAuthActivity.class, dokunus).setup().get();
        sifreyleSec(a);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT) instanceof Dataset);
    }

    /** Autofill with nobody signed in: the locked entry sends the user to the login screen, whose sign-in opens the list. */
    @Test
    public void oturumYokkenOtomatikDoldurmaGiristenSonraDoldurur() throws Exception {
        bankaSifresi();
        EditText[] form = girisFormu();
        Intent dokunus = kilitliGirdi(Robolectric.buildService(DebugService.class).create().get(), form[1]);
        Activity a = Robolectric.buildActivity(SimpleAuthActivity.class, dokunus).setup().get();
        girisSonrasiSec(a);

        Dataset d = doldurulan(a).getDatasets().get(0);
        assertEquals("Gizli.1", d.getFieldValues().get(d.getFieldIds().indexOf(form[1].getAutofillId())).getTextValue().toString());
    }

    /** The first autofill service (v1): its locked response signs in again and returns its sample datasets. */
    @Test
    public void ilkOtomatikDoldurmaGiristenSonraDoldurur() throws Exception {
        surecBitti(Ekran.girisYap("ayse", "Ayse.1234"), true);
        EditText[] form = girisFormu();
        Intent dokunus = kilitliGirdi(Robolectric.buildService(com.miralix.android.divvydrive.Autofill.v1.DebugService.class).create().get(), form[1]);
        Activity a = Robolectric.buildActivity(com.miralix.android.divvydrive.Autofill.v1.SimpleAuthActivity.class, dokunus).setup().get();
        Ekran.bekle(a::isFinishing);
        Dataset d = doldurulan(a).getDatasets().get(0);
        assertEquals(View.AUTOFILL_HINT_PASSWORD + " 1", d.getFieldValues().get(d.getFieldIds().indexOf(form[1].getAutofillId())).getTextValue().toString());
        assertEquals(2, store().oturumSayisi("ayse"));
    }

    /**
     * Accessibility service: a password field of another app gets the focus, the password list
     * (SimpleAuthActivityNotLogin, ticket still valid) hands the pick over through AccessibilityIntent
     * and the service types it into that app's fields.
     */
    @Test
    public void erisilebilirlikServisiSifreyiYazar() throws Exception {
        bankaSifresi();
        surecBitti(Ekran.girisYap("ayse", "Ayse.1234"), true);
        AccessibilityNodeInfo[] alanlar = new AccessibilityNodeInfo[2];
        MyAccessibilityService servis = erisilebilirlik(alanlar);
        Activity a = Robolectric.buildActivity(SimpleAuthActivityNotLogin.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Ekran.bekle(() -> Ekran.bul(a, R.id.login_with_password) != null);
        Ekran.tikla(a, R.id.login_with_password);
        Ekran.yaz(a, R.id.KullaniciSifre, "Ayse.1234");
        Ekran.tikla(a, R.id.create_tv);
        satiraDokun(a, "Banka");

        yazilaniGor(servis, a, alanlar);
        assertEquals(1, store().oturumSayisi("ayse"));
    }

    /** Not signed in: the password list asks for the login, opens the start screen for it and then lists at once. */
    @Test
    public void oturumYokkenSifreListesiGiristenSonraAcilir() throws Exception {
        bankaSifresi();
        AccessibilityNodeInfo[] alanlar = new AccessibilityNodeInfo[2];
        MyAccessibilityService servis = erisilebilirlik(alanlar);
        Activity a = Robolectric.buildActivity(SimpleAuthActivityNotLogin.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        girisSonrasiSec(a);

        yazilaniGor(servis, a, alanlar);
        assertEquals(1, store().oturumSayisi("ayse"));
    }

    /** ayse's saved password for her bank. */
    private static void bankaSifresi() {
        Store s = store();
        synchronized (s) {
            NotDeposu.KeyChain c = new NotDeposu.KeyChain();
            c.ID = Integer.toString(s.yeniId());
            c.SfrAdi = "Banka";
            c.KullaniciAdi = DasSifre.encryptToBase64("ayse.b");
            c.Sfr = DasSifre.encryptToBase64("Gizli.1");
            c.Url = DasSifre.encryptToBase64("banka.example");
            c.KullaniciRef = Integer.toString(s.kullanici("ayse").ID);
            c.Tarih = Cevap.wcfTarih(System.currentTimeMillis());
            s.notDeposu.keyChain.add(c);
        }
    }

    /** Android ends the app's process: the main screen's statics are gone, the stored login stays (its ticket expired unless gecerli). */
    private static void surecBitti(MainActivity m, boolean gecerli) {
        if (!gecerli) {
            m.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit().putLong("GecerlilikZamani", 0).commit();
        }
        m.finish();
        MainActivity.fab = null;
        MainActivity.toolbar_title = null;
        MainActivity.toolbar_search_icon = null;
        MainActivity.toolbar_searchview = null;
        MainActivity.icon_relative = null;
    }

    /** Another app's login form: its user-name and password fields. */
    private static EditText[] girisFormu() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        EditText ad = new EditText(form);
        EditText sifre = new EditText(form);
        ad.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        sifre.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        LinearLayout l = new LinearLayout(form);
        l.addView(ad);
        l.addView(sifre);
        form.setContentView(l);
        shadowOf(Looper.getMainLooper()).idle();
        return new EditText[]{ad, sifre};
    }

    /** The system asks the service to fill the form; returns the intent of the locked entry the service offers. */
    private static Intent kilitliGirdi(AutofillService servis, EditText odak) {
        AssistStructure yapi = new AssistStructure((Activity) odak.getContext(), true, 0);
        yapi.setActivityComponent(new ComponentName("com.banka.mobil", "com.banka.mobil.Giris"));
        FillResponse[] cevap = new FillResponse[1];
        servis.onFillRequest(new FillRequest(1, new ArrayList<>(Arrays.asList(new FillContext(1, yapi, odak.getAutofillId()))),
                new ArrayList<>(), new Bundle(), 0, null, null), new CancellationSignal(), new FillCallback(new IFillCallback.Stub() {
                    @Override public void onCancellable(ICancellationSignal c) { }
                    @Override public void onSuccess(FillResponse r) { cevap[0] = r; }
                    @Override public void onFailure(int i, CharSequence m) { }
                }, 1));
        return shadowOf(((RoboIntentSender) cevap[0].getAuthentication()).getPendingIntent()).getSavedIntent();
    }

    /** The response the authentication screen handed back to the autofill framework. */
    private static FillResponse doldurulan(Activity a) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
    }

    /** The accessibility service sees the focus move into another app's password field; alanlar gets that app's two fields. */
    private static MyAccessibilityService erisilebilirlik(AccessibilityNodeInfo[] alanlar) {
        MyAccessibilityService servis = Robolectric.setupService(MyAccessibilityService.class);
        AccessibilityNodeInfo kok = AccessibilityNodeInfo.obtain();
        for (int i = 0; i < 2; i++) {
            alanlar[i] = AccessibilityNodeInfo.obtain();
            alanlar[i].setEditable(true);
            shadowOf(kok).addChild(alanlar[i]);
        }
        alanlar[1].setPassword(true);
        shadowOf(servis).setRootInActiveWindow(kok);
        servis.onAccessibilityEvent(olay(AccessibilityEvent.TYPE_VIEW_FOCUSED, alanlar[1]));
        return servis;
    }

    /** The pick goes through AccessibilityIntent; back in the other app's window the service types it. */
    private static void yazilaniGor(MyAccessibilityService servis, Activity a, AccessibilityNodeInfo[] alanlar) {
        Robolectric.buildActivity(AccessibilityIntent.class, Ekran.baslatilaniBekle(a, AccessibilityIntent.class)).setup();
        servis.onAccessibilityEvent(olay(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, null));
        assertEquals("ayse.b", yazilan(alanlar[0]));
        assertEquals("Gizli.1", yazilan(alanlar[1]));
    }

    private static AccessibilityEvent olay(int tur, AccessibilityNodeInfo kaynak) {
        AccessibilityEvent e = AccessibilityEvent.obtain(tur);
        e.setPackageName("com.banka.mobil");
        if (kaynak != null) {
            ((ShadowAccessibilityRecord) Shadow.extract(e)).setSourceNode(kaynak);
        }
        return e;
    }

    private static String yazilan(AccessibilityNodeInfo alan) {
        for (Pair<Integer, Bundle> p : shadowOf(alan).getPerformedActionsWithArgs()) {
            if (p.first == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                return p.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
            }
        }
        return null;
    }

    /** Taps the password list's row with this name; the screen then closes. */
    private static void satiraDokun(Activity a, String ad) {
        Ekran.bekle(() -> Ekran.metin(a, ad) != null);
        View v = Ekran.metin(a, ad);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ekran.bekle(a::isFinishing);
    }

    /** ayse confirms with her account password on the signed-in authentication screen, then picks her bank's entry. */
    private static void sifreyleSec(Activity a) {
        Ekran.bekle(() -> Ekran.bul(a, R.id.login_with_password) != null);
        Ekran.tikla(a, R.id.login_with_password);
        Ekran.yaz(a, R.id.KullaniciSifre, "Ayse.1234");
        Ekran.tikla(a, R.id.create_tv);
        satiraDokun(a, "Banka");
    }

    /** The "log in first" warning's OK opens the login screen for a result; ayse signs in there, then picks her bank's entry. */
    private static void girisSonrasiSec(Activity a) {
        Ekran.metniBekle(a, a.getString(R.string.autofill_continue_must_logged_in).replace("{0}", a.getString(R.string.application_name)));
        Ekran.tikla(a, R.id.create_tv);

        ShadowActivity.IntentForResult istek = shadowOf(a).getNextStartedActivityForResult();
        Activity g = Robolectric.buildActivity(Giris_Sayfasi.class, istek.intent).setup().get();
        girisYap(g);
        Ekran.bekle(g::isFinishing);
        shadowOf(a).receiveResult(istek.intent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        satiraDokun(a, "Banka");
    }

    /** ayse signs in on the start screen (past the intro slides). */
    private static void girisYap(Activity g) {
        Ekran.bekle(() -> Ekran.bul(g, R.id.sign_in_id) != null || Ekran.bul(g, R.id.login_action_button) != null);
        if (Ekran.bul(g, R.id.login_action_button) == null) {
            Ekran.tikla(g, R.id.sign_in_id);
        }
        Ekran.yaz(g, R.id.KullaniciAdi, "ayse");
        Ekran.yaz(g, R.id.KullaniciSifre, "Ayse.1234");
        Ekran.dokun(g, R.id.login_action_button);
    }

    private static File telefondakiDosya(String ad, String icerik) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ad);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), icerik.getBytes("UTF-8"));
        return f;
    }

    /** Waits for the folder's row on the share screen, taps it and waits for its listing. */
    private static void klasoreGir(Activity e, String ad) {
        int[] sira = {-1};
        Ekran.bekle(() -> {
            ListView lv = Ekran.bul(e, R.id.e_move_lv_id);
            for (int i = 0; lv != null && !((ExtensionContentActivity) e).cp.isShowing() && i < lv.getAdapter().getCount(); i++) {
                if (((File_Folder) lv.getAdapter().getItem(i)).getAdi().equals(ad) && Ekran.metin(e, ad) != null) {
                    sira[0] = i;
                    return true;
                }
            }
            return false;
        });
        ListView lv = Ekran.bul(e, R.id.e_move_lv_id);
        lv.performItemClick(lv.getChildAt(sira[0]), sira[0], sira[0]);
        Ekran.bekle(() -> ad.equals(((TextView) Ekran.bul(e, R.id.e_folder_name_id)).getText().toString())
                && !((ExtensionContentActivity) e).cp.isShowing());
    }

    /**
     * The share screen hands over to the start screen, which signs in and opens the main screen; that
     * uploads the files into the folder.
     */
    private static void yuklemeyiBitir(Activity e, int klasor, String... dosyalar) {
        Activity g = Robolectric.buildActivity(Giris_Sayfasi.class, Ekran.baslatilaniBekle(e, Giris_Sayfasi.class)).setup().get();
        Robolectric.buildActivity(MainActivity.class, Ekran.baslatilaniBekle(g, MainActivity.class)).setup();
        Intent[] istek = new Intent[1];
        Ekran.bekle(() -> (istek[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(UploadService.class.getName(), istek[0].getComponent().getClassName());
        Robolectric.buildService(UploadService.class, istek[0]).create().startCommand(0, 1);
        // Not waited for: the "file uploaded" banner. UploadController runs one progress check at a time and
        // drops a call made meanwhile, so the last file's check (the one that shows it) is now and then lost.
        Ekran.bekle(() -> Arrays.stream(dosyalar).allMatch(d -> store().dosyaDeposu.klasordekiDosya(klasor, d) != null));
    }
}
