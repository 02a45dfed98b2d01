/*
 * Implements a full-screen compose dialog that builds and sends one email. Callers pick a
 * `setParameter` overload before showing it, because `onCreateView` reads those fields to prefill
 * the recipient, CC and subject boxes. The attach button opens a folder picker. Each chosen file
 * starts a `LinkOlusturTask`, which registers a download link on the server and, on success, adds
 * the file's name and link to `mailEkleriLinkList`, shown in a vertical list. On send, the
 * recipient boxes are parsed and checked, and the body is assembled from the editor content, the
 * link list, a footer and any forwarded text. That body is serialised with Gson and posted by
 * `MailGonder`. The static `clsMailKullanicisi` supplies the sender's name and ID, so it must be
 * set before sending.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.DivvyMail.adapter.DosyaEkiEkleAdapter;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailAlicisiEkleDialogAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEkiStream;
import com.miralix.android.divvydrive.DivvyMail.cls.clsGonderilenDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailGonder;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.YuklemeKlasoruSecFragment;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMailFragment extends DialogFragment {

    public static String fileID = "";
    private List<String> ePosta = new ArrayList<>();
    private RecyclerView dosyaEkiRecycler;
    private String GondericiMail = "";
    private List<clsDosyaEkiStream> dosyaEkiStreamList = new ArrayList<>();
    private Sneaker sneaker;
    private MailAlicisiEkleDialogAdapter adapter;
    /**
     * `bccList`, `ccList` and `aliciList` hold recipients. `aliciList` and `ccList` may be filled
     * by `setParameter` only to decide prefilling; every send rebuilds all three from the text
     * boxes.
     */
    private List<String> bccList = new ArrayList<>();
    private List<String> ccList = new ArrayList<>();
    private List<String> aliciList = new ArrayList<>();
    /**
     * Collects every token, from any of the three boxes, that fails the address pattern during one
     * send attempt; a non-empty list stops the send.
     */
    private List<String> hataliMailListesi = new ArrayList<>();
    private CustomEditText aliciEt, bccEt, ccEt;
    /**
     * Raw To text from `setParameter`. It is copied into the To box only when the matching
     * overload also split it into a non-empty `aliciList`.
     */
    private String gonderilecekMail;
    private String konu = "";
    /**
     * Raw CC text. Only the five-argument `setParameter` assigns it, and only that overload can
     * make `ccList` non-empty, which guards the read in `onCreateView`.
     */
    private String bilgilendirilen;
    private CircularProgress cp;
    private TextView mPreview;
    /**
     * Static, so it is shared by every instance. `setParameter` writes it through `this`; the send
     * path reads its official name and `MailGonder` reads its ID.
     */
    public static clsMailKullanicisi clsMailKullanicisi;
    private RichEditor mEditor, editorIleti;
    private TextView header_text;
    private CustomEditText gonderenMail;
    private DosyaEkiListener listener;
    private List<String> dosyaIDList = new ArrayList<>();
    private String gonderenAdi = "";
    private DosyaEkiEkleAdapter dosyaEkiEkleAdapter;
    /**
     * Name and link pairs added by each successful `LinkOlusturTask`. The same list backs the
     * attachment adapter and is rendered into the body at send time.
     */
    private List<clsGonderilenDosyaEki> mailEkleriLinkList = new ArrayList<>();
    public static List<clsMailKullanicisi> mailKullanicisiList;
    /**
     * Read from `Ticket` when the view is created, then placed in the underlined footer of every
     * sent body.
     */
    private String modulOnEki;
    private View tempView;
    /**
     * Forwarded content. When non-empty, the header shows the forward title; in every case it is
     * appended as the last part of the body.
     */
    public String iletIcerik = "";

    /**
     * Receives the files chosen in the folder picker; the instance built in `onCreateView` turns
     * each file into a link task.
     */
    public interface DosyaEkiListener {
        void onFinish(List<File_Folder> dosyaList);
    }

    /**
     * Runs from the editor's initial-load callback. When `true`, it focuses the editor and toggles
     * the soft keyboard against the editor's window token; when `false`, it does nothing.
     */
    private void showEditorKeyboard(boolean hasFocus) {
        if (hasFocus) {
            mEditor.focusEditor();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(mEditor.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public void AliciEkle(CustomEditText txt, List<String> list) {
        String c = txt.getText().toString();
        // Spaces are removed everywhere, not just trimmed, so `"a b@c"` is accepted as `"ab@c"`.
        c = c.replace(" ", "");
        String[] strTo = c.split(",");

        for (String a : strTo) {
            // The pattern only needs one `@` with at least one character on each side, so `c@d`
            // passes.
            Pattern pattern = Pattern.compile("^(.+)@(.+)$");
            Matcher matcher = pattern.matcher(a);

            // Empty tokens from doubled or leading commas land in neither list.
            if (!matcher.matches() && !a.equals("")) {
                hataliMailListesi.add(a);
            } else {
                if (!a.equals(""))
                    list.add(a);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style must be set in `onCreate`, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mail_olustur_layout, container, false);
        header_text = rootView.findViewById(R.id.header_text);
        ImageView ivExitImage = rootView.findViewById(R.id.back);
        ImageView ivSend = (ImageView) rootView.findViewById(R.id.send);
        ImageView ivAttach = (ImageView) rootView.findViewById(R.id.attach);
        LinearLayout all_input = rootView.findViewById(R.id.all_input_view);
        LinearLayout ekAlici = rootView.findViewById(R.id.ekAlici);
        EditText txt_konu = rootView.findViewById(R.id.et_compose_subject);

        ccEt = rootView.findViewById(R.id.et_compose_cc);
        bccEt = rootView.findViewById(R.id.et_compose_bcc);
        aliciEt = rootView.findViewById(R.id.txtAlici);
        dosyaEkiRecycler = rootView.findViewById(R.id.dosyaeki_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        dosyaEkiRecycler.setLayoutManager(llm);

        modulOnEki = Ticket.getModulOnEki(getActivity());

        // For each picked file, starts its own `LinkOlusturTask` with a fresh random UUID. That
        // UUID ends the share URL and is sent as the link's ID.
        listener = new DosyaEkiListener() {
            @Override
            public void onFinish(List<File_Folder> dosyaList) {
                // An empty selection starts no task.
                if (dosyaList.size() > 0) {
                    for (File_Folder item : dosyaList) {
                        UUID postParamsTemp = UUID.randomUUID();
                        new LinkOlusturTask(item, item.getId(), postParamsTemp).execute();
                    }
                }
            }
        };


        ivAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reports its selection through `selectFileMail`, which forwards it to
                // `listener`; `onSuccess` and `onError` do nothing here.
                YuklemeKlasoruSecFragment.yukleme_klasoru_frag().setParameter(listener, new YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void selectFileMail(List<File_Folder> folderPathList) {
                        listener.onFinish(folderPathList);
                    }

                    @Override
                    public void onError() {

                    }
                }, 0, true);
                YuklemeKlasoruSecFragment.yukleme_klasoru_frag().show(getActivity().getSupportFragmentManager(), "YuklemeKlasoruSec");
            }
        });
        // Focusing the subject collapses the CC/BCC block back to the summary row only when both
        // CC and BCC are empty, so filled extra fields stay visible.
        txt_konu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (ccEt.getText().toString().equals("") && bccEt.getText().toString().equals("")) {
                        ekAlici.setVisibility(View.GONE);
                        all_input.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Same rule as for the subject box, applied when the To box gains focus.
        aliciEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (ccEt.getText().toString().equals("") && bccEt.getText().toString().equals("")) {
                        ekAlici.setVisibility(View.GONE);
                        all_input.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The size check also keeps `equals` from running on a null `gonderilecekMail` when no
        // overload that sets it has run.
        if (aliciList.size() > 0) {
            if (!gonderilecekMail.equals(""))
                aliciEt.setText(gonderilecekMail);
        }
        // `bilgilendirilen` is null unless the five-argument overload ran; checking `ccList` first
        // avoids reading it in that case.
        if (ccList.size() > 0) {
            if (!bilgilendirilen.equals(""))
                ccEt.setText(bilgilendirilen);
        }

        // Tapping the summary row expands the CC/BCC fields and puts the cursor in CC.
        all_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_input.setVisibility(View.GONE);
                ekAlici.setVisibility(View.VISIBLE);
                ccEt.requestFocus();
            }
        });

        if (!konu.equals(""))
            txt_konu.setText(konu);

        gonderenMail = (CustomEditText) rootView.findViewById(R.id.gonderen_et);
        TextView kimeScreen = rootView.findViewById(R.id.kimeScreen);
        // With no user set, both sender fields stay empty.
        if (clsMailKullanicisi != null) {
            gonderenMail.setText(clsMailKullanicisi.getMailAdresi());
            kimeScreen.setText(clsMailKullanicisi.getMailAdresi());
        }

        sneaker = new Sneaker(getActivity(), rootView);
        cp = new CircularProgress(getActivity());
        // Back re-shows the floating button of `MailKlasorleriFragment` when it exists, ignoring
        // any exception. It then resets the recipient lists and closes the dialog without sending.
        ivExitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (MailKlasorleriFragment.fab != null) {
                        MailKlasorleriFragment.fab.show();
                    }
                } catch (Exception ex) {
                }
                aliciList = new ArrayList<>();
                bccList = new ArrayList<>();
                ccList = new ArrayList<>();
                hataliMailListesi = new ArrayList<>();
                getDialog().dismiss();
            }
        });
        mPreview = (TextView) rootView.findViewById(R.id.preview);
        tempView = (View) rootView.findViewById(R.id.temp);
        mEditor = (RichEditor) rootView.findViewById(R.id.editor);
        // A non-empty `iletIcerik` marks this dialog as a forward and changes its title.
        if (!iletIcerik.equals(""))
            header_text.setText(getString(R.string.forward));

        mEditor.setEditorHeight(100);
        mEditor.setPadding(20, 10, 15, 20);
        mEditor.setPlaceholder("İçerik girin");
        mEditor.setInputEnabled(true);
        // The next statement registers the initial-load listener, so the keyboard opens only once
        // the editor's page is ready.
        mEditor.setFocusableInTouchMode(true);
        ((RichEditor) rootView.findViewById(R.id.editor)).setOnInitialLoadListener(isReady -> showEditorKeyboard(isReady));


        // Keeps `mPreview` equal to the editor's current content; the send handler reads the body
        // from `mPreview`, not from the editor.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });


        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuild the recipient lists from the fields on every attempt
                aliciList = new ArrayList<>();
                // All three boxes are parsed before any check, so one warning covers bad addresses
                // from To, BCC and CC together.
                bccList = new ArrayList<>();
                ccList = new ArrayList<>();
                hataliMailListesi = new ArrayList<>();
                AliciEkle(aliciEt, aliciList);
                AliciEkle(bccEt, bccList);
                AliciEkle(ccEt, ccList);
                // Bad addresses are checked before emptiness. For example, To `"x"` alone shows
                // the format warning, not the empty-recipient error.
                if (hataliMailListesi.size() > 0) {
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title), "Girmiş olduğunuz mail adresleri uygun formatta olmalıdır.(Örnek : mail@mail.com)", getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
                    return;
                } else if (aliciList.size() == 0 && ccList.size() == 0 && bccList.size() == 0) {
                    sneaker.error("Alıcı alanı boş bırakılamaz.");
                    return;
                }
                String txtSubject = txt_konu.getText().toString();
                final clsMailGonder cls = new clsMailGonder();
                cls.setGonderenAdi(clsMailKullanicisi.getKullaniciResmiAdi());
                cls.setGonderilenBCC(bccList);
                cls.setGonderilenCC(ccList);
                cls.setGonderilenMail(aliciList);
                String split = "";
                String linkInputHtml = "";
                // Builds a numbered link block. With two links it is the title string, `<br/>`,
                // then `"<br /><br />1) a.pdf<br />URL1<br /><br />2) b.txt<br />URL2"`. With no
                // links, `split` stays `""`.
                if (mailEkleriLinkList.size() > 0) {
                    int linkCount = 1;
                    for (clsGonderilenDosyaEki item : mailEkleriLinkList) {
                        linkInputHtml += "<br /><br />" + linkCount + ") " + item.Name + "<br />" + item.Link;
                        linkCount++;
                    }
                    split = getString(R.string.link_share_prepare_unlimited_title) + "<br/>" + linkInputHtml;
                }

                // The body is the editor content, four line breaks, the link block, an underlined
                // footer naming `modulOnEki`, then `iletIcerik`, which is empty when not
                // forwarding.
                if (iletIcerik.equals(""))
                    cls.setIcerikMetni(mPreview.getText().toString() + "<br /><br /><br /><br />" + split + "<br /><br /><u><b>" + modulOnEki + " Mail</b> " + "ile iletildi.</u><br /><br />" + iletIcerik);
                else
                    cls.setIcerikMetni(mPreview.getText().toString() + "<br /><br /><br /><br />" + split + "<br /><br /><u><b>" + modulOnEki + " Mail</b> " + "ile iletildi.</u>" + "<br /><br />" + iletIcerik);
                cls.setKonu(txtSubject);
                // An empty subject asks for confirmation first. The positive button sends the
                // already-built `cls`; the negative one only closes the alert, leaving the draft
                // open.
                if (txtSubject.equals("")) {
                    Functions.alertDialog(getActivity(), "Uyarı", "Konu alanını boş bıraktınız. Gönderme işlemine devam edilsin mi ?", "Gönder", "Düzenle", new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void positiveListener(Dialog alertDialog) {
                            alertDialog.dismiss();
                            new MailGonder(cls).execute();
                        }
                    });

                } else
                    new MailGonder(cls).execute();

            }
        });
        return rootView;
    }

    /**
     * The window exists by `onStart`, so it is stretched to match the parent in both directions
     * here. `getDialog()` is null when the fragment is not shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    public void setParameter(String gonderenMail, clsMailKullanicisi clsMailKullanicisi, String konu) {

        this.gonderilecekMail = gonderenMail;
        this.clsMailKullanicisi = clsMailKullanicisi;
        this.konu = konu;
        if (!gonderilecekMail.equals("")) {
            aliciList = new ArrayList<>(Arrays.asList(gonderilecekMail.split(", ")));
        }
    }

    /**
     * The forward overload leaves `konu` at `""` and the recipient lists empty, so no To, CC or
     * subject prefill happens.
     */
    public void setParameter(String iletIcerik, clsMailKullanicisi clsMailKullanicisi) {
        this.iletIcerik = iletIcerik;
        this.clsMailKullanicisi = clsMailKullanicisi;
    }

    /**
     * Like the three-argument overload, but also prepares the CC prefill; `bilgilendirilen` must
     * be non-null here.
     */
    public void setParameter(String gonderenMail, String dosyaAdi, String bilgilendirilen, clsMailKullanicisi clsMailKullanicisi, String konu) {

        this.gonderilecekMail = gonderenMail;
        this.clsMailKullanicisi = clsMailKullanicisi;
        this.bilgilendirilen = bilgilendirilen;
        this.konu = konu;
        if (!gonderilecekMail.equals("")) {
            aliciList = new ArrayList<>(Arrays.asList(gonderilecekMail.split(", ")));
        }
        if (!bilgilendirilen.equals("")) {
            ccList = new ArrayList<>(Arrays.asList(bilgilendirilen.split(", ")));
        }
    }

    /**
     * Sends one composed mail. The object is serialised on the UI thread before the request; the
     * reply is read as JSON and the dialog closes only when `Sonuc` is true.
     */
    public class MailGonder extends AsyncTask<String, Void, String> {
        private clsMailGonder mail;
        String mailIcerik;

        public MailGonder(clsMailGonder mail) {
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // Uses the fragment-level `cp` created in `onCreateView`.
            cp.ShowCircularProgress();
            Gson gson = new Gson();
            mailIcerik = gson.toJson(mail);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String getMailKlasorleri_params = "";
            // The service takes positional values joined by `~`: ticket, user ID, mail JSON, then
            // the language constant. Reordering them changes their meaning on the server.
            getMailKlasorleri_params = Ticket.getWholeTicket(getActivity()) + "~" + clsMailKullanicisi.getID() + "~" + mailIcerik + "~" + clsEnumsDiller.TR;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailGonder(), getMailKlasorleri_params);

        }

        @Override
        protected void onPostExecute(String s) {
            // The compose dialog closes only after a successful send, so a failed send keeps what
            // the user typed.
            cp.DismissCircularProgress();
            boolean sonuc = false;
            try {
                // A null reply short-circuits to `false`. Invalid JSON, or a missing or
                // non-boolean `Sonuc`, raises `JSONException` and also leaves `false`, which leads
                // to the error toast.
                sonuc = s != null && new JSONObject(s).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success it dismisses the dialog, then shows both a toast and the sneaker message.
            if (sonuc) {
                getDialog().dismiss();
                Toast.makeText(getActivity(), "Mail gönderildi.", Toast.LENGTH_SHORT).show();
                sneaker.success(getString(R.string.mail_send_issuccess));
            } else
                Toast.makeText(getActivity(), "Mail gönderilirken hata oluştu.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers one download link for one file. The result is kept in the `response` field, and
     * `onPostExecute` reads that field rather than the string `doInBackground` returns.
     */
    private class LinkOlusturTask extends AsyncTask<String, Integer, String> {
        private String indirebilmeSayisi;
        private String indirebilmeSuresi = "";
        private String indirmeSifresi = "";
        private String sonIndirmeZamani = "";
        private String paramsForLinkOlustur = "";
        /**
         * Shadows the outer static `fileID`; this task uses only its own copy.
         */
        private String fileID = "";
        private UUID linkId;
        private String link, response, linkID;
        private File_Folder file;
        private CircularProgress cp;

        public LinkOlusturTask(File_Folder file, String fileID, UUID postParamsTemp) {
            this.fileID = fileID;
            this.linkId = postParamsTemp;
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each task keeps its own progress dialog in its own cp field, so parallel tasks
            // each dismiss the one they created.
            cp = new CircularProgress(getContext());
            cp.ShowCircularProgress();
            // URL layout: protocol, routing IP, `"/app/"`, language string, `"/Dosya/Paylas/"`,
            // app type, `"/"`, then the UUID passed to the constructor.
            link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/Dosya/Paylas/" + getString(R.string.app_type) + "/" + linkId;
            // The download count is `MAX_INT` from `Functions`, the last-download time is a fixed
            // date string and the password stays `""`.
            indirebilmeSayisi = Functions.getInstance(getActivity()).MAX_INT;
            sonIndirmeZamani = "01.01.2100 00:00:00";
            // Positional order: ticket, drive parameter, file ID, count, last-download time,
            // password, link ID, link URL.
            paramsForLinkOlustur = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + fileID + "~" + indirebilmeSayisi + "~" + sonIndirmeZamani + "~" + indirmeSifresi + "~" + linkId + "~" + link;
        }

        @Override
        protected String doInBackground(String... params) {
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiKaydetDate_url(), paramsForLinkOlustur);

            return "a";
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a reply equal to `"true"` counts as success; putting the literal first makes a
            // null reply fall to the error branch.
            if ("true".equals(response)) {
                String package_name = getActivity().getPackageName();

                clsGonderilenDosyaEki linkFile = new clsGonderilenDosyaEki();
                linkFile.Name = file.getAdi();
                linkFile.Link = link;
                mailEkleriLinkList.add(linkFile);

                // A new adapter over the whole list is set on each success. Its remove callback
                // deletes the entry at `position` from the shared list and hides the list once it
                // is empty.
                dosyaEkiEkleAdapter = new DosyaEkiEkleAdapter(mailEkleriLinkList, new DosyaEkiEkleAdapter.DosyaEkiRemoveListener() {
                    @Override
                    public void dosyaEkiKaldir(int position) {
                        mailEkleriLinkList.remove(mailEkleriLinkList.get(position));
                        if (mailEkleriLinkList.size() < 1)
                            dosyaEkiRecycler.setVisibility(View.GONE);
                    }
                });
                dosyaEkiRecycler.setAdapter(dosyaEkiEkleAdapter);
                dosyaEkiRecycler.setVisibility(View.VISIBLE);

            } else
                sneaker.error(getString(R.string.share_link_error_message));
            // Dismisses only the dialog this task created, and only if it is still showing.
            if (cp.isShowing())
                cp.DismissCircularProgress();
        }
    }

    /**
     * Deactivates a download link by ID, sending ticket, drive parameter and link ID as `~`-joined
     * positional values.
     */
    private class RemoveLink extends AsyncTask<String, Void, String> {
        String linkID;
        CircularProgress cp;
        String jsonStr;
        int position;

        public RemoveLink(String linkID, int position) {
            this.linkID = linkID;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reassigns the fragment-wide `sneaker` to one built from the activity alone, which
            // later messages on this fragment also use.
            sneaker = new Sneaker(getActivity());
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String getFoldersAsyncTask_params = "";
            getFoldersAsyncTask_params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + linkID;
            jsonStr = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiPasiflestir_url(), getFoldersAsyncTask_params);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // When a reply came back, it refreshes `adapter` and reports success; the progress
            // dialog is dismissed in every case.
            if (jsonStr != null && jsonStr != "") {
                adapter.notifyDataSetChanged();
                sneaker.success(getString(R.string.link_remove_success));

            }
            cp.DismissCircularProgress();
        }
    }
}
