/*
 * Shows a full-screen lock dialog that lets the user in through a biometric prompt, a 4–5 digit
 * PIN keypad or the account password, and reports the outcome through LockScreenListener.
 * onCreateView builds the layout and hides the PIN widgets when app lock is off in
 * SifreYonetimiFragment. onViewCreated then runs init, which tries biometrics first and falls back
 * to initLockKeyScreen or initAccountPasswordDialog. Every successful path ends in goToScreen.
 * Close, back or a dismissal report false, and jumpToLockScreen decides which of these sends it,
 * so false is sent once. setListener has to be called before the dialog is shown, because listener
 * is used without a null check.
 */
package com.miralix.android.divvydrive.App_Lock_Page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.infinum.goldfinger.Goldfinger;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class LockScreenFragment extends DialogFragment {

    /**
     * Failed-attempt counter shared by the biometric and PIN paths, so failures from both add up.
     * init resets it to zero. Ten failures end the PIN path through Cikis and the biometric path
     * through a fallback screen.
     */
    private int denemeSayisi = 0;
    /**
     * Single shared fragment returned by getInstance. deleteInstance clears it when the view is
     * destroyed, so the next getInstance call builds a fresh fragment.
     */
    private static LockScreenFragment instance = null;
    private LockScreenListener listener;
    private View view;
    /**
     * Set by setListener and cleared by goToScreen. When false, close and back report failure
     * themselves. When true, they leave that to onDismiss, so either way false is reported once.
     */
    private boolean jumpToLockScreen = false;

    private LayoutInflater inflater;
    private Sneaker sneaker;
    private static boolean isAppLocked = false;
    private static boolean isUnlockedAct = false;


    /**
     * Rebuilt on each initAccountPasswordDialog call. goToScreen dismisses whichever one was built
     * last.
     */
    private Dialog sifreIleGirisDialog;

    public static boolean isUnlockedAct() {
        return isUnlockedAct;
    }

    private Button unlock_tv;
    /**
     * Bound only in initLockKeyScreen. isPasswordCorrect reads it, so the keypad setup must have
     * run before any check.
     */
    private TextView sfrpw;

    private Goldfinger.PromptParams goldFingerParams;
    /**
     * Built lazily in init and kept, so a repeated init reuses the same instance.
     */
    private Goldfinger goldFinger;

    /**
     * Creates the fragment on the first call, then returns that same object until deleteInstance
     * sets the field back to null.
     */
    public static LockScreenFragment getInstance() {

        if (instance == null) {
            instance = new LockScreenFragment();

        }
        return instance;
    }


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public LockScreenFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Keeps this object across configuration changes, so listener, jumpToLockScreen and
        // denemeSayisi survive a rotation.
        setRetainInstance(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflater is saved because initAccountPasswordDialog inflates its own layout later,
        // outside this callback.
        view = inflater.inflate(R.layout.lock_screen_layout, null);

        // Error messages are anchored to the lock view. initAccountPasswordDialog swaps this for
        // one tied to its dialog when app lock is off.
        sneaker = new Sneaker(getActivity(), view);

        // With app lock off, only the password-login and close controls stay visible.
        if (!SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity())) {
            view.findViewById(R.id.title_tv).setVisibility(View.GONE);
            view.findViewById(R.id.password_et).setVisibility(View.GONE);
            view.findViewById(R.id.numberPanel).setVisibility(View.GONE);
            view.findViewById(R.id.button).setVisibility(View.GONE);
        }

        // These two handlers are attached again in initLockKeyScreen with the same behaviour.
        // Attaching them here keeps them working when init stays on the biometric path and never
        // builds the keypad.
        view.findViewById(R.id.login_with_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAccountPasswordDialog();

            }
        });

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                if (!jumpToLockScreen) listener.successListener(false);
                getDialog().dismiss();
            }
        });
        return view;
    }

    /**
     * Runs after every change to the PIN field and compares it to the value from getPassword. For
     * a stored PIN of 1234, the text 123 is skipped. At 1234 the values match and goToScreen runs.
     * Entering 1235 instead counts one failure, shows an error, and clears the field.
     */
    public void isPasswordCorrect() {

        // A check runs only once at least 4 characters are entered, and the pad caps input at 5. A
        // PIN of 4 or 5 digits is therefore compared once all of its digits have been entered.
        if (sfrpw.getText().toString().length() > 3 && sfrpw.getText().toString().length() >= getPassword().length()) {
            if (String.valueOf(sfrpw.getText()).equals(getPassword())) {
                goToScreen();
            } else {
                denemeSayisi += 1;
                // Failures one to nine only show a message. The tenth creates Cikis instead.
                if (denemeSayisi < 10) {
                    sneaker.error(getString(R.string.error),
                            getActivity().getBaseContext().getString(R.string.mismatch_login_error));
                } else {
                    new Cikis(getActivity());
                }
            }
            // Clearing the field fires afterTextChanged again, but the empty text fails the length
            // test, so the check does not run twice. The field is also cleared after a success.
            sfrpw.setText("");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // init needs the inflated view and the dialog, because its fallback paths touch both, so
        // it runs here and not in onCreate.
        init();


    }


    public void deleteInstance() {
        instance = null;
        // bu form imha edildiğinde, dialog ekran da yarı yolda kalıyor, onu kapatıyoruz.
        if (getDialog() != null) {
            getDialog().dismiss();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        // Destroying the view also drops the shared instance and closes the dialog, so getInstance
        // will not hand back a fragment without a view.
        deleteInstance();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // When jumpToLockScreen is still set, the dismiss reports failure. goToScreen clears the
        // flag first, so a successful unlock is not followed by a false callback.
        if (jumpToLockScreen)
            listener.successListener(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The dialog window exists by onStart, so it is stretched here to fill the screen in
            // both directions.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Builds Goldfinger once, resets the counter, and prompts for biometrics when the device
     * supports it. A success unlocks. Each failure is counted, and the tenth cancels the prompt
     * and falls back. Any other result, such as the negative button, falls back at once. On
     * fallback, the account password dialog is used when app lock is off, and the keypad
     * otherwise. Without biometric support the keypad is wired directly.
     */
    public void init() {


        if (goldFinger == null)
            goldFinger = new Goldfinger.Builder(getActivity()).build();
        denemeSayisi = 0;
        if (goldFinger.canAuthenticate()) {
            goldFingerParams = new Goldfinger.PromptParams.Builder(getActivity())
                    .title(getString(R.string.application_name))
                    .negativeButtonText(getString(R.string.alert_cancel))
                    .description("")
                    .subtitle("")
                    .confirmationRequired(true)
                    .build();
            // Exceptions thrown by authenticate are swallowed, so the screen keeps whatever
            // onCreateView set up.
            try {
                Log.i("aaaaaaaaa-126", "126");
                goldFinger.authenticate(goldFingerParams, new Goldfinger.Callback() {
                    @Override
                    public void onResult(@NonNull Goldfinger.Result result) {
                        if (result.reason() == Goldfinger.Reason.AUTHENTICATION_SUCCESS) {
                            goToScreen();
                        } else if (result.reason() == Goldfinger.Reason.AUTHENTICATION_FAIL) {
                            denemeSayisi++;
                            if (denemeSayisi >= 10) {
                                goldFinger.cancel();
                                if (!SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity()))
                                    initAccountPasswordDialog();
                                else {
                                    initLockKeyScreen();
                                }
                            }
                        } else if (!SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                            initAccountPasswordDialog();
                        } else {
                            initLockKeyScreen();
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        // Errors always lead to the keypad setup, whatever the app lock setting
                        // is.
                        initLockKeyScreen();
                    }
                });
            } catch (Exception ignore) {
            }
        } else {
            // With app lock off the keypad is still wired, but its title and number panel are
            // hidden again, so only password login and close remain.
            if (!SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                Log.i("aaaaaaaaa-159", "159");
                initLockKeyScreen();
                view.findViewById(R.id.title_tv).setVisibility(View.GONE);
                view.findViewById(R.id.numberPanel).setVisibility(View.GONE);
            } else {
                Log.i("aaaaaaaaa-162", "162");
                initLockKeyScreen();
            }

        }

    }


    /**
     * Builds a new untitled, transparent, centred dialog that fills the screen. Its subtitle
     * replaces the {0} placeholder with the application name. The entered text is compared with
     * Ticket.getPwd, and a match goes through goToScreen.
     */
    public void initAccountPasswordDialog() {
        sifreIleGirisDialog = new Dialog(getActivity());
        sifreIleGirisDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View sifre = inflater.inflate(R.layout.lock_screen_use_account_password_dialog, null);
        sifreIleGirisDialog.setContentView(sifre);
        sifreIleGirisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layParams = sifreIleGirisDialog.getWindow().getAttributes();
        layParams.gravity = Gravity.CENTER;
        layParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        sifreIleGirisDialog.getWindow().setAttributes(layParams);
        ((TextView) sifre.findViewById(R.id.login_with_subtitle)).setText(getString(R.string.login_with_password_subtitle).replace("{0}", getString(R.string.application_name)));

        // With app lock off there is no keypad to return to, so errors are shown inside this
        // dialog and it stays open for another try.
        if (!SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity())) {
            sneaker = new Sneaker(getActivity(), sifre);
        }
        final EditText KullaniciSifre = sifreIleGirisDialog.findViewById(R.id.KullaniciSifre);


        sifreIleGirisDialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sifreIleGirisDialog.dismiss();
            }
        });
        sifreIleGirisDialog.findViewById(R.id.create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Ticket.getPwd(getActivity()).equals(KullaniciSifre.getText().toString())) {
                    // parola dogru
                    goToScreen();
                    sifreIleGirisDialog.dismiss();

                } else {

                    // With app lock on, a wrong password closes this dialog, and the error appears
                    // over the lock view behind it.
                    if (SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                        sifreIleGirisDialog.dismiss();
                    }
                    sneaker.error(getString(R.string.wrong_password_alert));
                }


            }
        });
        sifreIleGirisDialog.show();
    }

    /**
     * Wires the keypad, the back key and the PIN watcher on the current view and dialog. The key
     * listener returns true for every key, so no key press reaches the dialog's default handling.
     * Back reports false unless jumpToLockScreen is set, then closes the dialog.
     */
    public void initLockKeyScreen() {

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!jumpToLockScreen) listener.successListener(false);
                    getDialog().dismiss();

                }
                return true;
            }
        });



        sfrpw = view.findViewById(R.id.password_et);
        // The keypad screen has no submit button, because the check runs as the digits are typed.
        view.findViewById(R.id.button).setVisibility(View.GONE);
        // Each digit button appends its digit while the field holds fewer than five characters.
        // Every append fires the watcher below, which runs the check.
        view.findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "0");
            }
        });
        view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "1");
            }
        });
        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "2");
            }
        });
        view.findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "3");
            }
        });
        view.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "4");
            }
        });
        view.findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "5");
            }
        });
        view.findViewById(R.id.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "6");
            }
        });
        view.findViewById(R.id.btn7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "7");
            }
        });
        view.findViewById(R.id.btn8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "8");
            }
        });
        view.findViewById(R.id.btn9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() < 5)
                    sfrpw.setText(sfrpw.getText().toString() + "9");
            }
        });
        // Removes the last character and does nothing on empty text. The removal also fires the
        // watcher, so the check runs again on the shorter text.
        view.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sfrpw.getText().toString().length() > 0)
                    sfrpw.setText(sfrpw.getText().toString().substring(0, sfrpw.getText().toString().length() - 1));
            }
        });
        view.findViewById(R.id.login_with_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAccountPasswordDialog();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                if (!jumpToLockScreen) listener.successListener(false);
                getDialog().dismiss();
            }
        });

        // Every change to the field runs isPasswordCorrect, including button presses, deletions
        // and the clear after each check.
        sfrpw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                isPasswordCorrect();
            }
        });
    }


    /**
     * Opens the encrypted preferences file with a key from Ticket.getLock_ky and reads the stored
     * PIN. It returns an empty string when none is saved. A new preferences object is built on
     * every call.
     */
    public String getPassword() {
        EncryptedPreferences sharedPreferences =
                new EncryptedPreferences.Builder(getActivity()).withPreferenceName("lock_sfrpw_file").withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        return sharedPreferences.getString("lock_sfrpw", "");

    }

    /**
     * The flag decides whether close, back or dismissal sends the false result. The listener
     * receives every result, so this must be set before the dialog appears.
     */
    public void setListener(boolean jumpToLockScreen, LockScreenListener listener) {
        this.jumpToLockScreen = jumpToLockScreen;
        this.listener = listener;
    }

    public void goToScreen() {
        // The listener is notified before the dialogs close. jumpToLockScreen is cleared first, so
        // onDismiss does not send false after this true.
        jumpToLockScreen = false;
        listener.successListener(true);
        if (sifreIleGirisDialog != null) {
            sifreIleGirisDialog.dismiss();
        }
        // If the fragment has no dialog at this point, the exception is ignored, and the true
        // result already sent still stands.
        try {
            getDialog().dismiss();
        } catch (Exception ignore) {
        }
    }


    /**
     * Receives true once the user unlocks by biometrics, PIN or account password. It receives
     * false when the screen is closed, backed out of, or dismissed while jumpToLockScreen is set.
     */
    public interface LockScreenListener {
        void successListener(boolean isSuccess);
    }

}
