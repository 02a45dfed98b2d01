/*
 * Shows one filter list of a board and keeps track of which rows are ticked. dataChanged fills the
 * rows from the board's labels, its shared users or the given due-date values, depending on the
 * filter type. It then seeds the selection set either with every row or with the caller's earlier
 * choice. Rows are matched by a string key, so a rebuild keeps the same rows ticked as long as
 * their IDs stay the same. A tap flips the row's key in the set, redraws the whole list and
 * reports the row, the type and the new ticked state to the listener.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoFiltreEnum;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaFiltreBitisTarihiEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One list of the board filter: the board's labels, its members or the due-date choices. Labels
 * and members are ticked and unticked one by one; a due-date choice replaces the previous one.
 */
public class PanoFiltreAdapter extends RecyclerView.Adapter<PanoFiltreAdapter.ViewHolder> {
    private final Context context;
    private final PanoFiltreListener listener;
    private PanoFiltreEnum tip;
    /**
     * Rows can be label objects, shared-user objects or due-date enum values, and anahtar and adi
     * handle all three kinds.
     */
    private final List<Object> satirlar = new ArrayList<>();
    /**
     * Keys of the ticked rows, made by anahtar. A due-date row's key is its enum constant name,
     * taken through String.valueOf.
     */
    private final Set<String> secili = new HashSet<>();

    public interface PanoFiltreListener {
        /**
         * When called from a row tap, the last argument is the row's new ticked state (true when
         * it was just ticked), not the select-all flag.
         */
        void onClick(int position, Object obj, PanoFiltreEnum adapterType, boolean tumunuSecButtonuAktifMi);
    }

    public PanoFiltreAdapter(Context context, PanoFiltreEnum tip, clsPanoDetaylari pano, List<TahtaFiltreBitisTarihiEnum> tarihler,
                             Object secilen, boolean tumunuSecButtonuAktifMi, PanoFiltreListener listener) {
        this.context = context;
        this.listener = listener;
        // The constructor runs the same fill as a later refresh, so both paths follow one set of
        // rules.
        dataChanged(tip, pano, tarihler, secilen, tumunuSecButtonuAktifMi);
    }

    public void dataChanged(PanoFiltreEnum tip, clsPanoDetaylari pano, List<TahtaFiltreBitisTarihiEnum> tarihler,
                            Object secilen, boolean tumunuSecButtonuAktifMi) {
        this.tip = tip;
        satirlar.clear();
        // Any other type, or a missing board or list, leaves the list empty.
        if (tip == PanoFiltreEnum.EtiketeGore && pano != null && pano.getPanoEtiketleri() != null)
            satirlar.addAll(pano.getPanoEtiketleri());
        else if (tip == PanoFiltreEnum.AtanmisKullaniciyaGore && pano != null && pano.getPanoPaylasilanKullanicilar() != null)
            satirlar.addAll(pano.getPanoPaylasilanKullanicilar());
        else if (tip == PanoFiltreEnum.BitisTarihineGore && tarihler != null)
            satirlar.addAll(tarihler);

        secili.clear();
        // With select-all on, every row just loaded is ticked and secilen is ignored. Otherwise
        // secilen may be a list of rows or a single row, and null ticks nothing. Example: secilen
        // holding two labels ticks those two IDs, even if one is no longer on the board; its key
        // stays in the set but no row shows it.
        if (tumunuSecButtonuAktifMi)
            for (Object o : satirlar) secili.add(anahtar(o));
        else if (secilen instanceof List)
            for (Object o : (List<?>) secilen) secili.add(anahtar(o));
        else if (secilen != null)
            secili.add(anahtar(secilen));
        notifyDataSetChanged();
    }

    /**
     * Label rows use the label ID as key and user rows use the ID of the user under getKullanici.
     * Anything else uses String.valueOf, which for an enum value gives the constant's name.
     */
    private static String anahtar(Object o) {
        if (o instanceof clsPanoEtiketleri)
            return ((clsPanoEtiketleri) o).getID();
        if (o instanceof clsPanoPaylasilanKullanicilar)
            return ((clsPanoPaylasilanKullanicilar) o).getKullanici().getID();
        return String.valueOf(o);
    }

    private String adi(Object o) {
        if (o instanceof clsPanoEtiketleri)
            return ((clsPanoEtiketleri) o).getAdi();
        if (o instanceof clsPanoPaylasilanKullanicilar)
            return ((clsPanoPaylasilanKullanicilar) o).getKullanici().getAdiSoyadi();
        // Only due-date values should reach this point; a row of any other type would fail the
        // cast.
        switch ((TahtaFiltreBitisTarihiEnum) o) {
            case ZamaniGecmisler:
                return context.getString(R.string.tahta_filtre_zamani_gecmisler);
            case Gelecek24Saat:
                return context.getString(R.string.tahta_filtre_gelecek_24_saat);
            case Gelecek7Gun:
                return context.getString(R.string.tahta_filtre_gelecek_7_gun);
            case Gelecek30Gun:
                return context.getString(R.string.tahta_filtre_gelecek_30_gun);
            case BitisYok:
                return context.getString(R.string.tahta_filtre_bitis_yok);
            default:
                return String.valueOf(o);
        }
    }

    @Override
    public int getItemCount() {
        return satirlar.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_kart_etiketleri_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Object satir = satirlar.get(position);
        holder.etiketAdi.setText(adi(satir));
        // White is used for rows that are not labels, and for labels whose colour text
        // Color.parseColor rejects.
        int renk = Color.WHITE;
        if (satir instanceof clsPanoEtiketleri) {
            try {
                renk = Color.parseColor(((clsPanoEtiketleri) satir).getRenk());
            } catch (Exception ignored) {
            }
        }
        holder.cardView.setCardBackgroundColor(renk);
        holder.secildi.setVisibility(secili.contains(anahtar(satir)) ? View.VISIBLE : View.GONE);
        holder.cardView.setOnClickListener(v -> {
            String a = anahtar(satir);
            boolean secildi = !secili.contains(a);
            // Due-date choices are single-select because the set is emptied first. Ticking one
            // choice drops the previous one, and tapping the ticked one leaves nothing ticked.
            if (tip == PanoFiltreEnum.BitisTarihineGore)
                secili.clear();
            if (secildi)
                secili.add(a);
            else
                secili.remove(a);
            notifyDataSetChanged();
            // getAdapterPosition is read at tap time, so the reported index matches the current
            // list rather than the position at bind time.
            listener.onClick(holder.getAdapterPosition(), satir, tip, secildi);
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardView;
        TextView etiketAdi;
        ImageView secildi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            etiketAdi = itemView.findViewById(R.id.etiketAdi);
            secildi = itemView.findViewById(R.id.secildi);
        }
    }
}
