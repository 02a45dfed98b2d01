/*
 * A settings dialog where the user turns an app lock and a keychain lock on or off and sets or
 * changes a PIN of 4 or 5 digits on an on-screen keypad. The switch positions are compared with
 * flags kept in encrypted preferences; initKaydetButton re-reads those flags and the stored PIN
 * and enables the save or change-PIN button, and it runs after every switch toggle and every
 * successful save. openLockScreen builds a keypad dialog whose text changes and button drive
 * initAction, a step machine keyed on the title text: verify the current PIN, enter a new one,
 * then repeat it. The listener from setParameter is called on cancel, close and finish without a
 * null check, so it has to be set before the dialog is used. When lock settings change or the
 * dialog closes, EkGuvenlikLoguOlustur tasks send a security log event to a web service.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsEnumsEkGunvelikLogTipi;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.paramEkGuvenlikLoguOlustur;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreYonetimiFragment;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreleriGetirTask;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

/**
 * Kept as one shared instance, so fields such as lock_pass, sneakers and the switch references
 * carry over between showings; setParameter resets only the listener, the source flag and the
 * cached keychain list.
 */
public class LockPassword_Fragment extends DialogFragment {

    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static LockPassword_Fragment instance;
    /**
     * Cached handle to the "lock_sfrpw_file" preferences that hold the PIN; onViewCreated sets it
     * back to null so the next getLockPref call builds it again.
     */
    private EncryptedPreferences lock_pref;
    /**
     * lock_pass is the stored PIN, or an empty string when none is set; sfrpw holds the first
     * entry of a new PIN until the repeat step compares against it.
     */
    private String lock_pass, sfrpw;
    /**
     * Second entry of the new PIN, compared with sfrpw before anything is saved.
     */
    private String sifreDogrulama;
    /**
     * PIN typed at the verify step, which has to match lock_pass before the flow moves on to the
     * new-PIN step.
     */
    private String mevcutSifre;
    private SwitchButton sc_change_pass;
    private Button iptalButton, kaydetButton,pinDegistirButton;
    private SwitchButton lock_activate_switch;
    private SwitchButton lock_keychain_switch;
    private SwitchButton appLockSwitch;
    private SwitchButton keychainLockSwitch;
    private TextView content;
    private CircularProgress cp;
    private EncryptedPreferences is_lock_pref;
    private EncryptedPreferences keychain_is_lock_pref;
    /**
     * Lock flags as last read from preferences; comparing them with the switch positions tells
     * whether the user changed anything.
     */
    private boolean appLockIsActivated, keychainLockIsActivated;
    private Dialog sifreIleGirisDialog;
    /**
     * Set by setParameter and cleared at the end of openLockScreen, so only the first keypad
     * opened after setParameter is made non-cancelable.
     */
    private boolean isFromSifreYonetimiFragment = false;
    /**
     * Cached keychain entries; null means they have not been fetched yet.
     */
    private List<SifreClass> list;
    /**
     * Sneakers for keypad dialogs, pushed when the forgot-PIN link is used, so that a successful
     * change can report on the keypad that is still open.
     */
    private Stack<Sneaker> sneakers = new Stack<>();
    private LockPasswordListener lockListener;
    /**
     * sneaker is bound to the main settings view; sneakerLockScreen points to the most recent
     * keypad view.
     */
    private Sneaker sneaker, sneakerLockScreen;
    /**
     * Saved in onCreateView and reused to inflate the keypad and account-password dialogs, so
     * those dialogs can only be built after the view exists.
     */
    private LayoutInflater inflater;

    /**
     * Callbacks to the host: onFinish after a PIN is saved or a switch change is confirmed,
     * cancelListener when the cancel or close button is used.
     */
    public interface LockPasswordListener {
        void onFinish();

        void submitListener(boolean isSuccess);

        void cancelListener();
    }

    /**
     * Returns the same fragment on every call and creates it on the first one.
     */
    public static LockPassword_Fragment getInstance() {
        if (instance == null) {
            instance = new LockPassword_Fragment();
        }
        return instance;
    }
    /**
     * The given view must contain all three ids; if one is missing, findViewById returns null and
     * the setText call throws.
     */
    public void ClearEdittexts(View view){
        EditText una = (EditText) view.findViewById(R.id.old_password);
        EditText pas = (EditText) view.findViewById(R.id.password);
        EditText repas = (EditText) view.findViewById(R.id.re_password);
        una.setText("");
        pas.setText("");
        repas.setText("");
    }
    /**
     * Picks the log type from the before/after states of both locks. For example, app lock off→on
     * and keychain off→on sends Sifre and then Uygulama, and both turned on→off sends
     * Belirlenmedi. Combinations such as turning only one lock off, or one on and the other off,
     * match no branch, and nothing is sent.
     */
    public void EkGuvenlikLoguOlusturInit(boolean isLockPageActive,boolean appLockIsActivated,boolean isKeychainLockActive,boolean keychainLockIsActivated){
        if (isLockPageActive && !appLockIsActivated && isKeychainLockActive && !keychainLockIsActivated){// Uygulama Kilidi Aktife alındı Şifre Aktife alındı
            // The two iterations start two independent tasks, Sifre when i is 0 and Uygulama when
            // i is 1, and each task shows its own progress indicator.
            for (int i = 0; i <2 ; i++) {
                if(i==0) new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Sifre).execute();
                else if(i==1) new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Uygulama).execute();
            }
        }
        else if(isLockPageActive && !appLockIsActivated && isKeychainLockActive == keychainLockIsActivated){// Uygulama Kilidi Aktife Alındı Şifre değişmedi
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Uygulama).execute();
        }
        else if(isLockPageActive == appLockIsActivated && isKeychainLockActive && !keychainLockIsActivated){// Şifre Aktife Alındı Uygulama Kilidi değişmedi
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Sifre).execute();
        }
        else if(!isLockPageActive && appLockIsActivated && !isKeychainLockActive && keychainLockIsActivated){// Uygulama Kilidi  Pasife Alındı Şifre Yönetimi Kilidi Pasife Alındı
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Belirlenmedi).execute();
        }
        else if(isLockPageActive == appLockIsActivated && isKeychainLockActive == keychainLockIsActivated){// hiçbirşey değişmedi
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Belirlenmedi).execute();
        }
    }
    /**
     * Does nothing when no view in the activity has focus.
     */
    public void HideKeyboard(){
        // Hide the keyboard
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Sets both switches back to the stored flags; these ids are the same ones bound to
     * lock_activate_switch and lock_keychain_switch in onCreateView.
     */
    public void SetSwitch(View view) {
        appLockSwitch = (SwitchButton) view.findViewById(R.id.lock_page_switch_id);
        appLockSwitch.setChecked(appLockIsActivated);
        keychainLockSwitch = view.findViewById(R.id.open_keychain_password);
        keychainLockSwitch.setChecked(keychainLockIsActivated);
    }

    /**
     * Any toggle re-evaluates which buttons are enabled by comparing the switches against the
     * stored flags.
     */
    public void SwitchListener() {
        lock_activate_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                initKaydetButton();
            }
        });
        lock_keychain_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                initKaydetButton();
            }
        });
    }

    /**
     * Built lazily with the key from Ticket.getLock_ky; the app-lock flag is read from it under
     * "is_activated".
     */
    public EncryptedPreferences getIsLockPref() {
        if (is_lock_pref == null) {
            is_lock_pref = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("activated_lock").withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        }
        return is_lock_pref;
    }

    /**
     * Same pattern as getIsLockPref, but for the "keychain_is_activated" flag in a separate
     * preferences file.
     */
    public EncryptedPreferences getKeychainIsLockPref() {
        if (keychain_is_lock_pref == null) {
            keychain_is_lock_pref = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("keychain_activated_lock").withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        }
        return keychain_is_lock_pref;
    }

    /**
     * Returns the number of keychain entries. It fetches them by blocking on the task's get(),
     * which on a click handler stalls the UI thread until the request ends. The result is cached
     * in list until setParameter clears it, and 0 is returned if the wait is interrupted or the
     * task fails.
     */
    public int getKeychainPasswordSize() {
        int size = 0;
        try {
            if (list == null) {
                String response = new SifreleriGetirTask(getActivity()).execute().get();
                list = ConvertTypes.getInstance().ParseJsonKeyChain(response);
            }
            size = list.size();
        } catch (ExecutionException | InterruptedException e) {

        }
        return size;
    }

    public EncryptedPreferences getLockPref() {
        if (lock_pref == null) {
            lock_pref = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("lock_sfrpw_file").withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        }
        return lock_pref;
    }

    /**
     * Lets the account password stand in for a forgotten PIN. On a match it opens a change-mode
     * keypad with isFromAccountPassword false, which skips the old-PIN check and goes straight to
     * entering the new PIN. The keypad passed in is handed on so it can be closed after a
     * successful save.
     */
    public void initAccountPasswordDialog(Dialog mebcutSifredialog) {

        sifreIleGirisDialog = new Dialog(getActivity());
        sifreIleGirisDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.lock_screen_use_account_password_dialog, null);
        sifreIleGirisDialog.setContentView(dialogView);
        sifreIleGirisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = sifreIleGirisDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        sifreIleGirisDialog.getWindow().setAttributes(params);

        Sneaker sneaker = new Sneaker(getActivity(), dialogView);
        TextView loginWithSubTitle = dialogView.findViewById(R.id.login_with_subtitle);
        String subTitle = getString(R.string.login_with_password_subtitle).replace("{0}", getString(R.string.application_name));
        loginWithSubTitle.setText(subTitle);

        // When the keychain lock is not enabled, the dialog cannot be dismissed with back or an
        // outside tap, only with its cancel button.
        if (!SifreYonetimiFragment.getInstance().getIsAppLockEnabled(getActivity())) {
            sifreIleGirisDialog.setCancelable(false);
        }

        EditText KullaniciSifre = sifreIleGirisDialog.findViewById(R.id.KullaniciSifre);
        // The padding values are raw pixels, not dp.
        KullaniciSifre.setPadding(18, 0, 0, 0);
        KullaniciSifre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Larger text once something is typed, smaller text while only the hint shows.
                if (charSequence.length() > 0)
                    KullaniciSifre.setTextSize(14);
                else
                    KullaniciSifre.setTextSize(12);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sifreIleGirisDialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sifreIleGirisDialog.dismiss();
            }
        });
        sifreIleGirisDialog.findViewById(R.id.create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plain string equality against the stored account password.
                if (Ticket.getPwd(getActivity()).equals(KullaniciSifre.getText().toString())) {
                    openLockScreen(mebcutSifredialog,true,false);
                    sifreIleGirisDialog.dismiss();
                } else {
                    sneaker.error(getString(R.string.wrong_password_alert));
                }
            }
        });

        sifreIleGirisDialog.show();
    }

    /**
     * Handles one keypad submission. Branches in order: fewer than 4 characters gives a warning;
     * change mode from the change-PIN button checks the old PIN and opens a second keypad for the
     * new one; confirm mode with a stored PIN checks the PIN and applies the switches; otherwise
     * the title text selects the step of creating or changing a PIN.
     */
    public void initAction(Dialog mebcutSifreDialog, Dialog d, boolean isChangePass, boolean isFromAccount, View view, TextView title_tv, TextView sfrpw_et) {

        // The length must be at least 4, and the keypad allows at most 5, so a PIN is 4 or 5
        // digits.
        if (sfrpw_et.getText().toString().length() <= 3) {

            if (isChangePass)
                new Sneaker(getActivity(), view).warning(getString(R.string.you_must_enter_min_four_char));
            else {
                sneakerLockScreen = new Sneaker(getActivity(), view);
                sneakerLockScreen.warning(getString(R.string.you_must_enter_min_four_char));
            }
        } else if (!lock_pass.equals("") && isChangePass && isFromAccount) {//Eğer daha önceden kaydedilmiş bir şifre var ise.
            // On a match a new change-mode keypad opens with isFromAccount false, so it goes
            // straight to the new-PIN step, and this keypad closes.
            if (sfrpw_et.getText().toString().equals(lock_pass)) {
                openLockScreen(mebcutSifreDialog,true,false);
                d.dismiss();
            } else {
                new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
            }
        } else if (!lock_pass.equals("") && !isChangePass) {
            // The correct PIN confirms the pending switch positions, which are written to storage
            // here.
            if (sfrpw_et.getText().toString().equals(lock_pass)) {

                AppLockInfo.setIsAppLockEnabled(lock_activate_switch.isChecked(), getActivity());

                if (!keychaindeSifreVarMi()) {
                    SifreYonetimiFragment.getInstance().setIsAppLockEnabled(lock_keychain_switch.isChecked(), getActivity());
                } else {
                    if(!lock_keychain_switch.isChecked()){
                        lock_keychain_switch.setChecked(true);
                    }
                }
                sneaker.success(getActivity().getString(R.string.keychain_changed_successful));
                // Called after storage is updated so that the stored flags equal the switches and
                // the save button goes back to disabled.
                initKaydetButton();
                lockListener.onFinish();
                d.dismiss();

            } else {

                if (isChangePass) {
                    new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                } else {
                    sneakerLockScreen = new Sneaker(getActivity(), view);
                    sneakerLockScreen.error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                }
                // Clears the field after a wrong PIN so the user starts over.
                sfrpw_et.setText("");
            }
        } else {
            // The title text is the state: enter_lock_pin means verify, enter_lock_new_pin means
            // the first entry, and anything else is treated as the repeat step.
            if (title_tv.getText().equals(getString(R.string.enter_lock_pin))) {
                mevcutSifre = sfrpw_et.getText().toString();
                if (mevcutSifre.equals(lock_pass)) {
                    sfrpw_et.setText("");
                    title_tv.setText(getString(R.string.enter_lock_new_pin));
                } else {
                    if (isChangePass) {
                        new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                    } else {
                        sneakerLockScreen = new Sneaker(getActivity(), view);
                        sneakerLockScreen.error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                    }
                    sfrpw_et.setText("");
                }
            } else if (title_tv.getText().equals(getString(R.string.enter_lock_new_pin))) {
                // Keeps the first entry and moves the title to the repeat step; the field is
                // cleared for the second entry.
                sfrpw = sfrpw_et.getText().toString();
                sfrpw_et.setText("");
                title_tv.setText(getString(R.string.enter_lock_new_pin_repeat));
            } else {
                sifreDogrulama = sfrpw_et.getText().toString();
                // Both entries match, so the switches and the new PIN are written to storage.
                if (sfrpw.equals(sifreDogrulama)) {


                    AppLockInfo.setIsAppLockEnabled(lock_activate_switch.isChecked(), getActivity());
                    SifreYonetimiFragment.getInstance().setIsAppLockEnabled(lock_keychain_switch.isChecked(), getActivity());

                    // clear() removes every previous key in this file, so afterwards it holds only
                    // the PIN and the current username.
                    getLockPref().edit().clear().putString("lock_sfrpw", String.valueOf(sfrpw))
                            .putString("appLockUsername", Ticket.getKullaniciAdi(getActivity()))
                            .apply();

                    // Updated before initKaydetButton so the button state reflects the new PIN
                    // straight away.
                    lock_pass = String.valueOf(sfrpw);
                    initKaydetButton();

                    if (isChangePass) {
                        // Pops while walking the stack, and the entry popped when i reaches size-1
                        // shows the success message and closes d and mebcutSifreDialog. With one
                        // entry pushed from forgot-PIN, i=0 matches, that keypad shows success and
                        // the stack ends empty.
                        for (int i = 0; i < sneakers.size(); i++) {

                            if (i == sneakers.size() - 1) {
                                sneakers.pop().success(getString(R.string.pin_changed_successfully));
                                d.dismiss();
                                if (mebcutSifreDialog != null)
                                    mebcutSifreDialog.dismiss();
                            } else
                                sneakers.pop();
                        }
                        // With the stack empty, the main settings view also shows the success
                        // message.
                        if (sneakers.size() == 0) {
                            sneaker.success(getString(R.string.pin_changed_successfully));
                        }
                    } else
                        sneaker.success(getActivity().getBaseContext().getString(R.string.pin_set));
                    lockListener.onFinish();
                    // Tells the security settings screen to show its success message.
                    GuvenlikAyarlari_Fragment.getInstance().initSuccesMessage();
                    d.dismiss();
                } else {

                    if (isChangePass) {
                        new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                    } else {
                        sneakerLockScreen = new Sneaker(getActivity(), view);
                        sneakerLockScreen.error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                    }
                }
            }
        }
    }

    /**
     * Re-reads both flags and the PIN, then sets the buttons. With no PIN, both buttons start
     * disabled. With unchanged switches and a PIN, save is off and change-PIN is on. With changed
     * switches, save is on and change-PIN is off. Click listeners are assigned again on each call.
     */
    public void initKaydetButton() {
        appLockIsActivated = getIsLockPref().getBoolean("is_activated", false);
        keychainLockIsActivated = getKeychainIsLockPref().getBoolean("keychain_is_activated", false);
        lock_pass = getLockPref().getString("lock_sfrpw", "");
        if (lock_pass.equals("")) {//şifre boş ise
            kaydetButton.setEnabled(false);
            kaydetButton.setAlpha(0.3f);
            pinDegistirButton.setEnabled(false);
            pinDegistirButton.setAlpha(0.3f);
        } else {//şifre dolu ise
            kaydetButton.setEnabled(true);
            kaydetButton.setAlpha(1f);
            pinDegistirButton.setEnabled(true);
            pinDegistirButton.setAlpha(1f);
        }

        // The switches match what is stored, so there is nothing to save.
        if (appLockIsActivated == lock_activate_switch.isChecked() && keychainLockIsActivated == lock_keychain_switch.isChecked()) {//eğer butonların konumu değişmediyse
            if (!lock_pass.equals("")) {
                kaydetButton.setEnabled(false);
                kaydetButton.setAlpha(0.3f);
                pinDegistirButton.setEnabled(true);
                pinDegistirButton.setAlpha(1f);
                pinDegistirButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // null means no earlier dialog to close; true, true opens the keypad in
                        // change mode, which starts by verifying the old PIN.
                        openLockScreen(null,true,true);

                    }
                });
            }
        } else {//Eğer butonların konumu değiştiyse
            kaydetButton.setEnabled(true);
            kaydetButton.setAlpha(1f);
            pinDegistirButton.setEnabled(false);
            pinDegistirButton.setAlpha(0.3f);


            kaydetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both locks were off and are still off, so the dialog just closes.
                    if (!lock_activate_switch.isChecked() && !lock_keychain_switch.isChecked() && !appLockIsActivated && !keychainLockIsActivated) {
                        openBackFragment();
                    } else {

                        // A PIN already exists and a lock is being newly turned on, so the change
                        // is applied without asking for the PIN.
                        if (!lock_pass.equals("") && ((lock_activate_switch.isChecked() && !appLockIsActivated) || (lock_keychain_switch.isChecked() && !keychainLockIsActivated))) {//Şifre var, uygulama kilidi veya şifre yönetimi kilidi aktife alındı, ekranı açma
                            AppLockInfo.setIsAppLockEnabled(lock_activate_switch.isChecked(), getActivity());
                            SifreYonetimiFragment.getInstance().setIsAppLockEnabled(lock_keychain_switch.isChecked(), getActivity());

                            sneaker.success(getString(R.string.keychain_changed_successful));
                            EkGuvenlikLoguOlusturInit(lock_activate_switch.isChecked(),appLockIsActivated,lock_keychain_switch.isChecked(),keychainLockIsActivated);
                            initKaydetButton();
                        } else if ((!lock_activate_switch.isChecked() && lock_activate_switch.isChecked()) || keychainLockIsActivated != lock_keychain_switch.isChecked()) { //Şifre yönetimi kilidi değiştirildi
                            // Turning the keychain lock off while entries exist goes through a
                            // warning first.
                            if (getKeychainPasswordSize() > 0 && !lock_keychain_switch.isChecked()) {//Şifre yönetiminde şifre varsa ve kilit kapatılıyorsa
                                sifreYonetimiUyariIleKapatKeyChainKapat();
                            } else {
                               // Opens the keypad in confirm mode, or in create mode when no PIN
                               // is stored yet.
                               openLockScreen(null,false,false);
                            }
                        } else {
                            openLockScreen(null,false,false);
                        }
                    }
                }
            });

            pinDegistirButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLockScreen(null,true,true);

                }
            });
        }
    }

    /**
     * The warning only shows when the keychain lock is stored as active; otherwise the dialog
     * closes through openBackFragment, which also sends the log event.
     */
    public void sifreYonetimiUyariIleKapatKeyChainKapat() {
        Functions.AlertDialogListener listener = new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                // The log is sent before the keypad opens, so it reports the switch positions at
                // the moment the user confirms.
                EkGuvenlikLoguOlusturInit(lock_activate_switch.isChecked(),appLockIsActivated,lock_keychain_switch.isChecked(),keychainLockIsActivated);
                openLockScreen(null,false,false);
                dialog.dismiss();
            }
        };
        if (keychainLockIsActivated)
            Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.keychain_is_disabled_lock_screen), getString(R.string.close), getString(R.string.alert_abort), listener);
        else
            openBackFragment();
    }


    public boolean keychaindeSifreVarMi() {
        if (lockListener != null) {
            getKeychainIsLockPref().getBoolean("keychain_is_activated", false);
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style before the view is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        if (instance.isAdded()) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hides the shared top menu items, then inflates the default action bar menu.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.set_lock_password_layout, null);
        sneaker = new Sneaker(getActivity(), view);
        content = (TextView) view.findViewById(R.id.content);
        lock_activate_switch = (SwitchButton) view.findViewById(R.id.lock_page_switch_id);
        lock_keychain_switch = (SwitchButton) view.findViewById(R.id.open_keychain_password);
        kaydetButton = view.findViewById(R.id.kaydet);
        iptalButton = view.findViewById(R.id.iptal);
        pinDegistirButton = view.findViewById(R.id.pinDegistir);

        // The switches start at the stored values, so the first initKaydetButton call sees no
        // change.
        appLockIsActivated = getIsLockPref().getBoolean("is_activated", false);
        keychainLockIsActivated = getKeychainIsLockPref().getBoolean("keychain_is_activated", false);
        lock_pass = getLockPref().getString("lock_sfrpw", "");

        lock_activate_switch.setChecked(appLockIsActivated);
        lock_keychain_switch.setChecked(keychainLockIsActivated);


        // For any app name other than the one checked, the default information text is shown.
        if (!getString(R.string.application_name).equals("Dijital Kasa"))
            content.setText(getString(R.string.lock_screen_information_message_default));
        // Runs before SwitchListener, so the setChecked calls above cannot trigger the listeners.
        initKaydetButton();
        SwitchListener();
        view.findViewById(R.id.iptal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told about the cancel before the dialog closes.
                lockListener.cancelListener();
                openBackFragment();
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackFragment();
            }
        });
        // Opened from the keychain screen, the user is told a new PIN is needed.
        if (isFromSifreYonetimiFragment)
            sneaker.warning(null, getString(R.string.keychain_new_password_info),false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports to AppConnectController under this screen name that the view stopped; onResume
        // reports that it started.
        AppConnectController.getInstance().viewStopped(getActivity(), "LockPassword_Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().viewStarted(getActivity(), "LockPassword_Fragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to full screen; there is no dialog when the fragment is
        // shown as a plain fragment.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops the cached PIN preferences so the next read builds them again.
        lock_pref = null;
        SetSwitch(view);
    }

    /**
     * Closes the dialog and logs the current transition; when the switches match what is stored,
     * this sends Belirlenmedi.
     */
    public void openBackFragment() {
        getDialog().dismiss();
        EkGuvenlikLoguOlusturInit(lock_activate_switch.isChecked(),appLockIsActivated,lock_keychain_switch.isChecked(),keychainLockIsActivated);
    }

    /**
     * Builds a keypad dialog. isChangePass selects change mode, and isFromAccountPassword marks a
     * change started from the change-PIN button, which verifies the old PIN first.
     * sifredegistirDialog is an earlier keypad to close once the new PIN is saved.
     */
    public void openLockScreen(Dialog sifredegistirDialog,boolean isChangePass, boolean isFromAccountPassword) {

            Dialog d = new Dialog(getActivity());
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialogView = inflater.inflate(R.layout.lock_screen_layout, null);
            d.setContentView(dialogView);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            d.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = d.getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setAttributes(params);
            d.show();

            // Re-read here because the PIN may have changed since the view was created.
            lock_pass = getLockPref().getString("lock_sfrpw", "");

            Button tmp_button = (Button) d.findViewById(R.id.login_with_password);
            d.findViewById(R.id.button).setVisibility(View.GONE);
            d.findViewById(R.id.close).setVisibility(View.VISIBLE);
            // The forgot-PIN link is shown only when a PIN exists.
            if (!lock_pass.equals(""))
                d.findViewById(R.id.pinUnuttum).setVisibility(View.VISIBLE);
            else
                d.findViewById(R.id.close).setVisibility(View.VISIBLE);

            TextView sfrpw_et = (TextView) d.findViewById(R.id.password_et);
            TextView title_tv = (TextView) d.findViewById(R.id.title_tv);


            // The title starts at the new-PIN step; the branches below switch it to the verify
            // step when a PIN already has to be checked.
            tmp_button.setText(getString(R.string.keychain_create_password_title));
            title_tv.setText(getString(R.string.enter_lock_new_pin));

            // Opened from the keychain screen, neither this keypad nor the settings dialog can be
            // dismissed.
            if (isFromSifreYonetimiFragment) {
                d.setCancelable(false);
                getDialog().setCancelable(false);
            }

            d.findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each digit key appends only while the field has fewer than 5 characters.
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "0");


                }
            });


            d.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "1");
                }
            });


            d.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "2");


                }
            });


            d.findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "3");

                }
            });


            d.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "4");


                }
            });


            d.findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "5");


                }
            });


            d.findViewById(R.id.btn6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "6");


                }
            });


            d.findViewById(R.id.btn7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "7");

                }
            });


            d.findViewById(R.id.btn8).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "8");

                }
            });


            d.findViewById(R.id.btn9).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sfrpw_et.getText().toString().length() < 5)
                        sfrpw_et.setText(sfrpw_et.getText().toString() + "9");

                }
            });


            d.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the last character; an empty field is left as it is.
                    if (sfrpw_et.getText().toString().length() > 0) {
                        sfrpw_et.setText(sfrpw_et.getText().toString().substring(0, sfrpw_et.getText().toString().length() - 1));
                    }

                }
            });


            // Change started from the change-PIN button: verify the old PIN first.
            if (!lock_pass.equals("") && isChangePass && isFromAccountPassword) {//pin değiştir
                title_tv.setText(getString(R.string.enter_lock_pin));
                tmp_button.setText(getString(R.string.password_page_save));
            } else if (!lock_pass.equals("") && !isChangePass) {
                title_tv.setText(getString(R.string.enter_lock_pin));
                tmp_button.setText(getString(R.string.password_page_save));
            } else {
                // The title is still enter_lock_new_pin from above, so in change mode without an
                // old-PIN check the forgot-PIN link is hidden.
                if (isChangePass && (title_tv.getText().equals(getString(R.string.enter_lock_new_pin)) || title_tv.getText().equals(getString(R.string.enter_lock_new_pin_repeat))))
                    d.findViewById(R.id.pinUnuttum).setVisibility(View.GONE);

            }

            // In create mode the button stays disabled, and the text watcher advances the steps.
            if (tmp_button.getText().equals(getString(R.string.keychain_create_password_title))) {
                tmp_button.setEnabled(false);
                tmp_button.setAlpha(0.3f);
            }

            d.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    lockListener.cancelListener();
                    d.dismiss();
                }
            });


            d.findViewById(R.id.pinUnuttum).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keypad's sneaker is pushed so that a successful change can report on
                    // this keypad.
                    sneakerLockScreen = new Sneaker(getActivity(), dialogView);
                    sneakers.push(sneakerLockScreen);
                    initAccountPasswordDialog(d);
                }
            });

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is the length of the inserted text, and setText replaces the whole
                    // text, so count equals the new length; for example, typing a fourth digit to
                    // get "1234" gives count 4. In create mode the repeat step enables the button,
                    // while other steps submit to initAction on their own as soon as 4 digits are
                    // reached.
                    if (count > 3 && tmp_button.getText().equals(getString(R.string.keychain_create_password_title)) && title_tv.getText().equals(getString(R.string.enter_lock_new_pin_repeat))) {
                        tmp_button.setEnabled(true);
                        tmp_button.setAlpha(1f);
                    } else if (tmp_button.getText().equals(getString(R.string.keychain_create_password_title))) {
                        if (count > 3) {
                            initAction(sifredegistirDialog, d, isChangePass, isFromAccountPassword, dialogView, title_tv, sfrpw_et);
                        }
                        tmp_button.setEnabled(false);
                        tmp_button.setAlpha(0.3f);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // In verify or confirm mode the watcher does nothing, and only the button submits.
            sfrpw_et.addTextChangedListener(textWatcher);
            tmp_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initAction(sifredegistirDialog, d, isChangePass, isFromAccountPassword, dialogView, title_tv, sfrpw_et);


                }
            });
            // Reset so that later keypads in this session can be canceled again.
            isFromSifreYonetimiFragment = false;
    }

    /**
     * Clearing list makes the next getKeychainPasswordSize call fetch the entries again.
     */
    public void setParameter(LockPasswordListener listener, boolean isFromSifreYonetimiFragment) {
        this.lockListener = listener;
        this.isFromSifreYonetimiFragment = isFromSifreYonetimiFragment;
        list = null;
    }

    /**
     * Sends one security log event of the given type and shows a progress indicator while it runs.
     */
    public class EkGuvenlikLoguOlustur extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Gson gson;
        private paramEkGuvenlikLoguOlustur param = new paramEkGuvenlikLoguOlustur();
        private clsEnumsEkGunvelikLogTipi ekGuvenlikLogTipi;

        public EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi ekGuvenlikLogTipi) {
            this.ekGuvenlikLogTipi = ekGuvenlikLogTipi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            gson = new Gson();
            // Ticket and log type are filled in on the UI thread; the JSON is built in the
            // background.
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setEkGunvelikLogTipi(ekGuvenlikLogTipi);
        }

        @Override
        protected String doInBackground(String... strings) {
            String jsonparam = gson.toJson(param);
            // The serialized parameters are passed into the URL builder, with an empty body
            // string.
            String serviceResponse = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getEkGuvenlikLoguOlustur(jsonparam),"");
            // The request carries the session ticket, so only the response is logged
            Log.i("LogLockPassword", serviceResponse);
            return serviceResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The indicator is closed only if it is still showing.
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }


}
