/*
 * Shows a full-screen dialog that opens a card-pairing web page in a WebView and reports the
 * outcome through a listener. A caller must call setParameter before the dialog is shown, because
 * onCreateView uses the stored activity and flags. In immediate-payment mode, the URL parameter is
 * built locally from a new GUID, the user name and "odeme" or "kayit". Otherwise an AsyncTask
 * first asks a web service for a request GUID, then builds the parameter and loads the page.
 * CustomWebViewClient callbacks inspect the page's redirect, notify the listener and close the
 * dialog.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.app.Activity;
import android.content.DialogInterface;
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
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class AssecoLoginController extends DialogFragment {

    private Activity activity;

    private String urlParam;
    public AsescoLoginControllerListener listener;
    private boolean anindaOdemeMi = false;
    private boolean kartKayitliMi = false;

    public static AssecoLoginController instance;

    /**
     * Lazily creates one shared dialog, which is reused until deleteInstance sets the field back
     * to null.
     */
    public static AssecoLoginController getInstance() {
        if (instance == null) {
            instance = new AssecoLoginController();
        }
        return instance;
    }

    public void deleteInstance() {
        instance = null;
    }

    private Sneaker sneaker;

    /**
     * Works only after setParameter and onCreateView have run, since activity and sneaker are set
     * there.
     */
    public void hata() {
        sneaker.error(activity.getString(R.string.not_success));
    }

    private CircularProgress cp;

    public void init() {
        initWebView();
    }

    private String islemTipi;

    private View view;

    private WebView webView;

    /**
     * Needs view inflated and urlParam already built; the host is chosen by comparing the
     * R.string.domain resource with a fixed host name, and urlParam is appended as the last path
     * segment.
     */
    public void initWebView() {
        final Uri myUri = Uri.parse(getString(R.string.domain).equals("tibdsf.isnet.net.tr") ? "https://tibdsf.isnet.net.tr/app/tr-TR/kart/eslestirme/" + urlParam : "https://dijitalkasa.com.tr/app/tr-TR/kart/eslestirme/" + urlParam);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl(myUri.toString());
        // The no-cache mode applies only on API 19 and above, and it is set after loadUrl has been
        // called.
        if (18 < Build.VERSION.SDK_INT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.setWebViewClient(new CustomWebViewClient(cp, new CustomWebViewClient.WebViewListener() {
            @Override
            public void success(Uri data) {
                // Lowercasing makes the flag match case-insensitive, so "PobKart=TRUE" still
                // counts as "pobkart=true".
                String uri = data.toString().toLowerCase(Locale.ROOT);
                if (uri.contains("dijitalkasa://") && uri.contains("pobkart=true")) {
                    // Always reports true as kartKayitliMi; if the URI carries neither flag, the
                    // dialog still closes but the listener is not called.
                    listener.onFinish(true);
                } else if (uri.contains("dijitalkasa://") && uri.contains("pobkart=false")) {
                    listener.onError(getString(R.string.pob_error));
                }
                getDialog().dismiss();
            }

            @Override
            public void error() {
                listener.onError(getString(R.string.pob_error));
                getDialog().dismiss();
            }
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.webview_layout, container, false);
        sneaker = new Sneaker(activity, view);
        cp = new CircularProgress(activity);

        // This path needs no server call; the last segment tells the page to pay with a saved card
        // ("odeme") or to register one ("kayit").
        if (anindaOdemeMi) {
            String uuid = Functions.getInstance(activity).newGuid();
            String urlParamSt = "android." + uuid + "." + Ticket.getKullaniciAdi(getActivity()) + "." + (kartKayitliMi ? "odeme" : "kayit");
            byte[] bytes = urlParamSt.getBytes();
            urlParam = Base64.encodeToString(bytes, Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks and a trailing newline, so removing every "\n"
            // leaves a single-line token that can sit in a URL path.
            urlParam = urlParam.replace("\n", "");
            init();
        } else {
            // In this mode the page loads only after the task's onPostExecute calls init.
            IslemBaslatmaKoduOlustur task = new IslemBaslatmaKoduOlustur(getActivity());
            task.execute();
        }

        return view;
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes a progress indicator left open if the dialog closes before the page has finished.
        if (cp != null && cp.isShowing()) {
            cp.DismissCircularProgress();
        }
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
            // The window exists by onStart, so stretching it here makes the dialog fill the
            // screen.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * Leaves anindaOdemeMi and kartKayitliMi unchanged, so a reused instance keeps the values from
     * an earlier four-argument call.
     */
    public void setParameter(Activity activity, AsescoLoginControllerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setParameter(Activity activity, boolean anindaOdemeMi, boolean kartKayitliMi, AsescoLoginControllerListener listener) {
        this.activity = activity;
        this.anindaOdemeMi = anindaOdemeMi;
        this.kartKayitliMi = kartKayitliMi;
        this.listener = listener;
    }

    public interface AsescoLoginControllerListener {
        void onFinish(boolean kartKayitliMi);

        void onError(String message);
    }

    /**
     * Shows progress while the server call runs off the UI thread, then builds urlParam and calls
     * init on the UI thread.
     */
    public class IslemBaslatmaKoduOlustur extends AsyncTask<String, Void, String> {
        private Activity activity;
        private CircularProgress cp;
        private String talepID;

        public IslemBaslatmaKoduOlustur(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
            // This random id is the fallback used when the response yields no "Guid".
            talepID = UUID.randomUUID().toString();
        }

        @Override
        protected String doInBackground(String... data) {
            // The request body is the whole ticket, a "~" and the upper-cased language code, for
            // example ending in "~TR".
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobIslemBaslatmaKodlariKaydet(), ticket);
            return result;
        }

        @Override
        protected void onPostExecute(String threadResult) {
            super.onPostExecute(threadResult);
            cp.DismissCircularProgress();
            // The dialog may have been closed while the request ran; then there is no page to open.
            if (!isAdded()) {
                return;
            }

            // A null result, invalid JSON or a missing "Guid" key lands in the catch and keeps the
            // random UUID.
            try {
                JSONObject jobj = new JSONObject(threadResult);
                talepID = jobj.getString("Guid");
            } catch (Exception e) {
                Log.i("error-talep", "Talep ID alinamadi");
            }

            // Unlike the immediate-payment path, no "odeme" or "kayit" segment is added.
            String urlParamSt = "android." + talepID + "." + Ticket.getKullaniciAdi(getActivity());
            byte[] bytes = urlParamSt.getBytes();
            urlParam = Base64.encodeToString(bytes, Base64.DEFAULT);
            urlParam = urlParam.replace("\n", "");
            init();
        }
    }
}
