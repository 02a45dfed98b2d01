/*
 * Binds a list of folder history entries to RecyclerView rows, one row per entry, inflated from
 * dosya_gecmisi_row_layout. Each row shows the action label, the user's full name, the IP and MAC
 * address, the device name and the date. GetKlasorGecmisiIslemTipi supplies the action label and
 * needs the activity for string resources. The list given to the constructor is used as is,
 * without a copy, so later changes to it show only after the adapter is notified.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

public class KlasorGecmisiAdapter extends RecyclerView.Adapter<KlasorGecmisiAdapter.ViewHolder> {

    private List<KlasorGecmisi> klasorGecmisiList = new ArrayList<>();
    private Activity activity;

    /**
     * Holds the row's TextViews so each bind reuses them instead of searching the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView islemTipi;
        TextView kullaniciAdi;
        TextView ipAdresi;
        TextView macAdresi;
        TextView islemTarihi;
        TextView cihazAdi;
        TextView detay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.islemTipi = itemView.findViewById(R.id.islemTipi);
            this.kullaniciAdi = itemView.findViewById(R.id.kullaniciAdi);
            this.ipAdresi = itemView.findViewById(R.id.ipAdresi);
            this.macAdresi = itemView.findViewById(R.id.macAdresi);
            this.islemTarihi = itemView.findViewById(R.id.tarih);
            this.cihazAdi = itemView.findViewById(R.id.cihazAdi);
            this.detay = itemView.findViewById(R.id.detay);
        }
    }

    public KlasorGecmisiAdapter(Activity activity, List<KlasorGecmisi> list) {
        this.klasorGecmisiList = list;
        this.activity = activity;
    }

    /**
     * Maps an action code given as text to a localized label; for example, "5" returns the
     * history_move text. Codes outside "0" to "7" return an empty string, and a null argument
     * throws NullPointerException in the switch.
     */
    public String GetKlasorGecmisiIslemTipi(String itemType) {
        switch (itemType) {
            case "0":
                return activity.getString(R.string.history_recovery);
            case "1":
                return activity.getString(R.string.history_adding);
            case "2":
                return activity.getString(R.string.history_delete);
            case "3":
                return activity.getString(R.string.history_edit);
            case "4":
                return activity.getString(R.string.history_copy);
            case "5":
                return activity.getString(R.string.history_move);
            case "6":
                return activity.getString(R.string.history_permenant_delete);
            case "7":
                return activity.getString(R.string.history_download_link_shared);
            default:
                return "";
        }
    }


    /**
     * Returns the list size; the else branch only covers the empty case, which also gives 0.
     */
    @Override
    public int getItemCount() {
        if (klasorGecmisiList.size() > 0)
            return klasorGecmisiList.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Appending "" turns the int code into text, so 2 becomes "2" and shows the delete label.
        holder.islemTipi.setText(GetKlasorGecmisiIslemTipi(klasorGecmisiList.get(position).getKlasorIslemTipi() + ""));
        // The row shows the full-name field, not kullaniciAdi.
        holder.kullaniciAdi.setText(klasorGecmisiList.get(position).getKullaniciAdiSoyadi());
        holder.ipAdresi.setText(klasorGecmisiList.get(position).getIpAdresi());
        holder.macAdresi.setText(klasorGecmisiList.get(position).getMacAdresi());
        holder.cihazAdi.setText(klasorGecmisiList.get(position).getBilgisayarAdi());
        holder.islemTarihi.setText(klasorGecmisiList.get(position).getIslemTarihi());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dosya_gecmisi_row_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
}
