/*
 * Shows a mail's attachments as RecyclerView rows: each row gets the attachment name, a size
 * string built by UploadHelper, and an icon chosen from the name. onCreateViewHolder inflates a
 * row and caches its views in a ViewHolder, then onBindViewHolder fills them from the list by
 * position. A tap on a row's layout is passed, with the bound position, to the itemClickListener
 * given to the constructor. The constructor keeps the caller's list reference rather than a copy,
 * so changes to that list show once the adapter is notified.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEki;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MailIcerikAdapter extends RecyclerView.Adapter<MailIcerikAdapter.ViewHolder> {

    /**
     * Attachments to show, in row order. It may be null, and getItemCount then reports no rows.
     */
    private List<clsDosyaEki> dosyaEkiList;
    /**
     * Gets the position of a tapped row. It is called without a null check, so it must be set.
     */
    private itemClickListener listener;
    private Activity activity;

    public MailIcerikAdapter(Activity activity, List<clsDosyaEki> list, itemClickListener listener) {
        this.dosyaEkiList = list;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView does not call onBindViewHolder, and the
        // unguarded get there is not reached.
        return (dosyaEkiList != null ? dosyaEkiList.size() : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // getName() is used without a null check in every branch test below, so each attachment
        // needs a name.
        final clsDosyaEki mailDosyaEki = dosyaEkiList.get(position);
        holder.dosyaAdi.setText(mailDosyaEki.getName());
        holder.dosyaBoyutu.setText(UploadHelper.getInstance().getStringSizeLengthFile(mailDosyaEki.getSize()));

        // The branches are tried in order, and each one looks for its text anywhere in the name,
        // not only at the end, so the first match wins. For example, report_png_notes.pdf gets the
        // image icon because the png test comes before pdf. contains is case-sensitive, so
        // PHOTO.JPG falls through to the generic file icon.
        if (mailDosyaEki.getName().contains("jpg") || mailDosyaEki.getName().contains("jpeg") || mailDosyaEki.getName().contains("png") || mailDosyaEki.getName().contains("bmp")) {

            Picasso.get().load(R.drawable.image).into(holder.image);
        } else if (mailDosyaEki.getName().contains("doc")) {

            Picasso.get().load(R.drawable.doc_dijitalkasa).into(holder.image);
        } else if (mailDosyaEki.getName().contains("docx")) {

            Picasso.get().load(R.drawable.docx_dijitalkasa).into(holder.image);
        } else if (mailDosyaEki.getName().contains("txt")) {

            Picasso.get().load(R.drawable.txt).into(holder.image);
        } else if (mailDosyaEki.getName().contains("xls") || mailDosyaEki.getName().contains("xlsx")) {

            Picasso.get().load(R.drawable.xls_dijitalkasa).into(holder.image);
        } else if (mailDosyaEki.getName().contains("ppt")) {

            Picasso.get().load(R.drawable.ppt_dijitalkasa).into(holder.image);
        } else if (mailDosyaEki.getName().contains("rar") || mailDosyaEki.getName().contains("zip")) {

            Picasso.get().load(R.drawable.rar_dijitalkasa).into(holder.image);
        } else if (mailDosyaEki.getName().contains("pdf")) {

            Picasso.get().load(R.drawable.pdf_dijitalkasa).into(holder.image);
        } else if (mailDosyaEki.getName().contains("vcf")) {

            Picasso.get().load(R.drawable.vcf_dijitalkasa).into(holder.image);
        } else {

            Picasso.get().load(R.drawable.file_dijitalkasa).into(holder.image);
        }


        // A new listener is set on each bind and replaces the one a recycled holder had. It
        // reports the position this bind was given.
        holder.fileLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_dosya_eki_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's four views once, so later binds don't search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView dosyaBoyutu;
        public ImageView image;
        public RelativeLayout fileLine;
        public TextView dosyaAdi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dosyaBoyutu = itemView.findViewById(R.id.boyut);
            image = itemView.findViewById(R.id.image);
            fileLine = itemView.findViewById(R.id.fileLine);
            dosyaAdi = itemView.findViewById(R.id.dosyaadi);
        }
    }

    /**
     * Callback for row taps. It receives the position the tapped row was bound with.
     */
    public interface itemClickListener {
        void itemClick(int position);
    }

}
