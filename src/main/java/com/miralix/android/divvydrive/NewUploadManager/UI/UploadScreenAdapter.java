/*
 * Shows local upload entries in a RecyclerView, one row per UploadLocalFile, with a thumbnail, a
 * status line, a percentage, a progress bar and play, pause and cancel buttons. onBindViewHolder
 * works out each row's state from the item and from static fields on UploadService, then sets the
 * row's text and control visibility, mostly through the helper methods at the bottom. A button tap
 * first redraws the row through those same helpers and then hands the position and item to the
 * UploadScreenListener given to the constructor. A single list field backs the rows; dataChanged,
 * removeAt and the filter replace or change it and then notify the RecyclerView.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadScreenAdapter extends RecyclerView.Adapter<UploadScreenAdapter.ViewHolder> implements Filterable {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Holds the caller's list object itself, so removeAt also removes from the caller's list until
     * the filter or dataChanged swaps in another list.
     */
    private List<UploadLocalFile> list;
    private List<UploadLocalFile> filteredList;
    private UploadScreenFilter filter;
    /**
     * Receives row button actions after the row has already been redrawn locally.
     */
    private UploadScreenListener listener;

    /**
     * Each callback gets the position captured when the row was last bound, together with that
     * row's item.
     */
    public interface UploadScreenListener{
        public void baslat(int position, UploadLocalFile model);
        public void duraklat(int position, UploadLocalFile model);
        public void iptal(int position, UploadLocalFile model);
    }

    private LayoutInflater layoutInflater;

    /**
     * Only the activity is used later, for drawable lookups in onBindViewHolder; rows are inflated
     * from the parent's context instead.
     */
    public UploadScreenAdapter(Activity activity, List<UploadLocalFile> list, UploadScreenListener listener) {
        inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Ids equal positions, so a row's id changes when rows before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding a recycled row does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView dosyaAdi;
        public TextView durum;
        public ImageView thumbnail;
        public ImageView upload_play;
        public ImageView upload_pause;
        public ImageView upload_cancel;
        public TextView yuzde;
        private ProgressBar progressBar;
        private RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dosyaAdi = itemView.findViewById(R.id.dosyaAdi);
            durum = itemView.findViewById(R.id.durum);
            thumbnail= itemView.findViewById(R.id.thumbnail);
            upload_play = itemView.findViewById(R.id.upload_play);
            upload_pause = itemView.findViewById(R.id.upload_pause);
            upload_cancel = itemView.findViewById(R.id.upload_cancel);
            yuzde = itemView.findViewById(R.id.yuzde);
            progressBar = itemView.findViewById(R.id.progressBar);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    @NonNull
    @Override
    public UploadScreenAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_screen_row,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final UploadLocalFile item = list.get(position);
        // The size text is computed once per bind and reused as the prefix of every status line
        // below.
        final String dosyaBoyutu = UploadHelper.getInstance().getStringSizeLengthFile(item.getDosyaBoyutu());
        holder.dosyaAdi.setText(item.getDosyaAdi());
        File dosya1 = new File(item.getDosyaYolu());

        // Non-image files show a drawable named after their extension, or the generic one
        String mimeType = item.getDosyaAdi().substring(item.getDosyaAdi().lastIndexOf(".")+1).toLowerCase(Locale.ROOT);
        // The extension is the text after the last dot, lowercased; "Report.PDF" gives "pdf", and
        // a name without a dot gives the whole name because lastIndexOf returns -1.
        if (!mimeType.equals("jpg") && !mimeType.equals("jpeg") && !mimeType.equals("png") && !mimeType.equals("bmp")) {
            // getIdentifier returns 0 when no drawable has that name, which switches the lookup to
            // the "unknown" drawable.
            int imgId = activity.getResources().getIdentifier(mimeType, "drawable", activity.getPackageName());
            if (imgId == 0) {
                imgId = activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName());
            }
            holder.thumbnail.setImageResource(imgId);
        } else {
            // Image files are decoded from their local path and scaled to 100 by 100 for the
            // thumbnail.
            Picasso.get().load(dosya1).resize(100,100).into(holder.thumbnail);
        }

        // Rows with isYuklendiMi true hide all three buttons and the progress views and get no
        // click listeners here.
        if (item.isYuklendiMi()) {
            holder.upload_pause.setVisibility(View.INVISIBLE);
            holder.upload_play.setVisibility(View.INVISIBLE);
            holder.upload_cancel.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.yuzde.setVisibility(View.GONE);
            holder.durum.setText(dosyaBoyutu + "  -  Yüklendi.");
        } else {
            // Failed items show the yuklenemedi state, and only play is wired; tapping it switches
            // the row to the baslatClick look before notifying the listener.
            if (UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, item)) {
                yuklenemedi(holder, dosyaBoyutu);

                holder.upload_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baslatClick(holder, dosyaBoyutu);
                        listener.baslat(position, item);
                    }
                });
            } else {

                // Progress is uploaded pieces over total pieces as a percentage, truncated by the
                // int cast; 3 of 4 pieces gives 0.75, then 75, shown as "%75".
                double count = Double.valueOf(UploadController.getUploadedFilePieces(item)) / Double.valueOf(item.getToplamParcaSayisi());
                double bolme = count * 100;
                holder.yuzde.setText("%"+((int)bolme));
                holder.progressBar.setProgress((int)bolme);

                // A pending pause takes priority over the percentage, so a paused row at 100
                // percent still shows the duraklatClick state.
                if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, item)) {
                    duraklatClick(holder, dosyaBoyutu);
                } else {
                    // At exactly 100 the row shows tamamlaniyor with no buttons; anything below
                    // shows baslatClick.
                    if(((int)bolme)==100){
                        tamamlaniyor(holder, dosyaBoyutu);
                    }else {
                        baslatClick(holder, dosyaBoyutu);
                    }
                }

                // Runs after the state above and overrides part of it: with no progress the pause
                // button and progress views are hidden and the status shows only the size, while
                // play and cancel keep what the state set.
                if(holder.progressBar.getProgress() == 0){
                    holder.upload_pause.setVisibility(View.GONE);
                    holder.durum.setText(dosyaBoyutu);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.yuzde.setVisibility(View.GONE);
                }

                // These listeners are set on every non-failed, non-uploaded bind, replacing any
                // left on a recycled row.
                holder.upload_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baslatClick(holder, dosyaBoyutu);
                        listener.baslat(position, item);
                    }
                });

                holder.upload_pause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        duraklatClick(holder, dosyaBoyutu);
                        listener.duraklat(position, item);
                    }
                });

                // Cancel does not redraw the row; the listener alone decides what happens next.
                holder.upload_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.iptal(position, item);
                    }
                });
            }
        }

        // Checked last for every row, uploaded and failed ones included, so a global pause
        // overrides whichever state was drawn above.
        if (UploadService.tumYuklemelerDuraklatildiMi) {
            tumuDuraklatildi(holder, dosyaBoyutu);
        }
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused on later calls.
        if (filter == null) {
            filter = new UploadScreenFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if(list != null && list.size() > 0){
            return list.size();

        } else
            return 0;
    }

    /**
     * Replaces the backing list and redraws all rows; the returned field stays null until
     * getFilter has been called.
     */
    public Filter dataChanged(List<UploadLocalFile> list) {
        this.list = list;
        notifyDataSetChanged();
        return filter;
    }

    private class UploadScreenFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // A non-empty constraint copies every item unchanged, so no items are filtered out. An
            // empty or null constraint returns a copy of the whole list.
            if(constraint != null && constraint.length() > 0){

                ArrayList<UploadLocalFile> filtered = new ArrayList<>();

                for (UploadLocalFile item: list) {
                    filtered.add(item);
                }
                results.count = filtered.size();
                results.values = filtered;
            } else {
                results.count = list.size();
                results.values = new ArrayList<>(list);
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter now holds the filter's new ArrayList, so later changes to the caller's
            // list are not seen until dataChanged is called.
            list = (ArrayList<UploadLocalFile>) results.values;
            notifyDataSetChanged();
        }
    }

    public void removeAt(int position){
        list.remove(position);
        notifyItemRemoved(position);
        // Rebinding the rows from the removed position onward refreshes the positions captured by
        // their click listeners.
        notifyItemRangeChanged(position,list.size());
    }

    /**
     * Each of these state helpers sets the status text and the visibility of all five controls, so
     * a recycled row keeps none of another row's state.
     */
    public void tumuDuraklatildi(@NonNull final ViewHolder holder, String dosyaBoyutu){
        holder.durum.setText(dosyaBoyutu +  "  -  Duraklatıldı");
        holder.upload_play.setVisibility(View.INVISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        holder.upload_cancel.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    /**
     * Only play is visible, giving the user a retry button.
     */
    public void yuklenemedi(@NonNull final ViewHolder holder, String dosyaBoyutu){
        holder.durum.setText(dosyaBoyutu + "  -  Yüklenemedi.");
        holder.upload_play.setVisibility(View.VISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        holder.upload_cancel.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    /**
     * Shows pause, cancel and the progress views, and hides play.
     */
    public void baslatClick(@NonNull final ViewHolder holder, String dosyaBoyutu){
        holder.durum.setText(dosyaBoyutu + "  -  Yükleniyor...");
        holder.upload_play.setVisibility(View.INVISIBLE);
        holder.upload_pause.setVisibility(View.VISIBLE);
        holder.upload_cancel.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.yuzde.setVisibility(View.VISIBLE);
    }

    /**
     * Shows play and cancel, and hides pause and the progress views.
     */
    public void duraklatClick(@NonNull final ViewHolder holder, String dosyaBoyutu){
        holder.durum.setText(dosyaBoyutu + "  -  Duraklatıldı.");
        holder.upload_play.setVisibility(View.VISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        holder.upload_cancel.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    /**
     * Hides every button and the progress views, so only the status text remains.
     */
    public void tamamlaniyor(@NonNull final ViewHolder holder, String dosyaBoyutu){
        holder.durum.setText(dosyaBoyutu + "  -  Tamamlanıyor...");
        holder.upload_play.setVisibility(View.INVISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        holder.upload_cancel.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }
}
