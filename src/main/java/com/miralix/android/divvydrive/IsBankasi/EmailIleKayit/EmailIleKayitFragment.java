/*
 * Runs a full-screen registration flow as a DialogFragment. A form collects an 11-digit identity
 * number, name, phone, birth date, email and address; a chain of AsyncTasks and dialogs then leads
 * through a server-address lookup, an SMS code check, a card-digit check and agreement approval,
 * ending in account creation. Each step starts the next only on success: the form's continue
 * button runs DASMainKurumBilgileriOzetGetir, which opens the SMS dialog; a matching code opens
 * the card dialog; KrediKartiDogrulama opens Sozlesmeler_Dialog; and approval runs the creation
 * task. Validated input is copied into the *Data fields before the chain starts, and the later
 * tasks read those fields rather than the views.
 */
package com.miralix.android.divvydrive.IsBankasi.EmailIleKayit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hbb20.CountryCodePicker;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.PDFViewer;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MaskWatcher;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One registration session shared by every caller of getInstance, so fields such as
 * timerIsContinue, gonderilenGsmKod and dogumTarihiData keep their values from one showing to the
 * next; hesapBilgileriTemizle does not reset dogumTarihiData or the birth date text.
 */
public class EmailIleKayitFragment extends DialogFragment {

    /**
     * Code generated for the last SMS send whose reply had Sonuc true; the SMS dialog compares
     * typed input against it. It is empty until such a send, and because an empty entry is
     * rejected by an earlier check, the empty value can never be matched.
     */
    private String gonderilenGsmKod = "";

    private TextView smsTimer;
    private CountDownTimer timer;
    /**
     * True while a countdown runs for the current SMS code. smsDogrulamaInit sends a new SMS and
     * starts a timer only when it is false, and the timer's onFinish sets it back to false.
     */
    private boolean timerIsContinue = false;
    /**
     * Set once the account-creation call succeeds; the back key listener from backAction closes
     * all three dialogs only while it is true.
     */
    private boolean kayitOlusturuldu = false;

    private View view;
    private ViewGroup container;
    private String data;
    private LayoutInflater inflater;
    private Sneaker sneaker;
    private CircularProgress cp;

    private static EmailIleKayitFragment ourInstance;
    static final int PERMISSIONS_REQUEST_READ_EXTERNAL = 100;
    private CountryCodePicker signup_country_code;
    public EditText KullaniciAdi;
    public EditText adSoyad;
    public EditText cepTelefonu;
    private TextView dogumTarihi;
    public EditText email;
    public EditText adres;

    private ImageView back;
    private CustomEditText ilkDort;
    private CustomEditText besAlti;
    private CustomEditText sonDort;
    private Button kullaniciAdiDegistir;
    private Button onayButton;
    private Dialog kimlikDialog;

    private Dialog smsDialog;
    private Button button;
    public EditText gsmKod;

    private Giris_Sayfasi giris_sayfasi;

    private TextView kvkk_test;
    private TextView sss;

    /**
     * Creates the fragment lazily on the first call and caches it in a static field, so later
     * calls return the same object with its leftover state.
     */
    public static EmailIleKayitFragment getInstance() {
        if (ourInstance == null)
            ourInstance = new EmailIleKayitFragment();

        return ourInstance;
    }

    /**
     * Values copied from the form only after the continue button passes every check.
     * dogumTarihiData is instead filled by the date picker, and it starts empty so the form can
     * tell that no date was chosen.
     */
    private String kullaniciAdiData, adSoyadData, cepTelefonuData, dogumTarihiData = "", emailData, adresData;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private String ticket;

    private String emailPattern2 = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";
    /**
     * Starts at 0 and becomes -1 the first time the middle card field reaches two characters, so
     * the first branch of its watcher fires only once; later edits go through the second branch.
     */
    private int deger = 0;

    /**
     * Opens the card-check dialog after a correct SMS code. Three fields take the first four, the
     * next two and the last four digits, and the confirm button runs KrediKartiDogrulama once the
     * lengths are met. The method replaces sneaker so that messages appear on this dialog's view.
     * It also keeps the dialog in kimlikDialog, because the creation task later swaps that
     * dialog's content.
     */
    private void kimlikDogrulamaInit() {
        Functions.getInstance(getActivity()).HideKeyboard();
        kimlikDialog = new Dialog(getContext(), R.style.FullDialogTheme);
        kimlikDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View bsDialog = inflater.inflate(R.layout.kimlik_dogrulama_dijitalkasa, container, false);
        kimlikDialog.setContentView(bsDialog);

        Window window = kimlikDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        kimlikDialog.show();

        sneaker = new Sneaker(getActivity(), bsDialog);

        back = (ImageView) kimlikDialog.findViewById(R.id.back);
        ilkDort = (CustomEditText) kimlikDialog.findViewById(R.id.first_four);
        besAlti = (CustomEditText) kimlikDialog.findViewById(R.id.five_six);
        sonDort = (CustomEditText) kimlikDialog.findViewById(R.id.last_four);
        onayButton = (Button) kimlikDialog.findViewById(R.id.login_continue);
        sss = (TextView) kimlikDialog.findViewById(R.id.sss);
        besAlti.setMaxEms(2);

        sss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSS_Dialog.getInstance().show(getFragmentManager(), "SSS");
            }
        });

        // Both this key listener and the back icon construct a Cikis with the activity; returning
        // false leaves the key event unconsumed.
        kimlikDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    new Cikis(getActivity());
                }
                return false;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Cikis(getActivity());
            }
        });

        ilkDort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Moves focus to the middle field as soon as the first field holds four
                // characters.
                if (s.length() == 4) {
                    ilkDort.clearFocus();
                    besAlti.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        besAlti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Worked case: typing "1" then "2" gives length 2 with deger 0, so the text
                // becomes "12**" (htmlEncode leaves digits unchanged), focus moves to the last
                // field and deger turns -1. The setText call re-enters this method with "12**";
                // that text contains "**", so neither branch fires again.
                if (s.length() == 2&&deger==0) {
                    besAlti.setText(TextUtils.htmlEncode(besAlti.getText().toString()) + "**");
                    besAlti.clearFocus();
                    sonDort.requestFocus();
                    deger=-1;
                }
                // Handles edits after the first pass. If the stars were removed and a third digit
                // was typed, as in "123", the text is cut to "12" and then set to "12**". The
                // intermediate "12" re-entry does nothing because deger is already -1.
                if (s.length() > 2 && !s.toString().contains("**")) {
                    besAlti.setText(TextUtils.htmlEncode(besAlti.getText().toString().substring(0, 2)));
                    besAlti.setText(TextUtils.htmlEncode(besAlti.getText().toString()) + "**");
                    besAlti.clearFocus();
                    sonDort.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        besAlti.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On regaining focus, a masked value such as "12**" (longer than three) has its
                // stars removed, so the user edits the bare two digits.
                if (b) {
                    String str = TextUtils.htmlEncode(besAlti.getText().toString());
                    if (str.length() > 3) {
                        besAlti.setText(str.replace("*", ""));
                    }
                }
            }
        });

        sonDort.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs whenever the last field gains or loses focus: a bare two-character middle
                // value gets its "**" suffix back, so "12" becomes "12**".
                String str = TextUtils.htmlEncode(besAlti.getText().toString());
                if (str.length() == 2 && !str.contains("**")) {
                    besAlti.setText(str + "**");
                }
            }
        });

        sonDort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                String str = TextUtils.htmlEncode(besAlti.getText().toString());
                if (str.length() == 2 && !str.contains("**")) {
                    besAlti.setText(TextUtils.htmlEncode(s.toString()) + "**");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        onayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(getActivity()).HideKeyboard(bsDialog);
                // The middle field's length counts its stars, so a masked "12**" has length 4 and
                // passes the two-character minimum. KrediKartiDogrulama strips the stars again
                // before sending.
                if (ilkDort.length() >= 4 && besAlti.length() >= 2 && sonDort.length() >= 4) {
                    new KrediKartiDogrulama().execute();
                } else {
                    sneaker.error("Lütfen kart bilgilerinizi eksiksiz giriniz.");
                }
            }
        });
    }

    /**
     * Shows the agreement dialog with the saved form values. Only an approved response (isChecked
     * true) creates the account. kimlikDialog is passed along so the creation task can replace its
     * content with the final screen.
     */
    public void OnaylanacakSozlesmeleriGetir() {
        new Sozlesmeler_Dialog(KullaniciTipi.EPosta, adSoyadData, kullaniciAdiData, emailData, cepTelefonuData, adresData, new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
            @Override
            public void onResponse(boolean isChecked) {
                if (isChecked) {
                    new IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli(kimlikDialog).execute();
                }

            }
        }).show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Applied to the final screen's root view. It makes the view focusable and focused so it
     * receives keys, then consumes every back-key release. After a successful registration, that
     * release dismisses the SMS dialog, the fragment's own dialog and the card dialog, and resets
     * kayitOlusturuldu; otherwise the release is swallowed with no effect.
     */
    public void backAction(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (kayitOlusturuldu) {
                        smsDialog.dismiss();
                        getDialog().dismiss();
                        kimlikDialog.dismiss();
                        kayitOlusturuldu = false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void hesapBilgileriTemizle() {
        KullaniciAdi.setText("");
        adSoyad.setText("");
        cepTelefonu.getText().clear();
        email.setText("");
        adres.setText("");
    }

    /**
     * Binds the form views and wires their listeners. It must run after onCreateView has inflated
     * view, since every lookup goes through that field.
     */
    public void hesapOlusturInit() {
        KullaniciAdi = (EditText) view.findViewById(R.id.KullaniciAdi);
        adSoyad = (EditText) view.findViewById(R.id.adSoyad);
        cepTelefonu = (EditText) view.findViewById(R.id.cepTelefonu);
        dogumTarihi = (TextView) view.findViewById(R.id.dogumTarihi);
        email = (EditText) view.findViewById(R.id.email);
        adres = (EditText) view.findViewById(R.id.adres);
        kullaniciAdiDegistir = (Button) view.findViewById(R.id.kullaniciAdiDegistir);
        kvkk_test = (TextView) view.findViewById(R.id.kvkk_test);


        // The mask pattern "(###) ### ## ##" is 15 characters long, which is exactly the phone
        // length the continue button requires.
        cepTelefonu.addTextChangedListener(new MaskWatcher("(###) ### ## ##"));
        hesapBilgileriTemizle();
        kullaniciAdiDegistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        view.findViewById(R.id.dogumTarihi_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sneaker.info(null, getString(R.string.age_limit_dijitalkasa), false);
            }
        });

        dogumTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, and setMaxDate below keeps it from going past
                // today.
                final Calendar calendar = Calendar.getInstance();
                int yil = calendar.get(Calendar.YEAR);
                int ay = calendar.get(Calendar.MONTH);
                int gun = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month is shifted by one for display
                        // while month - 1 is compared with today's zero-based ay. The age starts
                        // as the year difference and drops by one if the birthday is still ahead
                        // this year. Example: today is month index 2, day 10, and the chosen date
                        // is eighteen years back at month index 2, day 11; yas becomes 17 and the
                        // warning shows.
                        month = month + 1;
                        int yas = yil - year;
                        if (month - 1 > ay || (month - 1 == ay && dayOfMonth > gun))
                            yas--;
                        if (yas < 18) {
                            sneaker.warning(getString(R.string.age_limit_dijitalkasa));
                        } else {
                            // Pads day and month to two digits: day 5 with picker month 2 gives
                            // "05.03." followed by the four-digit year.
                            dogumTarihiData = (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "." + (month < 10 ? "0" + month : month) + "." + year;
                            dogumTarihi.setText(dogumTarihiData);
                        }
                    }
                };
                DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerTheme, datePickerListener, yil, ay, gun);
                pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                // Passing the picker dialog as its own click listener keeps its built-in button
                // handling, which delivers the chosen date to datePickerListener on the positive
                // button.
                pickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.alert_ok), pickerDialog);
                pickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel), pickerDialog);
                pickerDialog.show();

            }
        });
        // The two-argument Html.fromHtml exists only from API level 24 (N); older versions fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            kvkk_test.setText(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text), Html.FROM_HTML_MODE_LEGACY));
        } else {
            kvkk_test.setText(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text)));
        }

        kvkk_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PDFViewer kvkkPDF = new PDFViewer("kvkk_dijitalkasa.pdf");
                kvkkPDF.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        view.findViewById(R.id.login_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Functions.getInstance(getActivity()).HideKeyboard(view);
                    String kullaniciVarMi = "";
                // The registration lookup runs before any field check and waits with get() until
                // the task finishes, so it also runs for an empty or short number. It also stores
                // the typed value in preferences, which KrediKartiDogrulama later reads. If the
                // task fails or is interrupted, kullaniciVarMi stays empty and the number is
                // treated as not registered.
                try {
                    kullaniciVarMi = new KullaniciKayitliMi(KullaniciAdi.getText().toString()).execute().get();
                } catch (ExecutionException e) {
                } catch (InterruptedException e) {
                }

                // The checks run in a fixed order and only the first failing one is reported; the
                // form data is copied only when all of them pass.
                if (KullaniciAdi.getText().toString().equals("")) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.tc_no_enter)));
                } else if (KullaniciAdi.getText().toString().length() != 11) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.tc_no_enter)));
                } else if (!Functions.getInstance(getActivity()).TcKimlikKontrol(KullaniciAdi.getText().toString())) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
                } else if (!kullaniciVarMi.equals("")) {
                    sneaker.error("Kullanıcı zaten kayıtlı");
                }else if (adSoyad.getText().toString().equals("")) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.fullname_placeholder)));
                } else if (Functions.getInstance(getActivity()).wordCount(adSoyad.getText().toString()) < 2) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.fullname_placeholder)));
                } else if (cepTelefonu.getText().toString().equals("")) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.create_new_account_gsm)));
                }else if (cepTelefonu.getText().toString().length() != 15) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.create_new_account_gsm)));
                } else if (dogumTarihiData.equals("")) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.create_new_account_date_of_birth)));
                } else if (email.getText().toString().equals("")) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.email_placeholder)));
                }else if (!Functions.getInstance(getActivity()).validateEmail(email.getText().toString())) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.email_placeholder)));
                } else if (adres.getText().toString().equals("")) {
                    sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.address_placeholder)));
                } else {
                    adSoyadData = adSoyad.getText().toString();
                    kullaniciAdiData = KullaniciAdi.getText().toString();
                    emailData = email.getText().toString();
                    // Example: "(555) 000 11 22" loses its brackets and spaces to become
                    // "5550001122", then gets the prefix to become "905550001122".
                    cepTelefonuData = "90" + cepTelefonu.getText().toString().replace("(", "").replace(")", "").replace(" ", "");
                    adresData = adres.getText().toString();
                    Functions.getInstance(getActivity()).HideKeyboard();
                    // Fetches the server address next; the SMS dialog opens only from that task's
                    // success path.
                    new DASMainKurumBilgileriOzetGetir().execute();
                }
            }
        });
        view.findViewById(R.id.back_act).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        view.findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSS_Dialog.getInstance().show(getFragmentManager(), "SSS");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.container = container;
        // Kept because the SMS, card and final-screen dialogs inflate their own layouts later with
        // this inflater and container.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.hesap_olustur_dijitalkasa, container, false);
        // sneaker first targets the form view; each later dialog init points it at that dialog
        // instead.
        sneaker = new Sneaker(getActivity(), view);
        hesapOlusturInit();

        // Consumes back-key releases on the form view so they do not reach default handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to full screen on every start and clears the form fields;
        // any exception from clearing is ignored.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            hesapBilgileriTemizle();
        } catch (Exception ex) {

        }
    }

    public void setParameter(Giris_Sayfasi giris_sayfasi) {
        this.giris_sayfasi = giris_sayfasi;
    }

    /**
     * Requests a fresh SMS code and restarts a two-minute countdown with one-second ticks. Any
     * previous timer is cancelled first, so only one countdown drives the shared views.
     */
    public void setTimer() {
        if (timer != null) timer.cancel();
        new IsBankasiDogrulamaSMSGonder().execute();
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Shows the remaining whole seconds, truncated: 119400 ms displays as 119. If
                    // the update throws, it is tried once more and the first error is logged.
                    smsTimer.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                } catch (Exception ex) {
                    try {
                        smsTimer.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                    } catch (Exception e) {
                        Log.i("süre hatası", ex.toString());
                    }
                    Log.i("süre hatası", ex.toString());
                }
            }

            @Override
            public void onFinish() {
                // On expiry, the continue button is hidden and send_again is shown. Clearing the
                // flag also makes any code check a no-op.
                timerIsContinue = false;
                smsTimer.setVisibility(View.GONE);
                smsDialog.findViewById(R.id.send_again).setVisibility(View.VISIBLE);
                smsDialog.findViewById(R.id.login_continue).setVisibility(View.GONE);
                timer.cancel();
            }
        };

        timer.start();
    }

    /**
     * Opens the SMS code dialog and rebinds smsTimer, gsmKod and sneaker to it. The timer
     * callbacks read these fields and smsDialog, so a countdown still running from an earlier
     * opening updates the newest dialog.
     */
    public void smsDogrulamaInit() {
        smsDialog = new Dialog(getContext(), R.style.FullDialogTheme);
        smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View bsDialog = inflater.inflate(R.layout.sms_dogrulama_dijitalkasa, container, false);

        smsDialog.setContentView(bsDialog);
        Window window = smsDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        smsDialog.show();
        sneaker = new Sneaker(getActivity(), bsDialog);
        smsTimer = smsDialog.findViewById(R.id.timer);
        gsmKod = (EditText) smsDialog.findViewById(R.id.gsmKod);
        // Reopening the dialog while a countdown runs reuses the code already sent instead of
        // sending another.
        if (!timerIsContinue) {
            setTimer();
        }
        timerIsContinue = true;

        smsDialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        });
        smsDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        });

        smsDialog.findViewById(R.id.login_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.getInstance(getActivity()).HideKeyboard(v);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(bsDialog.getWindowToken(), 0);
                // Codes are checked only while the countdown runs; after expiry this button is
                // hidden and a press does nothing.
                if (timerIsContinue) {
                    if (gsmKod.getText().toString().equals("")) {
                        sneaker.warning(getString(R.string.warning_title), getString(R.string.incorrect_verification_code));
                    } else if (!gsmKod.getText().toString().equals(gonderilenGsmKod)) {
                        sneaker.error(getString(R.string.error), getString(R.string.login_hata_SMSDogrulamaKoduHatali));
                    } else {
                        timer.cancel();
                        Functions.getInstance(getActivity()).HideKeyboard(v);
                        kimlikDogrulamaInit();
                    }
                }
            }
        });
        smsDialog.findViewById(R.id.send_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending sets the flag, sends a new code and restarts the timer through
                // setTimer, then swaps the buttons back to their counting state.
                timerIsContinue = true;
                setTimer();
                smsTimer.setVisibility(View.VISIBLE);
                smsDialog.findViewById(R.id.send_again).setVisibility(View.GONE);
                smsDialog.findViewById(R.id.login_continue).setVisibility(View.VISIBLE);
            }
        });
        smsDialog.findViewById(R.id.sss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSS_Dialog.getInstance().show(getFragmentManager(), "SSS");
            }
        });
    }

    public class SmsGonder extends AsyncTask<String, Void, String> {
        private String response;
        private String signup_country_code_text;
        private String signup_gsm_text;
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            signup_country_code_text = "90";
            signup_gsm_text = cepTelefonu.getText().toString().replace("(", "").replace(")", "").replace(" ", "");
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... arg0) {
            String param = getString(R.string.app_type) + "~" +
                    signup_country_code_text + "~" + signup_gsm_text + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            String url = ServiceUrls.getInstance().getSMSGonder();
            response = WebRequest.getInstance().makeWebServiceCall(url, param);

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            if (response == null || response.equals("")) {
                sneaker.error(getString(R.string.user_registration_service_failed));
            } else {
                gonderilenGsmKod = response.replace("\"", "");
            }
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }

    /**
     * Sends a locally generated code to the phone number in the form. The request joins the code,
     * country code 90, the digits of the phone and the upper-case language with "~". The code
     * becomes the expected one only when the JSON reply has Sonuc true.
     */
    public class IsBankasiDogrulamaSMSGonder extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private String signup_country_code_text;
        private String signup_gsm_text;
        private String random = "";
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            signup_country_code_text = "90";
            signup_gsm_text = cepTelefonu.getText().toString().replace("(", "").replace(")", "").replace(" ", "");

            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
            //Rastgele 6 haneli numaralı kod üretiyoruz.
            random = Functions.getInstance(getActivity()).generateRandomPassword(6, false, false, true, false);
        }

        @Override
        public String doInBackground(String... arg0) {
            String param = random + "~" +
                    signup_country_code_text + "~" + signup_gsm_text + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/IsBankasiDogrulamaSMSGonder";
            response = WebRequest.getInstance().makeWebServiceCall(url, param);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                JSONObject sonuc = new JSONObject(result);
                // If Sonuc is false, the earlier expected code stays in place. A reply that is not
                // JSON is reported as a registration-service failure, and in every case the
                // progress indicator is then closed.
                if (sonuc.getBoolean("Sonuc") == true) {
                    gonderilenGsmKod = random;
                    // When the domain resource equals the literal compared here, the code is also
                    // shown in a success message.
                    if (getString(R.string.domain).equals("teststage.example")) {
                        sneaker.success("Bu mesaj yalnızca teststage de gözükür.SMS :" + ">" + " " + gonderilenGsmKod);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                sneaker.error(getString(R.string.user_registration_service_failed));
            }

            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }

    /**
     * Asks the server which server address serves the given identity number; a blank answer means
     * the number is not registered. As a side effect, it saves the number under "tcKimlik" in
     * private preferences, the value KrediKartiDogrulama appends to its request.
     */
    public class KullaniciKayitliMi extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private String kullaniciAdi;

        public  KullaniciKayitliMi(String kullaniciAdi){
            this.kullaniciAdi = kullaniciAdi;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... voids) {
            String webServiceResponse = "";
            String param = kullaniciAdi;
            String sonuc = param;
            SharedPreferences.Editor editor = getContext().getSharedPreferences("tcKimlik", Context.MODE_PRIVATE).edit();
            editor.putString("tcKimlik", kullaniciAdi);
            editor.apply();

            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";

            // Removing every pair of double quotes turns a JSON empty-string reply into "", which
            // the continue button reads as not registered.
            webServiceResponse = WebRequest.getInstance().makeWebServiceCall(url, sonuc).replace("\"\"", "");
            return webServiceResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * Sends the app type, passed through encryptToBase64, together with the language, and reads
     * YeniKullaniciTanimlacakSunucuAdresi from the reply to learn where new users are created.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... voids) {
            String webServiceResponse = "";
            String param = Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type)) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir";

            webServiceResponse = WebRequest.getInstance().makeWebServiceCall(url, param);
            return webServiceResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // An empty reply shows a warning. A reply without the expected key raises
            // JSONException and shows an error.
            if (s.equals("")) {
                sneaker.warning(getString(R.string.user_registration_service_failed));
            } else {
                try {
                    JSONObject server_ip_json = new JSONObject(s);
                    String server_ip = server_ip_json.getString("YeniKullaniciTanimlacakSunucuAdresi");
                    // A non-empty address is stored in ServiceUrls together with the protocol
                    // before the SMS step opens. An empty address ends the flow with no message,
                    // only closing the progress indicator.
                    if (server_ip != null && !server_ip.equals("")) {
                        ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
                        ServiceUrls.getInstance().setRouting_ip(server_ip);
                        smsDogrulamaInit();
                    }
                } catch (JSONException exp) {
                    sneaker.error(getString(R.string.user_registration_service_failed));
                }
            }
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
        }
    }

    /**
     * Checks the card digits against the stored identity number. Example: "1234", "56**" and
     * "7890" build "123456/7890/" followed by the stored number. That string goes through
     * encryptToBase64, and "~" plus the upper-case language is appended.
     */
    public class KrediKartiDogrulama extends AsyncTask<String, Void, String> {

        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... voids) {
            String param = ilkDort.getText().toString() + besAlti.getText().toString().replace("*", "") + "/" + sonDort.getText().toString()+"/"+getContext().getSharedPreferences("tcKimlik",Context.MODE_PRIVATE).getString("tcKimlik","");
            String encryption = Functions.getInstance(getActivity()).encryptToBase64(param) + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            String sonuc = encryption;
            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciDogrulama";
            String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(url, sonuc).replace("\"\"", "");
            return webServiceResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress indicator closes before parsing, so every branch below leaves it
            // hidden.
            if (cp.isShowing())
                cp.DismissCircularProgress();

            if (result.equals("")) {
                sneaker.error(getString(R.string.service_call_failed));
            } else {
                try {
                    JSONObject responseJSON = new JSONObject(result);
                    String sonuc = responseJSON.getString("Sonuc");
                    // Only a Sonuc whose string form is "true" continues to the agreement dialog;
                    // anything else reports a failed identity check.
                    if (sonuc.equals("true")) {
                        OnaylanacakSozlesmeleriGetir();
                    } else {
                        sneaker.error(getString(R.string.kimlik_dogrulama_basarisiz));
                    }
                } catch (JSONException exp) {
                    sneaker.error(getString(R.string.service_call_failed));
                }
            }
        }
    }

    /**
     * Creates the account from the saved form values. The IP, MAC and device-name fields are
     * initialised when the task is constructed, on the caller's thread, before onPreExecute runs.
     */
    public class IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private final String ip_address = CommonFeaturesController.getPhoneIP(getActivity());
        private final String mac_address = CommonFeaturesController.getMacAddress(getActivity());
        private final String device_name = CommonFeaturesController.getDeviceName();
        private String signupParam;
        private Dialog dialog;

        public IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (cp == null) {
                cp = new CircularProgress(getActivity());
            }

            if (!cp.isShowing()) {
                cp.ShowCircularProgress();
            }

            // Field order in the "~"-joined request: name, identity number, email, language, MAC,
            // device name, phone with the 90 prefix, birth date as dd.MM.yyyy, address, IP.
            signupParam = adSoyadData + "~" + kullaniciAdiData +
                    "~" + emailData + "~" +
                    Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" +
                    mac_address + "~" +
                    device_name + "~" + cepTelefonuData + "~" +
                    dogumTarihiData + "~" + adresData + "~" +
                    ip_address;
        }

        @Override
        protected String doInBackground(String... voids) {
            String address = getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli";
            String webServiceResponse = WebRequest.getInstance().makeWebServiceCall(address, signupParam);
            return webServiceResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String errMsg = getString(R.string.user_registration_input_failed);
            if (cp.isShowing()) {
                cp.DismissCircularProgress();
            }
            try {
                Functions.getInstance(getActivity()).HideKeyboard(view);
                JSONObject response = new JSONObject(s);
                // Mesaj is read before ID, so a reply that has Mesaj but no ID shows the server's
                // message, while a reply that is not JSON shows the default input-failure string.
                // An ID of -1 reports failure and stops.
                errMsg = response.getString("Mesaj");
                int responseCode = response.getInt("ID");
                if (responseCode == -1) {
                    sneaker.error("Kullanıcı hesabınız oluşturulamadı.");
                    return;
                }
            } catch (JSONException exp) {
                sneaker.error(errMsg);
                return;
            }
            try {
                // On success, the card dialog passed in is reused: its content is replaced with
                // the email-verification layout, whose button constructs a Cikis, and backAction
                // arms the back key to close all dialogs.
                View v = inflater.inflate(R.layout.eposta_dogrulama_dijitalkasa, container, false);
                dialog.setContentView(v);

                v.findViewById(R.id.tamam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Cikis(getActivity());
                    }
                });

                // Read by the back key listener at key time; if anything in building this screen
                // throws, a subscription error is shown instead.
                kayitOlusturuldu = true;
                backAction(v);
            } catch (Exception ex) {
                sneaker.error("Abonelik bilgileriniz oluşturulamadı.");
            }
        }
    }
}
