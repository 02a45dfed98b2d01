/*
 * Lists files and folders in a RecyclerView whose GridLayoutManager may show one or more columns:
 * one column uses a big row layout, and any other span count uses a small one. The adapter keeps
 * list for the rows shown and filteredList for the set the name filter searches. dataChanged and
 * refreshAdapter reset both lists, while publishResults replaces only list. A tap reports the
 * position, shows a progress dialog unless isMultiSelect is set, and locks the row for two
 * seconds. Long presses and detail-icon taps are also reported by position, selected items get a
 * blue background, and drawing each item's image is handed to Functions' setFileImage.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KlasorListesiAdapter extends RecyclerView.Adapter<KlasorListesiAdapter.ItemViewHolder> implements Filterable {

    private static final int VIEW_TYPE_SMALL = 1,VIEW_TYPE_BIG=2;
    /**
     * This is the same layout manager the RecyclerView uses, and its current span count decides
     * each row's view type. Rows already bound keep their layout until they are rebound.
     */
    private GridLayoutManager mLayoutManager;

    private Activity activity;
    private List<File_Folder> list;
    private List<File_Folder> filteredList;
    private DosyaVeKlasorlerListener listener; // <= Type of our interface
    private KlasorListesiFilter filter;
    private List<File_Folder> selectedList; // Seçilen dosylar.
    /**
     * Read by onClick and its delayed runnable: while it is true, a tap shows and dismisses no
     * progress dialog.
     */
    public boolean isMultiSelect = false;

    public static final int SPAN_COUNT_ONE = 1,SPAN_COUNT_THREE=2;

    /**
     * filteredList starts as the given list, so filtering works before dataChanged has been
     * called.
     */
    public KlasorListesiAdapter(Activity activity, List<File_Folder> list, GridLayoutManager mLayoutManager, List<File_Folder> chosenFiles, DosyaVeKlasorlerListener listener) {

        this.activity = activity;
        this.list = list;
        this.filteredList = list;
        this.mLayoutManager = mLayoutManager;
        this.selectedList = chosenFiles;
        this.listener = listener;
    }

    public interface DosyaVeKlasorlerListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onDetailButtonItemClick(View v, int position);
    }

    public Filter dataChanged(List<File_Folder> data) {
        this.list = data;
        this.filteredList = data;
        notifyDataSetChanged();
        return filter;

    }

    /**
     * Unlike dataChanged, this also replaces the selection list, and it resets both data lists, so
     * any search result is dropped.
     */
    public void refreshAdapter(List<File_Folder> files, List<File_Folder> chosenFiles) {
        this.list = files;
        this.filteredList = files;
        this.selectedList = chosenFiles;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new KlasorListesiFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        SquareImageView image;
        TextView dosyaOlusturulmaTarihi;
        TextView dosyaAdi;
        TextView boyut;
        ImageView detail_icon;
        ImageView isLocked_icon;
        RelativeLayout  fileLine, fileLineId;


        /**
         * Both branches look up the same ids, so the big and small row layouts must each contain
         * all of them, or the fields stay null and binding fails.
         */
        ItemViewHolder(View view, int viewType) {
            super(view);

            if (viewType == VIEW_TYPE_BIG) {
                dosyaOlusturulmaTarihi = (TextView) view.findViewById(R.id.s_date_tv);
                image = (SquareImageView) view.findViewById(R.id.s_image_iv);
                dosyaAdi = (TextView) view.findViewById(R.id.kalan_sure);
                boyut = (TextView) view.findViewById(R.id.s_size_tv);
                detail_icon = (ImageView) view.findViewById(R.id.detay);
                isLocked_icon = (ImageView) view.findViewById(R.id.isLocked);
                fileLine = (RelativeLayout) view.findViewById(R.id.fileLine);
                fileLineId = (RelativeLayout) view.findViewById(R.id.fileLineId);
            } else {
                dosyaOlusturulmaTarihi = (TextView) view.findViewById(R.id.s_date_tv);
                image = (SquareImageView) view.findViewById(R.id.s_image_iv);
                dosyaAdi = (TextView) view.findViewById(R.id.kalan_sure);
                boyut = (TextView) view.findViewById(R.id.s_size_tv);
                detail_icon = (ImageView) view.findViewById(R.id.detay);
                isLocked_icon = (ImageView) view.findViewById(R.id.isLocked);
                fileLine = (RelativeLayout) view.findViewById(R.id.fileLine);
                fileLineId = (RelativeLayout) view.findViewById(R.id.fileLineId);

            }


            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A new progress dialog is made for every tap, and the delayed runnable below closes
            // over it.
            final CircularProgress cp = new CircularProgress(activity);

            if(!isMultiSelect) {
                cp.ShowCircularProgress();
            }

            int position = getAdapterPosition();
            listener.onItemClick(position);
            // Disabling the row blocks repeated taps until the runnable re-enables it 2000 ms
            // later.
            this.itemView.setEnabled(false);
            this.itemView.setClickable(false);

            // Re-enable the row and hide the progress after a short delay
            Handler handler = new Handler();
            // isMultiSelect is read again when this runs, two seconds after the tap, not at tap
            // time.
            final Runnable r = new Runnable() {
                public void run() {
                    if(!isMultiSelect) {
                        if (cp != null && cp.isShowing()) {
                            if (cp.isShowing())
                                cp.DismissCircularProgress();
                        }
                    }
                    itemView.setEnabled(true);
                    itemView.setClickable(true);
                }
            };

            // The no-argument Handler uses the current thread's Looper, which here is the main
            // thread running onClick, so the runnable may touch the views.
            handler.postDelayed(r, 2000);


        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            listener.onItemLongClick(position);
            return true;
        }



    }

    /**
     * A span count of 1 equals SPAN_COUNT_ONE and gives VIEW_TYPE_BIG (2). A span count of 3 gives
     * VIEW_TYPE_SMALL (1).
     */
    @Override
    public int getItemViewType(int position) {
        if(mLayoutManager.getSpanCount()==SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }else{
            return VIEW_TYPE_SMALL;
        }
    }



    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // Reads from list, so after a search position indexes the filtered results.
        File_Folder file = list.get(position);
        holder.dosyaAdi.setText(file.getAdi());
        holder.dosyaOlusturulmaTarihi.setText(file.getTarih());
        holder.boyut.setText(file.getBoyut());

        // Eğer seçili listesinde varsa fileLine arka planını mavi yap
        if (selectedList.contains(file)) {
            // contains uses File_Folder's equals, whatever that class defines it as.
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));

        } else {
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }

        // Detay butonunu atayalım. Tıklama olayını yakalamak için.
        holder.detail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at this bind is passed, not the holder's current adapter
                // position.
                listener.onDetailButtonItemClick(v, position);
            }
        });


        // Klasör ya da diğer dosyaları eğer small gridi varsa normal boyutta göster.
        if (file.getDosyaTuru().equals("")) {
            // Items with an empty DosyaTuru get 10 px padding. The small-grid check below runs
            // afterwards, so in the small grid every item ends at 100 px on each side, whatever
            // its type.
            holder.image.setPadding(10, 10, 10, 10);
        }
        if (getItemViewType(position) == VIEW_TYPE_SMALL) {
            holder.image.setPadding(100, 100, 100, 100);
        }

        // GONE, unlike INVISIBLE, also frees the icon's space in the row.
        holder.isLocked_icon.setVisibility(file.isKilitliMi() ? View.VISIBLE : View.GONE);

        Functions.getInstance(activity).setFileImage(holder.image, null, file);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The view type from getItemViewType picks the layout, and the same value is handed to the
        // holder.
        if (viewType == VIEW_TYPE_BIG) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_big, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_small, parent, false);
        }
        return new ItemViewHolder(v, viewType);
    }

    /**
     * Searches file and folder names only, ignoring case through Locale.ROOT. For example, the
     * query "REP" lowercases to "rep", which "report.pdf" contains, so that item is kept. Items
     * with a null name are skipped.
     */
    private class KlasorListesiFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //If there's nothing to filter on, return the original data for your list
            if (constraint == null || constraint.length() <= 0) {
                // A null or empty query returns the full filteredList, restoring every row once a
                // search is cleared.
                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                List<File_Folder> filterResultsData = new ArrayList<File_Folder>();

                for (File_Folder data : filteredList) {

                    // Keep items whose name contains the search text
                    if (data.getAdi() != null && data.getAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) {
                        filterResultsData.add(data);
                    }
                }

                results.values = filterResultsData;
                results.count = filterResultsData.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Only list is replaced, so filteredList still holds the full set for the next query.
            list = (ArrayList<File_Folder>) filterResults.values;
            notifyDataSetChanged();
        }

    }


}
