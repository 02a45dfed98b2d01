/*
 * Shows notes in a RecyclerView, one row per Notlar with its title and tag-stripped content, and
 * lets the host search them by text. Two lists are kept: list is what rows are bound from and
 * counted, while filteredList is the set the filter searches. The constructor and dataChanged set
 * both lists, but refreshAdapter and publishResults replace only list. Row taps, long presses and
 * detail-button taps go to a CustomItemClickListener with a position. Rows whose note is in
 * selectedList get a blue background.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DivvyNoteAdapter extends RecyclerView.Adapter<DivvyNoteAdapter.ViewHolder> implements Filterable {

    private LayoutInflater layoutInflater;
    private Activity activity;
    private List<Notlar> list = new ArrayList<>();
    private List<Notlar> filteredList = new ArrayList<>();
    public CustomItemClickListener listener; // <= Type of our interface
    private DivvyNoteFilter filter;
    /**
     * Held by reference, so items the caller adds to or removes from its selection list show up on
     * the next bind.
     */
    private List<Notlar> selectedList; // Seçilen dosylar.
    /**
     * Static, so a value set through setCanStart on any instance is seen by every instance of this
     * adapter.
     */
    public static boolean clickable = true;
    public boolean isMultiSelect = false;

    public DivvyNoteAdapter(Activity activity, List<Notlar> list, List<Notlar> chosenFiles, CustomItemClickListener listener) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        this.filteredList = list;
        this.selectedList = chosenFiles;
        this.activity = activity;
        this.listener = listener;
    }


    public interface CustomItemClickListener {

        void onItemClick(View v, int position);

        void detailClick(ImageButton button, int position);

        void onItemLongClick(int position);
    }

    /**
     * Replaces both lists with data, which clears any active search result. Returns the filter
     * field, which is still null if getFilter has never been called.
     */
    public Filter dataChanged(List<Notlar> data) {
        this.list = data;
        this.filteredList = data;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DivvyNoteFilter();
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

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Only list and the selection change here. filteredList keeps the data from the constructor or
     * dataChanged, so a later search still runs over that set.
     */
    public void refreshAdapter(final List<Notlar> list, List<Notlar> chosenFiles) {
        this.list = list;
        this.selectedList = chosenFiles;
        notifyDataSetChanged();
    }

    public void setCanStart(boolean canStart) {
        clickable = canStart;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {


        public TextView baslik, icerik, tarih;
        public ImageButton detay;
        public RelativeLayout fileLine;

        public ViewHolder(View itemView) {
            super(itemView);
            baslik = (TextView) itemView.findViewById(R.id.baslik);
            icerik = (TextView) itemView.findViewById(R.id.icerik);
            tarih = (TextView) itemView.findViewById(R.id.tarih);
            detay = (ImageButton) itemView.findViewById(R.id.detay);
            fileLine = (RelativeLayout) itemView.findViewById(R.id.fileLine);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this); // <= The "this" is our implementation


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
            // before layout, and the value goes to the listener as is.
            int position = getAdapterPosition();
            listener.onItemClick(v, position);

        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            listener.onItemLongClick(position);
            // Returning true consumes the long press, so lifting the finger does not also fire
            // onClick.
            return true;
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads from list, which after a search holds only the matches, so position indexes the
        // filtered results.
        final Notlar note = list.get(position);

        holder.baslik.setText(note.getBaslik());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Tags are stripped with a regex before parsing, so only entities such as &amp; are
            // left for Html.fromHtml to turn into text. FROM_HTML_MODE_LEGACY needs API 24, and
            // older devices use the one-argument overload.
            holder.icerik.setText(Html.fromHtml(note.getNotIcerik().replaceAll("<[^>]*>", ""), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.icerik.setText(Html.fromHtml(note.getNotIcerik().replaceAll("<[^>]*>", "")));
        }


        // A fresh listener replaces the one from any earlier bind of this recycled holder. It
        // passes the position captured at bind time, not the holder's current adapter position.
        holder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailClick(holder.detay, position);
            }
        });

        // Notlar does not override equals, so a note counts as selected only if this very instance
        // is in selectedList.
        if (selectedList.contains(note)) {
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else {
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row's layout params are resolved.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.divvynote_list_row, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches list and notifies the adapter.
     */
    private class DivvyNoteFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //If there's nothing to filter on, return the original data for your list
            if (constraint == null || constraint.length() <= 0) {
                // A null or empty query returns the whole filteredList, which brings every row
                // back after a search is cleared.
                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                List<Notlar> filterResultsData = new ArrayList<Notlar>();

                // Matching ignores case through Locale.ROOT: for the query "List", the title
                // "Market list" lowercases to "market list", which contains "list", so the note is
                // kept. Content is searched raw, with tags included, unlike the stripped text
                // shown in the row.
                for (Notlar data : filteredList) {

                    // Keep notes whose title or content contains the search text
                    if ((data.getBaslik() != null && data.getBaslik().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) || (data.getNotIcerik() != null && data.getNotIcerik().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))) {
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
            // Swaps in the result list and redraws. filteredList is left as it was, so the next
            // query still searches the full set.
            list = (ArrayList<Notlar>) filterResults.values;
            notifyDataSetChanged();
        }

    }
}
