/*
 * Displays clsLdapNesneleriKullanicilari entries in a RecyclerView. Each row shows an initial, the
 * full name and the user name, all read from the entry's KullaniciOzet. The adapter never changes
 * the list: a tap on a row's remove icon is passed to KullaniciGrubuListener as a position, and
 * removing and notifying are left to the owner.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Users_Groups.cls.clsLdapNesneleriKullanicilari;

import java.util.List;

public class KullaniciGrubuKisileriAdapter extends RecyclerView.Adapter<KullaniciGrubuKisileriAdapter.ViewHolder> {

    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<clsLdapNesneleriKullanicilari> list;
    private KullaniciGrubuListener listener;

    public KullaniciGrubuKisileriAdapter(List<clsLdapNesneleriKullanicilari> list, KullaniciGrubuListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (list!=null)
            return list.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // KullaniciOzet and its full name are dereferenced without checks, so both must be
        // non-null for every entry that is bound.
        clsLdapNesneleriKullanicilari lnk = list.get(position);
        // Takes the first character of the full name as the initial; an empty name leaves it blank.
        holder.adSoyadHarfler.setText(lnk.getKullaniciOzet().getAdiSoyadi().isEmpty() ? "" : lnk.getKullaniciOzet().getAdiSoyadi().substring(0,1));
        holder.adSoyad.setText(lnk.getKullaniciOzet().getAdiSoyadi());
        holder.kullaniciAdi.setText(lnk.getKullaniciOzet().getKullaniciAdi());

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this row had when it was bound, not a value read at tap
                // time.
                listener.onRemoved(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kullanici_grubu_kullanicilari_row,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView adSoyadHarfler;
        TextView adSoyad;
        TextView kullaniciAdi;
        ImageView remove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adSoyadHarfler = itemView.findViewById(R.id.adSoyadHarf);
            adSoyad = itemView.findViewById(R.id.adSoyad);
            kullaniciAdi = itemView.findViewById(R.id.kullaniciAdi);
            remove = itemView.findViewById(R.id.remove);
        }
    }
    /**
     * Implemented by the owner of the list. Its one method receives the bound position of the row
     * whose remove icon was tapped.
     */
    public interface KullaniciGrubuListener{
        public void onRemoved(int position);
    }
}
