/*
 * Shows a dialog where the user names a shortcut to one folder, then creates that shortcut through
 * web service calls. The caller must call setParameter with the folder and a listener before the
 * dialog starts. onStart sizes the window and runs init, which fills in the folder's name and
 * wires the buttons. Create starts AddShortcuts, which fetches the user's existing shortcuts,
 * checks them with kisayolVarMi, and adds a new one only if none points at this folder. When the
 * task ends it closes the dialog and the progress indicator, then reports the outcome to the
 * listener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKisayolOlustur;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

import org.json.JSONArray;

public class KlasorKisayolOlusturFragment extends DialogFragment {

    private Activity activity;
    private File_Folder file;
    private EditText shortcut_name;
    private CircularProgress cp;
    private Sneaker sneaker;
    private TextView create_tv, cancel_tv;
    private KlasorKisayolOlusturListener klasorKisayolOlusturListener;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs on every onStart, so the text and both click handlers are set again each time the
     * dialog becomes visible; file must already be set, because its name is read first.
     */
    public void init() {
        shortcut_name.setText(file.getAdi());
        shortcut_name.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});
        getDialog().show();
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        create_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removing only the space character and checking the length rejects blank
                    // names: "   " becomes "" with length 0, so the user gets an info message
                    // instead of a network call; tabs or other whitespace are not stripped.
                    if (shortcut_name.getText().toString().replaceAll(" ", "").length() != 0 && !shortcut_name.getText().toString().equals("")) {
                        // The text is passed as typed, so leading or trailing spaces stay in the
                        // shortcut name.
                        AddShortcuts addShortcuts = new AddShortcuts(shortcut_name.getText().toString());
                        addShortcuts.execute();
                    } else sneaker.info(getString(R.string.should_enter_shortcut_name));
                } catch (Exception e) {
                    // A failure while starting the task is only logged, with an empty tag, and the
                    // user sees nothing.
                    Log.i("", e.toString());
                }
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KlasorKisayolOlusturFragment.this.getDialog().dismiss();
            }
        });
    }

    /**
     * Parses kisayollar as a JSON array of objects and returns true at the first "KlasorSemaRef"
     * equal to folder_ref; for [{"KlasorSemaRef":"a"},{"KlasorSemaRef":"b"}] and "b" it returns
     * true at i=1, and an empty array gives false.
     */
    public boolean kisayolVarMi(String kisayollar, String folder_ref){
        String folder_ref_JSON=null;
        try {
            JSONArray jsonArray=new JSONArray(kisayollar);

            for (int i=0; i<jsonArray.length(); i++){
                folder_ref_JSON=jsonArray.getJSONObject(i).getString("KlasorSemaRef");
                if (folder_ref.equals(folder_ref_JSON))
                    return true;
            }

            return false;

        } catch (Exception e) {
            // Invalid JSON, a missing key or a null folder_ref all land here and count as no
            // existing shortcut.
            return false;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.shortcut_name_dialog_layout, container, false);
        // These views and the Sneaker are kept in fields because init, called later from onStart,
        // relies on them.
        activity = getActivity();
        shortcut_name = (EditText) v.findViewById(R.id.shortcut_name);
        create_tv = (TextView) v.findViewById(R.id.create_tv);
        cancel_tv = (TextView) v.findViewById(R.id.cancel_tv);
        sneaker = new Sneaker(getActivity(), v);

        SquareImageView thumbnail = v.findViewById(R.id.thumbnail);

        // Bu kuruma özel kısayol ikonu
        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            thumbnail.setImageResource(R.drawable.kisayollar_icon);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorKisayolOlusturFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized to its content before init shows the dialog.
        if (getDialog() != null) getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init();
    }

    //Listener'larýmýz
    public interface KlasorKisayolOlusturListener {
        /**
         * Called when the add call answers exactly "true"; onError gets "mevcut" when the folder
         * already has a shortcut and "" for any other answer.
         */
        public void onSuccess();
        public void onError(String error);
    }

    // Klasör için kısayol yoksa ekler, varsa "mevcut" döner
    public class AddShortcuts extends AsyncTask<String, Void, String> {

        private String kisayolKontrolResponse = "";
        private String user_id = "";
        private String folder_referance = "";
        private String shortcut_name = "";

        public AddShortcuts(String shortcut_name) {
            // A null name falls back to the folder's own name.
            if (shortcut_name != null && shortcut_name != "") this.shortcut_name = shortcut_name;
            else this.shortcut_name = file.getAdi();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is stored in the fragment's cp field so onPostExecute can
            // dismiss it.
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            user_id = Ticket.getKullaniciId(getActivity());
            folder_referance = file.getId();
            // Arguments are joined with "~" as ticket~userId; an empty answer skips the existence
            // check and returns "", which the listener receives as onError("").
            kisayolKontrolResponse = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYollarimiGetir_url(), Ticket.getWholeTicket(getActivity()) + "~" + user_id);

            if (!kisayolKontrolResponse.equals("")) {
                if (!kisayolVarMi(kisayolKontrolResponse, folder_referance)) {

                    // Sends ticket~userId~folderId~name~language, with the language upper-cased,
                    // so "tr" becomes "TR"; the server's raw answer is returned and only the exact
                    // text "true" counts as success.
                    return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYolEkle_url(), Ticket.getWholeTicket(getActivity()) + "~" + user_id + "~" + folder_referance + "~" + shortcut_name + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
                } else {
                    // Sentinel telling onPostExecute that the folder already has a shortcut, so no
                    // add call is made.
                    return "mevcut";
                }
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog, when still there, is dismissed before the listener runs, whatever the
            // result.
            if (getDialog() != null) getDialog().dismiss();
            if (cp.isShowing()) cp.DismissCircularProgress();
            // The result is matched in order: "true", then "mevcut", and anything else, including
            // "", is treated as a general error.
            if (result.equals("true")) klasorKisayolOlusturListener.onSuccess();
            else if (result.equals("mevcut")) klasorKisayolOlusturListener.onError("mevcut");
            else klasorKisayolOlusturListener.onError("");
        }
    }

    /**
     * Must be called before the dialog starts, because init and AddShortcuts dereference both the
     * folder and the listener without null checks.
     */
    public void setParameter(File_Folder file, KlasorKisayolOlusturListener klasorKisayolOlusturListener) {
        this.file = file;

        this.klasorKisayolOlusturListener = klasorKisayolOlusturListener;
    }

}
