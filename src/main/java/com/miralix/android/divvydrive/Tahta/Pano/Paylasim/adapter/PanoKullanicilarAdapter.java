/*
 * Lists users by full name and username. Each row shows either a photo, decoded from a Base64
 * string and loaded with Glide, or the name's initials. The search filter matches name or
 * username, ignoring case. As in the group adapter, filteredList keeps the full source and list
 * holds the rows shown, and the filter swaps list for the matches. Clicks on a row's layout go to
 * the listener with the user and position, and a search-mode flag hides each row's delete label.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter;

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
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanoKullanicilarAdapter extends RecyclerView.Adapter<PanoKullanicilarAdapter.ViewHolder> implements Filterable{

    /**
     * Rows shown and indexed by bind position; the filter replaces this list.
     */
    private List<clsKullanici> list = new ArrayList<>();
    /**
     * Unfiltered source that every query searches.
     */
    private List<clsKullanici> filteredList = new ArrayList<>();
    private KullanicilarFilter filter;
    private LayoutInflater inflater;
    private Activity activity;
    private CustomItemClickListener listener;
    private boolean isSearch;

    /**
     * The activity must be non-null: it supplies the inflater service and scopes Glide's image
     * loads.
     */
    public PanoKullanicilarAdapter(Activity activity, List<clsKullanici> list, CustomItemClickListener listener, boolean isSearch) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        this.filteredList = list;
        this.listener = listener;
        this.isSearch = isSearch;
    }

    /**
     * Resets both lists to the new data and returns the filter, which is null until getFilter has
     * been called.
     */
    public Filter dataChanged(List<clsKullanici> list) {
        this.list = list;
        this.filteredList = list;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new KullanicilarFilter();
        }
        return filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.klasor_paylas_kullanici_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (list!=null) return list.size();
        else return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        clsKullanici kullanici = list.get(position);
        holder.adSoyad.setText(kullanici.getAdiSoyadi());
        holder.kullaniciAdi.setText(kullanici.getKullaniciAdi());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user from the current list when the click happens, using the position
                // captured at bind time.
                listener.onItemClick(v, list.get(position), position);
            }
        });

        // A photo is used only when the string is non-null and non-empty; otherwise the initials
        // branch runs.
        if (kullanici.getResim() != null && !kullanici.getResim().equals("")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.adSoyadHarf.setVisibility(View.GONE);

            String image = kullanici.getResim();
            // Drops everything up to the first comma, such as a "data:image/png;base64," prefix.
            // With no comma, indexOf gives -1 and substring(0) keeps the whole string.
            int index = image.indexOf(",");
            image = image.substring(index + 1);
            // Base64.decode throws IllegalArgumentException if the remaining text is not valid
            // Base64.
            byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
            // Glide decodes the bytes into a bitmap off the main thread and ties the request to
            // the activity's lifecycle.
            Glide.with(activity).asBitmap().load(decodedString).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.adSoyadHarf.setVisibility(View.VISIBLE);

            // Initials: the first letters of the first two space-separated words, e.g. "ali veli"
            // becomes "AV". A single word gives one letter. Extra spaces are ignored, and an empty
            // or missing name gives no letter.
            String adiSoyadi = kullanici.getAdiSoyadi() != null ? kullanici.getAdiSoyadi().trim() : "";
            String[] harfler = adiSoyadi.split(" +");
            String harf = "";
            if (harfler.length > 1) {
                harf = harfler[0].toUpperCase(Locale.ROOT).substring(0, 1) + harfler[1].toUpperCase(Locale.ROOT).substring(0, 1);
            } else if (!adiSoyadi.isEmpty()) {
                harf = adiSoyadi.toUpperCase(Locale.ROOT).substring(0, 1);
            }
            holder.adSoyadHarf.setText(harf);
        }

        // isSearch is fixed per adapter, so every row of a search adapter hides the delete label.
        // Otherwise the label keeps the layout's own visibility.
        if (isSearch) holder.sil.setVisibility(View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView adSoyadHarf, adSoyad, kullaniciAdi, sil;
        public ImageView image;
        public LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            adSoyadHarf = view.findViewById(R.id.adSoyadHarf);
            adSoyad = view.findViewById(R.id.adSoyad);
            kullaniciAdi = view.findViewById(R.id.kullaniciAdi);
            sil = view.findViewById(R.id.sil);
            image = view.findViewById(R.id.resim);
            linearLayout = view.findViewById(R.id.linearLayout);
        }
    }

    public interface CustomItemClickListener {
        public void onItemClick(View view, clsKullanici kullanici, int position);
    }

    private class KullanicilarFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                final ArrayList<clsKullanici> gecici = new ArrayList<>();
                // Searches the full source, not the currently shown subset.
                for (final clsKullanici gidecek : filteredList) {
                    // The full name is tested first, and the username only when the name does not
                    // match, so each user is added at most once. For example, query "ay" keeps
                    // "Ayse Kaya" on the name alone.
                    if (gidecek.getAdiSoyadi() != null && gidecek.getAdiSoyadi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) {
                        gecici.add(gidecek);
                    } else if (gidecek.getKullaniciAdi() != null) {
                        if (gidecek.getKullaniciAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) {
                            gecici.add(gidecek);
                        }
                    }
                }
                results.count = gecici.size();
                results.values = gecici;
            } else {
                results.count = filteredList.size();
                results.values = filteredList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast needs an ArrayList. For an empty query the result is filteredList itself,
            // so the list given to the constructor or dataChanged must be an ArrayList.
            list = (ArrayList<clsKullanici>) results.values;
            notifyDataSetChanged();
        }
    }
}
