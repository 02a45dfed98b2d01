/*
 * Backs a ListView of File_Folder items, each row showing the name, a type icon from
 * Functions.setFileImage and a tick when the item is in the selection list. Every getView call
 * inflates a new row, and any exception while filling it is dropped, so the row is returned as
 * filled so far. A null folder list shows no rows.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class YuklemeKlasoruSecAdapter extends BaseAdapter
{
    /**
     * The constructor replaces this initial list with the caller's list, which is then shared with
     * the caller.
     */
    private List<File_Folder> selectedList = new ArrayList<>();
    private ArrayList<File_Folder> folders;
    private LayoutInflater layoutInflater;
    private Activity activity;
    private boolean mailDosyaEkiMi = false;
    private int folderTitleInc = 0;
    private int fileTitleInc = 0;
    public YuklemeKlasoruSecAdapter(Activity activity, ArrayList<File_Folder> folders,List<File_Folder> selectedList)
    {
        this.selectedList = selectedList;
        layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.mailDosyaEkiMi = mailDosyaEkiMi;
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getCount() {

        // A null folder list counts as an empty list instead of throwing.
        if(folders != null)
            return folders.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent)
    {
        // The recycled rowView argument is overwritten, so a new row is inflated for each
        // position.
        rowView = layoutInflater.inflate(R.layout.move_page_line_view, null);
        try
        {
            RelativeLayout linea = (RelativeLayout) rowView.findViewById( R.id.relative);
            File_Folder folder = folders.get(position);

            TextView textView = (TextView)rowView.findViewById(R.id.textView) ;
            textView.setText(folder.getAdi().toString());

            ImageView imageView = (ImageView) (rowView.findViewById(R.id.imageView));
            ImageView tick = rowView.findViewById(R.id.tick);
            // With an empty selection, the tick keeps whatever visibility the layout gives it by
            // default.
            if(selectedList.size() > 0)
            {
                if(selectedList.contains(folder))
                    tick.setVisibility(View.VISIBLE);
                else
                    tick.setVisibility(View.GONE);
            }
            // The second argument is null, so the icon is chosen from the folder object alone.
            Functions.getInstance(activity).setFileImage(imageView,null,folder);

        } catch (Exception e) { }

        return rowView;
    }

}
