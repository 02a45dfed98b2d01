/*
 * RecyclerView adapter that shows File_Folder items in a grid, choosing a big or small row layout
 * from the grid's current span count. Each row shows the item's name and icon, and reports row
 * taps and detail-icon taps by position to a DosyaVeKlasorlerListener. A filter narrows the
 * displayed list by name. dataChanged sets both the displayed list and the base list that the
 * filter searches.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaylasilanKlasorlerAdapter extends RecyclerView.Adapter<PaylasilanKlasorlerAdapter.ItemViewHolder> implements Filterable {
    /**
     * Span counts compared with the layout manager. Only SPAN_COUNT_ONE is read here, and it
     * selects the big layout.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    /**
     * Its span count is read for every row, so changing the span count and refreshing switches
     * every row's layout.
     */
    private GridLayoutManager mLayoutManager;
    /**
     * The displayed list. Filtering replaces it with the matching subset.
     */
    private List<File_Folder> list;
    private Activity activity;
    private DosyaVeKlasorlerListener listener;
    /**
     * The unfiltered base list that the filter searches. It is set only in dataChanged.
     */
    private List<File_Folder> filteredList;
    private KlasorListesiFilter filter;

    public PaylasilanKlasorlerAdapter(Activity activity, List<File_Folder> list, GridLayoutManager mLayoutManager, DosyaVeKlasorlerListener listener) {
        this.activity = activity;
        this.list = list;
        this.mLayoutManager = mLayoutManager;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The layout resource is chosen by viewType, which comes from getItemViewType.
        if (viewType == VIEW_TYPE_BIG)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_big, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_small, parent, false);
        return new ItemViewHolder(view, VIEW_TYPE_BIG);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Reads from the displayed list, which after filtering holds only matching items, so
        // position indexes that list.
        File_Folder item = this.list.get(position);
        int viewType = getItemViewType(position);

        //pad images at small grid view
        if (viewType == VIEW_TYPE_SMALL)
            holder.image.setPadding(Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50));


        holder.dosyaAdi.setText(item.getAdi());
        Functions.getInstance(activity).setFileImage(holder.image, null, item);
        holder.detail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the bind-time position of this row in the displayed list.
                listener.onDetailButtonItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        if (viewType == VIEW_TYPE_SMALL) {
            //pad images at small grid view
            holder.image.setPadding(Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A span count of 1 gives the big layout and any other count gives the small one. For
        // example, a count of 2 gives VIEW_TYPE_SMALL.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        } else {
            return VIEW_TYPE_SMALL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list != null)
            return list.size();
        else
            return 0;
    }

    /**
     * Points both lists at the same new list, so any earlier filter is dropped. Returns the filter
     * field, which is null until getFilter has been called once.
     */
    public Filter dataChanged(List<File_Folder> list) {
        this.list = list;
        this.filteredList = list;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that.
        if (filter == null) {
            filter = new KlasorListesiFilter();
        }
        return filter;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dosyaAdi, boyut, dosyaOlusturulmaTarihi;
        SquareImageView image;
        ImageView detail_icon;

        /**
         * Both view types look up the same view IDs.
         */
        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_BIG) {
                dosyaOlusturulmaTarihi = itemView.findViewById(R.id.s_date_tv);
                image = itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = itemView.findViewById(R.id.kalan_sure);
                boyut = itemView.findViewById(R.id.s_size_tv);
                detail_icon = itemView.findViewById(R.id.detay);
            } else {
                dosyaOlusturulmaTarihi = itemView.findViewById(R.id.s_date_tv);
                image = itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = itemView.findViewById(R.id.kalan_sure);
                boyut = itemView.findViewById(R.id.s_size_tv);
                detail_icon = itemView.findViewById(R.id.detay);
            }
        }
    }

    /**
     * Row callbacks. Both methods receive the row's adapter position.
     */
    public interface DosyaVeKlasorlerListener {
        void onDetailButtonItemClick(View v, int position);

        void onItemClick(int position);
    }

    private class KlasorListesiFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Empty or null text returns the whole base list. Otherwise the filter keeps the names
            // that contain the text, ignoring case with Locale.ROOT, and skips null names. For
            // example, "rap" matches "Raporlar".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<File_Folder> tempList = new ArrayList<File_Folder>();

                // match folder names case-insensitively
                for (File_Folder file : filteredList) {
                    if (file.getAdi() != null)
                        if (file.getAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                            tempList.add(file);
                }

                results.count = tempList.size();
                results.values = tempList;

            } else {
                results.count = filteredList.size();
                results.values = filteredList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the displayed list. filteredList stays the base list, so the next
            // filter starts from all items again.
            list = (ArrayList<File_Folder>) results.values;
            notifyDataSetChanged();
        }
    }
}
