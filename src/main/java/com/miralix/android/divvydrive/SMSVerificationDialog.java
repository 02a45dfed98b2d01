/*
 * Collects an SMS verification code and submits it, with the stored username and password, through
 * KullaniciAdiSfrDogruMuParamTask. The task's callbacks either restart the two-minute countdown
 * (onSmsGonderildi), report success to the listener and dismiss (onTicketAlindi), or show a
 * warning or error and may construct a Cikis after a delay. The view, widgets, timer, listener and
 * flags are static, so every instance shares them and the latest onCreateView or constructor call
 * wins. setTimer must run after onCreateView has assigned view and smsTimer, because its callbacks
 * write to them. When the countdown ends, the confirm button is hidden and the resend button is
 * shown, and resend submits an empty code.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.concurrent.TimeUnit;

/**
 * SMS doğrulama kodunun girildiği tam ekran dialog.
 */
public class SMSVerificationDialog extends DialogFragment {

    /**
     * Static, so the timer callbacks and the resend handler reach the current layout through the
     * class rather than an instance.
     */
    private static View view;
    private static String hata;
    private static Sneaker sneaker;
    private ImageView back;
    private ScrollView scroll;
    private TextView sss;
    private static TextView subtitle, smsTimer;
    private static EditText gsmKod;
    private static CountDownTimer timer;
    /**
     * True while a countdown is running; setTimer reads it when a timer already exists to decide
     * whether to show the resend state.
     */
    public static boolean timerIsContinue;
    /**
     * Remaining time in milliseconds: starts at 120000, is reset by setTimer and is overwritten on
     * every tick.
     */
    private static long kalanSure = 1 * 120 * 1000;
    /**
     * Receives onFinish(false) from the close button and onFinish(true) after a ticket is
     * obtained; the no-argument constructor leaves whatever value was stored before.
     */
    private static SMSVerificationDialogListener listener;
    private static String smsToken;

    public interface SMSVerificationDialogListener {
        public void onFinish(boolean isValid);
    }

    public SMSVerificationDialog() {
    }

    /**
     * Assigns the static field, so the listener applies to every instance, not just this one.
     */
    public SMSVerificationDialog(SMSVerificationDialogListener newListener) {
        this.listener = newListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) blocks back and outside taps, leaving the close button as the exit
        // path that notifies the listener.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        this.setCancelable(false);
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The kurum_id resource selects between two layouts; only this layout has the FAQ and back
        // views, so sss and back stay unbound in the other branch.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            view = inflater.inflate(R.layout.sms_verification_dijitalkasa_layout, container, false);
            subtitle = view.findViewById(R.id.subtitle);
            smsTimer = view.findViewById(R.id.timer);
            gsmKod = view.findViewById(R.id.gsmKod);
            sss = view.findViewById(R.id.sss);

            final RelativeLayout relativeLayout = view.findViewById(R.id.relative);
            back = view.findViewById(R.id.back);

            sss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SSS_Dialog sss = SSS_Dialog.getInstance();
                    sss.show(getFragmentManager(),"SSS");
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Cikis(getActivity());
                }
            });
        } else {
            view = inflater.inflate(R.layout.sms_verification_layout, container, false);
            subtitle = view.findViewById(R.id.subtitle);
            smsTimer = view.findViewById(R.id.timer);
            gsmKod = view.findViewById(R.id.gsmKod);
        }
        // Created after inflation so the notifications attach to the layout just built.
        sneaker = new Sneaker(getActivity(), view);


        // On a first show timer is null and a new countdown starts; if a finished timer from an
        // earlier instance is still stored, the resend state is shown instead.
        setTimer();

        subtitle.setText(getString(R.string.sms_verification_subtitle));

        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling and nulling the shared timer lets the next dialog's setTimer start a
                // fresh countdown.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                getDialog().dismiss();
                listener.onFinish(false);
            }
        });

        View onayla = view.findViewById(R.id.onayla);
        onayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code only shows a warning; no request is sent.
                if (gsmKod.getText().toString().equals("")) {
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.incorrect_verification_code));
                } else {
                    Functions.getInstance(getActivity()).HideKeyboard(view);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard a second time through InputMethodManager, using the
                    // window token of the static layout.
                    imm.hideSoftInputFromWindow(SMSVerificationDialog.view.getWindowToken(), 0);
                    startTicketMethod(gsmKod.getText().toString());
                }
            }
        });

        View tekrarGonder = view.findViewById(R.id.tekrarGonder);
        tekrarGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resend button is only visible after onFinish, so the old timer has already
                // stopped; nulling it lets setTimer, called from onSmsGonderildi, build a new
                // countdown after the empty-code request.
                timerIsContinue = true;
                timer = null;
                startTicketMethod("");
                smsTimer.setVisibility(View.VISIBLE);
                SMSVerificationDialog.view.findViewById(R.id.tekrarGonder).setVisibility(View.GONE);
                SMSVerificationDialog.view.findViewById(R.id.onayla).setVisibility(View.VISIBLE);
            }
        });

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // The dialog window is set to full screen here, in onStart.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Starts a countdown only when none is stored; otherwise it just syncs the buttons with the
     * stored state.
     */
    public void setTimer()
    {
        if (timer == null) {
            // 1 × 2 × 60 × 1000 = 120000 ms, so two minutes.
            kalanSure = 1 * 2 * 60 * 1000;

            // Ticks every 1000 ms; each tick shows whole seconds left, so 95000 ms displays 95.
            timer = new CountDownTimer(kalanSure, 1000) {
                @Override
                public void onFinish() {
                    timerIsContinue = false;
                    smsTimer.setVisibility(View.GONE);
                    view.findViewById(R.id.tekrarGonder).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.onayla).setVisibility(View.GONE);
                    timer.cancel();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    kalanSure = millisUntilFinished;

                    // A failed format is retried once; if the retry also fails, the error is only
                    // logged and the text keeps its previous value.
                    try {
                        smsTimer.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                    } catch (Exception e) {
                        try {
                            smsTimer.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                        } catch (Exception e2) {
                            Log.i("süre hatası", e.toString());
                        }
                        Log.i("süre hatası", e.toString());
                    }
                }
            }.start();

            timerIsContinue = true;
        } else if (!timerIsContinue) {
            timerIsContinue = false;
            smsTimer.setVisibility(View.GONE);
            view.findViewById(R.id.tekrarGonder).setVisibility(View.VISIBLE);
            view.findViewById(R.id.onayla).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress spinner and submits the code with the stored credentials; each handled
     * callback first dismisses the spinner if it is showing.
     */
    public void startTicketMethod(String smsKod) {
        CircularProgress cp = new CircularProgress(getContext());
        cp.ShowCircularProgress();

        KullaniciAdiSfrDogruMuParamTask task = new KullaniciAdiSfrDogruMuParamTask(getActivity(),
                Ticket.getUsername(getActivity()),
                Ticket.getPwd(getActivity()),
                smsKod,
                new KullaniciAdiSfrDogruMuParamListener() {

                    @Override
                    public void onError(String message) {

                        if(cp.isShowing())
                            cp.DismissCircularProgress();

                        if (message != null) {
                            // A blocked-code message shows a warning, then constructs a Cikis with
                            // the activity after 1200 ms.
                            if (message.equals(getString(R.string.login_hata_SMSDogrulamaKoduBlokeEdildi))) {
                                sneaker.warning(getString(R.string.warning_title), message);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Cikis(getActivity());
                                    }
                                }, 1200);
                            } else if (message.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir))) {
                                sneaker.warning(getString(R.string.warning_title), message);
                                // For the hourly SMS limit, the spinner is shown again so the
                                // screen stays blocked for 2000 ms before Cikis is constructed.
                                if(!cp.isShowing())
                                    cp.ShowCircularProgress();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(cp.isShowing())
                                            cp.DismissCircularProgress();
                                        new Cikis(getActivity());
                                    }
                                }, 2000);
                            } else
                                sneaker.error(getString(R.string.error), message);
                        }
                    }

                    @Override
                    public void onSmsGonderildi() {

                        if(cp.isShowing())
                            cp.DismissCircularProgress();

                        // Starts a new countdown only if timer was nulled beforehand, as the
                        // resend handler does.
                        setTimer();
                        Log.i("smsLog","1");
                    }

                    @Override
                    public void onTicketAlindi() {
                        if(cp.isShowing())
                            cp.DismissCircularProgress();

                        // Stops the countdown before notifying the listener so no tick writes to
                        // the dismissed layout.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        Functions.getInstance(getActivity()).HideKeyboard(view);
                        listener.onFinish(true);
                        Log.i("smsLog","2");
                        SMSVerificationDialog.this.getDialog().dismiss();
                    }

                    @Override
                    public void onAuthenticatorKodunuUretipGonderiniz() {
                    }
                });

        task.execute();
    }

    public interface SMSGonderListener {

        void onError(String message);

        void onSuccess();
    }

    public interface ISMSKodGecerliMi {
        void onFinish(boolean isValid, String message);
    }
}
