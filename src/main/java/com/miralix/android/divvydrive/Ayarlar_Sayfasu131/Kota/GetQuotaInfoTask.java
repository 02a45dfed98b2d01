package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.WebRequest;

/**
 * Reads the user's quota (KotaBilgileriGetir, body ticket~schema params) into MainActivity.kota. Callers either wait with
 * execute().get() or pass a KotaListener that gets the result on the main thread.
 */
public class GetQuotaInfoTask extends AsyncTask<String, Void, Kota> {

    private Activity activity;
    private KotaListener listener;

    public GetQuotaInfoTask(Activity activity) {
        this.activity = activity;
    }

    public GetQuotaInfoTask(Activity activity, KotaListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Kota doInBackground(String... strings) {
        // The body is the ticket and the schema params joined by "~". A missing schema param
        // concatenates as the text "null".
        String wholeTicket = Ticket.getWholeTicket(activity) + "~" + CommonFeaturesController.getSchema_param();
        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), wholeTicket);
        try {
            Kota kota = new Gson().fromJson(result, Kota.class);
            // the app's current quota, which the pages read (a package change alters it)
            if (kota != null)
                MainActivity.kota = kota;
            return kota;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Kota kota) {
        // Without a listener, the result reaches the caller only through get().
        if (listener != null) {
            listener.onFinish(kota);
        }
    }
}
