/*
 * Shows the user's upcoming cards as a horizontal board of six columns, one for each due-date
 * group returned by the server. onCreateView sets up the listeners, then the views and column
 * adapter (starting with an empty list), then gson and the service, and then calls init. init
 * fetches the groups, rebuilds the shared column list in a fixed order and refreshes the adapter.
 * Tapping a card opens KartDialogFragment, and closing that dialog calls init again so the columns
 * are reloaded. The shimmer placeholder runs from onResume until the first response is handled.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.adapter.PanoColumnAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsYaklasanKartlar;
import com.miralix.android.divvydrive.Tahta.model.param.paramYaklasanKartlariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YaklasanKartlarFragment extends Fragment {
    /**
     * Placeholder animation, started in onResume and stopped and hidden once init's response is
     * handled.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    private RelativeLayout listeYok;
    private CardView panoRenk;
    private FloatingActionButton fab;
    private Toolbar toolbar;
    private TextView title;

    /**
     * Draws the columns inside dragBoardView. It is given kartListener when created, so
     * initListener must run before it is built.
     */
    private PanoColumnAdapter mAdapter;
    private PanoFragment.KartListener kartListener;
    private KartDialogFragment.KartDialogListener kartDialogListener;
    private DragBoardView dragBoardView;
    /**
     * The same list instance is given to the adapter in onCreateView and again after each load.
     * init clears and refills it in place.
     */
    private List<clsListeler> yaklasanKartlarList = new ArrayList<>();

    private IUploadRestInterface uploadService;
    private Gson gson;
    private CircularProgress cp;
    private Sneaker sneaker;

    /**
     * Only notifies the adapter. The data must already have been set with setData.
     */
    private void getDataAndRefreshView() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the upcoming cards and fills the list with one column per due-date group, in a fixed
     * order.
     */
    public void init()
    {
        cp.ShowCircularProgress();
        paramYaklasanKartlariGetir param = new paramYaklasanKartlariGetir(getActivity());
        String json1 = gson.toJson(param);
        final Call<clsYaklasanKartlar> call = uploadService.getYaklasanKartlariGetir(json1);
        call.enqueue(new Callback<clsYaklasanKartlar>()
        {
            @Override
            public void onResponse(Call<clsYaklasanKartlar> call, final Response<clsYaklasanKartlar> response)
            {
                // The activity is checked for null before posting. A response that arrives after
                // the fragment detaches is not shown.
                Runnable myRunnable = new Runnable()
                {
                    public void run()
                    {
                        if(response.body() != null)
                        {
                            clsYaklasanKartlar yaklasanKartlar = response.body();
                            // Cleared first so that a reload, such as the one after the card
                            // dialog closes, replaces the six columns instead of adding six more.
                            yaklasanKartlarList.clear();

                            // Each column is a new clsListeler with a fixed display name and one
                            // group from the response, added in this order: the past-due group
                            // first and the no-end-date group last.
                            clsListeler listeler = new clsListeler();
                            listeler.setAdi("Geçmiş");
                            listeler.setKartBilgileri(yaklasanKartlar.getTarihiGecenler());
                            yaklasanKartlarList.add(listeler);

                            listeler = new clsListeler();
                            listeler.setAdi("Bugün");
                            listeler.setKartBilgileri(yaklasanKartlar.getBugun());
                            yaklasanKartlarList.add(listeler);

                            listeler = new clsListeler();
                            listeler.setAdi("Yarın");
                            listeler.setKartBilgileri(yaklasanKartlar.getYarin());
                            yaklasanKartlarList.add(listeler);

                            listeler = new clsListeler();
                            listeler.setAdi("Bu Hafta");
                            listeler.setKartBilgileri(yaklasanKartlar.getBuHafta());
                            yaklasanKartlarList.add(listeler);

                            listeler = new clsListeler();
                            listeler.setAdi("Sonra");
                            listeler.setKartBilgileri(yaklasanKartlar.getSonra());
                            yaklasanKartlarList.add(listeler);

                            listeler = new clsListeler();
                            listeler.setAdi("Bitiş Yok");
                            listeler.setKartBilgileri(yaklasanKartlar.getBitisYok());
                            yaklasanKartlarList.add(listeler);

                            // Passes a new empty map as the second argument on every load.
                            mAdapter.setData(yaklasanKartlarList,new HashMap<>());
                            getDataAndRefreshView();
                        }
                        else
                        {
                            sneaker.error(getString(R.string.not_success));
                        }
                        // Runs for both outcomes, so the placeholder is hidden even when the load
                        // fails.
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    }
                };

                android.app.Activity activity = getActivity();
                if (activity != null)
                {
                    activity.runOnUiThread(myRunnable);
                }
                // Runs right after posting the runnable and may close the progress indicator
                // before the columns are drawn.
                cp.DismissCircularProgress();
            }

            @Override
            public void onFailure(Call<clsYaklasanKartlar> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(),cp,sneaker,getString(R.string.not_success));
            }
        });
    }
    /**
     * Must run before the adapter is created in onCreateView, because the adapter receives
     * kartListener when it is built.
     */
    public void initListener()
    {
        kartDialogListener = new KartDialogFragment.KartDialogListener()
        {
            @Override
            public void onClosed()
            {
                // Reloads every column after the card dialog closes, so changes made in the dialog
                // appear.
                init();
            }
        };
        kartListener = new PanoFragment.KartListener()
        {
            @Override
            public void kartOnClick(clsListeler liste, int pos, clsKartBilgileri kart)
            {
                // Opens the tapped card with null as the second argument and with the listener
                // that triggers a reload when the dialog closes.
                KartDialogFragment kartDialogFragment = new KartDialogFragment(kart,null,kartDialogListener);
                kartDialogFragment.show(getActivity().getSupportFragmentManager(),"");
            }

            // Detail buttons and user taps do nothing on this screen.
            @Override
            public void kartOnDetailClick(clsListeler liste, ImageButton kartDetail, int pos, clsKartBilgileri kart)
            {}


            @Override
            public void listeOnDetailClick(clsListeler liste, ImageButton listeDetail)
            {}

            @Override
            public void kartOnUsersClick(View view,int pos, clsKartBilgileri kart)
            {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tahta_pano_layout, container, false);
        // Listeners are created before anything that receives them.
        initListener();
        // init fields
        sneaker = new Sneaker(getActivity(),view);
        cp = new CircularProgress(getActivity());
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmerLayout);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // This fragment reuses the board layout but hides its toolbar and, below, its floating
        // button.
        toolbar.setVisibility(View.GONE);

        dragBoardView = (DragBoardView) view.findViewById(R.id.layout_main);
        listeYok = (RelativeLayout) view.findViewById(R.id.listeYok);
        mAdapter = new PanoColumnAdapter(getActivity(),kartListener,true);
        // The adapter starts with an empty column list until init's response fills it.
        mAdapter.setData(yaklasanKartlarList, new HashMap<>());
        dragBoardView.setHorizontalAdapter(mAdapter);
        dragBoardView.setBackgroundColor(Color.parseColor("#ffffff"));
        fab.hide();
        getDataAndRefreshView();
        // gson and the service are created here, before init, which uses both.
        gson = new Gson();
        uploadService = UploadServiceClient.getClient().create(IUploadRestInterface.class);
        init();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the board detail menu. onOptionsItemSelected does not handle any of its items
        // itself.
        inflater.inflate(R.menu.tahta_pano_detay_action_menu, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
    }
    @Override
    public void onPause() {
        // Stopped before super.onPause, matching the start in onResume.
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops both listeners when the fragment is destroyed.
        kartDialogListener = null;
        kartListener = null;
    }
}
