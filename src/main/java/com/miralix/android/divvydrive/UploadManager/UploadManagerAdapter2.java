/*
 * Builds the rows of the upload dialog's list straight from UploadManager2's static state, so
 * every redraw shows the current queue. The file name comes from uploadListFilesNames. The state
 * line is taken from uploadedListFileIndex first, then uploadingFilePosition, and otherwise shows
 * waiting.
 */
package com.miralix.android.divvydrive.UploadManager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;

/**
 * The file list of UploadManager2's dialog: one row per queued file, read from UploadManager2's static
 * lists, with its state (uploaded, uploading now, waiting).
 */
public class UploadManagerAdapter2 extends BaseAdapter {

    private Activity activity;

    public UploadManagerAdapter2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return UploadManager2.uploadListFilesNames.size();
    }

    @Override
    public Object getItem(int position) {
        return UploadManager2.uploadListFilesNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its two text lines are changed.
        View v = convertView != null ? convertView : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) v.findViewById(android.R.id.text1)).setText(UploadManager2.uploadListFilesNames.get(position));
        String durum;
        // The size check stops a shorter uploaded-flag list from throwing, so positions past its
        // end count as not uploaded. The uploaded flag is checked first, so a row marked uploaded
        // shows as uploaded even if its index equals uploadingFilePosition.
        if (position < UploadManager2.uploadedListFileIndex.size() && UploadManager2.uploadedListFileIndex.get(position))
            durum = activity.getString(R.string.file_uploaded);
        else if (position == UploadManager2.uploadingFilePosition)
            durum = activity.getString(R.string.file_loading_alert);
        else
            durum = activity.getString(R.string.transfers_waiting);
        ((TextView) v.findViewById(android.R.id.text2)).setText(durum);
        return v;
    }
}
