/*
 * Supplies the rows of a move-destination list from a list of File_Folder items, inflating one row
 * per position. Items with an empty dosyaTuru are folders and get a folder icon. Files are drawn
 * at half alpha and disabled, and show their size and a formatted date. The adapter keeps the
 * caller's list reference rather than a copy, so later changes to that list appear after
 * notifyDataSetChanged.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ExternalMoveListAdapter extends BaseAdapter {

    ArrayList<File_Folder> folders;
    LayoutInflater layoutInflater;
    Activity activity;

    public ExternalMoveListAdapter(Activity activity, ArrayList<File_Folder> folderlist) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        folders = folderlist;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);

    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        File_Folder folders = this.folders.get(position);
        // A fresh row is inflated on every call and convertView is not reused.
        View newView = layoutInflater.inflate(R.layout.move_page_line_view, null);
        TextView textView = (TextView) newView.findViewById(R.id.textView);
        TextView m_size = (TextView) newView.findViewById(R.id.m_size_id);
        TextView m_date = (TextView) newView.findViewById(R.id.m_date_id);

        textView.setText(folders.getAdi().toString());

        ImageView imageView = (ImageView) newView.findViewById(R.id.imageView);

        // An empty dosyaTuru marks a folder and any other value marks a file. A null dosyaTuru
        // throws here.
        if (!folders.getDosyaTuru().equals("")) {
            imageView.setImageResource(R.drawable.file_new);
            textView.setAlpha(0.5f);
            imageView.setAlpha(0.5f);
            // Disabling the row and clearing its click listener makes file rows inert. Size and
            // date are filled in only for files, so folder rows keep the layout's default text.
            newView.setEnabled(false);
            newView.setOnClickListener(null);
            m_size.setText(folders.getBoyut());
            m_date.setText(CommonFeaturesController.createDateFormat(folders.getTarih()));
        } else {
            imageView.setImageResource(R.drawable.folder_new);
        }

        return newView;
    }
}
