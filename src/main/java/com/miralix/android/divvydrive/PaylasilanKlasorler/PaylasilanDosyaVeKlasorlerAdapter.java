package com.miralix.android.divvydrive.PaylasilanKlasorler;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.miralix.android.divvydrive.File_Folder;

import java.util.ArrayList;

/**
 * Adapter for the files and sub-folders inside a folder shared with the user: the same rows and
 * the same DosyaVeKlasorlerListener callbacks as the shared-folders list.
 */
public class PaylasilanDosyaVeKlasorlerAdapter extends PaylasilanKlasorlerAdapter {

    public PaylasilanDosyaVeKlasorlerAdapter(Activity activity, ArrayList<File_Folder> list, GridLayoutManager mLayoutManager, DosyaVeKlasorlerListener listener) {
        // This class adds nothing of its own, so changes to PaylasilanKlasorlerAdapter change this
        // list as well.
        super(activity, list, mLayoutManager, listener);
    }
}
