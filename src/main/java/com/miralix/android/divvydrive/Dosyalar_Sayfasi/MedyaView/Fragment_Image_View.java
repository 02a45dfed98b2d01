/*
 * Inflates a single ImageView and fills it from the one list entry whose id equals the "fileID"
 * argument.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

/**
 * Shows the photo of the list whose ID is the argument "fileID", from its MedyaShow thumbnail address.
 */
public class Fragment_Image_View extends Fragment {
    private final ArrayList<File_Folder> list;

    /**
     * Keeps the caller's list by reference; it is searched only when the view is created.
     */
    public Fragment_Image_View(ArrayList<File_Folder> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.medya_image_view, container, false);
        // The fragment must be given arguments containing "fileID" before it is shown, because
        // getArguments() is dereferenced directly.
        String fileID = getArguments().getString("fileID");
        // A linear scan in which each matching entry is applied to the same view in turn. With no
        // match the view is returned without an image.
        for (File_Folder file : list)
            if (file.getId().equals(fileID))
                Functions.getInstance(getActivity()).setFileImage(image, null, file);
        return image;
    }
}
