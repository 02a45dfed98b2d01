/*
 * Runs the authentication step for autofill and accessibility requests: it shows a splash screen,
 * checks the stored login, shows a password list for the requesting domain, and returns the chosen
 * credentials. onCreate reads the domain and the accessibility flag, then calls getTicket.
 * getTicket waits for CallDasMainService to store the routing server. It then calls init directly
 * when the ticket is valid, or re-checks credentials and runs GetClient before init. Each failure
 * goes to initHata, which opens the main app's login screen for a result; onActivityResult then
 * calls init(true). The fragment's choice goes to setPassword as an autofill result, or to
 * setAccessibilityPassword.
 */
package com.miralix.android.divvydrive.Autofill.v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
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
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SimpleAuthActivity extends AppCompatActivity {

    /**
     * Keys written by newIntentSender and read back by onYes and setPassword; both sides must use
     * the same names or the extras come back null.
     */
    private static final String EXTRA_DATASET = "dataset";
    private static final String EXTRA_DOMAIN = "domain";
    private static final String EXTRA_HINTS = "hints";
    private static final String EXTRA_IDS = "ids";
    private static final String EXTRA_AUTH_DATASETS = "auth_datasets";

    /**
     * Pre-incremented for each sender, so each PendingIntent gets its own request code. Two
     * senders with equal intents and an equal code would be the same PendingIntent, and
     * FLAG_CANCEL_CURRENT would cancel the earlier one.
     */
    private static int sPendingIntentId;

    private FragmentManager manager;
    private String domain;

    /**
     * Written only by setPassword, with the response it returns as the authentication result.
     */
    private FillResponse response;
    private List<SifreClass> list;

    /**
     * Chooses where a picked list goes: to AccessibilityIntent when true, or back to the caller as
     * an autofill result when false.
     */
    private boolean isAccessibilityService = false;
    /**
     * Set in onResume and cleared in onDestroy, so it refers to this activity only while it
     * exists.
     */
    public static SimpleAuthActivity instance;

    public static String getDomainName(String url) {

        if (!url.startsWith("http"))
            return url;

        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * Creates a sender for an authentication result regarding a dataset.
     */
    @SuppressLint("NewApi")
    private static IntentSender newIntentSender(@NonNull Context context, @Nullable Dataset dataset,
                                                @Nullable String[] hints, @Nullable AutofillId[] ids, boolean auth_datasets, String domain) {
        Intent intent = new Intent(context, SimpleAuthActivity.class);

        // Both kinds carry the domain. A dataset sender carries the dataset as well, a response
        // sender the hints, ids and flag instead, and the receiving side checks which is present.
        intent.putExtra(EXTRA_DOMAIN, domain);
        if (dataset != null) {
            intent.putExtra(EXTRA_DATASET, dataset);
        } else {
            intent.putExtra(EXTRA_HINTS, hints);
            intent.putExtra(EXTRA_IDS, ids);
            intent.putExtra(EXTRA_AUTH_DATASETS, auth_datasets);
        }

        // Because the code is pre-incremented, the first sender uses 1, the next 2, and so on
        // within one process.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, ++sPendingIntentId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        return pendingIntent.getIntentSender();
    }

    /**
     * Creates an {@link IntentSender} for an authentication result regarding a {@link Dataset}.
     */
    public static IntentSender newIntentSenderForDataset(@NonNull Context context, @NonNull Dataset dataset, String domain) {
        return newIntentSender(context, dataset, null, null, false, domain);
    }

    /**
     * hints and ids are parallel arrays, with hints[i] naming the field ids[i]. No dataset extra
     * is set, so the receiving side takes its response branch.
     */
    public static IntentSender newIntentSenderForResponse(@NonNull Context context, @NonNull String[] hints,
                                                          @NonNull AutofillId[] ids, boolean auth_datasets, String domain) {
        return newIntentSender(context, null, hints, ids, auth_datasets, domain);
    }

    private void onNo() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressLint("NewApi")
    private void onYes() {
        final Intent intent = getIntent();
        final Intent result = new Intent();

        final Dataset dataset = intent.getParcelableExtra(EXTRA_DATASET);
        if (dataset != null) {
            result.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset);
        } else {
            final String[] hints = intent.getStringArrayExtra(EXTRA_HINTS);
            final Parcelable[] ids = intent.getParcelableArrayExtra(EXTRA_IDS);
            intent.getBooleanExtra(EXTRA_AUTH_DATASETS, false);

            final int maxLength = hints.length;
            final LinkedHashMap<String, AutofillId> fieldsMap = new LinkedHashMap<>(maxLength);
            for (int i = 0; i < maxLength; ++i) {
                fieldsMap.put(hints[i], (AutofillId) ids[i]);
            }

            result.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT,
                    DebugService.createResponse(this, fieldsMap, 1, maxLength));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Called from onCreate. Each path ends in init, in initHata, or in a task callback that leads
     * to one of them.
     */
    public void getTicket() {

        String kullaniciAdi = Ticket.getKullaniciAdi(SimpleAuthActivity.this);

        // Schema parameters are stored for this user before the routing lookup; the string built
        // below reads them back through getSchema_param.
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(SimpleAuthActivity.this, kullaniciAdi));
        Log.i("kullaniciAdi", kullaniciAdi);

        // With no stored user name or password there is nothing to log in with, so the login
        // prompt is shown at once without any network call.
        if (kullaniciAdi.isEmpty() || Ticket.getPwd(SimpleAuthActivity.this).isEmpty()) {
            initHata(null);
            return;
        }

        // ticket geçersizse kullanıcı adı şifre doğru mu kontrolü gönderiyoruz, kullanıcı adı şifre doğruysa ticket alıyoruz.
        var diliEnum = clsEnumsDiller.TR;

        var dasmainParameterToSendWs = kullaniciAdi + "~" +
                Ticket.getPwd(SimpleAuthActivity.this) + "~" +
                CommonFeaturesController.getSchema_param() + "~" +
                diliEnum + "~" +
                false;

        try {

            CallDasMainService cds = new CallDasMainService(kullaniciAdi);
            // get() waits for the background result, so ServiceUrls has its routing address before
            // the ticket check below; the result is "true" only when an address came back.
            String sonuc = cds.execute().get();

            if (sonuc.equals("true")) {
                // With a valid ticket the password list is shown at once. Otherwise credentials
                // are checked again and the user info is fetched before the list is shown; a
                // second-factor step sends the user to the login, where the code is entered.
                if (!Ticket.ticketGecerliMi(getApplicationContext(), false)) {

                    KullaniciAdiSfrDogruMuParamTask kullaniciAdiSfrDogruMuParamTask = new KullaniciAdiSfrDogruMuParamTask(SimpleAuthActivity.this,
                            Ticket.getKullaniciAdi(SimpleAuthActivity.this),
                            Ticket.getPwd(SimpleAuthActivity.this),
                            "",
                            new KullaniciAdiSfrDogruMuParamListener() {
                                @Override
                                public void onTicketAlindi() {
                                    // The application context is passed in; GetClient's
                                    // onPostExecute then opens the list or the login prompt.
                                    new GetClient(getApplicationContext()).execute();
                                }

                                @Override
                                public void onAuthenticatorKodunuUretipGonderiniz() {
                                    initHata(null);
                                }

                                @Override
                                public void onSmsGonderildi() {
                                    initHata(null);
                                }

                                @Override
                                public void onError(String msg) {
                                    initHata(msg);
                                }
                            });
                    kullaniciAdiSfrDogruMuParamTask.execute();
                } else {
                    init(false);
                }

            } else {
                initHata(null);
            }
        }
        catch (Exception e) {
            // Any exception here, including one thrown by get(), falls back to the login prompt.
            Log.i("", e.toString());
            initHata(null);
        }
    }

    /**
     * Replaces the splash layout with the container and puts a new password list fragment in it
     * for the current domain. isLoggedIn is true only on the path through onActivityResult after
     * the app's login screen.
     */
    public void init(boolean isLoggedIn) {

        setContentView(R.layout.container);

        final SifreYonetimiFragment fragment = new SifreYonetimiFragment(domain, isLoggedIn, new SifreYonetimiFragment.SifreYonetimiListener() {
            @Override
            public void onClick(List<SifreClass> list) {
                // A null list means nothing was picked; the activity closes without setResult,
                // which the caller receives as RESULT_CANCELED.
                if (list != null) {
                    // The accessibility path hands the list to another activity, while the
                    // autofill path answers the intent that started this one.
                    if (isAccessibilityService) {
                        setAccessibilityPassword(list);
                    } else {
                        setPassword(getIntent(), list);
                    }
                } else {
                    finish();
                }
            }
        });

        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        // Allowing state loss lets the transaction commit even after state was saved, which can be
        // the case when init runs from onActivityResult or a task callback.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A null msg shows the stock must-log-in text with {0} replaced by the application name; any
     * other msg is shown as given. The only button leads to the main app's login screen.
     */
    public void initHata(String msg) {

        String mssg = "";
        if (msg == null) {
            mssg = getString(R.string.autofill_continue_must_logged_in).replace("{0}", getString(R.string.application_name));
        } else {
            mssg = msg;
        }

        Functions.alertDialog(SimpleAuthActivity.this, "Uyarı", mssg, "Tamam", null, false, new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();

                // getLaunchIntentForPackage returns null when that package has no launcher entry
                // or is not installed, which leads to the toast.
                Intent divvyDriveAppIntent = getPackageManager().getLaunchIntentForPackage("com.miralix.android.tcddtasimacilik");
                if (divvyDriveAppIntent != null) {
                    // the login screen returns a result only for this extra, and only in this task
                    divvyDriveAppIntent.setFlags(0);
                    divvyDriveAppIntent.putExtra(SimpleAuthActivityNotLogin.class.getSimpleName(), true); // Optional parameters
                    startActivityForResult(divvyDriveAppIntent, APP_LOGIN_RESULT_CODE);
                } else {
                    Toast.makeText(SimpleAuthActivity.this, "Uygulama bulunamadı", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void negativeListener(Dialog dialog) {

            }
        });
    }

    /**
     * The application_name string picks the layout. For one name a fixed logo layout is used. For
     * any other name the logo is looked up by the app_logo name in the other package's drawables,
     * and the image stays empty if that package is not found.
     */
    public void initSplashScreen() {

        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            setContentView(R.layout.logo_page_layout_dijitalkasa);
        } else {
            setContentView(R.layout.logo_page_layout);

            Drawable image = null;
            PackageManager packageManager = getPackageManager();
            Resources resources = null;

            try {
                resources = packageManager.getResourcesForApplication("com.miralix.android.tcddtasimacilik");
                image = resources.getDrawable(resources.getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            ImageView imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setImageDrawable(image);
        }
    }

    /**
     * Request code for the login screen started in initHata, matched again in onActivityResult.
     */
    private static final int APP_LOGIN_RESULT_CODE = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result carrying IsLogged true opens the list. Any other result leaves the
        // splash screen showing with no further step.
        if (requestCode == APP_LOGIN_RESULT_CODE && resultCode == RESULT_OK && data != null) {
            boolean isLogged = data.getBooleanExtra("IsLogged", false);
            Log.i("resultttt", "" + isLogged);
            if (isLogged) {
                init(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // htmlEncode escapes characters such as < and & in the domain before it reaches the
        // fragment.
        domain = TextUtils.htmlEncode(getIntent().getStringExtra(EXTRA_DOMAIN));
        isAccessibilityService = getIntent().getBooleanExtra("IsAccessibilityService", false);

        if (isAccessibilityService)
            MyAccessibilityService.isActive = false;

        super.onCreate(savedInstanceState);

        Functions.getInstance(SimpleAuthActivity.this).HideKeyboard();

        // The splash is set before getTicket so it is on screen while the routing lookup runs.
        initSplashScreen();

        getTicket();
    }

    /**
     * Asks the main service which server this user is served by, and stores that address and the
     * protocol in ServiceUrls for later calls. It returns the text "true" or "false", which
     * getTicket compares.
     */
    private class CallDasMainService extends AsyncTask<String, Void, String> {

        private String userName = "";
        private CircularProgress cp;
        private String main_service_url;

        public CallDasMainService(String user) {
            this.userName = user;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(SimpleAuthActivity.this);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            String domain = getString(R.string.domain);
            String protocol = getString(R.string.protocol);

            // The external address is saved before the lookup and again on failure, so later calls
            // have an address whatever the outcome.
            Ticket.saveExternalIp(SimpleAuthActivity.this, domain, protocol);

            main_service_url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            String sonuc = WebRequest.getInstance().makeWebServiceCall(main_service_url, userName);
            // Every quote character is removed from the reply, so a quoted value such as "abc"
            // becomes abc.
            sonuc = sonuc.replaceAll("\"", "");

            // An empty user name or an empty reply counts as failure, and the routing address is
            // left unchanged.
            if (userName.equals("") || sonuc.equals("")) {
                Ticket.saveExternalIp(SimpleAuthActivity.this, domain, protocol);
                return "false";
            }

            ServiceUrls.getInstance().setRouting_ip(sonuc);
            ServiceUrls.getInstance().setProtocol(protocol);

            return "true";

        }

        @Override
        protected void onPostExecute(String s) {
            if (cp != null && cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity instead of popping the fragment added to the back stack in
        // init. No result is set, so the caller gets a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SimpleAuthActivity.instance = null;
        finish();
    }

    /**
     * Each credential becomes one string of name, user name and password joined by six tildes;
     * name Mail, user a and password b give Mail~~~~~~a~~~~~~b. Values are sent as stored, with no
     * decoding here. The list goes to AccessibilityIntent, started with FLAG_ACTIVITY_CLEAR_TASK,
     * and this activity finishes.
     */
    public void setAccessibilityPassword(List<SifreClass> list) {

        Intent mIntent = new Intent(SimpleAuthActivity.this, AccessibilityIntent.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ArrayList<String> returnList = new ArrayList<>();

        for (SifreClass s : list) {
            String cred = s.getSfrAdi() + "~~~~~~" +
                    s.getKullaniciAdi() + "~~~~~~" +
                    s.getSfr();

            returnList.add(cred);
        }

        //Sending list data to other activity
        mIntent.putExtra("returnList", returnList);
        startActivity(mIntent);
        finish();
    }

    /**
     * Answers the autofill request with the picked credentials. A dataset sender gets its dataset
     * back unchanged; a response sender gets a response built from one map entry per credential
     * and field hint.
     */
    @SuppressLint("NewApi")
    public void setPassword(Intent intent, List<SifreClass> list) {

        final Intent reply = new Intent();

        final Dataset dataset = intent.getParcelableExtra(EXTRA_DATASET);
        // A dataset sender unlocks that one dataset, which goes back as is (as in onYes).
        if (dataset != null) {
            reply.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset);
            setResult(RESULT_OK, reply);
            finish();
            return;
        }
        final String[] hints = intent.getStringArrayExtra(EXTRA_HINTS);
        final Parcelable[] ids = intent.getParcelableArrayExtra(EXTRA_IDS);
        intent.getBooleanExtra(EXTRA_AUTH_DATASETS, false);

        // hints and ids are parallel, so ids[j] is the field named by hints[j]; a hints array of
        // length zero yields an empty map.
        final int maxLength = hints.length;
        final LinkedHashMap<String, AutofillId> fieldsMap = new LinkedHashMap<>(maxLength);

        // one entry per (credential, hint) pair
        for (int i = 0; i < list.size(); i++) {

            SifreClass model = list.get(i);

            for (int j = 0; j < maxLength; ++j) {

                Log.i("hints name -----> ", hints[j]);
                // The key joins the name, the decoded user name, the decoded password and the
                // hint. Name Mail, user u, password p and hint h give Mail~~~~~~u~~~~~~~p~~~~~~h,
                // with seven tildes before the password as written.
                String fields = model.getSfrAdi() + "~~~~~~" + Functions.getInstance(this).decryptToBase64(model.getKullaniciAdi()) + "~~~~~~~" + Functions.getInstance(this).decryptToBase64(model.getSfr()) + "~~~~~~" + hints[j];


                // Appending i then j as text keeps entries for equal credentials apart; credential
                // 1 and hint 2 add ~~~~~~12. LinkedHashMap keeps insertion order, so two
                // credentials and two hints give four entries in the order (0,0), (0,1), (1,0),
                // (1,1).
                fieldsMap.put(fields + "~~~~~~" + i + j, (AutofillId) ids[j]);

            }
        }

        Log.i("fields--", "" + fieldsMap.size());

        // createResponse gets the credential count and hint count, which describe the map's layout
        // of list.size() times maxLength entries.
        reply.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT,
                response = DebugService.createResponse(this, fieldsMap, list.size(), maxLength));


        setResult(RESULT_OK, reply);
        finish();

    }


    /**
     * Fetches the user's info after a fresh ticket, stores it, then opens the list or falls back
     * to the login prompt in onPostExecute.
     */
    public class GetClient extends AsyncTask<String, Void, String> {

        private Context context;
        private CircularProgress cp;

        public GetClient(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(SimpleAuthActivity.this);
            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            String internalIp = Ticket.getWholeTicket(SimpleAuthActivity.this);
            // The request body is the whole ticket and the user ID joined by ~, sent to the
            // user-info URL held by ServiceUrls.
            internalIp += "~" + Ticket.getKullaniciID(context);

            //API GETTIR
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), (internalIp));

            Gson gson = new Gson();
            Type token = new TypeToken<KullaniciBilgileri>() {
            }.getType();

            // A failed request or unexpected body returns null so onPostExecute can show the
            // login prompt.
            try {
                // Gson parses the reply into KullaniciBilgileri, and the result is saved to shared
                // preferences. A parse or save exception returns null; reaching the end returns
                // "".
                KullaniciBilgileri kullaniciBilgileri = (KullaniciBilgileri) gson.fromJson(result, token);

                // ayarlarsharperference kaydet
                Ticket.kullaniciBilgileriSetSharedPreferences(SimpleAuthActivity.this, kullaniciBilgileri);
            } catch (Exception ex) {
                Log.i("", ex.toString());
                return null;
            }
            return "";

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The progress created in onPreExecute is closed before either branch, so it does not
            // stay over the list or the dialog.
            if (cp.isShowing())
                cp.DismissCircularProgress();

            // The list is opened once the user info is stored; a failed request shows the login
            // prompt instead.
            if (s == null) {
                initHata(null);
                return;
            }
            init(false);
        }
    }
}
