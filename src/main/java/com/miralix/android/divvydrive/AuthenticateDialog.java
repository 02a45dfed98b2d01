/*
 * Full-screen, non-cancelable dialog that asks for a verification code and sends it to
 * KullaniciAdiSfrDogruMuParamTask, together with the username and password stored in Ticket, to
 * obtain a ticket. The confirm button runs startTicketMethod. Its callbacks close the progress
 * indicator and then report success through the static listener, show an error, or log the user
 * out with Cikis after a short delay. The listener, root view, code field and Sneaker are static,
 * so every instance shares them and uses whatever the most recently built dialog stored.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

public class AuthenticateDialog extends DialogFragment {
    public interface AuthenticateDialogListener
    {
        void onFinish(boolean isDone);
    }

    public interface ISMSKodGecerliMi{
        void onFinish(boolean kodGecerliMi, String ticketString);
    }

    public interface AuthenticaterListener{
        void onError(String message);

        void onSuccess();
    }

    private static TextView subtitle;

    private ImageView back;
    private static EditText gsmKod;
    private ScrollView scroll;
    private TextView sss;

    /**
     * Static, so only the one-argument constructor sets it and the value carries across instances;
     * a dialog built with the no-argument constructor uses whichever listener was set last, or
     * null if none was.
     */
    private static AuthenticateDialogListener listener;

    private static View view;

    public static boolean timerIsContinue = false;

    private static Sneaker sneaker;
    private static String smsToken;
    private static String hata;

    public AuthenticateDialog(AuthenticateDialogListener listener2){
        listener = listener2;
    }

    public AuthenticateDialog(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        // With cancel disabled, back presses and outside taps do not close the dialog; it ends
        // only through the close button or a successful ticket, and both of those call the
        // listener.
        setCancelable(false);
    }


    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.authenticate_dialog_layout,container,false);

        subtitle = (TextView) view.findViewById(R.id.subtitle);
        gsmKod = (EditText)view.findViewById(R.id.gsmKod);

        sneaker = new Sneaker(getActivity(), view);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthenticateDialog.this.getDialog().dismiss();
                listener.onFinish(false);
            }
        });

        view.findViewById(R.id.onayla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field never starts the request and only shows a warning; any non-empty
                // text, even whitespace, is sent as the code.
                if (!gsmKod.getText().toString().equals("")){

                    Functions.getInstance(getActivity()).HideKeyboard(view);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AuthenticateDialog.view.getWindowToken(), 0);
                    startTicketMethod(gsmKod.getText().toString());
                }
                else {
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.incorrect_verification_code));
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null){
            // Sizing is done in onStart because the dialog window exists by then; getDialog() is
            // null when the fragment is not shown as a dialog, hence the check.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width,height);
        }
    }

    /**
     * Shows a progress indicator and runs the ticket task; every callback except onSmsGonderildi,
     * which does nothing, dismisses the indicator.
     */
    public void startTicketMethod(String code){
        final CircularProgress progress = new CircularProgress(getContext());
        progress.ShowCircularProgress();
        KullaniciAdiSfrDogruMuParamTask ticketAlTask = new KullaniciAdiSfrDogruMuParamTask(getActivity(),
                Ticket.getUsername(getActivity()), Ticket.getPwd(getActivity()), code, new KullaniciAdiSfrDogruMuParamListener() {
            @Override
            public void onSmsGonderildi() {

            }

            @Override
            public void onAuthenticatorKodunuUretipGonderiniz() {

                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }

                Log.i("smsLog", "1");
            }

            @Override
            public void onError(String msg) {
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
                // A blocked-code error shows the warning and, 1200 ms later, logs out with Cikis,
                // which finishes this activity and opens the login screen.
                if (msg != null && msg.equals(getString(R.string.login_hata_SMSDogrulamaKoduBlokeEdildi))){
                    sneaker.warning(getString(R.string.warning_title), msg);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Cikis ikis = new Cikis(getActivity());
                        }
                    },1200);

                }
                else if(msg != null && msg.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir))){
                    // The hourly SMS limit case shows the progress indicator again for 2000 ms,
                    // then dismisses it and logs out the same way.
                    sneaker.warning(getString(R.string.warning_title), msg);
                    if (!progress.isShowing()) {
                        progress.ShowCircularProgress();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progress.isShowing()) {
                                progress.DismissCircularProgress();
                            }
                            Cikis cikis = new Cikis(getActivity());
                        }
                    },2000);
                }
                else {
                    // Any other message, including null, is shown as an error, and the dialog
                    // stays open for another attempt.
                    sneaker.error(getString(R.string.error), msg);
                }
            }

            @Override
            public void onTicketAlindi() {
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
                Functions.getInstance(getActivity()).HideKeyboard(AuthenticateDialog.this.view);
                // On success the listener receives true before the dialog is dismissed.
                listener.onFinish(true);
                Log.i("smsLog", "2");
                AuthenticateDialog.this.getDialog().dismiss();
            }

        });
        ticketAlTask.execute();
    }

}
