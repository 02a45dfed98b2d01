/*
 * Shows a full-screen dialog for adding or editing a mail account and sends the result to web
 * services. On creation it fetches the mail server presets and fills a spinner with their names.
 * Picking a preset copies its servers, ports and SSL flags into the form and sets whether the
 * account is an Exchange account. The verify button sends the form to a login test service and, if
 * that passes, shows the save button in place of verify. Save creates or updates the account,
 * depending on the edit flag passed in through setParameter before the view is built. Each request
 * runs as an AsyncTask that posts ticket, data and language joined by "~" and reads a boolean
 * "Sonuc" from the JSON reply.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.cls.clsEnumsMailHesabiAktifPasif;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailSunucuBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesabiAktfilestirPasiflestir;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state is filled by setParameter, which must run before the view is created. The form state
 * is then kept in the fields below and shared between the spinner listener, the two buttons and
 * the request tasks.
 */
public class MailHesabiEkleFragment extends DialogFragment {
    /**
     * Built in onCreateView on the inflated root view. The create and toggle tasks use it to show
     * errors while the dialog stays open.
     */
    private Sneaker sneaker;
    private CustomEditText txtMail, usrSfr, gelenPort, gidenPort, gelenSunucu, gidenSunucu, kullaniciAdi, resmiKullaniciAdi;
    /**
     * Preset names in the same order as list, so spinner position i names list.get(i).
     * MailSunucuBilgileriListesiGetir recreates it on each run.
     */
    public List<String> categories = new ArrayList<>();
    private SwitchButton varsayilanMi, durumSwitch, gelenSSLSwitch, gidenSSLSwitch;
    public Button sunucuEkleBtn, btnDogrula;
    private View view;
    /**
     * Server presets, replaced on the background thread by MailSunucuBilgileriListesiGetir. The
     * spinner listener indexes it by the selected position.
     */
    private List<clsMailSunucuBilgileri> list = new ArrayList<clsMailSunucuBilgileri>();
    public LinearLayout linearEkAyar;
    private Spinner spinner;
    private LayoutInflater layoutInflater;
    /**
     * Edit mode, set only by the three-argument setParameter. It chooses update over create when
     * saving, and it makes the spinner skip its first selection.
     */
    private boolean duzenlemeMi = false;
    /**
     * Chooses between the short check (mail, user name, password) and the full check that also
     * needs servers and ports, and sets the Exchange flag sent to the server. It starts from the
     * edited account and then follows each chosen preset.
     */
    private Boolean exchangeMi = false;
    private int duzenlenecekMailPosition = 0;
    /**
     * Turns true on the first spinner selection in edit mode and never resets, so only that one
     * automatic selection is ignored.
     */
    private boolean ilkSecimAtlandi = false;
    /**
     * Stored by the two-argument setParameter for use by the add flow.
     */
    private List<clsMailKullanicisi> mailHesaplariList = new ArrayList<>();

    /**
     * Account being edited. Its values fill the form, and its ID is copied into the update
     * request.
     */
    private clsMailKullanicisi clsMailKullanicisiOld;
    /**
     * Called after a successful create or update so the account list screen can react.
     */
    private MailHesaplariFragment.MailHesaplariListener mailHesaplariListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        new MailSunucuBilgileriListesiGetir().execute();

        // Together with the empty menu below, this keeps the host's action bar items out of view
        // while the dialog is open.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing the menu drops items already added by other fragments or the activity.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not applied. onStart sizes
        // the window to full screen instead.
        view = inflater.inflate(R.layout.fragment_mail_hesabi_ekle, null);
        sneaker = new Sneaker(getActivity(), view);
        linearEkAyar = view.findViewById(R.id.ekAyarlar);
        txtMail = view.findViewById(R.id.eposta);
        usrSfr = view.findViewById(R.id.sifre);
        gelenPort = view.findViewById(R.id.gelen_port);

        gelenPort = view.findViewById(R.id.gelen_port);
        gidenPort = view.findViewById(R.id.giden_port);
        gelenSunucu = view.findViewById(R.id.gelen_sunucu);
        gidenSunucu = view.findViewById(R.id.giden_sunucu);
        varsayilanMi = view.findViewById(R.id.switchVarsayılan);
        durumSwitch = view.findViewById(R.id.switchDurum);
        gelenSSLSwitch = view.findViewById(R.id.gelenSSL);
        gidenSSLSwitch = view.findViewById(R.id.gidenSSL);
        kullaniciAdi = view.findViewById(R.id.kullaniciAdi);
        resmiKullaniciAdi = view.findViewById(R.id.resmiKullaniciAdi);
        sunucuEkleBtn = view.findViewById(R.id.btnKaydet);
        btnDogrula = view.findViewById(R.id.btnDogrula);

        ImageView imageView = view.findViewById(R.id.back);

        // Leaving through the back image shows the floating button again, because it is hidden
        // while this form is open.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.fab.show();
                MailHesabiEkleFragment.this.getDialog().dismiss();
            }
        });

        MainActivity.fab.hide();
        spinner = view.findViewById(R.id.spinner);

        // The form is prefilled only when both the account and the edit flag came through
        // setParameter. The password field stays empty, and both buttons require a password, so
        // the user must enter it again to save.
        if (clsMailKullanicisiOld != null && duzenlemeMi) {
            sunucuEkleBtn.setText(getString(R.string.keychain_edit));
            txtMail.setText(clsMailKullanicisiOld.getMailAdresi());
            kullaniciAdi.setText(clsMailKullanicisiOld.getKullaniciAdi());
            resmiKullaniciAdi.setText(clsMailKullanicisiOld.getKullaniciResmiAdi());
            gelenSunucu.setText(clsMailKullanicisiOld.getIMAPServer());
            gidenSunucu.setText(clsMailKullanicisiOld.getSMTPServer());
            // Concatenating with an empty string turns the int port into text, for example 993
            // becomes "993".
            gelenPort.setText("" + clsMailKullanicisiOld.getIMAPPort());
            gidenPort.setText("" + clsMailKullanicisiOld.getSMTPPort());
            // Boolean.TRUE.equals treats a null flag as false, so missing values leave the switch
            // off.
            gelenSSLSwitch.setChecked(Boolean.TRUE.equals(clsMailKullanicisiOld.getIMAPSSL()));
            gidenSSLSwitch.setChecked(Boolean.TRUE.equals(clsMailKullanicisiOld.getSMTPSSL()));
            durumSwitch.setChecked(Boolean.TRUE.equals(clsMailKullanicisiOld.getAktifMi()));
            varsayilanMi.setChecked(Boolean.TRUE.equals(clsMailKullanicisiOld.getAnaHesapMi()));
            // Restoring the Exchange flag before any spinner event lets the skip logic below hide
            // the server settings for an Exchange account.
            exchangeMi = Boolean.TRUE.equals(clsMailKullanicisiOld.getExchangeMailMi());
        }

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release and consumes it, so a single press of back dismisses
                // the dialog once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    MailHesabiEkleFragment.this.getDialog().dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each selection first shows the extra settings and then overwrites server, port
                // and SSL fields from the chosen entry. In edit mode the spinner's first automatic
                // selection is skipped so the values filled in for the edit are kept.
                linearEkAyar.setVisibility(View.VISIBLE);
                // Example: in edit mode the adapter is set, the spinner reports position 0,
                // ilkSecimAtlandi becomes true and the prefilled IMAP/SMTP values stay. A later
                // manual pick falls through and overwrites them.
                if (duzenlemeMi && !ilkSecimAtlandi) {
                    ilkSecimAtlandi = true;
                    // The line above made the extra settings visible, so an edited Exchange
                    // account needs them hidden again.
                    if (exchangeMi)
                        linearEkAyar.setVisibility(View.GONE);
                    return;
                }

                // Position matches the list because categories was built from list in the same
                // order.
                clsMailSunucuBilgileri clsMailSunucuBilgileri = list.get(position);
                gelenSunucu.setText("" + clsMailSunucuBilgileri.getGelenSunucu());
                gidenSunucu.setText("" + clsMailSunucuBilgileri.getGidenSunucu());
                gelenPort.setText("" + clsMailSunucuBilgileri.getGelenPort());
                gidenPort.setText("" + clsMailSunucuBilgileri.getGidenPort());

                // Each SSL switch simply mirrors the preset's flag.
                if (clsMailSunucuBilgileri.getGelenSSL()) {
                    gelenSSLSwitch.setChecked(true);
                } else {
                    gelenSSLSwitch.setChecked(false);
                }
                if (clsMailSunucuBilgileri.getGidenSSL()) {
                    gidenSSLSwitch.setChecked(true);
                } else {
                    gidenSSLSwitch.setChecked(false);
                }

                // Exchange accounts need no server settings
                if (clsMailSunucuBilgileri.getExchangeMailMi()) {
                    linearEkAyar.setVisibility(View.GONE);
                    // This flag also decides which fields the save and verify buttons require.
                    exchangeMi = true;
                } else {
                    exchangeMi = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads the form, checks it, encodes the password, builds a new account object and starts
        // either the create task or the update task.
        sunucuEkleBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // A new object is made on every click, so nothing carries over from a failed
                // attempt.
                clsMailKullanicisi clsMailKullanicisi = new clsMailKullanicisi();
                String txtmail = txtMail.getText().toString();
                String usrName = kullaniciAdi.getText().toString();
                String resmiUsrName = resmiKullaniciAdi.getText().toString();
                String psswrd = usrSfr.getText().toString();
                String gelenSnc = gelenSunucu.getText().toString();
                String gidenSnc = gidenSunucu.getText().toString();
                String gelenPrt = gelenPort.getText().toString();
                String gidenPrt = gidenPort.getText().toString();

                // Exchange accounts need only the mail address, user name and password. Other
                // accounts also need both servers and both ports, so an empty incoming port blocks
                // saving a non-Exchange account.
                if (exchangeMi) {
                    if (txtmail.equals("") || usrName.equals("") || psswrd.equals("")) {
                        // The negative button text is empty, and both listeners just close the
                        // alert. The click returns without sending anything.
                        Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), MailHesabiEkleFragment.this.getString(R.string.warning_title), MailHesabiEkleFragment.this.getString(R.string.please_correct_all_fields), MailHesabiEkleFragment.this.getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } else {
                    if (txtmail.equals("") || usrName.equals("") || psswrd.equals("") || gelenSnc.equals("") || gidenSnc.equals("") || gelenPrt.equals("") || gidenPrt.equals("")) {
                        Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), MailHesabiEkleFragment.this.getString(R.string.warning_title), MailHesabiEkleFragment.this.getString(R.string.please_correct_all_fields), MailHesabiEkleFragment.this.getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                }

                // Password is Base64-encoded, then encrypted
                if (!psswrd.equals("")) {
                    // getBytes with a charset name throws a checked exception, hence the try.
                    // StandardCharsets exists only from KitKat on, which the version check guards.
                    byte[] data = null;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            data = psswrd.getBytes(StandardCharsets.UTF_8);
                        } else {
                            data = psswrd.getBytes("UTF-8");
                        }
                    } catch (Exception e) {
                        Log.i("error", e.toString());
                    }
                    // NO_WRAP keeps the Base64 text on one line, for example "abc" becomes "YWJj"
                    // with no trailing newline.
                    String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                    // Unlike the verify path, the encrypted text is stored exactly as returned,
                    // with no line breaks removed.
                    String encrypted = Functions.getInstance(getActivity()).encrypt(base64);
                    clsMailKullanicisi.setSfr(encrypted);
                }

                // The pattern needs at least one character, an "@", and at least one more
                // character. "a@b" passes and "@b" fails. Because the first group is greedy,
                // "a@b@c" also passes.
                String regexStr = "^(.+)@(.+)$";
                Pattern pattern = Pattern.compile(regexStr);

                // This check runs after the password is encoded, so a rejected address simply
                // discards that work, and nothing is sent.
                if (!pattern.matcher(txtmail).matches()) {
                    Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.warning_title), "Lütfen geçerli bir mail adresi giriniz.", getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                if (exchangeMi) {
                    clsMailKullanicisi.setExchangeMailMi(true);
                } else {
                    clsMailKullanicisi.setExchangeMailMi(false);
                }
                clsMailKullanicisi.setKullaniciResmiAdi(resmiUsrName);
                // Spaces are removed only after the pattern check, so " a@b " is stored as "a@b".
                clsMailKullanicisi.setMailAdresi(txtmail.replace(" ", ""));
                clsMailKullanicisi.setKullaniciAdi(usrName);
                clsMailKullanicisi.setAktifMi(durumSwitch.isChecked());
                clsMailKullanicisi.setAnaHesapMi(varsayilanMi.isChecked());
                clsMailKullanicisi.setIMAPServer(gelenSnc);
                clsMailKullanicisi.setSMTPServer(gidenSnc);
                // The port text is parsed to an int, for example "587" becomes 587.
                clsMailKullanicisi.setSMTPPort(Integer.parseInt(gidenPrt));
                clsMailKullanicisi.setIMAPPort(Integer.parseInt(gelenPrt));
                clsMailKullanicisi.setSMTPSSL(gidenSSLSwitch.isChecked());
                clsMailKullanicisi.setIMAPSSL(gelenSSLSwitch.isChecked());
                // The ticket holds the user ID as text, and it is parsed here for the account
                // record.
                clsMailKullanicisi.setKullaniciID(Integer.parseInt(Ticket.getKullaniciId(MailHesabiEkleFragment.this.getActivity())));

                // Create gets the listener passed in explicitly. Update reuses the old account's
                // ID so the server changes that record, and it reads the listener from the
                // fragment field.
                if (!duzenlemeMi) {
                    new MailHesabiKaydet(MailHesabiEkleFragment.this.getActivity(), clsMailKullanicisi, mailHesaplariListener).execute();
                } else {
                    clsMailKullanicisi.setID(clsMailKullanicisiOld.getID());
                    new MailHesabiGuncelle(MailHesabiEkleFragment.this.getActivity(), clsMailKullanicisi).execute();
                }
            }
        });

        // Uses the same checks and builds the same account object as save, but sends it to the
        // login test. Its result decides which of the two buttons is shown.
        btnDogrula.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                clsMailKullanicisi clsMailKullanicisi = new clsMailKullanicisi();
                String txtmail = txtMail.getText().toString();
                String usrName = kullaniciAdi.getText().toString();
                String resmiUsrName = resmiKullaniciAdi.getText().toString();
                String psswrd = usrSfr.getText().toString();
                String gelenSnc = gelenSunucu.getText().toString();
                String gidenSnc = gidenSunucu.getText().toString();
                String gelenPrt = gelenPort.getText().toString();
                String gidenPrt = gidenPort.getText().toString();

                if (exchangeMi) {
                    if (txtmail.equals("") || usrName.equals("") || psswrd.equals("")) {
                        Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), MailHesabiEkleFragment.this.getString(R.string.warning_title), MailHesabiEkleFragment.this.getString(R.string.please_correct_all_fields), MailHesabiEkleFragment.this.getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } else {
                    if (txtmail.equals("") || usrName.equals("") || psswrd.equals("") || gelenSnc.equals("") || gidenSnc.equals("") || gelenPrt.equals("") || gidenPrt.equals("")) {
                        Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), MailHesabiEkleFragment.this.getString(R.string.warning_title), MailHesabiEkleFragment.this.getString(R.string.please_correct_all_fields), MailHesabiEkleFragment.this.getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                }

                if (!psswrd.equals("")) {
                    byte[] data = null;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            data = psswrd.getBytes(StandardCharsets.UTF_8);
                        } else {
                            data = psswrd.getBytes("UTF-8");
                        }
                    } catch (Exception e) {
                        Log.i("error", e.toString());
                    }
                    String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                    String encrypted = Functions.getInstance(getActivity()).encrypt(base64);
                    // Line breaks are removed from the encrypted text before it goes into the test
                    // request.
                    clsMailKullanicisi.setSfr(encrypted.replace("\n", ""));
                }

                String regexStr = "^(.+)@(.+)$";
                Pattern pattern = Pattern.compile(regexStr);

                if (!pattern.matcher(txtmail).matches()) {
                    Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.warning_title), "Lütfen geçerli bir mail adresi giriniz.", getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                if (!exchangeMi) {
                    clsMailKullanicisi.setExchangeMailMi(false);
                } else {
                    clsMailKullanicisi.setExchangeMailMi(true);
                }

                clsMailKullanicisi.setKullaniciResmiAdi(resmiUsrName);
                clsMailKullanicisi.setMailAdresi(txtmail.replace(" ", ""));
                clsMailKullanicisi.setKullaniciAdi(usrName);
                clsMailKullanicisi.setAktifMi(durumSwitch.isChecked());
                clsMailKullanicisi.setAnaHesapMi(varsayilanMi.isChecked());
                clsMailKullanicisi.setIMAPServer(gelenSnc);
                clsMailKullanicisi.setSMTPServer(gidenSnc);
                clsMailKullanicisi.setSMTPPort(Integer.parseInt(gidenPrt));
                clsMailKullanicisi.setIMAPPort(Integer.parseInt(gelenPrt));
                clsMailKullanicisi.setSMTPSSL(gidenSSLSwitch.isChecked());
                clsMailKullanicisi.setIMAPSSL(gelenSSLSwitch.isChecked());
                clsMailKullanicisi.setKullaniciID(Integer.parseInt(Ticket.getKullaniciId(MailHesabiEkleFragment.this.getActivity())));
                // The fragment's root view is passed so the task can swap the visible buttons when
                // the reply arrives.
                new MailGirisTest(clsMailKullanicisi, MailHesabiEkleFragment.this.view).execute();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Used for editing. It must be called before the view is created, because onCreateView reads
     * the account and the flag to fill the form.
     */
    public void setParameter(clsMailKullanicisi clsMailKullanicisi, boolean duzenlemeMi, MailHesaplariFragment.MailHesaplariListener mailHesaplariListener) {
        this.clsMailKullanicisiOld = clsMailKullanicisi;
        this.duzenlemeMi = duzenlemeMi;
        this.mailHesaplariListener = mailHesaplariListener;
    }

    /**
     * Used for adding. duzenlemeMi keeps its default false, so save runs the create task.
     */
    public void setParameter(MailHesaplariFragment.MailHesaplariListener mailHesaplariListener, List<clsMailKullanicisi> clsMailKullanicisilar) {
        this.mailHesaplariListener = mailHesaplariListener;
        this.mailHesaplariList = clsMailKullanicisilar;
    }

    /**
     * Serializes the account on the UI thread, posts it to the login test service on a worker
     * thread, then reads "Sonuc" back on the UI thread to decide which button is shown.
     */
    public class MailGirisTest extends AsyncTask<String, Void, String> {
        private clsMailKullanicisi clsMailKullanicisi;
        private CircularProgress cp;
        private String clsMailKullanicisiListString;
        private View view;

        public MailGirisTest(clsMailKullanicisi clsMailKullanicisi, View view) {
            this.clsMailKullanicisi = clsMailKullanicisi;
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(MailHesabiEkleFragment.this.getActivity());
            cp.ShowCircularProgress();
            Gson gson2 = new GsonBuilder().disableHtmlEscaping().create();
            clsMailKullanicisiListString = gson2.toJson(clsMailKullanicisi);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String params = "";
            // The body is ticket, JSON and language joined by "~". The replace removes only the
            // literal three-character sequence of quote, newline, quote.
            params = Ticket.getWholeTicket(MailHesabiEkleFragment.this.getActivity()) + "~" + clsMailKullanicisiListString.replace("'\n'", "") + "~" + clsEnumsDiller.TR;
            // A blocking network call, which is why it runs in doInBackground.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailGirisTest(), params);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cp.DismissCircularProgress();

            // Starts as false, so a reply that is not valid JSON or lacks the key counts as a
            // failed test.
            boolean sonuc = false;

            try {
                JSONObject json = new JSONObject(s);
                sonuc = json.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A passing test swaps verify for save. A failing one restores verify and hides save,
            // so save is offered only after a successful test.
            if (sonuc) {
                view.findViewById(R.id.btnKaydet).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnDogrula).setVisibility(View.GONE);
                Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.congratulations), getString(R.string.verification_success), getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.warning_title), getString(R.string.verification_unsuccess), getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.btnKaydet).setVisibility(View.GONE);
                view.findViewById(R.id.btnDogrula).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a new account to the create service. On success it tells the listener and closes the
     * dialog.
     */
    public class MailHesabiKaydet extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        clsMailKullanicisi clsMailKullanicisi;
        String clsMailKullanicisiListString;
        private Activity activity;
        private MailHesaplariFragment.MailHesaplariListener mailHesaplariListener;


        public MailHesabiKaydet(Activity activity, clsMailKullanicisi clsMailKullanicisi, MailHesaplariFragment.MailHesaplariListener mailHesaplariListener) {
            this.activity = activity;
            this.clsMailKullanicisi = clsMailKullanicisi;
            this.mailHesaplariListener = mailHesaplariListener;
        }

        @Override
        protected void onPreExecute() {
            // A default Gson is used here, so HTML-sensitive characters in string values are
            // written as unicode escapes.
            Gson gson = new Gson();
            cp = new CircularProgress(MailHesabiEkleFragment.this.getActivity());
            clsMailKullanicisiListString = gson.toJson(clsMailKullanicisi);
            cp.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String params = "";

            // Same "ticket~json~language" layout as the login test.
            params = Ticket.getWholeTicket(MailHesabiEkleFragment.this.getActivity()) + "~" + clsMailKullanicisiListString + "~" + clsEnumsDiller.TR;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiKaydet(), params);

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();

            boolean sonuc = false;
            try {
                JSONObject json = new JSONObject(s);
                sonuc = json.getBoolean("Sonuc");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is called without a null check, so the add flow must supply one through
            // setParameter. On failure the dialog stays open so the user can retry.
            if (sonuc) {
                mailHesaplariListener.onFinish(true, activity.getString(R.string.mail_account_created));
                MailHesabiEkleFragment.this.getDialog().dismiss();
            } else {
                sneaker.error(MailHesabiEkleFragment.this.getString(R.string.error));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Sends the edited account to the update service. It reports success through the fragment's
     * listener field, using the same message as create.
     */
    public class MailHesabiGuncelle extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Gson gson;
        private String paramString;
        private Activity activity;
        clsMailKullanicisi clsMailKullanicisi;

        public MailHesabiGuncelle(Activity activity, clsMailKullanicisi clsMailKullanicisi) {
            this.clsMailKullanicisi = clsMailKullanicisi;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(MailHesabiEkleFragment.this.getActivity());
            gson = new Gson();
            cp.ShowCircularProgress();
            paramString = gson.toJson(clsMailKullanicisi);
        }

        @Override
        protected String doInBackground(String... strings) {
            String params = "";
            params = Ticket.getWholeTicket(MailHesabiEkleFragment.this.getActivity()) + "~" + paramString + "~" + clsEnumsDiller.TR;

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiGuncelle(), params);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cp.DismissCircularProgress();

            boolean sonuc = false;
            try {
                JSONObject json = new JSONObject(s);
                sonuc = json.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                // Both guards let this task finish after the dialog is gone.
                // MailHesabiAktfilestirPasiflestir starts it and then dismisses the dialog
                // straight away.
                if (mailHesaplariListener != null)
                    mailHesaplariListener.onFinish(true, activity.getString(R.string.mail_account_created));
                if (MailHesabiEkleFragment.this.getDialog() != null){
                    MailHesabiEkleFragment.this.getDialog().dismiss();
                }
            } else {
                // A null negative text is passed here. The negative listener does nothing, and
                // only the positive button closes the alert.
                Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.error), getString(R.string.update_error), getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {

                    }
                });
            }
        }
    }

    /**
     * Sets an account's active state on the server. If that succeeds, it also sends the full
     * account through MailHesabiGuncelle.
     */
    public class MailHesabiAktfilestirPasiflestir extends AsyncTask<String, Void, String> {
        private CircularProgress cp;
        private Gson gson;
        private paramMailHesabiAktfilestirPasiflestir clsParam;
        private Boolean aktifMi;
        private Activity activity;
        private MailHesaplariFragment.MailHesaplariListener mailHesaplariListener;
        private clsMailKullanicisi mailKullanicisi;
        private String mailID;

        public MailHesabiAktfilestirPasiflestir(Activity activity, String mailID, Boolean aktifMi, MailHesaplariFragment.MailHesaplariListener mailHesaplariListener, clsMailKullanicisi mailKullanicisi) {
            this.mailID = mailID;
            this.aktifMi = aktifMi;
            this.activity = activity;
            this.mailHesaplariListener = mailHesaplariListener;
            this.mailKullanicisi = mailKullanicisi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The parameter object is built on the UI thread so the ticket read here comes from
            // the activity while it is attached.
            cp = new CircularProgress(MailHesabiEkleFragment.this.getActivity());
            cp.ShowCircularProgress();
            gson = new Gson();

            clsParam = new paramMailHesabiAktfilestirPasiflestir();
            clsParam.setDil(clsEnumsDiller.TR);
            clsParam.setID(mailID);

            // The Boolean is unboxed: true maps to Aktif and false to Pasif.
            if (aktifMi) {
                clsParam.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Aktif);
            } else {
                clsParam.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Pasif);
            }

            clsParam.setTicket(new clsTicket(Ticket.getWholeTicket(MailHesabiEkleFragment.this.getActivity())));
        }

        @Override
        protected String doInBackground(String... strings) {
            String params = "";
            String result = "";
            // The JSON goes to the URL builder rather than the request body, which is posted
            // empty.
            params = gson.toJson(clsParam);
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiAktfilestirPasiflestir(params), "");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            cp.DismissCircularProgress();
            boolean sonuc = false;
            try {
                JSONObject json = new JSONObject(s);
                sonuc = json.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The update task is started and the dialog is dismissed without waiting for it. That
            // is why MailHesabiGuncelle checks getDialog() for null.
            if (sonuc) {
                new MailHesabiGuncelle(getActivity(), mailKullanicisi).execute();
                MailHesabiEkleFragment.this.getDialog().dismiss();
            } else {
                sneaker.error(getString(R.string.error));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Loads the server presets for the user's institution and binds their names to the spinner.
     */
    public class MailSunucuBilgileriListesiGetir extends AsyncTask<String, Void, List<clsMailSunucuBilgileri>> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(MailHesabiEkleFragment.this.getActivity());
            cp.ShowCircularProgress();
            super.onPreExecute();
            // categories is reset on every run, so repeated fetches do not add the same names
            // twice.
            categories = new ArrayList<String>();
        }

        @Override
        protected List<clsMailSunucuBilgileri> doInBackground(String... strings) {
            String params = "";
            // This request sends the institution reference and the language, not the full ticket.
            params = Ticket.getKurumRef(MailHesabiEkleFragment.this.getActivity()) + "~" + clsEnumsDiller.TR;
            // The address is built from the protocol and domain string resources plus a fixed
            // path, rather than taken from ServiceUrls.
            String url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/MailSunucuBilgileriListesiGetir";
            String response = WebRequest.getInstance().makeWebServiceCall(url, params);
            // The result is written to the shared field list on the worker thread. The spinner
            // reads it only after the adapter is set in onPostExecute.
            list = ConvertTypes.getInstance().parseJsonMailSunucuBilgileri(response);
            return list;
        }

        @Override
        protected void onPostExecute(List<clsMailSunucuBilgileri> clsMailSunucuBilgileriList) {
            super.onPostExecute(clsMailSunucuBilgileriList);
            cp.DismissCircularProgress();
            // Names are added in list order, which keeps spinner position i matched to
            // list.get(i).
            for (clsMailSunucuBilgileri sunucu : list) {
                categories.add(sunucu.getAd());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, categories);
            // Adds 10 px of left padding to the spinner.
            spinner.setPadding(10, 0, 0, 0);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting a non-empty adapter makes the spinner report position 0. In add mode that
            // fills the form from the first preset; in edit mode it is the one selection that gets
            // skipped.
            spinner.setAdapter(dataAdapter);
        }
    }
}
