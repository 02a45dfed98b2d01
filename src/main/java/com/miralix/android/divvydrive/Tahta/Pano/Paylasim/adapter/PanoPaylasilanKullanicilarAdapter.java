/*
 * Shows the users a board is shared with, one full name per row, in the same row layout the group
 * list uses. A row click calls onDetail with the bind position and the entry. Only one list is
 * held. Its filter ignores the query and republishes that same list, so running it only refreshes
 * the rows.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import java.util.List;

public class PanoPaylasilanKullanicilarAdapter extends RecyclerView.Adapter<PanoPaylasilanKullanicilarAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<clsPanoPaylasilanKullanicilar> paylasilanKullanicilar;
    private PanoPaylasilanKullanicilarAdapterFilter filter;
    private PanoPaylasilanListener listener;

    public PanoPaylasilanKullanicilarAdapter(Context context, List<clsPanoPaylasilanKullanicilar> paylasilanKullanicilar, PanoPaylasilanListener listener) {
        this.context = context;
        this.paylasilanKullanicilar = paylasilanKullanicilar;
        this.listener = listener;
    }

    /**
     * Replaces the shown list and returns the filter, which is null until getFilter has been
     * called.
     */
    public Filter dataChanged(List<clsPanoPaylasilanKullanicilar> paylasilanKullanicilar) {
        this.paylasilanKullanicilar = paylasilanKullanicilar;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PanoPaylasilanKullanicilarAdapterFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        int c = 0;
        if (paylasilanKullanicilar != null) c += paylasilanKullanicilar.size();
        return c;
    }

    @Override
    public void onBindViewHolder(@NonNull PanoPaylasilanKullanicilarAdapter.ViewHolder holder, int position) {
        clsPanoPaylasilanKullanicilar pkullanici = this.paylasilanKullanicilar.get(position);
        // Each entry's getKullanici() must be non-null, or binding throws.
        holder.grupAdi.setText(pkullanici.getKullanici().getAdiSoyadi());
        // The lambda keeps the position and entry from bind time.
        holder.itemView.setOnClickListener(v -> listener.onDetail(position, pkullanici));
    }

    @NonNull
    @Override
    public PanoPaylasilanKullanicilarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_paylasilan_kullanici_gruplari_row, parent, false);
        return new PanoPaylasilanKullanicilarAdapter.ViewHolder(itemView);
    }

    /**
     * Holds the views of the shared group row layout. Only the name text is filled here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grupAdi;
        ImageView tick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            grupAdi = itemView.findViewById(R.id.grupAdi);
            tick = itemView.findViewById(R.id.tick);
        }
    }

    private class PanoPaylasilanKullanicilarAdapterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = paylasilanKullanicilar.size();
            results.values = paylasilanKullanicilar;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            paylasilanKullanicilar = (List<clsPanoPaylasilanKullanicilar>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface PanoPaylasilanListener {
        public void onDetail(int pos, clsPanoPaylasilanKullanicilar pkullanici);
    }
}
