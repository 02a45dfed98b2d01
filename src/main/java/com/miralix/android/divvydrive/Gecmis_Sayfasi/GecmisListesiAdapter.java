/*
 * Shows history entries as RecyclerView rows with their name, an icon or server thumbnail and a
 * formatted date, and passes row taps and detail-icon taps to a GecmisListener by adapter
 * position. The constructor and dataChanged set both gecmisler and filteredList to the same given
 * list. gecmisler is the list that is counted and bound, and the filter later points it at its
 * matches while filteredList keeps the full list. Thumbnail addresses take a session id from
 * sessionIDList at position / itemCount, so that list needs an entry for each block of itemCount
 * rows that gets bound.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class GecmisListesiAdapter extends RecyclerView.Adapter<GecmisListesiAdapter.ViewHolder> implements Filterable {
    private Activity activity;
    private LayoutInflater layoutInflater;
    private ArrayList<File> gecmisler = new ArrayList<>();
    private File item;
    private java.io.File doc_file;
    private File clicked_file;
    /**
     * Number of rows served by one session id. It is a divisor in onBindViewHolder, so a zero
     * value would throw ArithmeticException when a row needs a thumbnail.
     */
    private int itemCount;
    private GecmisListener listener;
    private FragmentManager manager;
    private boolean is_canceled;
    private GecmisListesiFilter filter;
    private List<String> sessionIDList;
    private Dialog detail_dialog;
    private ArrayList<File> filteredList = new ArrayList<>();


    /**
     * The given list is stored itself rather than copied, so later changes the caller makes to it
     * appear after a notify call.
     */
    public GecmisListesiAdapter(Activity activity, ArrayList<File> gecmisler, FragmentManager manager, List<String> sessionIDList, int itemCount, GecmisListener listener) {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.activity = activity;
        this.sessionIDList = sessionIDList;
        this.gecmisler = gecmisler;
        this.filteredList = gecmisler;
        this.manager = manager;
        this.itemCount = itemCount;
        is_canceled = false;
    }


    /**
     * Also clears any active filter, because gecmisler goes back to the full new list before
     * notifyDataSetChanged redraws every row.
     */
    public void dataChanged(ArrayList<File> gecmisler, List<String> sessionIDList) {
        this.gecmisler = gecmisler;
        this.filteredList = gecmisler;
        this.sessionIDList = sessionIDList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused afterwards, so all filtering goes through one
        // instance.
        if (filter == null) {
            filter = new GecmisListesiFilter();
        }
        return filter;
    }

    public interface GecmisListener {
        void itemClickListener(int position);

        void detailClickListener(int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        if (gecmisler != null)
            return gecmisler.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The shared item field is overwritten on every bind, so only the code within this call
        // can rely on its value.
        item = gecmisler.get(position);
        holder.dosyaAdi.setText(item.getAdi());
        // The handler captures the position at bind time. After filtering, the reported position
        // is an index into the filtered gecmisler, not into the full list.
        holder.fileLineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClickListener(position);
            }
        });

        // Only entries whose temp id differs from the value newGuid returns get a thumbnail
        // address. For example, with itemCount 20 the row at position 45 uses
        // sessionIDList.get(2).
        if (!item.getDosyaTempID().equals(Functions.getInstance(activity).newGuid())) {
            // each session id covers itemCount consecutive rows
            item.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sessionIDList.get(position / itemCount) + "&tid=" + item.getDosyaTempID());
        }

        // Runs after the thumbnail step, so the item passed in already carries any thumbnail
        // address set just above.
        Functions.getInstance(activity).setFileImage(holder.image, item, null);

        holder.dosyaOlusturulmaTarihi.setText(CommonFeaturesController.createDateFormat(item.getIslemTarihi()));

        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detailClickListener(position);
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_gecmis, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Row ids are plain positions, so the same entry gets a different id once the list is
     * filtered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dosyaOlusturulmaTarihi, islemTipi, dosyaAdi;
        public ImageView image, detail;
        public RelativeLayout fileLineId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dosyaOlusturulmaTarihi = itemView.findViewById(R.id.g_date_tv);
            image = itemView.findViewById(R.id.g_image_iv);
            dosyaAdi = itemView.findViewById(R.id.g_filename_tv);
            detail = itemView.findViewById(R.id.detail);
            fileLineId = itemView.findViewById(R.id.fileLineId);
        }
    }


    /**
     * Filtering reads filteredList, the full list last given to the adapter, and keeps the items
     * whose name contains the constraint.
     */
    private class GecmisListesiFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (constraint != null && constraint.length() > 0) {
                ArrayList<File> tempList = new ArrayList<>();
                // The query and each name are both lower-cased with the default locale, so
                // matching ignores case; for example, the query "rep" matches "Report.pdf".
                String query = constraint.toString().toLowerCase();
                for (File user : filteredList) {
                    // Entries with a null name never match a non-empty query.
                    if (user.getAdi() != null && user.getAdi().toLowerCase().contains(query)) {
                        tempList.add(user);
                    }
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                // On an empty constraint the whole list in filteredList is shown again.
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }

            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filter result replaces gecmisler itself; filteredList keeps the full list, so a
            // later filter starts from it again.
            gecmisler = (ArrayList<File>) results.values;
            notifyDataSetChanged();
        }
    }
}
