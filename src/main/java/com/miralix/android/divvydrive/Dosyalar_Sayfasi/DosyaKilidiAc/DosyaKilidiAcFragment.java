/*
 * Dialog that shows who locked a file and lets the user remove the lock. The caller passes the
 * file and a listener to the shared instance through setParameter before showing it. onCreateView
 * inflates the layout and starts DosyaKilitBilgisiTask, which fetches the lock details and fills
 * the views through setDosyaKilitBilgileri. The unlock button runs DosyaKilidiniAcTask, which
 * reports success or error to the listener and then dismisses the shared instance. Both tasks send
 * the same "~"-separated request and use the same cp spinner field.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaKilidiAc;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DosyaKilidiAcFragment extends DialogFragment {
    /**
     * The instance returned by getInstance; DosyaKilidiniAcTask dismisses this one after an unlock
     * attempt.
     */
    private static DosyaKilidiAcFragment instance;
    private View view;
    private Sneaker sneaker;
    /**
     * Static and assigned by setParameter; both tasks and setDosyaKilitBilgileri read it, so it
     * must be set before the view is created.
     */
    public static File_Folder clickedFile;
    /**
     * Spinner shown while a task runs; each task replaces it with a new one in onPreExecute.
     */
    private CircularProgress cp;
    private DosyaKilidiAcListener dosyaKilidiAcListener;

    public DosyaKilidiAcFragment() {

    }

    public static DosyaKilidiAcFragment getInstance() {
        if (instance == null)
            instance = new DosyaKilidiAcFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog without a title bar, using the light AppCompat dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dosya_kilit_bilgileri_dialog, container, false);

        // The lock-details request starts as soon as the view is inflated; the file name and icon
        // appear only after a non-empty response.
        new DosyaKilitBilgisiTask(view).execute();

        view.findViewById(R.id.cancel_lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        // Despite its id, this button sends the unlock request.
        view.findViewById(R.id.lock_file_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DosyaKilidiniAcTask().execute();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sizes the window to its content; the dialog exists by onStart, and the null check
            // covers the case where it does not.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public void setDosyaKilitBilgileri(View dialogView, String json) {
        TextView tvKullaniciAdi, tvKullaniciAdiSoyadi, tvKilitlemeAciklamasi, tvKilitlemeTarihi, tvDosyaAdi;
        ImageView thumbnail;

        tvKullaniciAdi = dialogView.findViewById(R.id.lock_file_username);
        tvKullaniciAdiSoyadi = dialogView.findViewById(R.id.lock_file_fullname);
        tvKilitlemeAciklamasi = dialogView.findViewById(R.id.lock_file_content);
        tvKilitlemeTarihi = dialogView.findViewById(R.id.lock_file_date);
        tvDosyaAdi = dialogView.findViewById(R.id.dosyaAdi);
        thumbnail = dialogView.findViewById(R.id.thumbnail);

        // The name and icon come from clickedFile rather than the response, so they are set even
        // when the JSON fails to parse.
        tvDosyaAdi.setText(clickedFile.getAdi());
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, clickedFile);

        // With null json, the lock fields keep their layout defaults.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Each key is read with getString, so a missing key throws JSONException; fields
                // already filled stay set, and the remaining ones are skipped.
                tvKullaniciAdi.setText(jsonObject.getString("KilitleyenKullaniciAdi"));
                tvKullaniciAdiSoyadi.setText(jsonObject.getString("KilitleyenKullaniciAdiSoyadi"));
                tvKilitlemeAciklamasi.setText(jsonObject.getString("Aciklama"));
                // The raw date string is passed through createDateFormat before it is displayed.
                tvKilitlemeTarihi.setText(CommonFeaturesController.createDateFormat(jsonObject.getString("KilitlemeTarihi")));
            } catch (JSONException e) {
                Log.i(e.toString(), "Dosya Kilit Bilgileri Hata");
            }
        }
    }

    /**
     * Fetches the lock details in the background and applies them to the given view in
     * onPostExecute on the main thread.
     */
    public class DosyaKilitBilgisiTask extends AsyncTask<String, Void, String> {
        private View dialog;

        public DosyaKilitBilgisiTask(View dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            WebRequest wr = WebRequest.getInstance();
            ServiceUrls service = ServiceUrls.getInstance();
            String ticket = Ticket.getWholeTicket(getActivity());
            String kullaniciId = Ticket.getKullaniciId(getActivity());
            // The request is "ticket~userId~fileId~folderRef~TR"; the unlock task sends the same
            // fields to a different endpoint.
            String istek = ticket + "~" + kullaniciId + "~" + clickedFile.getId() + "~" + clickedFile.getKlasorRef() + "~" + clsEnumsDiller.TR;
            String webResponse = wr.makeWebServiceCall(service.getDosyaKilitBilgisiGetir(), istek);
            return webResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty response skips filling the fields, and the spinner is dismissed in both
            // cases.
            if (!result.equals("")) {
                setDosyaKilitBilgileri(dialog, result);
            }
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * Sends the unlock request and passes the result to dosyaKilidiAcListener.
     */
    public class DosyaKilidiniAcTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            WebRequest wr = WebRequest.getInstance();
            ServiceUrls service = ServiceUrls.getInstance();
            String ticket = Ticket.getWholeTicket(getActivity());
            String kullaniciId = Ticket.getKullaniciId(getActivity());
            String istek = ticket + "~" + kullaniciId + "~" + clickedFile.getId() + "~" + clickedFile.getKlasorRef() + "~" + clsEnumsDiller.TR;
            String webResponse = wr.makeWebServiceCall(service.getDosyaninYazmayaKarsiKilidiniAc(), istek);
            return webResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a "true" response counts as success; "false" or an empty string is reported as
            // an error.
            if (result.equals("true")) {
                dosyaKilidiAcListener.onSuccess();
            } else {
                dosyaKilidiAcListener.onError();
            }
            if (cp.isShowing())
                cp.DismissCircularProgress();
            // Closes the dialog through the shared instance after either outcome.
            instance.dismiss();
        }
    }

    /**
     * Call this before showing the dialog: the file is stored statically, and the listener is
     * stored on this instance.
     */
    public void setParameter(File_Folder clickedFile, DosyaKilidiAcListener dosyaKilidiAcListener) {
        DosyaKilidiAcFragment.clickedFile = clickedFile;
        this.dosyaKilidiAcListener = dosyaKilidiAcListener;
    }

    public interface DosyaKilidiAcListener {
        void onSuccess();

        void onError();
    }
}
