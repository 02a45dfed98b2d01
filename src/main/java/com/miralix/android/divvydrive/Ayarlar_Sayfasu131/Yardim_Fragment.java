/*
 * Shows the help page as a two-row list. Row 0 opens the shared FAQ dialog; any other row opens
 * the shared intro-slides dialog. onCreateView builds the click listener and layout manager, then
 * calls init. init fills the list and attaches a SozlesmelerAdapter built from that listener. The
 * order of the rows in init must match the position switch in the listener.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmelerAdapter;
import com.miralix.android.divvydrive.TanitimSayfasi.TanitimSayfasi_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.ArrayList;
import java.util.List;

public class Yardim_Fragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private SozlesmelerAdapter adapter;
    private SozlesmelerAdapter.SettingsItemClickListener listener;
    private List<OrtakMedyaModel> sozlesmelerList = new ArrayList<>();
    private TextView title;
    private ImageView logo;
    private CircularProgress cp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a title here that onCreateView overwrites with ic_menu_help whenever the view is
        // built.
        MainActivity.toolbar_title.setText(getString(R.string.settings_legal_privacy));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yardim_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        MainActivity.toolbar_title.setText(getString(R.string.ic_menu_help));
        // Hides the telephone view for every brand except "Dijital Kasa", by comparing the
        // application_name resource.
        if (!getString(R.string.application_name).equals("Dijital Kasa")) {
            view.findViewById(R.id.telefon).setVisibility(View.GONE);
        }
        listener = new SozlesmelerAdapter.SettingsItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Chooses the dialog by list position, not by item. Position 0 is the FAQ row
                // added first in init; every other position goes to the intro slides. Each dialog
                // is a shared instance, shown only when not already added.
                switch (position) {
                    case 0:
                        if(!SSS_Dialog.getInstance().isAdded()){
                            SSS_Dialog.getInstance().show(getActivity().getSupportFragmentManager(), "SSS");
                        }
                        break;
                    default:
                        if(!TanitimSayfasi_Dialog.getInstance().isAdded()){
                            TanitimSayfasi_Dialog.getInstance().show(getActivity().getSupportFragmentManager(), "Slaytlar");
                        }
                        break;
                }
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // Must come after the listener is assigned, because init passes the listener to the
        // adapter's constructor.
        init();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "Yardim_Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(), "Yardim_Fragment");
    }

    /**
     * Clears the list before adding rows. The list is a field and survives view re-creation, so
     * without the clear each new onCreateView would add two more rows.
     */
    public void init() {

        sozlesmelerList.clear();
        OrtakMedyaModel ortakMedyaModelItem = new OrtakMedyaModel();
        ortakMedyaModelItem.setBaslik(getString(R.string.sss));
        sozlesmelerList.add(ortakMedyaModelItem);

        ortakMedyaModelItem = new OrtakMedyaModel();
        ortakMedyaModelItem.setBaslik(getString(R.string.help_explore));
        sozlesmelerList.add(ortakMedyaModelItem);

        adapter = new SozlesmelerAdapter(getActivity(), sozlesmelerList, listener);
        recyclerView.setAdapter(adapter);
        // Tells the new adapter to redraw the two rows just added.
        adapter.notifyDataSetChanged();

    }
}
