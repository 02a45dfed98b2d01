/*
 * Runs the sign-in activity from splash screen to main screen. onCreate shows only a splash
 * layout; onResume runs a debugger and root check and then init(), which waits for VersiyonKontrol
 * before either handing off to LockScreenActivity or calling FirstPageState. FirstPageState
 * reloads stored credentials from Ticket. When both are present it resolves the user's service
 * host with CallDasMainService, authenticates through KullaniciAdiSfrDogruMuParamTask and finishes
 * with GetClient, which loads profile data and opens MainActivity; otherwise it fetches intro
 * slides and then a login layout chosen by the kurum_id string resource. The protocol and
 * external_ip fields, mirrored into the ServiceUrls singleton, carry the chosen server between
 * these steps. Many AsyncTasks are awaited with execute().get(), so the calling thread waits for
 * their results.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.core.user.AppConnectUserBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenActivity;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.OzelKlasorBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.parametreKullanicininSifreDegisitirildiMi;
import com.miralix.android.divvydrive.IsBankasi.EmailIleKayit.EmailIleKayitFragment;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MaskWatcher;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.scottyab.rootbeer.RootBeer;
import com.suke.widget.SwitchButton;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most screens are swapped by calling setContentView on this one activity rather than by starting
 * new activities. View fields such as username_et therefore point at whatever layout was set last
 * and have to be looked up again after every switch.
 */
public class Giris_Sayfasi extends AppCompatActivity {
    /**
     * Bound again on each release of the login button; IBKullaniciPasifMi and
     * IBKullanicininSifreDegisitirildiMi read username_et, so they expect it to refer to the
     * username box of the current layout.
     */
    public EditText user_pwd_et;
    public EditText username_et;
    public EditText ip_edittext;
    private EditText ip_et;
    public static Spinner protocol_sp;
    /**
     * Filled by GetClient from the special-folder service response; Gson yields null here when
     * that response is null or empty.
     */
    public static OzelKlasorBilgileri ozelKlasorBilgileri;

    /**
     * Created in FirstPageState; createProtocolDialog(true) and openForgotPwdScreen call setView
     * and create on it, so FirstPageState has to have run before either of them.
     */
    private AlertDialog.Builder protocolBuilder;

    private LinearLayout login_panel_linear;
    private LinearLayout meb_login_panel_linear;
    /**
     * Set to true by FirstPageState when Ticket holds no username; no method in this class sets it
     * back to false.
     */
    public static boolean ilkGirisMi = false;
    /**
     * Holds the instance last opened on the "ip_address" Realm by setRealmSunucuAdresi or
     * getRealmSunucuAdresi.
     */
    private static Realm realm;
    /**
     * Written by GetClient from the KullaniciyaPaylasilanOzelKlasorVarMiCall reply just before the
     * main screen opens; replies other than "true", "false" or an empty string leave the previous
     * value.
     */
    public static boolean KullaniciyaPaylasilanOzelKlasorVarMi = false;
    /**
     * Copied from the "IBHizliGiris" intent extra in initOtherActivityResponse. When true, init
     * never routes to the lock screen, and FirstPageState, for the kurum_id with the 11-character
     * username rules, resolves the server and fetches the profile without a password check.
     */
    private static boolean IBHizliGirisMi;

    private ViewPager sliderPager;
    private LinearLayout dotsLayout;
    /**
     * Intro slides returned by SlaytlarListesiGetir, minus ones already seen; its size drives the
     * number of dots and the index check in TekSlaytGetir that finally opens the slider.
     */
    private List<OrtakMedyaModel> slaytList = new ArrayList<>();
    private Animation animSequential;
    private SliderAdapter sliderAdapter;
    private ImageView[] dots;

    /**
     * Layout ids pushed by openAppSlider and by one openLoginScreen branch; onBackPressed decides
     * from its size what the back key does.
     */
    private Stack<Integer> layout_int_stack;
    /**
     * Shared progress overlay; callers test isShowing before showing or dismissing it, and
     * SlaytlarListesiGetir replaces it with a new instance.
     */
    private CircularProgress cp;
    private Sneaker sneaker;

    private String sfrpw_field_empty_error;
    private String sfrpw_field_empty_error_message;

    public ImageView splash_logo;
    public Animation splash_anim;
    public Dialog dialog;
    public TextView dialog_tv;
    /**
     * Static; cleared in onCreate and set to true by CallDasMainService.onPostExecute when it
     * finds no network and shows the connection dialog.
     */
    public static boolean isLocked;

    private String username_field_empty_error;
    private String username_field_empty_error_message;
    /**
     * Host text from the last server-address lookup with double quotes removed; CallSettings
     * reuses it after its own CallDasMainService call returns.
     */
    public String ip_response = "";
    /**
     * Scheme and host for the main services. openLoginScreen and CallDasMainService reset them
     * from string resources, while the Realm copy, Ticket preferences and the server-address
     * dialogs can override them.
     */
    public String protocol = "https://";
    /**
     * The literal default host is compared in createProtocolDialog to tell a user-chosen host from
     * the built-in one, and CallDasMainService compares R.string.domain to the same literal.
     */
    public String external_ip = "cloudfiles.example";
    private String params;

    /**
     * Credentials last read from the login form or from Ticket in FirstPageState;
     * CallDasMainService.onPostExecute uses a non-empty KullaniciAdi as the signal to report a
     * missing account.
     */
    public String KullaniciAdi = "";
    public String KullaniciSifre = "";
    public String application_name;

    private Button cancel_protocol_dialog;
    private Button save_protocol_dialog;

    public SwitchButton protocol_sw;
    private RelativeLayout serverAddress;
    /**
     * Bound by openForgotPwdScreen; SifreSifirla.onPreExecute reads their text, so the reset form
     * has to be on screen when a reset request starts.
     */
    private CustomEditText sifremiUnuttum_KullaniciAdi;
    private CustomEditText sifremiUnuttum_email;

    private EncryptedPreferences lock_activated_pref;

    private View signupView;
    private Button sign_up_button;
    private Button b1;
    private EditText signup_adsoyad;
    private EditText signup_email;
    private EditText signup_gsm;
    private CountryCodePicker signup_country_code;

    private EditText firstNumber;
    private EditText secondNumber;
    private EditText thirdNumber;
    private EditText fourthNumber;
    private EditText fifthNumber;
    private EditText sixthNumber;
    private TextView dogrulamaKoduSayac;
    private Button dogrulamaKodunuTekrarGonder;
    /**
     * Expected code text returned by SmsGonder. Null or empty means no code was received, and in
     * that state the register button runs field validation instead of code comparison.
     */
    private String dogrulamaKodu;

    private Button registerButton;
    private CheckBox readAndAccept;
    private TextView gizlilikSozlesmesi;

    public TextView sunucuAdresi_tv;


    static final int PERMISSIONS_REQUEST_READ_EXTERNAL = 100;

    public static List<OrtakMedyaModel> sozlesmelerList;

    /**
     * Username remembered just before an authentication attempt, so LoginState can refill the
     * username box after the login screen is rebuilt, for example after an error.
     */
    private String tmpKullaniciAdi = null;

    /**
     * Empties the "user_login_cache", "LoginData" and "UsrBilgileri" preference files through
     * deleteSharedPrefss, each with a synchronous commit; onDestroy calls it when the activity
     * dies while a verification dialog is pending.
     */
    @SuppressLint("DefaultLocale")
    public void ClearSharedPreferrences() {
        deleteSharedPrefss("user_login_cache");
        deleteSharedPrefss("LoginData");
        deleteSharedPrefss("UsrBilgileri");
    }

    /**
     * Accepts a password only when the regex finds at least one character from its class and the
     * text differs from both its lowercase and its uppercase form. Differing from both forms
     * requires at least one uppercase letter and at least one lowercase letter.
     */
    public boolean CheckSfrPwValidity(String input) {
        // Inside the brackets "+-@" is a range from '+' to '@', so digits and characters such as
        // ',' ':' and '=' also match. Example: "Abc1" passes because '1' lies in that range;
        // "abc1!" fails because it equals its own lowercase form.
        Pattern regex = Pattern.compile("[&#$()/<>_%!+-@*.\\[\\]]");
        Matcher m = regex.matcher(input);

        return m.find() && !input.equals(input.toLowerCase(Locale.ROOT)) && !input.equals(input.toUpperCase(Locale.ROOT));
    }

    /**
     * Only prepares state and shows a splash layout; the real flow starts in onResume. The
     * empty-field messages depend on kurum_id, and sneaker is created before
     * initOtherActivityResponse because that method may show a banner immediately.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        application_name = getBaseContext().getString(R.string.application_name);

        // One kurum_id value gets its own set of username and password empty-field messages; every
        // other value uses the default set.
        if(getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")){
            username_field_empty_error = getString(R.string.username_field_empty_error_meb);
            username_field_empty_error_message = getString(R.string.username_field_empty_error_message_meb);
            sfrpw_field_empty_error = getString(R.string.password_field_empty_error_meb);
            sfrpw_field_empty_error_message = getString(R.string.password_field_empty_error_message_meb);
        } else {
            username_field_empty_error = getString(R.string.username_field_empty_error);
            username_field_empty_error_message = getString(R.string.username_field_empty_error_message);
            sfrpw_field_empty_error = getString(R.string.password_field_empty_error);
            sfrpw_field_empty_error_message = getString(R.string.password_field_empty_error_message);
        }

        // isLocked is static, so it is cleared on each creation instead of carrying over from an
        // earlier instance in the same process.
        isLocked = false;
        // requestWindowFeature has to be called before any content is set, which is why it
        // precedes the splash setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout_int_stack = new Stack<>();

        cp = new CircularProgress(this);
        sneaker = new Sneaker(this);

        // Must run after sneaker is constructed, since it may call sneaker.success, error or
        // warning at once.
        initOtherActivityResponse();
        // The splash layout is chosen by the application_name string; initSplashScreen repeats the
        // same split when the flow restarts.
        if (getString(R.string.application_name).equals("Dijital Kasa"))
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        else
            setContentView(R.layout.logo_page_layout);
    }

    /**
     * dogrulamaEkraniMi is static and true while an SMS or authenticator dialog is pending, so
     * cached login data is wiped when the activity is destroyed mid-verification and kept
     * otherwise.
     */
    @Override
    protected void onDestroy() {
        if (dogrulamaEkraniMi) {
            ClearSharedPreferrences();
        }
        super.onDestroy();
    }

    private boolean isSSSClickAvailable;
    /**
     * Static, so the root and debugger warning in initRootControl is shown at most once per
     * process; once set, later resumes go straight to init.
     */
    private static boolean rootUyari = false;

    /**
     * With app lock enabled and a username stored in Ticket, leaving this screen marks the app as
     * not unlocked, hands the LockScreenActivity intent with place_of_run 0 to startService and
     * finishes this activity. The setIsUnlockedAct(false) call is what makes init route to
     * UnlockAppAction on the next start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AppLockInfo.isAppLockEnabled(this) && !Ticket.getKullaniciAdi(this).equals("")) {
            Intent intent = new Intent(this, LockScreenActivity.class);
            AppLockInfo.setIsUnlockedAct(false);
            intent.putExtra("place_of_run", 0);
            startService(intent);
            finish();
        }
    }

    /**
     * Static flag set by initAuthenticatorScreen and initSMSScreen and cleared when onTicketAlindi
     * reports a ticket; onDestroy reads it.
     */
    private static boolean dogrulamaEkraniMi = false;

    /**
     * Each resume restarts the start-up chain: after Functions.setLocale, initRootControl ends in
     * init(), which shows the splash again and reruns VersiyonKontrol.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Functions.setLocale(this);
        initRootControl();
    }

    /**
     * layout_int_stack is consulted only when app lock is enabled: more than two entries clears it
     * and rebuilds the first page, one entry is popped before the default back action, and an
     * empty stack goes straight to it; a size of exactly two is ignored. Without app lock,
     * moveTaskToBack(true) sends the whole task to the background instead of finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (AppLockInfo.isAppLockEnabled(this)) {
            if (layout_int_stack.size() > 2) {
                layout_int_stack.clear();
                FirstPageState();
            } else if (layout_int_stack.size() == 1) {
                layout_int_stack.pop();
                super.onBackPressed();
            } else if (layout_int_stack.size() == 0) {
                super.onBackPressed();
            }
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Shows the splash and waits for VersiyonKontrol; an unsuccessful result leaves the splash on
     * screen with nothing further started. On success, the lock screen is chosen only when app
     * lock is enabled, the app is not yet unlocked, this is not a quick-login intent and Ticket
     * holds a username.
     */
    public void init() {
        initSplashScreen();
        new VersiyonKontrol(this, new VersiyonKontrol.VersiyonKontrolListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    if (AppLockInfo.isAppLockEnabled(Giris_Sayfasi.this) && !AppLockInfo.getIsUnlockedAct()
                            && !IBHizliGirisMi && !Ticket.getKullaniciAdi(Giris_Sayfasi.this).equals("")) {
                        UnlockAppAction();
                    } else {
                        // Loads the Realm copy of the server address before FirstPageState builds
                        // the first screen.
                        getRealmSunucuAdresi(Giris_Sayfasi.this);
                        FirstPageState();
                    }
                }
            }
        });
    }

    /**
     * Replaces the content with the slider layout, binds an adapter over slaytList and draws the
     * dots for page 0. Both the gotologin image and the optional sign_in_id text lead to
     * openLoginScreen.
     */
    private void openAppSlider() {
        setContentView(R.layout.first_screen_layout);
        sliderPager = findViewById(R.id.sliderViewPager);
        sliderAdapter = new SliderAdapter(slaytList, this);
        sliderPager.setAdapter(sliderAdapter);
        dotsLayout = findViewById(R.id.sliderFooter);
        ImageView sign_in = findViewById(R.id.gotologin);
        // bringToFront keeps the gotologin image above the ViewPager so it still receives taps.
        sign_in.bringToFront();
        createSliderDots(0);

        sliderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dots are rebuilt from scratch on every page change so the active one follows the
                // selected page.
                createSliderDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLoginScreen();
            }
        });
        // Pushed so onBackPressed can count the slider as one screen.
        layout_int_stack.push(R.layout.first_screen_layout);

        TextView sign_in_text = findViewById(R.id.sign_in_id);
        // The sign_in_id view may be absent from the layout, so it is wired only when found.
        if (sign_in_text != null) {
            sign_in_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLoginScreen();
                }
            });
        }
    }

    /**
     * Rebuilds the login screen from scratch. protocol and external_ip are first reset from string
     * resources, then kurum_id selects one of five branches that differ in layout and extras:
     * server-address editing, forgot-password link, sign-up, a two-panel login. Every branch ends
     * in LoginState, which wires the login button to the fields set here.
     */
    private void openLoginScreen() {
        protocol = getString(R.string.protocol);
        external_ip = getString(R.string.domain);
        String kurumId = getBaseContext().getString(R.string.kurum_id);
        // Only this branch restores a saved host, pushes its layout onto the back stack and
        // enables the server-address switch (createProtocolDialog(true)) together with the server
        // row on the forgot-password screen.
        if (kurumId.equals("5CA5AE80-B9E3-4AFC-B959-1E01B1E62335")) {
            setContentView(R.layout.giris__sayfasi);
            chechIfSavedExternalIp();
            TextView version = findViewById(R.id.version_tv);

            version.setText("v.5.0.2.9");
            layout_int_stack.push(R.layout.giris__sayfasi);
            RelativeLayout corner = findViewById(R.id.corner_logo_l_id);
            corner.setVisibility(View.VISIBLE);

            createProtocolDialog(true);
            createForgotPwd(true, true);
            LoginState();
        } else if (kurumId.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            setContentView(R.layout.giris__sayfasi_dijitalkasa);
            createProtocolDialog(false);
            createForgotPwd(true, false);
            try {
                if (tmpKullaniciAdi != null || !tmpKullaniciAdi.equals(""))
                    ((CustomEditText)  findViewById(R.id.KullaniciAdi)).setText(tmpKullaniciAdi);
            } catch (Exception e) {}
            LoginState();
            IsBankasiSignUpInit();
        } else if (kurumId.equals("A1E503DB-E05B-4D85-A17D-908D7D471BE6")) {
            setContentView(R.layout.giris__sayfasi);
            TextView version = findViewById(R.id.version_tv);
            version.setText("v.5.0.2.9");
            createSignUp(logo);
            createProtocolDialog(false);
            createForgotPwd(true, false);
            LoginState();
        } else if (kurumId.equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")) {
            setContentView(R.layout.giris__sayfasi);
            TextView version = findViewById(R.id.version_tv);
            ImageView netdata_logo = findViewById(R.id.netdata_iv_id);

            version.setText("v.5.0.2.9");
            netdata_logo.setVisibility(View.VISIBLE);
            createProtocolDialog(false);
            createForgotPwd(false, false);

            login_panel_linear = findViewById(R.id.login_panel_linear);
            meb_login_panel_linear = findViewById(R.id.meb_login_panel_linear);
            Button meb_pwd_gir = findViewById(R.id.mebbis_login_action_button);
            Button sifre_gir = findViewById(R.id.bireysel_login_action_button);
            EditText kullanici_adi = findViewById(R.id.KullaniciAdi);
            EditText kullanici_sifre = findViewById(R.id.KullaniciSifre);
            InputFilter[] FilterArrayTC = new InputFilter[1];
            FilterArrayTC[0] = new InputFilter.LengthFilter(11);
            // The key field is limited to 19 characters, which is exactly the 16 digits of the
            // "####-####-####-####" mask plus its three dashes; the first field is limited to 11
            // characters.
            InputFilter[] FilterArrayAnahtar = new InputFilter[1];
            FilterArrayAnahtar[0] = new InputFilter.LengthFilter(19);
            final MaskWatcher anahtarMaskWatcher = new MaskWatcher("####-####-####-####");
            login_panel_linear.setVisibility(View.GONE);
            meb_login_panel_linear.setVisibility(View.VISIBLE);

            // Free-text mode: empty filter arrays lift the length limits and the mask watcher is
            // removed, so text typed here is not reformatted into dashed groups.
            sifre_gir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    meb_login_panel_linear.setVisibility(View.GONE);
                    login_panel_linear.setVisibility(View.VISIBLE);
                    kullanici_adi.setText("");
                    kullanici_sifre.setText("");
                    kullanici_adi.setHint(R.string.login_username_placeholder);
                    kullanici_adi.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    kullanici_adi.setFilters(new InputFilter[0]);
                    kullanici_sifre.setHint(R.string.login_password_placeholder);
                    kullanici_sifre.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Setting a password input type can change the font, so the default typeface
                    // is set again afterwards.
                    kullanici_sifre.setTypeface(Typeface.DEFAULT);
                    kullanici_sifre.setFilters(new InputFilter[0]);
                    kullanici_sifre.removeTextChangedListener(anahtarMaskWatcher);
                }
            });

            meb_pwd_gir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    meb_login_panel_linear.setVisibility(View.GONE);
                    login_panel_linear.setVisibility(View.VISIBLE);
                    kullanici_adi.setText("");
                    kullanici_sifre.setText("");
                    kullanici_adi.setHint(R.string.tc_kimlik_no);
                    kullanici_adi.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    kullanici_adi.setFilters(FilterArrayTC);
                    kullanici_sifre.setHint(R.string.meb_giris_anahtari);
                    kullanici_sifre.setInputType(8177);
                    kullanici_sifre.setFilters(FilterArrayAnahtar);
                    // The watcher is removed before it is added, so pressing this button twice
                    // does not attach it twice and apply the mask twice.
                    kullanici_sifre.removeTextChangedListener(anahtarMaskWatcher);
                    kullanici_sifre.addTextChangedListener(anahtarMaskWatcher);
                }
            });
            LoginState();
        } else {
            // Default branch; one kurum_id swaps in a different image for imageView16.
            setContentView(R.layout.giris__sayfasi);
            TextView version = findViewById(R.id.version_tv);
            ImageView hvLogo = findViewById(R.id.imageView16);
            if (kurumId.equals("157BA0A3-9265-4E27-907B-3604057786A3")) {
                hvLogo.setImageResource(R.drawable.divvyhavelsan);
            }

            version.setText("v.5.0.2.9");
            createProtocolDialog(false);
            createForgotPwd(true, false);
            LoginState();
        }

        // The logo is resolved by name from another package's resources. If that package is not
        // installed, the exception is printed and the static logo keeps whatever it held before,
        // possibly null.
        PackageManager pm = getPackageManager();
        try {
            Resources resources = pm.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
            logo = resources.getDrawable(resources.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ImageView logo_image_view = findViewById(R.id.imageView);
        logo_image_view.setImageDrawable(logo);

        LinearLayout login_page_layout = findViewById(R.id.login_panel_linear);

        Animation login_page_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.outside_to_inside_slide_up);
    }

    /**
     * Static, so the splash, login, forgot-password and sign-up screens all show the one drawable
     * loaded from the other package.
     */
    public static Drawable logo;

    public void openForgotPwdScreen(final boolean parolamiUnuttumAcikMi, final boolean sunucuAdresiAcikMi) {
        sifremiUnuttum_KullaniciAdi = (CustomEditText) findViewById(R.id.KullaniciAdi);
        sifremiUnuttum_email = (CustomEditText) findViewById(R.id.epostaAdresi);
        Button sifre_sifirla = findViewById(R.id.sifre_sifirla_buton);

        LayoutInflater inflater = Giris_Sayfasi.this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.protocol_dialog, null);

        protocolBuilder.setView(dialogView);
        final AlertDialog alertDialog2 = protocolBuilder.create();

        alertDialog2.setCanceledOnTouchOutside(false);

        ip_et = dialogView.findViewById(R.id.ip_et);
        Switch protocol_sw2 = (Switch) findViewById(R.id.protocol_sw2);

        // When the caller disables server editing the whole row is hidden; the switch listener
        // below is still attached.
        if (!sunucuAdresiAcikMi)
            findViewById(R.id.protocol_rl).setVisibility(View.GONE);
        // An empty host means no custom server, so the switch starts in the off position.
        if (external_ip.equals("")) {
            protocol_sw2.setChecked(false);
        }

        final Spinner protocol_sp = (Spinner) dialogView.findViewById(R.id.protocol_sp);

        // Turning the switch on opens the host dialog prefilled with the current host; turning it
        // off clears the host and shows the placeholder text on the switch label.
        protocol_sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    alertDialog2.show();
                    ip_et.setText(external_ip);
                } else {
                    protocol = "http://";
                    external_ip = "";
                    protocol_sw2.setText(R.string.login_ip_placeholder);
                }
            }
        });

        // Validation differs by kurum_id. Each failed check shows a message and returns before any
        // network call, and only fully valid input reaches callForgotPwd with the typed username.
        sifre_sifirla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                String kurumId = getResources().getString(R.string.kurum_id);

                // For this kurum_id the username must be exactly 11 characters and pass
                // Functions.TcKimlikKontrol before the email is checked; a 10-character entry, for
                // example, stops at the first warning.
                if (kurumId.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    if (sifremiUnuttum_KullaniciAdi.getText().toString() == null || sifremiUnuttum_KullaniciAdi.getText().toString().equals("") || sifremiUnuttum_KullaniciAdi.getText().toString().length() != 11) {
                        sneaker.warning(getString(R.string.invalid_tckn_empty));
                        return;
                    }
                    if (!Functions.getInstance(Giris_Sayfasi.this).TcKimlikKontrol(sifremiUnuttum_KullaniciAdi.getText().toString())) {
                        sneaker.error(getString(R.string.error), String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
                        return;
                    }

                    if (sifremiUnuttum_email.getText().toString() == null || sifremiUnuttum_email.getText().toString().equals("")) {
                        sneaker.warning(getString(R.string.invalid_email_empty));
                        return;
                    }

                    if (!Functions.getInstance(Giris_Sayfasi.this).validateEmail(sifremiUnuttum_email.getText().toString())) {
                        sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.email_placeholder)));
                        return;
                    }

                    callForgotPwd(sifremiUnuttum_KullaniciAdi.getText().toString());
                } else {
                    if (sifremiUnuttum_KullaniciAdi.getText().toString().equals("") ||
                            sifremiUnuttum_email.getText().toString() == null || sifremiUnuttum_email.getText().toString().equals("")) {
                        sneaker.warning(getString(R.string.enter_user_information));
                        return;
                    }

                    if (!Functions.getInstance(Giris_Sayfasi.this).validateEmail(sifremiUnuttum_email.getText().toString())) {
                        sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.email_placeholder)));
                        return;
                    }

                    callForgotPwd(sifremiUnuttum_KullaniciAdi.getText().toString());
                }
            }
        });

        cancel_protocol_dialog = dialogView.findViewById(R.id.cancel_id);

        // Cancelling also turns the switch off, which fires its listener and clears the host.
        cancel_protocol_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                protocol_sw2.setChecked(false);
            }
        });

        save_protocol_dialog = dialogView.findViewById(R.id.create_id);

        // An empty host leaves custom routing off. Otherwise the spinner text becomes the scheme
        // and is shown joined with the host on the switch label.
        save_protocol_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();

                if (!ip_et.getText().toString().equals("")) {
                    protocol_sw2.setChecked(true);
                    protocol = protocol_sp.getSelectedItem().toString();
                    external_ip = ip_et.getText().toString();
                    protocol_sw2.setText(protocol + external_ip);
                } else {
                    protocol_sw2.setChecked(false);
                    protocol_sw2.setText(R.string.login_ip_placeholder);
                }
            }
        });

        // Back returns to the option screen for the build whose application_name equals the
        // checked literal, and to a freshly built login screen otherwise.
        ImageView back_act = (ImageView) findViewById(R.id.back_act);
        back_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getString(R.string.application_name).equals("Dijital Kasa")) {
                    dijitalKasaForgotPwdScreen(parolamiUnuttumAcikMi, sunucuAdresiAcikMi);
                } else
                    openLoginScreen();
            }
        });
    }

    /**
     * Shows a chooser layout with reset options: IsBankasiLoginController in "sifre" mode, an
     * email form, a help dialog and a back link. The email option switches to
     * fragment_sifremi_unuttum and turns its username field into an 11-character number field
     * before openForgotPwdScreen binds it, matching the length check made there.
     */
    public void dijitalKasaForgotPwdScreen(final boolean parolamiUnuttumAcikMi, final boolean sunucuAdresiAcikMi) {
        LayoutInflater inflater = Giris_Sayfasi.this.getLayoutInflater();
        final View view = inflater.inflate(R.layout.sifre_sifirla_dijitalkasa, null);
        setContentView(view);
        Functions.getInstance(Giris_Sayfasi.this).HideKeyboard(view);

        findViewById(R.id.forgot_password_with_isbank).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IsBankasiLoginController.getInstance().deleteInstance();
                        // isAdded prevents showing a dialog fragment instance that is already
                        // attached, which the fragment manager would reject.
                        if (!IsBankasiLoginController.getInstance().isAdded()) {
                            IsBankasiLoginController.getInstance().setParameter(Giris_Sayfasi.this, "sifre");
                            IsBankasiLoginController.getInstance().show(getSupportFragmentManager(), " sifre");
                        }
                    }
                }
        );

        findViewById(R.id.forgot_password_with_email).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setContentView(R.layout.fragment_sifremi_unuttum);
                        EditText editText = findViewById(R.id.KullaniciAdi);
                        editText.setHint(getString(R.string.tc_no_enter));
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(11);
                        editText.setFilters(FilterArray);
                        openForgotPwdScreen(parolamiUnuttumAcikMi, sunucuAdresiAcikMi);
                    }
                }
        );
        findViewById(R.id.sss).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SSS_Dialog is a shared instance, so it is shown only when not already
                        // added.
                        if (!SSS_Dialog.getInstance().isAdded())
                            SSS_Dialog.getInstance().show(getSupportFragmentManager(), "SSS");
                    }
                }
        );

        findViewById(R.id.back_act).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLoginScreen();
                    }
                }
        );
    }

    /**
     * Wires the login form of whatever login layout is current and pushes external_ip and protocol
     * into ServiceUrls, so it must run after openLoginScreen has settled those fields. Some views
     * are missing from some layouts, hence the null checks and the try block around the help and
     * form-touch listeners.
     */
    public void LoginState() {
        ServiceUrls.getInstance().setRouting_ip(external_ip);
        ServiceUrls.getInstance().setProtocol(protocol);
        // Refills the username after a rebuilt screen; an empty or null remembered name leaves the
        // field as the layout has it.
        if (tmpKullaniciAdi != null && tmpKullaniciAdi.length() > 0) {
            username_et = ((EditText) findViewById(R.id.KullaniciAdi));
            username_et.setText(tmpKullaniciAdi);
        }
        TextView back_tv = findViewById(R.id.back_tv);
        String kurumID = getString(R.string.kurum_id);
        if (kurumID.equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")) {
            back_tv.setVisibility(View.VISIBLE);
        }
        if (back_tv != null) {
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                    // For this kurum_id, back from the visible form first returns to the chooser
                    // panel; only from the chooser does it rebuild the first page.
                    if (getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE") && login_panel_linear.getVisibility() == View.VISIBLE) {
                        login_panel_linear.setVisibility(View.GONE);
                        meb_login_panel_linear.setVisibility(View.VISIBLE);
                    } else
                        FirstPageState();
                }
            });
        }
        try {
            findViewById(R.id.sss).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!SSS_Dialog.getInstance().isAdded())
                                SSS_Dialog.getInstance().show(getSupportFragmentManager(), "SSS");
                        }
                    }
            );
            // Touching empty form space hides the keyboard; returning true consumes the touch.
            findViewById(R.id.email_login_form).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                    return true;
                }
            });
        } catch (Exception e) {
        }

        // The login work runs in a touch listener on ACTION_UP instead of a click listener;
        // returning true consumes every event, so no separate click is generated.
        b1 = findViewById(R.id.login_action_button);
        if (b1 != null) {
            b1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            Button view = (Button) v;
                            // Clears any press tint left on the button background before
                            // processing.
                            view.getBackground().clearColorFilter();
                            view.invalidate();
                            username_et = (EditText) findViewById(R.id.KullaniciAdi);
                            user_pwd_et = (EditText) findViewById(R.id.KullaniciSifre);
                            KullaniciAdi = username_et.getText().toString();
                            KullaniciSifre = user_pwd_et.getText().toString();

                            // The typed values, scheme and host are cached with a synchronous
                            // commit before any validation; SetInitialStateAfterDismissLogin
                            // empties this file again after a failed attempt.
                            SharedPreferences.Editor user_data_cache = getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).edit();
                            user_data_cache.putString("USERNAME", KullaniciAdi);
                            user_data_cache.putString("SFRPW", KullaniciSifre);
                            user_data_cache.putString("PROTOCOL", protocol);
                            user_data_cache.putString("IP", external_ip);
                            user_data_cache.commit();

                            // Checks run in order: empty username, then for one kurum_id a
                            // username shorter than 11 characters (10 digits gets the length
                            // warning), then empty password; only input passing all of them
                            // reaches the network steps.
                            if (KullaniciAdi.length() == 0) {
                                if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                                    sneaker.warning(getString(R.string.invalid_tckn_empty));
                                else
                                    sneaker.warning(username_field_empty_error_message);
                            } else if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && KullaniciAdi.length() < 11) {
                                sneaker.warning(getString(R.string.invalid_tckn_length));

                            } else {
                                // For the kurum_id with the 11-character rule, an empty password
                                // still triggers a server lookup. If the account resolves and
                                // IBKullanicininSifreDegisitirildiMi returns false, the
                                // dijitalkasa_user_not_having_password warning appears; otherwise
                                // the plain empty-password message does.
                                if (KullaniciSifre.length() == 0) {
                                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                                        String das_main_service_res = "";
                                        try {
                                            das_main_service_res = new CallDasMainService(KullaniciAdi).execute().get();
                                        } catch (ExecutionException e) {
                                            e.printStackTrace();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        if (das_main_service_res.equals("true")) {
                                            if (!IBKullanicininSifreDegisitirildiMi())
                                                sneaker.warning(getString(R.string.warning_title), getString(R.string.dijitalkasa_user_not_having_password));
                                            else
                                                sneaker.warning(sfrpw_field_empty_error_message);
                                        }
                                    } else
                                        sneaker.warning(sfrpw_field_empty_error_message);

                                    if (cp.isShowing())
                                        cp.DismissCircularProgress();
                                } else {
                                    if (!cp.isShowing())
                                        cp.ShowCircularProgress();
                                    try {
                                        // The server lookup is awaited here; "true" means a
                                        // service host was found and ServiceUrls already points at
                                        // it.
                                        String das_main_service_res = new CallDasMainService(KullaniciAdi).execute().get();
                                        if (das_main_service_res.equals("true")) {
                                            // For that kurum_id two more checks run before
                                            // authenticating, each with its own message:
                                            // IBKullaniciPasifMi has to return true and
                                            // IBKullanicininSifreDegisitirildiMi has to return
                                            // true.
                                            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") &&
                                                    !IBKullaniciPasifMi()) {
                                                if (cp.isShowing())
                                                    cp.DismissCircularProgress();
                                                sneaker.error(getString(R.string.the_user_not_active_for_support));
                                            } else if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") &&
                                                    !IBKullanicininSifreDegisitirildiMi()) {
                                                if (cp.isShowing())
                                                    cp.DismissCircularProgress();
                                                sneaker.warning(getString(R.string.warning_title), getString(R.string.dijitalkasa_user_not_having_password));
                                            } else {
                                                // Remembered so LoginState can refill the username
                                                // if the screen is rebuilt after this attempt.
                                                tmpKullaniciAdi = KullaniciAdi;
                                                // The listener chooses the next step from the
                                                // authentication outcome: the authenticator dialog,
                                                // the SMS dialog, the profile fetch once a ticket
                                                // exists, or error handling that rebuilds the login
                                                // screen.
                                                new KullaniciAdiSfrDogruMuParamTask(getApplicationContext(), KullaniciAdi, KullaniciSifre, "", new KullaniciAdiSfrDogruMuParamListener() {
                                                    @Override
                                                    public void onAuthenticatorKodunuUretipGonderiniz() {
                                                        initAuthenticatorScreen();
                                                    }

                                                    @Override
                                                    public void onTicketAlindi() {
                                                        // A ticket means verification is over, so onDestroy
                                                        // must no longer wipe the cached login data.
                                                        dogrulamaEkraniMi = false;
                                                        try {
                                                            new GetClient(getApplicationContext()).execute();
                                                        } catch (Exception e) {
                                                            Log.i("", e.toString());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String errorMesg) {
                                                        // Hides the keyboard, clears the cached login input
                                                        // and the progress, then shows one of two specific
                                                        // server messages as a warning and any other text as
                                                        // an error before rebuilding the login screen.
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                        View view = getWindow().getDecorView().getRootView();
                                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                        SetInitialStateAfterDismissLogin();

                                                        if (cp.isShowing())
                                                            cp.DismissCircularProgress();
                                                        // Messages are matched by exact text against two
                                                        // string resources; any other text, including null,
                                                        // goes through sneaker.error.
                                                        if (errorMesg != null && errorMesg.equals(getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor))) {
                                                            sneaker.warning(getString(R.string.warning_title), getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor));
                                                        } else {
                                                            if (errorMesg != null && errorMesg.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir)))
                                                                sneaker.warning(getString(R.string.warning_title), errorMesg);
                                                            else
                                                                sneaker.error(getString(R.string.error), errorMesg);
                                                        }
                                                        LoginState();
                                                        openLoginScreen();
                                                    }

                                                    @Override
                                                    public void onSmsGonderildi() {
                                                        initSMSScreen();
                                                    }
                                                }).execute();
                                            }
                                        } else {
                                            // No service host: only the progress is dismissed
                                            // here, since CallDasMainService.onPostExecute reports
                                            // the missing account or offline state itself.
                                            if (cp.isShowing())
                                                cp.DismissCircularProgress();
                                        }
                                    } catch (Exception e) {
                                        Log.i("", e.toString());
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL: {
                            ((Button) v).invalidate();
                            break;
                        }
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Reapplies a saved host only when all three edit-text fields are bound, then empties
     * user_login_cache so the credentials cached by the login button are not kept after a failed
     * attempt.
     */
    public void SetInitialStateAfterDismissLogin() {
        if (username_et != null && user_pwd_et != null && ip_edittext != null) {
            chechIfSavedExternalIp();
        }
        SharedPreferences.Editor userPref = getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).edit();
        userPref.clear();
        userPref.commit();
    }

    /**
     * Marks a verification as pending and shows AuthenticateDialog; success shows a banner and
     * starts GetClient, while failure constructs Cikis with this activity.
     */
    public void initAuthenticatorScreen() {
        dogrulamaEkraniMi = true;
        AuthenticateDialog.AuthenticateDialogListener authenticateDialogListener = new AuthenticateDialog.AuthenticateDialogListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    sneaker.success(getString(R.string.sms_verification_success));
                    new GetClient(Giris_Sayfasi.this).execute();
                } else {
                    new Cikis(Giris_Sayfasi.this);
                }
            }
        };
        AuthenticateDialog authenticateDialog = new AuthenticateDialog(authenticateDialogListener);
        authenticateDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Same pattern as initAuthenticatorScreen with SMSVerificationDialog, except that after
     * success the profile fetch starts 2000 ms later through a Handler, after the success banner
     * has been posted.
     */
    public void initSMSScreen() {
        dogrulamaEkraniMi = true;
        SMSVerificationDialog.SMSVerificationDialogListener smsVerificationDialogListener = new SMSVerificationDialog.SMSVerificationDialogListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    sneaker.success(getString(R.string.sms_verification_success));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetClient(Giris_Sayfasi.this).execute();
                        }
                    }, 2000);
                } else {
                    new Cikis(Giris_Sayfasi.this);
                }
            }
        };
        SMSVerificationDialog smsVerificationDialog = new SMSVerificationDialog(smsVerificationDialogListener);
        smsVerificationDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens LockScreenActivity with place_of_run 0 and finishes this activity, so the sign-in flow
     * resumes only when this activity is started again.
     */
    public void UnlockAppAction() {
        Intent i = new Intent(this, LockScreenActivity.class);
        i.putExtra("place_of_run", 0);
        startActivity(i);
        CommonFeaturesController.setIsExternalIntent(false);
        finish();
    }

    /**
     * Stores the server address as one Realm object with primary key 1 in the "ip_address" file:
     * an existing object is updated, otherwise one is created with key 1.
     * deleteRealmIfMigrationNeeded means a schema change discards the stored address instead of
     * failing, and any other exception is swallowed.
     */
    public static void setRealmSunucuAdresi(String external_ip, String external_protocol, Activity path_activity) {
        try {
            Realm.init(path_activity);
            RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                    .name("ip_address")
                    .deleteRealmIfMigrationNeeded()
                    .build();
            realm = Realm.getInstance(realmConfig);

            // The lookup runs before beginTransaction; the update or createObject call that
            // follows needs the open write transaction.
            SunucuAdresi adresi = realm.where(SunucuAdresi.class)
                    .equalTo("id", 1)
                    .findFirst();

            realm.beginTransaction();

            if (adresi != null) {
                adresi.setExternal_ip(external_ip);
                adresi.setProtocol(external_protocol);
                realm.insertOrUpdate(adresi);
            } else {
                SunucuAdresi new_adresi = realm.createObject(SunucuAdresi.class, 1);
                new_adresi.setProtocol(external_protocol);
                new_adresi.setExternal_ip(external_ip);
            }
            realm.commitTransaction();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the same key-1 object; protocol and external_ip change only when it exists. Unlike the
     * setter it has no try block, so Realm errors reach the caller.
     */
    public void getRealmSunucuAdresi(final Activity path_activity) {
        Realm.init(path_activity);
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("ip_address")
                .deleteRealmIfMigrationNeeded()
                .build();
        realm = Realm.getInstance(realmConfig);

        SunucuAdresi adresi = realm.where(SunucuAdresi.class)
                .equalTo("id", 1)
                .findFirst();

        realm.beginTransaction();

        if (adresi != null) {
            protocol = adresi.getProtocol();
            external_ip = adresi.getExternal_ip();
        }
        realm.commitTransaction();
        Log.i(getString(R.string.application_name), "Giris_Sayfasi > onResume > getResalmSunucuAdresi()");
    }

    /**
     * Builds the first screen from stored state: Ticket supplies username, password, scheme and
     * host, replacing anything loaded earlier. Three paths follow: quick login for one kurum_id,
     * silent re-login when both credentials are stored, or the intro slides otherwise.
     */
    public void FirstPageState() {
        KullaniciAdi = Ticket.getUsername(this);
        KullaniciSifre = Ticket.getPwd(this);
        protocol = Ticket.getProtocol_pref(this);
        external_ip = Ticket.getIp_pref(this);

        // An empty stored username marks a first sign-in for the rest of the app.
        if (KullaniciAdi.equals(""))
            ilkGirisMi = true;

        Log.i(getString(R.string.application_name), "Giris_Sayfasi > onResume > FirstPageState() > " +
                "Kullanici Adi: " + KullaniciAdi +
                ", Protocol: " + protocol + ", External Ip: " + external_ip);
        // The schema parameter is derived for the stored username before any network call uses it.
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(this, KullaniciAdi));

        initSplashScreen();
        // A fresh builder is made on each pass; createProtocolDialog and openForgotPwdScreen later
        // build their host dialogs from it.
        protocolBuilder = new AlertDialog.Builder(this);

        String kurumId = getResources().getString(R.string.kurum_id);
        // Quick login: once the server lookup returns "true" the profile is fetched directly; any
        // failure leaves the splash showing.
        if (kurumId.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && IBHizliGirisMi) {

            String das_main_service_res = "";
            try {
                das_main_service_res = new CallDasMainService(KullaniciAdi).execute().get();
            } catch (Exception e) {

            }
            if (das_main_service_res.equals("true")) {
                new GetClient(getApplicationContext()).execute();
            }
        } else if (!KullaniciAdi.isEmpty() && !KullaniciSifre.isEmpty()) {
            try {
                String das_main_service_res = "";
                das_main_service_res = new CallDasMainService(KullaniciAdi).execute().get();
                if (das_main_service_res.equals("true")) {
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") &&
                            !IBKullaniciPasifMi()) {
                        // The login screen is rebuilt before the error banner so the banner is
                        // shown over the final layout.
                        LoginState();
                        openLoginScreen();
                        sneaker.error(getString(R.string.the_user_not_active_for_support));
                    } else {
                        // When SMSVerificationDialog.timerIsContinue is set and
                        // Ticket.ticketGecerliMi returns false, the SMS dialog is reopened instead
                        // of authenticating again.
                        if (SMSVerificationDialog.timerIsContinue && !Ticket.ticketGecerliMi(this, false))
                            initSMSScreen();
                        else {
                            if (!cp.isShowing())
                                cp.ShowCircularProgress();

                            // A stored KullaniciID of "-501" also leads straight to the SMS dialog
                            // instead of a new authentication.
                            if (!KullaniciAdi.equals("") && !KullaniciSifre.equals("")  && Ticket.getKullaniciID(getApplicationContext()).equals("-501")) {
                                initSMSScreen();
                            } else
                                new KullaniciAdiSfrDogruMuParamTask(getApplicationContext(), KullaniciAdi, KullaniciSifre, "", new KullaniciAdiSfrDogruMuParamListener() {
                                    @Override
                                    public void onAuthenticatorKodunuUretipGonderiniz() {
                                        initAuthenticatorScreen();
                                    }

                                    @Override
                                    public void onTicketAlindi() {
                                        dogrulamaEkraniMi = false;
                                        new GetClient(getApplicationContext()).execute();
                                    }

                                    @Override
                                    public void onError(String errorMesg) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        View view = getWindow().getDecorView().getRootView();
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        SetInitialStateAfterDismissLogin();

                                        if (cp.isShowing())
                                            cp.DismissCircularProgress();
                                        if (errorMesg != null && errorMesg.equals(getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor))) {
                                            sneaker.warning(getString(R.string.warning_title), getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor));
                                        } else {
                                            if (errorMesg != null && errorMesg.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir)))
                                                sneaker.warning(getString(R.string.warning_title), errorMesg);
                                            else
                                                sneaker.error(getString(R.string.error), errorMesg);
                                        }
                                        LoginState();
                                        openLoginScreen();
                                    }

                                    @Override
                                    public void onSmsGonderildi() {
                                        initSMSScreen();
                                    }
                                }).execute();
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        } else {
            // Without both stored credentials the intro slides are fetched; that task falls back
            // to openLoginScreen when no unseen slide remains.
            SlaytlarListesiGetir logoList = new SlaytlarListesiGetir();
            logoList.execute();
        }
        // Gives NetworkStateReceiver this activity as its static target.
        NetworkStateReceiver.activity = this;
        if (ExtensionContentActivity.is_extension_page) {
            sneaker.warning(getString(R.string.file_share_toast_message));
        }
    }

    /**
     * Rebuilds every dot each time rather than toggling drawables, so the count always follows
     * slaytList.size() and only the dot at current_slide gets the active drawable. Margins are 4
     * pixels per side, not dp; nothing happens until openAppSlider has bound dotsLayout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void createSliderDots(int current_slide) {
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
            dots = new ImageView[slaytList.size()];
            for (int i = 0; i < slaytList.size(); i++) {
                dots[i] = new ImageView(this);
                if (i == current_slide) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dots));
                } else {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dots));
                }
                LinearLayout.LayoutParams dots_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dots_params.setMargins(4, 0, 4, 0);
                dotsLayout.addView(dots[i], dots_params);
            }
        }
    }

    /**
     * With external true, loads the Realm address, builds the host dialog from protocolBuilder and
     * ties it to the protocol_sw switch and the sunucuAdresi_tv label. With false the
     * serverAddress row is hidden and protocol_sw gets no listener.
     */
    public void createProtocolDialog(Boolean external) {
        serverAddress = findViewById(R.id.serverAddress);
        protocol_sw = findViewById(R.id.protocol_sw);
        sunucuAdresi_tv = findViewById(R.id.sunucuAdresi_tv);

        if (external) {
            getRealmSunucuAdresi(Giris_Sayfasi.this);
            final LayoutInflater inflater = Giris_Sayfasi.this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.protocol_dialog, null);

            protocolBuilder.setView(dialogView);
            ip_et = dialogView.findViewById(R.id.ip_et);
            final Spinner protocol_sp = (Spinner) dialogView.findViewById(R.id.protocol_sp);
            final AlertDialog alertDialog = protocolBuilder.create();
            alertDialog.setCanceledOnTouchOutside(false);

            if (!external_ip.equals("cloudfiles.example")) {
                ip_et.setText(external_ip);
                if (protocol.equals("http://")) {
                    protocol_sp.setSelection(0);
                } else {
                    protocol_sp.setSelection(1);
                }
                sunucuAdresi_tv.setText(protocol + external_ip);
                protocol_sw.setChecked(true);
            }

            protocol_sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (isChecked) {
                        alertDialog.show();
                        ip_et.setText(external_ip);
                    } else {
                        protocol = "https://";
                        external_ip = "";
                        sunucuAdresi_tv.setText(R.string.login_ip_placeholder);
                    }
                }
            });

            cancel_protocol_dialog = dialogView.findViewById(R.id.cancel_id);
            cancel_protocol_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling turns the switch off, which runs the off branch above and clears
                    // the chosen host.
                    alertDialog.cancel();
                    protocol_sw.setChecked(false);
                }
            });

            save_protocol_dialog = dialogView.findViewById(R.id.create_id);
            save_protocol_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving with an empty host turns routing off; otherwise the spinner text
                    // becomes the scheme, and the chosen host replaces external_ip.
                    alertDialog.cancel();
                    if (!ip_et.getText().toString().equals("")) {
                        protocol_sw.setChecked(true);
                        protocol = protocol_sp.getSelectedItem().toString();
                        external_ip = ip_et.getText().toString();
                        sunucuAdresi_tv.setText(protocol + external_ip);
                    } else {
                        protocol_sw.setChecked(false);
                        sunucuAdresi_tv.setText(R.string.login_ip_placeholder);
                    }
                }
            });
        } else {
            serverAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sign-up button; its click builds a full-screen dialog with two panels, one for
     * user details and one for the six-digit SMS code. The same dialog instance is kept in the
     * dialog field, which ShowInfoDialog and BrkDrvKullaniciTanimla also use.
     */
    public void createSignUp(final Drawable logoDrawable) {
        sign_up_button = findViewById(R.id.sign_up);
        sign_up_button.setVisibility(View.VISIBLE);
        sign_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the code puts the register button back into validation mode for a new
                // dialog.
                dogrulamaKodu = null;
                dialog = new Dialog(Giris_Sayfasi.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                signupView = getLayoutInflater().inflate(R.layout.sign_up_layout, null);
                dialog.setContentView(signupView);
                dialog.setCancelable(false);
                // A transparent window background plus MATCH_PARENT size lets the layout draw edge
                // to edge.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(attributes);
                dialog.show();

                final LinearLayout kullanici_bilgileri = (LinearLayout) dialog.findViewById(R.id.kullanici_bilgileri);
                final LinearLayout sms_bilgileri = (LinearLayout) dialog.findViewById(R.id.sms_bilgileri);
                signup_adsoyad = (EditText) dialog.findViewById(R.id.adSoyad);
                signup_gsm = (EditText) dialog.findViewById(R.id.gsm);
                signup_country_code = (CountryCodePicker) dialog.findViewById(R.id.signup_country_code);
                new InputFilter.LengthFilter(10);
                signup_email = (EditText) dialog.findViewById(R.id.email);
                firstNumber = (EditText) dialog.findViewById(R.id.firstNumber);
                secondNumber = (EditText) dialog.findViewById(R.id.secondNumber);
                thirdNumber = (EditText) dialog.findViewById(R.id.thirdNumber);
                fourthNumber = (EditText) dialog.findViewById(R.id.fourthNumber);
                fifthNumber = (EditText) dialog.findViewById(R.id.fifthNumber);
                sixthNumber = (EditText) dialog.findViewById(R.id.sixthNumber);
                ImageView signUpLogo = (ImageView) dialog.findViewById(R.id.signUpLogo);
                TextView back_tv = (TextView) dialog.findViewById(R.id.back_tv);
                registerButton = (Button) dialog.findViewById(R.id.register);
                readAndAccept = (CheckBox) dialog.findViewById(R.id.readAndAccept);
                gizlilikSozlesmesi = (TextView) dialog.findViewById(R.id.gizlilikSozlesmesi);
                signUpLogo.setImageDrawable(logoDrawable);

                back_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back from the SMS panel returns to the details panel and forgets the
                        // code; back from the details panel closes the dialog.
                        if (sms_bilgileri.getVisibility() == View.VISIBLE) {
                            sms_bilgileri.setVisibility(View.GONE);
                            kullanici_bilgileri.setVisibility(View.VISIBLE);
                            dogrulamaKodu = null;
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

                gizlilikSozlesmesi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The agreement view is a WebView dialog with JavaScript off. Every link
                        // is loaded inside it, showing the progress dialog again until
                        // onPageFinished dismisses it.
                        final Dialog sozlesmeDialog = new Dialog(Giris_Sayfasi.this);
                        sozlesmeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sozlesmeDialog.setContentView(R.layout.pdfviewer_layout);
                        sozlesmeDialog.setCancelable(false);
                        sozlesmeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        sozlesmeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        WindowManager.LayoutParams sozlesmeAttributes = sozlesmeDialog.getWindow().getAttributes();
                        sozlesmeDialog.getWindow().setAttributes(sozlesmeAttributes);
                        final ProgressDialog progDailog = ProgressDialog.show(Giris_Sayfasi.this, "Loading", "Please wait...", true);
                        progDailog.setCancelable(false);
                        WebView webView = (WebView) sozlesmeDialog.findViewById(R.id.webView);
                        ImageView exit = (ImageView) sozlesmeDialog.findViewById(R.id.exit);
                        exit.bringToFront();
                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sozlesmeDialog.dismiss();
                            }
                        });
                        webView.getSettings().setJavaScriptEnabled(false);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progDailog.dismiss();
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                progDailog.show();
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        sozlesmeDialog.show();
                    }
                });

                registerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Once a code has been received the button compares codes; before that it
                        // validates the details and requests a code.
                        if (dogrulamaKodu != null && !dogrulamaKodu.equals("")) {
                            String first = firstNumber.getText().toString();
                            String second = secondNumber.getText().toString();
                            String third = thirdNumber.getText().toString();
                            String fourth = fourthNumber.getText().toString();
                            String fifth = fifthNumber.getText().toString();
                            String sixth = sixthNumber.getText().toString();
                            // Every one of the six boxes must hold exactly one character;
                            // otherwise the click does nothing.
                            if (first != null && first.length() == 1 && second != null && second.length() == 1
                                    && third != null && third.length() == 1 && fourth != null && fourth.length() == 1
                                    && fifth != null && fifth.length() == 1 && sixth != null && sixth.length() == 1) {
                                String girilenKod = first + second + third + fourth + fifth + sixth;
                                // Double quotes are stripped from the stored code before
                                // comparing; a raw reply of "123456" wrapped in quotes matches the
                                // six boxes reading 1, 2, 3, 4, 5 and 6.
                                if (!dogrulamaKodu.replace("\"", "").equals(girilenKod)) {
                                    Toast.makeText(Giris_Sayfasi.this, getString(R.string.burak_drive_incorrect_code), Toast.LENGTH_SHORT).show();
                                } else {
                                    // On a match the account is created and the content switches
                                    // to the plain login layout while the request runs.
                                    new BrkDrvKullaniciTanimla(signup_adsoyad.getText().toString(), signup_email.getText().toString(),
                                            signup_gsm.getText().toString()).execute();
                                    setContentView(R.layout.giris__sayfasi);
                                }
                            }
                        } else if (TextUtils.isEmpty(signup_adsoyad.getText())) {
                            signup_adsoyad.setError(getString(R.string.burak_drive_required_edittext));
                        } else if (TextUtils.isEmpty(signup_gsm.getText())) {
                            signup_gsm.setError(getString(R.string.burak_drive_required_edittext));
                        } else if (TextUtils.isEmpty(signup_email.getText())) {
                            signup_email.setError(getString(R.string.burak_drive_required_edittext));
                        } else if (!readAndAccept.isChecked()) {
                            readAndAccept.setError(getString(R.string.burak_drive_required_edittext));
                        } else {
                            String das_main_service_res = null;
                            try {
                                // The email is passed to CallDasMainService as the account name.
                                // "false" means no service host exists for it, so registration
                                // continues to the SMS step; "true", null or an interrupted call
                                // shows the already-registered message.
                                das_main_service_res = new CallDasMainService(signup_email.getText().toString()).execute().get();
                            } catch (ExecutionException | InterruptedException e) {
                            }
                            if (das_main_service_res != null && das_main_service_res.equals("false")) {
                                kullanici_bilgileri.setVisibility(View.GONE);
                                sms_bilgileri.setVisibility(View.VISIBLE);
                                initGSMValidation(dialog);
                            } else {
                                Toast.makeText(Giris_Sayfasi.this, getString(R.string.error_registered_email_address), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the code through sayac first, then wires the six boxes; it expects createSignUp to
     * have bound them and the counter and resend views to be in the dialog.
     */
    public void initGSMValidation(Dialog dialog) {
        dogrulamaKoduSayac = (TextView) dialog.findViewById(R.id.sayac);
        dogrulamaKodunuTekrarGonder = (Button) dialog.findViewById(R.id.tekrarGonder);
        sayac();

        // Each code box moves the focus on to the next one once a digit is entered
        firstNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (firstNumber.getText().toString().length() == 1)
                    secondNumber.requestFocus();
            }
        });
        secondNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (secondNumber.getText().toString().length() == 1)
                    thirdNumber.requestFocus();
            }
        });
        thirdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (thirdNumber.getText().toString().length() == 1)
                    fourthNumber.requestFocus();
            }
        });
        fourthNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (fourthNumber.getText().toString().length() == 1)
                    fifthNumber.requestFocus();
            }
        });
        fifthNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (fifthNumber.getText().toString().length() == 1)
                    sixthNumber.requestFocus();
            }
        });
        sixthNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The last box closes the keyboard instead of moving focus.
                if (sixthNumber.getText().toString().length() == 1)
                    Functions.getInstance(Giris_Sayfasi.this).HideKeyboard();
            }
        });
    }

    /**
     * Waits on two requests: DASMainKurumBilgileriOzetGetir for the address of the server that
     * registers new users, then SmsGonder to that server with the chosen country code and number.
     * The raw reply becomes the expected code, and any failure leaves dogrulamaKodu null and shows
     * an error.
     */
    public void sayac() {
        dogrulamaKodu = null;
        try {
            String sunucuAdresi = new DASMainKurumBilgileriOzetGetir().execute().get();
            dogrulamaKodu = new SmsGonder(sunucuAdresi, signup_country_code.getSelectedCountryCode(),
                    signup_gsm.getText().toString()).execute().get();
        } catch (Exception e) {
        }
        if (dogrulamaKodu != null && !dogrulamaKodu.equals("")) {
            dogrulamaKodunuTekrarGonder.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
            // 120000 ms with a 1000 ms tick gives a two-minute window during which the register
            // button is shown.
            new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Minutes and remaining seconds are printed without zero padding: 95000 ms
                    // gives 1 minute and 95 - 60 = 35 seconds, "1:35", while 65000 ms gives "1:5".
                    dogrulamaKoduSayac.setText("" + String.format("%d:%d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    // When time runs out, register is hidden and only the resend button is
                    // offered.
                    registerButton.setVisibility(View.GONE);
                    dogrulamaKodunuTekrarGonder.setVisibility(View.VISIBLE);
                    dogrulamaKodunuTekrarGonder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Resending fetches a new code the same way, clears all six boxes and
                            // shows the register button again.
                            dogrulamaKodu = null;
                            try {
                                String sunucuAdresi = new DASMainKurumBilgileriOzetGetir().execute().get();
                                dogrulamaKodu = new SmsGonder(sunucuAdresi, signup_country_code.getSelectedCountryCode(),
                                        signup_gsm.getText().toString()).execute().get();
                            } catch (Exception e) {
                            }
                            firstNumber.setText("");
                            secondNumber.setText("");
                            thirdNumber.setText("");
                            fourthNumber.setText("");
                            fifthNumber.setText("");
                            sixthNumber.setText("");
                            registerButton.setVisibility(View.VISIBLE);
                            dogrulamaKodunuTekrarGonder.setVisibility(View.GONE);
                            // start() restarts this same timer, so the resend button appears again
                            // after each fresh 120 seconds.
                            start();
                        }
                    });
                }
            }.start();
        } else {
            sneaker.error(getString(R.string.not_success));
        }
    }

    /**
     * Replaces external_ip with the value under the "EXTARNAL_IP" key of "EXTERNAL_IP_PREF", and
     * only when Ticket.isAuthorized() is true and the stored value is non-empty.
     */
    public void chechIfSavedExternalIp() {
        if (Ticket.isAuthorized()) {
            SharedPreferences sp;
            sp = getSharedPreferences("EXTERNAL_IP_PREF", Context.MODE_PRIVATE);
            String saved_external_ip = "";
            try {
                saved_external_ip = sp.getString("EXTARNAL_IP", "");
            } catch (Exception e) {

            }
            if (!saved_external_ip.isEmpty())
                external_ip = saved_external_ip;
        }
    }

    /**
     * Copies only when Ticket.isAuthorized() is true; otherwise nothing is written. The loop ends
     * when read returns 0 or less, and each chunk passes through TextUtils.htmlEncode before being
     * written.
     */
    public void copyFiles(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        if (Ticket.isAuthorized()) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(TextUtils.htmlEncode(new String(buffer, "UTF-8")).getBytes("UTF-8"), 0, read);
            }
        }
    }

    /**
     * Waits for KullaniciPasifMi on the current username text and returns the opposite of its
     * result. Any failure, including an unbound username_et, keeps the local false, so the method
     * then returns true.
     */
    public boolean IBKullaniciPasifMi() {
        boolean ibKullaniciPasifMi = false;
        try {
            ibKullaniciPasifMi = new KullaniciPasifMi(username_et.getText().toString()).execute().get();
        } catch (Exception e) {

        }
        return !ibKullaniciPasifMi;
    }

    /**
     * Asks the service for one boolean about a user; a progress overlay of its own covers the
     * call.
     */
    private class KullaniciPasifMi extends AsyncTask<String, Void, Boolean> {
        private CircularProgress cp;
        private String userName = "";
        private String result = "";

        public KullaniciPasifMi(String userName) {
            this.userName = userName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(Giris_Sayfasi.this);
            cp.ShowCircularProgress();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The parameter is the Base64-encoded username from Functions, a "~" and the
            // upper-cased device language, e.g. encoded text followed by "~TR".
            String parametre = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(userName) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            Log.i("parammmm", parametre);
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciPasifMi(), parametre);

            Gson gson = new Gson();
            Type type = new TypeToken<clsBoolSonuc>() {
            }.getType();
            // Gson returns null for a null reply, so isSonuc throws and the catch turns it into
            // false.
            clsBoolSonuc sonuc = gson.fromJson(result, type);

            try {
                return sonuc.isSonuc();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * Waits for KullanicininSifreDegisitirildiMi on the current username text and returns its
     * result; any failure returns false.
     */
    public boolean IBKullanicininSifreDegisitirildiMi() {
        boolean ibKullanicininSifreDegisitirildiMi = false;
        try {
            ibKullanicininSifreDegisitirildiMi = new KullanicininSifreDegisitirildiMi(username_et.getText().toString()).execute().get();
        } catch (Exception e) {

        }
        return ibKullanicininSifreDegisitirildiMi;
    }

    private class KullanicininSifreDegisitirildiMi extends AsyncTask<String, Void, Boolean> {
        private CircularProgress cp;
        private String userName = "";
        private String result = "";
        private Gson gson;

        public KullanicininSifreDegisitirildiMi(String userName) {
            this.userName = userName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(Giris_Sayfasi.this);
            cp.ShowCircularProgress();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            gson = new Gson();
            // The request object carries the Base64-encoded username and the fixed
            // clsEnumsDiller.TR language; its JSON is passed to the URL builder and the body is
            // left empty.
            parametreKullanicininSifreDegisitirildiMi tmp = new parametreKullanicininSifreDegisitirildiMi();
            tmp.setKullaniciAdiSfr(Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(userName));
            tmp.setDil(clsEnumsDiller.TR);
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininSifreDegisitirildiMi(gson.toJson(tmp)), "");

            Gson gson = new Gson();
            Type type = new TypeToken<clsBoolSonuc>() {
            }.getType();
            clsBoolSonuc sonuc = gson.fromJson(result, type);
            Log.i("asdasdasdasd", result + "");
            try {
                return sonuc.isSonuc();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * Resolves the user's server first; only a "true" reply starts SifreSifirla. The finally block
     * dismisses the progress even when the lookup throws.
     */
    public void callForgotPwd(String kullaniciAdi) {
        try {
            cp.ShowCircularProgress();
            String das_main_service_res = new CallDasMainService(kullaniciAdi).execute().get();
            if (das_main_service_res.equals("true")) {
                try {
                    // SifreSifirla is started but not awaited; its onPreExecute runs inside
                    // execute() on this thread and captures the form text.
                    new SifreSifirla().execute();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            }
        } catch (Exception e) {

        } finally {
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * Three exits: when started with "SimpleAuthActivityNotLogin" it returns RESULT_OK with
     * IsLogged true to the caller; when ExtensionContentActivity.is_extension_page is set it opens
     * that activity; otherwise it opens MainActivity and clears that flag. Each path finishes the
     * given activity.
     */
    public void goToMainActivity(Activity activity) {
        if (getIntent().getBooleanExtra("SimpleAuthActivityNotLogin", false)) {
            Intent intent = new Intent();
            intent.putExtra("IsLogged", true);
            setResult(RESULT_OK, intent);
            activity.finish();
        } else if (ExtensionContentActivity.is_extension_page) {
            startActivity(new Intent(activity, ExtensionContentActivity.class));
            CommonFeaturesController.setIsExternalIntent(false);
            activity.finish();
            activity.stopService(new Intent(activity, MainActivity.class));
        } else {
            startActivity(new Intent(activity, MainActivity.class));
            CommonFeaturesController.setIsExternalIntent(false);
            activity.finish();
            ExtensionContentActivity.is_extension_page = false;
        }
    }

    /**
     * Wires a sign-up form from the s_* views in the current layout, capturing device data once up
     * front. Empty fields, a password failing CheckSfrPwValidity and mismatched passwords each
     * produce a ShowInfoDialog message before any request.
     */
    public void SignUp(String ticket, String kurum_id, String kota, String signup_adderess) {
        final String ip_address = CommonFeaturesController.getPhoneIP(Giris_Sayfasi.this);
        final String mac_address = CommonFeaturesController.getMacAddress(Giris_Sayfasi.this);
        final String device_name = CommonFeaturesController.getDeviceName();
        final String whole_ticket = ticket;
        final String inst_id = kurum_id;
        final String quota = kota;
        final String sign_up_user_server_adderess = signup_adderess;


        final EditText email_et = findViewById(R.id.s_email_id);
        final EditText username_et = findViewById(R.id.s_username_id);
        final EditText name_surname_et = findViewById(R.id.s_name_surname_id);
        final EditText user_pwd_et = findViewById(R.id.s_password_id);
        final EditText retype_user_pwd_et = findViewById(R.id.s_retype_password_id);

        TextView back_txtView = findViewById(R.id.back_tv);
        back_txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstPageState();
            }
        });

        TextView sign_up = findViewById(R.id.s_signup);
        if (sign_up != null) {
            sign_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String email = email_et.getText().toString();
                    String username = username_et.getText().toString();
                    String name_surname = name_surname_et.getText().toString();
                    String password = user_pwd_et.getText().toString();
                    String password_retyped = retype_user_pwd_et.getText().toString();
                    if (email.length() != 0 && username.length() != 0 && name_surname.length() != 0 && password.length() != 0 && password_retyped.length() != 0) {
                        if (CheckSfrPwValidity(password) && CheckSfrPwValidity(password_retyped)) {
                            if (password.equals(password_retyped)) {
                                // Fields are joined with "~" in the order ticket, institution id,
                                // name, an empty slot, username, password, email, quota, phone IP,
                                // MAC and device name.
                                final String parameters = whole_ticket + "~" + inst_id + "~"
                                        + name_surname +
                                        "~" + "" + "~" + username + "~" +
                                        password + "~" + email + "~" + quota + "~" + ip_address + "~" + mac_address + "~" + device_name;
                                try {
                                    new SignupServiceCall(parameters, email, sign_up_user_server_adderess).execute();
                                } catch (Exception e) {
                                    Log.i("", e.toString());
                                }
                            } else {
                                ShowInfoDialog(getString(R.string.mismatch_password_error));
                            }
                        } else {
                            ShowInfoDialog(getString(R.string.password_page_message));
                        }
                    } else {
                        ShowInfoDialog(getString(R.string.empty_fields_error));
                    }
                }
            });
        }
    }

    /**
     * Posts the tilde-joined registration fields to the KullaniciTanimla service on the given
     * host.
     */
    public class SignupServiceCall extends AsyncTask<String, Void, String> {
        String response = "";
        String call_params = "";
        String email = "";
        String sign_up_user_server_adderess = "";


        public SignupServiceCall(String params, String mail, String ip) {
            call_params = params;
            email = mail;
            sign_up_user_server_adderess = "http://" + ip + "/DasMobileServices/Service.svc/KullaniciTanimla";
        }

        @Override
        protected String doInBackground(String... strings) {
            // The reply is kept in a field and parsed only in onPostExecute, on the UI thread
            // where dialogs can be shown.
            response = WebRequest.getInstance().makeWebServiceCall(sign_up_user_server_adderess, call_params);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int user_id = jsonObject.getInt("KullaniciId");
                String message = jsonObject.getString("Mesaj").replaceAll("~", "");

                // A KullaniciId of exactly -1 shows the server message with tildes removed and
                // stops; any other id is treated as success.
                if (user_id == -1) {
                    ShowInfoDialog(message);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(Giris_Sayfasi.this);
                builder.setTitle(getString(R.string.activation_dialog_title));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.signup_activation_info_msg1) + " " + email + " " + getString(R.string.signup_activation_info_msg2));
                builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After the activation notice the activity finishes and starts again with
                        // its own intent, which restarts the whole sign-in flow.
                        dialogInterface.dismiss();
                        setContentView(R.layout.giris__sayfasi);
                        chechIfSavedExternalIp();
                        ImageView logo = findViewById(R.id.imageView);
                        logo.setImageResource(R.drawable.divvydrivelogo);
                        finish();
                        startActivity(getIntent());
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                    }
                });
                alertDialog.show();
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Shows the forgot-password link only when enabled; INVISIBLE keeps its space in the layout,
     * unlike GONE.
     */
    public void createForgotPwd(final boolean parolamiUnuttumAcikMi, final boolean sunucuAdresiAcikMi) {
        TextView parola_unuttum = findViewById(R.id.forgotPassword);
        if (parolamiUnuttumAcikMi) {
            parola_unuttum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One build goes to the option screen; others switch to
                    // fragment_sifremi_unuttum with the shared logo and then bind it.
                    if (getString(R.string.application_name).equals("Dijital Kasa"))
                        dijitalKasaForgotPwdScreen(parolamiUnuttumAcikMi, sunucuAdresiAcikMi);
                    else {
                        setContentView(R.layout.fragment_sifremi_unuttum);
                        ((ImageView) findViewById(R.id.logo)).setImageDrawable(logo);
                        openForgotPwdScreen(parolamiUnuttumAcikMi, sunucuAdresiAcikMi);
                    }
                }
            });
        } else {
            parola_unuttum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the host that serves a given account and points ServiceUrls at it. It returns "true"
     * when a host was found and "false" otherwise, and it also updates the protocol and
     * external_ip fields and the saved host in Ticket.
     */
    private class CallDasMainService extends AsyncTask<String, Void, String> {
        private String main_service_url;
        private String userName = "";

        public CallDasMainService(String userName) {
            this.userName = userName;
        }

        @Override
        protected String doInBackground(String... params) {
            // For this kurum_id no lookup happens: ServiceUrls takes the resource domain and
            // scheme and "true" is returned at once.
            if (getString(R.string.kurum_id).equals("745053C4-9688-4039-90F2-750EA5C28B16")) {
                ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));
                ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
                return "true";
            }
            if (getString(R.string.domain).equals("cloudfiles.example")) {
                // When the configured domain is the built-in literal, the saved host is first
                // cleared and then written back only for a non-blank chosen host, so a blank
                // choice leaves no older saved host behind.
                Ticket.saveExternalIp(Giris_Sayfasi.this, "", "");
                if (external_ip.trim().length() > 0) {
                    external_ip = external_ip.trim();
                    Ticket.saveExternalIp(Giris_Sayfasi.this, external_ip, protocol);
                } else {
                    protocol = getString(R.string.protocol);
                    external_ip = getString(R.string.domain);
                }
            } else {
                protocol = getString(R.string.protocol);
                external_ip = getString(R.string.domain);
            }
            // The lookup URL is the scheme, the host and a fixed service path joined with no
            // separator, so the host must not end in "/".
            main_service_url = protocol + external_ip +
                    "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            try {
                ip_response = WebRequest.getInstance().makeWebServiceCall(main_service_url, userName);
            } catch (Exception e) {
                Log.i(getString(R.string.application_name), "KullanicininHizmetAlacagiServerAdresiniGetir (Hata): " + e.toString());
            }
            // The service wraps the host in double quotes; removing them leaves the bare host
            // text.
            ip_response = ip_response.replaceAll("\"", "");
            if (ip_response.length() > 0) {
                ip_response = ip_response;
            }

            // An empty username or an empty reply saves the current host and reports "false"
            // without touching ServiceUrls.
            if (userName.equals("") || ip_response.equals("")) {
                Ticket.saveExternalIp(Giris_Sayfasi.this, external_ip, protocol);
                return "false";
            } else {
                // The looked-up host becomes the routing address while the scheme from the lookup
                // is kept.
                ServiceUrls.getInstance().setRouting_ip(ip_response);
                ServiceUrls.getInstance().setProtocol(protocol);
                return "true";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i(getString(R.string.application_name), "KullanininHizmetAlacagiServerAdresiniGetir: " + ip_response);
            // Online with no host found: cached login input is cleared, a not-found message is
            // shown only when KullaniciAdi is non-empty, and the login screen is rebuilt.
            if (NetworkStateReceiver.checkInternet(Giris_Sayfasi.this) && ip_response.length() == 0) {
                SetInitialStateAfterDismissLogin();
                Log.i("NetworkGiris",NetworkStateReceiver.checkInternet(Giris_Sayfasi.this)+"----"+ip_response.length());

                if (!KullaniciAdi.equals("")) {
                    if (getString(R.string.application_name).equals("Dijital Kasa"))
                        sneaker.warning(getString(R.string.dijital_kasa_user_not_found_title) + " " + getString(R.string.dijital_kasa_user_not_found_subtitle));
                    else
                        sneaker.error(getString(R.string.user_account_not_found));
                }
                openLoginScreen();
            } else {
                // Offline: the connection dialog is shown and isLocked is set; the screen is left
                // as it is.
                if (!NetworkStateReceiver.checkInternet(Giris_Sayfasi.this)) {
                    Log.i("NetworkGiris","ikincilDurum");
                    new NetworkStateReceiver().showConnectionDialog(Giris_Sayfasi.this);
                    isLocked = true;
                }
            }
        }
    }

    public static List<OrtakMedyaModel> getSozlesmelerList() {
        return sozlesmelerList;
    }

    /**
     * Creates an account from the sign-up dialog after the SMS code has matched. The constructor
     * runs on the caller's thread and shows the progress there, so construction must happen on the
     * UI thread.
     */
    public class BrkDrvKullaniciTanimla extends AsyncTask<String, Void, String> {

        private String response = "", email = "";
        private String call_params = "";
        private String sign_up_user_server_adderess = "";

        private CircularProgress cp;
        /**
         * These initializers run during construction, so device data is read before the request
         * starts.
         */
        final String ip_address = CommonFeaturesController.getPhoneIP(Giris_Sayfasi.this);
        final String mac_address = CommonFeaturesController.getMacAddress(Giris_Sayfasi.this);
        final String device_name = CommonFeaturesController.getDeviceName();

        public BrkDrvKullaniciTanimla(String adSoyad, String eposta, String gsm) {
            cp = new CircularProgress(Giris_Sayfasi.this);
            cp.ShowCircularProgress();
            // Parameters are name, email twice, the upper-cased language, MAC address, device
            // name, phone number and a fixed literal, each followed by "~".
            call_params = adSoyad + "~" + eposta + "~" + eposta + "~"+Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + mac_address + "~" + device_name + "~" + gsm + "~" + "01.01.1970~";
            email = eposta;
            sign_up_user_server_adderess = "https://cloudfiles.example/DasMainMobileServices/Service.svc/BurakDriveKullaniciTanimlaEmailIle";
        }

        @Override
        protected String doInBackground(String... strings) {
            response = WebRequest.getInstance().makeWebServiceCall(sign_up_user_server_adderess, call_params);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (cp.isShowing())
                cp.DismissCircularProgress();
            // An empty reply shows a fixed toast and leaves the sign-up dialog open.
            if (response.equals(""))
                Toast.makeText(Giris_Sayfasi.this, "Kullanıcı kaydı oluşturulamadı!", Toast.LENGTH_SHORT).show();
            else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int user_id = jsonObject.getInt("ID");
                    String message = jsonObject.getString("Mesaj").replaceAll("~", "");

                    // Any negative ID shows the server message and closes the sign-up dialog; zero
                    // or more counts as created.
                    if (user_id < 0) {
                        Toast.makeText(Giris_Sayfasi.this, message, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Giris_Sayfasi.this);
                        builder.setTitle(getString(R.string.activation_dialog_title));
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.signup_activation_info_msg1) + " " + email + " " + getString(R.string.signup_activation_info_msg2));
                        builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // As in SignupServiceCall, confirming restarts the activity with
                                // its own intent.
                                dialogInterface.dismiss();
                                setContentView(R.layout.giris__sayfasi);
                                chechIfSavedExternalIp();
                                ImageView logo = findViewById(R.id.imageView);
                                logo.setImageResource(R.drawable.divvydrivelogo);
                                finish();
                                startActivity(getIntent());
                            }
                        });
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                            }
                        });
                        alertDialog.show();
                    }
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * Fetches the institution summary from the built-in host and returns its
     * YeniKullaniciTanimlacakSunucuAdresi field, or an empty string when the reply is not valid
     * JSON.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String parametre = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type)) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String response = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) +
                    "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir", parametre);
            String sunucuAdresi;
            try {
                sunucuAdresi = new JSONObject(response).getString("YeniKullaniciTanimlacakSunucuAdresi");
            } catch (JSONException e) {
                e.printStackTrace();
                sunucuAdresi = "";
            }
            return sunucuAdresi;
        }
    }

    /**
     * Asks the given server to send an SMS and returns the raw reply, which sayac uses as the
     * expected code.
     */
    public class SmsGonder extends AsyncTask<String, Void, String> {
        private String response;
        private String signup_country_code_text;
        private String signup_gsm_text;
        private String sunucuAdresi;
        private String alanKodu;
        private String telefon;

        public SmsGonder(String sunucuAdresi, String alanKodu, String telefon) {
            this.sunucuAdresi = sunucuAdresi;
            this.alanKodu = alanKodu;
            this.telefon = telefon;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // The parameter joins the app type, country code, phone number and upper-cased
            // language with "~"; the app type is sent in plain text here.
            String parametre = getString(R.string.app_type) + "~" + alanKodu + "~" + telefon + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            response = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + sunucuAdresi +
                    "/DASMobileServices/Service.svc/SMSGonder", parametre);
            return response;
        }
    }

    /**
     * Sends the reset request built from the reset form. Reading the views happens in onPreExecute
     * because it runs on the UI thread.
     */
    public class SifreSifirla extends AsyncTask<String, Void, String> {
        private String sifremiUnuttum_KullaniciAdi_text;
        private String sifremiUnuttum_email_text;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sifremiUnuttum_KullaniciAdi_text = sifremiUnuttum_KullaniciAdi.getText().toString();
            sifremiUnuttum_email_text = sifremiUnuttum_email.getText().toString();

            if (!cp.isShowing())
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The username part comes from CommonFeaturesController.getForgotPwdParams and the
            // email is appended after "~".
            String sifre_sifirla_params = CommonFeaturesController.getForgotPwdParams(Giris_Sayfasi.this, sifremiUnuttum_KullaniciAdi_text) + "~" + sifremiUnuttum_email_text;
            String response = "";
            try {
                response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSifreHatirlatSonucBool(), sifre_sifirla_params);
            } catch (Exception e) {
                Log.i("hata", e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (cp.isShowing())
                cp.DismissCircularProgress();
            // The message shown at the end is the fixed forgot_password_text resource.
            String sifremi_sifirla_message = getString(R.string.not_success);
            if (s != null) {
                try {
                    String message;
                    JSONObject jsonObject = new JSONObject(s);
                    message = jsonObject.getString("Mesaj");
                    sifremi_sifirla_message = message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sneaker.success(getString(R.string.forgot_password_text));
        }
    }

    /**
     * Loads everything the main screen needs once a ticket exists, then opens it. Work is split
     * between a background fetch and a UI-thread step that writes preferences and navigates.
     */
    public class GetClient extends AsyncTask<String, Void, String> {

        private Context context;

        public GetClient(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (!cp.isShowing())
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The download path is set for the ticket's user id before any request runs.
            CommonFeaturesController.SetDownloadPath(Giris_Sayfasi.this, Ticket.getKullaniciID(context));
            String parameters = Ticket.getWholeTicket(context) + "~" + Ticket.getKullaniciID(context);
            // Three service calls run one after another: user details, special-folder details and
            // the media-show address, each parsed with Gson.
            String user_config_json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), parameters);
            String secili_dil_params = Ticket.getWholeTicket(context) + "~" + Ticket.getKullaniciID(context);
            String ozel_klasor_bilgileri_json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), secili_dil_params);
            String medyaShowKuruluServisAdresiGetirJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMedyaShowKuruluServisAdresiGetir(), "");
            KullaniciBilgileri kullaniciBilgileri = new Gson().fromJson(user_config_json, new TypeToken<KullaniciBilgileri>() {
            }.getType());
            Giris_Sayfasi.ozelKlasorBilgileri = new Gson().fromJson(ozel_klasor_bilgileri_json, new TypeToken<OzelKlasorBilgileri>() {
            }.getType());
            clsBoolSonuc sonuc = new Gson().fromJson(medyaShowKuruluServisAdresiGetirJson, new TypeToken<clsBoolSonuc>() {
            }.getType());
            DivvyDriveApp.kullaniciBilgileri = kullaniciBilgileri;
            // A non-empty media-show address from the service is used as is; otherwise the scheme
            // plus routing host already in ServiceUrls is used.
            if (sonuc != null && sonuc.getData() != null && !sonuc.getData().equals("")) {
                ServiceUrls.getInstance().setMedyaShowAdresi(sonuc.getData());
            } else {
                ServiceUrls.getInstance().setMedyaShowAdresi(ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip());
            }

            // Profile data is persisted only when the user-details reply parsed to an object.
            if (DivvyDriveApp.kullaniciBilgileri != null)
                Ticket.kullaniciBilgileriSetSharedPreferences(Giris_Sayfasi.this, DivvyDriveApp.kullaniciBilgileri);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // No profile means the login cannot finish: the progress is dismissed, an error is
            // shown and the activity stays here.
            if (DivvyDriveApp.kullaniciBilgileri == null) {
                if (cp.isShowing())
                    cp.DismissCircularProgress();
                sneaker.error(getString(R.string.not_success));
                return;
            }
            SharedPreferences hesapPasifP = Giris_Sayfasi.this.getSharedPreferences("hesapPasifMi", Context.MODE_PRIVATE);
            //Pasif kullanici kontrolu
            SharedPreferences.Editor hesapPasifPed = hesapPasifP.edit();
            // The account-frozen flag and two institution flags are copied into their own
            // preference files for later screens.
            hesapPasifPed.putBoolean("hesapPasifMi", DivvyDriveApp.kullaniciBilgileri.isHesapDondurulduMu());
            hesapPasifPed.apply();

            SharedPreferences ilkgiris_pref = Giris_Sayfasi.this.getSharedPreferences("ilkGirisPref", MODE_PRIVATE);
            SharedPreferences divvyMailGorunsunPref = Giris_Sayfasi.this.getSharedPreferences("DivvyMailGorunsunMu", MODE_PRIVATE);
            SharedPreferences smsKontrolPref = Giris_Sayfasi.this.getSharedPreferences("smsKontrol", MODE_PRIVATE);
            SharedPreferences.Editor ilkGirisEdt = ilkgiris_pref.edit();
            SharedPreferences.Editor smsKontrolPref_putNewVal = smsKontrolPref.edit();
            SharedPreferences.Editor divvyMailGorunsunPref_putNewVal = divvyMailGorunsunPref.edit();
            divvyMailGorunsunPref_putNewVal.putBoolean("DivvyMailGorunsunMu",DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().isDivvyMailGorunsunMu()).apply();
            smsKontrolPref_putNewVal.putBoolean("smsKontrol",DivvyDriveApp.kullaniciBilgileri.getdASMainKurumBilgileri().isGiristeSMSKontroluOlsunMu()).apply();

            // The "ilkGirisMi" key defaults to true, so the success banner appears on the first
            // completed login only, and not when the intent carries IsBankLoginResponse.
            if (Boolean.valueOf(ilkgiris_pref.getBoolean("ilkGirisMi", true))) {
                ilkGirisEdt.putBoolean("ilkGirisMi", false);
                ilkGirisEdt.apply();
                if (getIntent().getStringExtra("IsBankLoginResponse") == null)
                    sneaker.success(getString(R.string.login_succes));
            }
            // Only the build with the matching application_name registers the user with
            // AppConnect, using Ticket's username, name, email and phone.
            if (getString(R.string.application_name).equals("Dijital Kasa")) {
                String cid = Ticket.getKullaniciAdi(Giris_Sayfasi.this);
                AppConnectUserBuilder builder = new AppConnectUserBuilder(cid);
                builder.setFirstName(Ticket.getAdiSoyadi(Giris_Sayfasi.this));
                builder.setEmail(Ticket.getEmail(Giris_Sayfasi.this));
                builder.setPhoneNumber(Ticket.getTelefon(Giris_Sayfasi.this));
                AppConnect.setUser(builder.build());
            }
            try {
                // Awaited here so KullaniciyaPaylasilanOzelKlasorVarMi is set before the main
                // screen reads it.
                String das_main_service_res = new KullaniciyaPaylasilanOzelKlasorVarMiCall(context).execute().get();
                if (das_main_service_res.equals("true"))
                    KullaniciyaPaylasilanOzelKlasorVarMi = true;
                else if (das_main_service_res.equals("false") || das_main_service_res.equals("")) {
                    KullaniciyaPaylasilanOzelKlasorVarMi = false;
                }
            } catch (InterruptedException | ExecutionException e) {

            }
            // The schema parameter is reset from the loaded profile right before navigation.
            CommonFeaturesController.Set_Original_Schema_Param(Giris_Sayfasi.this, DivvyDriveApp.kullaniciBilgileri);
            if (cp.isShowing())
                cp.DismissCircularProgress();
            goToMainActivity(Giris_Sayfasi.this);
        }
    }

    /**
     * Returns the raw reply of the shared special-folder query for the current ticket and user id.
     */
    public class KullaniciyaPaylasilanOzelKlasorVarMiCall extends AsyncTask<String, Void, String> {

        private String response;
        private Context context;

        public KullaniciyaPaylasilanOzelKlasorVarMiCall(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameter is the whole ticket and the user id joined with "~".
            String parametre = Ticket.getWholeTicket(getApplicationContext()) + "~" + Ticket.getKullaniciID(context);
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciyaPaylasilanOzelKlasorVarMi(), parametre);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    /**
     * Runs the server lookup and, on "true", applies the found host to ServiceUrls; it always
     * returns "true".
     */
    public class CallSettings extends AsyncTask<String, Void, String> {
        private String das_main_service_res = "";
        private String username = "";

        public CallSettings(String username) {
            this.username = username;
        }

        public CallSettings() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The lookup is awaited inside onPreExecute, so the thread that calls execute
                // waits until it finishes.
                das_main_service_res = new CallDasMainService(username).execute().get();
            } catch (InterruptedException | ExecutionException e) {

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            if (das_main_service_res.equals("true")) {
                ServiceUrls.getInstance().setRouting_ip(ip_response);
                ServiceUrls.getInstance().setProtocol(protocol);
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches the intro slide list, drops slides already seen, records them as seen and fetches
     * each slide's file. With no slides left it falls back to openLoginScreen.
     */
    public class SlaytlarListesiGetir extends AsyncTask<String, Void, String> {
        private DriveResimTuru driveResimTuru;
        private String version;

        @Override
        protected void onPreExecute() {
            // A new progress instance replaces the shared cp field, and later dismissals in this
            // flow act on it.
            cp = new CircularProgress(Giris_Sayfasi.this);
            cp.ShowCircularProgress();
            // Slide requests always go to the built-in scheme and domain, whatever host was
            // chosen.
            ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
            ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));

            // German, English and Turkish devices get their own document type; any other language
            // falls back to the English one.
            switch (Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)) {
                case "DE":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                case "EN":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
                case "TR":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                default:
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }
            try {
                // Dots are removed from the version name, e.g. "1.2.3" becomes "123"; if the
                // package lookup fails the version stays null.
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".","");
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String uygulamaTuruEnc = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type));
            // The parameter joins the Base64 app type, the enum name, the upper-cased language and
            // the compact version with "~".
            String parametre = uygulamaTuruEnc + "~" + driveResimTuru + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + version;
            String response = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) +
                    "/DASMainMobileServices/Service.svc/LogolarListesiGetirDisaridan", parametre);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                slaytList = ConvertTypes.getInstance().parseJsonOrtakMedyaList(response, false);
            }

            // A null reply, an unparsable list or an empty list goes straight to the login screen.
            if (slaytList == null || slaytList.size() == 0) {
                cp.DismissCircularProgress();
                openLoginScreen();
                return;
            }
            SharedPreferences tutorial_id_list = getSharedPreferences("TUTORIAL_ID_LIST", Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = tutorial_id_list.edit();

            String getSavedIds = "";
            try {
                // Seen ids are read only when Ticket.isAuthorized() is true; otherwise every
                // returned slide counts as new.
                if (Ticket.isAuthorized())
                    getSavedIds = tutorial_id_list.getString("IDList", "");
            } catch (Exception e) {

            }
            StringTokenizer tokenizer = new StringTokenizer(getSavedIds, ",");
            int slaytMiktari = slaytList.size();

            // Slides the user has already seen are dropped from the list
            if (!getSavedIds.equals("")) {
                // Each saved id removes at most one matching slide. Saved "3,5," against slides 3,
                // 4 and 5 removes 3, then 5, leaving slide 4.
                while (tokenizer.hasMoreElements()) {
                    String element = tokenizer.nextElement().toString();
                    for (int i = 0; i < slaytMiktari; i++) {
                        if (element.equals(slaytList.get(i).getId() + "")) {
                            slaytList.remove(i);
                            slaytMiktari--;
                            break;
                        }
                    }
                }
            }

            String ids = getSavedIds;
            // Inside the loop i is always below the size, so every id gets a trailing comma: saved
            // "3,5," plus slide 4 is stored as "3,5,4,".
            for (int i = 0; i < slaytList.size(); i++) {
                ids += slaytList.get(i).getId();
                if (i < slaytList.size())
                    ids += ",";

            }
            cp.DismissCircularProgress();
            edt.putString("IDList", ids);
            edt.commit();

            if (slaytList.size() > 0) {
                // Each slide's file is fetched and awaited in turn; a failed fetch leaves that
                // slide without a file.
                for (int i = 0; i < slaytList.size(); i++) {
                    try {
                        OrtakMedyaModel ort = new TekSlaytGetir(slaytList.get(i).getId(), i).execute().get();
                        slaytList.get(i).setDosya(ort.getDosya());
                    } catch (Exception e) {

                    }
                }
            } else {
                cp.DismissCircularProgress();
                openLoginScreen();
            }
        }
    }

    /**
     * Fetches one slide by id. Its index i tells it whether it is the last slide, and only the
     * last one opens the slider.
     */
    public class TekSlaytGetir extends AsyncTask<Void, Void, OrtakMedyaModel> {
        private int id;
        private DriveResimTuru driveResimTuru;
        private int i;

        public TekSlaytGetir(int id, int i) {
            this.id = id;
            this.i = i;
        }

        @Override
        protected void onPreExecute() {
            ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
            ServiceUrls.getInstance().setRouting_ip(getString(R.string.domain));
            switch (Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)) {
                case "DE":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                case "EN":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
                case "TR":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                default:
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }
        }

        @Override
        protected OrtakMedyaModel doInBackground(Void... voids) {
            String uygulamaTuruEnc = Functions.getInstance(Giris_Sayfasi.this).encryptToBase64(getString(R.string.app_type));
            // The parameter joins the Base64 app type, the slide id, the document type and the
            // upper-cased language with "~".
            String parametre = uygulamaTuruEnc + "~" + id + "~" + driveResimTuru + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String response = WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) +
                    "/DASMainMobileServices/Service.svc/LogolarTekKayitGetirDisaridan", parametre);
            OrtakMedyaModel ortakMedyaModel = ConvertTypes.getInstance().ParseJsonOrtakMedya(response);
            return ortakMedyaModel;
        }

        @Override
        protected void onPostExecute(OrtakMedyaModel ortakMedyaModel) {
            // The slider is opened once, by the task whose index is the last index of slaytList.
            if (i == slaytList.size() - 1)
                openAppSlider();
        }
    }

    /**
     * Clears one preference file with a synchronous commit, locking on the activity so overlapping
     * clears run one at a time.
     */
    public void deleteSharedPrefss(String pref) {
        synchronized (this) {
            SharedPreferences pref_edit = Giris_Sayfasi.this.getSharedPreferences(pref, Context.MODE_PRIVATE);
            SharedPreferences.Editor del_cache_data = pref_edit.edit();
            del_cache_data.clear();
            del_cache_data.commit();
            return;
        }
    }

    /**
     * Reads extras from the starting intent: the quick-login flag, plus a response kind and text
     * that become a banner. "success" and "error" map to their own banners, while "info" and
     * "warning" both show a warning; any other kind shows nothing.
     */
    public void initOtherActivityResponse() {
        IBHizliGirisMi = getIntent().getBooleanExtra("IBHizliGiris", false);
        String ibResponse = getIntent().getStringExtra("IsBankLoginResponse");
        String ibContent = getIntent().getStringExtra("IsBankLoginContent");
        if (ibResponse != null) {
            if (ibResponse.equals("success"))
                sneaker.success(ibContent);
            else if (ibResponse.equals("error"))
                sneaker.error("", ibContent);
            else if (ibResponse.equals("info"))
                sneaker.warning(ibContent);
            else if (ibResponse.equals("warning"))
                sneaker.warning(ibContent);
        }
    }

    /**
     * Shows the splash layout; outside the matching application_name build it also reloads the
     * logo from the other package and starts the splash animation on it.
     */
    public void initSplashScreen() {
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        } else {

            PackageManager pm = getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
                logo = resources.getDrawable(resources.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            setContentView(R.layout.logo_page_layout);
            splash_logo = findViewById(R.id.imageView);
            splash_logo.setImageDrawable(logo);
            splash_anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.splash_screen);
            splash_logo.startAnimation(splash_anim);
        }

    }


    /**
     * Fills and shows whatever Dialog the dialog field holds, expecting info_message_tv and
     * info_ok_btn in its layout; the OK button only dismisses it.
     */
    public void ShowInfoDialog(String message) {
        dialog_tv = dialog.findViewById(R.id.info_message_tv);
        dialog_tv.setText(message);
        dialog.show();
        Button ok_dialog = dialog.findViewById(R.id.info_ok_btn);
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Wires the three extra entry buttons: IsBankasiLoginController in "yeni" and "giris" modes
     * and EmailIleKayitFragment. It also turns the footer text's bracketed parts into links.
     */
    public void IsBankasiSignUpInit() {
        findViewById(R.id.signup_with_isbankasi).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IsBankasiLoginController.getInstance().deleteInstance();
                        if (!IsBankasiLoginController.getInstance().isAdded()) {
                            IsBankasiLoginController.getInstance().setParameter(Giris_Sayfasi.this, "yeni");
                            IsBankasiLoginController.getInstance().show(getSupportFragmentManager(), "yeni");
                        }
                    }
                }
        );
        findViewById(R.id.signin_with_isbankasi).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IsBankasiLoginController.getInstance().deleteInstance();
                        if (!IsBankasiLoginController.getInstance().isAdded()) {
                            IsBankasiLoginController.getInstance().setParameter(Giris_Sayfasi.this, "giris");
                            IsBankasiLoginController.getInstance().show(getSupportFragmentManager(), "giris");
                        }
                    }
                }
        );
        findViewById(R.id.signup_with_email).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!EmailIleKayitFragment.getInstance().isAdded()) {
                            EmailIleKayitFragment.getInstance().setParameter(Giris_Sayfasi.this);
                            EmailIleKayitFragment.getInstance().show(getSupportFragmentManager(), "");
                        }
                    }
                }
        );
        TextView clickableLink2 =findViewById(R.id.kvkk_test);
        clickableLink2.setMovementMethod(LinkMovementMethod.getInstance());
        // The two-argument Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form; both are reduced to plain text before spans are added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            clickableLink2.setText(addClickablePart(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text), Html.FROM_HTML_MODE_COMPACT).toString()), TextView.BufferType.SPANNABLE);
        } else {
            clickableLink2.setText(addClickablePart(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text)).toString()));
        }
        clickableLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * True only while a debugger is attached to this process.
     */
    public static boolean detectDebugger() {
        return Debug.isDebuggerConnected();
    }

    /**
     * For one kurum_id, an attached debugger, a debuggable build, a file at a fixed path under
     * external storage or a RootBeer root finding shows a one-button warning once per process. The
     * flow continues from that warning; in every other case init runs at once.
     */
    public void initRootControl() {
        File fileFrida = new File(Environment.getExternalStorageDirectory() + "/data/local/tmp/frida-server");
        RootBeer rootBeer = new RootBeer(this);
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && !rootUyari &&
                (detectDebugger() || isDebuggable(this) || fileFrida.exists() || rootBeer.isRootedWithBusyBoxCheck())) {
            rootUyari = true;
            Functions.alertDialog(this, "Uyarı", "Dijital Kasa'yı debug modda veya rootlu cihazda kullanıyorsunuz.", "Tamam", "", false, new Functions.AlertDialogListener() {
                @Override
                public void positiveListener(Dialog dialog) {
                    // The warning closes and the flow continues only when Ticket.isAuthorized() is
                    // true; otherwise the dialog stays open.
                    if (Ticket.isAuthorized()) {
                        dialog.dismiss();
                        init();
                    }
                }

                @Override
                public void negativeListener(Dialog dialog) {

                }
            });
        } else {
            init();
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info, which reflects the debuggable setting of
     * the installed build.
     */
    public static boolean isDebuggable(Context context) {
        return ((context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Makes every bracketed part of the text, brackets included, a link that opens a PDFViewer,
     * then swaps two bracket characters for double quotes.
     */
    private SpannableStringBuilder addClickablePart(String mySpannableString) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(mySpannableString);
        char start = '"';
        char end = '"';

        int idxLeft = mySpannableString.indexOf("[");
        int idxRight = 0;
        while (idxLeft != -1) {
            // idxRight points just past the closing bracket, so each span runs from '[' through
            // ']'.
            idxRight = mySpannableString.indexOf("]", idxLeft) + 1;
            String clickString = mySpannableString.substring(idxLeft, idxRight);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PDFViewer pdfViewer = new PDFViewer("kvkk_dijitalkasa.pdf");
                    pdfViewer.show(getSupportFragmentManager(), "");
                }
            }, idxLeft, idxRight, 0);
            idxLeft = mySpannableString.indexOf("[", idxRight);
        }
        // After the loop idxLeft is -1, so this search starts at the beginning and finds the first
        // '['. Only the last ']' found and the first '[' are replaced. Example: "Read [terms] now"
        // has '[' at 5 and ']' at 11, so the span covers 5 to 12 and the result reads Read "terms"
        // now.
        idxLeft = mySpannableString.indexOf("[", idxLeft) + 1;
        ssb.replace(idxRight - 1, idxRight, String.valueOf(end)).replace(idxLeft - 1, idxLeft, String.valueOf(start));
        return ssb;
    }

    /**
     * Reports an emulator when the hardware property contains "goldfish", the qemu kernel property
     * is non-empty or the model is exactly "sdk"; any failure reading the properties yields false.
     */
    public static boolean checkEmulator(){
        try {
            boolean goldfish = getSystemProperty("ro.hardware").contains("goldfish");
            boolean emu = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean sdk = getSystemProperty("ro.product.model").equals("sdk");

            if (emu || goldfish || sdk) {
                return true;
            }
        } catch (Exception exception) {
            // ignore
        }
        return false;
    }

    /**
     * Calls the static get method of android.os.SystemProperties through reflection, because that
     * class is not part of the public SDK.
     */
    private static String getSystemProperty(String name) throws Exception {
        Class clazz = Class.forName("android.os.SystemProperties");
        return (String) clazz.getMethod("get", String.class).invoke(clazz, name);
    }
}
