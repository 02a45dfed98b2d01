/*
 * Shows a file's versions in a RecyclerView grid and narrows them by name. The caller's
 * GridLayoutManager is read on every getItemViewType call, so its span count picks the big layout
 * for one column and the small, padded layout otherwise. dataChanged installs a list as both the
 * shown list and the filter's source, and the filter publishes its matches back into the shown
 * list.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari;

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

public class DosyaVersiyonlariAdapter extends RecyclerView.Adapter<DosyaVersiyonlariAdapter.ItemViewHolder> implements Filterable {

    //region Variables
    private List<File_Folder> list;
    /**
     * Source list that filtering searches. It is assigned only in dataChanged, so dataChanged must
     * run before any filter request, while list may later hold a filtered subset.
     */
    private List<File_Folder> filteredList;
    private Activity activity;
    public static final int SPAN_COUNT_ONE = 1;
    /**
     * Only SPAN_COUNT_ONE is compared in getItemViewType, so any other span count, this value of 2
     * included, gives the small layout.
     */
    public static final int SPAN_COUNT_THREE = 2;
    private GridLayoutManager mLayoutManager;
    private KlasorListesiFilter filter;

    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    //endregion

    @Override
    public int getItemViewType(int position) {
        // The type comes from the current span count, not the position, so all rows share one type
        // at a time: a span count of 1 gives VIEW_TYPE_BIG and 2 gives VIEW_TYPE_SMALL.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        } else {
            return VIEW_TYPE_SMALL;
        }
    }

    public interface DosyaVeKlasorlerListener {
        void onItemClick(int position);

        void onDetailButtonItemClick(View view, int position);
    }

    //region Listener
    private DosyaVeKlasorlerListener listener;
    //endregion

    public DosyaVersiyonlariAdapter(Activity activity, List<File_Folder> list, GridLayoutManager mLayoutManager, DosyaVeKlasorlerListener listener) {
        // Stores the list to be shown but leaves filteredList unset, because only dataChanged
        // fills it.
        this.activity = activity;
        this.list = list;
        this.mLayoutManager = mLayoutManager;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {


        TextView dosyaAdi;
        TextView dosyaOlusturulmaTarihi;
        SquareImageView image;
        TextView boyut;
        ImageView detail_icon;

        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_BIG) {

                dosyaOlusturulmaTarihi = (TextView) itemView.findViewById(R.id.s_date_tv);
                image = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = (TextView) itemView.findViewById(R.id.kalan_sure);
                boyut = (TextView) itemView.findViewById(R.id.s_size_tv);
                detail_icon = (ImageView) itemView.findViewById(R.id.detay);


            } else {
                dosyaOlusturulmaTarihi = (TextView) itemView.findViewById(R.id.s_date_tv);
                image = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = (TextView) itemView.findViewById(R.id.kalan_sure);
                boyut = (TextView) itemView.findViewById(R.id.s_size_tv);
                detail_icon = (ImageView) itemView.findViewById(R.id.detay);
            }
        }

    }


    /**
     * Replaces both the shown list and the filter source, then redraws. It returns the filter
     * field, which stays null until getFilter has created it.
     */
    public Filter dataChanged(List<File_Folder> newList) {
        this.list = newList;
        filteredList = newList;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new KlasorListesiFilter();
        }
        return filter;
    }

    private class KlasorListesiFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query publishes the whole source list unchanged.
            if (charSequence != null && charSequence.length() > 0) {
                List<File_Folder> filteredItems = new ArrayList<>();
                for (File_Folder f : filteredList) {
                    // Matches a case-insensitive substring in Locale.ROOT. For example, the query
                    // "Rap" matches the name "rapor.pdf", and items with a null name are skipped.
                    if (f.getAdi() != null && f.getAdi().toLowerCase(Locale.ROOT).contains(charSequence.toString().toLowerCase(Locale.ROOT))) {
                        filteredItems.add(f);
                    }
                }
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            } else {
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The cast needs the source list to be an ArrayList, because an empty query publishes
            // the list given to dataChanged as is.
            list = (ArrayList<File_Folder>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        File_Folder item = list.get(position);

        // Small rows get 50 dp of padding on every side. RecyclerView pools holders by view type,
        // so a padded holder is never reused as a big row.
        if (getItemViewType(position) == VIEW_TYPE_SMALL) {
            holder.image.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));
        }


        // The title shows the localized version label followed by the version number, not the file
        // name.
        holder.dosyaAdi.setText(activity.getString(R.string.file_version) + " " + item.getVersiyon());
        Functions.getInstance(activity).setFileImage(holder.image, null, item);
        holder.dosyaOlusturulmaTarihi.setText(item.getTarih());
        holder.boyut.setText(item.getBoyut());

        // position is captured at this bind, so the listener receives the index into list as it
        // stood then.
        holder.detail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailButtonItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        // This is applied again after setFileImage, so a small row's image ends binding with this
        // padding.
        if (getItemViewType(position) == VIEW_TYPE_SMALL) {
            holder.image.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));
        }


    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_big, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_small, parent, false);
        }
        // The holder always receives VIEW_TYPE_BIG, which finds the same views in either layout
        // because both constructor branches use the same IDs.
        return new ItemViewHolder(view, VIEW_TYPE_BIG);
    }


}
