/*
 * Shows package and quota usage from the static MainActivity.kota. It writes the percentage text
 * and the quota description, and uses a disabled seek bar as a read-only usage bar.
 * MainActivity.kota must already be filled before onCreateView runs. Tapping the package row opens
 * the login dialog controller in "paket" mode. Pause and resume report this screen to
 * AppConnectController.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;

public class HesapBilgileri_Fragment extends Fragment {

    private View view;
    private RelativeLayout paketBilgisi;
    private SeekBar seekBar;
    private TextView yuzde;
    private TextView kalanAlan;

    public HesapBilgileri_Fragment() {
    }

    /**
     * deleteInstance runs first, so the getInstance calls after it work on the controller's
     * current instance. The dialog is shown only if that instance is not already added, which
     * stops a second copy with the "yeni" tag.
     */
    public void OpenPaketBilgileri(){
        IsBankasiLoginController.getInstance().deleteInstance();
        if (!IsBankasiLoginController.getInstance().isAdded()){
            IsBankasiLoginController.getInstance().setParameter( getActivity(), "paket");
            IsBankasiLoginController.getInstance().show( getActivity().getSupportFragmentManager(), "yeni" );
        }
        getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hesap_bilgileri_layout, null);
        MainActivity.toolbar_title.setText(getString(R.string.package_info));

        paketBilgisi = view.findViewById(R.id.paketBilgisi);
        paketBilgisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPaketBilgileri();
            }
        });

        seekBar = view.findViewById(R.id.seekBar);
        // Disabled so the user cannot drag it; it only displays usage.
        seekBar.setEnabled( false );
        yuzde = view.findViewById(R.id.yuzde);
        kalanAlan = view.findViewById(R.id.kalanAlan);

        seekBar = view.findViewById(R.id.seekBar);
        // getYuzde is a string. It is shown as is here and parsed to an int for the bar below,
        // e.g. "42" gives progress 42. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException during view creation.
        yuzde.setText("% "+ MainActivity.kota.getYuzde() + " "+ getString(R.string.quota_usage));
        kalanAlan.setText(MainActivity.kota.getToplamKotaAciklama() + " "+ getString(R.string.quota_usage));
        seekBar.setProgress(Integer.parseInt(MainActivity.kota.getYuzde()));

        view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key for both down and up events while this view has focus.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
        super.onPause();

        AppConnectController.getInstance().viewStopped( getActivity(), "HesapBilgileri_Fragment" );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's shared floating action button each time this screen resumes.
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted( getActivity(), "HesapBilgileri_Fragment" );
    }
}
