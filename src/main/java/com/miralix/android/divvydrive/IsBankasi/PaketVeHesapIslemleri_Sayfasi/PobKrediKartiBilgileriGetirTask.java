/*
 * Fetches the user's stored card record from the web service off the UI thread and hands it to a
 * listener. onPreExecute shows a progress spinner. doInBackground sends the ticket and the
 * uppercased language code joined by "~", parses the reply as one JSON object into a
 * PobKartBilgileri and adds it to the list field. onPostExecute dismisses the spinner and passes
 * the list to listener.onSuccess.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PobKrediKartiBilgileriGetirTask extends AsyncTask<String,Void,List<PobKartBilgileri>> {

    private CircularProgress cp;
    /**
     * Holds the result that is returned: at most one entry, or none when parsing fails.
     */
    private ArrayList<PobKartBilgileri> kartBilgileris = new ArrayList<>();
    private PobKrediKartiBilgileriGetirListener listener;
    private Activity activity;
    private View view;
    public PobKrediKartiBilgileriGetirTask(Activity activity, PobKrediKartiBilgileriGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected List<PobKartBilgileri> doInBackground(String... strings) {

        // For example, ticket "T" with an English default locale gives "T~EN".
        String param = Ticket.getWholeTicket(activity)
                + "~"+Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String strResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobKartBilgileriGetir(), param);
        try{
            // The reply is read as a single object, not an array, so at most one card comes back;
            // a malformed body or a missing key throws JSONException and skips the add.
            JSONObject jsonObject = new JSONObject(strResult);
            PobKartBilgileri kartBilgileri = new PobKartBilgileri();
            kartBilgileri.setID(jsonObject.getString("ID"));
            kartBilgileri.setAktifMi(jsonObject.getBoolean("AktifMi"));
            kartBilgileri.setKayitTarihi(CommonFeaturesController.createDateFormat( jsonObject.getString("KayitTarihi")));
            kartBilgileri.setKullaniciAdi(jsonObject.getString("KullaniciAdi"));
            kartBilgileri.setMaskedCreditCard(jsonObject.getString("MaskedCreditCard"));
            kartBilgileris.add(kartBilgileri);

        }catch (JSONException e){
            // The error is only logged, so the caller gets an empty list rather than a failure
            // signal.
            Log.i("kartBilgileriPobError",""+e.toString());
        }
        return kartBilgileris;
    }

    @Override
    protected void onPostExecute(List<PobKartBilgileri> kartBilgileris) {
        super.onPostExecute(kartBilgileris);

        //Progress Dialog'u durdur
        cp.DismissCircularProgress();

        // Runs on the UI thread even when the list is empty, so the listener must handle zero
        // cards.
        listener.onSuccess(kartBilgileris);
    }
}
