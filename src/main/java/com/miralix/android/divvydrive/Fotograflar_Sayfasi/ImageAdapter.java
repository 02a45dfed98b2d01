/*
 * Adapts a list of File_Folder items to grid cells, each a SquareImageView filled by
 * Functions.setFileImage. The adapter keeps the caller's list object, so changes to that list show
 * after notifyDataSetChanged; item IDs are simply positions.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

/*
 * ImageAdapter to show selected folder images
 */
public class ImageAdapter extends BaseAdapter {
    ArrayList<File_Folder> small_image_urls;
    LayoutInflater layoutInflater;
    Activity activity;

    public ImageAdapter(Activity a, ArrayList<File_Folder> small_urls) {
        layoutInflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = a;
        small_image_urls = small_urls;
    }

    public int getCount() {
        return small_image_urls.size();
    }

    public Object getItem(int position) {
        return small_image_urls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new cell on every call and ignores convertView, so no cell views are reused.
     * Inflating with a null parent drops the layout params of the cell layout's root.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view = layoutInflater.inflate(R.layout.grid_item_layout_images, null);
        SquareImageView image = view.findViewById(R.id.image);
        Functions.getInstance(activity).setFileImage(image, null, small_image_urls.get(position));
        return view;
    }
}
