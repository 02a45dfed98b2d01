/*
 * Fetches a page of summarized user records from a web service in the background and hands the
 * parsed list to a listener. onPreExecute shows a progress indicator on the UI thread.
 * doInBackground joins the stored search text and index range into a tilde-separated request,
 * calls the service and parses the reply with Gson. onPostExecute dismisses the indicator and
 * passes the list on. The varargs lists given to execute are never read.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDasKullanicilarTask extends AsyncTask<List<clsKullaniciOzet>, Void, List<clsKullaniciOzet>> {

    private int end_index;
    private Context context;
    private CircularProgress cp;
    private String kullanici_sw_string;
    /**
     * Receives the result in onPostExecute; it must not be null, since onFinish is called on it
     * without a check.
     */
    private KlasorPaylasFragment.GetDasKullanicilarListener listener;
    private int start_index;


    public GetDasKullanicilarTask(Context context, String kullanici_sw_string, int start_index, int end_index, KlasorPaylasFragment.GetDasKullanicilarListener listener){
        this.context = context;
        this.kullanici_sw_string = kullanici_sw_string;
        this.start_index = start_index;
        this.end_index = end_index;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        cp = new CircularProgress(context);
        cp.ShowCircularProgress();
    }

    @Override
    protected List<clsKullaniciOzet> doInBackground(List<clsKullaniciOzet>... lists) {
        // Fields are joined with '~' in a fixed order; e.g. search text "ali" with indices 0 and
        // 20 makes the request end in "~ali~0~20~true~AdiSoyadi~AZ".
        String input = Ticket.getWholeTicket(context)+"~"+Ticket.getKurumRef(context)+"~"+kullanici_sw_string+"~"+start_index+"~"+end_index+"~true~AdiSoyadi~AZ";

        String responseJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDASKullanicilariniOzetListesiGetir(), input);
        // Starts empty, so when the call or the parsing throws, the caller still gets an empty
        // list rather than null.
        List<clsKullaniciOzet> kullaniciOzetList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // The user array is read as a string under KullaniciListesiSonuc, and Gson then parses
            // that string into the typed list.
            String responseData = jsonObject.getString("KullaniciListesiSonuc");

            Gson gson = new Gson();

            Type type=new TypeToken<List<clsKullaniciOzet>>(){}.getType();
            kullaniciOzetList = gson.fromJson(responseData,type);
        }catch (Exception e){
            // Any failure, from a malformed reply to a missing key, is only logged, and the method
            // returns the empty list.
            Log.i("KlasorPaylasFragment", "GetDasKullanıcılar Exception: "+e.toString());
        }
        return kullaniciOzetList;
    }

    @Override
    protected void onPostExecute(List<clsKullaniciOzet> kullaniciOzetList) {
        super.onPostExecute(kullaniciOzetList);

        // cp was created in onPreExecute, which always runs before this method, so it is set here.
        if (cp.isShowing()){
            cp.DismissCircularProgress();
        }

        listener.onFinish(kullaniciOzetList);
    }
}
