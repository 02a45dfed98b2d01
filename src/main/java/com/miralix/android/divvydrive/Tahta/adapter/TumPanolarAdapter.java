/*
 * Lists every board the user can see in a RecyclerView by joining two lists from a clsPanoListesi:
 * the user's own boards and the boards shared with the user. onBindViewHolder maps each adapter
 * position onto one of the two lists, fills the row's title, colour and sharing mark, and wires
 * the row and its detail button to the TumPanolarAdapterListener. The listener is told which list
 * was hit and the index inside that list, not the adapter position.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

public class TumPanolarAdapter extends RecyclerView.Adapter<TumPanolarAdapter.ViewHolder> {
    private Context context;
    private TumPanolarAdapterListener listener;
    private clsPanoListesi panoList;

    public TumPanolarAdapter(Context context, clsPanoListesi panoList, TumPanolarAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.panoList = panoList;
    }

    @Override
    public int getItemCount() {
        // A null clsPanoListesi gives zero rows; once it is set, both inner lists must be non-null
        // because their sizes are read without a check.
        int count = 0;
        if (panoList != null)
        {
            count += (panoList.getKullanicininKendiPanolari().size() + panoList.getKullaniciyaPaylasilanPanolar().size());
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // The click listeners below use this value, the position as it was at bind time.
        final int finalPosition = position;

        // Own boards come first, boards shared with the user follow
        if (finalPosition < panoList.getKullanicininKendiPanolari().size())
        {
            holder.title.setText(((clsPanoBilgileri) panoList.getKullanicininKendiPanolari().get(finalPosition)).getAdi());

            // INVISIBLE rather than GONE keeps the mark's space in the layout; it is set on every
            // bind because holders are reused and may still carry a shared row's VISIBLE state.
            int enViewer = View.INVISIBLE;

            holder.sharing.setVisibility(enViewer);

            // getRenk must hold a colour string that Color.parseColor accepts, such as "#RRGGBB".
            holder.panoRenk.setCardBackgroundColor(Color.parseColor(((clsPanoBilgileri) panoList.getKullanicininKendiPanolari().get(finalPosition)).getRenk()));

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true marks the own-boards list, and finalPosition indexes it directly
                    // because own boards start at adapter position 0.
                    listener.onDetail(holder.detail, true, finalPosition);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(true,finalPosition);
                }
            });
        }
        else
        {

            // Shifts the position into the shared list: with 3 own boards and 2 shared ones,
            // adapter position 4 gives index 4 - 3 = 1, the second shared board.
            final int index = finalPosition - panoList.getKullanicininKendiPanolari().size();

            int enViewer = View.VISIBLE;

            holder.sharing.setVisibility(enViewer);

            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDetail(holder.detail, false, index);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(false,index);
                }
            });
            holder.title.setText(((clsPanoPaylasilanKullanicilar) panoList.getKullaniciyaPaylasilanPanolar().get(index)).getPanoBilgileri().getAdi());

            // Any exception while reading or parsing the shared board's colour, such as a null or
            // unreadable string, makes the card white (#FFFFFF) instead.
            try
            {
                holder.panoRenk.setCardBackgroundColor(Color.parseColor(((clsPanoPaylasilanKullanicilar) panoList.getKullaniciyaPaylasilanPanolar().get(index)).getPanoBilgileri().getRenk()));
            }
            catch (Exception hata)
            {
                holder.panoRenk.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tum_panolar_row_layout,parent,false);
        return new ViewHolder(itemView);
    }

     /**
      * Looks up the four row views once, when the row is inflated, so each bind only sets their
      * contents.
      */
     public class ViewHolder extends RecyclerView.ViewHolder {
        CardView panoRenk;
        TextView title;
        ImageView sharing;
        ImageButton detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            panoRenk = (CardView)itemView.findViewById(R.id.panoRenk);
            title = (TextView)itemView.findViewById(R.id.title);
            sharing = (ImageView)itemView.findViewById(R.id.sharing);
            detail = (ImageButton)itemView.findViewById(R.id.detail);
        }
    }

    /**
     * kendiPanosuMu is true for the user's own boards and false for shared ones, and position is
     * the index within that list; onDetail also gets the tapped detail button.
     */
    public interface TumPanolarAdapterListener{
        void onClick(boolean kendiPanosuMu, int position);
        void onDetail(ImageButton btn,boolean kendiPanosuMu, int position);
    }
}
