package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.R;

/**
 * Upload requests page, opened by the sharing menu (PaylasimMainMenu.OpenUploadRequestPage): holds
 * the list of the user's upload requests (UploadRequestFragment) in its frame.
 */
public class Upload_Page_Fragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upload_page_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on a first creation: after a restore the child manager brings back its
        // UploadRequestFragment with its state, which a replace would swap for a fresh one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.upload_page_frame, new UploadRequestFragment()).commit();
        }
    }
}
