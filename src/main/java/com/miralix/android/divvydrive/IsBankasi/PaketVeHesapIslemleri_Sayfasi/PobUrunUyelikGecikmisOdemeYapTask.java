/*
 * Requests payment of an overdue membership charge and reports a clsSonucBool to the listener. The
 * request is a Gson-serialised paramPobUrunUyelikGecikmisOdemeYap holding the ticket, the language
 * and the kayitliKartMi flag. It is handed to the URL builder, and the body string is empty. The
 * spinner shown in onPreExecute is closed in onPostExecute before the listener runs.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.model.paramPobUrunUyelikGecikmisOdemeYap;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class PobUrunUyelikGecikmisOdemeYapTask extends AsyncTask<String,Void,clsSonucBool>
{
    private PobUrunUyelikGecikmisOdemeYapListener listener;
    private Context context;
    /**
     * Set by the caller and copied unchanged into the request parameter.
     */
    private boolean kayitliKartMi;
    private CircularProgress cp;

    public PobUrunUyelikGecikmisOdemeYapTask(Context context, boolean kayitliKartMi, PobUrunUyelikGecikmisOdemeYapListener listener) {
        this.context = context;
        this.kayitliKartMi=kayitliKartMi;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        cp = new CircularProgress(context); //Dialogu oluştur
        cp.ShowCircularProgress(); //Dialogu göster
    }

    @Override
    protected clsSonucBool doInBackground(String... strings) {

        paramPobUrunUyelikGecikmisOdemeYap param = new paramPobUrunUyelikGecikmisOdemeYap();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        // The language is always TR here, unlike the tasks that send the device locale.
        param.setDil(clsEnumsDiller.TR);
        param.setKayitliKartMi(kayitliKartMi);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(param);

        // The JSON travels inside the URL built by getPobUrunUyelikGecikmisOdemeYap, which is why
        // the second argument is empty.
        String strResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobUrunUyelikGecikmisOdemeYap(jsonParam),"");

        // Created up front so the catch block has an object to mark false; a successful parse
        // replaces it.
        clsSonucBool result = new clsSonucBool();
        try{
            // Gson returns null rather than throwing for an empty or null string, so in that case
            // the listener receives null.
            result = gson.fromJson(strResult,new TypeToken<clsSonucBool>(){}.getType());
        }
        catch (Exception error){
            // Any parse failure becomes Sonuc false, with the other fields left at their defaults.
            result.setSonuc(false);
        }
        return result;
    }

    @Override
    protected void onPostExecute(clsSonucBool clsSonucBool) {
        super.onPostExecute(clsSonucBool);
        // The isShowing check skips dismissing a spinner that is already closed.
        if(cp.isShowing()) {
            cp.DismissCircularProgress();
        }
        listener.onResponse(clsSonucBool);
    }
}
