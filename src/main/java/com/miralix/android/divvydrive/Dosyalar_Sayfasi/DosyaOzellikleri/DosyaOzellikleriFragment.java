/*
 * Displays the properties of one File_Folder: an icon chosen by Functions and five text views
 * filled from its getters. The object reaches the sheet through setParameter, is written to the
 * saved state, and is read back in onCreate, so a recreated sheet has it before onCreateView runs.
 * The window is stretched in onStart rather than in onCreateView.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

/**
 * Full-screen bottom sheet with a file's properties: name, type, size, date and version, as the
 * file list delivered them. setParameter must be called before the sheet is shown.
 */
public class DosyaOzellikleriFragment extends BottomSheetDialogFragment {
    /**
     * Set by setParameter or restored from the "file" key; onCreateView calls its getters, so it
     * must be non-null by then.
     */
    private File_Folder file;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system rebuilds (e.g. after a rotation) gets its file back from the saved state.
        if (savedInstanceState != null)
            file = savedInstanceState.getParcelable("file");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The file travels only through this bundle, since it is not put in the fragment's
        // arguments.
        outState.putParcelable("file", file);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dosya_ozellikleri_layout, container, false);
        v.findViewById(R.id.back).setOnClickListener(view -> getDialog().dismiss());

        Functions.getInstance(getActivity()).setFileImage((ImageView) v.findViewById(R.id.thumbnail), null, file);
        ((TextView) v.findViewById(R.id.dosyaAdi)).setText(file.getAdi());
        ((TextView) v.findViewById(R.id.dosyaTuru)).setText(file.getDosyaTuru());
        ((TextView) v.findViewById(R.id.boyut)).setText(file.getBoyut());
        ((TextView) v.findViewById(R.id.olusturmaTarihi)).setText(file.getTarih());
        ((TextView) v.findViewById(R.id.versiyon)).setText(file.getVersiyon());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because a fragment used without a dialog has none; the size is applied again on
        // each start.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Must be called before the sheet is shown for the first time.
     */
    public void setParameter(File_Folder file) {
        this.file = file;
    }
}
