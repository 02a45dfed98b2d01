/*
 * Shows the FAQ as a full-screen dialog. onCreate picks the full-screen style and onCreateView
 * inflates the layout and wires the close button. onCreateView also starts a background fetch of
 * the list for the device language. When the fetch finishes, each entry becomes a bold question
 * TextView followed by an answer TextView, or the empty message is shown instead. getInstance
 * hands out one shared dialog object.
 */
package com.miralix.android.divvydrive.SSS_Sayfasi;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.List;
import java.util.Locale;

/**
 * Full-screen FAQ dialog (Sıkça Sorulan Sorular): the questions (Baslik) and answers (Aciklama) of
 * SikcaSorulanSorularListesiGetir.
 */
public class SSS_Dialog extends DialogFragment {

    /**
     * Created lazily on the first getInstance and kept in a static field, so later calls get the
     * same fragment.
     */
    private static SSS_Dialog instance;
    private LinearLayout liste;
    private TextView bosMesaj;

    public static SSS_Dialog getInstance() {
        if (instance == null)
            instance = new SSS_Dialog();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog window is built, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sss_dialog_layout, container, false);
        liste = view.findViewById(R.id.sss_list);
        bosMesaj = view.findViewById(R.id.sss_empty);
        view.findViewById(R.id.sss_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs on every onCreateView, so each time the dialog opens the list is fetched again.
        new SikcaSorulanSorularListesiGetir().execute();
        return view;
    }

    private class SikcaSorulanSorularListesiGetir extends AsyncTask<String, Void, List<OrtakMedyaModel>> {
        @Override
        protected List<OrtakMedyaModel> doInBackground(String... strings) {
            String response = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getSikcaSorulanSorularListesiGetir(),
                    Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            return ConvertTypes.getInstance().parseJsonOrtakMedyaList(response, false);
        }

        @Override
        protected void onPostExecute(List<OrtakMedyaModel> sorular) {
            // The fetch can finish after the dialog is closed; without this check, requireContext
            // below would throw on a detached fragment.
            if (!isAdded() || liste == null) return;
            // Clears the rows of an earlier load so that entries are not doubled.
            liste.removeAllViews();
            if (sorular == null || sorular.isEmpty()) {
                bosMesaj.setVisibility(View.VISIBLE);
                return;
            }
            bosMesaj.setVisibility(View.GONE);
            for (OrtakMedyaModel soru : sorular) {
                TextView baslik = new TextView(requireContext());
                baslik.setText(soru.getBaslik());
                baslik.setTypeface(Typeface.DEFAULT_BOLD);
                // Padding is in pixels: 24 above each question to separate it from the previous
                // answer, and 8 below.
                baslik.setPadding(0, 24, 0, 8);
                liste.addView(baslik);
                TextView cevap = new TextView(requireContext());
                cevap.setText(soru.getAciklama());
                liste.addView(cevap);
            }
        }
    }
}
