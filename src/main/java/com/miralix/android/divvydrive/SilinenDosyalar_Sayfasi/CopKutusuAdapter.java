/*
 * Shows deleted files and folders in a RecyclerView laid out by a GridLayoutManager, using a big
 * row layout when the grid has one column and a small cell layout otherwise, and supports name
 * search through Filterable. Rows are bound from list, while filteredList holds the set searches
 * run over and is set only by dataChanged. Items found in selectedList are drawn with a soft-blue
 * background and the rest white. Row taps and detail-icon taps are passed to the CopKutusuListener
 * by position.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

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

public class CopKutusuAdapter extends RecyclerView.Adapter<CopKutusuAdapter.ItemViewHolder> implements Filterable
{
    /**
     * Span counts compared with the layout manager; only SPAN_COUNT_ONE is used here, to pick the
     * view type.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    /**
     * View types from getItemViewType: one column gives VIEW_TYPE_BIG, any other span count
     * VIEW_TYPE_SMALL.
     */
    private static final int VIEW_TYPE_BIG = 2;
    private static final int VIEW_TYPE_SMALL = 1;

    /**
     * When true, ItemViewHolder.onClick shows no progress dialog.
     */
    public boolean isMultiSelect = false;

    private Activity activity;
    private List<File_Folder> list;
    private List<File_Folder> filteredList;
    /**
     * Selected items; highlight is decided by contains, so File_Folder equality determines which
     * rows turn blue.
     */
    private List<File_Folder> selectedList;
    private CopKutusuFilter filter;
    private GridLayoutManager mLayoutManager;
    private CopKutusuListener listener;

    /**
     * filteredList stays null here until dataChanged sets it, and the filter reads from it.
     */
    public CopKutusuAdapter(Activity activity, List<File_Folder> list, GridLayoutManager glm, CopKutusuListener listener, List<File_Folder> selectedList)
    {
        this.activity = activity;
        this.list = list;
        this.mLayoutManager = glm;
        this.listener = listener;
        this.selectedList = selectedList;
    }

    /**
     * Replaces both lists and redraws; returns the filter, which is null until getFilter has run.
     */
    public Filter dataChanged(List<File_Folder> list)
    {
        this.list = list;
        this.filteredList = list;
        notifyDataSetChanged();

        return filter;
    }

    @Override
    public Filter getFilter()
    {
        if (filter == null)
            filter = new CopKutusuFilter();
        return filter;
    }

    @Override
    public int getItemCount()
    {
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type depends only on the current span count, so every position gets the same type
        // and all of them change together when the span count changes.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE)
        {
            return VIEW_TYPE_BIG;
        }
        else
        {
            return VIEW_TYPE_SMALL;
        }
    }

    /**
     * Unlike dataChanged, leaves filteredList as it was, so a later search still runs over the
     * earlier set.
     */
    public void refreshAdapter(List<File_Folder> list, List<File_Folder> selectedList)
    {
        this.list = list;
        this.selectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position)
    {
        final File_Folder model = list.get(position);

        // Small grid cells get 50 dp of padding on every side of the image; big rows keep the
        // layout's padding.
        if (getItemViewType(position) == VIEW_TYPE_SMALL)
        {
            holder.image.setPadding(
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50));
        }

        holder.dosyaAdi.setText(model.getAdi());
        Functions.getInstance(activity).setFileImage(holder.image, null, model);
        holder.dosyaOlusturulmaTarihi.setText(model.getTarih());
        holder.boyut.setText(model.getBoyut());
        holder.detail_icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is fixed at bind time, not read when the icon is tapped.
                listener.onDetailButtonItemClick(holder.detail_icon, position);
            }
        });

        // A plain tap on the row area is reported through onItemLongClick, the same callback the
        // holder's long press uses.
        holder.fileLine.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onItemLongClick(position);
            }
        });

        // A null or empty selection draws every row white; otherwise each row is blue only if
        // selected. Every branch sets a background, so a recycled row never keeps a previous
        // highlight.
        if (selectedList != null && selectedList.size() > 0)
        {
            if (selectedList.contains(model))
                holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
            else
                holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        } else
        {
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;

        if (viewType == VIEW_TYPE_BIG)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_big, parent, false);
        }
        else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_silinendosyalar_small, parent, false);
        }

        // Both layouts get a holder built with VIEW_TYPE_BIG; both constructor branches look up
        // the same ids, so each layout must define all of them.
        return new ItemViewHolder(view, VIEW_TYPE_BIG);
    }

    /**
     * Holds one row's views and reports taps and long presses by adapter position.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener
    {
        SquareImageView image;
        TextView dosyaAdi;
        TextView dosyaOlusturulmaTarihi;
        TextView boyut;
        RelativeLayout fileLine;
        ImageView detail_icon;

        ItemViewHolder(View itemView, int spanCount)
        {
            super(itemView);

            if (spanCount == VIEW_TYPE_BIG)
            {
                dosyaOlusturulmaTarihi = itemView.findViewById(R.id.s_date_tv);
                image = itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = itemView.findViewById(R.id.kalan_sure);
                boyut = itemView.findViewById(R.id.s_size_tv);
                detail_icon = itemView.findViewById(R.id.detay);
                fileLine = itemView.findViewById(R.id.fileLine);
            } else
            {
                dosyaOlusturulmaTarihi = itemView.findViewById(R.id.s_date_tv);
                image = itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = itemView.findViewById(R.id.kalan_sure);
                boyut = itemView.findViewById(R.id.s_size_tv);
                detail_icon = itemView.findViewById(R.id.detay);
                fileLine = itemView.findViewById(R.id.fileLine);
            }
        }

        /**
         * Reports the tap, then disables the row for 2000 ms so repeat taps in that window are
         * ignored; outside multi-select a progress dialog covers the same window.
         */
        @Override
        public void onClick(View v)
        {
            final CircularProgress cp = new CircularProgress(activity);
            if (!isMultiSelect)
                cp.ShowCircularProgress();
            // getAdapterPosition gives the current position after data changes and can be
            // NO_POSITION (-1) while a layout update is pending.
            int position = getAdapterPosition();
            listener.onItemClick(position);

            itemView.setEnabled(false);
            itemView.setClickable(false);
            // new Handler() binds to the calling thread's looper, the UI thread for a click, so
            // the re-enable runs there.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The dialog is dismissed only if multi-select is off at this moment and the
                    // dialog is still showing.
                    if (!isMultiSelect)
                        if (cp != null && cp.isShowing())
                        {
                            if (cp.isShowing())
                                cp.DismissCircularProgress();
                        }

                    itemView.setEnabled(true);
                    itemView.setClickable(true);
                }
            }, 2000);
        }

        @Override
        public boolean onLongClick(View v)
        {
            int position = getAdapterPosition();
            listener.onItemLongClick(position);
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

    private class CopKutusuFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();

            // A null or empty query gives the full filteredList; otherwise names containing the
            // query, lower-cased with Locale.ROOT, e.g. "rap" matches "Rapor.pdf".
            if (constraint != null && constraint.length() > 0)
            {
                List<File_Folder> tempList = new ArrayList<>();

                for (File_Folder model : filteredList)
                {
                    if (model.getAdi() != null && model.getAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    {
                        tempList.add(model);
                    }
                }

                results.count = tempList.size();
                results.values = tempList;
            } else
            {
                results.count = filteredList.size();
                results.values = filteredList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // The cast needs an ArrayList: tempList always is, and the unfiltered case passes on
            // the list given to dataChanged.
            list = (ArrayList<File_Folder>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks receive only positions; the receiver looks the item up in its own copy of the
     * data.
     */
    public interface CopKutusuListener
    {
        void onItemClick(int position);

        void onDetailButtonItemClick(ImageView detail_icon, int position);

        void onItemLongClick(int position);
    }

}
