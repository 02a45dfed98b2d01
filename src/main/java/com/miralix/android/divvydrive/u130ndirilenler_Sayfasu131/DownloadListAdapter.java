/*
 * Binds a list of DownloadedFile entries to rows that show the file name and an icon, and forwards
 * row taps to an itemClickListener as a position. It keeps the list object it is given and reads
 * it on each bind and count, so changes made to that list show up after a notify call. Each row's
 * icon comes from setFileImage: image files show their own picture, and other files show a
 * drawable chosen by extension.
 */
package com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Locale;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> {

    private LayoutInflater li;
    private Activity activity;
    private ArrayList<DownloadedFile> d_files;
    private DownloadListAdapter.itemClickListener listener;

    public interface itemClickListener {
        public void itemClick(int pos);

    }

    public DownloadListAdapter(Activity activity, ArrayList<DownloadedFile> d_files, DownloadListAdapter.itemClickListener listener) {

        li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.activity = activity;
        this.d_files = d_files;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (d_files != null) return d_files.size();
        else return 0;

    }

    @NonNull
    @Override
    public DownloadListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_page_line_view, parent, false);

        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView download_tv;
        private SquareImageView download_iv;
        private RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            download_tv = (TextView) itemView.findViewById(R.id.download_tv);
            download_iv = (SquareImageView) itemView.findViewById(R.id.download_iv);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);
        }
    }

    /**
     * The extension is the text after the last dot, lowercased, so "Report.PDF" gives "pdf", and a
     * name with no dot gives the whole name, so "README" gives "readme". Before a drawable is set,
     * Glide.clear cancels any load still pending on a recycled view from an earlier image row,
     * which could otherwise overwrite the icon.
     */
    public void setFileImage(SquareImageView imageView, Activity cls, DownloadedFile downloadedFile) {
        final String ext = downloadedFile.getFile_name().substring(downloadedFile.getFile_name().lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("png") || ext.equals("bmp")) {
            // image files show the picture itself, loaded with Glide

            Glide.with(cls).asBitmap().load(downloadedFile.getFile_path()).into(imageView);

        } else {
            // other files show the drawable named after the extension, or "unknown"
            Glide.with(cls).clear(imageView);
            // getIdentifier returns 0 when no drawable has that name, so "pdf" resolves to a
            // drawable named pdf if one exists, and otherwise falls back to the one named unknown.
            int id = cls.getResources().getIdentifier(ext, "drawable", cls.getPackageName());
            if (id != 0) {
                imageView.setImageResource(id);
            } else {
                id = cls.getResources().getIdentifier("unknown", "drawable", cls.getPackageName());
                imageView.setImageResource(id);
            }
            imageView.setPadding(10, 10, 10, 10);
        }

    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder( @NonNull final DownloadListAdapter.ViewHolder holder, int position) {
        DownloadedFile data_item = this.d_files.get(position);
        holder.download_tv.setText(data_item.getFile_name());
        setFileImage(holder.download_iv, activity, this.d_files.get(position));
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position the row had when it was bound, which the fragment uses to
                // index its list.
                listener.itemClick(position);
            }
        });



    }
}
