/*
 * Fetches the user's profile from the IsBankasiKullaniciBilgileriGetir service on a background
 * thread and hands it to a listener as an IsBankasiKullaniciBilgileri object. onPreExecute shows a
 * CircularProgress, doInBackground makes the web call, and onPostExecute parses the JSON reply on
 * the UI thread. After parsing, the listener gets either onFinish with the filled object or
 * onError with the not_success text, and then the progress indicator is closed.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class IsBankasiKullaniciBilgileriGetirTask extends AsyncTask<String , Void, String> {
    /**
     * Authorization id passed as the second argument of the web request; the constructor always
     * overwrites this empty default.
     */
    private String yetkiID = "";
    private CircularProgress cp;
    private Activity activity;

    private String isBankasiKullaniciIslemTipi;
    private String sifre;
    private IsBankasiKullaniciBilgileri kullaniciBilgileri;
    private IsBankasiKullaniciBilgileriGetirListener listener;

    public IsBankasiKullaniciBilgileriGetirTask(Activity activity, String yetkiID, String isBankasiKullaniciIslemTipi, IsBankasiKullaniciBilgileriGetirListener listener) {
        this.activity = activity;
        this.yetkiID = yetkiID;
        this.isBankasiKullaniciIslemTipi = isBankasiKullaniciIslemTipi;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        cp = new CircularProgress(activity);
        cp.ShowCircularProgress();
    }

    @Override
    protected String doInBackground(String... strings) {
        String responseStr = "";
        // The URL is the protocol and domain string resources plus the fixed service path, and
        // yetkiID goes in the second argument; the raw reply is passed unchanged to onPostExecute.
        responseStr = WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol)
                            + activity.getString(R.string.domain)
                            + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciBilgileriGetir", yetkiID);

        return responseStr;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // kullanıcı bilgileri çekilir.
        JSONObject gelen = null;
        try {
            gelen = new JSONObject(s);
            kullaniciBilgileri = new IsBankasiKullaniciBilgileri();

            // id_number and full_name are required, so a missing data object or either key throws
            // JSONException and ends in onError.
            kullaniciBilgileri.setTckn(gelen.getJSONObject("data").getString("id_number"));
            kullaniciBilgileri.setAdiSoyadi(gelen.getJSONObject("data").getString("full_name"));

            // Email is optional: only the first entry of email_addresses is kept, and any failure,
            // including an empty array, stores an empty string.
            try {
                kullaniciBilgileri.setEmail(gelen.getJSONObject("data").getJSONArray("email_addresses").getString(0));
            }catch(Exception e){
                kullaniciBilgileri.setEmail("");
            }

            // The address is built from the first addresses entry as "subdistrict address
            // No:building_number/door_number district/city", e.g. "A B No:5/3 C/D"; if any part is
            // missing, the whole address becomes empty.
            try {
                kullaniciBilgileri.setAdres(gelen.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("subdistrict") + " " +
                                            gelen.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("address") + " No:" +
                                            gelen.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("building_number") + "/" +
                                            gelen.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("door_number") + " " +
                                            gelen.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("district") + "/" +
                                            gelen.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("city"));
            }catch(Exception e){
                kullaniciBilgileri.setAdres("");
            }

            // The phone has no fallback: country_code and number of the first phone_numbers entry
            // are joined with no separator, e.g. "44" and "700" give "44700", and a missing entry
            // sends the run to onError.
            kullaniciBilgileri.setTelefon(gelen.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("country_code") +
                                            gelen.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("number"));



            // Both flags are read with getBoolean, so a missing key or a non-boolean value also
            // ends in onError.
            kullaniciBilgileri.setMensupMu(gelen.getJSONObject("data").getBoolean("member_status"));
            kullaniciBilgileri.setKayitliMi(gelen.getJSONObject("data").getBoolean("KullaniciKayitliMi"));

            listener.onFinish(kullaniciBilgileri);
        } catch (JSONException e) {
            // Only JSONException is caught here, and the listener receives the localized
            // not_success text instead of a profile.
            listener.onError(activity.getString(R.string.not_success));
        }

        // cp was created in onPreExecute, which AsyncTask runs before this method, so it is
        // non-null here.
        if(cp.isShowing())
            cp.DismissCircularProgress();
    }
}
