/*
 * Binds a list of File_Folder entries to user_deck_list_line rows. Every row shows its name and
 * hides the detail action. A row whose DosyaTuru is "seperator" also hides its icon, while any
 * other row gets its file or folder icon from Functions.setFileImage. The adapter keeps the list
 * it was given rather than a copy, so changes made to that list appear once the adapter is
 * notified.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

/**
 * Rows of a folder opened from the shortcuts page (UserDeckFragment.GetClickedDir): its folders
 * and files by name, with a letter row before each group (DosyaTuru "seperator").
 */
public class ClickedItemFolderListAdapter extends RecyclerView.Adapter<ClickedItemFolderListAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<File_Folder> list;

    public ClickedItemFolderListAdapter(Activity activity, ArrayList<File_Folder> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data has arrived.
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_deck_list_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File_Folder item = list.get(position);
        holder.ad.setText(item.getAdi());
        // The detail action is hidden again on every bind, because this layout is shared with rows
        // that show it and a holder may be reused.
        holder.detay.setVisibility(View.GONE);
        if ("seperator".equals(item.getDosyaTuru())) {
            // Visibility is set in both branches because RecyclerView reuses holders. A holder
            // last bound to a separator row arrives with its icon GONE, and one last bound to a
            // file arrives with an old icon, so setting only one branch would leave the wrong
            // state.
            holder.resim.setVisibility(View.GONE);
        } else {
            holder.resim.setVisibility(View.VISIBLE);
            Functions.getInstance(activity).setFileImage(holder.resim, null, item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ad;
        ImageView resim, detay;

        public ViewHolder(View view) {
            super(view);
            ad = view.findViewById(R.id.user_deck_line_tv);
            resim = view.findViewById(R.id.user_deck_line_iv);
            detay = view.findViewById(R.id.shortcut_detail_action);
        }
    }
}
