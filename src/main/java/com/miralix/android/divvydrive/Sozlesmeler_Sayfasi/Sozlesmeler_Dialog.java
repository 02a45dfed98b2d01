/*
 * Runs a full-screen, non-cancelable agreement flow that shows the user one contract at a time and
 * then saves the approvals. When the view is created, SlaytlarListesiGetir loads the contract list
 * for the device language and user type. A missing or empty list reports success to the listener
 * at once; otherwise adapterChanged shows the first entry. Checking an entry's box (after
 * SozlesmeViewer confirms it) plus pressing the approve button marks that entry and moves to the
 * next one. Once every entry is checked, the approve button sends all flagged approvals in one
 * SozlesmeOnaylariKaydet call, whose answer reports back and closes the dialog.
 */
package com.miralix.android.divvydrive.Sozlesmeler_Sayfasi;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sozlesmeler_Dialog extends DialogFragment {

    private RecyclerView recyclerView;
    private SozlesmelerAdapter adapter;
    private CircularProgress cp;
    private List<OrtakMedyaModel> sozlesmeList;
    private Button onayla, reddet;
    private ImageView back;
    /**
     * onaySayisi counts the checkboxes currently checked and also serves as the index of the
     * contract on screen, since adapterChanged shows sozlesmeList.get(onaySayisi). onaylananSayisi
     * counts save calls that answered Sonuc true.
     */
    private int onaySayisi=0, onaylananSayisi=0;
    private Sneaker sneaker;
    /**
     * True while the contract on screen is checked. The approve button only advances or marks an
     * entry when this is set, and adapterChanged clears it for each new entry.
     */
    private boolean selectedPositionState=false;
    private KullaniciTipi kullaniciTipi;
    private SozlesmelerDialogListener sozlesmelerDialogListener;
    /**
     * The constructor overwrites these empty defaults. The values are only passed on to each
     * SozlesmeViewer, apart from KullaniciAdi, which also goes into every approval record.
     */
    private String adSoyad = "", KullaniciAdi="", emailAdresi="",cepTelefonu="", adres="";
    /**
     * Holds one flag per contract in sozlesmeList order. It is allocated once the list arrives,
     * and a flag is set only when the user moves past that contract with its box checked.
     */
    private boolean[] onaylananlar;


    /**
     * Receives true when the flow ends: when no contracts come back, or when the save call returns
     * after every contract was checked.
     */
    public interface SozlesmelerDialogListener{
        void onResponse(boolean state);
    }

    /**
     * Only stores the arguments; the list and views are set up later in onCreate and onCreateView.
     */
    public Sozlesmeler_Dialog(KullaniciTipi kullaniciTipi, String adSoyad, String kullaniciAdi,String emailAdresi,
                              String cepTelefonu, String adres, SozlesmelerDialogListener sozlesmelerDialogListener) {
        this.sozlesmelerDialogListener = sozlesmelerDialogListener;
        this.kullaniciTipi = kullaniciTipi;
        this.adSoyad = adSoyad;
        KullaniciAdi = kullaniciAdi;
        this.emailAdresi = emailAdresi;
        this.cepTelefonu = cepTelefonu;
        this.adres = adres;
    }

    /**
     * Rebuilds the RecyclerView so it holds only the contract at index onaySayisi, wired to the
     * viewer and checkbox callbacks below. Each call starts the new entry unselected.
     */
    public void adapterChanged(){
        selectedPositionState = false;
        if(onaySayisi == sozlesmeList.size()){
            for(int i=0; i<onaylananlar.length; i++){
                if(onaylananlar[i]){
                    JSONObject jOBJ = new JSONObject();
                    try {
                        if(Ticket.isAuthorized()) {
                            jOBJ.put(
                                    "ExtensionData",
                                    null
                            );
                            jOBJ.put(
                                    "ID",
                                    UUID.randomUUID().toString()
                            );
                            jOBJ.put(
                                    "KullaniciAdi",
                                    KullaniciAdi
                            );
                            jOBJ.put(
                                    "LogolarRef",
                                    sozlesmeList.get(i).getId()
                            );
                            jOBJ.put(
                                    "Tarih",
                                    "/Date(" + System.currentTimeMillis() + ")/"
                            );
                        }
                    } catch (JSONException ignore) {}

                }
            }

            return;
        }
        // Keeps a one-item list, so the adapter positions seen in the callbacks are always 0 for
        // the single visible contract.
        List<OrtakMedyaModel> tmp_list = new ArrayList<>();
        tmp_list.add(sozlesmeList.get(onaySayisi));

        adapter = new SozlesmelerAdapter(
                getActivity(),
                tmp_list,
                new SozlesmelerAdapter.LoginItemClickListener() {
                    @Override
                    public void onItemClick(final View view, final int position, final CheckBox checkBox) {
                        // Keeps the row unclickable for 2000 ms, so repeated taps cannot open
                        // several SozlesmeViewer dialogs at once.
                        view.setEnabled(false);
                        view.setClickable(false);
                        // Only opens the viewer for positions up to the current step. The viewer's
                        // approve and cancel buttons set the checkbox, which in turn reaches
                        // checkboxChecked below.
                        if(position < onaySayisi+1){
                            SozlesmeViewer.SozlesmeListener sozlesmeListener = new SozlesmeViewer.SozlesmeListener() {
                                @Override
                                public void onaylaClick() {
                                    checkBox.setChecked(true);
                                    selectedPositionState = true;
                                }

                                @Override
                                public void vazgecClick() {
                                    checkBox.setChecked(false);
                                    selectedPositionState = false;
                                }
                            };

                            SozlesmeViewer sozlesmeViewer = new SozlesmeViewer();
                            sozlesmeViewer.setParameter(
                                    kullaniciTipi, tmp_list.get(position), sozlesmeListener,
                                    adSoyad, KullaniciAdi, emailAdresi, cepTelefonu, adres
                            );

                            sozlesmeViewer.show(getActivity().getSupportFragmentManager(), "");
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                                view.setClickable(true);
                            }
                        }, 2000);
                    }

                    @Override
                    public void checkboxChecked(CheckBox checkBox, int position, boolean checkBoxState) {

                        // A check counts toward onaySayisi only within the current step. For a
                        // later position, the box is flipped back to its previous state and no
                        // counter changes.
                        if(position < onaySayisi+1){
                            if(checkBoxState) {
                                onaySayisi++;
                                selectedPositionState = true;
                            }else{
                                // Unchecking lowers onaySayisi again, so a user who checks and
                                // then unchecks is back at the same step count.
                                onaySayisi--;
                                selectedPositionState = false;
                            }
                        }
                        else{
                            checkBox.setChecked(!checkBoxState);
                        }
                    }
                });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the fragment in the full-screen style; onStart then also stretches the window to
        // match the parent.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Starts with an empty list, so size() is 0 until the load task replaces it in
        // onPostExecute.
        sozlesmeList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.sozlesmeler_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listview);
        sneaker = new Sneaker(getActivity(), rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        onayla = (Button)rootView.findViewById(R.id.onaylaButton);

        onayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 contracts, checking the third box brings onaySayisi to 3, which equals
                // size(). The next press flags onaylananlar[2] and submits. Each flagged entry
                // becomes a record with a fresh UUID, the user name, the contract id as
                // LogolarRef, and the current time in the "/Date(ms)/" JSON form. Records are
                // built only when Ticket.isAuthorized() is true.
                if(onaySayisi == sozlesmeList.size()){
                    if(selectedPositionState)
                        onaylananlar[onaySayisi-1] = true;
                    JSONArray onaylar = new JSONArray();
                    for(int i=0; i<onaylananlar.length; i++){
                        if(onaylananlar[i]){
                            JSONObject jOBJ = new JSONObject();
                            try {
                                if(Ticket.isAuthorized()) {
                                    jOBJ.put(
                                            "ExtensionData",
                                            null
                                    );
                                    jOBJ.put(
                                            "ID",
                                            UUID.randomUUID().toString()
                                    );
                                    jOBJ.put(
                                            "KullaniciAdi",
                                            KullaniciAdi
                                    );
                                    jOBJ.put(
                                            "LogolarRef",
                                            sozlesmeList.get(i).getId()
                                    );
                                    jOBJ.put(
                                            "Tarih",
                                            "/Date(" + System.currentTimeMillis() + ")/"
                                    );
                                    onaylar.put(jOBJ);
                                }
                            } catch (JSONException ignore) {}

                        }
                    }
                    // All approvals go in one call; its answer closes the dialog and reports once.
                    new SozlesmeOnaylariKaydet(onaylar.toString()).execute();
                }
                else{
                    // This is an intermediate step. For example, with 3 contracts and the first
                    // box checked, onaySayisi is 1, so index 0 is flagged and adapterChanged shows
                    // sozlesmeList.get(1). If the box is not checked, only a warning appears.
                    if(selectedPositionState){
                        onaylananlar[onaySayisi-1] = true;
                        adapterChanged();
                    }
                    else{
                        sneaker.warning(
                                getString(R.string.warning_title),
                                getString(R.string.confirm_all_contacts),
                                true
                        );
                    }
                }
            }
        });

        // The on-screen back arrow and the hardware back key both hand off to Cikis. Back cannot
        // dismiss the dialog directly, because onStart makes it non-cancelable.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Cikis(getActivity());
            }
        });

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacts only on key release, so a single back press creates one Cikis rather than
                // one for the press and one for the release.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        new Cikis(getActivity());
                        return true;
                    }
                }
                return false;
            }
        });

        // Starts loading the contracts as soon as the view exists; the progress indicator it shows
        // stays up until the response arrives.
        new SlaytlarListesiGetir().execute();

        return rootView;
    }

    /**
     * Fetches the contract list in the background and hands the parsed result to adapterChanged,
     * or ends the flow when there is nothing to approve.
     */
    public class SlaytlarListesiGetir extends AsyncTask<String, Void, String>{


        private DriveResimTuru driveResimTuru;
        private String version;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            // Medya Türü Belirlenmesi
            String lang_code = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            // Chooses the contract media type from the device language and whether the user signs
            // up by e-mail. Only TR and DE get their own variants; any other language, like EN,
            // uses the EN variants.
            switch (lang_code){
                case "TR":
                    if(kullaniciTipi == KullaniciTipi.EPosta) driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_TR;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_TR;
                    break;

                case "DE":
                    if(kullaniciTipi == KullaniciTipi.EPosta) driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_DE;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_DE;
                    break;

                case "EN":
                    if(kullaniciTipi == KullaniciTipi.EPosta) driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_EN;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_EN;
                    break;

                default:
                    if(kullaniciTipi == KullaniciTipi.EPosta) driveResimTuru = DriveResimTuru.KullaniciSozlesmesiEPostaKayit_EN;
                    else driveResimTuru = DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_EN;
                    break;
            }
            try {
                // Strips the dots from the app's version name, so "2.1.3" becomes "213". If the
                // package lookup fails, version stays null.
                version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName.replace(".", "");
            } catch (PackageManager.NameNotFoundException e) {}
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds a "~"-separated payload in this order: the encrypted app type, the media type
            // name, the upper-case language code, and the dot-free version.
            String json = Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type));
            json += "~" + driveResimTuru + "~" +
                    Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) +
                    "~" + version;

            return WebRequest.getInstance()
                    .makeWebServiceCall(
                            getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/LogolarListesiGetirDisaridan",
                            json
                    );
        }

        @Override
        protected void onPostExecute(String response) {

            cp.DismissCircularProgress();
            if(response != null) {
                // Turns the service response into the list that the step index and the flag array
                // are measured against.
                sozlesmeList = ConvertTypes.getInstance().parseJsonOrtakMedyaList(response, true); // listeyi parse et
                // The flag array is sized to match the freshly parsed list, so indexes 0 to
                // size()-1 line up with sozlesmeList.
                onaylananlar = new boolean[sozlesmeList.size()];
                if (sozlesmeList != null && sozlesmeList.size() > 0) {
                    adapterChanged();

                }
                else{
                    // An empty list means there is nothing to approve, so the flow reports true
                    // without showing any contract. A null response is reported the same way
                    // below.
                    sozlesmelerDialogListener.onResponse( true);
                }
            }
            else {
                sozlesmelerDialogListener.onResponse( true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog window fill the screen and blocks dismissal by back or an outside tap,
        // so the flow can only end through the listener or Cikis.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
            getDialog().setCancelable(false);
        }
    }

    /**
     * Posts the collected approval array in one request and closes the dialog afterward.
     */
    public class SozlesmeOnaylariKaydet extends AsyncTask<String, Void, String>{

        /**
         * This indicator is separate from the outer cp, so dismissing it here does not affect the
         * load task's indicator.
         */
        private CircularProgress cp;
        private String jsonObject;

        public SozlesmeOnaylariKaydet(String jsonObject){
            this.jsonObject = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The payload joins the session ticket, the approval array as JSON text, and the
            // upper-case language code with "~".
            String postData = Ticket.getWholeTicket(
                    getActivity(), false
            ) + "~" + jsonObject + "~" +
                    Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSozlemeOnaylariKaydet(),postData);
        }

        @Override
        protected void onPostExecute(String response) {
            if(cp.isShowing())  cp.DismissCircularProgress();

            boolean result = false;
            try {
                // Reads the boolean Sonuc field. A response that is not JSON or has no Sonuc
                // leaves result false.
                result = new JSONObject(response).getBoolean("Sonuc");
            } catch (JSONException ignore) {}

            if(result) ++onaylananSayisi;

            // Reports true and dismisses whenever every contract was checked, whatever Sonuc held;
            // the outcome only changes onaylananSayisi.
            if(onaySayisi == sozlesmeList.size()){
                sozlesmelerDialogListener.onResponse( true);
                getDialog().dismiss();
            }
        }
    }
}
