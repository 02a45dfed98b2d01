/*
 * Account settings menu with three rows. Each row replaces content_frame with a different fragment
 * and adds the transaction to the back stack under this class's name, so Back returns here. Each
 * Open method first clears the static SettingsFragment.is_back_action flag, which marks the move
 * as forward navigation. The toolbar title is set each time the view is created, and pause and
 * resume report to AppConnectController.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Hatali_Giris.HataliGirisFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;

public class HesapAyarlari_Fragment extends Fragment {

    private View view;

    public HesapAyarlari_Fragment() {
    }

    /**
     * Uses the shared GuvenlikAyarlari_Fragment.getInstance(), while the other two Open methods
     * create a new fragment on each call.
     */
    public void OpenGuvenlikAyarlari(){
        SettingsFragment.is_back_action = false;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes this fragment's view; the back-stack entry restores it when popped.
        ft.replace(R.id.content_frame, GuvenlikAyarlari_Fragment.getInstance()).addToBackStack("HesapAyarlari_Fragment");
        ft.commit();
    }

    public void OpenHataliGirisler(){
        SettingsFragment.is_back_action = false;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new HataliGirisFragment()).addToBackStack("HesapAyarlari_Fragment");
        ft.commit();
    }

    public void OpenHesapAyarlari(){
        SettingsFragment.is_back_action = false;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, new UyeBilgileri_Fragment()).addToBackStack("HesapAyarlari_Fragment");
        ft.commit();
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
        view = inflater.inflate(R.layout.hesap_ayarlari_layout, null);
        // Set on every view creation, so the title is restored when this screen comes back from
        // the back stack.
        MainActivity.toolbar_title.setText(getString(R.string.settings_app_version));

        view.findViewById(R.id.account_information_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHesapAyarlari();
            }
        });

        view.findViewById(R.id.security_settings_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGuvenlikAyarlari();
            }
        });
        view.findViewById(R.id.hataliGirisler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHataliGirisler();
            }
        });

        view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
        // Returns true for both down and up events of the back key, consuming it. The listener
        // only sees key events while this view has focus.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the viewStarted call in onResume under the same name.
        AppConnectController.getInstance().viewStopped( getActivity(), "HesapAyarlari_Fragment" );
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted( getActivity(), "HesapAyarlari_Fragment" );
    }
}
