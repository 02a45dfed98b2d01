/*
 * Lists a board's deleted cards by name. A tap on a row's restore icon is reported to the listener
 * together with that card. The list is held by reference and replaced through dataChanged, which
 * redraws every row. A null list shows no rows.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;

import java.util.List;

/**
 * Deleted cards of a board, each with a restore button (the same row as the deleted lists).
 */
public class PanoSilinenKartlarAdapter extends RecyclerView.Adapter<PanoSilinenKartlarAdapter.ViewHolder> {
    private final Context context;
    /**
     * May be null, in which case getItemCount answers 0.
     */
    private List<clsKartBilgileri> kartlar;
    private final PanoSilinenKartlarListener listener;

    public PanoSilinenKartlarAdapter(Context context, List<clsKartBilgileri> kartlar, PanoSilinenKartlarListener listener) {
        this.context = context;
        this.kartlar = kartlar;
        this.listener = listener;
    }

    public void dataChanged(List<clsKartBilgileri> kartlar) {
        this.kartlar = kartlar;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return kartlar == null ? 0 : kartlar.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsKartBilgileri kart = kartlar.get(position);
        holder.adi.setText(kart.getAdi());
        // The card object itself is passed along, so the receiver does not have to look it up by
        // position.
        holder.geriYukle.setOnClickListener(v -> listener.onClick(position, kart));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_silinen_listeler_row, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView geriYukle;
        TextView adi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adi = itemView.findViewById(R.id.adi);
            geriYukle = itemView.findViewById(R.id.geriYukle);
        }
    }

    /**
     * Called from the restore icon's click listener, with the position the row had when it was
     * bound.
     */
    public interface PanoSilinenKartlarListener {
        void onClick(int position, clsKartBilgileri kartBilgileri);
    }
}
