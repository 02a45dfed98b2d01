/*
 * Lets the user pick a target folder and move a set of mails there through the mail service. When
 * the view is built, one background task loads the account's folders, without mail counts, into a
 * list shown by MailKlasoruneTasiAdapter. The move button reads the target chosen in that
 * adapter's static tasinacakKlasorTamAdi and runs a second task that posts the quoted mail IDs.
 * setParameter must be called before the dialog is shown, because both tasks read the values it
 * stores. The reply's Sonuc flag decides between a success and an error message, and the dialog
 * then closes.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.DivvyMail.adapter.MailKlasoruneTasiAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MailKlasoruneTasiDialogFragment extends DialogFragment {
    /**
     * One shared dialog; it keeps the activity passed to the latest getInstance call.
     */
    private static MailKlasoruneTasiDialogFragment instance;
    private MailKlasoruneTasiAdapter adapter;
    private ListView lv;
    /**
     * Set by setParameter and sent as the account field of both requests.
     */
    private String hesapID;
    /**
     * Source folder of the mails, sent as the third field of the move request.
     */
    private String klasorTamAdi;
    private Sneaker sneaker;
    private List<clsMailKlasorBilgileri> list;
    /**
     * Used for the toast, the Sneaker and the message strings.
     */
    private Activity activity;
    /**
     * Mails to move; only their getMailID values are sent.
     */
    private List<clsMailOzetBilgileriDetay> mailIDList;

    public MailKlasoruneTasiDialogFragment(Activity activity) {
        this.activity = activity;
    }


    /**
     * With a null activity and no instance yet, this returns null; a null activity never replaces
     * the stored one.
     */
    public static MailKlasoruneTasiDialogFragment getInstance(Activity activity) {
        if (instance == null && activity != null) {
            instance = new MailKlasoruneTasiDialogFragment(activity);
        }
        if (activity != null) instance.activity = activity;
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.move_layout, null);
        // The folder list starts empty and is fetched in the background; the reply fills it.
        list = new ArrayList<>();
        // execute() runs before the adapter exists, but onPostExecute runs on the main thread only
        // after this method returns, so the adapter is in place by then.
        new MailKlasorBilgileriGetir().execute();

        sneaker = new Sneaker(activity);
        Button moveAction = view.findViewById(R.id.move_action_tv);
        Button addFolder = view.findViewById(R.id.add_folder_tv);
        // This dialog only moves mails, so the add-folder button is hidden.
        addFolder.setVisibility(View.GONE);
        moveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty static selection means no target folder has been chosen, so no request
                // is sent.
                if (MailKlasoruneTasiAdapter.tasinacakKlasorTamAdi.equals("")) {
                    Toast.makeText(activity, "Taşınacak klasör seçmediniz", Toast.LENGTH_SHORT).show();
                } else {
                    MailKlasoruneTasi mailKlasoruneTasi = new MailKlasoruneTasi();
                    mailKlasoruneTasi.execute();
                }
            }
        });
        adapter = new MailKlasoruneTasiAdapter(getActivity(), list);

        lv = view.findViewById(R.id.f_f_listview);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Must be called before show(): the folder fetch started in onCreateView reads hesapID, and
     * the move task reads all three values.
     */
    public void setParameter(String hesapID, String klasorTamAdi, List<clsMailOzetBilgileriDetay> mailIDList) {
        this.hesapID = hesapID;
        this.klasorTamAdi = klasorTamAdi;
        this.mailIDList = mailIDList;
    }

    public class MailKlasorBilgileriGetir extends AsyncTask<String, Void, List<clsMailKlasorBilgileri>> {
        /**
         * Sent as false, so the folder list is requested without mail counts.
         */
        boolean mailSayilariDahil = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<clsMailKlasorBilgileri> doInBackground(String... params) {
            String URL = "", postData = "", response = "";
            postData = Ticket.getWholeTicket(getActivity()) + "~" + hesapID + "~" + mailSayilariDahil + "~" + clsEnumsDiller.TR;
            URL = ServiceUrls.getInstance().getMailKlasorBilgileriGetir();
            response = WebRequest.getInstance().makeWebServiceCall(URL, postData);
            List<clsMailKlasorBilgileri> ListMailKlsr = new ArrayList<>();
            ListMailKlsr = ConvertTypes.getInstance().ParseJsonMailKlasorBilgileri(response);
            return ListMailKlsr;
        }

        @Override
        protected void onPostExecute(List<clsMailKlasorBilgileri> clsMailKlasorBilgileri) {
            // Refills the same list object given to the adapter instead of replacing it, then
            // notifies the adapter.
            list.clear();
            list.addAll(clsMailKlasorBilgileri);
            adapter.notifyDataSetChanged();

            super.onPostExecute(clsMailKlasorBilgileri);
        }
    }

    public class MailKlasoruneTasi extends AsyncTask<String, Void, String> {
        ArrayList<String> mailRefList;

        public MailKlasoruneTasi() {
            mailRefList = new ArrayList<>();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request; each ID is wrapped in double quotes, so
            // IDs a and b become ["a", "b"] when the list is turned into text in doInBackground.
            for (int i = 0; i < mailIDList.size(); i++) {
                mailRefList.add("\"" + mailIDList.get(i).getMailID() + "\"");
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String URL = "", postData = "", response = "";
            // Fields joined by '~': ticket, account, source folder, an empty field, the quoted ID
            // list, the chosen target folder and the language.
            postData = Ticket.getWholeTicket(getActivity()) + "~" + hesapID + "~" + klasorTamAdi + "~" + "" + "~"
                    + mailRefList + "~" + MailKlasoruneTasiAdapter.tasinacakKlasorTamAdi + "~" + clsEnumsDiller.TR;
            URL = ServiceUrls.getInstance().getMailKlasoruneTasi();
            response = WebRequest.getInstance().makeWebServiceCall(URL, postData);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            boolean mailKlsrTasinmisMi = false;
            // Any reply that does not parse as JSON with a boolean Sonuc leaves the flag false, so
            // it is reported as an error.
            try {
                JSONObject jsonpostClsMailKlasorBilgileri = new JSONObject(response);
                mailKlsrTasinmisMi = jsonpostClsMailKlasorBilgileri.getBoolean("Sonuc");
            } catch (JSONException e) {

            }
            if (mailKlsrTasinmisMi) {
                sneaker.success(activity.getString(R.string.success));
            } else {
                sneaker.error(activity.getString(R.string.error));
            }
            // Closes the dialog after either outcome.
            dismiss();
            super.onPostExecute(response);
        }
    }
}
