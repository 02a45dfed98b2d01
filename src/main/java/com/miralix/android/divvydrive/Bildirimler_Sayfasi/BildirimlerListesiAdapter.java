/*
 * Binds each Notification to a row. The icon and message depend on the notification's
 * bildirimTuru, the date comes from its send time, and the row is shown at full or layout opacity
 * depending on whether it was read. The row's delete icon does not change the list itself; it
 * passes the bound position to the BildirimListesiListener. In BildirimlerFragment that listener
 * marks the notification read and removes it. The list belongs to the caller and can be swapped
 * with dataChanged.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.ArrayList;

public class BildirimlerListesiAdapter extends RecyclerView.Adapter<BildirimlerListesiAdapter.ViewHolder> {

    /**
     * Same list object the fragment holds; it must not be null, because getItemCount reads its
     * size.
     */
    private ArrayList<Notification> bildirimler;
    private LayoutInflater layoutInflater;
    private Activity activity;
    private CircularProgress cp;
    private BildirimListesiListener listener;

    public BildirimlerListesiAdapter(Activity activity, ArrayList<Notification> bildirimler, BildirimListesiListener listener) {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.listener = listener;
        this.bildirimler = bildirimler;
    }

    public interface BildirimListesiListener {
        void bildirimSil(int position);
    }

    /**
     * Points the adapter at the given list and redraws every row.
     */
    public void dataChanged(ArrayList<Notification> bildirimler) {
        this.bildirimler = bildirimler;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bildirimler.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final Notification notification = bildirimler.get(position);

        // The int type is compared with clsEnumsBildirimTurleri values. A type that matches none
        // of them leaves the icon and message as the recycled view last had them.
        if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue()) {
            holder.image.setImageResource(R.drawable.upload_cloud_icon);

            // When the kurum_id resource equals this fixed id, an alternative message resource is
            // used; in both cases {0} is replaced with the file or folder name.
            if (activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                holder.mesaj.setText(activity.getString(R.string.notifacation_for_upload_req_answer_dijitalkasa).replace("{0}", notification.getKlasorYadaDosyaAdi()));
            } else {
                holder.mesaj.setText(activity.getString(R.string.notifacation_for_upload_req_answer).replace("{0}", notification.getKlasorYadaDosyaAdi()));
            }

        } else if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue()) {
            holder.image.setImageResource(R.drawable.download_notification);
            holder.mesaj.setText(activity.getString(R.string.notifacation_for_download).replace("{0}", notification.getKlasorYadaDosyaAdi()));
        } else if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue()) {
            holder.image.setImageResource(R.drawable.foldercommon_dijitalkasa);
            holder.mesaj.setText(activity.getString(R.string.notifacation_for_folder_show).replace("{0}", notification.getKlasorYadaDosyaAdi()));
        } else if (notification.getBildirimTuru() == clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue()) {
            holder.image.setImageResource(R.drawable.blue_notification);
            // This resource is a format string that takes the user's getAdiSoyadi first, then the
            // file or folder name, so this type needs a non-null user.
            String self_mesaj = String.format(activity.getString(R.string.notifacation_for_kurumici), notification.getUser().getAdiSoyadi(), notification.getKlasorYadaDosyaAdi());
            holder.mesaj.setText(self_mesaj);
        }

        holder.tarih.setText(notification.getGondermeTarihi());

        // Only unread items ("false" as a string) get their alpha set to 1. Other items get the
        // alpha from the layout.
        if ("false".equals(notification.getOkunduMu()))
            holder.bildirim_line_rl.setAlpha(1.0f);
        else
            holder.bildirim_line_rl.setAlpha(holder.layoutAlpha);

        // The click passes the position captured at bind time; the fragment rebinds all rows after
        // each removal, so that position stays current.
        holder.bildirim_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.bildirimSil(position);

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.satir_for_notification, null);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout bildirim_line_rl;
        ImageView image, bildirim_sil;
        TextView tarih, mesaj;
        float layoutAlpha;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bildirim_line_rl = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            // Read once from the freshly inflated layout, before any bind changes it, so a read
            // row can get the layout's alpha back after a recycled view was shown at 1.
            layoutAlpha = bildirim_line_rl.getAlpha();
            image = (ImageView) itemView.findViewById(R.id.image);
            bildirim_sil = (ImageView) itemView.findViewById(R.id.bildirim_sil);
            tarih = (TextView) itemView.findViewById(R.id.tarih);
            mesaj = (TextView) itemView.findViewById(R.id.mesaj);
        }
    }


}
