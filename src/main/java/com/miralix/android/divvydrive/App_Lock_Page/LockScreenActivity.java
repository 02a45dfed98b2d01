/*
 * Gates the app behind a lock: it first tries biometric authentication and falls back to a
 * five-digit keypad or an account-password dialog. Each onResume calls init, which either starts
 * the biometric prompt or builds the keypad through initLockKeyScreen; every successful path ends
 * in goToScreen. Typed digits collect in sfrpw, and each text change posts a delayed
 * isPasswordCorrect on the shared handler, which compares against the PIN held in encrypted
 * preferences. The failure counter denemeSayisi is shared by the biometric and keypad paths.
 * onCreate must run first so that place_of_run and sneaker are set before any result is handled.
 */
package com.miralix.android.divvydrive.App_Lock_Page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import co.infinum.goldfinger.Goldfinger;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Functions;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class LockScreenActivity extends AppCompatActivity {

    /**
     * Counts failed attempts for both biometric and PIN input and is reset only in onCreate, so it
     * survives onResume. For example, ten biometric failures leave it at 10, so the first wrong
     * PIN afterwards makes it 11 and reaches the Cikis branch.
     */
    private int denemeSayisi = 0;
    /**
     * Read from the "place_of_run" intent extra; 0 and 1 choose the destination in goToScreen, and
     * any other value, including the default -1, makes goToScreen do nothing, so the screen stays
     * open.
     */
    private int place_of_run = -1;
    /**
     * Stays null until initLockKeyScreen runs; the keypad listeners and isPasswordCorrect depend
     * on that call having happened.
     */
    private TextView sfrpw;

    // kilit parmak izi hazırlıkları için
    private Goldfinger goldFinger;
    private Goldfinger.PromptParams goldFingerParams;

    private Sneaker sneaker;

    /**
     * A single handler holds every delayed password check, so onDestroy can drop them all at once.
     */
    private final Handler handler = new Handler();


    // kaydedilmiş kilit şifresini döndürür
    public String getPassword() {
        // Uses the same key source, Ticket.getLock_ky, as the AppLockInfo preferences, but a
        // separate preference file.
        EncryptedPreferences lss = new EncryptedPreferences.Builder(this).withPreferenceName("lock_sfrpw_file").
                withEncryptionPassword(Ticket.getLock_ky(this)).build();
        return lss.getString("lock_sfrpw","");
    }



    // bu sayfa 2 yerden çağrıldığından kilit açılınca nereye dönüleceği place_of_run ile belirlenir
    public void goToScreen() {
        // Case 0 marks the session as unlocked through AppLockInfo, then opens Giris_Sayfasi as a
        // new activity before finishing.
        if(place_of_run==0) {
            AppLockInfo.setIsUnlockedAct(true);
            startActivity(new Intent(LockScreenActivity.this, Giris_Sayfasi.class));
            CommonFeaturesController.setIsExternalIntent(false);
            finish();
        } else if(place_of_run==1) {
            // Case 1 hands control back to a caller that started this activity for a result, with
            // RESULT_OK and an empty intent.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    public void init() {
        // A new instance is built on every resume, so each return to the screen shows a fresh
        // prompt.
        goldFinger = new Goldfinger.Builder(this).build();

        // When biometric authentication is unavailable, the keypad is shown directly.
        if (goldFinger.canAuthenticate()) {
            goldFingerParams = new Goldfinger.PromptParams.Builder(this)
                    .title(getString(R.string.application_name))
                    .negativeButtonText(getString(R.string.alert_cancel))
                    .description("")
                    .subtitle("")
                    .confirmationRequired(true)
                    .build();

            // performs goldfinger auth
            goldFinger.authenticate(goldFingerParams, new Goldfinger.Callback() {
                @Override
                public void onError(@NonNull Exception e) {
                    // in case of an error
                    initLockKeyScreen();
                }
                @Override
                public void onResult(@NonNull Goldfinger.Result result) {
                    // Only a success unlocks; a single AUTHENTICATION_FAIL leaves the prompt open,
                    // and the switch to the keypad happens once the shared counter reaches ten.
                    if(result.reason() == Goldfinger.Reason.AUTHENTICATION_SUCCESS) {
                        // in case of success
                        goToScreen();
                    }  else if(result.reason() == Goldfinger.Reason.AUTHENTICATION_FAIL) {
                        denemeSayisi++;
                        if(denemeSayisi >= 10) {
                            // çok fazla hatalı denemede şifre ekranına geçilir
                            goldFinger.cancel();
                            initLockKeyScreen();
                        }
                    } else {
                        // user canceled and other problems
                        initLockKeyScreen();
                    }
                }
            });
        } else {
            initLockKeyScreen();
        }

    }



    public void initAccountPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lock_screen_use_account_password_dialog);

        // A transparent background and MATCH_PARENT size let the layout itself define what is
        // visible of the full-screen dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        final EditText KullaniciSifre = dialog.findViewById(R.id.KullaniciSifre);
        TextView login_with_subtitle = dialog.findViewById(R.id.login_with_subtitle);
        // Fills the "{0}" placeholder in the subtitle with the application name.
        login_with_subtitle.setText(getString(R.string.login_with_password_subtitle).replace("{0}", getString(R.string.application_name)));

        View cancel = dialog.findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(v -> dialog.dismiss());

        View login = dialog.findViewById(R.id.create_tv);
        login.setOnClickListener(view -> {

            // Checks against the account password from Ticket, not the lock PIN. A wrong entry
            // dismisses the dialog and shows an error without touching denemeSayisi, so this path
            // has no attempt limit.
            final String passord = Ticket.getPwd(LockScreenActivity.this);

            // şifre ile var olan şifre kontrolü
            if (passord.equals(KullaniciSifre.getText().toString())) {
                goToScreen();
                dialog.dismiss();
            } else {
                dialog.dismiss();
                sneaker.error(getString(R.string.wrong_password_alert));
            }
        });

        dialog.show();
    }


    public void initLockKeyScreen() {

        // Every call inflates the layout again and reattaches all listeners, which discards any
        // digits already typed.
        setContentView(R.layout.lock_screen_layout);

        sfrpw = findViewById(R.id.password_et);
        findViewById(R.id.button).setVisibility(View.GONE);

        // Each digit button appends only while the field holds fewer than five characters, which
        // caps input at five digits.
        findViewById(R.id.btn0).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "0");
            }
        });

        findViewById(R.id.btn1).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "1");
            }

        });

        findViewById(R.id.btn2).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "2");
            }

        });

        findViewById(R.id.btn3).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "3");
            }

        });

        findViewById(R.id.btn4).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "4");
            }

        });

        findViewById(R.id.btn5).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "5");
            }

        });

        findViewById(R.id.btn6).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "6");
            }

        });

        findViewById(R.id.btn7).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "7");
            }

        });

        findViewById(R.id.btn8).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "8");
            }

        });

        findViewById(R.id.btn9).setOnClickListener(view -> {
            if(!(sfrpw.getText().toString().length() >= 5)) {
                sfrpw.setText(sfrpw.getText().toString() + "9");
            }

        });


        // Removes the last character; on an empty field the click is ignored.
        findViewById(R.id.btndelete).setOnClickListener(view -> {
            if(sfrpw.getText().toString().length() > 0) {
                sfrpw.setText(sfrpw.getText().toString().substring(0, sfrpw.getText().toString().length() -1));
            }
        });

        findViewById(R.id.login_with_password).setOnClickListener(view -> initAccountPasswordDialog());


        sfrpw.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void afterTextChanged(Editable editable) {
                // Every change posts its own runnable, including changes from delete and from the
                // clearing in isPasswordCorrect. Nothing cancels earlier posts, so quick typing
                // queues several checks, and each reads the field as it stands when it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each text change schedules one check 300 ms later.
                        isPasswordCorrect();
                    }
                }, 300);
            }
        });

        // The close button behaves like back, sending the task to the background instead of
        // finishing.
        findViewById(R.id.close).setOnClickListener(view -> onBackPressed());

    }


    public void isPasswordCorrect() {
        // The check waits for at least four digits and for all digits of the stored PIN; input is
        // capped at five, so a four- or five-digit PIN is compared once it is complete.
        if (sfrpw.getText().toString().length() > 3 && sfrpw.getText().toString().length() >= getPassword().length()) {

            String test = String.valueOf(sfrpw.getText());
            if(test.equals(getPassword())) {

                goToScreen();

            } else {
                denemeSayisi++;

                // Below ten failures an error is shown; from ten on, a Cikis is constructed with
                // this activity.
                if(denemeSayisi < 10) {
                    sneaker.error(getString(R.string.error), getBaseContext().getString(R.string.mismatch_login_error));
                } else {
                    new Cikis(LockScreenActivity.this);
                }

            }
            // Clearing the field also fires afterTextChanged, which schedules one more check.
            sfrpw.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Backgrounding the task instead of finishing keeps the lock in place, so back cannot
        // dismiss it.
        moveTaskToBack(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before any layout or string lookup, so later getString calls use
        // it.
        Functions.setLocale(this);

        denemeSayisi = 0;
        place_of_run = getIntent().getIntExtra("place_of_run", -1);


        // requestWindowFeature has to come before a content view is set; the keypad sets one
        // later, and the biometric path sets none.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sneaker = new Sneaker(this);

    }

    @Override
    protected void onDestroy() {
        // Pending password checks are removed so that none run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Running init on every resume makes a return from the background ask for authentication
        // again.
        init();

    }


}
