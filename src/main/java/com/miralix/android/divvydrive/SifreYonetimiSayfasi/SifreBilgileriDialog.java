/*
 * Edits or creates one password entry in a five-field form; the URL, user name and password go
 * through Functions' Base64 helpers both when saving and when showing. For an existing entry the
 * row's copy is shown at once, then KeyChainGetir asks the server for the record and, if one with
 * an id comes back, shows it and replaces sifre. Saving fills that same sifre object, so its id
 * and any other fetched fields are sent, and KeyChainKaydet picks add or update only by whether
 * the id is null. Both requests send the device language in upper case, and the dialog closes only
 * when basarili accepts the answer.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.TamEkranDialog;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

/**
 * Add (sifre null) or edit one stored password. Editing first reads the record with S/KeyChainGetir
 * (ticket ~ id ~ user id ~ language). Saving sends ticket ~ the record as JSON (server field names)
 * ~ language to S/KeyChainEkle or S/KeyChainGuncelle and reads {Sonuc}. User name, password and URL
 * travel as Functions.encryptToBase64 values, as the list and the autofill screens read them.
 */
public class SifreBilgileriDialog extends TamEkranDialog {

    /**
     * Null for a new entry; replaced by the fetched record, and changed in place by each save
     * attempt.
     */
    private SifreClass sifre;
    /**
     * Receives onFinish(true) only after a successful save.
     */
    private SifreBilgileriListener listener;
    private EditText sfrAdi, url, kullaniciAdi, sfr, aciklama;
    private Sneaker sneaker;

    public interface SifreBilgileriListener {
        void onFinish(boolean refresh);
    }

    public void setParameter(SifreClass sifre, SifreBilgileriListener listener) {
        this.sifre = sifre;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sifre_bilgileri_dialog, container, false);
        sneaker = new Sneaker(getActivity(), view);
        sfrAdi = view.findViewById(R.id.sfr_adi);
        url = view.findViewById(R.id.url);
        kullaniciAdi = view.findViewById(R.id.kullanici_adi);
        sfr = view.findViewById(R.id.sifre);
        aciklama = view.findViewById(R.id.aciklama);
        geriKapatir(view);
        view.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list shows the first letter of the name, so a name is needed.
                if (sfrAdi.getText().toString().trim().equals("")) {
                    sneaker.warning(getString(R.string.notes_sfr_adi_bos));
                    return;
                }
                Functions f = Functions.getInstance(getActivity());
                // The setters below change sifre itself, so a failed save still leaves the encoded
                // new values in it; a retry rebuilds them from the fields.
                SifreClass kayit = sifre != null ? sifre : new SifreClass();
                kayit.setSfrAdi(sfrAdi.getText().toString().trim());
                kayit.setUrl(f.encryptToBase64(url.getText().toString()));
                kayit.setKullaniciAdi(f.encryptToBase64(kullaniciAdi.getText().toString()));
                kayit.setSfr(f.encryptToBase64(sfr.getText().toString()));
                // The description is sent as typed, without encoding.
                kayit.setAciklama(aciklama.getText().toString());
                new KeyChainKaydet(kayit).execute();
            }
        });
        if (sifre != null) {
            // Shown before the fetch starts, so the fields are never blank while it runs.
            goster(sifre);
            new KeyChainGetir(sifre.getId()).execute();
        }
        return view;
    }

    private void goster(SifreClass s) {
        Functions f = Functions.getInstance(getActivity());
        sfrAdi.setText(s.getSfrAdi());
        // Decoded with the helper matching the encoding applied on save.
        url.setText(f.decryptToBase64(s.getUrl()));
        kullaniciAdi.setText(f.decryptToBase64(s.getKullaniciAdi()));
        sfr.setText(f.decryptToBase64(s.getSfr()));
        aciklama.setText(s.getAciklama());
    }

    private static String dil() {
        // A device set to English sends "EN"; Locale.ROOT keeps the upper-casing independent of
        // the device locale.
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }

    public class KeyChainGetir extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private String id;

        public KeyChainGetir(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Four parts joined by "~": ticket, record id, user id and language.
            String _postData = Ticket.getWholeTicket(getActivity()) + "~" + id + "~" + Ticket.getKullaniciId(getActivity()) + "~" + dil();
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKeyChainGetir(), _postData);
        }

        @Override
        protected void onPostExecute(String res) {
            // Closed before parsing, so the spinner goes away even when the answer cannot be read.
            cp.DismissCircularProgress();
            SifreClass kayit = null;
            try {
                // A non-JSON answer throws and is ignored, leaving kayit null.
                kayit = new Gson().fromJson(res, SifreClass.class);
            } catch (Exception ignored) {
            }
            // Without an answer the row's own copy stays on screen.
            if (kayit != null && kayit.getId() != null && getView() != null) {
                // Adopting the fetched record means a later save sends its id and fields, not just
                // the row's.
                sifre = kayit;
                goster(kayit);
            }
        }
    }

    public class KeyChainKaydet extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private SifreClass kayit;

        public KeyChainKaydet(SifreClass kayit) {
            this.kayit = kayit;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String _postData = Ticket.getWholeTicket(getActivity()) + "~" + new Gson().toJson(kayit) + "~" + dil();
            // A null id means a new entry (KeyChainEkle); otherwise KeyChainGuncelle.
            String adres = kayit.getId() == null ? ServiceUrls.getInstance().getKeyChainEkle() : ServiceUrls.getInstance().getKeyChainGuncelle();
            return WebRequest.getInstance().makeWebServiceCall(adres, _postData);
        }

        @Override
        protected void onPostExecute(String res) {
            cp.DismissCircularProgress();
            // If the dialog closed during the request, the answer is dropped, since getString and
            // the views need an attached fragment.
            if (!isAdded())
                return;
            if (basarili(res)) {
                dismiss();
                listener.onFinish(true);
            } else {
                // The dialog stays open with its fields, so the user can save again.
                sneaker.error(getString(R.string.not_success));
            }
        }
    }
}
