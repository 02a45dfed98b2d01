/*
 * A full-screen dialog that searches cards and lists the matches. Submitting a query in the
 * SearchView calls ara, which posts the query as JSON to the upload service and shows the returned
 * cards in a vertical RecyclerView. onCreateView must run before ara, because it creates the
 * progress indicator, the Sneaker, the Gson instance and the service that the search uses. Tapping
 * a result opens a KartDialogFragment for that card. That dialog gets a listener whose onClosed
 * does nothing, and the listener is cleared when this dialog is dismissed.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.adapter.PanoAramaAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAramaSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoKartAra;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoAramaFragment extends DialogFragment {

    /**
     * This listener is handed to each KartDialogFragment opened from a result. It is created in
     * onCreateView and set to null in onDismiss.
     */
    private KartDialogFragment.KartDialogListener kartDialogListener;

    private SearchView searchView;

    private View view;
    private CircularProgress cp;
    private Sneaker sneaker;

    private RecyclerView recyclerView;
    private PanoAramaAdapter adapter;

    /**
     * Holds the card list from the latest successful search and is replaced on each one.
     */
    private List<clsKartBilgileri> kartBilgileriList;

    private Gson gson;
    private IUploadRestInterface uploadService;

    public PanoAramaFragment() {

    }

    /**
     * Runs one asynchronous search and shows the progress indicator until a callback arrives. If
     * the response has no body or no card list, an error message is shown and the list already on
     * screen stays as it was.
     */
    public void ara(String aramaMetni) {

        cp.ShowCircularProgress();

        final paramPanoKartAra param = new paramPanoKartAra(getActivity());

        // Items 0 through 9999 are requested, so all matches in that range come back in a single
        // page.
        param.setBaslangicNo(0);
        param.setBitisNo(9999);
        param.setAranacakMetin(aramaMetni);

        uploadService.getPanoKartAra(gson.toJson(param)).enqueue(new Callback<clsKartAramaSonuc>() {
            @Override
            public void onFailure(Call<clsKartAramaSonuc> call, Throwable t) {
                // When the fragment is detached, getActivity returns null and getString cannot be
                // used, so only the progress indicator is dismissed.
                if (getActivity() != null)
                    Functions.retrofitOnFailure(getActivity(), cp, sneaker, getString(R.string.not_success));
                else
                    cp.DismissCircularProgress();
            }

            @Override
            public void onResponse(Call<clsKartAramaSonuc> call, Response<clsKartAramaSonuc> response) {
                // The indicator is dismissed before the activity check, so it does not stay on
                // screen when the fragment has been detached in the meantime.
                cp.DismissCircularProgress();
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null && response.body().getKartListesi() != null) {


                                kartBilgileriList = response.body().getKartListesi();

                                // The first successful search creates the adapter and attaches it.
                                // Later searches pass the new list to dataChanged on the same
                                // adapter instead of replacing it.
                                if (adapter == null) {

                                    adapter = new PanoAramaAdapter(getActivity(), kartBilgileriList, new PanoAramaAdapter.PanoAramaListener() {
                                        @Override
                                        public void onClick(int adapterPosition, clsKartBilgileri kartBilgileri) {
                                            new KartDialogFragment(kartBilgileri, null, kartDialogListener).show(getActivity().getSupportFragmentManager(), "");
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else
                                    adapter.dataChanged(kartBilgileriList);

                            } else
                                sneaker.error(getString(R.string.not_success));
                        }
                    });
            }
        });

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

        view = inflater.inflate(R.layout.tahta_arama_layout, container, false);

        sneaker = new Sneaker(getActivity(), view);
        cp = new CircularProgress(getActivity());

        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);

        recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        searchView = view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ara(query);
                // Returning false lets the SearchView carry out its default submit handling after
                // the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not trigger a search; only a submit does.
                return false;
            }
        });
        // These calls expand the search field and give it focus, so the user can type as soon as
        // the dialog opens.
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();

        kartDialogListener = new KartDialogFragment.KartDialogListener() {
            @Override
            public void onClosed() {

            }
        };

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        kartDialogListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the window is not
        // resized. Otherwise the window is stretched to fill the screen.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface KartEtiketlerListener {
        public void onSuccess();

    }
}
