/*
 * Runs an account-close request off the UI thread and reports the outcome to a HesapKapatListener.
 * onPreExecute shows a CircularProgress. doInBackground builds a paramHesapKapat from the stored
 * ticket, the IBYetkiID value and Turkish as the language, serializes it with Gson into the
 * service URL and parses the reply. onPostExecute hides the spinner and hands a clsBoolSonucMain
 * to the listener. The spinner is created in onPreExecute and read in onPostExecute, so the task
 * must be started with execute rather than by calling doInBackground directly.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramHesapKapat;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class HesapKapatTask extends AsyncTask<String, Void, clsBoolSonucMain>
{
    private Context context;
    private HesapKapatListener listener;
    private CircularProgress cp;

    public HesapKapatTask(Context context, HesapKapatListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        cp = new CircularProgress(context);
        cp.ShowCircularProgress();
    }

    @Override
    protected clsBoolSonucMain doInBackground(String... strings)
    {
        paramHesapKapat param = new paramHesapKapat();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        param.setYetkiID(IBYetkiID.getInstance().getYetkiID(context));
        param.setDil(clsEnumsDiller.TR);

        // An empty authorization ID is replaced by the all-zero GUID literal before the parameter
        // is serialized.
        if (param.getYetkiID().equals(""))
            param.setYetkiID("00000000-0000-0000-0000-000000000000");

        String parameter = new Gson().toJson(param);

        // The JSON travels inside the URL built by getHesapKapat, and the request body argument is
        // an empty string.
        String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getHesapKapat(parameter), "");

        clsBoolSonucMain sonuc = new clsBoolSonucMain();
        // Gson returns null for a null or empty result, and onPostExecute turns that into a
        // failure result. Malformed JSON is treated the same way.
        try
        {
            sonuc = new Gson().fromJson(result, new TypeToken<clsBoolSonucMain>() {}.getType());
        }
        catch (JsonParseException e)
        {
            sonuc = null;
        }
        return sonuc;
    }

    @Override
    protected void onPostExecute(clsBoolSonucMain sonuc)
    {
        super.onPostExecute(sonuc);
        if (cp.isShowing())
            cp.DismissCircularProgress();

        // A null reply becomes a failure result with the localized not_success message, so the
        // listener never receives null.
        if (sonuc == null)
        {
            sonuc = new clsBoolSonucMain();
            sonuc.setSonuc(false);
            sonuc.setMesaj(context.getString(R.string.not_success));
        }

        listener.onResponse(sonuc);
    }
}
