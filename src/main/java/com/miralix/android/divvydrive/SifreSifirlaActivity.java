/*
 * Opens from a password link passed in the "data" extra: isSetData takes the trailing GUID and the
 * link's protocol and host, builds the base service URL and pushes the host and protocol into
 * ServiceUrls. OzelTicketGecerliMi asks the server whether the GUID is still valid, and only a
 * literal "true" builds the password form through init. A valid, matching password runs
 * SifreDegistirOzelTicketIle, which sends GUID~encrypted password~language. On success, links
 * containing "sifrebelirleme" first activate the account through KullaniciyiAktiveEt; other links
 * go straight to success, which caches credentials and opens Giris_Sayfasi. Failures show an error
 * or switch to the invalid-link layout.
 */
package com.miralix.android.divvydrive;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Model.OzelTicketTur;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;

import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * uygulamada şifre sıfırlama linki içeren bir mailden giriş yapıldığında bu ekran açılır
 * parola sıfırlama linki içerisinde kullanılan özel ticketı ile birlikte, tıklanan güvenli bağlantıyı kullanır
 * ticket çağırırken özel ticket için gerekli işlemler yine burada tanımlıdır
 */
public class SifreSifirlaActivity extends AppCompatActivity {

    private EditText kullaniciSifre, kullaniciSifre2;
    private CustomEditText ilkDort,sonDort, besAlti;
    private Button button,onayButton;
    private LayoutInflater inflater;
    private Dialog kimlikDialog;
    private Sneaker sneaker;

    /**
     * The raw link; a case-insensitive check for "sifrebelirleme" selects the create-password flow
     * over the reset flow in several places.
     */
    private String data;
    /**
     * Guards the FAQ button against a second tap within 500 ms.
     */
    private boolean isSSSClickAvailable;
    private String serviceUrl = "";
    /**
     * Filled by isSetData and left as "" for any part that was not parsed.
     */
    private String sifreSifirlamaGuid = "",protocol = "", domain = "";

    /**
     * Caches the login with protocol and domain taken from string resources, not from the link,
     * then finishes so back does not return to this screen.
     */
    public void success(String username, String password) {
        Ticket.setLoginCacheData(this, username, password, getString(R.string.protocol), getString(R.string.domain));
        startActivity(new Intent(this, Giris_Sayfasi.class));
        finish();
    }

    /**
     * Called only after the server has confirmed the link, so the form is built on demand rather
     * than in onCreate.
     */
    public void init() {

        setContentView(R.layout.sifre_belirle_dijitalkasa);
        kullaniciSifre = findViewById(R.id.KullaniciSifre);
        kullaniciSifre2 = findViewById(R.id.KullaniciSifre2);
        button = findViewById(R.id.olustur_button);
        TextView infoTV = findViewById(R.id.info_tv);
        // API 24 and later use the flags overload; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoTV.setText(Html.fromHtml(getString(R.string.password_page_message), Html.FROM_HTML_MODE_COMPACT));
        } else {
            infoTV.setText(Html.fromHtml(getString(R.string.password_page_message)));
        }
        isSSSClickAvailable = true;
        findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSSSClickAvailable) {
                    isSSSClickAvailable = false;
                    SSS_Dialog sss = SSS_Dialog.getInstance();
                    sss.show(getSupportFragmentManager(), "SSS");

                    // İki kere tıklama engellemesi
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(500);
                                isSSSClickAvailable = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });
        button.setText(getString(R.string.create));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty fields, then the password rule on both fields, then
                // equality; the request starts only when all three pass.
                if (kullaniciSifre.getText().toString().equals("") || kullaniciSifre2.getText().toString().equals("")) {
                    sneaker.error(getString(R.string.password_is_not_empty));
                } else if (!Functions.getInstance(SifreSifirlaActivity.this).isPasswordValidity(kullaniciSifre.getText().toString())
                        || !Functions.getInstance(SifreSifirlaActivity.this).isPasswordValidity(kullaniciSifre2.getText().toString())) {
                    Functions.getInstance(SifreSifirlaActivity.this).ShowAlertDialog(sneaker,getString(R.string.password_page_message));
                } else if (!kullaniciSifre.getText().toString().equals(kullaniciSifre2.getText().toString())) {
                    sneaker.error(getString(R.string.mismatch_password_alert));
                } else {
                    SifreDegistirOzelTicketIle task = new SifreDegistirOzelTicketIle(kullaniciSifre.getText().toString());
                    task.execute();
                }
            }
        });

        // Any touch on the form hides the keyboard; returning true consumes the touch.
        findViewById(R.id.email_login_form).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Functions.getInstance(SifreSifirlaActivity.this).HideKeyboard();
                return true;
            }
        });

        // The create-password flow also shows the top header.
        if (data.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
            findViewById(R.id.topHeader).setVisibility(View.VISIBLE);
            button.setText(getString(R.string.create));
        }
    }

    public boolean isSetData(String data) {
        try {
            Uri uri = Uri.parse(data);

            if (uri.getQueryParameter("q") != null)
                data = uri.getQueryParameter("q");

            // Takes everything after the last slash; with no slash, lastIndexOf returns -1, so the
            // whole string is used.
            sifreSifirlamaGuid = data.substring(data.lastIndexOf("/") + 1,data.toString().length());
            URL url = new URL(data);
            protocol = url.getProtocol();
            protocol += "://";
            domain = url.getAuthority();
            serviceUrl = protocol + domain;
            ServiceUrls.getInstance();
            ServiceUrls.setRouting_ip(domain);
            ServiceUrls.getInstance().setProtocol(protocol);

        } catch (Exception e) {
        }


        // True when any one of the three parts is non-empty.
        return !sifreSifirlamaGuid.equals("") || !protocol.equals("") || !domain.equals("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Functions.setLocale(this);

        sneaker = new Sneaker(this);
        data = getIntent().getStringExtra("data");


        // Şifre sıfırlama linki geçerliliği kontrolü
        if (isSetData(data)) {
            OzelTicketGecerliMi task = new OzelTicketGecerliMi();
            task.execute();
        } else {
            setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
            ImageView imageView = findViewById(R.id.imageView);
            // The logo drawable is looked up by the name stored in the app_logo resource.
            imageView.setImageResource(getResources().getIdentifier(getString(R.string.app_logo), "drawable", "com.miralix.android.tcddtasimacilik"));
        }
    }

    public class OzelTicketGecerliMi extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private String tur;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(SifreSifirlaActivity.this);
            cp.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            if(data.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                tur = "" + OzelTicketTur.SifreBelirleme.value;
            } else {
                tur = "" +OzelTicketTur.SifreSifirlama.value;
            }

            // GUID~language, for example "G1~EN" under an English locale.
            String param = sifreSifirlamaGuid + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            WebRequest webreq = WebRequest.getInstance();
            // Uses the base URL parsed from the link rather than a ServiceUrls getter.
            String ret = webreq.makeHttpWebServiceCall(serviceUrl + "/DASMobileServices/Service.svc/OzelTicketGecerliMi", param);

            return ret;
        }

        @Override
        protected void onPostExecute(String tur) {
            super.onPostExecute(tur);

            cp.DismissCircularProgress();

            // Only the exact text "true" opens the form; any other reply shows the invalid-link
            // layout.
            if (tur.equals("true")) {
                init();
            } else {
                setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
            }
        }
    }

    public class SifreDegistirOzelTicketIle extends AsyncTask<String, Void, String> {

        private String yeniSifre;
        private CircularProgress cp;
        public String tur;
        private String param;

        /**
         * Builds the request on the calling thread as GUID~Base64-encrypted password~language.
         */
        public SifreDegistirOzelTicketIle(String yeniSifre) {
            this.yeniSifre = yeniSifre;

            param = sifreSifirlamaGuid
                    + "~" + Functions.getInstance(SifreSifirlaActivity.this).encryptToBase64(yeniSifre)
                    + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(SifreSifirlaActivity.this);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... urls) {
            if(data.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                tur = "" + OzelTicketTur.SifreBelirleme.value;
            } else {
                tur = "" +OzelTicketTur.SifreSifirlama.value;
            }

            WebRequest webreq = WebRequest.getInstance();
            // The endpoint comes from ServiceUrls, which isSetData has pointed at the link's host
            // and protocol.
            String ret = webreq.makeWebServiceCall(ServiceUrls.getInstance().getSifreDegistirOzelTicketIle(), param);

            return ret;
        }

        @Override
        protected void onPostExecute(String tur) {

            // Progress
            super.onPostExecute(tur);
            if (cp != null && cp.isShowing())
                cp.DismissCircularProgress();

            try {
                // Expects JSON with a boolean Sonuc and, on success, a Mesaj field whose decrypted
                // value is used as the username.
                JSONObject jsonObject = new JSONObject(tur);

                boolean sonuc = jsonObject.getBoolean("Sonuc");
                if (sonuc) {

                    String token = jsonObject.getString("Mesaj");

                    token = Functions.getInstance(SifreSifirlaActivity.this).decryptToBase64(token);

                    if(data.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                        sneaker.success(getString(R.string.password_created));
                    } else {
                        sneaker.success(getString(R.string.change_password_success));
                    }

                    // The create flow must activate the account before logging in; the reset flow
                    // logs in at once with the returned username.
                    KullaniciyiAktiveEt task;
                    if(data.toLowerCase(Locale.ROOT).contains("sifrebelirleme")) {
                         task = new KullaniciyiAktiveEt(token,yeniSifre);
                        task.execute();
                    } else {
                        success(token,yeniSifre);
                    }

                } else {
                    // A false Sonuc and an unparsable reply both show the same condition error.
                    sneaker.error(getString(R.string.password_page_wrong_condition));
                }
            } catch (JSONException e) {
                Log.i("hata:",e.toString() + "sonuc : " + tur);

                sneaker.error(getString(R.string.password_page_wrong_condition));
            }
        }
    }


    /**
     * Sends GUID~language to the activation endpoint; Sonuc true logs in with the username and new
     * password, and anything else shows an error with the invalid-link layout.
     */
    public class KullaniciyiAktiveEt extends AsyncTask<String, Void, String> {

        private String kullaniciAdi;
        private String yeniSifre;

        public KullaniciyiAktiveEt(String kullaniciAdi,String sifre) {
            this.kullaniciAdi = kullaniciAdi;
            this.yeniSifre = sifre;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            // Same GUID~language shape as the validity check.
            String ticket = sifreSifirlamaGuid + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            WebRequest webreq = WebRequest.getInstance();
            String ret = webreq.makeWebServiceCall(ServiceUrls.getInstance().getKullaniciyiAktiveEt(), ticket);

            return ret;
        }

        @Override
        protected void onPostExecute(String tur) {

            super.onPostExecute(tur);

            try {
                JSONObject jsonObject = new JSONObject(tur);
                boolean sonuc = jsonObject.getBoolean("Sonuc");
                if (sonuc) {
                    success(kullaniciAdi,yeniSifre);
                } else {
                    sneaker.error(getString(R.string.account_not_be_activated));
                    setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
                }
            } catch (Exception e) {
                sneaker.error(getString(R.string.account_not_be_activated));
                setContentView(R.layout.sifre_sifirlama_baglantisi_gecersiz_layout);
            }
        }
    }
}
