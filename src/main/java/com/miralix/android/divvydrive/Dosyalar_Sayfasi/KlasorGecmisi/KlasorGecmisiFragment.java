/*
 * Full-screen dialog that lists the history of one folder. The caller sets the folder id, and
 * optionally sharing parameters, through setParameter before showing it. onCreateView then starts
 * KlasorHistoryGetir, which posts the request off the main thread and parses the reply into
 * KlasorGecmisi entries. If any entries come back, it installs a KlasorGecmisiAdapter. The id and
 * the parameters are saved to the instance state, the parameters as Gson JSON, so a recreated
 * fragment sends the same request again.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class KlasorGecmisiFragment extends DialogFragment {

    private CircularProgress cp;
    private RecyclerView recyclerView;
    /**
     * The background task overwrites this with the parsed reply.
     */
    private List<KlasorGecmisi> klasorGecmisiList = new ArrayList<>();
    private boolean onRefreshState;
    private KlasorGecmisiAdapter adapter;
    /**
     * Folder id as text. It must parse as an int when the view is created, or Integer.parseInt
     * throws NumberFormatException.
     */
    public String klasorID;
    /**
     * Optional; when set, it is sent as JSON with the request.
     */
    private clsKlasorPaylasimParametreleri paylasimParametreleri;
    private ImageView back;

    public KlasorGecmisiFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
        // Restores saved values only when no id was set on this instance, so values passed through
        // setParameter take priority.
        if (savedInstanceState != null && klasorID == null) {
            klasorID = savedInstanceState.getString("klasorID");
            String paylasimJson = savedInstanceState.getString("paylasimParametreleri");
            if (paylasimJson != null)
                paylasimParametreleri = new Gson().fromJson(paylasimJson, clsKlasorPaylasimParametreleri.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("klasorID", klasorID);
        if (paylasimParametreleri != null)
            outState.putString("paylasimParametreleri", new Gson().toJson(paylasimParametreleri));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.klasor_gecmisi_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new request starts each time the view is created, including after recreation.
        new KlasorHistoryGetir(Integer.parseInt(klasorID)).execute();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen by name to AppConnectController on each resume.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorGecmisiFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is used without a dialog. Otherwise the window is
        // stretched to fill the screen once super.onStart has run.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setParameter(String KLASORID) {
        this.klasorID = KLASORID;
    }

    /**
     * Overload that also sets the sharing parameters; the one-argument version leaves any earlier
     * parameters unchanged.
     */
    public void setParameter(String KLASORID, clsKlasorPaylasimParametreleri param) {
        this.klasorID = KLASORID;
        this.paylasimParametreleri = param;
    }

    //region Asynctask
    public class KlasorHistoryGetir extends AsyncTask<String, Void, List<KlasorGecmisi>> {

        private String params;
        private Gson gson = new Gson();
        /**
         * Int copy of the folder id; inside this task it hides the outer String field of the same
         * name.
         */
        private int klasorID;

        public KlasorHistoryGetir(int klasorID) {
            this.klasorID = klasorID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cp = new CircularProgress(getActivity());
            cp.ShowCircularProgress();
        }

        @Override
        protected List<KlasorGecmisi> doInBackground(String... strings) {
            // Request fields joined by "~": ticket, folder id, user id, then the sharing
            // parameters as JSON. Without parameters the last field is the text "null", because
            // concatenating a null reference produces that word, e.g. "<ticket>~42~<user>~null".
            if (paylasimParametreleri != null)
                params = Ticket.getWholeTicket(getActivity()) + "~" + klasorID + "~" + Ticket.getKullaniciID(getActivity()) + "~" + gson.toJson(paylasimParametreleri);
            else
                params = Ticket.getWholeTicket(getActivity()) + "~" + klasorID + "~" + Ticket.getKullaniciID(getActivity()) + "~" + null;

            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorHistoryGetir(), params);
            klasorGecmisiList = ConvertTypes.getInstance().ParseJsonFolderHistory(response);
            return klasorGecmisiList;
        }

        @Override
        protected void onPostExecute(List<KlasorGecmisi> list) {
            super.onPostExecute(list);
            cp.DismissCircularProgress();
            // An empty result leaves the list without an adapter, so nothing is shown and no
            // message appears.
            if (list.size() > 0) {
                adapter = new KlasorGecmisiAdapter(getActivity(), list);
                recyclerView.setAdapter(adapter);
            }
        }
    }
    //endregion
}
