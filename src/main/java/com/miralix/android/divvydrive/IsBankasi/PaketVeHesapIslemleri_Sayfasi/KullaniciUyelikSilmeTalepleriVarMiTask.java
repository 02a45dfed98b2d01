/*
 * Asks the web service whether the user has pending membership deletion requests and passes the
 * parsed boolean result to a listener. The ticket is wrapped in a parameter object and serialized
 * to JSON, which goes to the URL builder while the request body is empty. Unlike the other tasks,
 * it always creates its own spinner.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramKullaniciUyelikSilmeTalepleriVarMi;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;

public class KullaniciUyelikSilmeTalepleriVarMiTask extends AsyncTask<String, Void, clsBoolSonucMain> {

    private CircularProgress cp;
    private KullaniciUyelikSilmeTalepleriVarMiListener listener;
    private Context context;

    public KullaniciUyelikSilmeTalepleriVarMiTask(Context context, KullaniciUyelikSilmeTalepleriVarMiListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No check of the shared spinner here, so cp is always set by the time onPostExecute runs.
        cp = new CircularProgress(context);
        cp.ShowCircularProgress();
    }

    @Override
    protected clsBoolSonucMain doInBackground(String... strings) {
        paramKullaniciUyelikSilmeTalepleriVarMi param = new paramKullaniciUyelikSilmeTalepleriVarMi();
                // Wraps the whole ticket in clsTicket so Gson serializes it as a nested object in
                // the parameter.
                param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        String jsonParam = new Gson().toJson(param);
        String result = WebRequest.getInstance().makeWebServiceCall(
                ServiceUrls.getInstance().getKullaniciUyelikSilmeTalepleriVarMi(jsonParam), "");
        clsBoolSonucMain obj = new clsBoolSonucMain();
        Type listType = new TypeToken<clsBoolSonucMain>() {
        }.getType();
        // Gson returns null for a null response and throws JsonSyntaxException for malformed JSON.
        obj = new Gson().fromJson(result, listType);
        return obj;


    }

    @Override
    protected void onPostExecute(clsBoolSonucMain sonuc) {
        super.onPostExecute(sonuc);
        if (cp.isShowing()) {
            cp.DismissCircularProgress();
        }
        // The listener must be non-null; it also receives a null result.
        listener.onResponse(sonuc);
    }
}
