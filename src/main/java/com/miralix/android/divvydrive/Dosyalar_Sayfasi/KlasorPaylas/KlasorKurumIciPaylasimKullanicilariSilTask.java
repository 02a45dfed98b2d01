/*
 * Sends one request to a web service in the background and passes the boolean outcome back to a
 * caller-supplied listener. onPreExecute shows a progress indicator on the UI thread.
 * doInBackground builds a tilde-separated request from the ticket string, the share reference, the
 * user reference and the device language, posts it, and parses the JSON reply into clsBoolSonuc.
 * onPostExecute hides the indicator and then calls the listener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.util.Locale;

public class KlasorKurumIciPaylasimKullanicilariSilTask extends AsyncTask<clsBoolSonuc, Void, clsBoolSonuc> {

    private KlasorKurumIciPaylasimKullanicilariSilListener listener;
    private Activity activity;
    private String kullaniciRef;
    private String klasorKurumIciPaylasimRef;
    /**
     * Written by doInBackground and also returned from it, so onPostExecute gets the same object
     * as its argument.
     */
    private clsBoolSonuc sonuc;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task must be started through
     * execute for the indicator to exist when the result arrives.
     */
    private CircularProgress cp;


    public KlasorKurumIciPaylasimKullanicilariSilTask(Activity activity, String kullaniciRef, String klasorKurumIciPaylasimRef, KlasorKurumIciPaylasimKullanicilariSilListener listener) {
        this.activity = activity;
        this.kullaniciRef = kullaniciRef;
        this.klasorKurumIciPaylasimRef = klasorKurumIciPaylasimRef;
        this.listener = listener;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected clsBoolSonuc doInBackground(clsBoolSonuc... clsBoolSonucs) {

        String requestData = Ticket.getWholeTicket(activity);
        // The field order is ticket, share reference, user reference, then language, e.g.
        // "T~S1~U7~EN" when the ticket is T and the language is English.
        requestData = requestData + "~" + klasorKurumIciPaylasimRef + "~" + kullaniciRef + "~";

        // The language code is the last field and gets no trailing tilde; for an English device
        // "en" becomes "EN".
        requestData = requestData + Locale.getDefault().getLanguage().toUpperCase();

        WebRequest webRequest = WebRequest.getInstance();
        String response = webRequest.makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimKullanicilariSil(), requestData);

        sonuc = new clsBoolSonuc();

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<clsBoolSonuc>() {
            }.getType();
            // Gson returns null for an empty reply, and malformed JSON throws into the catch
            // below.
            sonuc = gson.fromJson(response, type);

        } catch (Exception e) {
            // Any parse exception is turned into a non-null result whose flag is false.
            sonuc = new clsBoolSonuc();
            sonuc.setSonuc(false);
            Log.i("KlasorPaylasimBigileri", "KlasorKurumIciPaylasimKullanicilariSilTask Exception: " + e.toString());
        } finally {
            // Returning from finally makes every path return whatever sonuc holds at this point.
            return sonuc;
        }

    }

    @Override
    protected void onPostExecute(clsBoolSonuc sonuc) {
        super.onPostExecute(sonuc);

        // The indicator is closed before the listener runs, so the listener may open its own
        // dialogs.
        cp.DismissCircularProgress();

        // A null parse result is reported as false.
        listener.onFinish(sonuc != null && sonuc.isSonuc());
    }

    /**
     * Receives true only when the server reply parsed to a result whose flag is set.
     */
    public interface KlasorKurumIciPaylasimKullanicilariSilListener {
        void onFinish(boolean result);
    }

}
