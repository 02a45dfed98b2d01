/*
 * Fetches the customer's bank accounts off the main thread. onPreExecute may show a spinner.
 * doInBackground posts yetkiID to the service URL and parses the reply. onPostExecute hides its
 * own spinner and passes the list to the listener if there is one. The result is never null, so
 * callers that use get() can iterate it without a check.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the customer's bank accounts for the bank authorisation yetkiID (DASMain
 * MusteriHesaplariGetir, body = yetkiID; answer: the bank's account array). An expired or empty
 * authorisation gives an empty list, never null. With the two-argument constructor it is run
 * through execute().get() and calls no listener.
 */
public class MusteriHesaplariGetirTask extends AsyncTask<String, Void, List<IsBankMusteriHesabiData>> {
    private Activity activity;
    private String yetkiID;
    private MusteriHesapPaketListeners.MusteriHesaplariGetirListener listener;
    private CircularProgress cp;

    public MusteriHesaplariGetirTask(Activity activity, String yetkiID, MusteriHesapPaketListeners.MusteriHesaplariGetirListener listener) {
        this.activity = activity;
        this.yetkiID = yetkiID;
        this.listener = listener;
    }

    public MusteriHesaplariGetirTask(Activity activity, String yetkiID) {
        this.activity = activity;
        this.yetkiID = yetkiID;
    }

    @Override
    protected void onPreExecute() {
        // A new spinner is created only when the shared instance is not already showing. If it is,
        // cp stays null, and onPostExecute leaves that other spinner for its owner to dismiss.
        if (!CircularProgress.getInstance(activity).isShowing()) {
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }
    }

    @Override
    protected List<IsBankMusteriHesabiData> doInBackground(String... strings) {
        List<IsBankMusteriHesabiData> list = null;
        // With a null or empty yetkiID no request is made and the task returns an empty list.
        if (yetkiID != null && !yetkiID.equals("")) {
            // The URL is built from the protocol and domain string resources, followed by the
            // fixed service path.
            String url = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/MusteriHesaplariGetir";
            String result = WebRequest.getInstance().makeWebServiceCall(url, yetkiID);
            list = ConvertTypes.getInstance().ParseJsonMusteriHesabiData(result);
        }
        // A failed call or a reply that does not parse gives null from the parser; this line turns
        // it into an empty list.
        return list != null ? list : new ArrayList<IsBankMusteriHesabiData>();
    }

    @Override
    protected void onPostExecute(List<IsBankMusteriHesabiData> list) {
        if (cp != null && cp.isShowing())
            cp.DismissCircularProgress();
        // With the two-argument constructor the listener is null, so nothing is called and the
        // result is only available through get().
        if (listener != null)
            listener.onResponse(list);
    }
}
