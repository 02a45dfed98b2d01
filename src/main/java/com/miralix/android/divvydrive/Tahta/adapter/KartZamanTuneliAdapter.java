/*
 * Shows a card's activity log in a RecyclerView, one row per clsTahtaLoglari entry. Each row has
 * an icon and an HTML title from TahtaLogIslemYazdir.yazdir, plus a subtitle built from the
 * entry's date. For comment-adding entries, the displayed name is replaced with text from a
 * separate comment list. That text is chosen by counting comment entries up to the row and adding
 * yorumCount. dataChanged swaps the log list, offset and comment list together and redraws, and
 * the filter passes the log list through unchanged.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;

import java.util.List;

public class KartZamanTuneliAdapter extends RecyclerView.Adapter<KartZamanTuneliAdapter.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Log entries in display order; each comment lookup scans this list from the start.
     */
    List<clsTahtaLoglari> list;
    private List<clsKartAciklamalari> yorumList;
    private PaylasimKlasorFilter filter;
    /**
     * Offset added to the comment count; with the starting value -1 the first comment entry maps
     * to index 0 until dataChanged sets another offset.
     */
    private int yorumCount = -1;
    public KartZamanTuneliAdapter(Context context, List<clsTahtaLoglari> list, List<clsKartAciklamalari> yorumList){
        this.context = context;
        this.list = list;
        this.yorumList = yorumList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_kart_yorum_item,parent,false);
        return new KartZamanTuneliAdapter.ViewHolder(view);
    }

    /**
     * Sets the log list, comment offset and comment list together before redrawing, since binding
     * reads all three; returns the filter field as last created by getFilter.
     */
    public Filter dataChanged(List<clsTahtaLoglari> list,int yorumCount, List<clsKartAciklamalari> yorumList){
        this.list = list;
        this.yorumCount = yorumCount;
        this.yorumList = yorumList;
        notifyDataSetChanged();
        return filter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,subtitle;
        ImageView icon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public Filter getFilter() {
        if(this.filter == null){
            this.filter = new PaylasimKlasorFilter();
        }
        return this.filter;
    }

    @Override
    public void onBindViewHolder(@NonNull KartZamanTuneliAdapter.ViewHolder holder, int position) {
        clsTahtaLoglari logs = list.get(position);
        // A comment entry's index is yorumCount plus the number of comment entries up to its
        // position, so text follows position. Past the end of yorumList the name stays
        // unchanged.
        if(logs.getIslem() == TahtaLoglariIslemleri.KartYorumEkleme){
            // E.g. with yorumCount -1 and comment entries at positions 1 and 3, the row at
            // position 3 counts two comments and reads yorumList index 1.
            int yorumIndex = this.yorumCount;
            // The scan covers every entry up to this position, so each comment row costs time
            // proportional to its position.
            for(int i = 0; i <= position; i++){
                if(list.get(i).getIslem() == TahtaLoglariIslemleri.KartYorumEkleme){
                    yorumIndex++;
                }
            }
            if(this.yorumList != null && this.yorumList.size() > yorumIndex){
                // Overwrites the log entry's name in place, so the change remains in the shared
                // list.
                logs.setAdi(this.yorumList.get(yorumIndex).getAciklama());
            }
        }
        // The first element is used as a drawable resource id and the second as the title markup.
        Object[] gelen = TahtaLogIslemYazdir.yazdir(this.context,logs);
        holder.icon.setImageResource((int)gelen[0]);
        // The FROM_HTML_MODE_COMPACT overload needs API 24 (N), so older versions use the
        // one-argument overload.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            holder.title.setText(Html.fromHtml(gelen[1].toString(),Html.FROM_HTML_MODE_COMPACT));
        }else{
            holder.title.setText(Html.fromHtml(gelen[1].toString()));
        }
        // The subtitle joins the second element of printDifference, " saat ", and the entry's time
        // formatted as HH:mm.
        holder.subtitle.setText(CommonFeaturesController.printDifference(logs.getTarih())[1] + " saat " + CommonFeaturesController.createDateFormat(logs.getTarih(),"HH:mm"));
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if(this.list != null){
            count += this.list.size();
        }
        return count;
    }

    /**
     * Ignores the constraint, republishes the current log list and redraws all rows.
     */
    private class PaylasimKlasorFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results =  new FilterResults();
            results.count = list.size();
            results.values = list;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            list = (List<clsTahtaLoglari>) results.values;
            notifyDataSetChanged();
        }
    }
}
