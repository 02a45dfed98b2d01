package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.Locale;

/**
 * WebView client of the bank sign-in and card pages: shows the spinner while a page loads and
 * hands the page's redirect back to the app ({@code dijitalkasa://...}) to the listener instead of
 * loading it. A failed page load is reported through error().
 */
public class CustomWebViewClient extends WebViewClient {

    public interface WebViewListener {
        void success(Uri url);

        void error();
    }

    private final CircularProgress cp;
    private final WebViewListener listener;

    public CustomWebViewClient(CircularProgress cp, WebViewListener listener) {
        this.cp = cp;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Lowercased with Locale.ROOT so the scheme match does not depend on the device locale,
        // where a Turkish locale changes how "I" lowercases.
        if (url != null && url.toLowerCase(Locale.ROOT).startsWith("dijitalkasa://")) {
            // The spinner closes before the listener runs. Returning true keeps the WebView from
            // trying to load the app scheme.
            kapat();
            listener.success(Uri.parse(url));
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // onPageStarted fires again for each redirect, so the spinner is shown only when it is not
        // already up.
        if (cp != null && !cp.isShowing())
            cp.ShowCircularProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        kapat();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        kapat();
        listener.error();
    }

    private void kapat() {
        if (cp != null && cp.isShowing())
            cp.DismissCircularProgress();
    }
}
