/*
 * Calls the key-chain list service on a background thread while a circular progress dialog is
 * shown. The request is one ticket string joined with "~": the whole ticket, the user id and the
 * device language code in upper case. doInBackground returns the raw response string, and
 * onPostExecute only dismisses the progress dialog.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class SifreleriGetirTask extends AsyncTask<String, Void, String>
{
    private Context context;
    private CircularProgress cp;

    public SifreleriGetirTask(Context context)
    {
        this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
        cp = new CircularProgress(context);
        cp.ShowCircularProgress();
    }

    @Override
    protected String doInBackground(String... params)
    {
        // Locale.ROOT keeps the upper-casing independent of device rules, e.g. "tr" becomes "TR".
        String ticket = Ticket.getWholeTicket(context) + "~" + Ticket.getKullaniciId(context) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKeyChainListesiGetir(), ticket);
        return response;
    }

    protected void onPostExecute(String result)
    {
        cp.DismissCircularProgress();
    }
}
