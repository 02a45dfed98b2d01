/*
 * Lists receipts in a RecyclerView, one row per clsMakbuzBilgileri showing its transaction date
 * and total amount. Row taps are passed as positions to CustomItemClickListener, which the hosting
 * fragment uses to open the matching receipt. How many rows appear depends on the list size and
 * the maxSize given to the constructor.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class MakbuzlarAdapter extends RecyclerView.Adapter<MakbuzlarAdapter.ViewHolder>  {
    private Activity activity;
    /**
     * Number of rows reported when the list has five or more entries; see getItemCount.
     */
    private int maxSize;
    private List<clsMakbuzBilgileri> list;
    private CustomItemClickListener listener;

    public MakbuzlarAdapter(Activity activity, List<clsMakbuzBilgileri> list, int maxSize, CustomItemClickListener listener){
        this.activity = activity;
        this.maxSize = maxSize;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        clsMakbuzBilgileri makbuzBilgileri = list.get(position);
        String makbuzTuturarStr = "";
        // Splitting on the dot gives, for example, "1250.5" → kurus "50" and a row showing
        // "1250,50 TL", and "1250" → "1250,00 TL".
        String[] tutar = makbuzBilgileri.getToplamTahsilatTutari().split("\\.");
        // A total with no dot or with fewer than two decimals is padded with zeros.
        String kurus = tutar.length > 1 ? (tutar[1] + "00").substring(0,2) : "00";
        makbuzTuturarStr = tutar[0] + "," + kurus;


        holder.makbuzTarihi.setText(CommonFeaturesController.createDateFormat(makbuzBilgileri.getIslemTarihi(), "dd.MM.yyyy"));
        holder.makbuzTutar.setText(makbuzTuturarStr + " TL");

        // The inner makbuzLine gets its own handler, bound to this position, on top of the
        // whole-row handler from onCreateViewHolder; both call the same listener.
        holder.makbuzLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.makbuzlar_row_item, parent, false);
        final ViewHolder view_holder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPosition reads the holder's position at tap time instead of a value captured
                // when the holder was created.
                listener.onItemClick(view_holder.getPosition());
            }
        });
        return view_holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows and a list of fewer than five gives all of its items; from five
        // items up, maxSize rows are shown, so maxSize must not exceed the list size or list.get
        // in onBindViewHolder fails.
        if(list != null){
            if(list.size() < 5)
                return list.size();
            else
                return maxSize;
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout makbuzLine;
        TextView makbuzTarihi;
        TextView makbuzTutar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            makbuzLine = (RelativeLayout) itemView.findViewById(R.id.makbuzLine);
            makbuzTarihi = (TextView) itemView.findViewById(R.id.makbuzTarihi);
            makbuzTutar = (TextView) itemView.findViewById(R.id.makbuzTutar);
        }
    }

    public interface CustomItemClickListener {
        void onItemClick(int position);
    }
}
