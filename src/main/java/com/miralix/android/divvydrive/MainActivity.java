/*
 * Hosts each page in content_frame and keeps the shared chrome around it: the toolbar, the drawer,
 * bottom navigation, the floating button and the upload footer. onCreate stores the views in
 * static fields, and sayfaAc then swaps pages, clearing the back stack and resetting the toolbar
 * and button once the new fragment attaches. Pages drive the toolbar and footer through static
 * methods. showUploadLayout records the target folder that the file picker and the voice recorder
 * later upload into through dosyalariYukle. The onStop/onRestart pair shows the lock screen after
 * the app was left.
 */
package com.miralix.android.divvydrive;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenActivity;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Hakkinda_Fragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Yardim_Fragment;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.BildirimlerFragment;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.ui.MailHesaplariFragment;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.RootFragment2;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.Fragment_GecmisListesi;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullaniciOdemeBilgileriOzetGetirFragment;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyalarFragment;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.PublicFoldersFragment;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.Paylasim_Menusu.PaylasimMainMenu;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Sesler_Sayfasi.Fragment_SesFolders;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.Fragment_SilinenDosyalarListesi;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.Users_Groups.UserGroupsFragment;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;
import com.miralix.android.divvydrive.VoiceRecordDialog.VoiceRecordDialog;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: toolbar (title, filter, search, notifications), side drawer, bottom navigation,
 * the page container content_frame, the floating button and the upload footer. Pages reach the
 * frame through the static members below.
 */
public class MainActivity extends AppCompatActivity {

    //region Static members used by the pages

    public static MainActivity instance;
    /**
     * These views are static so that pages can reach them without a reference to the activity;
     * each onCreate overwrites them with the views of the new instance.
     */
    public static FloatingActionButton fab;
    public static BottomNavigationView bottomNavigationView;

    public static TextView toolbar_title;
    public static TextView toolbar_notification_count;
    public static View toolbar_search_icon;
    public static View toolbar_close_icon;
    public static View toolbar_filter;
    public static View icon_relative;
    public static View only_search_releative;
    public static View toolbar_search;
    public static SearchView toolbar_searchview;

    /** Quota read by KotaBilgileriGetir at start; stays null until the server answers. */
    public static Kota kota;
    /** Drawer id of the page shown (R.id.nav_duvarim, R.id.nav_paylasilanklasorler, ...). */
    public static int id;

    public static boolean yuklemeDurdurulduMu = false;
    public static boolean kisayolSayfasiMi = false;
    /**
     * onCreate resets this to false; while it is true, onStop does not arm the lock screen.
     */
    public static boolean isExit = false;
    public static boolean paketHesapApiLoginiAktifMi = false;
    public static boolean paketHesapSecimiAktifMi = false;
    public static boolean pobKartIslemleriAktifMi = false;

    public static clsMailKullanicisi mailKullanicisi;
    public static List<clsMailKullanicisi> mailKullanicisiList = new ArrayList<>();

    //endregion

    public interface UploadLayoutListener {
        /**
         * Runs after the footer's create-folder button has hidden the footer.
         */
        void onAddFolderClickListener();
    }

    /**
     * Request codes that tell the results of the file picker, the microphone permission request
     * and the lock screen apart.
     */
    private static final int DOSYA_SEC_REQUEST = 4101;
    private static final int SES_KAYDI_IZIN_REQUEST = 4102;
    /**
     * Used as the PendingIntent request code. Calling again with the same code and intent matches
     * the existing PendingIntent, so AlarmManager replaces the earlier alarm instead of adding a
     * second one.
     */
    private static final int REHBER_YEDEK_ALARM = 4103;
    private static final int KILIT_REQUEST = 4104;

    // Upload footer and where its uploads go (set by showUploadLayout).
    private static View upload_footer;
    private static View upload_dosya_yukle, upload_ses_kaydi, upload_klasor_olustur;
    /**
     * Stays null until showUploadLayout runs. These three fields are static because
     * showUploadLayout is static, so a later instance keeps the last target until a page sets a
     * new one.
     */
    private static String uploadKlasorRef;
    private static UploadTargetFolderType uploadHedefKlasorTipi = UploadTargetFolderType.DUVAR;
    private static UploadLayoutListener uploadLayoutListener;

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private Sneaker sneaker;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Set by onStop when the app is left while app lock is on, and consumed by the next onRestart.
     */
    private boolean kilitAcilmali = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.setLocale(this);
        setContentView(R.layout.activity_main);
        // Set before initReadonlyState runs further down, because that method returns without
        // doing anything while instance is null.
        instance = this;
        isExit = false;
        sneaker = new Sneaker(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown in the custom toolbar_title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_notification_count = findViewById(R.id.toolbar_notification_count);
        toolbar_search_icon = findViewById(R.id.toolbar_search_icon);
        toolbar_close_icon = findViewById(R.id.toolbar_close_icon);
        toolbar_filter = findViewById(R.id.toolbar_filter);
        icon_relative = findViewById(R.id.icon_relative);
        only_search_releative = findViewById(R.id.only_search_releative);
        toolbar_search = findViewById(R.id.toolbar_search);
        toolbar_searchview = findViewById(R.id.toolbar_searchview);
        // Keeps the search field expanded whenever its bar is shown, rather than collapsed to an
        // icon.
        toolbar_searchview.setIconifiedByDefault(false);
        findViewById(R.id.toolbar_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BildirimlerFragment().show(getSupportFragmentManager(), "BildirimlerFragment");
            }
        });

        fab = findViewById(R.id.fab);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.main_drawer_ac, R.string.main_drawer_kapat);
        drawer.addDrawerListener(toggle);
        // Syncs the drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawer.closeDrawer(GravityCompat.START);
                // The value returned by sayfaAc decides whether the tapped item is marked
                // selected; items that open a dialog or an activity return false.
                return sayfaAc(item.getItemId());
            }
        });

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnItemSelectedListener(new BottomNavigationView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return sayfaAc(item.getItemId());
            }
        });

        // The footer views are looked up before any page can open, because showUploadLayout,
        // reached from the floating button, uses them without a null check.
        initUploadLayout();
        initNavHeader();
        menuyuDuzenle();
        initReadonlyState();

        // The connectivity receiver works on the activity kept in its static field. A manifest
        // filter for CONNECTIVITY_CHANGE is ignored from API 24, so it is registered here.
        NetworkStateReceiver.activity = this;
        networkStateReceiver = new NetworkStateReceiver();
        // Registered at runtime, so it lives only as long as this instance; onDestroy unregisters
        // it.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // id is static, so after a recreation it still names the page of the restored fragment.
        // Only the files pages get their button listener set again, because click listeners are
        // not restored with the saved state.
        if (savedInstanceState == null)
            sayfaAc(R.id.duvarim);
        else if (id == R.id.nav_duvarim || id == R.id.nav_ortak)
            dosyalarSayfasiFab();

        // Start-up calls; a failed answer leaves the frame as it is.
        new KotaBilgileriGetir().execute();
        // Runs in parallel with the quota call, and its count later bounds BildirimlerFragment's
        // paging.
        new BildirimSayisiGetir().execute();
        bekleyenYuklemeleriBaslat();
        // The bank tenant's payment banner (its package and payment state) at start.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
            new KullaniciOdemeBilgileriOzetGetirFragment(this);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCreate stopped before registering it; catching it lets
        // destroy finish.
        try {
            unregisterReceiver(networkStateReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }

    /**
     * Leaving the app (not for an activity the app itself opened, see
     * CommonFeaturesController.setIsExternalIntent) locks it when app lock is on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // All three conditions must hold: the app is not exiting, no activity the app itself
        // started is in front, and app lock is on.
        if (!isExit && !CommonFeaturesController.isExternalIntent() && AppLockInfo.isAppLockEnabled(this))
            kilitAcilmali = true;
    }

    /**
     * Back from the background or from an activity the app opened (which clears the external
     * intent flag): the lock screen (place_of_run 1 returns here) when due.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so the next real departure from the app counts as external.
        CommonFeaturesController.setIsExternalIntent(false);
        if (kilitAcilmali) {
            kilitAcilmali = false;
            // The flag is set again before the lock screen starts, so the onStop caused by the
            // lock screen covering this activity does not arm another lock.
            CommonFeaturesController.setIsExternalIntent(true);
            Intent intent = new Intent(this, LockScreenActivity.class);
            intent.putExtra("place_of_run", 1);
            startActivityForResult(intent, KILIT_REQUEST);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the upload footer, and only then leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (upload_footer.getVisibility() == View.VISIBLE) {
            hideUploadLayout();
        } else {
            super.onBackPressed();
        }
    }

    //region Pages

    /**
     * Opens the page of a drawer or bottom-navigation item in content_frame. An item whose page is
     * not joined yet opens nothing and returns false, so it is not marked selected.
     */
    public boolean sayfaAc(int secilenId) {
        Fragment fragment = null;
        String baslik = null;
        switch (secilenId) {
            case R.id.duvarim:
            case R.id.nav_duvarim:
                // Both the bottom-navigation id and the drawer id of the files page map to
                // nav_duvarim, so id and the checked drawer item are the same whichever menu was
                // used.
                secilenId = R.id.nav_duvarim;
                baslik = getString(R.string.menu_files);
                fragment = new RootFragment1("Duvar");
                // Only the two files pages set the button listener here; for every other page this
                // method leaves the listener as it was.
                dosyalarSayfasiFab();
                break;
            case R.id.nav_ortak:
                baslik = getString(R.string.menu_commongroups);
                fragment = new RootFragment1("Ortak");
                dosyalarSayfasiFab();
                break;
            case R.id.kisayollar:
                baslik = getString(R.string.shorcuts);
                fragment = new UserDeckFragment();
                break;
            case R.id.paylasimlar:
                baslik = getString(R.string.menu_sharings);
                fragment = new PaylasimMainMenu();
                break;
            case R.id.medyalar:
                baslik = getString(R.string.bottom_menu_media);
                fragment = new MedyalarFragment();
                break;
            case R.id.nav_paylasilanklasorler:
                baslik = getString(R.string.shared_folders);
                fragment = new PaylasilanKlasorlerFragment();
                break;
            case R.id.nav_ozelpaylasimklasorleri:
                baslik = getString(R.string.main_nav_ozel_paylasim_klasorleri);
                fragment = new PublicFoldersFragment();
                break;
            case R.id.nav_fotograflar:
                baslik = getString(R.string.menu_pictures);
                fragment = new RootFragment2();
                break;
            case R.id.nav_videolar:
                baslik = getString(R.string.menu_videos);
                fragment = new Fragment_VideoFolders();
                break;
            case R.id.nav_sesler:
                baslik = getString(R.string.menu_audios);
                fragment = new Fragment_SesFolders();
                break;
            case R.id.nav_indirilenler:
                baslik = getString(R.string.main_nav_indirilenler);
                fragment = new DownloadFragment();
                break;
            case R.id.nav_gecmis:
                baslik = getString(R.string.main_nav_gecmis);
                fragment = new Fragment_GecmisListesi();
                break;
            case R.id.nav_copkutusu:
                baslik = getString(R.string.main_nav_cop_kutusu);
                fragment = new Fragment_SilinenDosyalarListesi();
                break;
            case R.id.nav_notlar:
                baslik = getString(R.string.main_nav_notlar);
                fragment = Fragment_Note.getInstance();
                break;
            case R.id.nav_sifreyonetimi:
                baslik = getString(R.string.divvy_keychain);
                fragment = new SifreYonetimiFragment();
                break;
            case R.id.nav_mail:
                MailHesaplariFragment.getInstance().show(getSupportFragmentManager(), "MailHesaplariFragment");
                // Mail opens as a dialog over the current page and returns false, so the selection
                // stays on the page that is shown.
                return false;
            case R.id.nav_tahta:
                // The flag is set before the board activity starts, so the onStop it causes does
                // not arm the lock screen.
                CommonFeaturesController.setIsExternalIntent(true);
                startActivity(new Intent(this, TahtaMainActivity.class));
                return false;
            case R.id.nav_kullanicigruplari:
                baslik = getString(R.string.main_nav_kullanici_gruplari);
                fragment = new UserGroupsFragment();
                break;
            case R.id.nav_ayarlar:
                baslik = getString(R.string.menu_settings);
                fragment = new SettingsFragment();
                break;
            case R.id.nav_yardim:
                // No title is set here, so the attach callback leaves the toolbar title unchanged.
                fragment = new Yardim_Fragment();
                break;
            case R.id.nav_hakkinda:
                fragment = new Hakkinda_Fragment();
                break;
            case R.id.nav_cikis:
                new Cikis(this);
                // Like the other items that open no page, this returns false, so no item is marked
                // selected.
                return false;
        }
        // Any id not handled in the switch leaves fragment null and changes nothing.
        if (fragment == null)
            return false;

        // State changes only when a page will really open.
        id = secilenId;
        kisayolSayfasiMi = false;
        hideUploadLayout();
        FragmentManager fm = getSupportFragmentManager();
        final Fragment sayfa = fragment;
        final String sayfaBasligi = baslik;
        // the page under the popped sub-pages (Ayarlar) sets its title and hides the button as it resumes: this page's come after
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager f, @NonNull Fragment yeni, @NonNull Context context) {
                if (yeni != sayfa)
                    return;
                f.unregisterFragmentLifecycleCallbacks(this);
                fab.show();
                refreshToolbar();
                if (sayfaBasligi != null)
                    setToolbar(sayfaBasligi);
            }
        }, false);
        navigationView.setCheckedItem(secilenId);
        // Only the files page has a matching bottom item to check; the drawer selection does not
        // update the bottom bar on its own.
        if (secilenId == R.id.nav_duvarim)
            bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(true);

        // Pops every back-stack entry, so the new page becomes the root and back then leaves the
        // activity. The pop is queued before the replace, so the two run in that order.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commit runs asynchronously, which is why the toolbar and button are reset in the attach
        // callback rather than here.
        fm.beginTransaction().replace(R.id.content_frame, fragment).commit();
        return true;
    }

    /**
     * Files page: the floating button opens the upload footer for the folder shown
     * (Fragment_Folders.selectedFolderID); "create folder" goes to the page's own dialog.
     */
    private void dosyalarSayfasiFab() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fragment_Folders.selectedFolderID is read when the button is tapped, not when
                // the listener is set, so uploads go to the folder that is on screen at that
                // moment.
                showUploadLayout(null, Fragment_Folders.selectedFolderID, UploadTargetFolderType.DUVAR, new UploadLayoutListener() {
                    @Override
                    public void onAddFolderClickListener() {
                        // The folder page may not exist yet; in that case the create-folder tap
                        // does nothing.
                        if (Fragment_Folders.instance != null)
                            Fragment_Folders.instance.CreateFolderDialog();
                    }
                });
            }
        });
    }

    /**
     * Drawer items that depend on what the login stored: the private shared folders, the boards
     * module and DivvyMail.
     */
    private void menuyuDuzenle() {
        navigationView.getMenu().findItem(R.id.nav_ozelpaylasimklasorleri).setVisible(Giris_Sayfasi.KullaniciyaPaylasilanOzelKlasorVarMi);
        navigationView.getMenu().findItem(R.id.nav_tahta).setVisible(!Ticket.TahtaModuluKapaliMi(this));
        // The preference defaults to false, so mail stays hidden unless a true value has been
        // stored.
        navigationView.getMenu().findItem(R.id.nav_mail).setVisible(
                getSharedPreferences("DivvyMailGorunsunMu", MODE_PRIVATE).getBoolean("DivvyMailGorunsunMu", false));
    }

    /**
     * Name, e-mail and picture of the signed-in user in the drawer header; without a picture the
     * placeholder of the layout stays.
     */
    private void initNavHeader() {
        View header = navigationView.getHeaderView(0);
        SharedPreferences pref = getSharedPreferences("UsrBilgileri", MODE_PRIVATE);
        ((TextView) header.findViewById(R.id.nav_header_adsoyad)).setText(pref.getString("AdiSoyadi", ""));
        ((TextView) header.findViewById(R.id.nav_header_email)).setText(pref.getString("EMail", ""));
        String resim = pref.getString("Resim", "");
        // Empty text and the literal text "null" both count as no picture.
        if (resim != null && !resim.equals("") && !resim.equals("null")) {
            try {
                // Drops everything up to and including the first comma, so
                // "data:image/png;base64,AAAA" decodes only "AAAA". With no comma, indexOf gives
                // -1, the start becomes 0, and the whole string is decoded. Base64.decode throws
                // IllegalArgumentException on bad input, which is caught below.
                byte[] bytes = Base64.decode(resim.substring(resim.indexOf(",") + 1), 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null when the bytes are not an image, and the
                // placeholder then stays.
                if (bitmap != null)
                    ((ImageView) header.findViewById(R.id.profile_image_iv)).setImageBitmap(bitmap);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    //endregion

    //region Toolbar

    /** Sets the title and leaves search mode. */
    public static void setToolbar(String baslik) {
        if (toolbar_title == null)
            return; // a page shown outside the main screen (e.g. the password list for autofill)
        toolbar_title.setText(baslik);
        toolbar_title.setVisibility(View.VISIBLE);
        icon_relative.setVisibility(View.VISIBLE);
        only_search_releative.setVisibility(View.GONE);
        toolbar_close_icon.setVisibility(View.GONE);
    }

    /**
     * Normal toolbar with the search button; drops the listeners and query the previous page left,
     * so the page that calls this sets its own.
     */
    public static void refreshToolbar() {
        if (icon_relative == null)
            return;
        icon_relative.setVisibility(View.VISIBLE);
        only_search_releative.setVisibility(View.GONE);
        toolbar_close_icon.setVisibility(View.GONE);
        toolbar_filter.setVisibility(View.GONE);
        toolbar_search_icon.setVisibility(View.VISIBLE);
        // A null listener and an empty query stop the next page from running the previous page's
        // search.
        toolbar_search_icon.setOnClickListener(null);
        // The filter icon inside the search bar is shown again, in case the previous page hid it.
        toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.VISIBLE);
        toolbar_searchview.setOnQueryTextListener(null);
        toolbar_searchview.setQuery("", false);
    }

    /** Toolbar without search and filter, for pages that have none. */
    public static void clearToolbar() {
        if (only_search_releative == null)
            return;
        only_search_releative.setVisibility(View.GONE);
        toolbar_close_icon.setVisibility(View.GONE);
        toolbar_filter.setVisibility(View.GONE);
        toolbar_search_icon.setVisibility(View.GONE);
        icon_relative.setVisibility(View.VISIBLE);
    }

    //endregion

    //region Upload footer

    private void initUploadLayout() {
        upload_footer = findViewById(R.id.upload_footer);
        upload_dosya_yukle = findViewById(R.id.upload_dosya_yukle);
        upload_ses_kaydi = findViewById(R.id.upload_ses_kaydi);
        upload_klasor_olustur = findViewById(R.id.upload_klasor_olustur);

        upload_dosya_yukle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any MIME type, only content that can be opened as a stream, and several
                // files at once.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Set before the picker opens, so leaving for the picker does not arm the lock
                // screen.
                CommonFeaturesController.setIsExternalIntent(true);
                startActivityForResult(intent, DOSYA_SEC_REQUEST);
            }
        });
        upload_ses_kaydi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records at once when the microphone permission is already granted; otherwise
                // onRequestPermissionsResult starts recording once the user grants it.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    sesKaydiAc();
                else
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, SES_KAYDI_IZIN_REQUEST);
            }
        });
        upload_klasor_olustur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadLayoutListener listener = uploadLayoutListener;
                // The footer closes and the button comes back before the page's create-folder
                // action runs.
                hideUploadLayout();
                if (listener != null)
                    listener.onAddFolderClickListener();
            }
        });
        findViewById(R.id.upload_footer_kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUploadLayout();
            }
        });
    }

    /**
     * Shows the upload footer for the folder klasorRef. With share permissions, the upload buttons
     * need DosyaEkleme and the folder button KlasorEkleme; without them (own folders) all are shown.
     */
    public static void showUploadLayout(clsKlasorKurumIciPaylasim yetkiler, String klasorRef, UploadTargetFolderType hedefKlasorTipi, UploadLayoutListener listener) {
        uploadKlasorRef = klasorRef;
        uploadHedefKlasorTipi = hedefKlasorTipi;
        uploadLayoutListener = listener;
        // Without permissions every upload is allowed. The folder button also needs a listener to
        // call. For example, DosyaEkleme true, KlasorEkleme false and a listener give visible
        // upload and voice buttons and a hidden folder button. A null listener always hides the
        // folder button.
        boolean dosyaEkleme = yetkiler == null || yetkiler.isDosyaEkleme();
        boolean klasorEkleme = listener != null && (yetkiler == null || yetkiler.isKlasorEkleme());
        upload_dosya_yukle.setVisibility(dosyaEkleme ? View.VISIBLE : View.GONE);
        upload_ses_kaydi.setVisibility(dosyaEkleme ? View.VISIBLE : View.GONE);
        upload_klasor_olustur.setVisibility(klasorEkleme ? View.VISIBLE : View.GONE);
        upload_footer.setVisibility(View.VISIBLE);
        // The button stays hidden while the footer is open; hideUploadLayout shows it again.
        fab.hide();
    }

    public static void hideUploadLayout() {
        // It acts only when the footer is visible, so calls from sayfaAc or the back key while it
        // is already closed do not show the button.
        if (upload_footer != null && upload_footer.getVisibility() == View.VISIBLE) {
            upload_footer.setVisibility(View.GONE);
            fab.show();
        }
    }

    private void sesKaydiAc() {
        hideUploadLayout();
        // The recorded file goes through the same upload path as picked files, as a one-item list.
        new VoiceRecordDialog(new VoiceRecordDialog.VoiceRecordDialogListener() {
            @Override
            public void onFinish(String savedAudioPath) {
                List<String> yollar = new ArrayList<>();
                yollar.add(savedAudioPath);
                dosyalariYukle(yollar);
            }
        }).show(getSupportFragmentManager(), "VoiceRecordDialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or a result with no entries because the request was cancelled, does nothing.
        if (requestCode == SES_KAYDI_IZIN_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            sesKaydiAc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only file-picker results are handled here; the lock screen result and canceled pickers
        // return without doing anything.
        if (requestCode != DOSYA_SEC_REQUEST || resultCode != RESULT_OK || data == null)
            return;
        List<String> yollar = new ArrayList<>();
        // A multiple selection arrives as ClipData and a single pick may arrive as getData, so
        // ClipData is checked first.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                String yol = dosyaYoluGetir(data.getClipData().getItemAt(i).getUri());
                // A URI that cannot be turned into a file path is skipped rather than uploaded.
                if (yol != null)
                    yollar.add(yol);
            }
        } else if (data.getData() != null) {
            String yol = dosyaYoluGetir(data.getData());
            if (yol != null)
                yollar.add(yol);
        }
        hideUploadLayout();
        dosyalariYukle(yollar);
    }

    private String dosyaYoluGetir(Uri uri) {
        // External-storage document URIs are resolved by CommonFeaturesController.getPath; all
        // other URIs are resolved by UriUtils.
        if (UriUtils.isExternalStorageDocument(uri))
            return CommonFeaturesController.getPath(this, uri);
        return UriUtils.getPathFromUri(this, uri);
    }

    /**
     * Queues the files for the folder chosen in showUploadLayout, then starts the uploads and shows
     * the progress footer.
     */
    private void dosyalariYukle(final List<String> yollar) {
        // Nothing to do when no path was resolved, for example when every selected URI failed.
        if (yollar.size() == 0)
            return;
        UploadController.getInstance(this);
        new UploadController.addFileTask(this, yollar, uploadKlasorRef, uploadHedefKlasorTipi, new UploadController.addFileListener() {
            @Override
            public void onFinish(ArrayList<String> dosyaYoluAlinamayanlar) {
                // Three files with one failing show the warning and still start the uploads; three
                // of three failing show only the warning.
                if (dosyaYoluAlinamayanlar.size() > 0)
                    sneaker.warning(getString(R.string.file_not_uploaded));
                if (dosyaYoluAlinamayanlar.size() < yollar.size()) {
                    UploadScreenDialog.getInstance().show(MainActivity.this, false);
                    UploadController.TumYuklemeleriBaslat();
                }
            }
        }).execute();
    }

    /**
     * Files queued before the main screen opened (for example shared in through
     * ExtensionContentActivity) start uploading here, with the progress footer.
     */
    private void bekleyenYuklemeleriBaslat() {
        try {
            // Any exception is swallowed so that start-up continues without resuming the queued
            // uploads.
            if (UploadController.getInstance(this) != null && UploadController.getBekleyenDosyaVarMi().size() > 0) {
                UploadScreenDialog.getInstance().show(this, false);
                UploadController.TumYuklemeleriBaslat();
            }
        } catch (Exception ignored) {
        }
    }

    //endregion

    //region Called by other classes

    /** Quota exceeded (UploadController, from a Retrofit thread). */
    public void kotaHatasi(final String kotaHatasiText) {
        // This method is called from a background thread, so the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Functions.alertDialog(MainActivity.this, getString(R.string.warning_title), kotaHatasiText, getString(R.string.alert_ok), null,
                        new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {
                            }
                        });
            }
        });
    }

    /**
     * Opens the app-lock PIN screen for the password manager (SifreYonetimiFragment, when there
     * are saved passwords and no lock yet).
     */
    public void openLockScreenConfirmation(List<SifreClass> list, boolean isFirstOpenedAppLock) {
        LockPassword_Fragment lockPassword = LockPassword_Fragment.getInstance();
        lockPassword.setParameter(new LockPassword_Fragment.LockPasswordListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void submitListener(boolean isSuccess) {
            }

            @Override
            public void cancelListener() {
            }
        }, isFirstOpenedAppLock);
        // Showing a fragment that is already added throws IllegalStateException, so a second call
        // while the PIN screen is open shows nothing.
        if (!lockPassword.isAdded())
            lockPassword.show(getSupportFragmentManager(), "LockPassword");
    }

    /** Daily contact backup: a repeating alarm to UploadMediaReceiver. */
    public void callUploadContactAlarmManager() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, UploadMediaReceiver.class);
        // FLAG_IMMUTABLE is required for PendingIntents on newer API levels; FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, REHBER_YEDEK_ALARM, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The first run is one day from now and then once a day. Being inexact, the time may be
        // shifted so the system can batch alarms, and RTC_WAKEUP wakes the device when it is due.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Keeps the frozen-account flag that the share target reads ("hesapPasifMi") in step with the
     * user details, after login and after each refresh (KullaniciBilgileriGetirTask).
     */
    public static void initReadonlyState() {
        // With no activity or no user details yet, nothing is written and the previously stored
        // flag stays.
        if (instance == null || DivvyDriveApp.kullaniciBilgileri == null)
            return;
        instance.getSharedPreferences("hesapPasifMi", MODE_PRIVATE).edit()
                .putBoolean("hesapPasifMi", DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()).apply();
    }

    //endregion

    //region Start-up calls

    /** Quota of the user (same call as KullanimBilgileriFragment); kept in kota. */
    public class KotaBilgileriGetir extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The ticket and the schema parameter are joined with "~" into one parameter string.
            String param = Ticket.getWholeTicket(MainActivity.this) + "~" + CommonFeaturesController.getSchema_param();
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), param);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Gson returns null for a null or empty answer and throws on malformed JSON; in
                // both cases kota keeps its previous value, which is null at first.
                Kota sonuc = new Gson().fromJson(result, Kota.class);
                if (sonuc != null)
                    kota = sonuc;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unread notifications (first 99, as BildirimlerFragment asks) for the toolbar badge; the count
     * also bounds BildirimlerFragment's paging.
     */
    public class BildirimSayisiGetir extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... strings) {
            String param = Ticket.getWholeTicket(MainActivity.this) + "~" + Ticket.getMyDivvyDriveParam(MainActivity.this) + "~1~99~true";
            String cevap = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGelenBildirimleriGetir_url(), param);
            List<?> bildirimler = ConvertTypes.ParseJsonForBildirimler(cevap);
            // An answer that cannot be parsed counts as zero notifications.
            return bildirimler == null ? 0 : bildirimler.size();
        }

        @Override
        protected void onPostExecute(Integer sayi) {
            // Stored for the notifications page even when the badge ends up hidden.
            Fragment_Folders.bildirim_total = sayi;
            if (sayi < 1) {
                toolbar_notification_count.setVisibility(View.GONE);
            } else {
                toolbar_notification_count.setVisibility(View.VISIBLE);
                // A count of 5 shows "5". Because at most 99 are requested, a count of 99 means
                // there may be more, so it shows "99+".
                toolbar_notification_count.setText(sayi >= 99 ? "99+" : "" + sayi);
            }
        }
    }

    //endregion
}
