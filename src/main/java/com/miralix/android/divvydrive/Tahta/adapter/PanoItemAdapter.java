/*
 * Binds the cards of one board column: the title, a due-date badge, label chips, an assigned-users
 * icon and a detail button. setData only swaps the column and its card list and does not notify,
 * so the caller has to refresh the adapter afterwards. Taps go to the fragment's card listener
 * together with the column entry and the current position. A long press hands the row view to the
 * drag helper. The check in duzenleyebilir controls both whether the detail button shows and
 * whether a drag can start.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.HashMap;
import java.util.List;

/**
 * Cards of one board column. A long press starts a card drag (not in the upcoming-cards view, and
 * only with the Duzenleyebilir right).
 */
public class PanoItemAdapter extends RecyclerView.Adapter<PanoItemAdapter.ViewHolder> {
    private final Context context;
    private final DragHelper dragHelper;
    private final PanoFragment.KartListener kartListener;
    private final boolean yaklasanKartlarMi;
    /**
     * Rights of the user. A null map, or a missing or false Duzenleyebilir entry, counts as no
     * edit right.
     */
    private final HashMap<TahtaYetki, Boolean> yetki;
    /**
     * The column the cards belong to. It is passed back with every tap and drag so the receiver
     * knows which column the card came from.
     */
    private clsListeler entry;
    private List<clsKartBilgileri> itemList;

    public PanoItemAdapter(Context context, DragHelper dragHelper, PanoFragment.KartListener kartListener, boolean yaklasanKartlarMi, HashMap<TahtaYetki, Boolean> yetki) {
        this.context = context;
        this.dragHelper = dragHelper;
        this.kartListener = kartListener;
        this.yaklasanKartlarMi = yaklasanKartlarMi;
        this.yetki = yetki;
    }

    /**
     * This method does not notify, so call a notify method after it or the view keeps showing the
     * old rows.
     */
    public void setData(clsListeler entry, List<clsKartBilgileri> itemList) {
        this.entry = entry;
        this.itemList = itemList;
    }

    private boolean duzenleyebilir() {
        // Example: yetki {Duzenleyebilir=true} still gives false in the upcoming-cards view,
        // because that view is never editable.
        return !yaklasanKartlarMi && yetki != null && Boolean.TRUE.equals(yetki.get(TahtaYetki.Duzenleyebilir));
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final clsKartBilgileri kart = itemList.get(position);
        holder.item_title.setText(kart.getAdi());

        // printDifference answers null when no badge should show. Otherwise element 0 gives the
        // direction and element 1 the text to show.
        String[] bilgi = CommonFeaturesController.printDifference(kart.getBitisTarihi());
        if (bilgi != null) {
            holder.bitisTarihi.setVisibility(View.VISIBLE);
            holder.bitisTarihiText.setText(bilgi[1]);
            // "sonra" gives a yellow badge with dark text. Any other direction gives a red badge
            // with white text.
            boolean sonra = "sonra".equals(bilgi[0]);
            holder.bitisTarihi.setCardBackgroundColor(Color.parseColor(sonra ? "#ffc64e" : "#f64e60"));
            holder.bitisTarihiText.setTextColor(Color.parseColor(sonra ? "#a26e01" : "#ffffff"));
            holder.bitisTarihiIcon.setColorFilter(Color.parseColor(sonra ? "#a26e01" : "#ffffff"));
        } else {
            holder.bitisTarihi.setVisibility(View.GONE);
        }

        // Rows are recycled, so the previous card's chips must be removed before this card's
        // labels are added, or they would pile up.
        holder.tags.removeAllViews();
        if (kart.getKartaEklenenEtiketler() != null) {
            for (clsKartaEklenenEtiketler etiket : kart.getKartaEklenenEtiketler()) {
                View v = LayoutInflater.from(context).inflate(R.layout.tahta_tag_layout, holder.tags, false);
                MaterialCardView tag = v.findViewById(R.id.tahtaTag);
                ((TextView) tag.findViewById(R.id.tahtaTagText)).setText(etiket.getAdi());
                // A label colour that parseColor rejects, null included, falls back to white.
                try {
                    tag.setCardBackgroundColor(Color.parseColor(etiket.getRenk()));
                } catch (Exception e) {
                    tag.setCardBackgroundColor(Color.parseColor("#ffffff"));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each chip gets a 10 px right margin and a 4 px bottom margin, in raw pixels
                // rather than dp.
                params.setMargins(0, 0, 10, 4);
                holder.tags.addView(tag, params);
            }
        }

        boolean kullaniciVar = kart.getKartaAtananKullanicilar() != null && kart.getKartaAtananKullanicilar().size() > 0;
        // The users icon stays hidden in the upcoming-cards view even when users are assigned.
        holder.atananKullanicilar.setVisibility(kullaniciVar && !yaklasanKartlarMi ? View.VISIBLE : View.GONE);
        holder.detail.setVisibility(duzenleyebilir() ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind so that they capture this row's card. The position
        // is read when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            if (kartListener != null)
                kartListener.kartOnClick(entry, holder.getAdapterPosition(), kart);
        });
        holder.detail.setOnClickListener(v -> {
            if (kartListener != null)
                kartListener.kartOnDetailClick(entry, holder.detail, holder.getAdapterPosition(), kart);
        });
        holder.atananKullanicilar.setOnClickListener(v -> {
            if (kartListener != null)
                kartListener.kartOnUsersClick(v, holder.getAdapterPosition(), kart);
        });
        // Returning false when a drag is not allowed leaves the long press unhandled. Returning
        // true consumes it.
        holder.itemView.setOnLongClickListener(v -> {
            if (!duzenleyebilir() || dragHelper == null)
                return false;
            dragHelper.startDragItem(holder.itemView, entry, holder.getAdapterPosition());
            return true;
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        FlexboxLayout tags;
        MaterialCardView bitisTarihi;
        TextView bitisTarihiText;
        ImageView bitisTarihiIcon;
        ImageButton detail;
        ImageView atananKullanicilar;

        public ViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            tags = itemView.findViewById(R.id.tags);
            bitisTarihi = itemView.findViewById(R.id.bitisTarihi);
            bitisTarihiText = itemView.findViewById(R.id.bitisTarihiText);
            bitisTarihiIcon = itemView.findViewById(R.id.bitisTarihiIcon);
            detail = itemView.findViewById(R.id.detail);
            atananKullanicilar = itemView.findViewById(R.id.atananKullanicilar);
        }
    }
}
