/*
 * Shows one mail in a full-screen dialog and runs the actions a user can take on it. onCreateView
 * finds the views, wires the buttons and starts GetirMailIcerigi. When that task finishes it fills
 * the header fields, the star toggle, the attachment strip and the WebView body. Each server
 * action (delete, star, "not seen", save attachment) is an inner AsyncTask that sends its
 * parameters to a web service method and reports the reply's "Sonuc" flag through sneaker.
 * setParameter, and the static clsMailOzetBilgileriDetay, must be set before the view is created
 * or a button is used, because these tasks read them.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailIcerikAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailIcerik;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.DivvyMail.cls.paramGetirDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailEkiDosyayiBulutaKaydet;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment's own fields (hesapID, klasorTamAdi, mailID, mailListener, mailKullanicisi) exist
 * only on the object that setParameter was called on, so it is that object that must be shown.
 */
public class MailDetailDialogFragment extends DialogFragment {

    /**
     * Lazily created shared instance; getInstance hands back this same object on every later call,
     * so fields from a previously shown mail stay until setParameter and GetirMailIcerigi
     * overwrite them.
     */
    private static MailDetailDialogFragment instance;
    private Sneaker sneaker;
    private View view;
    private RelativeLayout cardView;
    private RecyclerView ekRecycler;
    private ImageView backice, geridon, yildizli, yildizsiz;
    private ImageButton yanitla,tumunuYanitla,ilet,sil,diger;
    private CircularProgress cp;

    private WebView icerikWeb;
    private TextView tarih, gonderenAdi, gonderilen, gonderenPosta, bilgilendirilen, dosyaEkiSayisi,
            icerik, header_text,subjectMail;
    private LinearLayout dosyaEkiVarsa;
    /**
     * Tracks whether cardView is expanded; dahaFazla flips it together with cardView's visibility,
     * so the two must be changed together.
     */
    private boolean acikMi = false;
    private PopupMenu popup;
    /**
     * Replaced wholesale by GetirMailIcerigi.doInBackground; onPostExecute and the attachment
     * click handler then index into it by adapter position, so the list and the adapter must stay
     * in step.
     */
    private List<clsDosyaEki> dosyaEkiList = new ArrayList<>();
    private MailIcerikAdapter mailIcerikAdapter;

    private String hesapID, klasorTamAdi, mailID;

    private MailFragment.MailListener mailListener;
    private clsMailKullanicisi mailKullanicisi;

    /**
     * Wrapped HTML of the last loaded body, kept for the forward button; it stays empty (or holds
     * a previous mail on the shared instance) until GetirMailIcerigi has finished.
     */
    private String changeFontHtmlIlet = "";

    public static MailDetailDialogFragment getInstance() {
        if (instance == null) {
            instance = new MailDetailDialogFragment();
        }
        return instance;
    }

    /**
     * Prepends a head with a viewport meta tag and a style that forces black body text and limits
     * images to 100% of the width, then appends closing body and html tags. No opening tags are
     * added, so "<p>Hi</p>" becomes the head, then "<p>Hi</p></body></html>".
     */
    public String changedHeaderHtml(String htmlCode) {

        getActivity().getWindowManager().getDefaultDisplay().getWidth();

      String head = "<head><meta name=\"viewport\" content=\"width=device-width,maximum-scale=1, user-scalable=yes, initial-scale=1\" /><style>body{color:black !important} img{max-width:100%;max-height:100%; height:auto; font color=black}</style></head>";

        htmlCode = head +
                htmlCode +
                "</body>" +
                "</html>";

        return htmlCode;

    }

    /**
     * Loads the mail off the main thread and fills the whole screen in onPostExecute; it reads
     * hesapID, klasorTamAdi and mailID from the fragment, so setParameter has to run first.
     */
    public class GetirMailIcerigi extends AsyncTask<String, Void, clsMailIcerik> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected clsMailIcerik doInBackground(String... params) {
            String parametreler = "";
            clsMailIcerik mailIcerik ;
            // getActivity must be non-null here, so the fragment has to stay attached while the
            // request runs.
            String ticket = Ticket.getWholeTicket(getActivity());
            // The language parameter is fixed to TR for every call in this class.
            String dil = String.valueOf(clsEnumsDiller.TR);

            // service parameters are joined with "~"
            parametreler = ticket+"~"+hesapID+"~"+klasorTamAdi+"~"+mailID+"~"+dil ;
            // The service method name comes from ServiceUrls and the "~" joined string is passed
            // as its parameters.
            String metodAdi = ServiceUrls.getInstance().getGetirMailIcerigi();
            String jsonCikti = WebRequest.getInstance().makeWebServiceCall(metodAdi,parametreler);
            // The same JSON reply is parsed twice: once into the mail content object and once into
            // the attachment list, which is assigned to the field before onPostExecute reads it on
            // the main thread.
            mailIcerik = ConvertTypes.getInstance().ParseJsonMailIcerik(jsonCikti) ;
            dosyaEkiList = ConvertTypes.getInstance().parseJsonMailIcerik(jsonCikti);

            return mailIcerik;

        }
        @Override
        protected void onPostExecute(final clsMailIcerik mailIcerik) {
            // The attachment row is only made visible here; with an empty list its visibility is
            // left as the layout sets it.
            if (dosyaEkiList.size() > 0) {
                dosyaEkiVarsa.setVisibility(View.VISIBLE);
            }

            tarih.setText(mailIcerik.getDate());
            gonderilen.setText(mailIcerik.getGonderilenMail());
            gonderenAdi.setText(mailIcerik.getGonderenAdi());
            gonderenPosta.setText(mailIcerik.getGonderenMail());

            // Exactly one of the two star icons is visible, matching the flag in the loaded mail.
            if (mailIcerik.getBayrakli() == true) {
                yildizli.setVisibility(View.VISIBLE);
                yildizsiz.setVisibility(View.GONE);
            } else {
                yildizli.setVisibility(View.GONE);
                yildizsiz.setVisibility(View.VISIBLE);
            }
            // Clicking the filled star sends FALSE and swaps the icons at once, without waiting
            // for the reply; BayrakliBilgisiDuzenle only shows success or error. The mail ID comes
            // from the static clsMailOzetBilgileriDetay, not from mailID.
            yildizli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new BayrakliBilgisiDuzenle(hesapID, klasorTamAdi,
                            clsMailOzetBilgileriDetay, Boolean.FALSE).execute();
                    yildizli.setVisibility(View.GONE);
                    yildizsiz.setVisibility(View.VISIBLE);
                }
            });

            // Mirror of the handler above: sends TRUE and shows the filled star straight away.
            yildizsiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new BayrakliBilgisiDuzenle(hesapID, klasorTamAdi,
                            clsMailOzetBilgileriDetay, Boolean.TRUE).execute();
                    yildizsiz.setVisibility(View.GONE);
                    yildizli.setVisibility(View.VISIBLE);
                }
            });
            bilgilendirilen.setText(mailIcerik.getCC());

            // Names longer than 20 characters are cut to their first 18, so a 25-character name
            // shows 18 characters, while names of 19 or 20 are kept whole; an empty name or the
            // literal text "null" becomes "Mail".
            String headerText = mailIcerik.getGonderenAdi();
            if(headerText.length()>20){
               headerText = headerText.substring(0,18);
            }else {
                if(headerText.equals("") || headerText.equals("null") || headerText == null){
                    headerText = "Mail";
                }
            }



            header_text.setText(headerText);

            // An empty subject or the literal text "null" is shown as "(konu yok)".
            if (mailIcerik.getKonu().equals("") || mailIcerik.getKonu() == null || mailIcerik.getKonu().equals("null")  ) {
                subjectMail.setText("(konu yok)");
            } else {
                subjectMail.setText(mailIcerik.getKonu());
            }

            // Five line breaks are appended so the end of the body has space below it inside the
            // WebView.
            String htmlCode = mailIcerik.getHtmlBody() + "<br /><br /><br /><br /><br />";
            if (dosyaEkiList.size() > 0) {
                // The adapter and its click listener are only built when there are attachments;
                // the listener gets the clicked position and uses it to pick the attachment name.
                mailIcerikAdapter = new MailIcerikAdapter(getActivity(), dosyaEkiList,
                        new MailIcerikAdapter.itemClickListener() {
                    @Override
                    public void itemClick(final int position) {
                        // negativeListener starts the folder-pick and save flow for the
                        // attachment; positiveListener only closes the dialog.
                        Functions.alertDialog(getActivity(),
                                getString(R.string.mail_ek_title),
                                getString(R.string.mail_ek_indirme_aciklama), null, getString(R.string.buluta_kaydet),
                                new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                                // MoveFragment returns the chosen folder ID as a string.
                                // Integer.parseInt turns it into the target folder, and a
                                // non-numeric ID throws NumberFormatException. The account ID sent
                                // is mailKullanicisi.getID(), not hesapID.
                                MoveFragment.MoveFragmentListener moveFragmentListener =
                                        new MoveFragment.MoveFragmentListener() {
                                            @Override
                                            public void onReturnKlasorID(String klasorID) {
                                                new MailEkiDosyayiBulutaKaydet(mailKullanicisi.getID(),
                                                        klasorTamAdi, mailID, dosyaEkiList.get(position).getName(), Integer.parseInt(klasorID)).execute();
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        };

                                // The shared MoveFragment is given this listener through
                                // setParameter before show, so the folder it returns comes back to
                                // this fragment.
                                MoveFragment.get_move_frag().setParameter(true,moveFragmentListener);
                                MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(),"DosyaTasi");

                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // The attachments are laid out as one horizontal, non-reversed row.
                RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.HORIZONTAL,
                        false);
                ekRecycler.setLayoutManager(layoutManager3);
                ekRecycler.setAdapter(mailIcerikAdapter);
                // The count is built from the list size, for example 3 attachments gives "3 Dosya
                // eki".
                dosyaEkiSayisi.setText(dosyaEkiList.size() + " Dosya eki");
            }


            // JavaScript stays off while DOM storage is on; pinch zoom works but the on-screen
            // zoom buttons are hidden.
            icerikWeb.getSettings().setJavaScriptEnabled(false);
            icerikWeb.getSettings().setDomStorageEnabled(true);
            icerikWeb.getSettings().setLoadWithOverviewMode(true);
            icerikWeb.getSettings().setUseWideViewPort(true);
            icerikWeb.getSettings().setBuiltInZoomControls(true);
            icerikWeb.getSettings().setSupportZoom(true);
            icerikWeb.getSettings().setDisplayZoomControls(false);
            icerikWeb.setWebChromeClient(new WebChromeClient());

           // changedHeaderHtml is deterministic, so both calls yield the same string; the second
           // copy is kept in changeFontHtmlIlet for the forward button.
           String changeFontHtml = changedHeaderHtml(htmlCode);

            changeFontHtmlIlet = changedHeaderHtml(htmlCode);

            icerikWeb.setBackgroundColor(getResources().getColor(R.color.white_color));

            // With a null base URL the page loads as about:blank, so relative links and images in
            // the mail have nothing to resolve against.
            icerikWeb.loadDataWithBaseURL(null, changeFontHtml, "text/html", "UTF-8", null);

            icerikWeb.setScrollContainer(false);
            icerikWeb.getSettings()
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // A plain WebViewClient makes tapped links load inside this WebView instead of being
            // handed to another app.
            icerikWeb.setWebViewClient(new WebViewClient());
            super.onPostExecute(mailIcerik);
        }
    }

    /**
     * Requests the mail detail with the same "~" parameter layout as GetirMailIcerigi but from its
     * own copies of the IDs; onPostExecute does nothing with the raw JSON beyond calling super.
     */
    public class MailIcerigiDetayGetir extends AsyncTask<String, Void, String> {

        String mailHesapID, mailGonder, klasorTamAdi, mailID;

        public MailIcerigiDetayGetir(String mailHesapID, String klasorTamAdi, String mailID) {
            this.mailHesapID = mailHesapID;
            this.mailID = mailID;
            this.klasorTamAdi = klasorTamAdi;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String parametreler = "";

            String ticket = Ticket.getWholeTicket(getActivity());
            String dil = String.valueOf(clsEnumsDiller.TR);

            // Order matters to the service: ticket, account, folder path, mail ID, language.
            parametreler = ticket + "~" + mailHesapID + "~" + klasorTamAdi + "~" + mailID + "~" + dil;

            String metodAdi = ServiceUrls.getInstance().getMailIcerigiDetayGetir();
            String jsonCikti = WebRequest.getInstance().makeWebServiceCall(metodAdi, parametreler);

            return jsonCikti;
        }

        @Override
        protected void onPostExecute(final String cevap) {

            super.onPostExecute(cevap);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the full-screen dialog theme before the dialog is built; onStart then stretches the
        // window to match the parent in both directions.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mail_goruntule_layout, container, false);
        // sneaker is bound to this fragment's root view, so every success or error message below
        // appears inside the dialog.
        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());
        // dahaFazla is only needed by its click listener, so it is kept as a local rather than a
        // field.
        final TextView dahaFazla = view.findViewById(R.id.dahaFazla);
         cardView = view.findViewById(R.id.card_view);
        backice = view.findViewById(R.id.back);
        // geridon and diger are looked up by the same R.id.detail, so both refer to one view, and
        // that view opens the popup menu.
        geridon = view.findViewById(R.id.detail);
        sil = view.findViewById(R.id.sil);
        diger = view.findViewById(R.id.detail);
        tarih = view.findViewById(R.id.mailTarih);
        gonderilen = view.findViewById(R.id.gonderilenPosta);
        gonderenAdi = view.findViewById(R.id.gonderenKullanici);
        gonderenPosta = view.findViewById(R.id.gonderenEposta);
        bilgilendirilen = view.findViewById(R.id.bilgilendirilen);
        icerik = view.findViewById(R.id.mailIcerik);
        icerikWeb = view.findViewById(R.id.mailIcerikWeb);
        header_text = view.findViewById(R.id.header_text);
        subjectMail = view.findViewById(R.id.subjectMail);
        yanitla = view.findViewById(R.id.yanitla);
        tumunuYanitla = view.findViewById(R.id.tumunuYanitla);
        ilet = view.findViewById(R.id.yonlendir);
        dosyaEkiVarsa = view.findViewById(R.id.dosyaEkiVarsa);
        dosyaEkiSayisi = view.findViewById(R.id.dosyaEkiSayisi);
        ekRecycler = view.findViewById(R.id.dosyEkiRecycler);
        yildizli = view.findViewById(R.id.yildiz_aktif);
        yildizsiz = view.findViewById(R.id.yildiz_pasif);


        // Long presses only show the action name as a toast; returning false leaves the long press
        // unconsumed, so lifting the finger can still trigger the click action.
        yanitla.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getActivity(), getString(R.string.reply), Toast.LENGTH_SHORT).show();

                return false;
            }
        });
        tumunuYanitla.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getActivity(), getString(R.string.replyAll), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        ilet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getActivity(), getString(R.string.forward), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Forward shows the progress spinner, waits 2000 ms, then opens NewMailFragment with the
        // wrapped HTML body. The isAdded check stops it if the fragment was removed during the
        // wait.
        ilet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp.ShowCircularProgress();
                // The Handler is tied to the main thread's Looper, so run executes on the UI
                // thread where the views and fragment manager can be used.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cp.DismissCircularProgress();
                        if (!isAdded())
                            return;

                        final NewMailFragment newMailFragment = new NewMailFragment();
                        newMailFragment.setParameter(changeFontHtmlIlet, mailKullanicisi);
                        newMailFragment.show(getFragmentManager(), "");


                    }
                }, 2000);


            }
        });
        // Reply takes the sender address and subject from the TextViews as displayed; if the
        // sender field is empty, NewMailFragment is shown without any parameters set.
        yanitla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp.ShowCircularProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cp.DismissCircularProgress();
                        if (!isAdded())
                            return;

                        NewMailFragment newMailFragment = new NewMailFragment();

                        if (!gonderenPosta.getText().toString().equals("")) {
                            newMailFragment.setParameter(gonderenPosta.getText().toString(),
                                    mailKullanicisi, subjectMail.getText().toString());
                        }
                        newMailFragment.show(getFragmentManager(), "");

                    }
                }, 2000);

            }
        });

        // Reply all passes the sender, the displayed recipient list and the CC text, so it only
        // has content after GetirMailIcerigi has filled those views.
        tumunuYanitla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp.ShowCircularProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cp.DismissCircularProgress();
                        if (!isAdded())
                            return;

                        NewMailFragment newMailFragment = new NewMailFragment();
                        if (!gonderenPosta.getText().toString().equals("")) {
                            newMailFragment.setParameter(gonderenPosta.getText().toString(),
                                    gonderilen.getText().toString(),
                                    bilgilendirilen.getText().toString(),
                                    mailKullanicisi, subjectMail.getText().toString());
                        }
                        newMailFragment.show(getFragmentManager(), "");

                    }
                }, 2000);

            }
        });

        sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion targets the mail in the static clsMailOzetBilgileriDetay, which must be
                // set by the caller before this button is used.
                new MailSil(hesapID, klasorTamAdi, clsMailOzetBilgileriDetay).execute();
            }
        });
        // Reuses the multi-select menu: the "see" item is hidden, and "not see" is shown and is
        // the only item handled; it sends false for the one mail ID. Any other item returns false.
        diger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup = new PopupMenu(v.getContext(), v);
                popup.getMenuInflater().inflate(R.menu.menu_multi_select, popup.getMenu());

                popup.getMenu().findItem(R.id.action_see_tick).setVisible(false);
                popup.getMenu().findItem(R.id.action_not_see_tick).setVisible(true);
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_not_see_tick:

                                List<String> mailRefList = new ArrayList<>();
                                mailRefList.add(clsMailOzetBilgileriDetay.getMailID());

                                new GorulduBilgisiDuzenle(hesapID, false, mailRefList, klasorTamAdi).execute();
                                return true;

                        }

                        return false;
                    }
                });
            }
        });

        // Closes the dialog; getDialog is non-null while the dialog is showing.
        backice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        dahaFazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the extra header card and keeps acikMi in sync with its visibility.
                if (acikMi == false) {
                    cardView.setVisibility(View.VISIBLE);
                    acikMi = true;
                } else if (acikMi == true) {
                    acikMi = false;
                    cardView.setVisibility(View.GONE);
                }

            }
        });

        // Started last so every view field is already found before onPostExecute writes to them.
        new GetirMailIcerigi().execute();

        return view;
    }

    /**
     * Sends the "seen" flag (deger) for a list of mail IDs and, on success, tells mailListener so
     * the list screen can refresh.
     */
    public class GorulduBilgisiDuzenle extends AsyncTask<String, Void, String> {

        String mailHesapID, klasorTamAdi;
        boolean deger;
        private List<String> mailRefList = new ArrayList<>();

        public GorulduBilgisiDuzenle(String mailHesapID, boolean deger, List<String> mailRefList,
                                     String klasorTamAdi) {

            this.deger = deger;
            this.mailRefList = mailRefList;
            this.mailHesapID = mailHesapID;
            this.klasorTamAdi = klasorTamAdi;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String parametreler = "";
            String ticket = Ticket.getWholeTicket(getActivity());
            String dil = String.valueOf(clsEnumsDiller.TR);

            // The list and the boolean are joined through toString, so one ID "abc" with false
            // becomes "...~[abc]~false~TR".
            parametreler = ticket + "~" + mailHesapID + "~" + klasorTamAdi +
                    "~" + mailRefList + "~" + deger + "~" + dil;
            String metodAdi = ServiceUrls.getInstance().getGorulduBilgisiDuzenle();
            String jsonCikti = WebRequest.getInstance().makeWebServiceCall(metodAdi, parametreler);

            return jsonCikti;
        }

        @Override
        protected void onPostExecute(final String cevap) {
            // An unparseable reply or one without a boolean "Sonuc" leaves sonuc false and is
            // reported as an error.
            boolean sonuc = false;
            try {
                JSONObject jObj = new JSONObject(cevap);
                sonuc = jObj.getBoolean("Sonuc");
            } catch (JSONException e) {

            }
            if (sonuc == true) {
                // mailListener is called before the success message, so it must have been set
                // through setParameter.
                mailListener.onFinish();
                sneaker.success(getString(R.string.success));

            } else {
                sneaker.error(getString(R.string.error));
            }
            super.onPostExecute(cevap);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Done in onStart because the dialog window exists by then; the size set through the
            // theme alone is replaced here by MATCH_PARENT in both directions.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Static, so it is shared by every instance; code outside this class sets it. Delete, star and
     * "not seen" read the mail ID from it instead of from mailID.
     */
    public static clsMailOzetBilgileriDetay clsMailOzetBilgileriDetay;

    /**
     * Must be called before the view is created, since onCreateView starts the load with these
     * values; mailListener is used after delete and "not seen" succeed, and mailKullanicisi goes
     * to NewMailFragment and to the save-to-cloud request.
     */
    public void setParameter(String mailHesapID, String klasorTamAdi, String mailID,
                             MailFragment.MailListener mailListener, clsMailKullanicisi mailKullanicisi) {
        this.hesapID = mailHesapID;
        this.klasorTamAdi = klasorTamAdi;
        this.mailID = mailID;
        this.mailListener = mailListener;
        this.mailKullanicisi = mailKullanicisi;
    }
    /**
     * Deletes one mail; on success it notifies mailListener, shows "Mail silindi" and closes the
     * dialog shortly after.
     */
    public class MailSil extends AsyncTask<String, Void, String> {

        String mailHesapID, klasorTamAdi;
        clsMailOzetBilgileriDetay secilenMail;

        List<clsMailOzetBilgileriDetay> temp;

        ArrayList<String> mailRefList = new ArrayList<String>();

        public MailSil(String mailHesapID, String klasorTamAdi, clsMailOzetBilgileriDetay secilenMail) {
            this.secilenMail = secilenMail;
            this.klasorTamAdi = klasorTamAdi;
            this.mailHesapID = mailHesapID;
        }

        @Override
        protected void onPreExecute() {
            // Replaces the fragment-wide cp with a new spinner, so later code that dismisses cp
            // acts on this one.
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
            // The ID is added on the main thread before doInBackground reads the list; the list
            // ends up holding exactly one entry.
            mailRefList.add(secilenMail.getMailID());

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String parametreler = "";
            String ticket = Ticket.getWholeTicket(getActivity());
            String dil = String.valueOf(clsEnumsDiller.TR);

            // As in GorulduBilgisiDuzenle, the one-element list is sent in its toString form, for
            // example "[abc]".
            parametreler = ticket + "~" + mailHesapID + "~" + klasorTamAdi + "~" + mailRefList + "~" + dil;

            String metodAdi = ServiceUrls.getInstance().getMailSil();

            String jsonCikti = WebRequest.getInstance().makeWebServiceCall(metodAdi, parametreler);

            return jsonCikti;
        }

        @Override
        protected void onPostExecute(final String cevap) {
            cp.DismissCircularProgress();

            boolean sonuc = false;
            try {
                JSONObject jObj = new JSONObject(cevap);
                sonuc = jObj.getBoolean("Sonuc");
            } catch (JSONException e) {

            }
            // On success the dialog is dismissed after 1500 ms, and only if getDialog still
            // returns one, since the user may already have closed it.
            if (sonuc) {
                mailListener.onFinish();
                sneaker.success("Mail silindi");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() != null)
                            getDialog().dismiss();
                    }
                }, 1500);
            } else {
                sneaker.error(getString(R.string.error));
            }
            super.onPostExecute(cevap);
        }
    }

    /**
     * Sets or clears the star flag for one mail; the icons have already been switched by the
     * caller, so this task only reports the result.
     */
    public class BayrakliBilgisiDuzenle extends AsyncTask<String, Void, String> {

        String mailHesapID, klasorTamAdi;
        clsMailOzetBilgileriDetay secilenMail;
        boolean deger;
        ArrayList<String> mailRefList = new ArrayList<String>();

        /**
         * bayrakli is unboxed into deger, so passing null throws NullPointerException; the callers
         * pass Boolean.TRUE or Boolean.FALSE.
         */
        public BayrakliBilgisiDuzenle(String mailHesapID, String klasorTamAdi, clsMailOzetBilgileriDetay secilenMail, Boolean bayrakli) {
            this.mailHesapID = mailHesapID;
            this.klasorTamAdi = klasorTamAdi;
            this.secilenMail = secilenMail;
            this.deger = bayrakli;
        }

        @Override
        protected void onPreExecute() {
            // Any exception from showing the spinner is swallowed so the request still goes out.
            try {
                cp.ShowCircularProgress();
            } catch (Exception ex) {

            }

            mailRefList.add(secilenMail.getMailID());
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String parametreler = "";
            String ticket = Ticket.getWholeTicket(getActivity());
            String dil = String.valueOf(clsEnumsDiller.TR);

            parametreler = ticket + "~" + mailHesapID + "~" + klasorTamAdi + "~" + mailRefList + "~" + deger + "~" + dil;

            String metodAdi = ServiceUrls.getInstance().getBayrakliBilgisiDuzenle();
            String jsonCikti = WebRequest.getInstance().makeWebServiceCall(metodAdi, parametreler);

            return jsonCikti;
        }

        @Override
        protected void onPostExecute(final String cevap) {
            // The spinner is dismissed only when it exists and is showing, since showing it may
            // have failed above.
            if (cp != null) {
                if (cp.isShowing())
                    cp.DismissCircularProgress();
            }
            boolean sonuc = false;
            try {
                JSONObject jObj = new JSONObject(cevap);
                sonuc = jObj.getBoolean("Sonuc");
            } catch (JSONException e) {

            }
            if (sonuc) {
                sneaker.success(getString(R.string.success));

            } else {
                sneaker.error(getString(R.string.error));
            }
            super.onPostExecute(cevap);
        }
    }

    /**
     * Requests one attachment's content by name; the request object is built on the main thread,
     * turned into JSON by Gson in the background and passed into the URL builder, with an empty
     * parameter string.
     */
    public class GetirDosyaEki extends AsyncTask<String, Void, String> {
        String mailHesapID, klasorTamAdi, mailID, dosyaEkiAdi;
        boolean mailSayilariDahil = false;
        private Gson gson;
        private paramGetirDosyaEki dosyaEki;

        public GetirDosyaEki(String mailHesapID, String klasorTamAdi, String mailID, String dosyaEkiAdi) {
            this.mailHesapID = mailHesapID;
            this.klasorTamAdi = klasorTamAdi;
            this.mailID = mailID;
            this.dosyaEkiAdi = dosyaEkiAdi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            gson = new Gson();

            dosyaEki = new paramGetirDosyaEki();
            dosyaEki.setDil(clsEnumsDiller.TR);
            dosyaEki.setDosyaEkiAdi(dosyaEkiAdi);
            dosyaEki.setKlasorTamAdi(klasorTamAdi);
            dosyaEki.setMailHesapID(mailHesapID);
            dosyaEki.setMailID(mailID);
            dosyaEki.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));

        }

        @Override
        protected String doInBackground(String... params) {
            String param = gson.toJson(dosyaEki);
            String cevap = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGetirDosyaEki(param), "");
            return cevap;
        }

        @Override
        protected void onPostExecute(final String cevap) {
            // A null or empty reply is ignored, so no file is written.
            if (cevap != null && !cevap.equals("")) {
                initDosyaIndir(cevap, dosyaEkiAdi);
            }
            super.onPostExecute(cevap);
        }
    }

    /**
     * Writes the reply text to a file named dosyaAdi in the download folder. Without the read
     * permission it shows a dialog that asks for both read and write access with request code 105,
     * and this call writes nothing.
     */
    public void initDosyaIndir(String cevap, String dosyaAdi) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace
                    ("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 105);

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();


        } else {

            // An existing file with the same name is deleted first, so the new content replaces it
            // instead of being appended.
            File file = new File(CommonFeaturesController.GetDownloadPath(), dosyaAdi);
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream fout = new FileOutputStream(file)) {
                // The reply string is written as encoded by getBytes, so a reply "abc" gives a
                // 3-byte file.
                byte[] data = cevap.getBytes();
                fout.write(data);
                Log.i("bytearraayyy", "" + data.length);
                fout.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to copy one attachment into a chosen cloud folder (klasorID) and shows
     * success or error from the "Sonuc" flag.
     */
    private class MailEkiDosyayiBulutaKaydet extends AsyncTask<String, Void, String> {
        private paramMailEkiDosyayiBulutaKaydet mailEki;
        private Gson gson;
        boolean mailSayilariDahil = false;
        private String mailHesapID, klasorTamAdi, mailID, dosyaEkiAdi;
        private int klasorID;

        public MailEkiDosyayiBulutaKaydet(String mailHesapID, String klasorTamAdi,
                                          String mailID, String dosyaEkiAdi, int klasorID) {
            this.mailHesapID = mailHesapID;
            this.klasorTamAdi = klasorTamAdi;
            this.mailID = mailID;
            this.dosyaEkiAdi = dosyaEkiAdi;
            this.klasorID = klasorID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            gson = new Gson();

            mailEki = new paramMailEkiDosyayiBulutaKaydet();
            mailEki.setDil(clsEnumsDiller.TR);
            mailEki.setDosyaAdi(dosyaEkiAdi);
            mailEki.setKlasorTamAdi(klasorTamAdi);
            mailEki.setMailHesapID(mailHesapID);
            mailEki.setMailID(mailID);
            mailEki.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            // Along with the ticket and IDs, the request carries a parameter object built from the
            // activity and the target folder ID chosen in MoveFragment.
            mailEki.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
            mailEki.setDosyaninKaydedilecegiKlasorID(klasorID);
        }

        @Override
        protected String doInBackground(String... params) {
            String param = gson.toJson(mailEki);
            String cevap = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailEkiDosyayiBulutaKaydet(param), "");
            return cevap;
        }

        @Override
        protected void onPostExecute(final String cevap) {
            // As in the other tasks, a parse failure or missing "Sonuc" counts as failure; here
            // the exception is also printed.
            boolean sonuc = false;
            try {
                JSONObject jObj = new JSONObject(cevap);
                sonuc = jObj.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(getString(R.string.success));
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }
}
