/*
 * Security settings page, kept as one shared instance. Its two rows do different things. The
 * password row replaces the content frame with a new Password_Fragment and adds this page to the
 * back stack. The app-lock row shows the shared LockPassword_Fragment dialog, whose onFinish
 * refreshes the status line through initSuccesMessage. Because AyarSayfasi sets view to null in
 * onDestroyView, initSuccesMessage does nothing while the page is off screen.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;

/**
 * Security settings, opened from HesapAyarlari_Fragment: change the account password
 * (Password_Fragment) or open the app-lock settings (LockPassword_Fragment, which gets its
 * listener here). The line under the app-lock row tells whether the app lock is on.
 */
public class GuvenlikAyarlari_Fragment extends AyarSayfasi {

    /**
     * One object serves every opening of the page.
     */
    private static GuvenlikAyarlari_Fragment instance;

    public static GuvenlikAyarlari_Fragment getInstance() {
        if (instance == null) {
            instance = new GuvenlikAyarlari_Fragment();
        }
        return instance;
    }

    public void OpenSifreDegistir() {
        SettingsFragment.is_back_action = false;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The back-stack entry is named after this page, so Back returns here from the password
        // screen.
        ft.replace(R.id.content_frame, new Password_Fragment()).addToBackStack("GuvenlikAyarlari_Fragment");
        ft.commit();
    }

    public void OpenUygulamaKilidi() {
        LockPassword_Fragment lockPassword_fragment = LockPassword_Fragment.getInstance();
        // The dialog is a shared instance; once it has been added, a second tap returns here
        // instead of showing it again.
        if (lockPassword_fragment.isAdded()) {
            return;
        }
        // Only onFinish acts here; submit and cancel leave the page as it is.
        lockPassword_fragment.setParameter(new LockPassword_Fragment.LockPasswordListener() {
            @Override
            public void onFinish() {
                initSuccesMessage();
            }

            @Override
            public void submitListener(boolean isSuccess) {
            }

            @Override
            public void cancelListener() {
            }
        }, false);
        lockPassword_fragment.show(getActivity().getSupportFragmentManager(), "LockPassword");
    }

    /**
     * Called by LockPassword_Fragment once a PIN is saved: shows the current app-lock state on this
     * page (nothing to do when the page is not on screen).
     */
    public void initSuccesMessage() {
        // Between onDestroyView and the next onCreateView, or once the fragment is detached, there
        // is no status line to update.
        if (view == null || getActivity() == null) {
            return;
        }
        TextView durum = view.findViewById(R.id.uygulama_kilidi_durum);
        // The state is read fresh from AppLockInfo on each call, not taken from the dialog's
        // result.
        durum.setText(AppLockInfo.isAppLockEnabled(getActivity()) ? R.string.uygulama_kilidi_acik : R.string.uygulama_kilidi_kapali);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.guvenlik_ayarlari_layout, null);
        MainActivity.toolbar_title.setText(getString(R.string.guvenlik_ayarlari_baslik));
        view.findViewById(R.id.sifre_degistir_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSifreDegistir();
            }
        });
        view.findViewById(R.id.uygulama_kilidi_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUygulamaKilidi();
            }
        });
        // Runs on every creation, so the status line is also correct when the page comes back from
        // the back stack.
        initSuccesMessage();
        return view;
    }
}
