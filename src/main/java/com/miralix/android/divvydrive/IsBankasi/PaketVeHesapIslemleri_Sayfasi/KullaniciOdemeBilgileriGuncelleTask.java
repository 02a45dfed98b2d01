/*
 * Updates a user's payment info through the KullaniciOdemeBilgileriGuncelle service, using the
 * clsKullaniciOdemeBilgileri the caller supplies. onPreExecute shows a spinner. doInBackground
 * sends ticket~JSON~upper-cased language and parses the reply into a clsBoolSonuc. onPostExecute
 * hides the spinner if it is still visible.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciOdemeBilgileri;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class KullaniciOdemeBilgileriGuncelleTask extends AsyncTask<String, Void, clsBoolSonuc>
{
    private Sneaker sneaker;
    private CircularProgress cp;
    private Activity activity;
    private clsKullaniciOdemeBilgileri kullaniciOdemeBilgileri;

    public KullaniciOdemeBilgileriGuncelleTask(Activity activity, clsKullaniciOdemeBilgileri kullaniciOdemeBilgileri)
    {
        this.activity = activity;
        // The object is kept by reference and serialized only in doInBackground, so changes the
        // caller makes to it before then are included in the request.
        this.kullaniciOdemeBilgileri = kullaniciOdemeBilgileri;
    }

    @Override
    protected void onPreExecute()
    {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected clsBoolSonuc doInBackground(String... strings)
    {
        Gson gson = new Gson();
        String parameter = gson.toJson(kullaniciOdemeBilgileri);
        String langauge = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String ticket = Ticket.getWholeTicket(activity);
        // Tildes separate the three fields in the same order the other tasks use: ticket, JSON
        // payload, then language code.
        String wholeParameter = ticket + "~" + parameter + "~" + langauge;

        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciOdemeBilgileriGuncelle(), wholeParameter);
        return new Gson().fromJson(result, new TypeToken<clsBoolSonuc>() {}.getType());
    }

    @Override
    protected void onPostExecute(clsBoolSonuc clsBoolSonuc)
    {
        // The isShowing check skips the dismiss call when the spinner has already been closed.
        if (cp.isShowing())
            cp.DismissCircularProgress();
    }
}
