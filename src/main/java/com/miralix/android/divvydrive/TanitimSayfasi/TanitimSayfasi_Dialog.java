/*
 * Fetches the intro slides in two steps and shows them in a full-screen pager. Each time the view
 * is built, a background task starts. onPreExecute prepares the request values on the main thread:
 * the service base address, the encrypted app type, the upper-case language code, the image type
 * and the app version without dots. doInBackground asks for the slide list and then fetches each
 * slide's file one at a time. onPostExecute either fills the pager or shows the empty message.
 */
package com.miralix.android.divvydrive.TanitimSayfasi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SliderAdapter;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.List;
import java.util.Locale;

/**
 * Full-screen dialog that shows the app's intro slides again (Help page), from the same DASMain
 * services as the first start.
 */
public class TanitimSayfasi_Dialog extends DialogFragment {

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static TanitimSayfasi_Dialog instance;
    private ViewPager pager;
    private TextView bosMesaj;

    public static TanitimSayfasi_Dialog getInstance() {
        if (instance == null)
            instance = new TanitimSayfasi_Dialog();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme is set in onCreate, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tanitim_sayfasi_dialog, container, false);
        pager = view.findViewById(R.id.tanitim_pager);
        bosMesaj = view.findViewById(R.id.tanitim_empty);
        view.findViewById(R.id.tanitim_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs again whenever the view is re-created, so the slides are fetched again each time.
        new SlaytlarListesiGetir().execute();
        return view;
    }

    private class SlaytlarListesiGetir extends AsyncTask<String, Void, List<OrtakMedyaModel>> {
        private String anaAdres, uygulamaTuruEnc, dil, versiyon = "";
        private DriveResimTuru driveResimTuru;

        @Override
        protected void onPreExecute() {
            // Resources and the context are read here on the main thread, before the background
            // work starts.
            anaAdres = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/";
            uygulamaTuruEnc = Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type));
            dil = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
            // Only German and Turkish have their own slide set; every other language gets the
            // English one. Example: a French locale gives "FR", which falls through to the
            // default.
            switch (dil) {
                case "DE":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_DE;
                    break;
                case "TR":
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_TR;
                    break;
                default:
                    driveResimTuru = DriveResimTuru.ANDROID_TanitimDokumani_EN;
                    break;
            }
            try {
                // Example: version name 2.3.1 becomes "231". If the lookup throws, versiyon keeps
                // the empty string it was declared with.
                versiyon = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName.replace(".", "");
            } catch (Exception ignored) {
            }
        }

        @Override
        protected List<OrtakMedyaModel> doInBackground(String... strings) {
            // The arguments are joined with "~" in this order: app type, image type, language,
            // version.
            String response = WebRequest.getInstance().makeWebServiceCall(anaAdres + "LogolarListesiGetirDisaridan",
                    uygulamaTuruEnc + "~" + driveResimTuru + "~" + dil + "~" + versiyon);
            List<OrtakMedyaModel> slaytlar = ConvertTypes.getInstance().parseJsonOrtakMedyaList(response, false);
            if (slaytlar == null) return null;
            for (OrtakMedyaModel slayt : slaytlar) {
                // One extra request is made per slide, one after another. A slide whose detail
                // lookup returns null is left as the list gave it.
                OrtakMedyaModel tek = ConvertTypes.getInstance().ParseJsonOrtakMedya(WebRequest.getInstance().makeWebServiceCall(
                        anaAdres + "LogolarTekKayitGetirDisaridan", uygulamaTuruEnc + "~" + slayt.getId() + "~" + driveResimTuru + "~" + dil));
                if (tek != null) slayt.setDosya(tek.getDosya());
            }
            return slaytlar;
        }

        @Override
        protected void onPostExecute(List<OrtakMedyaModel> slaytlar) {
            // Stops here if the fragment was removed before the request finished, since
            // requireContext would then throw.
            if (!isAdded() || pager == null) return;
            // A failed list request (null) and an empty list both show the empty message.
            if (slaytlar == null || slaytlar.isEmpty()) {
                bosMesaj.setVisibility(View.VISIBLE);
                return;
            }
            pager.setAdapter(new SliderAdapter(slaytlar, requireContext()));
        }
    }
}
