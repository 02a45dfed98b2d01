/*
 * Runs a full-screen dialog that first asks a backend service for a transaction start code, then
 * loads a portal page into an embedded WebView with that code in its path, and watches the
 * WebView's redirects to finish a bank login. init() waits on the start-code task by calling
 * get(), so the calling thread blocks until the request returns; an empty result shows an error
 * instead of loading the page. The WebView client's success callback checks each redirect URL. A
 * redirect carrying both a code and a state starts a ticket request. A plain redirect containing
 * "true" either starts the login activity or, when a listener is set, compares the returned user's
 * identity number with the logged-in user name. One shared dialog object lives in a static field
 * and is cleared on dismiss.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirListener;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiTicketAlTask;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.clsIslemBaslamaKodu;
import com.miralix.android.divvydrive.IsBankasi.model.paramIsBankasiTicketAl;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Locale;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class IsBankasiLoginController extends DialogFragment {

    /**
     * Callback for the listener path of the plain redirect: onFinish receives the start code used
     * as the authorization id once the identity numbers match, and onError receives a localized
     * mismatch message.
     */
    public interface IsBankasiLoginListener {
        void onFinish(String yetkiID);

        void onError(String error);

        void onCancel();
    }

    //static and constant fields///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static IsBankasiLoginController instance = null;
    private static final String UATISBANK_URL = "https://api.sandbox.isbank.com.tr/v1/sandbox/oauth2/authorize?response_type=code&scope=api&client_id=YOUR_SANDBOX_CLIENT_ID&redirect_uri=https://uat.portal.example/app/App/IsBankKayit";
    /**
     * The production and UAT client ids are chosen in initChromeCustomTabs by comparing the domain
     * string resource with the UAT host.
     */
    private static final String ISBANK_CLIENT_ID = "YOUR_ISBANK_CLIENT_ID";
    private static final String UATISBANK_CLIENT_ID = "YOUR_UATISBANK_CLIENT_ID";
    /**
     * Rebuilt on every initChromeCustomTabs call; being static, it is shared by all instances.
     */
    public static CustomTabsIntent customTabsIntent;

    //instance variables///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private Activity activity;
    private Sneaker sneaker;
    private CircularProgress cp;
    private CircularProgress webViewCp;
    public WebView webView;
    private View view;
    private IBIslemBaslamaKoduUretPlatform ibIslemBaslamaKoduUretPlatform;
    private String islemTipi;
    public IsBankasiLoginListener listener;

    //Main Methods(class)

    public static IsBankasiLoginController getInstance() {

        // Creates the dialog lazily and returns the same object until deleteInstance clears the
        // field, which onDismiss does.
        if (instance == null)
            instance = new IsBankasiLoginController();
        return instance;
    }

    public void deleteInstance() {

        instance = null;
    }

    //Helper Methods(class)

    public void hata() {

        try {

            // The generic failure message is shown only after setParameter has supplied both the
            // activity and a Sneaker; any exception is swallowed so the failure paths that call
            // this keep going.
            if (sneaker != null && activity != null) {
                sneaker.error(activity.getString(R.string.not_success));
            }
        } catch (Exception e) {

        }
    }

    public void hataliKullaniciGirisi(IsBankasiLoginListener listener) {

        // Clears the stored authorization id to an empty string before reporting the mismatch, so
        // a later step cannot pick up the rejected id.
        IBYetkiID.getInstance().setYetkiID(activity, "");
        listener.onError(getString(R.string.tckn_mismatch_alert));
    }

    public void init(){

        String jSonurl = "";

        try {
            ibIslemBaslamaKoduUretPlatform = new IBIslemBaslamaKoduUretPlatform(activity);
            // get() blocks until doInBackground returns the response with its quotes stripped; an
            // exception or interruption leads to the empty-code branch below.
            jSonurl = ibIslemBaslamaKoduUretPlatform.execute().get();
        } catch (Exception e) {
            Log.i("hata:127", e.toString());
            jSonurl = "";
        }

        // A null or empty code leaves the WebView unloaded and only shows the failure message.
        if (jSonurl != null && !jSonurl.equals("")) {

            initWebView(jSonurl);
        } else {

            hata();
        }
    }

    //Getter/Setter Methods

    public void setParameter(Activity activity, String islemTipi) {
        // Leaves the listener as it was, so when it is null the plain "true" redirect starts the
        // login activity directly instead of checking the user's identity.
        this.islemTipi = islemTipi;
        this.activity = activity;
        sneaker = new Sneaker(activity);
    }

    public void setParameter(Activity activity, String islemTipi, IsBankasiLoginListener listener) {
        this.islemTipi = islemTipi;
        this.activity = activity;
        this.listener = listener;
        sneaker = new Sneaker(activity);
    }

    //Lifecycle Methods////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style; onStart also stretches the window to match the parent in both
        // directions.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.webview_layout, container, false);

        // Replaces the Sneaker made in setParameter with one bound to the inflated view.
        sneaker = new Sneaker(activity, view);

        // Must exist before init(), because initWebView hands it to CustomWebViewClient.
        webViewCp = new CircularProgress(activity);

        // Runs after view is assigned, because initWebView looks up the WebView inside it.
        init();

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (webViewCp != null && webViewCp.isShowing())
            webViewCp.DismissCircularProgress();


        // Hides and drops the start-code task's spinner in case the dialog closes while that
        // spinner is still showing.
        if (ibIslemBaslamaKoduUretPlatform.cp != null && ibIslemBaslamaKoduUretPlatform.cp.isShowing()) {

            ibIslemBaslamaKoduUretPlatform.cp.DismissCircularProgress();
            ibIslemBaslamaKoduUretPlatform.cp = null;
        }

        if (cp != null && cp.isShowing()) {

            cp.DismissCircularProgress();
        }

        // Nulling the listener makes the user-info callbacks below return early if they arrive
        // after the dialog has closed.
        webView = null;
        listener = null;

        // The next getInstance() call then builds a new dialog instead of returning this dismissed
        // one.
        deleteInstance();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (cp != null && cp.isShowing()) {

            cp.DismissCircularProgress();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Fallback for when the dialog is shown without setParameter; islemTipi and the listener
        // stay unset in that case.
        if (activity == null) {

            activity = getActivity();
        }
    }


    //Nested Classes and Interfaces/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public class IBIslemBaslamaKoduUretPlatform extends AsyncTask<String, Void, String> {

        /**
         * Has its own activity reference, taken from the outer field when init() builds the task.
         */
        private Activity activity;
        private CircularProgress cp;
        private clsIslemBaslamaKodu clsIslemBaslamaKodu;

        public IBIslemBaslamaKoduUretPlatform(Activity activity) {

            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            String result = "";
            // The JSON body goes into the param query value URL-encoded, e.g.
            // {"Platform":"android"} becomes %7B%22Platform%22%3A%22android%22%7D.
            String platform = "{\"Platform\":\"android\"}";

            try {
                platform = URLEncoder.encode(platform, "utf-8");

                result = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/" + "IBIslemBaslamaKoduUretPlatform" + "?param=" + platform, "");
                // The service returns a JSON string, so removing the quotes turns "abc123" into
                // abc123; any failure leaves the empty string.
                result = result.replaceAll("\"", "");

            } catch (Exception e) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(String clsIslemBaslamaKodu) {

            if (cp != null && cp.isShowing())
                cp.DismissCircularProgress();

            // An empty code closes the dialog only when it is actually showing; init() then also
            // calls hata() for the same empty result.
            if ((clsIslemBaslamaKodu == null || clsIslemBaslamaKodu.equals("")) && getDialog() != null) {

                getDialog().dismiss();
            }
        }
    }

    /**
     * Posts the authorization id and the redirect code to the ticket endpoint and reports back
     * through IsBankasiTicketAlGecerliMi with a boolean.
     */
    public class IsBankasiTicketAl extends AsyncTask<String, Void, clsBoolSonucMain> {

        private String yetkiID;
        private String code;
        private paramIsBankasiTicketAl paramTicket;
        private CircularProgress cp;
        private Activity activity;
        private Gson gson;
        private IsBankasiTicketAlGecerliMi listener;

        public IsBankasiTicketAl(Activity activity, String yetkiID, String code, IsBankasiTicketAlGecerliMi listener) {

            this.activity = activity;
            this.yetkiID = yetkiID;
            this.code = code;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected clsBoolSonucMain doInBackground(String... strings) {

            paramTicket = new paramIsBankasiTicketAl();

            // Always sends a non-debug request.
            paramTicket.setDebugMu(false);
            paramTicket.setYetkiId(yetkiID);
            paramTicket.setCode(code);

            gson = new Gson();

            String param = gson.toJson(paramTicket);

            try {

                // If encoding fails, the raw JSON is sent as it is.
                param = URLEncoder.encode(param, "utf-8");
            } catch (Exception e) {
            }

            String result = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/" + "IsBankasiTicketAl" + "?param=" + param, "");
            clsBoolSonucMain clsBoolSonucMain = new clsBoolSonucMain();

            try {

                Type type = new TypeToken<clsBoolSonucMain>() {}.getType();
                // A parse exception keeps the default-constructed result; Gson returns null for an
                // empty response, which onPostExecute treats as a failure.
                clsBoolSonucMain = gson.fromJson(result, type);
            } catch (Exception e) {
            }

            return clsBoolSonucMain;
        }

        @Override
        protected void onPostExecute(clsBoolSonucMain clsBoolSonucMain) {

            if (cp != null && cp.isShowing())
                cp.DismissCircularProgress();

            // A null result and a false Sonuc both report false to the listener.
            if (clsBoolSonucMain != null && clsBoolSonucMain.isSonuc()) {

                listener.onFinish(true);
            } else {

                listener.onFinish(false);
            }
        }
    }

    public interface IsBankasiTicketAlGecerliMi {

        void onFinish(boolean gecerliMi);
    }

    //Public Interface or Methods

    public void initChromeCustomTabs(String code) {

        Bitmap backButton = BitmapFactory.decodeResource(activity.getResources(), R.drawable.white_back_icon);

        customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(activity.getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(backButton)
                .build();

        // Adds the helper library's keep-alive extra to the tab intent.
        CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);

        // state carries "android.<code>.<islemTipi>", e.g. code 42 with type paket gives
        // "android.42.paket". Base64.DEFAULT appends a line break, so the text is also URL-encoded
        // to escape that break and any '+', '/' or '='.
        String redirectUrl = "android." + code + "." + islemTipi;
        String urlSafe = "";

        try {
            urlSafe = Base64.encodeToString(redirectUrl.getBytes("UTF-8"), Base64.DEFAULT);
            urlSafe = URLEncoder.encode(urlSafe, "utf-8");
        } catch (UnsupportedEncodingException e) {

            Log.i("hata:262", e.toString());
        }

        // Only the "paket" type requests the api scope as well; %20 is the encoded space between
        // the two scopes.
        String scope = islemTipi.equals("paket") ? "read:userinfo%20api" : "read:userinfo";

        Uri data = Uri.parse("https://www.isbank.com.tr/Internet/index.aspx?src=DKLogin&txCode=apiDKLogin&state=" + urlSafe + "&response_type=code&scope=" + scope + "&client_id=" + ISBANK_CLIENT_ID + "&redirect_uri=https://portal.example/app/App/IsBankKayit");

        // The UAT build is told apart only by its domain string resource, which switches the login
        // host, the client id and the redirect URI together.
        if (activity.getString(R.string.domain).equals("uat.portal.example")) {

            data = Uri.parse("https://www.uatisbank/Internet/index.aspx?src=DKLogin&txCode=apiDKLogin&state=" + urlSafe + "&response_type=code&scope=" + scope + "&client_id=" + UATISBANK_CLIENT_ID + "&redirect_uri=https://uat.portal.example/app/App/IsBankKayit");
        }

        // WebViewFallback opens the URL when no browser on the device supports Custom Tabs.
        CustomTabsHelper.openCustomTab(activity, customTabsIntent, data, new WebViewFallback());
    }

    public void initWebView(String code) {

        String redirectUrl = "android." + code + "." + islemTipi;
        String urlSafe = "";

        try {
            // NO_WRAP keeps the line break out of the path segment; the Base64 text is not
            // URL-encoded here, so any '+' or '/' stays in the path as it is.
            urlSafe = Base64.encodeToString(redirectUrl.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {

            Log.i("hata:186", e.toString());
        }

        String url = "https://portal.example/app/tr-TR/Custom1App/IsBankLogineGit/" + urlSafe;

        Uri data = Uri.parse(url);
        if (activity.getString(R.string.domain).equals("uat.portal.example")) {

            url = "https://uat.portal.example/app/tr-TR/Custom1App/IsBankLogineGit/" + urlSafe;
            data = Uri.parse(url);
        }

        // Requires onCreateView to have inflated view first.
        webView = (WebView) view.findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(data.toString());

        // The no-cache mode is applied after loadUrl is called, and only on API levels above 18.
        if (18 < Build.VERSION.SDK_INT)
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        Log.i("url-tibdsf", "" + data);

        // The start code also serves as the authorization id in the plain-redirect branch.
        final String yetkiID = code;

        webView.setWebViewClient(new CustomWebViewClient(webViewCp, new CustomWebViewClient.WebViewListener() {
            @Override
            public void error() {

                sneaker.error(getString(R.string.not_success));
            }

            @Override
            public void success(Uri url) {

                String query = null;

                try {
                    query = url.toString().substring(url.toString().indexOf("code=") + 5, url.toString().indexOf("&state="));
                } catch (Exception e) {

                }

                url.getQueryParameter("id");
                // The lowercase copy is used only for the scheme and keyword tests; values are cut
                // from the original URL because Base64 and codes are case-sensitive.
                String urlLowerCase = url.toString().toLowerCase(Locale.ROOT);
                Log.i("ibhizligiris", urlLowerCase);

                if (urlLowerCase.contains("dijitalkasa://") && query != null && !query.equals("")) {

                    // state holds the Base64 of "android.<yetkiID>.<islemTipi>"
                    String state = url.toString().substring(url.toString().indexOf("state=") + 6, url.toString().length());
                    // state is everything after "state=" to the end of the URL, decoded from
                    // Base64 back to "android.<id>.<type>".
                    byte[] decoded = Base64.decode(state, Base64.DEFAULT);
                    String splitYetkiID = "";
                    try {
                        state = new String(decoded, "UTF-8");
                        Log.i("ibhizligirisUrl", state);

                        // For "android.42.paket", removing "android." gives "42.paket", and
                        // cutting at the first dot gives "42".
                        splitYetkiID = state.replace("android.", "");
                        splitYetkiID = splitYetkiID.substring(0, splitYetkiID.indexOf("."));

                    } catch (UnsupportedEncodingException e) {

                        hata();
                        getDialog().dismiss();
                    }

                    final String finalSplitYetkiID = splitYetkiID;
                    // The decoded state text, not the redirect URL, becomes the intent data for
                    // the login activity.
                    final String finalUrl = state;
                    new IsBankasiTicketAlTask(activity, splitYetkiID, query, new IsBankasiTicketAlGecerliMi() {
                        @Override
                        public void onFinish(boolean gecerliMi) {

                            if (gecerliMi) {

                                // The id is stored before the activity starts, so the activity can
                                // read it.
                                IBYetkiID.getInstance().setYetkiID(activity, finalSplitYetkiID);

                                Intent intent = new Intent(activity, IsBankasiLoginActivity.class);
                                intent.setData(Uri.parse(finalUrl));
                                activity.startActivity(intent);
                            } else {

                                hata();
                                getDialog().dismiss();
                            }
                        }
                    }).execute();

                } else if (urlLowerCase.contains("dijitalkasa://")) {

                    // This redirect has no usable code; success is decided by "true" appearing
                    // anywhere in the lowercase URL.
                    if (urlLowerCase.contains("true")) {

                        if (listener == null) {

                            // With no listener, the start code is stored as the authorization id
                            // and the raw redirect URL is passed on to the login activity.
                            IBYetkiID.getInstance().setYetkiID(activity, yetkiID);

                            Intent intent = new Intent(activity, IsBankasiLoginActivity.class);
                            intent.setData(url);
                            activity.startActivity(intent);
                        } else {
                            // With a listener set, only a URL containing "paket" triggers the
                            // user-info check; other redirects do nothing here.
                            if (urlLowerCase.contains("paket")) {
                                new IsBankasiKullaniciBilgileriGetirTask(activity, yetkiID, "paket", new IsBankasiKullaniciBilgileriGetirListener() {
                                    @Override
                                    public void onFinish(IsBankasiKullaniciBilgileri clsIsBankasiKullaniciBilgileri) {

                                        if (listener == null) return; // the dialog was closed meanwhile
                                        // The identity number returned for this authorization id
                                        // must equal the user name stored in Ticket; otherwise the
                                        // stored id is cleared and the listener gets the mismatch
                                        // message.
                                        if (clsIsBankasiKullaniciBilgileri.getTckn().equals(Ticket.getKullaniciAdi(activity))) {

                                            listener.onFinish(yetkiID);
                                        } else {
                                            hataliKullaniciGirisi(listener);
                                        }

                                        // The dialog closes after both outcomes.
                                        getDialog().dismiss();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        if (listener == null) return;
                                        hataliKullaniciGirisi(listener);
                                        // A failed user-info request is reported in the same way
                                        // as an identity mismatch.
                                        getDialog().dismiss();
                                    }
                                }).execute();
                            }
                        }
                    }
                }
            }
        }));
    }

}
