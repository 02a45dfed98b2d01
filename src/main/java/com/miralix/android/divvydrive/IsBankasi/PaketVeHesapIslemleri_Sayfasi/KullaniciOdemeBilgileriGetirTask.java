/*
 * Fetches the current user's payment info from the KullaniciOdemeBilgileriGetir service while a
 * CircularProgress spinner is shown. doInBackground sends the ticket and language joined by a
 * tilde and parses the reply with Gson into a clsKullaniciOdemeBilgileri. onPostExecute then hides
 * the spinner.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class KullaniciOdemeBilgileriGetirTask extends AsyncTask<String, Void, clsKullaniciOdemeBilgileri>
{
    private Activity activity;
    private CircularProgress cp;

    public KullaniciOdemeBilgileriGetirTask(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected clsKullaniciOdemeBilgileri doInBackground(String... strings)
    {
        // Unlike the other payment tasks here, this sends the language code as Locale returns it,
        // without upper-casing, and includes no JSON payload.
        String wholeParameter = Ticket.getWholeTicket(activity) + "~" + Locale.getDefault().getLanguage();
        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciOdemeBilgileriGetir(), wholeParameter);
        return new Gson().fromJson(result, new TypeToken<clsKullaniciOdemeBilgileri>() {}.getType());
    }

    @Override
    protected void onPostExecute(clsKullaniciOdemeBilgileri result)
    {
        // cp is always set here, because AsyncTask runs onPreExecute on the UI thread before this
        // method.
        cp.DismissCircularProgress();
    }
}
