/*
 * Shows a list of clsListeler items in a RecyclerView, one row per item with its name and a
 * geriYukle image, and reports taps on that image to the PanoSilinenListelerListener given by the
 * owner. One field holds the list, and the constructor, dataChanged and the filter's
 * publishResults all replace it; each replacement after the constructor is followed by
 * notifyDataSetChanged so rows rebind from the new list. getFilter creates the filter lazily, and
 * the filter hands the current list back unchanged.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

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

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;

import java.util.List;

public class PanoSilinenListelerAdapter extends RecyclerView.Adapter<PanoSilinenListelerAdapter.ViewHolder> implements Filterable  {
    private Context context;
    private List<clsListeler> listeler;
    private PanoSilinenListelerListener listener;
    private PanoSilinenListeler filter;


    public PanoSilinenListelerAdapter(Context context, List<clsListeler> listeler, PanoSilinenListelerListener listener) {
        this.context = context;
        this.listeler = listeler;
        this.listener = listener;
    }

    /**
     * Swaps in a new list and redraws every row; the returned filter is the cached one, which
     * stays null until getFilter has been called once.
     */
    public Filter dataChanged(List<clsListeler> listeler)
    {
        this.listeler = listeler;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before any data is loaded.
        int count = 0;
        if (listeler != null)
        {
            count += listeler.size();
        }
        return count;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
        {
            filter = new PanoSilinenListeler();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsListeler liste = listeler.get(position);

        holder.adi.setText(liste.getAdi());

        // Only the geriYukle image reacts to taps; the listener gets the position as it was at
        // bind time together with the item itself.
        holder.geriYukle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, liste);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_silinen_listeler_row,parent,false);
        return new ViewHolder(itemView);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView geriYukle;
        TextView adi;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adi = (TextView)itemView.findViewById(R.id.adi);
            geriYukle = (ImageView)itemView.findViewById(R.id.geriYukle);
        }

    }

    public interface PanoSilinenListelerListener{
        void onClick(final int position, clsListeler liste);
    }

    private class PanoSilinenListeler extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is ignored: the result is always the current list and its size,
            // whatever text is passed.
            FilterResults result = new FilterResults();
            result.count = listeler.size();
            result.values = listeler;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs this on the main thread after performFiltering; it puts the same list
            // back into the field and redraws all rows.
            listeler = (List<clsListeler>)results.values;
            notifyDataSetChanged();
        }

    }
}
