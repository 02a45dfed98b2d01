/*
 * Shows the user's failed login attempts as a plain text list. onCreateView inflates the layout,
 * stores it in the inherited view field, finds the list and empty-state views, and starts
 * HataliGirisListesiGetir. The task posts the ticket to the service off the main thread, then
 * parses the reply into clsHataliGiris items. It either fills the list through an ArrayAdapter or
 * shows an error message. The inner task reads the fragment's view, listView, bosListe and
 * sneaker, so these must be set before execute() is called.
 */
package com.miralix.android.divvydrive.Hatali_Giris;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.AyarSayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;

/**
 * Failed logins of the user (HataliGirisListesiGetir, body ticket~language), opened from
 * HesapAyarlari_Fragment. One line per attempt: date, failure type and client.
 */
public class HataliGirisFragment extends AyarSayfasi {

    private ListView listView;
    private TextView bosListe;
    private Sneaker sneaker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The result goes into the inherited view field, which onPostExecute checks before it
        // touches any widget.
        view = inflater.inflate(R.layout.hatali_giris_layout, null);
        // The toolbar title lives in a static field of MainActivity, so it is shared across
        // screens and is set again each time this fragment builds its view.
        MainActivity.toolbar_title.setText(getString(R.string.hatali_girisler_baslik));
        listView = view.findViewById(R.id.hatali_giris_listesi);
        bosListe = view.findViewById(R.id.hatali_giris_yok);
        sneaker = new Sneaker(getActivity());
        // A new request is started on every onCreateView, so rebuilding the view fetches the list
        // again.
        new HataliGirisListesiGetir().execute();
        return view;
    }


    public class HataliGirisListesiGetir extends AsyncTask<String, Void, String> {
        private CircularProgress cp;

        @Override
        protected void onPreExecute() {
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The body is the whole ticket, then "~", then the language code. The language code is
            // always clsEnumsDiller.TR here, whatever the device language is.
            String wholeTicket = Ticket.getWholeTicket(getActivity()) + "~" + clsEnumsDiller.TR;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getHataliGirisListesiGetir(), wholeTicket);
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the view check, so it never stays on screen when the
            // result is dropped.
            cp.DismissCircularProgress();
            if (view == null) {
                return;
            }
            // An empty or non-JSON answer parses to null.
            List<clsHataliGiris> list = ConvertTypes.getInstance().ParseJsonHataliGiris(result);
            if (list == null) {
                // On failure the adapter and the empty label are left unchanged, so only the error
                // message tells the user.
                sneaker.error(getString(R.string.hatali_girisler_alinamadi));
                return;
            }
            List<String> satirlar = new ArrayList<>();
            for (clsHataliGiris hataliGiris : list) {
                // Each row has two lines: the date, then "type (client type)". The GosterildiMi
                // flag is not shown.
                satirlar.add(hataliGiris.getTarih() + "\n" + hataliGiris.getTip() + " (" + hataliGiris.getClientTuru() + ")");
            }
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, satirlar));
            // An empty but parsed list shows the empty-list label instead of rows.
            bosListe.setVisibility(satirlar.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
