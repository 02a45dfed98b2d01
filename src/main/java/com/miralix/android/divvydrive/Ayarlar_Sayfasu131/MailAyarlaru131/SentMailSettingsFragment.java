/*
 * Shows and edits the outgoing mail server settings (host, port, SSL switch, username, password)
 * and keeps the latest values in static fields, so they outlive the fragment's view. onViewCreated
 * first fills the form from those statics. It then lets initViewsDefaults overwrite each field for
 * which the MailAccountModel has a value, and only after that attaches the listeners, so the
 * filling itself does not write back. From then on each keystroke or switch change copies the
 * field into its static, and flipping SSL also rewrites the port through setDefaultSentServerPort.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;

public class SentMailSettingsFragment extends Fragment {
    /**
     * Set only by the one-argument constructor and read by initViewsDefaults to prefill the form.
     */
    private MailAccountModel account_model;

    /**
     * Caches a single instance in sentMailSettingsFragment: the first call builds it from
     * account_model, and every later call returns that same instance and ignores its argument.
     */
    public static SentMailSettingsFragment getInstance(MailAccountModel account_model) {
        if (sentMailSettingsFragment == null) {
            sentMailSettingsFragment = new SentMailSettingsFragment(account_model);
        }
        return sentMailSettingsFragment;
    }

    private static SentMailSettingsFragment sentMailSettingsFragment;
    /**
     * The form values are held statically, shared by every instance and kept after the view is
     * destroyed; onViewCreated copies them back into a new form and the listeners keep them
     * current. An empty string or port 0 means unset, so such values are skipped on refill.
     */
    public static String sentServerAddress="";
    public static int sentServerPort;
    /**
     * Kept statically so the static setDefaultSentServerPort can reach the port field; it is
     * assigned in onViewCreated, so that method needs a created view first.
     */
    public static EditText sentMailPort_et;
    public static boolean ssl;
    public static String email="";
    public static String sfrpw="";
    /**
     * Picks a port from the account type and the SSL state. IMAP gives 465 with SSL and 25
     * without; POP3 gives 465 and 587; any other accountType leaves the field as it is. Because it
     * writes through setText, the port listener, once attached, also copies the new number into
     * sentServerPort. For example, POP3 with SSL off ends with sentServerPort 587.
     */
    public static void setDefaultSentServerPort() {
        if(CommonFragment.accountType== "IMAP"){
            if (ssl) {
                sentMailPort_et.setText("465");
            }
            else {
                sentMailPort_et.setText("25");
            }
        }
        else if(CommonFragment.accountType== "POP3"){
            if(ssl){
                sentMailPort_et.setText("465");
            }
            else {
                sentMailPort_et.setText("587");
            }
        }
    }

    @SuppressLint("ValidFragment")
    public SentMailSettingsFragment(MailAccountModel account_model){
        this.account_model = account_model;
    }

    /**
     * Writes each model value into its form field only when the model has one (a non-null string
     * or SSL flag, a port above zero). A missing model value leaves whatever onViewCreated
     * restored from the statics: getGidenPort 0 keeps a saved 587 in the port field.
     */
    public void initViewsDefaults(EditText editText_gidenHost, EditText editText_gidenPort, SwitchCompat switchCompat_gidenSsl, EditText editText_gidenUsername, EditText editText_gidenPassword){
        String gidenHost = account_model.getGidenHost();
        if(gidenHost!=null){
            editText_gidenHost.setText(gidenHost);
        }
        int gidenPort = account_model.getGidenPort();
        if(gidenPort>0){
            editText_gidenPort.setText(String.valueOf(gidenPort));
        }
        if(account_model.getGidenSsl()!=null){
            switchCompat_gidenSsl.setChecked(account_model.getGidenSsl());
        }
        String gidenKullaniciAdi = account_model.getGidenKullaniciAdi();
        if(gidenKullaniciAdi!=null){
            editText_gidenUsername.setText(gidenKullaniciAdi);
        }
        String gidenSifre = account_model.getGidenSifre();
        if(gidenSifre!=null){
            editText_gidenPassword.setText(gidenSifre);
        }
    }

    /**
     * Leaves account_model null.
     */
    public SentMailSettingsFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sent_mail_settings_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText sentMailHost = view.findViewById(R.id.sentMailHost);
        // An empty saved host is skipped, so the layout's own text stays in the field.
        if(!sentServerAddress.equals("")){
            sentMailHost.setText(sentServerAddress);
        }
        sentMailPort_et = (EditText)view.findViewById(R.id.sentMailPort);
        if(sentServerPort!=0){
            sentMailPort_et.setText(String.valueOf(sentServerPort));
        }
        SwitchCompat sentSwitch= view.findViewById(R.id.sentSsl);
        // This is set before the listener exists, so restoring the switch does not call
        // setDefaultSentServerPort and overwrite the restored port.
        sentSwitch.setChecked(ssl);
        EditText sentMailUsername= view.findViewById(R.id.sentMailUsername);
        if(!email.equals("")){
            sentMailUsername.setText(email);
        }
        EditText sentMailPassword = view.findViewById(R.id.sentMailPassword);
        if(!sfrpw.equals("")){
            sentMailPassword.setText(sfrpw);
        }

        //Mevcut ayarları varsayılan olarak doldur
        initViewsDefaults(sentMailHost, sentMailPort_et, sentSwitch,sentMailUsername, sentMailPassword);

        //Form alanları için değişiklik dinleyicilerini başlat
        paramChangeListeners(sentMailHost,sentMailPort_et,sentSwitch,sentMailUsername, sentMailPassword);
    }

    /**
     * Attaches one listener per field. Each listener copies the field's current text or checked
     * state into the matching static on every change, so while the form is shown the statics
     * mirror it.
     */
    public void paramChangeListeners(EditText sentMailHost, EditText sentMailPort_et, SwitchCompat sentSwitch, EditText sentMailUsername, EditText sentMailPassword){
        //Giden posta sunucu adresi
        sentMailHost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sentServerAddress = String.valueOf(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //Giden posta sunucu portu
        sentMailPort_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is not parsed, so clearing it keeps the previous sentServerPort
                // rather than resetting it to 0.
                if(s.length()!=0) {
                    sentServerPort = Integer.parseInt(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        //Giden posta sunucusu ssl etkin mi ?
        sentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before the port is recomputed because
                // setDefaultSentServerPort reads ssl.
                ssl=isChecked;
                setDefaultSentServerPort();
            }
        });

        //E-Posta Kullanıcı adı
        sentMailUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email=s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //E-Posta şifre
        sentMailPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sfrpw = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
