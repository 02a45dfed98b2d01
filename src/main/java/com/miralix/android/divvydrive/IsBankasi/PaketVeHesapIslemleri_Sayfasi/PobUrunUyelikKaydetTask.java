/*
 * Saves a product membership for the given urunID and passes the raw service response string to
 * the listener without parsing it. The parameter is the ticket, urunID and uppercased language
 * code joined by "~". A spinner covers the call from onPreExecute to onPostExecute.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class PobUrunUyelikKaydetTask extends AsyncTask<String,Void,String> {

    private CircularProgress cp;
    private String urunID;
    private PobUrunUyelikKaydetListener listener;
    private Activity activity;

    public PobUrunUyelikKaydetTask(Activity activity, String urunID, PobUrunUyelikKaydetListener listener) {
        this.activity = activity;
        this.urunID = urunID;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected String doInBackground(String... strings) {
        // For example, ticket "T", urunID "5" and an English locale give "T~5~EN"; a null urunID
        // would be sent as the text "null".
        String param = Ticket.getWholeTicket(activity)
                +"~"+ urunID
                +"~"+Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String strResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobUrunUyelikKaydet(), param);
        return strResult;
    }

    @Override
    protected void onPostExecute(String string) {
        super.onPostExecute(string);
        cp.DismissCircularProgress();
        // The listener gets whatever makeWebServiceCall returned, so it must parse the reply and
        // detect errors itself.
        listener.onSuccess(string);
    }
}
