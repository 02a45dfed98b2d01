/*
 * Shows a board's sharing entries in one list mixing users and LDAP objects. A KullaniciID of "0"
 * marks an LDAP object, shown with its object name and a group card; any other ID is a user, shown
 * with initials and full name. Every row shows or hides edit, share and manage labels from the
 * entry's own flags. The detail button first follows the viewer's rights in yetki. It is then
 * hidden on the viewer's own entry and on the user at position 0, which gets the owner badge. The
 * filter republishes the list unchanged.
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

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullaniciLdapNesnesi;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Ticket;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PanoPaylasilanLdapKullanicilarAdapter extends RecyclerView.Adapter<PanoPaylasilanLdapKullanicilarAdapter.ViewHolder> implements Filterable {

    /**
     * Needed to read the signed-in user's ID through Ticket when deciding the detail button.
     */
    private Context context;
    private List<clsPanoPaylasilanKullaniciLdapNesnesi> paylasilanKullanicilarLdap;
    private PanoPaylasilanLdapKullanicilarAdapter.PanoPaylasilanKullanicilarAdapterFilter filter;
    private PanoPaylasilanListener listener;
    /**
     * The viewing user's rights on the board, read on every bind to decide the detail button.
     */
    private HashMap<TahtaYetki, Boolean> yetki;

    public PanoPaylasilanLdapKullanicilarAdapter(Context context, List<clsPanoPaylasilanKullaniciLdapNesnesi> paylasilanKullanicilarLdap, HashMap<TahtaYetki, Boolean> yetki, PanoPaylasilanLdapKullanicilarAdapter.PanoPaylasilanListener listener) {
        this.context = context;
        this.paylasilanKullanicilarLdap = paylasilanKullanicilarLdap;
        this.listener = listener;
        this.yetki = yetki;
    }

    public Filter dataChanged(List<clsPanoPaylasilanKullaniciLdapNesnesi> paylasilanKullanicilarLdap) {
        this.paylasilanKullanicilarLdap = paylasilanKullanicilarLdap;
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
        if (paylasilanKullanicilarLdap != null) c += paylasilanKullanicilarLdap.size();
        return c;
    }

    @Override
    public void onBindViewHolder(@NonNull PanoPaylasilanLdapKullanicilarAdapter.ViewHolder holder, int position) {
        clsPanoPaylasilanKullaniciLdapNesnesi ldapNesnesi = this.paylasilanKullanicilarLdap.get(position);

        // getKullaniciID() must be non-null. Only the exact string "0" selects the LDAP-object
        // branch.
        if (!ldapNesnesi.getKullaniciID().equals("0")) {
            // Kullanicilar
            String harf = "";
            String[] harfler = null;
            try {
                // If this throws, harfler stays null and the single-letter branch below is used.
                // For example, "ali veli" gives "AV" and "Ali" gives "A".
                harfler = ldapNesnesi.getAdiSoyadi().trim().split(" +");
            } catch (Exception e) {
            }

            if (harfler != null && harfler.length > 1) {
                harf = harfler[0].toUpperCase(Locale.ROOT).substring(0, 1) + harfler[1].toUpperCase(Locale.ROOT).substring(0, 1);
            } else {
                harf = ldapNesnesi.getAdiSoyadi().toUpperCase(Locale.ROOT).substring(0, 1);
            }
            holder.text.setText(harf);
            holder.adiSoyadi.setText(ldapNesnesi.getAdiSoyadi());
            // The owner badge is shown on the owner row and hidden on other user rows.
            if(position == 0) {
                holder.panoSahibi.setVisibility(View.VISIBLE);
                holder.detail.setVisibility(View.GONE);
            } else {
                holder.panoSahibi.setVisibility(View.GONE);
            }
            holder.cardViewBasHarf.setVisibility(View.VISIBLE);
            holder.kullaniciGrubu.setVisibility(View.GONE);
        } else {
            // LDAP Nesneleri
            holder.adiSoyadi.setText(ldapNesnesi.getLdapNesnesiAdi());
            // LDAP rows never show the owner badge, even at position 0.
            holder.panoSahibi.setVisibility(View.GONE);
            holder.cardViewBasHarf.setVisibility(View.GONE);
            holder.kullaniciGrubu.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.VISIBLE);
        }

        // Each label is set in both branches, so a recycled holder never keeps the previous
        // entry's labels.
        if (ldapNesnesi.isDuzenleyebilir()) holder.duzenleyebilir.setVisibility(View.VISIBLE);
        else holder.duzenleyebilir.setVisibility(View.GONE);

        if (ldapNesnesi.isPaylasabilir()) holder.paylasabilir.setVisibility(View.VISIBLE);
        else holder.paylasabilir.setVisibility(View.GONE);

        if (ldapNesnesi.isYonetebilir()) holder.yonetebilir.setVisibility(View.VISIBLE);
        else holder.yonetebilir.setVisibility(View.GONE);

        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position minus one, so tapping row 3 passes 2, together with the
                // entry itself.
                listener.onDetail(position-1, ldapNesnesi);
            }
        });

        // Either right shows the detail button. Both keys must be in yetki, or unboxing the null
        // throws.
        if (yetki.get(TahtaYetki.Yonetebilir)) holder.detail.setVisibility(View.VISIBLE);
        else holder.detail.setVisibility(View.GONE);

        if (yetki.get(TahtaYetki.Duzenleyebilir) || yetki.get(TahtaYetki.Yonetebilir)) holder.detail.setVisibility(View.VISIBLE);
        else holder.detail.setVisibility(View.GONE);

        // Runs last so it overrides the rights checks above. The detail button stays hidden on the
        // viewer's own entry and on a user row at position 0, whatever the rights.
        if (ldapNesnesi.getKullaniciID().equals(Ticket.getKullaniciID(context)) || (!ldapNesnesi.getKullaniciID().equals("0") && position == 0)) {
            holder.detail.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PanoPaylasilanLdapKullanicilarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_paylasilan_kullanicilar_row, parent, false);
        return new PanoPaylasilanLdapKullanicilarAdapter.ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adiSoyadi, text, panoSahibi, duzenleyebilir, paylasabilir, yonetebilir;
        ImageView detail;
        MaterialCardView cardViewBasHarf, kullaniciGrubu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adiSoyadi = itemView.findViewById(R.id.adiSoyadi);
            text = itemView.findViewById(R.id.text);
            detail = itemView.findViewById(R.id.detail);
            panoSahibi = itemView.findViewById(R.id.panoSahibi);
            duzenleyebilir = itemView.findViewById(R.id.duzenleyebilir);
            paylasabilir = itemView.findViewById(R.id.paylasabilir);
            yonetebilir = itemView.findViewById(R.id.yonetebilir);
            cardViewBasHarf = itemView.findViewById(R.id.cardViewBasHarf);
            kullaniciGrubu = itemView.findViewById(R.id.kullaniciGrubu);
        }
    }

    private class PanoPaylasilanKullanicilarAdapterFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = paylasilanKullanicilarLdap.size();
            results.values = paylasilanKullanicilarLdap;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            paylasilanKullanicilarLdap = (List<clsPanoPaylasilanKullaniciLdapNesnesi>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface PanoPaylasilanListener {
        public void onDetail(int pos, clsPanoPaylasilanKullaniciLdapNesnesi ldapNesnesi);
    }
}
