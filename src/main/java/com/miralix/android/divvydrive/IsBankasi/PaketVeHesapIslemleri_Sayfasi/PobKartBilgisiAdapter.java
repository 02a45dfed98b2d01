/*
 * Shows each stored payment card as a row with its masked number and the date it was stored. It
 * binds the model's getters straight into two text views, with no selection or click handling.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

/**
 * The card stored for card payments: its masked number and the date it was stored.
 */
public class PobKartBilgisiAdapter extends RecyclerView.Adapter<PobKartBilgisiAdapter.ViewHolder> {
    private Activity activity;
    private List<PobKartBilgileri> list;

    public PobKartBilgisiAdapter(Activity activity, List<PobKartBilgileri> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.pob_kart_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both texts are set exactly as they came from the server; no masking, date parsing or
        // empty check happens here.
        PobKartBilgileri kart = list.get(position);
        holder.kartNo.setText(kart.getMaskedCreditCard());
        holder.kayitTarihi.setText(kart.getKayitTarihi());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be set before the card call returns.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView kartNo;
        TextView kayitTarihi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            kartNo = itemView.findViewById(R.id.kartNo);
            kayitTarihi = itemView.findViewById(R.id.kartKayitTarihi);
        }
    }
}
