/*
 * Runs an autofill or accessibility credential picker that first makes sure the user has a usable
 * session. onCreate shows a splash screen and calls getTicket, which waits for CallDasMainService
 * to resolve the user's routing server. It then either opens SifreYonetimiFragment directly or
 * re-checks the stored credentials and loads user details through GetClient first. Every failure
 * path goes through initHata, which sends the user to Giris_Sayfasi and comes back through
 * onActivityResult. When launched by the accessibility service, the chosen entries are packed into
 * strings for AccessibilityIntent. The static isActive flag, set at that point, makes later
 * resumes redirect to the login screen.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.service.autofill.FillResponse;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.KullaniciAdiSfrDogruMuParamListener;
import com.miralix.android.divvydrive.KullaniciAdiSfrDogruMuParamTask;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class SimpleAuthActivityNotLogin extends AppCompatActivity {
    private static final String EXTRA_DATASET = "dataset";
    private static final String EXTRA_AUTH_DATASETS = "auth_datasets";
    private static final String EXTRA_HINTS = "hints";
    private static final String EXTRA_IDS = "ids";
    private static final String EXTRA_DOMAIN = "domain";
    /**
     * Request code for the login screen, matched in onActivityResult so that only that screen's
     * result reopens the password list.
     */
    private static final int APP_LOGIN_RESULT_CODE = 111;
    private FillResponse response;
    /**
     * Points at the most recently resumed instance; it is assigned in onResume.
     */
    public static SimpleAuthActivityNotLogin instance;
    private FragmentManager manager;
    private static int sPendingIntentId;
    private String domain;
    /**
     * Static, so it is shared by every instance of this activity: setAccessibilityPassword sets
     * it, and onCreate clears it only for accessibility launches.
     */
    private static boolean isActive = false;
    /**
     * Read from the launch intent; only when it is true does a non-null selection from the
     * fragment get passed on to AccessibilityIntent.
     */
    private boolean isAccessibilityService = false;
    private List<SifreClass> list;

    /**
     * Decides between showing the password list and showing the login prompt. It blocks on
     * CallDasMainService.get(), so routing is set up before any ticket check runs.
     */
    public void getTicket() {
        String userName = Ticket.getKullaniciAdi(this);
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(this, userName));
        Log.i("kullaniciAdi", userName);
        // Without a stored user name and password there is nothing to re-authenticate with, so the
        // prompt is shown without any network call.
        if (userName.isEmpty() || Ticket.getPwd(this).isEmpty()) {
            initHata(null);
            return;
        }
        try {
            // The task returns "true" only when the user name and the returned routing address are
            // both non-empty.
            String queryStringResult = new CallDasMainService(userName).execute().get();
            if (queryStringResult.equals("true")) {
                CircularProgress tmpcp = new CircularProgress(this);
                tmpcp.ShowCircularProgress();
                // With a valid stored ticket the password list opens at once; otherwise the
                // credentials are checked again first.
                if (!Ticket.ticketGecerliMi(getApplicationContext(), false)){
                    // Only onTicketAlindi continues, by loading user details. The error, SMS and
                    // authenticator outcomes all end at the login prompt, and each one dismisses
                    // the progress dialog first.
                    new KullaniciAdiSfrDogruMuParamTask(this, Ticket.getKullaniciAdi(this), Ticket.getPwd(this), "", new KullaniciAdiSfrDogruMuParamListener() {
                        @Override
                        public void onTicketAlindi() {
                            tmpcp.DismissCircularProgress();
                            new GetClient(getApplicationContext()).execute();
                        }
                        @Override
                        public void onError(String exception) {
                            tmpcp.DismissCircularProgress();
                            initHata(exception);
                        }
                        @Override
                        public void onSmsGonderildi() {
                            tmpcp.DismissCircularProgress();
                            initHata(null);
                        }

                        @Override
                        public void onAuthenticatorKodunuUretipGonderiniz() {
                            tmpcp.DismissCircularProgress();
                            initHata(null);
                        }
                    }).execute();
                } else {
                    tmpcp.DismissCircularProgress();
                    init(false);
                }
            } else {
                initHata(null);
            }
        } catch (Exception ex) {
            Log.i("", ex.toString());
            initHata(null);
        }
    }

    /**
     * Replaces the splash layout with the container and shows the password fragment for the
     * escaped domain. isLoggedIn is true only when the user arrives back from the login screen.
     */
    public void init(boolean isLoggedIn) {
        this.setContentView(R.layout.container);

        SifreYonetimiFragment sifreYonetimiFragment = new SifreYonetimiFragment(domain, isLoggedIn,
        new SifreYonetimiFragment.SifreYonetimiListener() {
            @Override
            public void onClick(List<SifreClass> list) {
                // A null list closes the activity. A non-null list is only acted on for
                // accessibility launches; otherwise the activity stays open.
                if (list != null) {
                    if(isAccessibilityService){
                        setAccessibilityPassword(list);
                    }
                } else {
                    finish();
                }
            }
        });

        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, sifreYonetimiFragment);
        // Adding the transaction to the back stack means the back key pops the fragment and leaves
        // the empty container, rather than finishing the activity straight away.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * With msg null, the default text is used with "{0}" replaced by the application name. The
     * positive button opens the login screen with a flag marking this caller, and its result comes
     * back under APP_LOGIN_RESULT_CODE.
     */
    public void initHata(String msg) {
        Functions.alertDialog(this, "Uyarı", msg == null ? getString(R.string.autofill_continue_must_logged_in).replace("{0}", getString(R.string.application_name)) : msg, "Tamam", null, false, new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                Intent giris_sayfasi = new Intent(SimpleAuthActivityNotLogin.this, Giris_Sayfasi.class);
                giris_sayfasi.putExtra("SimpleAuthActivityNotLogin", true);
                startActivityForResult(giris_sayfasi, APP_LOGIN_RESULT_CODE);
            }

            @Override
            public void negativeListener(Dialog dialog) {

            }
        });
    }

    /**
     * Shows a logo while getTicket runs. The non-special branch loads the logo drawable by name
     * from another installed package's resources.
     */
    public void initSplashScreen() {
        if (getString(R.string.application_name).equals("Dijital Kasa"))
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        else {
            Drawable icon = null;
            PackageManager packageManager = this.getPackageManager();
            try {
                Resources res = packageManager.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
                int iconID = res.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik");
                icon = res.getDrawable(iconID);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            setContentView(R.layout.logo_page_layout);
            ((ImageView) findViewById(R.id.imageView)).setImageDrawable(icon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_LOGIN_RESULT_CODE) {
            // Only RESULT_OK with IsLogged true opens the list. Any other result leaves the splash
            // screen on display.
            if (resultCode == RESULT_OK) {
                boolean result = data.getBooleanExtra("IsLogged", false);
                Log.i("resultttt", "" + result);
                if (result) {
                    init(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The domain is HTML-escaped before it reaches the fragment.
        domain = TextUtils.htmlEncode(getIntent().getStringExtra(EXTRA_DOMAIN));
        isAccessibilityService = getIntent().getBooleanExtra("IsAccessibilityService",false);
        // A fresh accessibility launch clears both static flags before onResume runs, so this
        // instance is not redirected away immediately.
        if(isAccessibilityService) {
            MyAccessibilityService.isActive = false;
            isActive = false;
        }
        super.onCreate(savedInstanceState);
        Functions.getInstance(this).HideKeyboard();
        initSplashScreen();
        getTicket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        // isActive is static and is set once credentials have been handed to AccessibilityIntent;
        // any later resume of an instance redirects to the login screen and closes this one
        // (a new launch from the accessibility service clears it in onCreate).
        if (isActive) {
            Intent intent = new Intent(this, Giris_Sayfasi.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Resolves which server the user should be routed to and stores the address and protocol in
     * ServiceUrls for later calls such as GetClient.
     */
    private class CallDasMainService extends AsyncTask<String, Void, String> {
        private String userName = "";
        private CircularProgress cp;
        private String main_service_url;

        public CallDasMainService(String userName) {
            this.userName = userName;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(SimpleAuthActivityNotLogin.this);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            String domain = getString(R.string.domain);
            String protocol = getString(R.string.protocol);
            // The external IP is saved before the lookup, and again on the failure branch below.
            Ticket.saveExternalIp(SimpleAuthActivityNotLogin.this, domain, protocol);
            main_service_url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            String response = WebRequest.getInstance().makeWebServiceCall(main_service_url, userName);
            //tırnak kaldırılıyor
            response = response.replaceAll("\"", "");
            // For example, an empty response or an empty user name skips the ServiceUrls setup and
            // yields "false", which makes getTicket show the login prompt.
            if (!userName.equals("") && !response.equals("")) {
                ServiceUrls.getInstance();
                //routing ip adresi
                ServiceUrls.setRouting_ip(response);
                //protokol bilgisi setleniyor
                ServiceUrls.getInstance().setProtocol(protocol);
                return "true";
            } else {
                Ticket.saveExternalIp(SimpleAuthActivityNotLogin.this, domain, protocol);
            }
            return "false";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed here on the UI thread. getTicket's blocking get() has
            // already returned by this point, so its flow does not depend on this callback.
            if (cp != null && cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }

    /**
     * Loads the user's details using the stored ticket, saves them to preferences, and then opens
     * the password list.
     */
    public class GetClient extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Context context;

        public GetClient(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(SimpleAuthActivityNotLogin.this);
            if (!cp.isShowing())
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // The ticket argument is the whole ticket and the user ID joined by "~"; for example,
            // "abc" and 42 give "abc~42".
            String ticket = Ticket.getWholeTicket(SimpleAuthActivityNotLogin.this) + "~" + Ticket.getKullaniciID(context);
            String kullaniciBilgileri = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), ticket);
            Gson gson = new Gson();
            // A failed request or unexpected body returns null so onPostExecute can show the
            // login prompt.
            try {
                KullaniciBilgileri kb = gson.fromJson(kullaniciBilgileri, new TypeToken<KullaniciBilgileri>() {
                }.getType());
                // This runs only when parsing did not throw, so the "" result means the details
                // were stored.
                Ticket.kullaniciBilgileriSetSharedPreferences(SimpleAuthActivityNotLogin.this, kb);
            } catch (Exception ex) {
                Log.i("", ex.toString());
                return null;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (cp.isShowing())
                cp.DismissCircularProgress();

            // A null result means the details could not be parsed, so the user is sent to log in
            // instead of seeing the list.
            if (s == null) {
                initHata(null);
                return;
            }
            init(false);
        }
    }

    /**
     * Sets isActive before finishing, so any later resume of this activity class goes to the login
     * screen.
     */
    public void setAccessibilityPassword(List<SifreClass> list) {
        isActive = true;
        Intent intent = new Intent(SimpleAuthActivityNotLogin.this, AccessibilityIntent.class);
        ArrayList<String> returnList = new ArrayList<>();
        for (SifreClass s : list) {
            // Each entry becomes name, user name and password joined by six tildes, for example
            // "mail~~~~~~ali~~~~~~pw1". The order is the order of the list.
            returnList.add(s.getSfrAdi() + "~~~~~~" + s.getKullaniciAdi() + "~~~~~~" + s.getSfr());
        }
        intent.putExtra("returnList", returnList);
        startActivity(intent);
        finish();
    }
}
