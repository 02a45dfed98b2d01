/*
 * Handles a deep-link sign-in: onCreate pulls an authorization code and a Base64 state out of the
 * launch URI, checks them with IsBankasiTicketAlTask and stores the client id taken from the state
 * as the yetki ID in the IBYetkiID singleton. init then picks an operation type (yeni, sifre,
 * paket or giris) and starts a chain of AsyncTasks: DASMainKurumBilgileriOzetGetir loads the
 * address of the server that sets passwords, and IsBankasiKullaniciBilgileriGetir loads the user's
 * profile into kullaniciBilgileri and routes by operation type. The password screens end either in
 * IsBankasiSifreBelirle or in the two-step ticket exchange DivvyDriveTicketAlBaslatma then
 * DivvyDriveTicketAl, which caches credentials and the ticket and opens Giris_Sayfasi. Activity
 * fields carry state between these steps, and failures are reported through hata, which returns to
 * Giris_Sayfasi with an error message.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.referrals.DeeplinkLaunchedEventBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiTicketAlTask;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.IsBankasi.model.clsDivvyDriveTicketAlBaslatmaSonuc;
import com.miralix.android.divvydrive.IsBankasi.model.clsSonucTicket;
import com.miralix.android.divvydrive.IsBankasi.model.paramDivvyDriveTicketAlBaslatma;
import com.miralix.android.divvydrive.IsBankasi.model.parametreDivvyDriveTicketAl;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class IsBankasiLoginActivity extends AppCompatActivity {
    /**
     * Operation type chosen by init: one of "yeni", "sifre", "paket" or "giris", or left empty
     * when the URL matches none of them. IsBankasiKullaniciBilgileriGetir, initSifreBelirle and
     * IsBankasiSifreBelirle all branch on it.
     */
    private String isBankasiKullaniciIslemTipi = "";
    private EditText kullaniciSifre, kullaniciSifre2;
    private boolean isSSSClickAvailable;
    /**
     * Static, so every instance of this activity shares one Sneaker. Several methods replace it
     * with a new one bound to the current activity before they show a message.
     */
    private static Sneaker sneaker;
    /**
     * Filled only by IsBankasiKullaniciBilgileriGetir.onPostExecute. Until that task succeeds it
     * stays null, so the init* methods that read it must run after that task.
     */
    private IsBankasiKullaniciBilgileri kullaniciBilgileri = null;
    private CircularProgress cp;
    /**
     * Full base URL (protocol plus host) returned by DASMainKurumBilgileriOzetGetir.
     * IsBankasiSifreBelirle builds its endpoint from it, so that task has to finish first.
     */
    private String YeniKullaniciTanimlanacakServerAdresiGetir;
    /**
     * Holds the raw Base64 text after "state=" at first, then the decoded UTF-8 string that init
     * later classifies.
     */
    private String redirect_uri;
    /**
     * Authorization code cut from the launch URI. It is set to null when the "code=" or "&state="
     * markers are missing and substring throws.
     */
    private String code;
    private String ticket;
    private String hizmetAlacagiServerAdresi;



    /**
     * Common error exit: it starts Giris_Sayfasi with IsBankLoginResponse set to "error" and the
     * message in IsBankLoginContent. It does not finish this activity.
     */
    public void hata(String hataTuru) {
        if (sneaker == null)
            sneaker = new Sneaker(this);

        // Clears the stored yetki ID first, so a later init cannot match a URL against an ID left
        // over from the failed flow.
        IBYetkiID.getInstance().temizle(this);
        Intent intent = new Intent(this, Giris_Sayfasi.class);
        intent.putExtra("IsBankLoginResponse", "error");
        // Only null gets the generic not_success text. An empty string such as hata("") is passed
        // through as-is, so Giris_Sayfasi receives empty content.
        if (hataTuru != null) {
            intent.putExtra("IsBankLoginContent", hataTuru);
        } else
            intent.putExtra("IsBankLoginContent", getString(R.string.not_success));

        startActivity(intent);
    }

    /**
     * Sorts the redirect URL into an operation type by substring tests. On a match it starts the
     * DASMainKurumBilgileriOzetGetir → IsBankasiKullaniciBilgileriGetir chain; otherwise it
     * reports a finished sign-up.
     */
    public void init(String url) {
        // The first matching test wins. For example, a URL holding "true", the yetki ID, "yeni"
        // and "sifre" becomes "yeni". The first three types also need "true" and the stored yetki
        // ID in the URL, but "giris" needs only the word itself.
        if (url.contains("true") && url.contains(IBYetkiID.getInstance().getYetkiID(this)) && url.contains("yeni"))
            isBankasiKullaniciIslemTipi = "yeni";
        else if (url.contains("true") && url.contains(IBYetkiID.getInstance().getYetkiID(this)) && url.contains("sifre"))
            isBankasiKullaniciIslemTipi = "sifre";
        else if (url.contains("true") && url.contains(IBYetkiID.getInstance().getYetkiID(this)) && url.contains("paket"))
            isBankasiKullaniciIslemTipi = "paket";
        else if (url.contains("giris"))
            isBankasiKullaniciIslemTipi = "giris";

        // When nothing matched, the type stays "" and the user is sent to Giris_Sayfasi with a
        // success response and the signup_success text instead of an error.
        if (isBankasiKullaniciIslemTipi.equals("")) {
            Intent intent = new Intent(this, Giris_Sayfasi.class);
            intent.putExtra("IsBankLoginResponse", "success");
            intent.putExtra("IsBankLoginContent", getString(R.string.signup_success));
            startActivity(intent);
        } else {
            // Starts the task chain. That task in turn starts IsBankasiKullaniciBilgileriGetir,
            // which reads the type set just above.
            new DASMainKurumBilgileriOzetGetir().execute();
        }
    }

    /**
     * Path for "giris", and for the accept button of the different-user dialog. A registered user
     * gets a ticket with no password, or is simply finished if already signed in. An unregistered
     * user goes through the agreements dialog to the password screen.
     */
    public void initIBHizliGirisVeIsCep(final String yetkiID) {
        if (kullaniciBilgileri.isKayitliMi()) {
            // The user counts as already signed in only when all of these agree: the cached
            // username, the app-wide DivvyDriveApp user and the fetched TCKN, and
            // Ticket.ticketGecerliMi reports a valid ticket. In that case no network call is made.
            if (Ticket.getUsername(this).equals(kullaniciBilgileri.getTckn()) && DivvyDriveApp.kullaniciBilgileri != null && DivvyDriveApp.kullaniciBilgileri.getKullaniciAdi().equals(kullaniciBilgileri.getTckn()) && Ticket.ticketGecerliMi(this, false)) {
                IBYetkiID.getInstance().temizle(this);
                finish();
            } else
                new DivvyDriveTicketAlBaslatma(this, yetkiID, kullaniciBilgileri, "").execute();
        } else {
            // Phone is checked before email, so a profile lacking both reports only the missing
            // phone.
            if (kullaniciBilgileri.getTelefon() != null && !kullaniciBilgileri.getTelefon().equals("")) {
                if (kullaniciBilgileri.getEmail() != null && !kullaniciBilgileri.getEmail().equals("")) {
                    // The listener calls initSifreBelirle whatever value result has.
                    Sozlesmeler_Dialog dialog = new Sozlesmeler_Dialog(KullaniciTipi.Standart, kullaniciBilgileri.getAdiSoyadi(), kullaniciBilgileri.getTckn(), kullaniciBilgileri.getEmail(), kullaniciBilgileri.getTelefon(), kullaniciBilgileri.getAdres(), new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
                        @Override
                        public void onResponse(boolean result) {
                            initSifreBelirle(yetkiID);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                } else
                    hata(getString(R.string.isbank_user_email_missing));
            } else
                hata(getString(R.string.isbank_user_phone_missing));
        }
    }

    /**
     * Packet operations need no screen of their own here; the activity just closes once the TCKN
     * check in IsBankasiKullaniciBilgileriGetir has passed.
     */
    public void initPaketIslemleri() {
        finish();
    }

    /**
     * Shows the password-creation screen. A valid password pair, or the skip button in the "giris"
     * flow, starts DivvyDriveTicketAlBaslatma for yetkiID.
     */
    public void initSifreBelirle(final String yetkiID) {
        setContentView(R.layout.sifre_belirle_dijitalkasa);

        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cikis cikis = new Cikis(IsBankasiLoginActivity.this);
            }
        });
        kullaniciSifre = (EditText) findViewById(R.id.KullaniciSifre);
        kullaniciSifre2 = (EditText) findViewById(R.id.KullaniciSifre2);

        TextView info_tv = (TextView) findViewById(R.id.info_tv);
        Button create_button = (Button) findViewById(R.id.olustur_button);
        Button button_ht = findViewById(R.id.atla);

        create_button.setText(getString(R.string.create));
        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            info_tv.setText(Html.fromHtml(getString(R.string.password_page_message), Html.FROM_HTML_MODE_COMPACT));
        } else {
            info_tv.setText(Html.fromHtml(getString(R.string.password_page_message)));
        }


        // Debounce flag: a tap opens the FAQ dialog only while it is true. A background thread
        // sets it back to true 500 ms later.
        isSSSClickAvailable = true;
        findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSSSClickAvailable) {
                    isSSSClickAvailable = false;
                    SSS_Dialog.getInstance().show(getSupportFragmentManager(), "SSS");
                    // re-enable the button after a short delay to prevent double clicks
                    final Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The sleep runs on the spawned thread, so the UI thread is never
                                // blocked while the button is locked.
                                sleep(500);
                                isSSSClickAvailable = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                }
            }
        });

        // Only in the "giris" flow can the user skip setting a password. The ticket chain then
        // runs with an empty password, and the login cache later stores "".
        if (isBankasiKullaniciIslemTipi.equals("giris")) {
            button_ht.setVisibility(View.VISIBLE);
            button_ht.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DivvyDriveTicketAlBaslatma(IsBankasiLoginActivity.this, yetkiID, kullaniciBilgileri, "").execute();
                }
            });
        }

        sneaker = new Sneaker(this);
        create_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: both fields filled, both pass isPasswordValidity, then
                // both equal. Only the first failing check is reported.
                if (kullaniciSifre.getText().toString().equals("") || kullaniciSifre2.getText().toString().equals("")) {
                    sneaker.error(getString(R.string.password_is_not_empty));
                } else if (!Functions.getInstance(IsBankasiLoginActivity.this).isPasswordValidity(kullaniciSifre.getText().toString()) || !Functions.getInstance(IsBankasiLoginActivity.this).isPasswordValidity(kullaniciSifre2.getText().toString())) {
                    Functions.getInstance(IsBankasiLoginActivity.this).ShowAlertDialog(sneaker, getString(R.string.password_page_message_sneaker));
                } else if (!kullaniciSifre.getText().toString().equals(kullaniciSifre2.getText().toString())) {
                    sneaker.error(getString(R.string.mismatch_password_alert));
                } else {
                    // The plain password is passed here. DivvyDriveTicketAlBaslatma
                    // Base64-encrypts it before sending.
                    new DivvyDriveTicketAlBaslatma(IsBankasiLoginActivity.this, yetkiID, kullaniciBilgileri, kullaniciSifre.getText().toString()).execute();
                }
            }
        });
    }

    /**
     * Password-change screen for the "sifre" flow. It uses the same layout as initSifreBelirle but
     * sends the password to IsBankasiSifreBelirle, and offers no FAQ debounce and no skip button.
     */
    public void initSifreDegistir() {
        setContentView(R.layout.sifre_belirle_dijitalkasa);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cikis cikis = new Cikis(IsBankasiLoginActivity.this);
            }
        });
        kullaniciSifre = (EditText) findViewById(R.id.KullaniciSifre);
        kullaniciSifre2 = (EditText) findViewById(R.id.KullaniciSifre2);

        TextView info_tv = (TextView) findViewById(R.id.info_tv);
        Button create_button = (Button) findViewById(R.id.olustur_button);
        create_button.setText(getString(R.string.create));
        if (Build.VERSION.SDK_INT >= 24) {
            info_tv.setText(Html.fromHtml(getString(R.string.password_page_message), Html.FROM_HTML_MODE_COMPACT));
        } else {
            info_tv.setText(Html.fromHtml(getString(R.string.password_page_message)));
        }

        sneaker = new Sneaker(this);
        create_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kullaniciSifre.getText().toString().equals("") || kullaniciSifre2.getText().toString().equals("")) {
                    sneaker.error(getString(R.string.password_is_not_empty));
                } else if (!kullaniciSifre.getText().toString().equals(kullaniciSifre2.getText().toString())) {
                    sneaker.error(getString(R.string.mismatch_password_alert));
                } else {
                    // The password is encrypted here, and onPostExecute decrypts it again before
                    // loggedUser writes it to the cache.
                    IsBankasiSifreBelirle isSifreBelirle = new IsBankasiSifreBelirle(Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(kullaniciSifre.getText().toString()));
                    isSifreBelirle.execute();
                }
            }
        });
    }

    /**
     * Writes the TCKN, the given password and the protocol/domain resources to the
     * "user_login_cache" preferences, under the keys USERNAME, SFRPW, PROTOCOL and IP.
     */
    public void loggedUser(String sfr) {
        SharedPreferences pref = getSharedPreferences("user_login_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("USERNAME", kullaniciBilgileri.getTckn());
        editor.putString("SFRPW", sfr);
        editor.putString("PROTOCOL", getString(R.string.protocol));
        editor.putString("IP", getString(R.string.domain));

        // commit writes synchronously, so the values are on disk before the caller moves on to
        // Giris_Sayfasi.
        editor.commit();
    }

    /**
     * Entry point for the deep link. Without intent data only the logo layout is shown and no flow
     * starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.setLocale(this);
        setContentView(R.layout.logo_page_layout_dijitalkasa);
        sneaker = new Sneaker(this);

        // The deep-link event is recorded only when this build's kurum_id resource equals this
        // fixed identifier. Other builds skip it.
        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            AppConnect.collectEvent(new DeeplinkLaunchedEventBuilder(getIntent()).build());
        }

        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String uri_str = uri.toString();

            String client_id = "";

            try {
                // Takes the text between "code=" and "&state=". For example,
                // "...?code=abc&state=xyz" gives "abc". If either marker is missing, substring
                // throws and code becomes null.
                code = uri_str.toString().substring(uri_str.toString().indexOf("code=") + 5, uri_str.toString().indexOf("&state="));
            } catch (Exception e) {
                code = null;
            }

            // The code exchange runs only for the registration path on the configured domain or
            // for the custom scheme, and only with a non-empty code. Any other URI goes straight
            // to init in lower case.
            if ((getIntent().getDataString().contains(getString(R.string.domain) + "/app/App/IsBankKayit") || uri_str.toString().toLowerCase(Locale.ROOT).contains("dijitalkasa://")) && code != null && !code.equals("")) {
                // Everything after "state=" up to the end of the string is taken as Base64.
                redirect_uri = getIntent().getDataString().substring(getIntent().getDataString().indexOf("state=") + 6, getIntent().getDataString().length());

                byte[] data = Base64.decode(redirect_uri, Base64.DEFAULT);
                try {
                    redirect_uri = new String(data, "UTF-8");
                    // The client id is the decoded state with "iscep." removed, cut at the first
                    // remaining dot. For example, "iscep.abc.yeni" becomes "abc.yeni", then "abc".
                    client_id = redirect_uri.replace("iscep.", "");
                    client_id = client_id.substring(0, client_id.indexOf("."));
                } catch (UnsupportedEncodingException e) {
                    hata(getString(R.string.not_success));
                }
                String finalClient_id = client_id;
                String finalRedirect_uri = redirect_uri;
                // Checks the code for this client id before anything else. Only on success is the
                // client id stored and the decoded state classified.
                new IsBankasiTicketAlTask(this, client_id, code, new IsBankasiLoginController.IsBankasiTicketAlGecerliMi() {
                    @Override
                    public void onFinish(boolean sonuc) {
                        if (sonuc) {
                            // The yetki ID is stored before init, because init requires it to
                            // appear in the URL for the yeni, sifre and paket types.
                            IBYetkiID.getInstance().setYetkiID(IsBankasiLoginActivity.this, finalClient_id);
                            init(finalRedirect_uri);
                        } else
                            hata(getString(R.string.not_success));
                    }
                }).execute();
            } else
                init(uri_str.toLowerCase(Locale.ROOT));
        }

    }

    /**
     * The hardware back key is routed to Cikis. Returning true consumes it, so the default back
     * handling does not close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Cikis cikis = new Cikis(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the already encrypted new password to the server from DASMainKurumBilgileriOzetGetir.
     * The reply's Sonuc and Mesaj decide between the success path and hata.
     */
    public class IsBankasiSifreBelirle extends AsyncTask<String, Void, String> {
        private String newSfrPw;

        public IsBankasiSifreBelirle(String newSfrPw) {
            this.newSfrPw = newSfrPw;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            //0 YetkiID 1 Sfr 2 Dil 3 false 4 MacAdresi
            String webserviceParametre = IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this) + "~" + newSfrPw + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + "false" + "~" + CommonFeaturesController.getMacAddressOnlySms(IsBankasiLoginActivity.this);
            // Depends on YeniKullaniciTanimlanacakServerAdresiGetir having been set earlier by
            // DASMainKurumBilgileriOzetGetir.
            String url = YeniKullaniciTanimlanacakServerAdresiGetir +
                    "/DasMobileServices/Service.svc/IsBankasiSifreBelirle";
            return WebRequest.getInstance().makeWebServiceCall(url, webserviceParametre);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // result stays false unless Sonuc is read as true. parsed becomes true only when both
            // fields were read, so the block below runs only for a fully parsed reply.
            boolean result = false;
            String message = "";
            boolean parsed = false;

            try {
                JSONObject jsonObject = new JSONObject(s);
                result = jsonObject.getBoolean("Sonuc");
                message = jsonObject.getString("Mesaj");
                parsed = true;
            } catch (JSONException e) {
                // This branch can still see result true: for example, a reply of {"Sonuc":true}
                // with no Mesaj throws on getString after Sonuc was read, so the reply counts as a
                // success. A reply where Sonuc cannot be read reaches hata("").
                if (result) {
                    sneaker = new Sneaker(IsBankasiLoginActivity.this);
                    if (isBankasiKullaniciIslemTipi.equals("yeni"))
                        sneaker.success(getString(R.string.password_created));
                    else
                        sneaker.success(getString(R.string.change_password_success));

                    IBYetkiID.getInstance().temizle(IsBankasiLoginActivity.this);
                    loggedUser(Functions.getInstance(IsBankasiLoginActivity.this).decryptToBase64(newSfrPw));
                } else
                    hata("");
            } catch (Throwable e) {
                // Any other exception takes the same success-or-error branch, then is rethrown.
                if (result) {
                    sneaker = new Sneaker(IsBankasiLoginActivity.this);
                    if (isBankasiKullaniciIslemTipi.equals("yeni"))
                        sneaker.success(getString(R.string.password_created));
                    else
                        sneaker.success(getString(R.string.change_password_success));

                    IBYetkiID.getInstance().temizle(IsBankasiLoginActivity.this);
                    loggedUser(Functions.getInstance(IsBankasiLoginActivity.this).decryptToBase64(newSfrPw));
                } else
                    hata("");
                throw e;
            }

            // A false Sonuc passes the server's Mesaj text to hata. A true Sonuc shows a message
            // chosen by operation type, clears the yetki ID and caches the decrypted password.
            if (parsed) {
                if (!result) {
                    hata(message);
                } else {
                    sneaker = new Sneaker(IsBankasiLoginActivity.this);
                    if (isBankasiKullaniciIslemTipi.equals("yeni"))
                        sneaker.success(getString(R.string.password_created));
                    else
                        sneaker.success(getString(R.string.change_password_success));

                    IBYetkiID.getInstance().temizle(IsBankasiLoginActivity.this);
                    loggedUser(Functions.getInstance(IsBankasiLoginActivity.this).decryptToBase64(newSfrPw));
                }
            }

            // Navigation happens once for every success, whether it came from the parsed path or
            // from the JSONException branch.
            if (result) {
                Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Fetches the user's profile for a yetki ID, fills kullaniciBilgileri from the "data" object,
     * then picks the next screen from isBankasiKullaniciIslemTipi.
     */
    public class IsBankasiKullaniciBilgileriGetir extends AsyncTask<String, Void, String> {
        private String yetkiID;

        public IsBankasiKullaniciBilgileriGetir(String id) {
            this.yetkiID = id;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(IsBankasiLoginActivity.this);
            cp.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            //0 YetkiID
            String webserviceParametre = yetkiID;
            // This call always goes to the main protocol/domain resources, not to the per-user
            // server address.
            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/IsBankasiKullaniciBilgileriGetir";
            return WebRequest.getInstance().makeWebServiceCall(url, webserviceParametre);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                kullaniciBilgileri = new IsBankasiKullaniciBilgileri();
                // id_number, full_name, the first phone number, member_status and
                // KullaniciKayitliMi are required: a missing one throws JSONException and ends in
                // hata(null). Email and address fall back to "".
                kullaniciBilgileri.setTckn(jsonObject.getJSONObject("data").getString("id_number"));
                kullaniciBilgileri.setAdiSoyadi(jsonObject.getJSONObject("data").getString("full_name"));
                try {
                    // Only the first entry of email_addresses is used. A missing or empty array
                    // gives "".
                    kullaniciBilgileri.setEmail(jsonObject.getJSONObject("data").getJSONArray("email_addresses").getString(0));
                } catch (Exception ignore) {
                    kullaniciBilgileri.setEmail("");
                }
                try {
                    // Built from the first address as "subdistrict address No:building/door
                    // district/city". For example, subdistrict "A", address "B St", building "5",
                    // door "2", district "C", city "D" gives "A B St No:5/2 C/D".
                    kullaniciBilgileri.setAdres(jsonObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("subdistrict") + " " + jsonObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("address") + " No:" + jsonObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("building_number") + "/" + jsonObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("door_number") + " " + jsonObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("district") + "/" + jsonObject.getJSONObject("data").getJSONArray("addresses").getJSONObject(0).getString("city"));
                } catch (Exception ignore) {
                    kullaniciBilgileri.setAdres("");
                }
                // The country code and number are joined with no separator. For example, "90" and
                // "5001234567" give "905001234567".
                kullaniciBilgileri.setTelefon(jsonObject.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("country_code") + jsonObject.getJSONObject("data").getJSONArray("phone_numbers").getJSONObject(0).getString("number"));
                kullaniciBilgileri.setMensupMu(jsonObject.getJSONObject("data").getBoolean("member_status"));
                kullaniciBilgileri.setKayitliMi(jsonObject.getJSONObject("data").getBoolean("KullaniciKayitliMi"));
            } catch (JSONException e) {
                hata(null);
                return;
            }

            // Dispatch by operation type. Any type other than sifre, paket and giris, which in
            // practice means "yeni", falls to the final else.
            if (isBankasiKullaniciIslemTipi.equals("sifre"))
                initSifreDegistir();
            else if (isBankasiKullaniciIslemTipi.equals("paket")) {
                // Packet operations go ahead only when the fetched TCKN equals the user name
                // already stored by Ticket. Otherwise a mismatch error is shown.
                if (kullaniciBilgileri.getTckn().equals(Ticket.getKullaniciAdi(IsBankasiLoginActivity.this)))
                    initPaketIslemleri();
                else
                    hata(getString(R.string.tckn_mismatch_alert));
            } else if (isBankasiKullaniciIslemTipi.equals("giris")) { // direkt giris ve is cep
                if (kullaniciBilgileri != null) {
                    // The quick-login flow goes ahead at once when no user is cached or the cached
                    // user is the same person. A different cached user first gets a confirmation
                    // dialog.
                    if (Ticket.getUsername(IsBankasiLoginActivity.this).equals("") || kullaniciBilgileri.getTckn().equals(Ticket.getUsername(IsBankasiLoginActivity.this))) {
                        initIBHizliGirisVeIsCep(yetkiID);
                    } else
                        Functions.alertDialog(IsBankasiLoginActivity.this, null, getString(R.string.dijitalkasa_logged_change_with_other_user_account), getString(R.string.will_continue_title), getString(R.string.alert_abort), false, new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                                // Signs the current user out through Cikis, then runs the
                                // quick-login flow for the new identity.
                                Cikis cikis = new Cikis(IsBankasiLoginActivity.this, true);
                                initIBHizliGirisVeIsCep(yetkiID);
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                                // Declining closes this activity and keeps the existing session.
                                finish();
                            }
                        });
                } else
                    hata(getString(R.string.technic_problem_please_try_again));
            } else {
                // New-user branch: an already registered account is rejected. Otherwise phone and
                // email must be present before the agreements dialog leads to password creation.
                if (kullaniciBilgileri != null) {
                    if (kullaniciBilgileri.isKayitliMi()) {
                        hata(getString(R.string.user_registered_warning));
                    } else {
                        if (kullaniciBilgileri.getTelefon() != null && !kullaniciBilgileri.getTelefon().equals("")) {
                            if (kullaniciBilgileri.getEmail() != null && !kullaniciBilgileri.getEmail().equals("")) {
                                Sozlesmeler_Dialog dialog = new Sozlesmeler_Dialog(KullaniciTipi.Standart, kullaniciBilgileri.getAdiSoyadi(), kullaniciBilgileri.getTckn(), kullaniciBilgileri.getEmail(), kullaniciBilgileri.getTelefon(), kullaniciBilgileri.getAdres(), new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
                                    @Override
                                    public void onResponse(boolean result) {
                                        initSifreBelirle(yetkiID);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "");
                            } else
                                hata(getString(R.string.isbank_user_email_missing));
                        } else
                            hata(getString(R.string.isbank_user_phone_missing));
                    }
                } else
                    hata(getString(R.string.technic_problem_please_try_again));
            }

            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * First network step after init. It reads the address of the server where new users are set up
     * and always goes on to IsBankasiKullaniciBilgileriGetir afterwards.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(IsBankasiLoginActivity.this);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            //0 AppType 1 Dil
            String webserviceParametre = Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(getString(R.string.app_type)) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            // The parameter is the Base64-encrypted app_type resource and the upper-case language
            // code, joined by "~".
            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir";
            return WebRequest.getInstance().makeWebServiceCall(url, webserviceParametre);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty reply only shows a warning, and the chain still goes on below with the
            // server address unset.
            if (s.equals("")) {
                sneaker.warning(getString(R.string.not_success));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The returned host has no scheme, so the protocol resource is put in front of
                    // it.
                    YeniKullaniciTanimlanacakServerAdresiGetir = getString(R.string.protocol) + jsonObject.getString("YeniKullaniciTanimlacakSunucuAdresi");
                } catch (JSONException e) {
                    sneaker.error(getString(R.string.not_success));
                }
            }

            if (cp.isShowing())
                cp.DismissCircularProgress();

            // Runs whatever the outcome above, using the yetki ID that onCreate or an earlier flow
            // stored.
            new IsBankasiKullaniciBilgileriGetir(IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this)).execute();
        }
    }

    /**
     * First ticket step: it sends the yetki ID, device details and the optional password, and
     * receives an OzelTicket plus the address of the service the user is served from. On success
     * it starts DivvyDriveTicketAl.
     */
    public class DivvyDriveTicketAlBaslatma extends AsyncTask<String, Void, clsDivvyDriveTicketAlBaslatmaSonuc> {
        private Context context;
        private paramDivvyDriveTicketAlBaslatma paramDivvyDrive;
        private Gson gson;
        private CircularProgress cp;
        private String yetkiID;
        private String sfr;
        /**
         * Separate from the activity's field of the same name; the constructor argument is used,
         * so the caller decides which profile goes on.
         */
        private IsBankasiKullaniciBilgileri kullaniciBilgileri;

        public DivvyDriveTicketAlBaslatma(Context context, String yetkiID, IsBankasiKullaniciBilgileri kullaniciBilgileri, String sfr) {
            this.context = context;
            this.yetkiID = yetkiID;
            this.kullaniciBilgileri = kullaniciBilgileri;
            this.sfr = sfr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();
        }

        @Override
        protected clsDivvyDriveTicketAlBaslatmaSonuc doInBackground(String... params) {
            paramDivvyDrive = new paramDivvyDriveTicketAlBaslatma();
            paramDivvyDrive.setDil(clsEnumsDiller.TR);
            paramDivvyDrive.setYetkiID(yetkiID);
            paramDivvyDrive.setIpAdresi(CommonFeaturesController.getPhoneIP(context));
            paramDivvyDrive.setMacAdresi(CommonFeaturesController.getMacAddress(context));
            paramDivvyDrive.setBilgisayarAdi(CommonFeaturesController.getDeviceName());
            paramDivvyDrive.setSfr(sfr);
            // An empty password is sent as "". A non-empty one replaces the plain value set just
            // above with its Base64-encrypted form.
            if (!sfr.equals(""))
                paramDivvyDrive.setSfr(Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(sfr));

            gson = new Gson();
            String param = gson.toJson(paramDivvyDrive);
            try {
                // The whole JSON parameter travels URL-encoded in the query string, and the
                // request body below is empty.
                param = URLEncoder.encode(param, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/DivvyDriveTicketAlBaslatma?param=" + param;
            String webServiceResult = WebRequest.getInstance().makeWebServiceCall(url, "");

            clsDivvyDriveTicketAlBaslatmaSonuc sonuc = new clsDivvyDriveTicketAlBaslatmaSonuc();
            try {
                Type returnType = new TypeToken<clsDivvyDriveTicketAlBaslatmaSonuc>() {
                }.getType();
                // A parse exception leaves the freshly built default result object. An empty reply
                // makes Gson return null, which onPostExecute treats as a technical problem.
                sonuc = gson.fromJson(webServiceResult, returnType);
            } catch (Exception e) {
            }

            return sonuc;
        }

        @Override
        protected void onPostExecute(clsDivvyDriveTicketAlBaslatmaSonuc clsDivvyDriveTicketAlBaslatmaSonuc) {
            super.onPostExecute(clsDivvyDriveTicketAlBaslatmaSonuc);
            cp.DismissCircularProgress();

            if (clsDivvyDriveTicketAlBaslatmaSonuc != null) {
                if (clsDivvyDriveTicketAlBaslatmaSonuc.isSonuc()) {
                    // Passes the encrypted password kept in paramDivvyDrive, not the plain sfr
                    // field; DivvyDriveTicketAl decrypts it again before caching.
                    DivvyDriveTicketAl ticket = new DivvyDriveTicketAl(context, clsDivvyDriveTicketAlBaslatmaSonuc.getOzelTicket(), kullaniciBilgileri, paramDivvyDrive.getSfr(), clsDivvyDriveTicketAlBaslatmaSonuc.getKullanicininHizmetAlacagiServisAdresi());
                    ticket.execute();
                } else {
                    if (clsDivvyDriveTicketAlBaslatmaSonuc.getMesaj() != null && !clsDivvyDriveTicketAlBaslatmaSonuc.getMesaj().equals(""))
                        hata(clsDivvyDriveTicketAlBaslatmaSonuc.getMesaj());
                    else
                        hata(getString(R.string.technic_problem_please_try_again));
                }
            } else {
                hata(getString(R.string.technic_problem_please_try_again));
            }
        }
    }

    /**
     * Second ticket step: it exchanges the OzelTicket and the encrypted TCKN for a full ticket on
     * the user's own service host, then caches the login data and the ticket.
     */
    public class DivvyDriveTicketAl extends AsyncTask<String, Void, clsSonucTicket> {
        private Context context;
        private parametreDivvyDriveTicketAl paramDivvyDrive;
        private Gson gson;
        private CircularProgress cp;
        private String ozelTicket;
        private String kullaniciSifre;
        private String kullanicininHizmetAlacagiServisAdresi;
        private IsBankasiKullaniciBilgileri kullaniciBilgileri;

        public DivvyDriveTicketAl(Context context, String ozelTicket, IsBankasiKullaniciBilgileri kullaniciBilgileri, String kullaniciSifre, String kullanicininHizmetAlacagiServisAdresi) {
            this.context = context;
            this.ozelTicket = ozelTicket;
            this.kullaniciBilgileri = kullaniciBilgileri;
            this.kullaniciSifre = kullaniciSifre;
            this.kullanicininHizmetAlacagiServisAdresi = kullanicininHizmetAlacagiServisAdresi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(context);
            cp.ShowCircularProgress();
        }

        @Override
        protected clsSonucTicket doInBackground(String... params) {
            paramDivvyDrive = new parametreDivvyDriveTicketAl();
            paramDivvyDrive.setDil(clsEnumsDiller.TR);
            // KullaniciAdiSfr carries the Base64-encrypted TCKN, not a password.
            paramDivvyDrive.setKullaniciAdiSfr(Functions.getInstance(IsBankasiLoginActivity.this).encryptToBase64(kullaniciBilgileri.getTckn()));
            paramDivvyDrive.setOzelTicketID(ozelTicket);

            gson = new Gson();
            String param = gson.toJson(paramDivvyDrive);
            try {
                param = URLEncoder.encode(param, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The host comes from the first step's reply and is always reached over https,
            // whatever the protocol resource says.
            String url = "https://" + kullanicininHizmetAlacagiServisAdresi + "/DasMobileServices/Service.svc/DivvyDriveTicketAl?param=" + param;
            String webServiceResult = WebRequest.getInstance().makeWebServiceCall(url, "");

            clsSonucTicket sonuc = new clsSonucTicket();
            try {
                Type returnType = new TypeToken<clsSonucTicket>() {
                }.getType();
                sonuc = gson.fromJson(webServiceResult, returnType);
            } catch (Exception e) {
            }

            return sonuc;
        }

        @Override
        protected void onPostExecute(clsSonucTicket clsSonucTicket) {
            super.onPostExecute(clsSonucTicket);
            cp.DismissCircularProgress();

            if (clsSonucTicket != null) {
                // Any parsed reply clears the yetki ID, whether it reports success or failure, so
                // a retry needs a new deep link.
                IBYetkiID.getInstance().temizle(context);
                if (clsSonucTicket.isSonuc()) {

                    // The password arrives encrypted from DivvyDriveTicketAlBaslatma. An empty
                    // one, from the skip or registered-user path, is cached as "".
                    if (!kullaniciSifre.equals(""))
                        kullaniciSifre = Functions.getInstance(IsBankasiLoginActivity.this).decryptToBase64(kullaniciSifre);

                    Ticket.setLoginCacheData(context, kullaniciBilgileri.getTckn(), kullaniciSifre, getString(R.string.protocol), getString(R.string.domain));
                    // The ticket object is stored as JSON, built with the same Gson instance that
                    // parsed it.
                    Ticket.setWholeTicket(context, gson.toJson(clsSonucTicket.getTicket()));

                    Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
                    // The IBHizliGiris extra tells Giris_Sayfasi that this login came from the
                    // quick-login flow.
                    intent.putExtra("IBHizliGiris", true);
                    startActivity(intent);
                } else {
                    if (clsSonucTicket.getMesaj() != null && !clsSonucTicket.getMesaj().equals(""))
                        hata(clsSonucTicket.getMesaj());
                    else
                        hata(getString(R.string.technic_problem_please_try_again));
                }
            } else {
                hata(getString(R.string.technic_problem_please_try_again));
            }
        }
    }

    /**
     * Sends the yetki ID and a user ID, joined by "~", to AdresBilgileriKaydet, then opens
     * Giris_Sayfasi.
     */
    public class AdresBilgileriKaydet extends AsyncTask<String, Void, String> {
        private String kullaniciID;

        public AdresBilgileriKaydet(String kullaniciID) {
            this.kullaniciID = kullaniciID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            //0 YetkiID 1 KullaniciID
            String webserviceParametre = IBYetkiID.getInstance().getYetkiID(IsBankasiLoginActivity.this) + "~" + kullaniciID;
            // Uses the main protocol/domain resources with the DasMobileServices path, not the
            // per-user server address.
            String url = getString(R.string.protocol) + getString(R.string.domain) +
                    "/DasMobileServices/Service.svc/AdresBilgileriKaydet";
            return WebRequest.getInstance().makeWebServiceCall(url, webserviceParametre);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The reply is not read; Giris_Sayfasi opens whatever the service returned.
            Intent intent = new Intent(IsBankasiLoginActivity.this, Giris_Sayfasi.class);
            startActivity(intent);
        }
    }
}
