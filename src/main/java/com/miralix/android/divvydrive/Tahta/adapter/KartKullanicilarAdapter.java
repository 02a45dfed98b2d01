/*
 * Lists a board's shared users in a RecyclerView and ticks those already assigned to the card. A
 * match compares each board user's ID with the KullaniciRef of each card assignment. Each row
 * shows the user's initials and full name. Tapping a row calls onAdded when the tick is hidden, or
 * onRemoved with the matching card assignment when it is shown. Taps do nothing on the row whose
 * ID equals the current Ticket user ID. dataChanged swaps both lists and redraws, and the filter
 * returns the card list unchanged.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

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

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Ticket;

import java.util.List;
import java.util.Locale;

public class KartKullanicilarAdapter extends RecyclerView.Adapter<KartKullanicilarAdapter.ViewHolder> implements Filterable {
    /**
     * Used in the click handler to read the current user's ID from Ticket.
     */
    private Context context;

    private KartKullanicilarListener listener;
    /**
     * Card assignments; on removal the entry is fetched here by the index kullaniciSeciliMi
     * returns.
     */
    private List<clsKartaAtananKullanicilar> kartKullanicilari;
    /**
     * Board users, one per row; getItemCount and onBindViewHolder index into this list.
     */
    private List<clsPanoPaylasilanKullanicilar> panoKullanicilari;
    private KartKullanicilarAdapterFilter filter;
    public KartKullanicilarAdapter(Context context,
                                   List<clsPanoPaylasilanKullanicilar> panoKullanicilari,
                                   List<clsKartaAtananKullanicilar> kartKullanicilari,
                                   KartKullanicilarListener listener){
        this.context = context;
        this.panoKullanicilari = panoKullanicilari;
        this.kartKullanicilari = kartKullanicilari;
        this.listener = listener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_kullanicilar_row,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView text,adiSoyadi;
        ImageView tick;
        MaterialCardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            adiSoyadi = itemView.findViewById(R.id.adiSoyadi);
            text = itemView.findViewById(R.id.text);
            tick = itemView.findViewById(R.id.tick);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Replaces both lists by reference and redraws every row; returns the filter field as last
     * created by getFilter.
     */
    public Filter dataChanged(List<clsPanoPaylasilanKullanicilar> panoKullanicilari,
                              List<clsKartaAtananKullanicilar> kartKullanicilari ){
        this.panoKullanicilari = panoKullanicilari;
        this.kartKullanicilari = kartKullanicilari;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if(this.filter == null){
            this.filter = new KartKullanicilarAdapterFilter();
        }
        return this.filter;
    }

    @Override
    public void onBindViewHolder(@NonNull KartKullanicilarAdapter.ViewHolder holder, final int position) {
        final clsPanoPaylasilanKullanicilar kullanici = panoKullanicilari.get(position);
        // The click handler reads this tick's visibility to choose between add and remove instead
        // of searching again.
        if(kullaniciSeciliMi(kullanici) > -1){
            holder.tick.setVisibility(View.VISIBLE);
        }else{
            holder.tick.setVisibility(View.GONE);
        }
        String[] gelenler = null;
        // If reading or splitting the name throws, gelenler stays null and the single-initial
        // branch below is used.
        try {
            gelenler = kullanici.getKullanici().getAdiSoyadi().trim().split(" +");
        }catch (Exception e){
        }
        String nameNew;
        // Initials come from the first two words, e.g. "ali veli can" gives "AV". Leading,
        // trailing and repeated spaces are dropped before splitting.
        if (gelenler != null && gelenler.length > 1) {
            nameNew = gelenler[0].toUpperCase(Locale.ROOT).substring(0, 1) + gelenler[1].toUpperCase(Locale.ROOT).substring(0, 1);
        }else {
            // A single-word name gives one initial, e.g. "ali" gives "A".
            nameNew = kullanici.getKullanici().getAdiSoyadi().toUpperCase(Locale.ROOT).substring(0, 1);
        }
        holder.text.setText(nameNew);
        holder.adiSoyadi.setText(kullanici.getKullanici().getAdiSoyadi());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user's own row ignores taps, so this list cannot add or remove that
                // user.
                if(!kullanici.getKullanici().getID().equals(Ticket.getKullaniciID(context))){
                    boolean ekleme = false;
                    if(holder.tick.getVisibility() == View.GONE){ //Kullanici karta atanacak
                        ekleme = true;
                    }

                    if(ekleme){
                        listener.onAdded(position,kullanici);
                    }else{
                        // The assignment index is looked up again at click time, and the card
                        // assignment entry is passed rather than the board user.
                        listener.onRemoved(kartKullanicilari.get(kullaniciSeciliMi(kullanici)));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null board list counts as zero rows.
        int count = 0;
        if(this.panoKullanicilari != null){
            count += this.panoKullanicilari.size();
        }
        return count;
    }

    /**
     * Returns the index in kartKullanicilari of the first assignment whose KullaniciRef equals the
     * user's ID, or -1 when none match; e.g. a match at the third entry returns 2.
     */
    public int kullaniciSeciliMi(clsPanoPaylasilanKullanicilar clsKullaniciAtamalari){
        int i;
        for(i=0; i < kartKullanicilari.size(); i++){
            if(clsKullaniciAtamalari.getKullanici().getID().equals(kartKullanicilari.get(i).getKullaniciRef())){
                return i;
            }
        }
        return -1;
    }

    /**
     * onAdded receives the row position and the board user; onRemoved receives the existing card
     * assignment.
     */
    public interface KartKullanicilarListener{
        void onAdded(int position,clsPanoPaylasilanKullanicilar clsGorunecekKullanicilar);
        void onRemoved(clsKartaAtananKullanicilar clsGorunecekKullanicilar);
    }

    /**
     * Ignores the constraint, publishes the card assignment list back unchanged and redraws all
     * rows.
     */
    private class KartKullanicilarAdapterFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results =  new FilterResults();
            results.count = kartKullanicilari.size();
            results.values = kartKullanicilari;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            kartKullanicilari = (List<clsKartaAtananKullanicilar>) results.values;
            notifyDataSetChanged();
        }
    }
}
