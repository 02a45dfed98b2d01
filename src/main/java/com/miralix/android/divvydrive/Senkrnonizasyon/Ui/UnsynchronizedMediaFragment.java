package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the "not yet backed up" pages the sync settings open: lists by name the device's
 * media of one kind that the automatic backup has not backed up (SynchronizationController).
 */
public class UnsynchronizedMediaFragment extends Fragment {

    /**
     * Set only through the constructor; subclasses pass it from their no-argument constructors so
     * recreation keeps it.
     */
    private final Uri mediaUri;

    public UnsynchronizedMediaFragment(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        List<String> names = new ArrayList<>();
        // The query runs while the view is built, with one Realm lookup per media row.
        try (Cursor cursor = getActivity().getContentResolver().query(mediaUri,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // The record is looked up by the DATA path; files with no record, or no upload
                // Realm, are listed as not backed up.
                if (!SynchronizationController.yedeklendiMi(getActivity(), cursor.getString(1)))
                    names.add(cursor.getString(0));
            }
        } catch (Exception ignore) {
            // no storage permission: empty list
        }
        // Only DISPLAY_NAME is shown, so two files of the same name appear as two equal rows.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        return listView;
    }
}
