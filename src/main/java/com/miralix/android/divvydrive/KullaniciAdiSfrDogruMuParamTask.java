/*
 * Sends the login credentials, an optional verification code and a device identifier to the login
 * service in the background, then turns the reply into exactly one listener callback.
 * doInBackground serializes the request with Gson and retries the call up to five times while the
 * reply is empty. It stores the reply through Ticket before returning it. onPostExecute reads the
 * user id back through Ticket and chooses between the ticket, SMS, authenticator and error
 * callbacks; any id that is not positive and is not one of those two codes becomes an error
 * message. Only the constructor's values feed the request, and arguments passed to execute are
 * ignored.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LoginHataKodlari;
import com.miralix.android.divvydrive.Model.ClientTipi;
import com.miralix.android.divvydrive.Model.IslemKanalTipi;
import com.miralix.android.divvydrive.Model.paramKullaniciAdiSfrDogruMuParam;

public class KullaniciAdiSfrDogruMuParamTask extends AsyncTask<String, Void, String> {

    private Context context;
    private String KullaniciAdi;
    private String KullaniciSifre;
    private String DogrulamaKodu;
    private KullaniciAdiSfrDogruMuParamListener listener;
    /**
     * Holds the JSON request built in doInBackground; doInBackground's varargs parameter shadows
     * this name, so the request is assigned through this.params.
     */
    private String params;

    /**
     * Only stores its arguments, and no request is built until the task runs. listener must be
     * non-null, because every completing path of onPostExecute calls it.
     */
    public KullaniciAdiSfrDogruMuParamTask(Context context, String kullaniciAdi, String kullaniciSifre, String dogrulamaKodu, KullaniciAdiSfrDogruMuParamListener listener) {
        this.context = context;
        this.KullaniciAdi = kullaniciAdi;
        this.KullaniciSifre = kullaniciSifre;
        this.DogrulamaKodu = dogrulamaKodu;
        this.listener = listener;
    }

  @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        Gson gson = new Gson();
        paramKullaniciAdiSfrDogruMuParam input = new paramKullaniciAdiSfrDogruMuParam();
        input.setKullaniciAdi(this.KullaniciAdi);
        input.setSfr(this.KullaniciSifre);
        // Language, app version, client type and channel are fixed here rather than taken from the
        // caller.
        input.setDil(clsEnumsDiller.TR);
        input.setUygulamaVersiyonu("5.0.2.9");
        input.setClientTipi(ClientTipi.Android);
        // burdan KanalTipi.Uygulama değeri yollancak
        input.setIslemKanalTipi(IslemKanalTipi.Uygulama);
        input.setDogrulamaKodu(DogrulamaKodu);
        String ph = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // ClientID is filled from CommonFeaturesController.getMacAddressOnlySms.
        ph = CommonFeaturesController.getMacAddressOnlySms(context);
        input.setClientID(ph);
        this.params = gson.toJson(input);

        // Starting from an empty string makes the loop body run at least once.
        String response = "";

        int counter = 0;
        // A null, empty or literal "null" reply counts as no answer. Each pass makes one call and
        // sleeps 200 ms on no answer. counter reaches 5 after the fifth pass, so at most five
        // calls are made; for example, five empty replies cost five calls and five sleeps, and the
        // loop ends with an empty response.
        while (response == null || response.equals("") || response.equals("null")) {
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciAdiSfrDogruMuParam(this.params), "");
            if (response == null || response.equals("") || response.equals("null")) {
                try {
                    // An interrupt only prints the stack trace; counter still advances and the
                    // next attempt follows.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }// milisaniye cinsinden
            }
            counter++;

            if (counter == 5) break;
        }
        // The reply is stored whatever it is, including an empty one after five failures. This
        // happens before onPostExecute reads the user id through Ticket.
        Ticket.setWholeTicket(context, response);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.i("girisRes", String.valueOf(result));

        // The same three no-answer forms checked in doInBackground fall through to the generic
        // mismatch_login_error message at the end.
        if (result != null && !result.equals("") && !result.equals("null")) {
            // Integer.parseInt needs the stored user id to be numeric text. A positive value means
            // login succeeded, and any other value is compared against LoginHataKodlari codes.
            int KullaniciID = Integer.parseInt(Ticket.getKullaniciID(context));
            Log.i("girisRess", KullaniciID + "");
            if (KullaniciID > 0) {

                listener.onTicketAlindi();
            } else if (KullaniciID == LoginHataKodlari.DogrulamaKoduGonderildi.getValue()) {
                listener.onSmsGonderildi();
            } else if (KullaniciID == LoginHataKodlari.AuthenticatorKodunuUretipGonderiniz.getValue()) {
                listener.onAuthenticatorKodunuUretipGonderiniz();

            } else {
                // Every remaining id starts from the generic failure_error text. Most codes append
                // their numeric value after a space, some replace the text with a dedicated
                // resource, and an id matching no code keeps the bare generic text. For example,
                // an id equal to LisansProblemiAlgilandi's value v yields failure_error + " " + v.
                String errormessage = context.getString(R.string.failure_error);
                Log.i("KullaniciIDLog", "---->" + KullaniciID);
                if (KullaniciID == LoginHataKodlari.bos.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.bos.getValue();
                else if (KullaniciID == LoginHataKodlari.KullaniciAdiVeyaSifreHatali.getValue()) {

                    // The mismatch text depends on whether the kurum_id resource equals this fixed
                    // id; otherwise the general login text is used.
                    if (context.getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE"))
                        errormessage = context.getString(R.string.mismatch_login_error_meb);
                    else
                        errormessage = context.getString(R.string.mismatch_login_error_login);
                } else if (KullaniciID == LoginHataKodlari.LisansProblemiAlgilandi.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.LisansProblemiAlgilandi.getValue();
                else if (KullaniciID == LoginHataKodlari.SifreBlokeEdildi.getValue()) {

                    // A second fixed kurum_id selects a different blocked-password text in the
                    // same way.
                    if (context.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                        errormessage = context.getString(R.string.password_blocked_dijitalkasa);
                    else
                        errormessage = context.getString(R.string.password_blockedH);
                } else if (KullaniciID == LoginHataKodlari.PaketSecimiYapmadiHesapPasiflestirildi.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.PaketSecimiYapmadiHesapPasiflestirildi.getValue();
                else if (KullaniciID == LoginHataKodlari.KullaniciKurumBilgisiOkunamadi.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.KullaniciKurumBilgisiOkunamadi.getValue();
                else if (KullaniciID == LoginHataKodlari.ClientIDDogrulanamadi.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.ClientIDDogrulanamadi.getValue();
                else if (KullaniciID == LoginHataKodlari.KullaniciTelefonBilgisiBulunamadi.getValue())
                    errormessage = errormessage + context.getString(R.string.error_sms_verification);
                else if (KullaniciID == LoginHataKodlari.KullanicininMainKurumBilgisiBulunamadi.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.KullanicininMainKurumBilgisiBulunamadi.getValue();
                else if (KullaniciID == LoginHataKodlari.SMSGonderilirkenHataOlustu.getValue())
                    errormessage = errormessage + context.getString(R.string.error_sms_verification);
                else if (KullaniciID == LoginHataKodlari.SMSDogrulamaKoduHatali.getValue()) {

                    // For this code and the wait-limit, SMS-block, IP and paused-user codes below,
                    // the whole message is the dedicated resource text with no generic prefix.
                    errormessage = context.getString(R.string.login_hata_SMSDogrulamaKoduHatali);
                } else if (KullaniciID == LoginHataKodlari.HataliVeriGirdiniz.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.HataliVeriGirdiniz.getValue();
                else if (KullaniciID == LoginHataKodlari.HataOlustu.getValue())
                    errormessage = errormessage + context.getString(R.string.error_sms_verification);
                else if (KullaniciID == LoginHataKodlari.EMailTokenDogrulamaKoduGecerlilikSuresiDoldu.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.EMailTokenDogrulamaKoduGecerlilikSuresiDoldu.getValue();
                else if (KullaniciID == LoginHataKodlari.HataYok.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.HataYok.getValue();
                else if (KullaniciID == LoginHataKodlari.YuzyirmiSaniyeBeklenmesiGerekiyor.getValue()) {
                    errormessage = context.getString(R.string.login_hata_YuzyirmiSaniyeBeklenmesiGerekiyor);
                } else if (KullaniciID == LoginHataKodlari.SaatteEnFazlaOnSMSGonderilebilir.getValue()) {
                    errormessage = context.getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir);
                } else if (KullaniciID == LoginHataKodlari.TicketProvizyonKaydedilemedi.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.TicketProvizyonKaydedilemedi.getValue();
                else if (KullaniciID == LoginHataKodlari.AuthenticatorDogrulamaKoduHatali.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.AuthenticatorDogrulamaKoduHatali.getValue();
                else if (KullaniciID == LoginHataKodlari.AuthenticatorKodunuUretipGonderiniz.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.AuthenticatorKodunuUretipGonderiniz.getValue();
                else if (KullaniciID == LoginHataKodlari.EngellenenKullanici.getValue())
                    errormessage = errormessage + " " + LoginHataKodlari.EngellenenKullanici.getValue();
                else if (KullaniciID == LoginHataKodlari.SMSDogrulamaKoduBlokeEdildi.getValue()) {
                    errormessage = context.getString(R.string.login_hata_SMSDogrulamaKoduBlokeEdildi);
                } else if (KullaniciID == LoginHataKodlari.SadeceIzinVerilenIPlerdenSistemeErisimSaglanabilir.getValue()) {
                    errormessage = context.getString(R.string.Login_hata_SadeceIzinVerilenIplerdenSistemeErisimSaglanabilir);
                } else if (KullaniciID == LoginHataKodlari.KullaniciDuraklatildi.getValue()) {
                    errormessage = context.getString(R.string.KullaniciDuraklatildi);
                }
                // One onError call carries whatever message the chain produced.
                listener.onError(errormessage);
            }
        } else {

            // Reached when every retry in doInBackground produced no answer.
            listener.onError(context.getString(R.string.mismatch_login_error));
        }


    }
}
