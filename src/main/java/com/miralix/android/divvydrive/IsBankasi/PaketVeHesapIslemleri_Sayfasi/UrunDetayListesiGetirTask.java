/*
 * Loads the product detail list for the user's institution and hands it to an optional listener.
 * The request is the institution reference, the uppercased language code and the literal false
 * joined by "~". It is posted to a URL assembled from the protocol and domain string resources,
 * and ConvertTypes parses the reply into IsBankUrunDetay objects.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.List;
import java.util.Locale;

public class UrunDetayListesiGetirTask  extends AsyncTask<String,Void,List<IsBankUrunDetay>>
{
    private Activity activity;
    private CircularProgress cp;
    private MusteriHesapPaketListeners.UrunDetayListesiGetirListener listener;

    /**
     * Leaves listener null, so the request runs but onPostExecute reports nothing.
     */
    public UrunDetayListesiGetirTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Shows its own spinner only when the shared instance from getInstance is not already
        // showing; otherwise cp stays null.
        if(!CircularProgress.getInstance(activity).isShowing()){
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }
    }

    @Override
    protected List<IsBankUrunDetay> doInBackground(String... strings) {

        // For example, kurumRef "K" with an English locale gives "K~EN~false".
        String param = Ticket.getKurumRef(activity)
                    +"~"+ Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)
                    +"~"+false;
        String strResult = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/UrunDetayListesiGetir", param);
        return ConvertTypes.getInstance().ParseJsonPaketler(strResult);
    }

    @Override
    protected void onPostExecute(List<IsBankUrunDetay> isBankUrunDetays)
    {
        // The null check is needed because cp is never set when another spinner was already
        // visible.
        if(cp != null && cp.isShowing()){
            cp.DismissCircularProgress();
        }

        if(listener != null){
            listener.onResponse(isBankUrunDetays);
        }
    }

    public UrunDetayListesiGetirTask(Activity activity, MusteriHesapPaketListeners.UrunDetayListesiGetirListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
}
