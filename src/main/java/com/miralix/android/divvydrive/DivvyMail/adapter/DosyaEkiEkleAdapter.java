/*
 * Shows a list of attachments as rows, each with the file name and a remove button. The adapter
 * reads the list passed to its constructor and never changes it. A remove tap only reports the row
 * position to DosyaEkiRemoveListener, which decides what happens to the list and must tell the
 * adapter when it changes.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsGonderilenDosyaEki;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class DosyaEkiEkleAdapter extends RecyclerView.Adapter<DosyaEkiEkleAdapter.ViewHolder> {

    private List<clsGonderilenDosyaEki> dosyaEkiListesi;
    private DosyaEkiRemoveListener listener;

    public DosyaEkiEkleAdapter(List<clsGonderilenDosyaEki> dosyaEkiListesi, DosyaEkiRemoveListener listener) {
        this.listener = listener;
        this.dosyaEkiListesi = dosyaEkiListesi;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0; the list must not be null.
        if (dosyaEkiListesi.size() > 0) {
            return dosyaEkiListesi.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DosyaEkiEkleAdapter.ViewHolder holder, int position) {
        // The row text is the attachment's Name field, shown in the view held as klasorAdi.
        String dosyaAdi = dosyaEkiListesi.get(position).Name;
        holder.klasorAdi.setText(dosyaAdi);

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound, not one read again at tap
                // time.
                listener.dosyaEkiKaldir(position);
            }
        });
    }

    @NonNull
    @Override
    public DosyaEkiEkleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_gonderilen_dosyaeki_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView klasorAdi;
        ImageButton removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            klasorAdi = itemView.findViewById(R.id.dosyaAdi);
            removeButton = itemView.findViewById(R.id.kaldir);
        }
    }

    /**
     * Implemented by the owner of the list, which receives the row index of the attachment to
     * remove.
     */
    public interface DosyaEkiRemoveListener {
        void dosyaEkiKaldir(int pos);
    }
}
