/*
 * Asks the backend, off the main thread, for the institution's Android version settings, then
 * decides whether the user may continue or must update first. Creating an instance starts the
 * request at once; the result arrives in onPostExecute on the main thread. That method strips the
 * dots from the forced version and the app's own version and compares them as integers. If the
 * server version is higher, the listener gets false and a dialog sends the user to the store. In
 * every other reached case, including empty replies and parse errors, goToMain reports true.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VersiyonKontrol {

    private static boolean uyariGosterildiMi = false;
    private Activity activity;

    /**
     * Receives true when the app may proceed and false just before the forced-update dialog opens;
     * it is called without a null check, so it must be set.
     */
    public VersiyonKontrolListener listener;

    public interface VersiyonKontrolListener {
        public void onFinish(boolean guncellemeGereksizMi);
    }

    /**
     * The request starts inside the constructor, so activity and listener are assigned before
     * execute() to make them visible to the background task.
     */
    public VersiyonKontrol(Activity activity, VersiyonKontrolListener listener)

    {
        this.activity = activity;
        this.listener = listener;

        new DASMainKurumBilgileriOzetGetir().execute();
    }

    /**
     * Webservis: DASMainKurumBilgileriOzetGetir
     * Açıklama: Kuruma ait genel parametre bilgilerini getirir.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and only builds the request and performs the blocking POST; all
         * UI work waits for onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {

            /**
             * Service kısmına hangi parametreler gönderiliyor
             */
            String url = activity.getString(R.string.protocol) + activity.getString(R.string.domain) + "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir";
            // The partner name comes from a string resource and is passed through
            // Functions.encryptToBase64 before it is sent.
            String partnerName = activity.getString(R.string.app_type);
            partnerName = Functions.getInstance(activity).encryptToBase64(partnerName);
            // Upper-casing with Locale.ROOT keeps the code stable under any device locale, e.g.
            // "en" becomes "EN".
            String dil = String.valueOf(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));

            // The body is the two values joined by a tilde, e.g. "<encoded partner>~TR".
            String param = partnerName + "~" + dil;

            /**
             * Servis çağrıldı ve değerler geri döndü, aşağıya yine onPostExecute metoduna geçiyor
             */
            String responseText = WebRequest.getInstance().makeHttpWebServiceCall(url, param);
            return responseText;
        }

        /**
         * Runs on the main thread with the raw response text; null or "" means the call failed, so
         * the user is let through.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && !result.equals(""))
            {
                try
                {
                    JSONObject resultObj = new JSONObject(result);
                    // Missing objects or keys throw JSONException, which the catch below turns
                    // into goToMain.
                    String versiyon = resultObj.getJSONObject("CihazVersiyonlari").getString("AndroidZorlamaVersiyonu");
                    String bilgilendirmeVersiyon = resultObj.getJSONObject("CihazVersiyonlari").getString("AndroidBilgilendirmeVersiyonu");
                    String playstorelink = resultObj.getString("GooglePlayStoreLink");

                    versiyon = versiyon.replace(".", "");
                    bilgilendirmeVersiyon = bilgilendirmeVersiyon.replace(".","");
                    String uygulamaversiyon = "5.0.2.9".replace(".", "");

                    // An empty or literal "null" forced version means no forced update is
                    // configured.
                    if (versiyon != null && !versiyon.equals("") && !versiyon.equals("null"))
                    {
                        int appVersiyon = Integer.parseInt(uygulamaversiyon);
                        int webVersiyon = Integer.parseInt(versiyon);
                        //Bilgilendirme versiyonu yalnızca ayrıştırılıyor, sonucu kullanılmıyor
                        Integer.parseInt(bilgilendirmeVersiyon);

                        //Uygulamanın versiyonu verilmemişse kontrol yapılmaz
                        if(appVersiyon > 0)
                        {
                            //Versiyon kontrol yapabilmek için versiyon 0'dan büyük olmalı ve zorlama yapılmalı
                            if (webVersiyon > 0 && appVersiyon < webVersiyon)
                            {
                                // The listener hears false first, so the caller can hold its flow
                                // while the blocking dialog is shown.
                                listener.onFinish(false);
                                zorunluGuncellemeDialog(playstorelink);
                            }
                            else
                            {
                                goToMain();
                            }
                        }

                    }
                    else
                    {
                        goToMain();
                    }

                } catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    goToMain();
                }
            }
            else goToMain();
        }
    }

    /**
     * Marks the version check as passed by reporting true to the listener.
     */
    public void goToMain()
    {
        listener.onFinish(true);
    }

    /**
     * Tries the store app's market URI first; if no activity can handle it,
     * ActivityNotFoundException triggers the web link returned by the service.
     */
    public void playStoreAc(String playStorelink)
    {
        try {

            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.miralix.android.tcddtasimacilik")));

        }
        catch(ActivityNotFoundException e)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStorelink)));
        }
    }


    /**
     * Shows the forced-update dialog with the cancelable argument set to false: the positive
     * button opens the store and the negative one closes the activity.
     */
    public void zorunluGuncellemeDialog(final String playStorelink)
    {
        String title = activity.getString(R.string.information2);
        // The "{0}" placeholder in the message resource is replaced with the application name.
        String message = activity.getString(R.string.new_version_required_title).replace("{0}", activity.getString(R.string.application_name));
        String okText = activity.getString(R.string.update_application);

        Functions.alertDialog(activity, title, message, okText, (String) null, false,
                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        playStoreAc(playStorelink);
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        activity.finish();
                    }
                });

    }

    /**
     * Informational variant of the update dialog, passing true for the cancelable argument; its
     * negative button only dismisses the dialog, and its message keeps the raw resource text
     * without filling in the placeholder.
     */
    public void bilgilendirmeGuncellemeDialog(final String playStorelink)
    {
        String title = activity.getString(R.string.information2);
        String message = activity.getString(R.string.new_version_required_title);
        String okText = activity.getString(R.string.update_application);

        Functions.alertDialog(activity, title, message, okText, (String) null, true,
                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        playStoreAc(playStorelink);
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

}
