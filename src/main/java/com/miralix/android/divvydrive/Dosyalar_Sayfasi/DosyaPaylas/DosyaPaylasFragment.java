/*
 * Shows a dialog for sharing one file with a set of selected users. The caller passes the file, a
 * starting user-ID list and a listener through setParameter before the dialog is shown;
 * onCreateView then builds the view and wires it in init, and the text field opens the user
 * picker. Tapping share joins the ticket values, file ID, user-ID list and message into a
 * tilde-separated string that PaylasTask posts in the background. Afterwards the dialog closes, a
 * Sneaker reports the outcome, and the selection is cleared and handed back through the listener.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;

public class DosyaPaylasFragment extends DialogFragment {

    /**
     * The single dialog object returned by getInstance. Because it is reused, file, listener and
     * selected IDs keep their values from the previous setParameter call until they are replaced.
     */
    private static DosyaPaylasFragment instance;

    private TextView mtv;
    private File_Folder file;
    /**
     * Holds the caller's list at first, then whatever list the picker reports. If it is null or
     * empty, sharing is refused.
     */
    public ArrayList<String> secilenkullaniciIDleri;
    private DosyaPaylasListener dosyaPaylasListener;
    private CircularProgress cp;
    private String paramsForPaylas;
    private Sneaker sneaker;
    /**
     * sneakerDialog is built on the dialog's own view and shows the in-dialog warning; sneaker is
     * built on the activity alone and shows results after the dialog has been dismissed.
     */
    private Sneaker sneakerDialog;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DosyaPaylasFragment getInstance() {
        if (instance == null)
            instance = new DosyaPaylasFragment();

        return instance;
    }

    /**
     * Wires every view of the inflated layout. file must already be set through setParameter,
     * because the file name and thumbnail are read from it here.
     */
    public void init(View view) {

        cp = new CircularProgress(getActivity());

        mtv = (TextView) view.findViewById(R.id.autoCompleteTextView);
        mtv.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       // The field is disabled and a spinner shown until the
                                       // picker opens 1200 ms later, so further taps during that
                                       // wait do nothing.
                                       cp.ShowCircularProgress();
                                       mtv.setEnabled(false);
                                       mtv.setClickable(false);

                                       new Handler().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               // The picker reports its selection through this
                                               // listener. The dialog adopts the reported list and
                                               // shows its size, e.g. 3 IDs give "3 " followed by
                                               // the das_user string.
                                               DasKullanicilarFragment.DasKullanicilarListener dasKullanicilarListener = new DasKullanicilarFragment.DasKullanicilarListener() {
                                                   @Override
                                                   public void onChangeSelectedUserID(ArrayList<String> secilenkullaniciIDleri) {
                                                       DosyaPaylasFragment.this.secilenkullaniciIDleri = secilenkullaniciIDleri;
                                                       mtv.setText(secilenkullaniciIDleri.size() + " " + getString(R.string.das_user));
                                                   }
                                               };

                                               DasKullanicilarFragment.getInstance().setParameter(dasKullanicilarListener);

                                               // The picker is also a shared instance, so show is
                                               // skipped while it is already added, which avoids
                                               // adding the same fragment twice.
                                               if (!DasKullanicilarFragment.getInstance().isAdded()) {
                                                   DasKullanicilarFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DasKullanicilar");
                                               }

                                               mtv.setEnabled(true);
                                               mtv.setClickable(true);

                                               cp.DismissCircularProgress();
                                           }
                                       }, 1200);


                                   }
                               }
        );

        TextView sharedfilename_tv = (TextView) view.findViewById(R.id.paylasilandosyaadi);
        sharedfilename_tv.setText(file.getAdi());

        SquareImageView thumbnail_iv = (SquareImageView) view.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(thumbnail_iv,null,file);

        final EditText shareMessage_et = (EditText) view.findViewById(R.id.paylasimmesaji);

        Button share_btn = (Button) view.findViewById(R.id.share_tv);

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = shareMessage_et.getText().toString();

                // At least one user is needed; otherwise a warning appears inside the dialog and
                // no request is sent.
                if (secilenkullaniciIDleri == null || secilenkullaniciIDleri.size() == 0) {
                    sneakerDialog.warning(getActivity().getString(R.string.sharings_alert_message));
                } else {
                    // The list is inserted in its toString form, so users 7 and 9 with message hi
                    // end the string with ~<fileId>~[7, 9]~hi.
                    paramsForPaylas = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + file.getId() + "~" + secilenkullaniciIDleri + "~" + message;
                    try {
                        new PaylasTask().execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }

            }
        });

        Button cancel_share_tv = (Button) view.findViewById(R.id.cancel_share_tv);

        cancel_share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                new DasKullanicilarFragment().secilenleriSil();
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullDialogThemeKart);

        if (instance.isAdded()) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_paylas, container, false);

        sneakerDialog = new Sneaker(getActivity(), view);
        sneaker = new Sneaker(getActivity());

        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only after the dialog has been created, so its wrap_content size
            // is set here rather than in onCreateView.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        if (mtv != null) {
            // Resets the picker label on every start, so a count left from an earlier showing
            // disappears, while secilenkullaniciIDleri itself keeps its contents.
            mtv.setText(getString(R.string.select_das_user));
        }
    }

    /**
     * Must be called before the dialog is shown, because init reads file while building the view.
     */
    public void setParameter(File_Folder file, ArrayList<String> secilenkullaniciIDleri, DosyaPaylasListener dosyaPaylasListener) {
        this.file = file;
        this.secilenkullaniciIDleri = secilenkullaniciIDleri;
        this.dosyaPaylasListener = dosyaPaylasListener;
    }

    /**
     * Posts paramsForPaylas to the share endpoint off the main thread behind a progress dialog.
     * The result is read from the response field, and the string returned by doInBackground is
     * ignored.
     */
    private class PaylasTask extends AsyncTask<String, Integer, String> {

        String response;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getString(R.string.sharing_message));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaPaylas_url(), paramsForPaylas);

            return "a";
        }

        @Override
        protected void onPostExecute(String s) {

            progressDialog.dismiss();
            // The progress dialog is closed first. If the fragment is no longer added, the rest is
            // skipped, because getActivity and getDialog cannot be used then.
            if (!isAdded()) return;

            // Only the exact body true counts as success; any other reply shows the error message.
            if (response.equals("true")) {
                sneaker.success(getActivity().getString(R.string.sharing_success_message));
                getDialog().dismiss();
            } else {
                getDialog().dismiss();
                sneaker.error(getActivity().getString(R.string.sharing_error_message));
            }

            new DasKullanicilarFragment().secilenleriSil();

            // Empties the same list object that was stored, then passes that now-empty list to the
            // listener so the caller sees the cleared selection.
            if(secilenkullaniciIDleri !=null) {
                secilenkullaniciIDleri.clear();
                dosyaPaylasListener.onChangeSelectedUserID(secilenkullaniciIDleri);
            }
        }
    }

    /**
     * Callback through which the dialog returns the cleared selection after a share attempt.
     */
    public interface DosyaPaylasListener {
        public void onChangeSelectedUserID(ArrayList<String> secilenkullaniciIDleri);
    }
}
