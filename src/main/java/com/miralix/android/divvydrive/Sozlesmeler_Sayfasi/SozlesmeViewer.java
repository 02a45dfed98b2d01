/*
 * Full-screen dialog that fetches an agreement's HTML from a web service and shows it in a
 * WebView. A caller first hands over the agreement, an optional listener and user details through
 * setParameter, then shows the dialog; onCreateView reads that state, so the call order matters.
 * With a listener, TekSozlesmeGetir loads the agreement by id and the confirm bar stays visible;
 * without one, the bar is hidden and KullaniciSozlesmesiGetir loads it instead. Each loader task
 * shows a circular progress during the request, builds a tilde-separated post body, turns the
 * response into HTML and prefixes a shared style block before loading it.
 */
package com.miralix.android.divvydrive.Sozlesmeler_Sayfasi;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SozlesmeViewer extends DialogFragment {

    private WebView webView;
    private TextView title;
    private ImageView back;
    /**
     * Agreement being shown: its title fills the header and its id goes into every request, so it
     * must be set before the view is created.
     */
    private OrtakMedyaModel sozlesme;
    private byte[] decodedString;
    private LinearLayout bottomButtons;
    private KullaniciTipi kullaniciTipi;
    /**
     * Null means read-only mode: the confirm bar is hidden and the user agreement endpoint is used
     * instead of the by-id lookup.
     */
    private SozlesmeListener listener;
    private CheckBox checkBox;

    /**
     * User details substituted into TekSozlesmeGetir's placeholders; the one-argument setParameter
     * leaves them empty, so placeholders would become blank text.
     */
    private String adSoyad = "";
    private String KullaniciAdi = "";
    private String emailAdresi = "";
    private String cepTelefonu = "";
    private String adres = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen theme; setStyle has to run here, before the dialog itself is
        // built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.sozlesme_viewer, container, false);
        webView = (WebView) root.findViewById(R.id.webView);
        bottomButtons = (LinearLayout) root.findViewById(R.id.bottomButtons);
        title = (TextView) root.findViewById(R.id.title);
        // Throws if setParameter was not called first, because sozlesme is still null at this
        // point.
        title.setText(sozlesme.getBaslik());
        back = (ImageView) root.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        root.findViewById(R.id.onaylaButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the caller of acceptance, then closes the dialog.
                listener.onaylaClick();
                getDialog().dismiss();
            }
        });

        if (listener == null) {
            bottomButtons.setVisibility(View.GONE);
        }
        // The loader is chosen by the same listener check: the ticket-free by-id lookup for the
        // confirm flow, the signed-in user's agreement otherwise.
        if (listener != null)
            new TekSozlesmeGetir(sozlesme.getId()).execute();
        else new KullaniciSozlesmesiGetir().execute();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the window to fill the screen in both directions; getDialog returns null
            // when the fragment is used as a plain fragment rather than shown as a dialog.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Must be called before the dialog is shown. The user detail strings feed TekSozlesmeGetir's
     * placeholders, and kullaniciTipi picks the document variant it requests.
     */
    public void setParameter(KullaniciTipi kullaniciTipi, OrtakMedyaModel sozlesme, SozlesmeListener listener, String adSoyad, String kullaniciAdi, String emailAdresi, String cepTelefonu, String adres) {
        this.kullaniciTipi = kullaniciTipi;
        this.sozlesme = sozlesme;
        this.listener = listener;
        this.adSoyad = adSoyad;
        this.KullaniciAdi = kullaniciAdi;
        this.emailAdresi = emailAdresi;
        this.cepTelefonu = cepTelefonu;
        this.adres = adres;
    }

    /**
     * Minimal setup that leaves listener null, so the dialog opens read-only and loads through
     * KullaniciSozlesmesiGetir.
     */
    public void setParameter(OrtakMedyaModel sozlesme) {
        this.sozlesme = sozlesme;
    }


    public interface SozlesmeListener {
        void onaylaClick();

        void vazgecClick();
    }

    /**
     * Loads an agreement record using the session ticket and institution reference, and shows its
     * Dosya field as HTML.
     */
    public class SozlesmeGetir extends AsyncTask<String, Void, String> {
        private CircularProgress progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Tilde-separated body: ticket, institution reference, agreement id, the constant 7,
            // and the upper-cased device language, for example EN for an English locale.
            String PostData = Ticket.getWholeTicket(getActivity())
                    + "~" + Ticket.getKurumRef(getActivity())
                    + "~" + sozlesme.getId()
                    + "~7"
                    + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            WebRequest web = WebRequest.getInstance();
            return web.makeWebServiceCall(ServiceUrls.getInstance().getLogolarTekKayitGetir(), PostData);
        }

        @Override
        protected void onPostExecute(String s) {
            // Takes the Dosya field and URL-decodes it, which turns %XX sequences into characters
            // and plus signs into spaces; if the response is not JSON, the raw text is shown
            // instead.
            try {
                JSONObject object = new JSONObject(s);
                s = object.getString("Dosya");
                s = URLDecoder.decode(s);
            } catch (JSONException e) {
                // not JSON: show the raw response
            }

            // Fills template placeholders from the stored session values; the date is today's date
            // in day-month-year order, with two-digit day and month.
            Calendar c = Calendar.getInstance();
            String dosya = s.replace("{KullaniciAdi}", Ticket.getKullaniciAdi(getActivity()))
                    .replace("{Tarih}", DateFormat.format("dd-MM-yyyy", c.getTimeInMillis()).toString())
                    .replace("{AdiSoyadi}", Ticket.getAdiSoyadi(getActivity()))
                    .replace("{EMail}", Ticket.getEmail(getActivity()))
                    .replace("{Telefon}", Ticket.getTelefon(getActivity()))
                    .replace("{Adres}", Ticket.getAdres(getActivity()));

            // Prepends a style block that loads the bundled font from the app's assets and sets
            // text size and colour; no base URL is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + dosya, "text/html", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + dosya, "text/html", "utf-8", null);
            }

            // The progress is only dismissed while it is still showing.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * Same flow as SozlesmeGetir, but keyed by agreement id and language only, and posted to a URL
     * built from the protocol and domain string resources.
     */
    public class SozlesmeGetirIDIle extends AsyncTask<String, Void, String> {
        private CircularProgress progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Body is the id, then the language, for example 42~TR.
            String PostData = sozlesme.getId()
                    + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            WebRequest web = WebRequest.getInstance();
            return web.makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/LogolarTekKayitGetirIDIle", PostData);
        }

        @Override
        protected void onPostExecute(String s) {
            // Same parsing as SozlesmeGetir: Dosya is URL-decoded when the response is JSON,
            // otherwise the raw text is kept.
            try {
                JSONObject object = new JSONObject(s);
                s = object.getString("Dosya");
                s = URLDecoder.decode(s);
            } catch (JSONException e) {
                // not JSON: show the raw response
            }

            Calendar c = Calendar.getInstance();
            String dosya = s.replace("{KullaniciAdi}", Ticket.getKullaniciAdi(getActivity()))
                    .replace("{Tarih}", DateFormat.format("dd-MM-yyyy", c.getTimeInMillis()).toString())
                    .replace("{AdiSoyadi}", Ticket.getAdiSoyadi(getActivity()))
                    .replace("{EMail}", Ticket.getEmail(getActivity()))
                    .replace("{Telefon}", Ticket.getTelefon(getActivity()))
                    .replace("{Adres}", Ticket.getAdres(getActivity()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + dosya, "text/html", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + dosya, "text/html", "utf-8", null);
            }

            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * Loads an agreement by id without the session ticket and fills its placeholders from the
     * details given to setParameter; the variant requested depends on device language and user
     * type.
     */
    public class TekSozlesmeGetir extends AsyncTask<Void, Void, OrtakMedyaModel> {
        private CircularProgress progress;
        private int id;
        private DriveResimTuru driveResimTuru;

        public TekSozlesmeGetir(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            // Picks the document variant: EN, DE and TR each have an EPosta kind and a PDF kind,
            // chosen by whether the user type is EPosta; any other language, say FR, falls back to
            // the EN kind of the matching type.
            switch (Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)) {
                case "EN":
                    if (kullaniciTipi == KullaniciTipi.EPosta)
                        driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_EN;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_EN;
                    break;
                case "DE":
                    if (kullaniciTipi == KullaniciTipi.EPosta)
                        driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_DE;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_DE;
                    break;
                case "TR":
                    if (kullaniciTipi == KullaniciTipi.EPosta)
                        driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_TR;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_TR;
                    break;
                default:
                    if (kullaniciTipi == KullaniciTipi.EPosta)
                        driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_EN;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_EN;
                    break;
            }
        }

        @Override
        protected OrtakMedyaModel doInBackground(Void... voids) {
            WebRequest web = WebRequest.getInstance();
            // Body holds the encrypted app type, the agreement id, the variant's string form and
            // the language, separated by tildes; driveResimTuru is already set because
            // onPreExecute runs first.
            String PostData = Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type))
                    + "~" + id
                    + "~" + driveResimTuru
                    + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String result = web.makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain)
                    + "/DASMainMobileServices/Service.svc/LogolarTekKayitGetirDisaridan", PostData);
            // Parses the response into the shared model, whose Dosya field is decoded in
            // onPostExecute.
            return ConvertTypes.getInstance().ParseJsonOrtakMedya(result);
        }

        @Override
        protected void onPostExecute(OrtakMedyaModel response) {
            // Decodes before substituting, so placeholders that arrive encoded become literal
            // braces that replace can match.
            response.setDosya(URLDecoder.decode(response.getDosya()));
            Calendar c = Calendar.getInstance();
            // Uses the values passed to setParameter rather than the stored session, because this
            // flow's request carries no ticket.
            response.setDosya(response.getDosya().replace("{KullaniciAdi}", KullaniciAdi)
                    .replace("{Tarih}", DateFormat.format("dd-MM-yyyy", c.getTimeInMillis()).toString())
                    .replace("{AdiSoyadi}", adSoyad)
                    .replace("{EMail}", emailAdresi)
                    .replace("{Telefon}", cepTelefonu)
                    .replace("{Adres}", adres));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + response.getDosya(), "text/html", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + response.getDosya(), "text/html", "utf-8", null);
            }

            if (progress.isShowing())
                progress.DismissCircularProgress();
        }
    }

    /**
     * Fetches the signed-in user's agreement using the session ticket, the agreement id and the
     * language.
     */
    public class KullaniciSozlesmesiGetir extends AsyncTask<String, Void, String> {

        private CircularProgress progress;

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            WebRequest web = WebRequest.getInstance();

            String PostData = Ticket.getWholeTicket(getActivity())
                    + "~" + sozlesme.getId()
                    + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            return web.makeWebServiceCall(ServiceUrls.getInstance().getKullaniciSozlesmesiGetir(), PostData);

        }

        @Override
        protected void onPostExecute(String s) {
            // Takes Dosya as it is: unlike the other loaders, there is no URL decoding and no
            // placeholder substitution, so the text must arrive ready to render.
            try {
                JSONObject object = new JSONObject(s);
                s = object.getString("Dosya");
            } catch (JSONException e) {
                // not JSON: show the raw response
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + s, "text/html", "utf-8", null);
            } else {
                webView.loadDataWithBaseURL(null, "<style type='text/css'>@font-face { font-family: spqr;" +
                        " src: url('file:///android_asset/font/proxima_nova.ttf'); } body{font-family:spqr!important;" +
                        "font-size:12dp!important;color:#4D556C!important}</style>" + s, "text/html", "utf-8", null);
            }

            // Closes the spinner once the page load has started; it does not wait for rendering to
            // finish.
            if (progress.isShowing())
                progress.DismissCircularProgress();

        }
    }

}
