package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.app.Activity;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;

import java.util.ArrayList;

/**
 * Grid adapter of the all-media page: a thumbnail (or type icon) per photo, video or audio file.
 */
public class MedyalarAdapter extends ImageAdapter {
    private final ArrayList<File_Folder> list;

    public MedyalarAdapter(Activity activity, ArrayList<File_Folder> list) {
        super(activity, list);
        // This is the same reference that was passed in, and getData returns it as is, not a copy.
        this.list = list;
    }

    /** The list the grid shows (the search result while a search is active). */
    public ArrayList<File_Folder> getData() {
        return list;
    }
}
