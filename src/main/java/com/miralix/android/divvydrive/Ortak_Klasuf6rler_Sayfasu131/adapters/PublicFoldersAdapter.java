/*
 * Feeds a list view from PublicFolder items with two row layouts, chosen by isSubHeaderItem, and
 * disables the header rows. The view type it reports lets the list recycle each layout only for
 * rows of the same kind.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;

import java.util.List;

/**
 * Rows of the public folders lists: a letter heading for sub-header items (not clickable), else
 * the folder's name and the user who published it.
 */
public class PublicFoldersAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<PublicFolder> list;

    public PublicFoldersAdapter(Activity activity, List<PublicFolder> list) {
        this.inflater = LayoutInflater.from(activity);
        // The list is kept as given, not copied, so the caller's later changes show after a
        // data-set-changed notification.
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never calls the methods below for it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the values from getItemViewType, 0 and 1, which have to lie below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header and 1 a folder row. This lets the list pass getView a convertView of
        // the matching layout, so reusing it without a type check is sound.
        return list.get(position).isSubHeaderItem() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows take no clicks or selection.
        return !list.get(position).isSubHeaderItem();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicFolder folder = list.get(position);
        if (folder.isSubHeaderItem()) {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ortak_klasor_baslik_satiri, parent, false);
            ((TextView) convertView.findViewById(R.id.baslik)).setText(folder.getFolder_name());
        } else {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.ortak_klasor_satiri, parent, false);
            ((TextView) convertView.findViewById(R.id.klasor_adi)).setText(folder.getFolder_name());
            ((TextView) convertView.findViewById(R.id.kullanici_adi)).setText(folder.getUser_name());
        }
        return convertView;
    }
}
