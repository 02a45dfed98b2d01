/*
 * Shows a searchable list of folder share records in a RecyclerView. Like the user adapter, it
 * keeps filteredList as the full source for filtering and list as the displayed rows. The filter
 * matches the query against the folder name only. Each row shows the formatted share date and the
 * number of users the folder is shared with. Two callbacks report taps on the whole row and on the
 * detail icon separately.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KlasorPaylasimBilgileriAdapter extends RecyclerView.Adapter<KlasorPaylasimBilgileriAdapter.ViewHolder> implements Filterable {

    private LayoutInflater inflater;
    /**
     * Displayed rows; bindings and click lookups read this list, and the filter replaces it.
     */
    private List<clsKlasorKurumIciPaylasim> list = new ArrayList<>();
    /**
     * Full source set that queries search; only dataChanged and the constructor change it.
     */
    private List<clsKlasorKurumIciPaylasim> filteredList = new ArrayList<>();
    private PaylasimKlasorFilter filter;
    private CustomItemClickListener listener;
    private Activity activity;

    /**
     * Resets both lists to the new data, which drops any active filter. It returns the filter
     * field, which stays null until getFilter has created it.
     */
    public Filter dataChanged(List<clsKlasorKurumIciPaylasim> data) {
        this.list = data;
        this.filteredList = data;
        notifyDataSetChanged();

        return this.filter;
    }

    private class PaylasimKlasorFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A null or empty query restores the full source set.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<clsKlasorKurumIciPaylasim> filterList = new ArrayList<>();

                for (int i = 0; i < filteredList.size(); i++) {
                    // Case-insensitive match on the folder name only, using Locale.ROOT; "proje"
                    // matches "Proje A", and records with a null folder name are never shown while
                    // a query is active.
                    if ((filteredList.get(i).getKlasorAdi() != null && filteredList.get(i).getKlasorAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))) {

                        clsKlasorKurumIciPaylasim nesne = filteredList.get(i);

                        filterList.add(nesne);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = filteredList.size();
                results.values = filteredList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; filteredList is left intact so the next query searches
            // everything.
            list = (ArrayList<clsKlasorKurumIciPaylasim>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {

        // Lazily created once and shared by every caller.
        if (filter == null) {
            filter = new PaylasimKlasorFilter();
        }
        return filter;
    }


    /**
     * onItemClick fires for the whole row and onDetailClick for the detail icon; both receive the
     * record from the displayed list.
     */
    public interface CustomItemClickListener {
        void onItemClick(View v, clsKlasorKurumIciPaylasim fav, int position);

        void onDetailClick(View v, clsKlasorKurumIciPaylasim fav, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adi;
        public TextView aciklama;
        public ImageView detay;

        public ViewHolder(View v) {
            super(v);

            this.adi = (TextView) v.findViewById(R.id.adi);
            this.aciklama = (TextView) v.findViewById(R.id.aciklama);
            this.detay = (ImageView) v.findViewById(R.id.detay);
        }
    }

    public KlasorPaylasimBilgileriAdapter(Activity activity, List<clsKlasorKurumIciPaylasim> list, CustomItemClickListener listener) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        this.filteredList = list;
        this.listener = listener;
    }

    @Override
    public KlasorPaylasimBilgileriAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.klasor_paylasim_bilgileri_row, viewGroup, false);

        // Listeners are attached once per holder rather than on each bind, so the position is read
        // from the holder at click time and follows recycling.
        final ViewHolder view_holder = new ViewHolder(v);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item in the displayed list by the holder's current position at the
                // moment of the click.
                listener.onItemClick(v, list.get(view_holder.getPosition()), view_holder.getPosition());
            }
        });

        // The detail icon has its own listener, so a tap on it goes to onDetailClick instead of
        // the row callback.
        view_holder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailClick(v, list.get(view_holder.getPosition()), view_holder.getPosition());
            }
        });

        return view_holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position refers to the displayed (filtered) list.
        final clsKlasorKurumIciPaylasim fav = list.get(position);

        // The title field shows the formatted share date, not the folder name that the filter
        // matches on.
        holder.adi.setText(CommonFeaturesController.createDateFormat(fav.getPaylasimTarihi()));

        // Requires a non-null user array; three shared users render as "3 " followed by the
        // localized user string.
        holder.aciklama.setText(fav.getPaylasilanKullaniciListesi().length + " " + activity.getString(R.string.user));

    }


    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        if (list != null)
            return list.size();
        else
            return 0;


    }
}
