/*
 * Fetches the user's active subscription record in the background and returns the parsed object.
 * It can deliver the result to a listener in onPostExecute, or, through the one-argument
 * constructor, only as the task's return value, which callers read with get(). A spinner is
 * created only when the shared one is not already visible.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.util.Locale;

public class KullanicininAbonelikBilgileriAktifKaydiniGetirTask extends AsyncTask<String, Void, clsKullaniciAbonelikBilgileri> {

        private Activity activity;
        private MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener abonelikBilgileriListener;
        private CircularProgress cp;

        public KullanicininAbonelikBilgileriAktifKaydiniGetirTask(Activity activity, MusteriHesapPaketListeners.KullanicininAbonelikBilgileriAktifKaydiniGetirListener abonelikBilgileriListener) {
            this.activity = activity;
            this.abonelikBilgileriListener = abonelikBilgileriListener;
        }
    /**
     * Leaves the listener null, so callers must read the result through get(), which blocks until
     * doInBackground finishes.
     */
    public KullanicininAbonelikBilgileriAktifKaydiniGetirTask(Activity activity) {
        this.activity = activity;

    }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Skips creating a spinner when the shared instance is showing, leaving cp null for
            // onPostExecute to check.
            if(!CircularProgress.getInstance(activity).isShowing()) {
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
            }
        }

        @Override
        protected clsKullaniciAbonelikBilgileri doInBackground(String... strings) {
            // Request body is ticket~LANG without the "~Android" suffix used by the payment
            // summary request; Locale.ROOT keeps "tr" as "TR".
            String param=  Ticket.getWholeTicket(activity) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String result = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getKullanicininAbonelikBilgileriAktifKaydiniGetir(),param);
            clsKullaniciAbonelikBilgileri obj = new clsKullaniciAbonelikBilgileri();
            Type listType = new TypeToken<clsKullaniciAbonelikBilgileri>() {
            }.getType();
            // Gson returns null for a null response and throws JsonSyntaxException for malformed
            // JSON.
            obj = new Gson().fromJson(result, listType);
            return obj;


        }

        @Override
        protected void onPostExecute(clsKullaniciAbonelikBilgileri sonuc) {
            super.onPostExecute(sonuc);
            if (cp != null && cp.isShowing()) {
                cp.DismissCircularProgress();

            }
            // Only the two-argument constructor sets this listener.
            if (abonelikBilgileriListener != null) {
                abonelikBilgileriListener.onResponse(sonuc);
            }
        }
    }
