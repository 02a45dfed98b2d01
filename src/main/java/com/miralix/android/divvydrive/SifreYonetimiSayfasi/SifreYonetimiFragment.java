/*
 * Shows the user's saved password entries in a list that can be sorted, searched, added to, edited
 * and deleted, and can also serve an autofill request that needs matching entries. getData fetches
 * the entries with SifreleriGetirTask and parses them into the static list. In autofill mode it
 * filters them by domain or app name and hands the matches to the SifreYonetimiListener; otherwise
 * the sorted list goes into the adapter. onResume either loads data directly or first passes
 * through the lock dialog in UnlockAppAction, depending on the stored lock flag. The entry list,
 * the sort choice and the instance are static and shared across fragment instances.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.net.InternetDomainName;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Autofill.v2.MyAccessibilityService;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.OnBalloonClickListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * There are two ways to build it: the no-argument constructor, used by getInstance for the normal
 * screen, and the three-argument one, which turns on autofill mode.
 */
public class SifreYonetimiFragment extends Fragment {

    /**
     * Static, so it outlives fragment instances: once set, the accessibility tooltip is not shown
     * again while the class stays loaded.
     */
    private static boolean toolTipState = false;
    /**
     * Backing field for getInstance; onDestroy clears it so the next call builds a fresh fragment.
     */
    private static SifreYonetimiFragment instance;
    private RecyclerView recyclerView;
    /**
     * Current entries, shared statically. getData replaces it, the sort menu re-sorts it in place,
     * and search close and the lock handlers push it back into the adapter.
     */
    public static List<SifreClass> list;
    /**
     * Id of the chosen sort menu item (0 to 3). It starts at 0, the first item, and is static so
     * the choice carries over to new instances.
     */
    public static int sort_by;
    /**
     * Reassigned in onCreateView and again by SifreyiSil before each delete, so it always wraps
     * the current activity.
     */
    public static Sneaker sneaker;
    private SearchView searchView;
    private RelativeLayout sirala;
    public CircularProgress cp;
    private PopupMenu siralamaPopupMenu;
    private TextView sirala_tw;
    private boolean ekGuvenlikAcUyari = false;
    /**
     * Stays null on the normal screen; only the autofill constructor sets it. The catch in getData
     * checks it before replying.
     */
    private SifreYonetimiListener sifreYonetimiListener = null;
    public SifreYonetimiAdapter adapter;
    /**
     * Built lazily by getLockPref and then reused by every instance.
     */
    private static EncryptedPreferences is_locked_pref;

    private Balloon balloon;
    private OnBalloonClickListener balloonClickListener;
    /**
     * True only when the three-argument constructor was used. It changes how onResume loads data,
     * what a row click does, and when the adapter is created.
     */
    private boolean isAutofillScreen = false;
    private String autofillDomainOrAppName;
    /**
     * In autofill mode, true makes onResume load entries directly instead of going through
     * UnlockAppAction. It is also handed to the lock dialog listener.
     */
    private boolean jumpToLockScreen = false;
    /**
     * The search box inside the fragment's own layout, hidden in onCreateView. It is separate from
     * searchView, which points at the toolbar's search box.
     */
    private SearchView search_view;

    private View view;
    private LayoutInflater inflater;

    public SifreYonetimiFragment(){
    }

    /**
     * Sets up autofill mode: domain is the site host or app name that getData matches entries
     * against, and the listener receives the result.
     */
    public SifreYonetimiFragment(String domain, boolean jumpToLockScreen, SifreYonetimiListener sifreYonetimiListener){
        this.autofillDomainOrAppName = domain;
        this.jumpToLockScreen = jumpToLockScreen;
        this.sifreYonetimiListener = sifreYonetimiListener;
        isAutofillScreen = true;
    }
    /**
     * Hides any loaded entries and shows the lock dialog. On success it reloads through getData.
     * On failure it leaves the list empty and switches the bottom navigation to another tab; in
     * autofill mode it also replies null to the caller.
     */
    public void UnlockAppAction(){

        if(adapter != null){
            // The list is emptied before the lock dialog opens, so entries from an earlier load
            // stay hidden behind it.
            list = new ArrayList<>();
            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(sort_by,list));
        }

        LockScreenFragment.getInstance().deleteInstance();

        // isAdded guards against a second lock dialog when onResume runs again while one is still
        // showing.
        if(!LockScreenFragment.getInstance().isAdded()){
            LockScreenFragment.getInstance().setListener(jumpToLockScreen, new LockScreenFragment.LockScreenListener() {
                @Override public void successListener(boolean isSuccess) {
                    if(isSuccess){
                        getData(getActivity());
                    }else{
                        // In autofill mode the adapter can still be null here, because setAdapter
                        // runs only inside getData; the try keeps that case from crashing.
                        try {
                            list = new ArrayList<>();
                            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(SifreYonetimiFragment.sort_by, list));
                            if(MainActivity.bottomNavigationView != null)
                                MainActivity.bottomNavigationView.setSelectedItemId(R.id.duvarim);
                        }catch (Exception e){}
                        // A rejected unlock in autofill mode answers the caller with null, meaning
                        // no entries.
                        if(isAutofillScreen){
                            initAutofillResponse(null);
                        }
                    }
                }
            });
            LockScreenFragment.getInstance().show(getFragmentManager(),"");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        MainActivity.refreshToolbar();

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Shared items are hidden before the default action bar menu is inflated on top of them.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Wires the toolbar search, the accessibility tooltip, the add button and the sort popup. The
     * adapter is created here only outside autofill mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater  = inflater;
        this.view = inflater.inflate(R.layout.sifre_yonetimi_layout,null);

        MainActivity.setToolbar(getString(R.string.divvy_keychain));
        sneaker = new Sneaker(getActivity());

        if (MainActivity.toolbar_searchview != null) // null when opened for autofill without the main screen
        searchSearchForToolbar(view);
        View feedBackButton = view.findViewById(R.id.accessibility_icon);

        // The tooltip appears only if this app's accessibility service is not enabled and the
        // tooltip has not been shown since the class loaded.
        if(!toolTipState && !isAccessibilityEnabled()){
            // The listener and the balloon are built once per instance and reused; onDestroy nulls
            // both.
            if(balloonClickListener == null){
                balloonClickListener = new OnBalloonClickListener() {
                    @Override
                    public void onBalloonClick(@NotNull View view) {
                        initAccessibilitySettingsDialog();
                    }
                };
            }
            if(balloon == null) {
                balloon = new Balloon.Builder(getActivity())
                        .setArrowSize(10)
                        .setArrowOrientation(ArrowOrientation.TOP)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setWidth(Integer.MIN_VALUE)
                        .setHeight(Integer.MIN_VALUE)
                        .setTextSize(14)
                        .setPadding(10)
                        .setMarginLeft(13)
                        .setMarginRight(13)
                        .setCornerRadius(4f)
                        .setAlpha(0.9f)
                        .setText(getString(R.string.acessibility_tooltip).replace("{0}",getString(R.string.application_name)))
                        .setTextColor(Color.parseColor("#ffffff"))
                        .setTextIsHtml(false)
                        .setBalloonAnimation(BalloonAnimation.FADE)
                        .setBackgroundColor(Color.parseColor("#16BEF3"))
                        .setOnBalloonClickListener(balloonClickListener).build();
            }
            balloon.showAlignBottom(feedBackButton);
            toolTipState = true;
        }
        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAccessibilitySettingsDialog();
            }
        });

        // Tapping the toolbar search icon switches the toolbar into search mode. The close icon
        // then restores the normal toolbar and title.
        if (MainActivity.toolbar_search_icon != null) // null when opened for autofill without the main screen
        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.toolbar_close_icon.setVisibility(View.VISIBLE);
                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.icon_relative.setVisibility(View.VISIBLE);
                        MainActivity.only_search_releative.setVisibility(View.GONE);
                        MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                        MainActivity.setToolbar(getString(R.string.divvy_keychain));
                        // An empty submitted query does not filter, because the toolbar submit
                        // handler only filters when the query is non-empty. The full list is
                        // therefore pushed back into the adapter explicitly two lines below.
                        SifreYonetimiFragment.this.searchView.setQuery("",true);
                        Functions.getInstance(getActivity()).HideKeyboard();
                        adapter.dataChanged(list);
                    }
                });
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);

        // Touching the list clears focus from the in-layout search and hides the keyboard.
        // Returning false lets the touch still scroll and click rows.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                search_view.clearFocus();
                Functions.getInstance(getActivity()).HideKeyboard();
                return false;
            }
        });

        // In autofill mode getData calls setAdapter after filtering, so creating the adapter here
        // would be premature.
        if(!isAutofillScreen) {
            setAdapter();
        }

        search_view = view.findViewById(R.id.search);
        search_view.setVisibility(View.GONE);
        // Unlike the toolbar search, which filters only on submit, this box filters on every
        // keystroke.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        // search_src_text and search_close_btn are the inner view ids of the support SearchView;
        // they are used here to recolor its text and close icon.
        EditText searchEditText = (EditText) search_view.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));

        ImageView searchCloseButton = (ImageView)search_view. findViewById(R.id.search_close_btn);
        searchCloseButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);

        view.requestFocus();


        if(MainActivity.fab != null){
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the kurum_id resource equals this fixed identifier, a frozen account gets a
                // warning dialog instead of the add dialog. Every other case opens the add dialog
                // directly.
                if(getActivity().getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                    if(DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu()){
                        initDondurulmusHesapUyari();
                    }
                    else{
                        // Passing null instead of an entry opens the dialog for a new record.
                        SifreBilgileriDialog dialog = new SifreBilgileriDialog();
                        dialog.setParameter(null, new SifreBilgileriDialog.SifreBilgileriListener() {
                            @Override
                            public void onFinish(boolean refresh) {
                                // The success message and reload run on every finish, whatever the
                                // refresh flag says.
                                sneaker.success(getString(R.string.keychain_password_saved_successfully));
                                getData(getActivity());
                            }
                        });
                        dialog.show(requireActivity().getSupportFragmentManager(),"");
                    }
                }
                else{
                    SifreBilgileriDialog dialog = new SifreBilgileriDialog();
                    dialog.setParameter(null, new SifreBilgileriDialog.SifreBilgileriListener() {
                        @Override
                        public void onFinish(boolean refresh) {
                            sneaker.success(getString(R.string.keychain_password_saved_successfully));
                            getData(getActivity());
                        }
                    });
                    dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(),"");
                }

            }
        });
        }

        sirala = view.findViewById(R.id.sirala);
        sirala_tw = view.findViewById(R.id.textview1);
        sirala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);

                // The popup is built once per instance. Each item's id equals its position (0 to
                // 3), and that id becomes sort_by.
                if(siralamaPopupMenu == null) {
                    siralamaPopupMenu = new PopupMenu(ctw , sirala);
                    siralamaPopupMenu.getMenu().add(Menu.NONE, 0, 0, getString(R.string.keychain_sort_by_name_az));
                    siralamaPopupMenu.getMenu().add(Menu.NONE, 1, 1, getString(R.string.keychain_sort_by_name_za));
                    siralamaPopupMenu.getMenu().add(Menu.NONE, 2, 2, getString(R.string.keychain_sort_new_by_name));
                    siralamaPopupMenu.getMenu().add(Menu.NONE, 3, 3, getString(R.string.keychain_sort_old_by_name));
                    siralamaPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Example: picking the second item stores 1 in sort_by, puts that
                            // title on the label, and re-sorts the static list. Storing the sorted
                            // list back keeps later dataChanged(list) calls, such as search close,
                            // in the chosen order.
                            sort_by = menuItem.getItemId();
                            sirala_tw.setText(menuItem.getTitle());
                            list = Sort.getInstance().Keychain_Sirala(sort_by, list);
                            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(sort_by, list));
                            return true;
                        }
                    });
                }
                siralamaPopupMenu.show();
            }
        });
        // When this instance built the popup earlier, the label is restored from the item whose id
        // equals sort_by, which works because ids match positions.
        if(siralamaPopupMenu != null)
            sirala_tw.setText(siralamaPopupMenu.getMenu().findItem(sort_by).getTitle());


        return this.view;
    }

    /**
     * Replaces the activity's entire content view with a logo layout. One application_name value
     * gets its own fixed layout. Otherwise the logo is loaded by the drawable name in app_logo
     * from another installed package's resources; if that package is missing, the image stays
     * null.
     */
    public void initSplashScreen(){

        if(getString(R.string.application_name).equals("Dijital Kasa")){
            getActivity().setContentView(R.layout.logo_page_layout_dijitalkasa);
        }else{
            Drawable appLogo = null;
            PackageManager packageManager = getActivity().getPackageManager();
            try {
                Resources appResources = packageManager.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
                appLogo = appResources.getDrawable(
                        appResources.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik")
                );
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            getActivity().setContentView(R.layout.logo_page_layout);
            ImageView logoImageView = getActivity().findViewById(R.id.imageView);
            logoImageView.setImageDrawable(appLogo);
        }

    }

    /**
     * Modal notice for a frozen account. The window background is transparent, and the window is
     * centered horizontally and shifted 50 pixels down; Tamam dismisses it.
     */
    public void initDondurulmusHesapUyari(){
        final Dialog dondurulmusHesapDialog = new Dialog(getActivity());
        dondurulmusHesapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dondurulmusHesapDialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
        dondurulmusHesapDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dondurulmusHesapDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dondurulmusHesapDialog.getWindow().getAttributes();
        wmlp.y = 50;   //y position
        dondurulmusHesapDialog.getWindow().setAttributes(wmlp);
        dondurulmusHesapDialog.show();

        dondurulmusHesapDialog.findViewById(R.id.tamam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dondurulmusHesapDialog.dismiss();
            }
        });
    }

    /**
     * Explains how to turn on the accessibility service and offers to open the system
     * accessibility settings. The dialog stays open while settings is shown. Request code 0 does
     * not match the 343 checked in onActivityResult, so returning from settings triggers no reload
     * there.
     */
    public void initAccessibilitySettingsDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.accessibility_settings_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.y = 50;   //y position
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();

        TextView message = dialog.findViewById(R.id.textView13);
        message.setText(getString(R.string.accessibility_settings_content).replace("{0}", getString(R.string.application_name)));

        dialog.findViewById(R.id.go_to_accessibility_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent accessibilityIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivityForResult(accessibilityIntent, 0);
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Checks whether this app's accessibility service is among the enabled services
    public boolean isAccessibilityEnabled(){
        // A missing setting leaves 0, which is read as accessibility being off.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {}
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of package/class component
        // names. For example, "a/X:b/Y" yields "a/X" and then "b/Y". Each one is compared
        // case-insensitively with this service's component name.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');

        if(accessibilityEnabled == 1){
            String enabledServices = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if(enabledServices != null){
                splitter.setString(enabledServices);
                while (splitter.hasNext()){
                    String service = splitter.next();
                    if(service.equalsIgnoreCase("com.miralix.android.tcddtasimacilik/" + MyAccessibilityService.class.getCanonicalName())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 343 triggers a reload and re-sort; any other
        // request or result is ignored.
        if(requestCode == 343 && resultCode == Activity.RESULT_OK){
            getData(getActivity());
            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(sort_by, list));
        }

    }

    /**
     * Lazily creates a normal-mode instance. Autofill instances come only from the three-argument
     * constructor and are never stored here.
     */
    public static SifreYonetimiFragment getInstance(){
        if(instance == null){
            instance = new SifreYonetimiFragment();
        }
        return instance;
    }

    public void deleteInstance(){
        instance = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports this screen stopping to AppConnectController under its class name; onResume
        // reports the matching start.
        AppConnectController.getInstance().viewStopped(getActivity(),"SifreYonetimiFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.fab != null) // null when opened for autofill without the main screen
        MainActivity.fab.show();
        AppConnectController.getInstance().viewStarted(getActivity(),"SifreYonetimiFragment");
        // Autofill with jumpToLockScreen loads directly; autofill without it goes through the
        // lock. On the normal screen the stored lock flag decides: off loads directly, on shows
        // the lock. Only the normal screen installs the key listener.
        if(isAutofillScreen){
            if(jumpToLockScreen){
                getData(getActivity());
            }else{
                UnlockAppAction();
            }

        }else{
            if(!getIsAppLockEnabled(getActivity())){
                getData(getActivity());
            }else{
                UnlockAppAction();
            }
            backAction();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The instance and balloon are released, but the static toolTipState is not reset, so the
        // tooltip stays suppressed for the next instance.
        deleteInstance();
        balloonClickListener = null;
        balloon = null;
    }

    /**
     * Makes the root view focusable so it can receive key events. The listener returns false, so
     * every key, back included, passes on to normal handling.
     */
    public void backAction(){
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                return false;
            }
        } );
    }

    /**
     * Called with the chosen or matched entries, or with null when there are none, loading failed
     * or the unlock was rejected.
     */
    public interface SifreYonetimiListener{
        void onClick(List<SifreClass> list);
    }

    public void initAutofillResponse(List<SifreClass> list){
        sifreYonetimiListener.onClick(list);
    }

    public static String getDomainName(String url) throws URISyntaxException {
        if(!url.startsWith("http"))
            return url;

        URI uri = new URI(url);
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * Encrypted preference file whose password comes from Ticket.getLock_ky. It is cached
     * statically using the first activity passed in.
     */
    public static EncryptedPreferences getLockPref(Activity activity){
        if(is_locked_pref == null){
            is_locked_pref = new EncryptedPreferences.Builder(activity)
                    .withPreferenceName("keychain_activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(activity))
                    .build();
        }
        return is_locked_pref;
    }

    public static boolean getIsAppLockEnabled(Activity activity){
        return getLockPref(activity).getBoolean("keychain_is_activated", false);
    }

    public void setIsAppLockEnabled(boolean isEnabled, Activity activity){
        // clear() removes every key in this preference file before the flag is written, so the
        // file ends up holding only keychain_is_activated.
        getLockPref(activity).edit().clear().putBoolean("keychain_is_activated", isEnabled).apply();
    }

    /**
     * Builds the adapter over the static list and attaches it with a vertical layout. A row tap in
     * autofill mode returns just that entry; otherwise it opens the edit dialog. The row's detail
     * button offers edit and delete.
     */
    public void setAdapter(){
        try {
            this.adapter =
                    new SifreYonetimiAdapter(getActivity(), list, new SifreYonetimiAdapter.CustomItemClickListener() {
                        @Override
                        public void onItemClick(View view, SifreClass sifreClass, int position) {
                            if (isAutofillScreen) {
                                List<SifreClass> listSc = new ArrayList<>();
                                listSc.add(sifreClass);
                                initAutofillResponse(listSc);
                            } else {
                                SifreBilgileriDialog dialog = new SifreBilgileriDialog();
                                dialog.setParameter(sifreClass, new SifreBilgileriDialog.SifreBilgileriListener() {
                                    @Override
                                    public void onFinish(boolean refresh) {
                                        sneaker.success(getString(R.string.keychain_password_saved_successfully));
                                        getData(getActivity());
                                    }

                                });
                                dialog.show(getActivity().getSupportFragmentManager(), "");
                            }
                        }

                        @Override
                        public void detailClick(ImageButton button, SifreClass sifreClass, int position) {
                            ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                            PopupMenu popupMenu = new PopupMenu(ctw, button);
                            popupMenu.getMenu().add(getString(R.string.keychain_edit));
                            popupMenu.getMenu().add(getString(R.string.keychain_delete));
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // The popup items have no ids, so they are told apart by
                                    // title; both sides read the same string resource.
                                    if (menuItem.getTitle().equals(getString(R.string.keychain_edit))) {
                                        SifreBilgileriDialog dialog = new SifreBilgileriDialog();
                                        dialog.setParameter(sifreClass, new SifreBilgileriDialog.SifreBilgileriListener() {
                                            @Override
                                            public void onFinish(boolean refresh) {
                                                sneaker.success(getString(R.string.keychain_password_saved_successfully));
                                                getData(getActivity());
                                            }
                                        });
                                        dialog.show(getActivity().getSupportFragmentManager(), "");
                                    } else {
                                        // Deletion asks for confirmation first. Confirming starts
                                        // SifreyiSil for this entry's id and closes the dialog.
                                        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                                                sifreClass.getSfrAdi() + " " + getString(R.string.keychain_delete_message),
                                                getString(R.string.folder_delete), getString(R.string.folder_cancel), new Functions.AlertDialogListener() {
                                                    @Override
                                                    public void positiveListener(Dialog d) {
                                                        new SifreyiSil(sifreClass.getId(), position).execute();
                                                        d.dismiss();
                                                    }

                                                    @Override
                                                    public void negativeListener(Dialog d) {
                                                        d.dismiss();
                                                    }
                                                });
                                    }
                                    return true;
                                }
                            });
                            popupMenu.show();
                        }
                    }, isAutofillScreen);
			
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
			
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (MainActivity.fab == null) return; // opened for autofill without the main screen
                    // The add button hides only when scrolling down reaches the end of the list.
                    // Example: 5 visible rows, first visible position 15 and 20 items gives 20 >=
                    // 20, so it hides. Any upward or zero scroll shows it again.
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            MainActivity.fab.hide();
                        }

                    } else {
                        MainActivity.fab.show();
                    }
                }
            });
        }catch (Exception e){}

        if(list != null && list.size() > 0){
            if(!ekGuvenlikAcUyari) {
               ekGuvenlikAcUyari = true;
            }
        }
    }

    /**
     * Reloads the entries synchronously so MainActivity receives the current list for the lock
     * setup.
     */
    public void openLockScreenConfirmation(Context context, boolean isFirstOpenedAppLock){
        getData(context);
        MainActivity.instance.openLockScreenConfirmation(list, isFirstOpenedAppLock);
    }

    public void getData(Context context){
        try {
            // execute().get() waits for the fetch task's result, so getData returns only after the
            // entries have been loaded and parsed.
            list = ConvertTypes.getInstance().ParseJsonKeyChain(new SifreleriGetirTask(context).execute().get());

            if(isAutofillScreen){
                String domainOrAppName = autofillDomainOrAppName.toLowerCase();
                if(isAutofillScreen && domainOrAppName != null &&  !domainOrAppName.equals("")){
                    List<SifreClass> filteredList = new ArrayList<>();
                    for(SifreClass sc : list){
                        try{
                            String domain = getDomainName(Functions.getInstance(getActivity()).decryptToBase64(sc.getUrl())).toLowerCase();
                            InternetDomainName privateDomain = InternetDomainName.from(domain).topPrivateDomain();
                            if(!domain.equals("") && (domainOrAppName.contains(domain) || domain.contains(domainOrAppName) || domainOrAppName.contains(privateDomain.parts().get(0)))){
                               filteredList.add(sc);
                            }

                        }catch (Exception ignored){}
                    }

                    // With matches, they go straight to the caller and no list is shown. With no
                    // entries at all, the caller gets null but the adapter is still set up. With
                    // entries but no match, the full list is shown so the user can pick one.
                    if(filteredList.size() > 0){
                        initAutofillResponse(filteredList);
                        return;
                    }else if(list != null && list.size() == 0){
                        initAutofillResponse(null);
                    }
                }
                setAdapter();
            }

            // Shown once, only on the normal screen, when entries exist but no lock is set. The
            // flag is stored before the alert, so it is not shown again. Accepting starts the lock
            // setup.
            if(list != null && list.size() > 0 && !getIsAppLockEnabled(getActivity()) && !Ticket.isLockFirstWarning_ky(getActivity()) && !isAutofillScreen){
                Ticket.setLockFirstWarning_ky(getActivity(), true);
                Functions.alertDialog(NetworkStateReceiver.activity, getString(R.string.warning_title),getString(R.string.keychain_alert_dijitalkasa),
                        getString(R.string.add_lock_password_keychain), getString(R.string.alert_ok),new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog d) {
                                d.dismiss();
                                openLockScreenConfirmation(context, true);
                            }

                            @Override
                            public void negativeListener(Dialog d) {
                                d.dismiss();
                            }
                        });
            }else {
                if (adapter != null)
                    adapter.dataChanged(Sort.getInstance().Keychain_Sirala(SifreYonetimiFragment.sort_by, list));
            }

            // Runs after either branch, so the adapter always gets the list sorted by the current
            // sort_by.
            adapter.dataChanged(Sort.getInstance().Keychain_Sirala(SifreYonetimiFragment.sort_by, list));
        }catch (Exception e){
            Log.i("error-",e.toString());
            if(sifreYonetimiListener != null){
                initAutofillResponse(null);
            }
        }
    }

    /**
     * Deletes one entry on the server. A progress view shows on the UI thread, the request runs in
     * the background, and then a success message and a full reload follow.
     */
    public class SifreyiSil extends AsyncTask<String,Void,String> {

        private int position;
        private String id;
        public SifreyiSil(String id, int position) {
            this.id = id;
            this.position = position;
        }

        protected void onPreExecute(){

            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
            sneaker = new Sneaker(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {
            // The fields are joined with "~": ticket, entry id, user id and the device language in
            // upper case, for example "en" becomes "EN".
            String params =  Ticket.getWholeTicket(getActivity()) + "~" + this.id + "~" + Ticket.getKullaniciId(getActivity()) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKeyChainSil(), params);
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            sneaker.success(getString(R.string.congratulations),getString(R.string.remove_keychain_success));
            getData(getActivity());
        }
    }

    /**
     * Binds the shared toolbar SearchView to this fragment. The query is cleared, and filtering
     * happens only when a non-empty query is submitted. The close button starts hidden; its
     * handler clears the query, shows the add button and restores the full list.
     */
    public void searchSearchForToolbar(View view) {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        searchView.setQuery("", false);
        view.requestFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                CharSequence query = searchView.getQuery();
                if (query.length() > 0) {
                    adapter.getFilter().filter(query);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

        });
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                MainActivity.fab.show();
                adapter.dataChanged(list);
            }
        });
    }

}
