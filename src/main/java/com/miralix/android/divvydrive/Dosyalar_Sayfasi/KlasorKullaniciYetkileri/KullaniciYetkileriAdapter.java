/*
 * Binds a list of entries to rows that each show an icon and a name, with a remove button and a
 * settings button. An entry that has a KullaniciOzet is shown as a person, with the user icon and
 * full name; an entry without one gets the group icon and its LDAP object name. Both buttons only
 * forward the row's position to a KullaniciYetkileriListener, so the caller does any real removal
 * or editing and refreshes the adapter.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKullaniciYetkileri;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class KullaniciYetkileriAdapter extends RecyclerView.Adapter<KullaniciYetkileriAdapter.ViewHolder> {
    /**
     * Stored as given; getItemCount reads its size on each call, so changes the caller makes to
     * this list appear after the caller notifies the adapter.
     */
    private List<clsKendiGrupKullaniLdapNesneGetir> list;
    private Activity activity;
    private KullaniciYetkileriListener listener;

    public KullaniciYetkileriAdapter(Activity activity, List<clsKendiGrupKullaniLdapNesneGetir> list, KullaniciYetkileriListener kullaniciYetkileriListener){
        this.activity=activity;
        this.list=list;
        this.listener=kullaniciYetkileriListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.klasor_yetkileri_main_row, parent, false);
        return new ViewHolder(v);
    }

    //girdirilen eri setliyoruz
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsKendiGrupKullaniLdapNesneGetir kendiGrupKullaniLdapNesneGetir=list.get(position);

        // A non-null KullaniciOzet marks the entry as a single user; otherwise it is treated as a
        // group and named by its LDAP object name.
        if (kendiGrupKullaniLdapNesneGetir.getKullaniciOzet()!=null){
            holder.thumbnail.setImageResource(R.drawable.user_icon);
            holder.grupKullaniciAdi.setText(kendiGrupKullaniLdapNesneGetir.getKullaniciOzet().getAdiSoyadi());
        }

        else {
            holder.thumbnail.setImageResource(R.drawable.users_group);
            holder.grupKullaniciAdi.setText(kendiGrupKullaniLdapNesneGetir.getLdapNesneAdi());
        }


        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this row was bound with; the listener must look it up in its
                // own copy of the same list.
                listener.onRemove(position);
            }
        });

        holder.settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing works the same way: only the bound position is handed over.
                listener.onEdit(position);
            }
        });


        if (kendiGrupKullaniLdapNesneGetir.getKullaniciOzet()==null){
            holder.grupKullaniciAdi.setText(kendiGrupKullaniLdapNesneGetir.getLdapNesneAdi());
        }

        else {
            holder.grupKullaniciAdi.setText(kendiGrupKullaniLdapNesneGetir.getKullaniciOzet().getAdiSoyadi());
        }


    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor must receive a list.
        return list.size();
    }

    //adaptörde kullanacaðýmýz actionlar
    public interface KullaniciYetkileriListener{
        /**
         * Receives an index into the adapter's list, not the entry itself.
         */
        public void onRemove(int position);
        public void onEdit(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView thumbnail, remove, settings;
        TextView grupKullaniciAdi;

        /**
         * Looks up the four views once, so binding can reuse them without searching the layout
         * again.
         */
        public ViewHolder(@NonNull View v) {
            super(v);
            thumbnail= v.findViewById(R.id.thumbnail);
            remove = v.findViewById(R.id.remove);
            settings = v.findViewById(R.id.settings);
            grupKullaniciAdi = v.findViewById(R.id.grupKullaniciAdi);
        }

    }
}
