/*
 * Shows a dialog where the user types a description, then sends a lock request for one file to the
 * web service on a background task and reports the result to a listener. Callers get the single
 * shared fragment through getInstance and must call setParameter before the lock button is
 * pressed, since the task reads the static clickedFile and the listener. The lock button starts
 * DosyayiKilitleTask with the typed text and closes the dialog at once. When the reply arrives,
 * the task picks onSuccess or onError, hides the progress indicator and dismisses the shared
 * instance.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiKilitle;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

@SuppressLint("ValidFragment")
public class DosyayiKilitleFragment extends DialogFragment {

    private DosyaKilitleListener dosyaKilitleListener;
    private EditText aciklama;
    private CircularProgress cp;
    private Sneaker sneaker;

    /**
     * Static, so every instance shares it; doInBackground reads it off the UI thread, so it must
     * already be set when the task starts.
     */
    public static File_Folder clickedFile;

    /**
     * The one fragment that getInstance hands out; onPostExecute dismisses through this field
     * rather than through the enclosing instance.
     */
    private static DosyayiKilitleFragment instance;

    public DosyayiKilitleFragment() {

    }

    /**
     * Creates the fragment on first call and returns that same object on every later call.
     */
    public static DosyayiKilitleFragment getInstance() {

        if (instance == null) {

            instance = new DosyayiKilitleFragment();
        }

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dosyayi_kilitle_dialog, container, false);

        aciklama = (EditText) view.findViewById(R.id.lock_file_content);
        view.findViewById(R.id.cancel_lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDialog().dismiss();
            }
        });
        view.findViewById(R.id.lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied into the task when the button is clicked, so closing the
                // dialog on the next line does not lose it.
                new DosyayiKilitleTask(aciklama.getText().toString()).execute();

                getDialog().dismiss();
            }
        });
        sneaker = new Sneaker(getActivity(), view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Because getInstance reuses one fragment, the previous description would still be there
        // on the next show; it is cleared on each start.
        if (aciklama != null)
            aciklama.setText("");
    }

    public class DosyayiKilitleTask extends AsyncTask<String, Void, String> {
        private String aciklama;
        private FragmentActivity activity;

        public DosyayiKilitleTask(String aciklama) {
            this.aciklama = aciklama;
        }

        @Override
        protected void onPreExecute() {
            // Captured on the UI thread so doInBackground has a context for the Ticket calls.
            activity = getActivity();
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Service parameters are joined with '~'
            String params = Ticket.getWholeTicket(activity) + "~" +
                    Ticket.getKullaniciId(activity) + "~" +
                    clickedFile.getId() + "~" +
                    clickedFile.getKlasorRef() + "~" +
                    aciklama + "~" +
                    clsEnumsDiller.TR;

            // Returns the service's raw reply string, which onPostExecute compares to "true".
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyayiYazmayaKarsiKilitle(), params);
        }

        @Override
        protected void onPostExecute(String res) {
            // Only a "true" reply counts as success; "false" or an empty reply is the error.
            if (res.equals("true")) {
                dosyaKilitleListener.onSuccess();
            } else {
                dosyaKilitleListener.onError();
            }
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }

            DosyayiKilitleFragment.instance.dismiss();
        }
    }

    /**
     * Stores the file statically and the listener on this instance; call before showing the
     * dialog.
     */
    public void setParameter(File_Folder file, DosyaKilitleListener listener) {
        DosyayiKilitleFragment.clickedFile = file;
        this.dosyaKilitleListener = listener;
    }

    public interface DosyaKilitleListener {
        public void onSuccess();

        public void onError();

    }
}
