/*
 * Builds a note from the title and body fields, sends it off the main thread with NotKaydet, and
 * closes and notifies the listener only when the answer passes basarili. setParameter has to run
 * before onCreateView, because position decides whether the fields are prefilled from
 * Fragment_Note's shared clickedNote. The note loaded there is the only source of the ID, and that
 * ID alone picks the create or update address. A failed save leaves the dialog and its text in
 * place for another try.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.TamEkranDialog;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

/**
 * Note editor (a full-screen DialogFragment despite its name). Position -1 writes a new note with
 * S/NotlarKaydet; any other position edits Fragment_Note's clickedNote with S/NotlarGuncelle. Both
 * send ticket ~ the note as JSON (server field names) ~ language, and read {Sonuc}. The content is
 * kept as HTML (NotIcerik): line breaks become &lt;br&gt;.
 */
public class NoteEditActivity extends TamEkranDialog {

    /**
     * Stays at -1 unless setParameter sets it, so an editor opened without parameters starts
     * empty.
     */
    private int position = -1;
    /**
     * Receives onFinish(true, message) only after a successful save.
     */
    private Fragment_Note.FragmentNoteListener listener;
    /**
     * The note being edited, or null for a new one; NotKaydet reads its ID through the copy made
     * on save.
     */
    private Notlar not;
    private EditText baslik, icerik;
    private Sneaker sneaker;

    public void setParameter(int position, Fragment_Note.FragmentNoteListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_edit_dialog, container, false);
        sneaker = new Sneaker(getActivity(), view);
        baslik = view.findViewById(R.id.not_baslik);
        icerik = view.findViewById(R.id.not_icerik);
        // Read from the note list's shared instance when the view is built, so clickedNote must
        // already hold the tapped note.
        not = position == -1 ? null : Fragment_Note.getInstance().clickedNote;
        if (not != null) {
            baslik.setText(not.getBaslik());
            // The stored body is HTML, so it is parsed back into display text; a null body shows
            // as empty.
            icerik.setText(Html.fromHtml(not.getNotIcerik() == null ? "" : not.getNotIcerik()));
        }
        geriKapatir(view);
        view.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Notlar is filled on each tap, so the request carries only the ID, title,
                // body and user reference set below, not the rest of the loaded note.
                Notlar kayit = new Notlar();
                // Copying the ID is what makes NotKaydet send an update instead of a create.
                if (not != null)
                    kayit.setID(not.getID());
                kayit.setBaslik(baslik.getText().toString());
                // Escaping comes before the newline swap so typed markup stays literal, e.g.
                // "a<b\nc" is sent as "a&lt;b<br>c".
                kayit.setNotIcerik(TextUtils.htmlEncode(icerik.getText().toString()).replace("\n", "<br>"));
                kayit.setKullaniciRef(Ticket.getKullaniciId(getActivity()));
                new NotKaydet(kayit).execute();
            }
        });
        return view;
    }

    public class NotKaydet extends AsyncTask<String, Void, String> {

        private CircularProgress cp;
        private Notlar kayit;

        public NotKaydet(Notlar kayit) {
            this.kayit = kayit;
        }

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // The language part is always the TR constant, not the device language as in the
            // password screen.
            String _postData = Ticket.getWholeTicket(getActivity()) + "~" + new Gson().toJson(kayit) + "~" + clsEnumsDiller.TR;
            // A null ID means a new note (NotlarKaydet); any ID goes to NotlarGuncelle.
            String url = kayit.getID() == null ? ServiceUrls.getInstance().getNotlarKaydet() : ServiceUrls.getInstance().getNotlarGuncelle();
            return WebRequest.getInstance().makeWebServiceCall(url, _postData);
        }

        @Override
        protected void onPostExecute(String res) {
            // The spinner is closed before the attachment check, so it never stays up after the
            // dialog is gone.
            cp.DismissCircularProgress();
            // If the dialog was closed while the request ran, getString and the views can no
            // longer be used, so the answer is dropped.
            if (!isAdded())
                return;
            if (basarili(res)) {
                // The message is read while the fragment is still attached, before dismiss.
                String mesaj = getString(R.string.notes_not_kaydedildi);
                dismiss();
                listener.onFinish(true, mesaj);
            } else {
                // The editor stays open with the text, so the user can try again.
                sneaker.error(getString(R.string.not_success));
            }
        }
    }
}
