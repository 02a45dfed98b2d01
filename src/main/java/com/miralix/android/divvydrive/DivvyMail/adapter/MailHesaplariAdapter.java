/*
 * Shows the user's mail accounts as cards, each with a name, an address, a tick for the main
 * account and an options icon. Taps on the name or the card go to the listener's onItemClick, and
 * taps on the options icon go to onItemMenuClick, each with the row position. The adapter only
 * reads the list; refreshAdapter swaps in a new list and redraws every row.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class MailHesaplariAdapter extends RecyclerView.Adapter<MailHesaplariAdapter.ViewHolder> {

    private List<clsMailKullanicisi> list_mail_kullanicisi;
    private CustomItemClickListener listener;

    public MailHesaplariAdapter(List<clsMailKullanicisi> listKullanicisi, CustomItemClickListener listener) {
        list_mail_kullanicisi = listKullanicisi;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must be set before the RecyclerView asks for a
        // count.
        return list_mail_kullanicisi.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView mRecyclerView) {
        super.onAttachedToRecyclerView(mRecyclerView);
    }

    public void refreshAdapter(List<clsMailKullanicisi> users) {

        list_mail_kullanicisi = users;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Names longer than 15 characters are cut to their first 15 plus "..."; addresses longer
        // than 30 keep their first 30 plus "...".
        if (list_mail_kullanicisi.get(position).getKullaniciAdi().length() > 15) {
            holder.kullanici_adi.setText(list_mail_kullanicisi.get(position).getKullaniciAdi().substring(0, 15) + "...");
        } else {
            holder.kullanici_adi.setText(list_mail_kullanicisi.get(position).getKullaniciAdi());
        }

        if (list_mail_kullanicisi.get(position).getMailAdresi().length() > 30) {
            holder.ePostaAdresi.setText(list_mail_kullanicisi.get(position).getMailAdresi().substring(0, 30) + "...");
        } else {
            holder.ePostaAdresi.setText(list_mail_kullanicisi.get(position).getMailAdresi());
        }

        // The tick is visible only where getAnaHesapMi is true; the else branch hides it again on
        // recycled rows.
        if (list_mail_kullanicisi.get(position).getAnaHesapMi()) {
            holder.varsayilanMi.setVisibility(View.VISIBLE);
        } else {
            holder.varsayilanMi.setVisibility(View.GONE);
        }

        // Raises the options icon above its siblings, so it is drawn on top and receives the touch
        // where it overlaps the card.
        holder.secenekler.bringToFront();

        // The name and the card both lead to the same onItemClick callback with the bind-time
        // position.
        holder.kullanici_adi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        holder.secenekler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemMenuClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.divvymail_hesaplar_row_item, viewGroup, false);
        ViewHolder myViewHolder = new ViewHolder(view);

        return myViewHolder;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; its public fields are the row
     * views, found once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView card_view;
        public TextView kullanici_adi;
        public TextView ePostaAdresi;
        public ImageView secenekler;
        public ImageView varsayilanMi;

        public ViewHolder(View view) {
            super(view);

            card_view = view.findViewById(R.id.card_view);
            kullanici_adi = view.findViewById(R.id.kullaniciAdi);
            ePostaAdresi = view.findViewById(R.id.ePosta);
            secenekler = view.findViewById(R.id.more);
            varsayilanMi = view.findViewById(R.id.tick);
        }
    }
}
