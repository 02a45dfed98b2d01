/*
 * Shows card search results as rows, each with the card name, a due-date badge and coloured tag
 * chips. The adapter holds one list, which the constructor sets. dataChanged and the filter's
 * publishResults each replace it and then redraw every row. getItemCount treats a null list as
 * empty. Tapping a row passes the position and card of its last bind to the PanoAramaListener
 * given at construction, and the filter is built lazily on the first getFilter call and then
 * reused.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;

import java.util.List;

public class PanoAramaAdapter extends RecyclerView.Adapter<PanoAramaAdapter.ViewHolder> implements Filterable {

    /**
     * Created by getFilter on first use; until then it stays null, and dataChanged returns this
     * field as it stands.
     */
    private PanoAramaAdapterFilter filter;
    private List<clsKartBilgileri> kartBilgileriList;
    private Context context;
    private PanoAramaListener listener;

    /**
     * Row-tap callback; it receives the position the row was bound at and the card shown there.
     */
    public interface PanoAramaListener{
        void onClick(int position, clsKartBilgileri clsKartBilgileri);
    }

    public PanoAramaAdapter(Context context, List<clsKartBilgileri> kartBilgileriList, PanoAramaListener listener) {
        this.context = context;
        this.kartBilgileriList = kartBilgileriList;
        this.listener = listener;
    }

    /**
     * Swaps in a new list and redraws every row without running the filter; the returned value is
     * just the cached filter field.
     */
    public Filter dataChanged(List<clsKartBilgileri> kartBilgileriList) {
        this.kartBilgileriList = kartBilgileriList;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PanoAramaAdapterFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        int count = 0;
        if(kartBilgileriList != null){
            count = count + kartBilgileriList.size();
        }
        return count;
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final clsKartBilgileri kart = kartBilgileriList.get(position);

        // The handler captures this bind's position and card, so a recycled row reports what it
        // currently displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, kart);
            }
        });

        if(kart != null) {
            // Element 1 of the result is the badge text, and element 0 is compared with "sonra" to
            // pick the styling; a null result hides the badge.
            String[] bilgi = CommonFeaturesController.printDifference(kart.getBitisTarihi());
            if (bilgi != null) {
                holder.bitisTarihi.setVisibility(View.VISIBLE);
                holder.bitisTarihiText.setText(bilgi[1]);
                // Only the "sonra" case recolours the badge. Other cases restore the colours the
                // view had when it was created, so a recycled row drops the yellow styling.
                if (bilgi[0].equals("sonra")) {
                    holder.bitisTarihi.setCardBackgroundColor(Color.parseColor("#ffc64e"));
                    holder.bitisTarihiText.setTextColor(Color.parseColor("#a26e01"));
                    holder.bitisTarihiIcon.setColorFilter(Color.parseColor("#a26e01"));
                } else {
                    holder.bitisTarihi.setCardBackgroundColor(holder.varsayilanArkaPlan);
                    holder.bitisTarihiText.setTextColor(holder.varsayilanYaziRengi);
                    holder.bitisTarihiIcon.clearColorFilter();
                }
            } else {
                // Hide the badge explicitly, since a recycled row may still show it from a
                // previous card.
                holder.bitisTarihi.setVisibility(View.GONE);
            }
        } else {
            holder.bitisTarihi.setVisibility(View.GONE);
        }

        holder.item_title.setText(kart.getAdi());
        // A recycled row still holds the previous card's chips, so clear them before adding this
        // card's tags.
        holder.tags.removeAllViews();
        for(int i = 0; i < kart.getKartaEklenenEtiketler().size(); i++) {
            // Each tag gets its own freshly inflated chip; with a null root the inflated view
            // carries no layout params, so they are built below.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View v = inflater.inflate(R.layout.tahta_tag_layout, null);
            MaterialCardView tag = v.findViewById(R.id.tahtaTag);
            TextView text = tag.findViewById(R.id.tahtaTagText);
            text.setText(((clsKartaEklenenEtiketler) kart.getKartaEklenenEtiketler().get(i)).getAdi());
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as an
            // empty or malformed colour string, so that tag falls back to a fixed default colour
            // instead of breaking the bind.
            try {
                tag.setCardBackgroundColor(Color.parseColor(((clsKartaEklenenEtiketler) kart.getKartaEklenenEtiketler().get(i)).getRenk()));
            } catch (Exception e) {
                tag.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }

            tag.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10 to the right and 4 below each chip, spacing them in the
            // flex row.
            params.setMargins(0, 0, 10, 4);
            v.setLayoutParams(params);

            // Inserting at index i keeps the chips in the same order as the card's tag list.
            holder.tags.addView(tag, i, params);
        }
        // Search rows never show the detail button or the assigned-users icon.
        holder.detail.setVisibility(View.GONE);
        holder.atananKullanicilar.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_title;

        FlexboxLayout tags;

        MaterialCardView bitisTarihi;
        TextView bitisTarihiText;

        ImageButton detail;

        ImageView atananKullanicilar;
        ImageView bitisTarihiIcon;

        ColorStateList varsayilanArkaPlan;
        ColorStateList varsayilanYaziRengi;


        public ViewHolder(View itemView) {
            super(itemView);

            item_title = itemView.findViewById(R.id.item_title);

            tags = itemView.findViewById(R.id.tags);
            bitisTarihi = itemView.findViewById(R.id.bitisTarihi);
            bitisTarihiText = itemView.findViewById(R.id.bitisTarihiText);

            detail = itemView.findViewById(R.id.detail);
            atananKullanicilar = itemView.findViewById(R.id.atananKullanicilar);
            bitisTarihiIcon = itemView.findViewById(R.id.bitisTarihiIcon);

            // Captured before any bind recolours the badge, so the non-"sonra" branch can restore
            // the layout's own colours.
            varsayilanArkaPlan = bitisTarihi.getCardBackgroundColor();
            varsayilanYaziRengi = bitisTarihiText.getTextColors();

        }
    }

    /**
     * Returns the adapter's current list as the result whatever the constraint is, so publishing
     * reassigns that list and redraws all rows.
     */
    private class PanoAramaAdapterFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            result.count = kartBilgileriList.size();
            result.values = kartBilgileriList;
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // FilterResults.values is an Object, hence the unchecked cast back to the card list.
            kartBilgileriList = (List<clsKartBilgileri>) results.values;
            notifyDataSetChanged();
        }
    }

}
