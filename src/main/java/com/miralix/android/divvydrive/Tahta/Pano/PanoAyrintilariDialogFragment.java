/*
 * A full-screen dialog for one board. It shows the board's name, a timeline of its logs, and cards
 * that open the sharing, labels and deleted-items dialogs. When the view is created, init fetches
 * the board's details. A successful detail response then starts the log fetch and applies the
 * permission checks, and the log response fills the timeline list. The sharing and labels dialogs
 * receive a listener whose onClosed calls init again, so closing either one reloads the details,
 * the permissions and the timeline. The board passed to the constructor must not be null, because
 * its ID and name are read.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Pano.Etiketler.PanoEtiketleriDialog;
import com.miralix.android.divvydrive.Tahta.adapter.KartZamanTuneliAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTahtaLoglariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoAyrintilariDialogFragment extends DialogFragment {

    private ImageView back;

    private MaterialCardView paylasim, etiketler, silinenler;
    private TextView title;
    private RecyclerView zamanTuneliRecyclerView;
    private KartZamanTuneliAdapter adapter;
    private clsPanoBilgileri panoBilgileri;
    private List<clsTahtaLoglari> logList;
    private clsPanoDetaylari panoDetaylari;
    /**
     * initYetkiler replaces this map and unboxes the entries for Yonetebilir, Paylasabilir and
     * Duzenleyebilir. The map returned by TahtaYetkiKontrol must therefore contain all three keys.
     */
    private HashMap<TahtaYetki, Boolean> yetki = new HashMap<>();
    /**
     * This listener is built in initListeners and shared by the sharing and labels dialogs.
     */
    private PanoAyrintilariListener panoAyrintilariListener;

    private CircularProgress cp;
    private Sneaker sneaker;

    private Gson gson;
    private IUploadRestInterface uploadService;

    public PanoAyrintilariDialogFragment(clsPanoBilgileri panoBilgileri) {
        this.panoBilgileri = panoBilgileri;
    }

    /**
     * Fetches the board's logs for items 0 through 9999. It uses its own local progress indicator,
     * which shadows the field, so it can be dismissed separately from the detail request's
     * indicator. panoDetaylariGetir calls it after a successful detail response.
     */
    public void getZamanTuneli() {

        final CircularProgress cp = new CircularProgress(getActivity());
        cp.ShowCircularProgress();

        final paramTahtaLoglariGetir param = new paramTahtaLoglariGetir(getActivity());
        param.setPanoID(panoBilgileri.getID());

        param.setBaslangicNo(0);
        param.setBitisNo(9999);

        uploadService.getPanoLoglariGetir(gson.toJson(param)).enqueue(new Callback<List<clsTahtaLoglari>>() {
            @Override
            public void onFailure(Call<List<clsTahtaLoglari>> call, Throwable t) {
                // When the fragment is no longer added, a null message is passed instead of
                // calling getString, which needs an attached fragment.
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<List<clsTahtaLoglari>> call, Response<List<clsTahtaLoglari>> response) {
                cp.DismissCircularProgress();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the body is null, an error is shown and the previous timeline
                            // stays on screen.
                            if (response.body() != null) {

                                logList = response.body();

                                initZamanTuneli();

                            } else
                                sneaker.error(getString(R.string.not_success));
                        }
                    });
            }
        });
    }

    /**
     * Posts the detail fetch to the UI thread, or does nothing when the fragment has no activity.
     * It is called from onCreateView and again whenever the sharing or labels dialog reports
     * onClosed.
     */
    public void init() {

        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panoDetaylariGetir();

                }
            });
    }

    public void initListeners() {

        // Closing a child dialog triggers a full reload, so any change made in it shows up here.
        panoAyrintilariListener = new PanoAyrintilariListener() {
            @Override
            public void onClosed() {

                init();

            }
        };

        paylasim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoPaylasimFragment panoPaylasimFragment = new PanoPaylasimFragment(panoBilgileri, panoAyrintilariListener);
                panoPaylasimFragment.show(getActivity().getSupportFragmentManager(), " ");

            }
        });

        etiketler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PanoEtiketleriDialog panoEtiketleriDialog = new PanoEtiketleriDialog(panoBilgileri, panoAyrintilariListener);
                panoEtiketleriDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        // The deleted-items dialog receives no listener, so closing it does not reload this
        // screen.
        silinenler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoSilinenlerFragment panoSilinenlerFragment = new PanoSilinenlerFragment(panoBilgileri);
                panoSilinenlerFragment.show(getActivity().getSupportFragmentManager(), "");

            }
        });
    }

    /**
     * Requires panoDetaylari to be loaded, so it is only called after a successful detail
     * response. The second check decides the final visibility of the deleted-items card. For
     * example, with Duzenleyebilir true and Yonetebilir false, the first check hides the card and
     * the second shows it again.
     */
    public void initYetkiler() {
        yetki = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetaylari);

        if (yetki.get(TahtaYetki.Yonetebilir)) {
            silinenler.setVisibility(View.VISIBLE);
        } else
            silinenler.setVisibility(View.GONE);

        if (yetki.get(TahtaYetki.Paylasabilir)) {
        }

        if (yetki.get(TahtaYetki.Duzenleyebilir) || yetki.get(TahtaYetki.Yonetebilir)) {
            silinenler.setVisibility(View.VISIBLE);
        }else
            silinenler.setVisibility(View.GONE);
    }

    /**
     * Sets a new vertical layout manager and schedules the layout animation on every load. The
     * first call creates the adapter with logList and an empty list. Later calls pass the new
     * logs, -1 and an empty list to dataChanged on the existing adapter.
     */
    public void initZamanTuneli() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        zamanTuneliRecyclerView.setLayoutManager(linearLayoutManager);
        zamanTuneliRecyclerView.scheduleLayoutAnimation();
        if (adapter == null) {
            adapter = new KartZamanTuneliAdapter(getActivity(), logList, new ArrayList<>());
            zamanTuneliRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else
            adapter.dataChanged(logList, -1, new ArrayList<>());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is DialogFragment.STYLE_NORMAL, paired with the full-screen card theme.
        setStyle(0, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.tahta_pano_ayrintilari, container, false);

        sneaker = new Sneaker(getActivity(), v);
        cp = new CircularProgress(getActivity());
        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        paylasim = v.findViewById(R.id.paylasim);
        etiketler = v.findViewById(R.id.etiketler);
        silinenler = v.findViewById(R.id.silinenler);
        title = v.findViewById(R.id.title);
        zamanTuneliRecyclerView = v.findViewById(R.id.zamanTuneliRecyclerView);

        // A layout manager is set here so the list has one before any logs arrive. initZamanTuneli
        // replaces it on each load.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        zamanTuneliRecyclerView.setLayoutManager(linearLayoutManager);
        zamanTuneliRecyclerView.scheduleLayoutAnimation();

        // The title comes from the board passed to the constructor, not from the details fetched
        // later, so it does not change on reload.
        title.setText(panoBilgileri.getAdi());

        back = v.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Click handlers and the reload listener are set up first. init then starts the
        // asynchronous detail fetch, whose result arrives after this view has been returned.
        initListeners();

        init();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the fragment is shown as a dialog, its window is stretched to fill the screen.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    ////////////////////////////// Retrofit İşlemleri \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void panoDetaylariGetir() {
        // Requests the board's details with ListelerGelsinMi set to false, so the board's lists
        // are not included. It is the entry point of the load chain: details, then timeline and
        // permissions.
        cp.ShowCircularProgress();

        final paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());

        param.setListelerGelsinMi(false);
        param.setPanoID(panoBilgileri.getID());

        uploadService.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), cp, sneaker, isAdded() ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsPanoDetaylari> call, Response<clsPanoDetaylari> response) {
                cp.DismissCircularProgress();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {

                                // panoDetaylari is assigned before initYetkiler runs, because the
                                // permission check reads it. getZamanTuneli needs only the board
                                // ID from the constructor.
                                panoDetaylari = response.body();
                                getZamanTuneli();
                                initYetkiler();

                            } else
                                sneaker.error(getString(R.string.not_success));
                        }
                    });
            }
        });
    }

    /**
     * A single-method callback that child dialogs use to report they closed. This class implements
     * it to reload its data.
     */
    public interface PanoAyrintilariListener {
        public void onClosed();

    }
}
