/*
 * Fetches the user's payment summary in the background and passes the parsed object to an optional
 * listener on the main thread. A progress spinner is shown only when the shared spinner is not
 * already visible, and it is dismissed after the result arrives.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileriOzet;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.util.Locale;

class KullaniciOdemeBilgileriOzetGetirTask extends AsyncTask<String, Void, clsKullaniciOdemeBilgileriOzet> {

    private Activity activity;
    private MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener listener;
    private CircularProgress cp;

    public KullaniciOdemeBilgileriOzetGetirTask(Activity activity, MusteriHesapPaketListeners.KullaniciOdemeBilgileriOzetGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Skips creating a spinner when the shared instance is already showing, so cp can stay
        // null; onPostExecute checks for that.
        if (!CircularProgress.getInstance(activity).isShowing()) {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
        }
    }

    @Override
    protected clsKullaniciOdemeBilgileriOzet doInBackground(String... strings) {
        // Request body has the form ticket~LANG~Android; uppercasing with Locale.ROOT gives "TR"
        // from "tr" whatever the device locale.
        String param =  Ticket.getWholeTicket(activity) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)+"~Android";
        String result = WebRequest.getInstance().makeWebServiceCall(
                ServiceUrls.getInstance().getKullaniciOdemeBilgileriOzetGetir(),
               param);
        clsKullaniciOdemeBilgileriOzet obj = new clsKullaniciOdemeBilgileriOzet();
        Type listType = new TypeToken<clsKullaniciOdemeBilgileriOzet>() {
        }.getType();
        // Gson returns null for a null response and throws JsonSyntaxException for malformed JSON,
        // so a null result reaches the listener.
        obj = new Gson().fromJson(result, listType);
        return obj;


    }

    @Override
    protected void onPostExecute(clsKullaniciOdemeBilgileriOzet sonuc) {
        super.onPostExecute(sonuc);
        if (cp != null && cp.isShowing()) {
            cp.DismissCircularProgress();

        }
        // The listener is optional; without one the result is reachable only through get().
        if (listener != null) {
            listener.onResponse(sonuc);
        }
    }
}
