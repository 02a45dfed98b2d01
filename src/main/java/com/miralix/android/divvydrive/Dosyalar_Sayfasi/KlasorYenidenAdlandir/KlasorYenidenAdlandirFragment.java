/*
 * Shows a title-less, non-cancelable dialog in which the user renames a folder, then sends the new
 * name to the server in the background. The caller supplies the folder, its sibling list, sharing
 * parameters and a listener through setParameter. After that, onStart sizes the window and runs
 * init to wire the confirm and cancel buttons. Confirming builds a tilde-joined request string
 * into a field and checks the name against the siblings. It then dismisses the dialog and starts
 * an AsyncTask that posts that string and reports the outcome with Sneaker messages.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.Locale;

public class KlasorYenidenAdlandirFragment extends DialogFragment {

    //For Class
    private EditText yeniKlasorAdi;
    private clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    private File_Folder file;
    /**
     * Sibling folders that the new name is checked against; setParameter replaces this initial
     * empty list with the caller's list.
     */
    private ArrayList<File_Folder> Viewed = new ArrayList<File_Folder>();
    private Activity activity;
    private View view;
    private Sneaker sneaker;
    /**
     * Request body built in the confirm handler and read by the task's doInBackground, so it has
     * to be assigned before execute runs, which the handler does.
     */
    private String paramsForKlasorAdiDegistir;
    private CircularProgress cp;

    //Listener
    private KlasorYenidenAdlandirListener klasorYenidenAdlandirListener;

    public interface KlasorYenidenAdlandirListener {
        void onSuccess();
    }


    public KlasorYenidenAdlandirFragment() {
        // Required empty public constructor
    }


    public void init(View view) {

        yeniKlasorAdi = (EditText) view.findViewById(R.id.yeniklasoradi);
        // Every edit passes through the shared illegalCharacterFilter from Functions before it
        // reaches the field.
        yeniKlasorAdi.setFilters(new InputFilter[] { Functions.getInstance(getActivity()).illegalCharacterFilter});

        SquareImageView imageView = (SquareImageView) view.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(imageView, null, file);

        // Prefills the current name; because init runs on each onStart, coming back to the dialog
        // resets any edits to this value.
        yeniKlasorAdi.setText(file.getAdi());

        TextView yeniKlasorAdi_tv = (TextView) view.findViewById(R.id.change_folder_name_tv);
        yeniKlasorAdi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String klasorAdi = yeniKlasorAdi.getText().toString();

                // Only the exact empty string is rejected here; a name made only of spaces goes on
                // to the duplicate check and the request.
                if (!klasorAdi.equals("")) {
                    Gson gson = new Gson();
                    // Fields go in a fixed order joined by '~': ticket, param, folder id, new
                    // name, language code upper-cased with the root locale (a default locale of
                    // "tr" gives "TR"), then the sharing parameters as JSON.
                    paramsForKlasorAdiDegistir = Ticket.getWholeTicket(getActivity()) + "~" +
                            Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                            file.getId() + "~" +
                            klasorAdi + "~" +
                            Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" +
                            gson.toJson(clsKlasorPaylasimParametreleri);
                    try {
                        // If the sibling check throws, the exception is only logged and the dialog
                        // stays open without a message.
                        boolean VARMI = Functions.getInstance(getActivity())
                                .klasorAdiVarMi(Viewed, klasorAdi);
                        if (!VARMI) {
                            // The dialog closes only once the name is known to be free.
                            getDialog().dismiss();
                            (new KlasorYenidenAdlandirTask()).execute();
                        } else {
                            // A clashing name shows the error through the dialog's own Sneaker and
                            // leaves the dialog open for another try.
                            sneaker.error(activity.getString(R.string.folder_name_available));
                        }
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                } else {
                    // An empty name shows a warning and sends nothing.
                    sneaker.info(activity.getString(R.string.warning_title),
                                    activity.getString(R.string.new_folder_name_alert),
                                    false);
                }
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.cancel_c_folder_name_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_TITLE;
        setStyle(style, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.dialog_yenidenadlandir, container, false);

        //Show Sneaker View
        sneaker = new Sneaker(getActivity(), view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppConnectController.getInstance()
                .dialogFragmentEvent(getActivity(), "KlasorYenidenAdlandirFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            //noinspection ConstantConditions
            getDialog().getWindow().setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // The back button and taps outside the window cannot close the dialog, so only the two
            // buttons in init close it.
            getDialog().setCancelable(false);
        }

        if (file == null) {
            dismiss();
            return;
        }

        // Runs on every onStart, so the click listeners are set again and the field is refilled
        // each time the dialog becomes visible.
        init(view);

    }

    /**
     * Must be called before the dialog is shown; init() reads file, Viewed, activity and the
     * listener, so a missing call closes the dialog in onStart.
     */
    public void setParameter(Activity _activity,
                             final File_Folder _file,
                             ArrayList<File_Folder> _Viewed,
                             clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri,
                             KlasorYenidenAdlandirListener klasorYenidenAdlandirListener) {
        this.activity = _activity;
        this.file = _file;
        this.Viewed = _Viewed;
        this.clsKlasorPaylasimParametreleri = clsKlasorPaylasimParametreleri;
        this.klasorYenidenAdlandirListener = klasorYenidenAdlandirListener;
    }

    /**
     * Shows a progress spinner, posts the prepared string off the main thread, then calls the
     * listener and shows a message based on the response.
     */
    private class KlasorYenidenAdlandirTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();

            // Rebuilt from the activity alone because the dialog holding the view-bound Sneaker
            // has already been dismissed when the task starts.
            sneaker = new Sneaker(getActivity());

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The execute arguments are ignored; the body comes from paramsForKlasorAdiDegistir.
            String response = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getKlasorAdiniDegistir_url(),
                    paramsForKlasorAdiDegistir);

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            cp.DismissCircularProgress();
            // Any non-empty response counts as success; only an empty string is treated as
            // failure.
            if (!result.equals("")) {

                try {
                    // Wrapped in try so that a listener that throws is logged and the success
                    // message still appears.
                    klasorYenidenAdlandirListener.onSuccess();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }

                // Message text comes from the activity passed to setParameter rather than from the
                // fragment, which is no longer shown.
                sneaker.success(activity.getString(R.string.rename_folder_success_message));

            } else {
                sneaker.error(activity.getString(R.string.rename_folder_error_message));
            }

        }
    }

}
