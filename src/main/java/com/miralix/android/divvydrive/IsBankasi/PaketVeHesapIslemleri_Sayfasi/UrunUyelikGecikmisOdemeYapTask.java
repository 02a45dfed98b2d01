/*
 * Pays an overdue product membership for a yetkiID and accountId and reports a clsBoolSonuc to the
 * listener. The "~"-joined parameter carries the ticket, yetkiID, accountId and language. The
 * reply is parsed as clsSonucIsBankUrunUyelikOdeme, and only its sonuc and mesaj are copied into
 * the returned object. A spinner covers the call from onPreExecute to onPostExecute.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsSonucIsBankUrunUyelikOdeme;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

public class UrunUyelikGecikmisOdemeYapTask extends AsyncTask<String, Void, clsBoolSonuc> {

    private Activity activity;
    private CircularProgress cp;
    private IUrunUyelikGecikmisOdemeYap listener;
    private Sneaker sneaker;
    private String yetkiID;
    private String accountId;

    public UrunUyelikGecikmisOdemeYapTask(Activity activity, String yetkiID,String accountId, IUrunUyelikGecikmisOdemeYap listener) {
        this.activity = activity;
        this.accountId = accountId;
        this.yetkiID = yetkiID;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected clsBoolSonuc doInBackground(String... voids) {

        // The order must match the constructor's values, for example "T~Y~A~EN" for ticket T,
        // yetkiID Y, accountId A and English.
        String param = Ticket.getWholeTicket(activity)
                        +"~"+ yetkiID +"~"+ accountId
                        +"~"+ Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        String strResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getUrunUyelikGecikmisOdemeYap(), param);
        clsSonucIsBankUrunUyelikOdeme result;
        // Built before parsing so the failure path still returns a non-null object.
        clsBoolSonuc obj = new clsBoolSonuc();
        try {
            // If Gson returns null for an empty reply, the next line throws; the catch then
            // applies, so the listener gets Sonuc false.
            result = new Gson().fromJson(strResult,new TypeToken<clsSonucIsBankUrunUyelikOdeme>(){}.getType());
            obj.setSonuc(result.isSonuc());
            obj.setMesaj(result.getMesaj());
        }
        catch (Exception e){
            // On failure Mesaj stays at its default value.
            obj.setSonuc(false);
        }
        return obj;
    }

    @Override
    protected void onPostExecute(clsBoolSonuc bool)
    {
        // Dismisses only if the spinner is still visible.
        if(cp.isShowing()){
            cp.DismissCircularProgress();
        }
        // Always called, with either the parsed result or the failure object.
        listener.onSuccess(bool);
    }
}
