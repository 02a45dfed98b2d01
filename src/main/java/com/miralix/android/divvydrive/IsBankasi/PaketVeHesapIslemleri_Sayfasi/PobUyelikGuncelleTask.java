/*
 * Sends a membership update request and delivers the parsed clsSonucBool to the listener on the UI
 * thread. The parameter object holds only the ticket and the language. Gson serialises it into the
 * URL built by getPobUyelikGuncelle, and the body string is empty. A spinner is shown before the
 * call and closed before the listener runs.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.IsBankasi.model.paramPobUyelikGuncelle;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class PobUyelikGuncelleTask extends AsyncTask<String,Void,clsSonucBool>
{
    private PobUyelikGuncelleListener listener;
    private Context context;
    private CircularProgress cp;

    public PobUyelikGuncelleTask(Context context, PobUyelikGuncelleListener listener) {
        this.context = context;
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

        paramPobUyelikGuncelle param = new paramPobUyelikGuncelle();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        // The language is fixed to TR, whatever the device locale is.
        param.setDil(clsEnumsDiller.TR);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(param);

        // The JSON is carried in the URL, so the body argument is empty.
        String strResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPobUyelikGuncelle(jsonParam),"");

        // Created first so the catch path still returns an object marked false.
        clsSonucBool result = new clsSonucBool();
        try{
            // An empty or null reply makes Gson return null, so the listener can receive null.
            result = gson.fromJson(strResult,new TypeToken<clsSonucBool>(){}.getType());
        }
        catch (Exception error){
            // Malformed JSON ends here and yields Sonuc false.
            result.setSonuc(false);
        }
        return result;
    }

    @Override
    protected void onPostExecute(clsSonucBool clsSonucBool) {
        super.onPostExecute(clsSonucBool);
        // Guards against dismissing a spinner that is already closed.
        if(cp.isShowing()){
            cp.DismissCircularProgress();
        }
        listener.onResponse(clsSonucBool);
    }
}
