/*
 * Fetches the DAS server time from the web service on a background thread while a circular
 * progress indicator is shown on the given activity. onPreExecute shows the indicator,
 * doInBackground calls the service URL with the stored ticket, and onPostExecute only dismisses
 * the indicator without using the response string.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.Utils.CircularProgress;

public class DASServerZamaniGetirTask extends AsyncTask<String, Void, String>  {
    private CircularProgress cp;
    private Activity activity;
    public DASServerZamaniGetirTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The indicator is created on the UI thread and kept in cp so that onPostExecute dismisses
        // this same instance.
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();

    }

    @Override
    protected String doInBackground(String... string) {
        String ticket = Ticket.getWholeTicket(activity);
        WebRequest webRequest = WebRequest.getInstance();
        ServiceUrls serviceUrls = ServiceUrls.getInstance();

        String serverZamaniJson = serviceUrls.getDASServerZamaniGetir();

        return webRequest.makeWebServiceCall(serverZamaniJson, ticket);
    }

    @Override
    protected void onPostExecute(String string) {
        super.onPostExecute(string);
        cp.DismissCircularProgress();
    }
}
