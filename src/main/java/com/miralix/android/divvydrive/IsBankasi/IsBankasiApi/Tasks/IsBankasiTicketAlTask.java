/*
 * Sends yetkiID and code to the IsBankasiTicketAl service on a background thread and tells the
 * listener only whether the reply's Sonuc flag was true. The request object is serialized with
 * Gson, URL-encoded and sent as the param query value, and the reply is parsed back into
 * clsBoolSonucMain. A CircularProgress stays on screen from onPreExecute until onPostExecute.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramIsBankasiTicketAl;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.net.URLEncoder;

public class IsBankasiTicketAlTask extends AsyncTask<String,Void,clsBoolSonucMain> {
    private Activity activity;

    private String yetkiID;
    private String code;
    private Gson gson;
    private paramIsBankasiTicketAl paramTicket;
    private IsBankasiLoginController.IsBankasiTicketAlGecerliMi listener;

    private CircularProgress cp;

    public IsBankasiTicketAlTask(Activity activity, String yetkiID, String code, IsBankasiLoginController.IsBankasiTicketAlGecerliMi listener) {
        this.activity = activity;
        this.yetkiID = yetkiID;
        this.code = code;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
        super.onPreExecute();
    }

    @Override
    protected clsBoolSonucMain doInBackground(String... strings) {
        paramTicket = new paramIsBankasiTicketAl();
        // The debug flag is always false; only yetkiId and code change from call to call.
        paramTicket.setDebugMu(false);
        paramTicket.setYetkiId(yetkiID);
        paramTicket.setCode(code);

        gson = new Gson();
        String gsonString = gson.toJson(paramTicket);
        try {
            // Encoding makes the JSON usable as a query value, e.g. a double quote becomes %22; if
            // encoding throws, the unencoded JSON is sent.
            gsonString = URLEncoder.encode(gsonString, "utf-8");
        }catch(Exception e){}

        String jsonParam = gsonString;

        // The whole payload travels in the URL and the second argument is empty, unlike the
        // user-info task, which passes yetkiID there.
        String responseStr = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol)
                        + activity.getString(R.string.domain)
                        + "/DASMainMobileServices/Service.svc/IsBankasiTicketAl?param=" + jsonParam, "");

        // The result starts as an empty object, so a parse exception still returns something; Gson
        // returns null for a null or empty reply, which onPostExecute checks for.
        clsBoolSonucMain results = new clsBoolSonucMain();
        try {
            Type dataType = new TypeToken<clsBoolSonucMain>(){}.getType();
            results = gson.fromJson(responseStr, dataType);
        }catch(Exception e) {
        }

        return results;
    }

    @Override
    protected void onPostExecute(clsBoolSonucMain results) {
        if(cp != null)
            if(cp.isShowing())
                cp.DismissCircularProgress();

        // A null result and a false Sonuc both lead to onFinish(false), so the listener cannot
        // tell a failed request from a refused one.
        if (results != null && results.isSonuc() == true) {
            listener.onFinish(true);
        }else{
            listener.onFinish(false);
        }
    }
}
