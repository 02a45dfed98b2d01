/*
 * Shows shared files in a RecyclerView and picks each row's layout from the span count of the
 * supplied GridLayoutManager. A span of one gives the large row layout, and any other count gives
 * the small square tile. On each bind, the row's detail icon opens a bottom sheet and the row
 * container calls itemClick. The bottom sheet dismisses itself before passing its actions on to
 * the same listener. It hides the copy action when the adapter was built for the user's own
 * shares. Because the view type is read live from the layout manager, views that already exist
 * keep their old layout until the adapter is told of a change.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class PaylasilanlarListesiAdapter extends RecyclerView.Adapter<PaylasilanlarListesiAdapter.ViewHolder> {

    /**
     * Internal view types returned by getItemViewType and read by onCreateViewHolder and
     * ViewHolder to choose a layout and its view ids.
     */
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;

    /**
     * Only SPAN_COUNT_ONE is tested in getItemViewType; every other span count, including the
     * value 2 held by SPAN_COUNT_THREE, maps to the small type.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;

    LayoutInflater layoutInflater;
    /**
     * The same layout manager the RecyclerView uses; its current span count is consulted on every
     * getItemViewType call.
     */
    private GridLayoutManager mLayoutManager;

    ArrayList<Paylasim> paylasimlar;
    Activity activity;

    private paylasilanlarListesiListener detailClickListener;
    /**
     * When true, the copy entry of the bottom sheet is hidden.
     */
    private boolean benimPaylastigimDosyalarMi = false;


    /**
     * Every method receives the adapter position captured at bind time, not a record identifier.
     */
    public interface paylasilanlarListesiListener {
        void detailClick(int id);
        void infoClick(int id);
        void copyClick(int id);
        void itemClick(int id);
    }

    public PaylasilanlarListesiAdapter(Activity activity, boolean benimPaylastigimDosyalarMi, ArrayList<Paylasim> paylasimlar, GridLayoutManager layoutManager, paylasilanlarListesiListener paylasilanlarListesiListener) {
        // This inflater is used only for the bottom sheet; rows are inflated from the parent's
        // context in onCreateViewHolder.
        layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.paylasimlar = paylasimlar;
        mLayoutManager = layoutManager;
        detailClickListener = paylasilanlarListesiListener;
        this.benimPaylastigimDosyalarMi = benimPaylastigimDosyalarMi;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (paylasimlar != null) ? paylasimlar.size() : 0;
    }

    /**
     * Builds a fresh bottom sheet on every tap, so no dialog state carries over between rows; the
     * action rows are looked up through the dialog after its content is set.
     */
    public void initBottomSheet(final int id){
        View view = layoutInflater.inflate(R.layout.bottom_sheet_paylasim, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();

        final LinearLayout detail = dialog.findViewById(R.id.detail);
        final LinearLayout cancel = dialog.findViewById(R.id.cancel);
        final LinearLayout copy = dialog.findViewById(R.id.copy);
        LinearLayout vazgec = dialog.findViewById(R.id.vazgec);

        // Hiding the row is enough: its click listener is still attached below, but a GONE view
        // cannot be tapped.
        if(benimPaylastigimDosyalarMi)
            copy.setVisibility(View.GONE);

        // Mapping of rows to callbacks: detail calls infoClick, cancel calls detailClick, copy
        // calls copyClick. Each dismisses the sheet first, so the listener may open another dialog
        // without stacking it over this one.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                detailClickListener.infoClick(id);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                detailClickListener.detailClick(id);
            }
        });

        // This row only closes the sheet and calls no listener method.
        vazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                detailClickListener.copyClick(id);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so all rows share one type at any moment: span 1 returns
        // VIEW_TYPE_BIG, span 2 returns VIEW_TYPE_SMALL.
        int spanCount = mLayoutManager.getSpanCount();
        if (spanCount == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        } else {
            return VIEW_TYPE_SMALL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured for the click listeners, which therefore pass the position this row had when it
        // was last bound.
        final int pos = position;

        final Paylasim paylasim = paylasimlar.get(position);

        Functions.getInstance(activity).setFileImage(holder.image,null,paylasim.getFile());
        // The padding is reset on every bind because holders are recycled; a small tile then
        // overrides it to 100, so a holder reused from a small row never keeps the larger padding
        // by accident.
        holder.image.setPadding(10,10,10,10);
        holder.dosyaAdi.setText(paylasim.getFile().getAdi());

        if(getItemViewType(position) == VIEW_TYPE_SMALL){
            holder.image.setPadding(100,100,100,100);
        }

        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initBottomSheet(pos);
            }
        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailClickListener.itemClick(pos);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Must agree with the branch in ViewHolder, which looks up different view ids for each
        // layout.
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.satir_for_paylasim, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.satir_for_silinendosyalar_small, parent, false);
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the shared item.
        return position;
    }



    /**
     * Exposes the same four fields for both layouts, although each layout names its views with
     * different ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private RelativeLayout relativeLayout;
        private TextView dosyaAdi;
        private ImageView detail;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if (viewType == VIEW_TYPE_BIG) {
                image = (ImageView) itemView.findViewById(R.id.dosyaturu);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);
                dosyaAdi = (TextView) itemView.findViewById(R.id.dosyaadi);
                detail = (ImageView) itemView.findViewById(R.id.detail);

            }else {
                // The small layout's image is a SquareImageView, cast here and stored as a plain
                // ImageView.
                image = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                dosyaAdi = (TextView) itemView.findViewById(R.id.kalan_sure);
                detail = (ImageView) itemView.findViewById(R.id.detay);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.fileLine);
            }

        }
    }
}
