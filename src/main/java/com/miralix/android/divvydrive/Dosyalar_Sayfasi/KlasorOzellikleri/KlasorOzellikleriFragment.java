/*
 * Shows a full-screen bottom sheet with a folder's properties. The folder must be set with
 * setParameter before the view is created, because onCreateView fills in the name and date from it
 * straight away. Each onStart then runs KlasorDosyaSayilariniGetir, which shows a progress
 * indicator and asks the web service for the folder's size and its folder and file counts. It
 * fills the size and contents labels from the JSON reply. An empty or unreadable reply leaves
 * those labels as they were.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KlasorOzellikleriFragment extends BottomSheetDialogFragment {
    private Activity activity;
    private TextView klasorAdi, olusturmaTarihi, boyut, icerik;
    private File_Folder file;
    private CircularProgress cp;
    /**
     * Kept as strings because they are only put into the contents label.
     */
    private String klasorSayisi, dosyaSayisi;
    private long dosyaBoyutu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.klasor_ozellikleri_layout, container, false);
        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        activity = getActivity();
        klasorAdi = v.findViewById(R.id.klasorAdi);
        olusturmaTarihi = v.findViewById(R.id.olusturmaTarihi);
        boyut = v.findViewById(R.id.boyut);
        icerik = v.findViewById(R.id.icerik);
        // Dereferences file, so setParameter must run before the view is created.
        klasorAdi.setText(file.getAdi());
        olusturmaTarihi.setText(file.getTarih());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorOzellikleriFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is stretched to fill the screen.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A new task starts on every onStart, so the counts are fetched again each time the sheet
        // comes back into view.
        AsyncTask<String, Void, String> klasorDosyaSayilariniGetir = new KlasorDosyaSayilariniGetir(getDialog());
        klasorDosyaSayilariniGetir.execute();

    }

    //Amacý , icerisine aldýðý parametrelere göre bize arka plandan bir API call ile data çekerek bottom dialog'u o biiçimde dolduran asynctask çaðrýmlarýmýz, objelerimiz
    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {
        private Dialog dialog;

        public KlasorDosyaSayilariniGetir(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            // Uses the activity captured in onCreateView; cp is a fragment field so onPostExecute
            // can dismiss it.
            cp = new CircularProgress(activity);
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Arguments are joined with "~" as ticket~userId~folderId~language, for example ...~TR
            // when the device language is "tr".
            String params = Ticket.getWholeTicket(activity) + "~" + Ticket.getKullaniciId(activity) + "~" + file.getId() + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String klasorDosyaSayisi = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir(), params);
            return klasorDosyaSayisi;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or empty reply skips parsing, so the size and contents labels keep their
            // current text.
            if (s != null && !s.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // All three values are read before either label changes, so if any key is
                    // missing a JSONException leaves both labels as they were.
                    dosyaBoyutu = jsonObject.getLong("DosyaBoyutu");
                    dosyaSayisi = jsonObject.getString("DosyaSayisi");
                    klasorSayisi = jsonObject.getString("KlasorSayisi");
                    // The byte count from the reply is turned into display text by the shared
                    // Functions helper.
                    boyut.setText(Functions.getInstance(activity).getStringSizeLengthFile(dosyaBoyutu));
                    icerik.setText(activity.getString(R.string.folder_info_folder_count) + ":" + klasorSayisi + ", " + activity.getString(R.string.folder_info_file_count) + ":" + dosyaSayisi);
                } catch (JSONException e) {

                }
            }
            // The progress indicator is dismissed whatever the reply was, including after a
            // swallowed JSONException.
            cp.DismissCircularProgress();
        }
    }

    /**
     * The folder is only stored here; the view and the fetch read it later.
     */
    public void setParameter(File_Folder file) {
        this.file = file;
    }

}
