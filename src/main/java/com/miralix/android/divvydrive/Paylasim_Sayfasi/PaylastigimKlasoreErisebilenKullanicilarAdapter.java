/*
 * Lists the users who can reach a folder the current user shared, showing each user's full name.
 * Each row has a popup menu with one delete entry. That entry reports the row position through the
 * remove callback. The adapter never changes the list itself, so any removal and refresh is up to
 * the listener.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class PaylastigimKlasoreErisebilenKullanicilarAdapter extends RecyclerView.Adapter<PaylastigimKlasoreErisebilenKullanicilarAdapter.ViewHolder> {

    private List<clsKullaniciOzet> list;
    private Activity activity;
    private detailClickListener listener;

    /**
     * The argument is the row position captured at bind time.
     */
    public interface detailClickListener {
        void remove(int id);
    }

    public PaylastigimKlasoreErisebilenKullanicilarAdapter(Activity activity, List<clsKullaniciOzet> list, detailClickListener detailClickListener){
        this.list = list;
        this.listener = detailClickListener;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grup_adi;
        ImageButton detail;
        ImageView thumbnail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            grup_adi = itemView.findViewById(R.id.kullaniciGrubuAdi);
            detail = itemView.findViewById(R.id.detay);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (list != null) ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The position must be below the current list size, which RecyclerView ensures through
        // getItemCount.
        final clsKullaniciOzet kullanici = list.get(position);

        holder.grup_adi.setText(kullanici.getAdiSoyadi());

        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wrapper applies the PopupMenu style to this popup only, leaving the activity
                // theme unchanged.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper, view);
                // The item is added by title alone, with no item id, so the click handler below
                // identifies it by text.
                popup.getMenu().add(activity.getString(R.string.delete_link));
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The clicked item is matched against the same localized string resource
                        // used when adding it, so the two lookups must stay the same resource.
                        if(menuItem.getTitle().equals(activity.getString(R.string.delete_link))) {
                            listener.remove(position);
                        }
                        // Returning true marks the click as consumed whether or not the title
                        // matched.
                        return true;
                    }
                });
                popup.show();
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folders_user_row, parent, false);
        return new ViewHolder(v);
    }

}
