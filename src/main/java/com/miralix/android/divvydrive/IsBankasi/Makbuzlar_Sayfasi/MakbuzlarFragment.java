/*
 * Shows the user's receipts as a full-screen dialog. onCreateView inflates the layout and calls
 * init, which starts a MakbuzBilgileriListesiGetir task; on success the returned list is wrapped
 * in a MakbuzlarAdapter and attached to the RecyclerView with a vertical LinearLayoutManager.
 * Tapping a row opens a MakbuzDetailPage for that receipt through MainActivity's fragment manager.
 * The options menu and window size are set up the same way as in MakbuzDetailPage.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MakbuzBilgileriListesiGetir;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MakbuzBilgileriListesiGetirListener;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.List;

public class MakbuzlarFragment extends DialogFragment {
    public static clsMakbuzBilgileri clsMakbuzBilgileriSingle;
    private View view;
    private List<clsMakbuzBilgileri> clsMakbuzBilgileriList;

    private RecyclerView recyclerView;
    private MakbuzlarAdapter makbuzlarAdapter;
    private CircularProgress cp;
    private Sneaker sneaker;

    public MakbuzlarFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root takes no layout params from a container; the
        // dialog window is sized in onStart instead.
        view = inflater.inflate(R.layout.makbuzlar_layout, null);
        sneaker = new Sneaker(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // init runs on every onCreateView, so the receipt list is fetched again each time the view
        // is recreated.
        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void init() {
        // The adapter is created only inside onSuccess, so the RecyclerView has no adapter and
        // shows no rows until the task succeeds; 120 is passed to the task unchanged.
        MakbuzBilgileriListesiGetir makbuzBilgileriListesiGetir = new MakbuzBilgileriListesiGetir(getActivity(), 120, new MakbuzBilgileriListesiGetirListener() {
            @Override
            public void onSuccess(final List<clsMakbuzBilgileri> list) {
                // maxSize is list.size(), so getItemCount shows every item whatever the list
                // length.
                makbuzlarAdapter = new MakbuzlarAdapter(getActivity(), list, list.size(), new MakbuzlarAdapter.CustomItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the same list the adapter binds from, so the detail
                        // page receives the receipt that was tapped.
                        MakbuzDetailPage makbuzDetailPage = new MakbuzDetailPage(list.get(position));
                        // Shown through MainActivity.instance's fragment manager rather than this
                        // fragment's, with an empty tag.
                        makbuzDetailPage.show(MainActivity.instance.getSupportFragmentManager(), "");
                    }
                });
                recyclerView.setAdapter(makbuzlarAdapter);
                makbuzlarAdapter.notifyDataSetChanged();
                // RecyclerView lays out nothing until it has both an adapter and a layout manager,
                // so rows appear only once this manager is set after the adapter.
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
            }
        });
        makbuzBilgileriListesiGetir.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // As in MakbuzDetailPage, the window is stretched to full screen once super.onStart
            // has shown the dialog, and the null check covers use without a dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
