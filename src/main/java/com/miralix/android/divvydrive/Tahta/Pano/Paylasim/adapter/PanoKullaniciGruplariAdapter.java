/*
 * Shows LDAP objects (such as user groups) as rows with their name, and a tick when the object's
 * ID equals the LDAPNesneleriRef of any entry in seciliList. Two list references are kept:
 * filteredList holds the full list last given to the constructor or dataChanged, and
 * ldapNesneleriList holds the rows on screen, which the filter swaps for a name-matching subset. A
 * row click goes to the listener with the opposite of the row's tick state. The adapter never
 * edits seciliList itself, so the caller must pass updated lists through dataChanged to move the
 * ticks.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter;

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

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanoKullaniciGruplariAdapter extends RecyclerView.Adapter<PanoKullaniciGruplariAdapter.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Rows currently displayed, and the list that bind positions index into. publishResults
     * replaces it with the filter's result.
     */
    private List<clsLDAPNesneleri> ldapNesneleriList;
    private PanoPaylasilanKullanicilarAdapterFilter filter;
    /**
     * Full source list. The filter always searches this one, so each new query narrows from every
     * item, not from the previous result.
     */
    private List<clsLDAPNesneleri> filteredList;
    private PanoKullaniciGrubuAdapterListener listener;
    private List<clsPanoPaylasilanKullanicilar> seciliList;

    public PanoKullaniciGruplariAdapter(Context context, List<clsLDAPNesneleri> ldapNesneleriList, List<clsPanoPaylasilanKullanicilar> seciliList, PanoKullaniciGrubuAdapterListener listener) {
        this.context = context;
        this.ldapNesneleriList = ldapNesneleriList;
        this.filteredList = ldapNesneleriList;
        this.seciliList = seciliList;
        this.listener = listener;
    }

    /**
     * Points both lists at the new data, so every item shows again and any active query is
     * dropped. Returns the filter so the caller can reapply a query, but that value is null until
     * getFilter has been called once.
     */
    public Filter dataChanged(List<clsLDAPNesneleri> ldapNesneleriList, List<clsPanoPaylasilanKullanicilar> seciliList) {
        this.ldapNesneleriList = ldapNesneleriList;
        this.filteredList = ldapNesneleriList;
        this.seciliList = seciliList;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PanoPaylasilanKullanicilarAdapterFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        int c = 0;
        if (ldapNesneleriList != null) c += ldapNesneleriList.size();
        return c;
    }

    /**
     * Linear scan, matching on getID().equals, so seciliList and the object's ID must be non-null.
     * Each bind costs one pass over seciliList.
     */
    public boolean seciliMi(clsLDAPNesneleri nesne) {
        boolean secili = false;
        for (clsPanoPaylasilanKullanicilar gecici : seciliList) {
            if (nesne.getID().equals(gecici.getLDAPNesneleriRef())) {
                secili = true;
                break;
            }
        }
        return secili;
    }

    @Override
    public void onBindViewHolder(@NonNull PanoKullaniciGruplariAdapter.ViewHolder holder, int position) {
        clsLDAPNesneleri ldapNesnesi = this.ldapNesneleriList.get(position);
        holder.grupAdi.setText(ldapNesnesi.getAdi());

        boolean seciliMi = seciliMi(ldapNesnesi);
        if (seciliMi) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.GONE);
        }

        // The click reports the tick state as it was at bind time, inverted. For example, a ticked
        // row reports isChecked false.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, ldapNesnesi, !seciliMi);
            }
        });
    }

    @NonNull
    @Override
    public PanoKullaniciGruplariAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_paylasilan_kullanici_gruplari_row, parent, false);
        return new PanoKullaniciGruplariAdapter.ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grupAdi;
        ImageView tick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            grupAdi = itemView.findViewById(R.id.grupAdi);
            tick = itemView.findViewById(R.id.tick);
        }
    }

    private class PanoPaylasilanKullanicilarAdapterFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query publishes the full list unchanged.
            if (constraint != null && constraint.length() > 0) {
                final ArrayList<clsLDAPNesneleri> gecici = new ArrayList<>();
                for (final clsLDAPNesneleri gidecek : filteredList) {
                    // Items with no name never match a non-empty query.
                    if (gidecek.getAdi() != null) {
                        // Case-insensitive substring match. Locale.ROOT keeps the lowercasing the
                        // same on every device locale. For example, "muh" matches "Muhasebe".
                        if (gidecek.getAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) {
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
            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the displayed list is only swapped here.
            ldapNesneleriList = (List<clsLDAPNesneleri>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface PanoKullaniciGrubuAdapterListener {
        public void onClick(int pos, clsLDAPNesneleri ldapNesnesi, boolean isChecked);
    }
}
