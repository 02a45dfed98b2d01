/*
 * Runs an autofill authentication screen: intent senders built by the static factories launch it,
 * and on each resume it checks the stored credentials, resolves the user's service server, logs in
 * and loads user details before handing a result back to the autofill framework. Control passes
 * through chained async steps: getTicket starts CallDasMainService, whose completion stores
 * routeResult and calls getTicket again, which then runs the login task. A received ticket starts
 * GetClient, and its success calls init and onYes. onYes returns either the dataset carried in the
 * launching intent or a FillResponse built from parallel hint and id arrays, while a failure at
 * any step shows a warning dialog whose button closes the screen and opens another app.
 */
package com.miralix.android.divvydrive.Autofill.v1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.KullaniciAdiSfrDogruMuParamListener;
import com.miralix.android.divvydrive.KullaniciAdiSfrDogruMuParamTask;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;

/**
 * Activity used to authenticate an autofill operation.
 * <p>
 * <p>Intent senders for it are created by:
 * <ul>
 * <li>Authenticate the whole response (using {@link #newIntentSenderForResponse(Context, String[], AutofillId[], boolean)},
 * <li>Authenticating a single dataset (using {@link #newIntentSenderForDataset(Context, Dataset)}.
 * </ul>
 */
public class SimpleAuthActivity extends AppCompatActivity {

    /**
     * Intent extra keys shared by newIntentSender, which writes them, and onYes, which reads them
     * back from the launching intent.
     */
    private static final String EXTRA_DATASET = "dataset";
    private static final String EXTRA_HINTS = "hints";
    private static final String EXTRA_IDS = "ids";
    private static final String EXTRA_AUTH_DATASETS = "auth_datasets";

    /**
     * Request-code counter for PendingIntent.getActivity; being static, it lives as long as the
     * process and starts again from 0 in a new one.
     */
    private static int sPendingIntentId;

    /**
     * A non-null dataset is stored on its own and hints, ids and authDatasets are then left out,
     * which is why onYes checks the dataset extra first.
     */
    @SuppressLint("NewApi")
    private static IntentSender newIntentSender(@NonNull Context context,
                                                @Nullable Dataset dataset, @Nullable String[] hints,
                                                @Nullable AutofillId[] ids, boolean authDatasets) {
        final Intent intent = new Intent(context, SimpleAuthActivity.class);
        if (dataset != null)
            intent.putExtra(EXTRA_DATASET, dataset);
        else {
            intent.putExtra(EXTRA_HINTS, hints);
            intent.putExtra(EXTRA_IDS, ids);
            intent.putExtra(EXTRA_AUTH_DATASETS, authDatasets);
        }

        // Use sequential id for the pending intent so it's not reused
        final int id = ++sPendingIntentId;
        // Each call gets the next request code, for example 1 and then 2, and FLAG_CANCEL_CURRENT
        // cancels an existing matching pending intent, so older extras are replaced rather than
        // reused.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent.getIntentSender();
    }

    /**
     * Creates a new intent sender for a dataset authentication.
     *
     * @param context context
     * @param dataset dataset to be auth
     * @return intent sender
     */
    public static IntentSender newIntentSenderForDataset(@NonNull Context context,
                                                         @NonNull Dataset dataset) {
        return newIntentSender(context, dataset, null, null, false);
    }

    /**
     * Creates a new intent sender for a response authentication.
     *
     * @param context      context
     * @param hints        autofill hints for the views asked to be filled
     * @param ids          ids for the views asked to be filled
     * @param authDatasets flag passed on when the response is created
     * @return intent sender
     */
    public static IntentSender newIntentSenderForResponse(@NonNull Context context,
                                                          @NonNull String[] hints, @NonNull AutofillId[] ids, boolean authDatasets) {
        return newIntentSender(context, null, hints, ids, authDatasets);
    }

    private void onNo() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Completes authentication with RESULT_OK; in this class it is reached through init after
     * GetClient succeeds.
     */
    @SuppressLint("NewApi")
    private void onYes() {
        final Intent intent = new Intent();
        final Dataset dataset = getIntent().getParcelableExtra(EXTRA_DATASET);
        if (dataset != null) {

            // User authenticated a dataset - return that dataset.
            intent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset);
        } else {

            // User authenticated a full response - return a response built from the hints and ids
            final String[] hints = getIntent().getStringArrayExtra(EXTRA_HINTS);
            final Parcelable[] ids = getIntent().getParcelableArrayExtra(EXTRA_IDS);
            final boolean authDatasets = getIntent().getBooleanExtra(EXTRA_AUTH_DATASETS, false);
            // hints and ids must be parallel arrays: ids needs at least as many entries as hints,
            // because both are read with the same index.
            final int size = hints.length;
            final ArrayMap<String, AutofillId> fields = new ArrayMap<>(size);
            // Pairs the i-th hint with the i-th id, so hints [user, pass] with ids [A, B] gives
            // user to A and pass to B; a repeated hint keeps only its last id.
            for (int i = 0; i < size; i++)
                fields.put(hints[i], (AutofillId) ids[i]);
            // DebugService builds the response from this map together with the authDatasets flag
            // read from the intent.
            final FillResponse response = DebugService
                    .createResponse(this, fields, 1, authDatasets);
            intent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, response);
        }
        // The result intent carries either the dataset or the response under
        // EXTRA_AUTHENTICATION_RESULT, which is the key the autofill framework reads.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only hides the keyboard; the layout and the ticket check run in onResume, so they repeat
        // each time the screen returns to the foreground.
        Functions.getInstance(this).HideKeyboard();
    }


    /**
     * Fetches the ticket again on every resume: stored credentials are checked first, then the
     * user's server route, then a login task that loads the user details once a ticket is issued.
     */
    public void getTicket() {


        final String username = Ticket.getKullaniciAdi(this);

        // Schema params are set from the stored user name before the credential check, so this
        // step runs even when the name is empty.
        CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(this, username));


        // A missing user name or password shows the sign-in prompt without making any network
        // call.
        if (username.isEmpty() || Ticket.getPwd(this).isEmpty()) {


            initHata(null);
        } else {

            try {

                // Routing runs first and calls back here when it finishes, because the login task
                // below needs the routing address that step sets.
                String result = routeResult;
                if (result == null) {
                    new CallDasMainService(username).execute();
                    return;
                }
                // Clearing the stored result makes the next getTicket call, for example on the
                // next resume, route again instead of reusing this outcome.
                routeResult = null;

                // Matches the literal string CallDasMainService returns on success; any other
                // value, including "false", shows the prompt.
                if (result.equals("true")) {

                    // Logs in with the stored user name and password; the callbacks below decide
                    // whether user details are loaded or the prompt is shown.
                    KullaniciAdiSfrDogruMuParamTask task = new KullaniciAdiSfrDogruMuParamTask(SimpleAuthActivity.this, username, Ticket.getPwd(this), "", new KullaniciAdiSfrDogruMuParamListener() {
                        @Override
                        public void onTicketAlindi() {
                            // User details are fetched only after a ticket is issued; GetClient
                            // uses the application context passed here to read the user ID.
                            new GetClient(getApplicationContext()).execute();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            initHata(errorMessage);
                        }

                        @Override
                        public void onAuthenticatorKodunuUretipGonderiniz() {

                            // The two remaining callbacks both end in the default prompt rather
                            // than continuing the login.
                            initHata(null);

                        }

                        @Override
                        public void onSmsGonderildi() {
                            initHata(null);
                        }
                    });
                    task.execute();


                } else {

                    initHata(null);


                }

            } catch (Exception e) {
                // Any exception while starting routing or the login falls back to the default
                // prompt.
                Log.i("", e.toString());
                initHata(null);
            }

        }
    }

    /**
     * Shows a warning dialog; a null message selects the default sign-in text, and any other
     * message is shown as given.
     */
    public void initHata(String hata) {
        Functions.alertDialog(SimpleAuthActivity.this, "Uyarı", hata == null ? "Kayıtlı şifrelerinizi görüntüleyebilmek için Dijital Kasa'ya giriş yapmalısınız." : hata, "Tamam", null, false, new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog dialog) {
                // The screen is closed before the other app is opened; setResult was never called
                // on this path, so the caller gets the activity default of RESULT_CANCELED.
                finish();


                PackageManager manager = getPackageManager();
                Intent i = manager.getLaunchIntentForPackage("com.miralix.android.tcddtasimacilik");
                // The launch intent is null when that package is not installed or has no launcher
                // entry, so a toast is shown instead.
                if (i == null) {
                    Toast.makeText(SimpleAuthActivity.this, "Uygulama bulunamadı", Toast.LENGTH_LONG).show();

                } else {
                    startActivity(i);
                }


            }

            @Override
            public void negativeListener(Dialog dialog) {

            }
        });
    }

    /**
     * Back closes the screen without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The layout is set and the whole ticket chain restarts on every resume, so returning from
     * another app or dialog checks the credentials again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setContentView(R.layout.container);
        getTicket();
    }

    @SuppressLint("NewApi")
    public void init() {
        onYes();
    }

    /**
     * Hand-off between getTicket and CallDasMainService: null means routing has not run in the
     * current pass, and otherwise it holds "true" or "false".
     */
    private String routeResult;


    /**
     * Asks the main service which server address to use for this user and stores it in ServiceUrls
     * before getTicket continues.
     */
    private class CallDasMainService extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private String userName = "";

        public CallDasMainService(String username) {

            this.userName = username;


        }


        /**
         * Shows the progress indicator on the UI thread before the request; onPostExecute
         * dismisses it if it is still visible.
         */
        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(SimpleAuthActivity.this);
            cp.ShowCircularProgress();
        }

        private String main_service_url;

        @Override
        protected String doInBackground(String... params) {

            String domain = getString(R.string.domain);
            String protocol = getString(R.string.protocol);

            Ticket.saveExternalIp(SimpleAuthActivity.this, domain, protocol);


            // The URL is protocol plus domain plus a fixed service path, and the user name is sent
            // as the request payload.
            main_service_url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            String responseForThisRequest;
            try {
                responseForThisRequest = WebRequest.getInstance().makeWebServiceCall(main_service_url, this.userName);
                // Every double quote is stripped, so a quoted body such as "srv" becomes srv
                // before it is stored as the routing address.
                responseForThisRequest = responseForThisRequest.replaceAll("\"", "");
            } catch (Exception e) {
                Log.i("", e.toString());
                // Any request failure reports "false", which getTicket turns into the default
                // prompt.
                return "false";
            }

            // An empty user name or empty reply also reports "false" after the external address is
            // saved again; the user name is checked only after the request has been sent.
            if (this.userName.equals("") || responseForThisRequest.equals(""))
            {
                Ticket.saveExternalIp(SimpleAuthActivity.this, domain, protocol);
                return "false";
            }

            // Route further service calls to the server address returned for this user.
            ServiceUrls.getInstance();
            ServiceUrls.setRouting_ip(responseForThisRequest);
            ServiceUrls.getInstance().setProtocol(protocol);
            return "true";
        }

        @Override
        protected void onPostExecute(String toRemove1) {

            if (cp != null && cp.isShowing())
                cp.DismissCircularProgress();
            // The result is stored before getTicket re-enters, so the second call takes the login
            // branch instead of starting routing again.
            routeResult = toRemove1;
            getTicket();
        }
    }

    /**
     * Loads the user details for the current ticket and stores them, then either finishes the
     * authentication or shows the prompt.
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
            cp = new CircularProgress(SimpleAuthActivity.this);
            if (!cp.isShowing())
                cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            String username = "";
            username = Ticket.getWholeTicket(SimpleAuthActivity.this);


            // The payload is the whole stored ticket, a tilde and the user ID, so ticket T with ID
            // 42 gives T~42.
            username += "~" + Ticket.getKullaniciID(context);

            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), username);

            Type responseType = new TypeToken<KullaniciBilgileri>() {
            }.getType();

            Gson g = new Gson();
            // A failed request or unexpected body returns null so onPostExecute can show the
            // sign-in prompt.
            try {
                KullaniciBilgileri kb = g.fromJson(response, responseType);
                // The parsed details are written to shared preferences through Ticket before
                // success is reported.
                Ticket.kullaniciBilgileriSetSharedPreferences(SimpleAuthActivity.this, kb);
            } catch (Exception ex) {
                Log.i("", ex.toString());
                return null;
            }

            // An empty string, not null, signals success to onPostExecute.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (cp.isShowing())
                cp.DismissCircularProgress();

            // A null result means loading failed, so the prompt is shown and init is skipped.
            if (s == null) {
                initHata(null);
                return;
            }
            // On success, authentication completes with RESULT_OK and the screen closes.
            init();


        }
    }
}
