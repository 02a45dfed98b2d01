/*
 * Renames a file through a dialog that shows the current name without its extension, checks the
 * new name, and posts the rename to the web service on a background task. A caller sets the file,
 * the sibling list, the folder id, an optional sharing-parameter object and a listener through
 * setParameter before showing the dialog. onStart builds the Sneaker and runs init on each start.
 * init fills the text box and wires the buttons. The confirm handler stores the '~'-joined request
 * in paramsForKlasorAdiDegistir, which DosyaYenidenAdlandirTask then sends. The task parses the
 * JSON reply and calls onSuccess or onError on the listener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

import org.json.JSONObject;

public class DosyayiYenidenAdlandirDialog extends DialogFragment {

    private CircularProgress cp;
    /**
     * Serialized with Gson as the last request field; it stays null when the five-argument
     * setParameter is used, and Gson then writes the text null.
     */
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    private ArrayList<File_Folder> list;
    private File_Folder file;
    /**
     * Written by the confirm handler on the UI thread and read by doInBackground, so it is always
     * set before the task starts.
     */
    private String paramsForKlasorAdiDegistir;
    private Sneaker sneaker;

    private EditText yeniKlasorAdi;
    private View view;
    private Activity activity;
    private DosyayiYenidenAdlandirListener listener;
    private String selectedFolderID;

    public void init(final View view) {
        yeniKlasorAdi = view.findViewById(R.id.yeniklasoradi);
        yeniKlasorAdi.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});
        SquareImageView thumbnail = view.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, file);
        String adi = file.getAdi();
        final String uzanti;
        // The name splits only when a dot appears after the first character: "rapor.final.pdf"
        // gives "rapor.final" and ".pdf", while ".bashrc" and "notes" keep the whole name with an
        // empty extension.
        if (file.getAdi().indexOf(".") > 0) {
            adi = file.getAdi().substring(0, file.getAdi().lastIndexOf("."));
            uzanti = file.getAdi().substring(file.getAdi().lastIndexOf("."), file.getAdi().length());
        } else {
            uzanti = "";
        }
        yeniKlasorAdi.setText(adi);
        // Puts the cursor after the last character so the user can keep typing.
        yeniKlasorAdi.setSelection(yeniKlasorAdi.getText().length());
        ((TextView) view.findViewById(R.id.change_folder_name_tv)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Functions.getInstance(getActivity()).HideKeyboard();
                        String klasoradi = yeniKlasorAdi.getText().toString();
                        // Only spaces are stripped, so a name like "   " counts as empty.
                        if (klasoradi.replaceAll(" ", "").length() == 0) {
                            sneaker.warning(getString(R.string.should_enter_file_name));
                        } else if (Functions.getInstance(getActivity()).klasorAdiVarMi(list, klasoradi + uzanti)) {
                            sneaker.warning(getString(R.string.file_name_available));
                        } else {
                            try {
                                Gson gson = new Gson();
                                // Fields in order: whole ticket, user id, MyDivvyDrive parameter,
                                // file id, new name without extension, target folder id, language
                                // value, JSON of the sharing parameters.
                                paramsForKlasorAdiDegistir = Ticket.getWholeTicket(getActivity()) + "~" +
                                        Ticket.getKullaniciId(getActivity()) + "~" +
                                        Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                                        file.getId() + "~" +
                                        klasoradi + "~" +
                                        selectedFolderID + "~" +
                                        clsEnumsDiller.TR + "~" +
                                        gson.toJson(clsKlasorPaylasimParametreleri);
                                // The name without the extension is what onSuccess later receives
                                // as yeniAd.
                                new DosyaYenidenAdlandirTask(klasoradi).execute();
                            } catch (Exception e) {
                                // If building the request throws, the task is not started, yet the
                                // dialog still closes below.
                                Log.i("", e.toString());
                            }
                            getDialog().dismiss();
                        }
                    }
                });

        ((TextView) view.findViewById(R.id.cancel_c_folder_name_tv)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDialog().dismiss();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.dialog_dosyayiyenidenadlandir, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog's name to AppConnectController each time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "DosyayiYenidenAdlandirDialog");
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        sneaker = new Sneaker(getActivity(), view);
        // Runs on every start, so the text box is reset to the file's current name and the
        // listeners are reattached whenever the dialog is shown again.
        init(view);
    }

    public void setParameter(Activity activity, ArrayList<File_Folder> gidecekKlasorFileList, File_Folder f, String selectedFolderID, DosyayiYenidenAdlandirListener listener) {
        this.activity = activity;
        this.file = f;
        this.list = gidecekKlasorFileList;
        this.selectedFolderID = selectedFolderID;
        this.listener = listener;
    }

    /**
     * Same as the other overload, but also keeps the sharing parameters that go into the request
     * as JSON.
     */
    public void setParameter(Activity activity, ArrayList<File_Folder> gidecekKlasorFileList, File_Folder f, String selectedFolderID, clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri, DosyayiYenidenAdlandirListener listener) {
        this.activity = activity;
        this.clsKlasorPaylasimParametreleri = clsKlasorPaylasimParametreleri;
        this.file = f;
        this.list = gidecekKlasorFileList;
        this.selectedFolderID = selectedFolderID;
        this.listener = listener;
    }

    private class DosyaYenidenAdlandirTask extends AsyncTask<String, Integer, String> {

        private String yeniAd;

        public DosyaYenidenAdlandirTask(String yeniAd) {

            this.yeniAd = yeniAd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaAdiDegistir(), paramsForKlasorAdiDegistir);
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress indicator is hidden before any listener call, whatever the reply.
            cp.DismissCircularProgress();
            boolean success = false;
            String mesaj = "";
            // An empty reply gets the generic rename error text, taken from the activity passed to
            // setParameter rather than from getActivity.
            if (!s.equals("")) {
                try {
                    // Mesaj is read before Sonuc. If either key is missing or the text is not
                    // JSON, success stays false and onError gets whatever mesaj held, possibly an
                    // empty string.
                    JSONObject jsonObject = new JSONObject(s);
                    mesaj = jsonObject.getString("Mesaj");
                    success = jsonObject.getBoolean("Sonuc");
                } catch (Exception e) {

                }
                if (!success) {
                    listener.onError(mesaj);
                } else {
                    // On success the server's Mesaj is not shown; a fixed resource message is
                    // passed together with the new name.
                    listener.onSuccess(activity.getString(R.string.rename_file_success_message), yeniAd);
                }
            } else {
                listener.onError(activity.getString(R.string.rename_file_error_message));
            }
        }
    }

    /**
     * Callers receive either a message and the new base name, or an error message.
     */
    public interface DosyayiYenidenAdlandirListener {
        public void onSuccess(String message, String yeniAd);

        public void onError(String message);
    }

}
