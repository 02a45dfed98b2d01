/*
 * Fetches the signed-in user's details in the background while a circular progress indicator is
 * shown, then parses the JSON reply with Gson into KullaniciBilgileri. With a listener, the parsed
 * object is handed to it. Without one, it is stored in DivvyDriveApp.kullaniciBilgileri and
 * MainActivity.initReadonlyState is called.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.lang.reflect.Type;

public class KullaniciBilgileriGetirTask extends AsyncTask<String, Void, String> {
    private Context context;
    private KullaniciBilgileriGetirListener listener;
    private CircularProgress cp;

    public KullaniciBilgileriGetirTask(Context context, KullaniciBilgileriGetirListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Leaves listener null, which selects the global-state branch in onPostExecute.
     */
    public KullaniciBilgileriGetirTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread here and dismissed in onPostExecute, so cp exists only after
        // the task has been executed.
        cp = new CircularProgress(context);
        cp.ShowCircularProgress();
    }

    @Override
    protected String doInBackground(String... params) {
        String url = ServiceUrls.getInstance().getKullaniciBilgileriGetir_url();
        // The request body joins the stored ticket and the user id with a tilde.
        String param = Ticket.getWholeTicket(context) + "~" + Ticket.getKullaniciID(context);
        String response = WebRequest.getInstance().makeWebServiceCall(url, param);

        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (cp.isShowing())
            cp.DismissCircularProgress();
        Gson gson = new Gson();
        Type returnType = new TypeToken<KullaniciBilgileri>() {
        }.getType();
        if (listener != null) {
            KullaniciBilgileri returnValue = gson.fromJson(result, returnType);
            listener.onResponse(returnValue);
        } else {
            DivvyDriveApp.kullaniciBilgileri = gson.fromJson(result, returnType);
            MainActivity.initReadonlyState();
        }

    }
}
