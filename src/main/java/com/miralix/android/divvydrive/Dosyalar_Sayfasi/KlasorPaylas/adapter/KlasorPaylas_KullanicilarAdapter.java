/*
 * Shows a searchable list of user summaries in a RecyclerView. The adapter keeps two lists:
 * filteredList holds the full source that the filter searches, and list holds the rows currently
 * displayed, which onBindViewHolder and getItemCount read. dataChanged resets both lists to the
 * new data. The filter matches the query against the display name or the user name and swaps its
 * result into list. Each row shows a decoded image or, if there is none, the person's initials.
 * Row clicks and the visibility of the remove control depend on the two mode flags.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KlasorPaylas_KullanicilarAdapter extends RecyclerView.Adapter<KlasorPaylas_KullanicilarAdapter.ViewHolder> implements Filterable {

    /**
     * When true, the remove control is hidden in every bound row.
     */
    private boolean isSearch;
    private LayoutInflater inflater;
    /**
     * Rows currently shown; the filter replaces this list, and positions passed to the listener
     * index into it.
     */
    private List<clsKullaniciOzet> list = new ArrayList<>();
    /**
     * Full source set that every query is run against, so narrowing one query does not limit the
     * next.
     */
    private List<clsKullaniciOzet> filteredList = new ArrayList<>();
    private KullanicilarFilter filter;
    private CustomItemClickListener listener;
    private Activity activity;
    /**
     * Gates row clicks, and when false hides the remove control.
     */
    private boolean paylasimEkraniMi;

    /**
     * Points both lists at the same data, which clears any active filter. The returned filter is
     * null until getFilter has been called once.
     */
    public Filter dataChanged(List<clsKullaniciOzet> data) {
        this.list = data;
        this.filteredList = data;
        notifyDataSetChanged();

        return this.filter;
    }

    private class KullanicilarFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A null or empty query publishes the whole source set.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<clsKullaniciOzet> filterList = new ArrayList<>();

                for (int i = 0; i < filteredList.size(); i++) {
                    // Case-insensitive substring match using Locale.ROOT on either field; the
                    // query "ali" matches the name "Ali Veli" or the user name "kali". Null fields
                    // never match.
                    if ((filteredList.get(i).getAdiSoyadi() != null && filteredList.get(i).getAdiSoyadi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                            ||
                            (filteredList.get(i).getKullaniciAdi() != null && filteredList.get(i).getKullaniciAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    ) {

                        clsKullaniciOzet nesne = filteredList.get(i);
                        filterList.add(nesne);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = filteredList.size();
                results.values = filteredList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only list is replaced; filteredList stays the full set for later queries.
            list = (ArrayList<clsKullaniciOzet>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {

        // Created on first use and then reused, so later getFilter calls return the same instance.
        if (filter == null) {
            filter = new KullanicilarFilter();
        }
        return filter;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adSoyadHarf;
        public TextView adSoyad;
        public TextView kullaniciAdi;
        public TextView sil;
        public LinearLayout linearLayout;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);

            this.adSoyadHarf = (TextView) v.findViewById(R.id.adSoyadHarf);
            this.adSoyad = (TextView) v.findViewById(R.id.adSoyad);
            this.kullaniciAdi = (TextView) v.findViewById(R.id.kullaniciAdi);
            this.sil = (TextView) v.findViewById(R.id.sil);
            this.image = (ImageView) v.findViewById(R.id.resim);
            this.linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);

        }
    }

    public KlasorPaylas_KullanicilarAdapter(Activity activity, List<clsKullaniciOzet> list, CustomItemClickListener listener, boolean isSearch, boolean paylasimEkraniMi) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        // Both fields start as the same list object.
        this.list = list;
        this.filteredList = list;
        this.listener = listener;
        this.paylasimEkraniMi = paylasimEkraniMi;
        this.isSearch = isSearch;
    }

    @Override
    public KlasorPaylas_KullanicilarAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.klasor_paylas_kullanici_row, viewGroup, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position indexes the displayed (filtered) list, not the full source.
        final clsKullaniciOzet fav = list.get(position);

        holder.adSoyad.setText(fav.getAdiSoyadi());

        holder.kullaniciAdi.setText(fav.getKullaniciAdi());

        // The listener is attached on every bind and captures the position from that bind.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks reach the listener only on the sharing screen; otherwise the tap is
                // ignored.
                if(paylasimEkraniMi)
                    listener.onItemClick(v, list.get(position), position);

            }
        });

        //Resim Varsa
        if (fav.getResim() != null && !fav.getResim().equals("")) {

            // The image and the initials view are mutually exclusive in each row.
            holder.image.setVisibility(View.VISIBLE);
            holder.adSoyadHarf.setVisibility(View.GONE);

            // Data-URI öneki varsa virgülden sonrası alınır
            String base64 = fav.getResim().substring(fav.getResim().indexOf(",") + 1);


            // Base64.DEFAULT decodes the text after the first comma, or the whole string if there
            // is no comma; Glide then decodes the bytes as a bitmap.
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            Glide.with(activity)
                    .asBitmap()
                    .load(decodedString)
                    .into(holder.image);
        }
        //Resim yoksa
        else {
            holder.image.setVisibility(View.GONE);
            holder.adSoyadHarf.setVisibility(View.VISIBLE);

            String adiSoyadi = fav.getAdiSoyadi() == null ? "" : fav.getAdiSoyadi().trim();
            // Splitting on runs of spaces turns " Ayse   Yilmaz " (after trim) into ["Ayse",
            // "Yilmaz"], giving "AY"; a single word "ali" falls to the next branch and gives "A".
            String[] splitVal = adiSoyadi.split(" +");
            String text = "";

            if (splitVal.length > 1) {
                // The name is trimmed and split on runs of spaces, so no word is empty; a null or
                // empty name leaves the initials empty.
                text = splitVal[0].toUpperCase(Locale.ROOT).substring(0, 1) + splitVal[1].toUpperCase(Locale.ROOT).substring(0, 1);
            } else if (!adiSoyadi.isEmpty()) {
                text = adiSoyadi.toUpperCase(Locale.ROOT).substring(0, 1);
            }
            holder.adSoyadHarf.setText(text);
        }

        // The control is only hidden here, in search mode or off the sharing screen.
        if (isSearch || !paylasimEkraniMi)
            holder.sil.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {

        // A null list shows no rows instead of failing.
        if (list != null)
            return list.size();
        else
            return 0;


    }

    /**
     * Receives the view, the clicked item taken from the displayed list, and its position.
     */
    public interface CustomItemClickListener {
        void onItemClick(View v, clsKullaniciOzet fav, int position);
    }
}
