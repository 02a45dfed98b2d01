/*
 * Builds each row of a picker list of File_Folder items, choosing between a header row and an
 * entry row by the item's DosyaTuru text. Header rows use their own layout and are marked disabled
 * both on the view and through isEnabled, so only entry rows respond to taps. Entry rows show the
 * name and icon, and show size and date only when the type text is not empty.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

/**
 * Rows of the move/copy target picker: folders and files of the shown folder. Items whose
 * DosyaTuru is "Folder Title" or "File Title" are group headers; files show size and date.
 */
public class MovePageFolderAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    /**
     * The caller's list is kept by reference, so changes to it appear after notifyDataSetChanged;
     * a null list counts as zero rows.
     */
    private final ArrayList<File_Folder> list;

    public MovePageFolderAdapter(FragmentActivity activity, ArrayList<File_Folder> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File_Folder item = list.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // A new view is inflated on every call and convertView is ignored, so a header view is
        // never handed back for an entry row or the other way round.
        if ("Folder Title".equals(item.getDosyaTuru()) || "File Title".equals(item.getDosyaTuru())) {
            View title = inflater.inflate(R.layout.move_page_listview_title, parent, false);
            ((TextView) title.findViewById(R.id.title_tv)).setText(
                    "Folder Title".equals(item.getDosyaTuru()) ? R.string.folder : R.string.file);
            title.setEnabled(false);
            return title;
        }

        View row = inflater.inflate(R.layout.move_page_line_view, parent, false);
        ((TextView) row.findViewById(R.id.textView)).setText(item.getAdi());
        Functions.getInstance(activity).setFileImage((ImageView) row.findViewById(R.id.imageView), null, item);

        TextView size = row.findViewById(R.id.m_size_id);
        TextView date = row.findViewById(R.id.m_date_id);
        // An empty type hides the size and date views entirely instead of showing blank text.
        if (item.getDosyaTuru().equals("")) {
            size.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
        } else {
            size.setText(item.getBoyut());
            date.setText(item.getTarih());
        }
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Uses the same two header strings as getView, so taps are ignored on exactly the rows
        // drawn as headers.
        String tur = list.get(position).getDosyaTuru();
        return !"Folder Title".equals(tur) && !"File Title".equals(tur);
    }
}
