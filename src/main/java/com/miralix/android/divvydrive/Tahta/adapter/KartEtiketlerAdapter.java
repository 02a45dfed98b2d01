/*
 * Binds a board's labels into a RecyclerView with one of two modes fixed at construction. In
 * label-edit mode each row offers delete, gated by the Yonetebilir and Duzenleyebilir permissions.
 * Otherwise a check mark shows when the card already carries the label, found by matching the
 * label ID against each card label's PanoEtiketleriRef, and tapping the row reports whether the
 * label is being added or removed. In either mode the edit button calls onEdit and is shown when
 * Duzenleyebilir is granted. dataChanged swaps both lists and redraws; the filter passes the card
 * list through unchanged.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.HashMap;
import java.util.List;

public class KartEtiketlerAdapter extends RecyclerView.Adapter<KartEtiketlerAdapter.ViewHolder> implements Filterable {

    private Context context;
    private KartEtiketlerListener listener;
    /**
     * Labels already attached to the card; each entry refers to a board label through
     * getPanoEtiketleriRef.
     */
    private List<clsKartaEklenenEtiketler> kartEtiketleri;
    /**
     * Board labels, one per row; getItemCount and onBindViewHolder index into this list.
     */
    private List<clsPanoEtiketleri> panoetiketleri;
    private EtiketlerAdapterFilter filter;
    /**
     * Permission flags keyed by TahtaYetki, read during binding to decide whether the delete and
     * edit icons are visible.
     */
    private HashMap<TahtaYetki,Boolean> yetki;
    /**
     * True selects label-edit mode with delete icons and no selection; false selects card-label
     * selection mode with check marks.
     */
    private boolean panoEtiketDuzenleEkraniMi;
    public KartEtiketlerAdapter(Context context,
                                boolean panoEtiketDuzenleEkraniMi,
                                List<clsPanoEtiketleri> panoetiketleri,
                                List<clsKartaEklenenEtiketler> kartEtiketleri,
                                HashMap<TahtaYetki,Boolean> yetki,
                                KartEtiketlerListener listener){
        this.context = context;
        this.panoEtiketDuzenleEkraniMi = panoEtiketDuzenleEkraniMi;
        this.panoetiketleri = panoetiketleri;
        this.kartEtiketleri = kartEtiketleri;
        this.yetki = yetki;
        this.listener = listener;
    }
    @NonNull
    @Override
    public KartEtiketlerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_kart_etiketleri_item_layout,
                parent,
                false);
        return new KartEtiketlerAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        MaterialCardView cardView;
        TextView etiketAdi;
        ImageView secildi,sil;
        ImageButton duzenle;
        public ViewHolder(@NonNull View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            etiketAdi = view.findViewById(R.id.etiketAdi);
            secildi = view.findViewById(R.id.secildi);
            sil = view.findViewById(R.id.sil);
            duzenle = view.findViewById(R.id.duzenle);
        }
    }

    /**
     * Replaces both lists by reference and redraws every row; returns the filter field as last
     * created by getFilter.
     */
    public Filter dataChanged(List<clsPanoEtiketleri> etiketleri,
                              List<clsKartaEklenenEtiketler> kartEtiketleri){
        this.panoetiketleri = etiketleri;
        this.kartEtiketleri = kartEtiketleri;
        notifyDataSetChanged();
        return filter;
    }

    /**
     * Linear search that returns the index in kartEtiketleri of the first card label whose
     * PanoEtiketleriRef equals this label's ID, or -1 when none match; e.g. if the second card
     * label refers to it, the result is 1.
     */
    public int etiketSeciliMi(clsPanoEtiketleri etiketleri){
        int i;
        for(i=0; i < kartEtiketleri.size(); i++){
            if(etiketleri.getID().equals(kartEtiketleri.get(i).getPanoEtiketleriRef())){
                return i;
            }
        }

        return -1;
    }

    @Override
    public Filter getFilter() {
        if(this.filter == null){
            this.filter = new EtiketlerAdapterFilter();
        }
        return this.filter;
    }

    @Override
    public void onBindViewHolder(@NonNull final KartEtiketlerAdapter.ViewHolder holder, final int position) {
        final clsPanoEtiketleri panoEtiketi = panoetiketleri.get(position);
        // A missing or empty color is replaced by white on the model object itself, so
        // Color.parseColor receives a parsable value; the change persists in the shared list.
        if(panoEtiketi.getRenk() == null || panoEtiketi.getRenk().equals("")){
            panoEtiketi.setRenk("#ffffff");
        }
        holder.cardView.setCardBackgroundColor(Color.parseColor(panoEtiketi.getRenk()));
        holder.etiketAdi.setText(panoEtiketi.getAdi());
        if(panoEtiketDuzenleEkraniMi){
            holder.sil.setVisibility(View.VISIBLE);
            holder.secildi.setVisibility(View.GONE);
            // Delete reports the label with card index -1 and false as the add flag, which sets it
            // apart from a selection click.
            holder.sil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position,panoEtiketi,-1,false);
                }
            });
            if(!yetki.get(TahtaYetki.Yonetebilir)
                    && !yetki.get(TahtaYetki.Duzenleyebilir)){
                holder.sil.setVisibility(View.GONE);
            }else{
                holder.sil.setVisibility(View.VISIBLE);
            }
        }else {
            // Computed once per bind; the click listener captures this index, so it reflects the
            // card list as it was at bind time.
            final int kartPosition = etiketSeciliMi(panoEtiketi);
            if(kartPosition > -1){ // Ekli olan etiket
                holder.secildi.setVisibility(View.VISIBLE);
            }else{
                holder.secildi.setVisibility(View.GONE);
            }
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ekleme = false;
                    // The check mark's visibility decides the action: hidden means the label is
                    // being added (true), shown means it is being removed, and kartPosition
                    // identifies the card entry.
                    if(holder.secildi.getVisibility() == View.GONE){ //Yeni etiket secilecek
                        ekleme = true;
                    }
                    listener.onClick(position,panoEtiketi,kartPosition,ekleme);
                }
            });
        }

        // Edit is wired in both modes and reports the adapter position and the label.
        holder.duzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(position,panoEtiketi);
            }
        });

        // Yonetebilir alone does not show edit; only Duzenleyebilir does.
        if(this.yetki.get(TahtaYetki.Duzenleyebilir)){
            holder.duzenle.setVisibility(View.VISIBLE);
        }else{
            holder.duzenle.setVisibility(View.GONE);
        }

        // Runs after the earlier check with the same rule, so in edit mode either Duzenleyebilir
        // or Yonetebilir keeps delete shown.
        if(this.panoEtiketDuzenleEkraniMi){
            if(this.yetki.get(TahtaYetki.Duzenleyebilir)
                    || this.yetki.get(TahtaYetki.Yonetebilir)){
                holder.sil.setVisibility(View.VISIBLE);
            }else{
                holder.sil.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null board list counts as zero rows.
        int count = 0;
        if(panoetiketleri != null){
            count += panoetiketleri.size();
        }
        return count;
    }

    /**
     * onClick receives the position, the label, the card-label index (or -1) and whether the label
     * is being added; onEdit receives the position and the label.
     */
    public interface KartEtiketlerListener{
        void onClick(int position,clsPanoEtiketleri panoEtiketleri,int secilenKartEtiketleri,boolean aktif);
        void onEdit(int position,clsPanoEtiketleri panoEtiketleri);
    }

    /**
     * Ignores the constraint: performFiltering returns the current card-label list as is, and
     * publishResults reassigns it and redraws all rows.
     */
    private class EtiketlerAdapterFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results =  new FilterResults();
            results.count = kartEtiketleri.size();
            results.values = kartEtiketleri;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            kartEtiketleri = (List<clsKartaEklenenEtiketler>) results.values;
            notifyDataSetChanged();
        }
    }
}
