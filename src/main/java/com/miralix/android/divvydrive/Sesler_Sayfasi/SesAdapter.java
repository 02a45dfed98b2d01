/*
 * Supplies list rows from an ArrayList of File_Folder items. Each row shows the item's name and an
 * image set through Functions. A row tap and a tap on its detail button go to a
 * detailClickListener with the row position. The list is held by reference, so changes the owner
 * makes show after notifyDataSetChanged.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class SesAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    /**
     * Not copied, so getCount, getItem and getView read the owner's list as it is now.
     */
    ArrayList<File_Folder> small_image_urls;
    Activity activity;
    private detailClickListener listener;

    public SesAdapter(Activity activity, ArrayList<File_Folder> small_image_urls, detailClickListener listener){

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.small_image_urls = small_image_urls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return small_image_urls.size();
    }

    @Override
    public Object getItem(int position) {
        return small_image_urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new row is inflated on every call, so each row gets its own listeners bound to its
        // position.
        View row_view = layoutInflater.inflate(R.layout.grid_item_layout_audios, null);

        ImageView image_view = (ImageView) row_view.findViewById(R.id.image);
        TextView photo_title = (TextView) row_view.findViewById(R.id.textView);

        ImageButton bottom_sheet = (ImageButton) row_view.findViewById(R.id.detail);
        bottom_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position captured here is the index the row was built for.
                listener.detailClick(position);
            }
        });

        row_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });

        photo_title.setText(small_image_urls.get(position).getAdi());
        Functions.getInstance(activity).setFileImage(image_view, null, small_image_urls.get(position));

        return row_view;
    }

    /**
     * Callback contract for the owner: detailClick for the row's detail button, onClick for a tap
     * on the row itself.
     */
    public interface detailClickListener {
        void detailClick(int position);
        void onClick(int position);
    }
}
