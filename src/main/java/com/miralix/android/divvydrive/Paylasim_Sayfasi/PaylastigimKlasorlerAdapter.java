/*
 * Lists folders the current user has shared, each row showing a shared-folder icon and the
 * folder's name from clsBenimPaylastigimKlasorler. Tapping a row's detail icon opens a bottom
 * sheet built from a reused notes layout whose label is replaced with share information text. Two
 * of the sheet's entries dismiss it and forward the row position to removeClick or infoClick, and
 * the third only closes it. Rows use the same layout as the large rows of the shared-files
 * adapter.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class PaylastigimKlasorlerAdapter extends RecyclerView.Adapter<PaylastigimKlasorlerAdapter.ViewHolder> {

    LayoutInflater layoutInflater;

    ArrayList<clsBenimPaylastigimKlasorler> paylasimlar;
    Activity activity;

    private PaylastigimKlasorlerListener detailClickListener;


    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface PaylastigimKlasorlerListener {
        void removeClick(int id);
        void infoClick(int id);
    }

    public PaylastigimKlasorlerAdapter(Activity activity, ArrayList<clsBenimPaylastigimKlasorler> paylasimlar, PaylastigimKlasorlerListener paylasilanlarListesiListener) {
        layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.paylasimlar = paylasimlar;
        detailClickListener = paylasilanlarListesiListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (paylasimlar != null) ? paylasimlar.size() : 0;
    }

    /**
     * A new dialog is built for each tap; the notes layout is reused, so only its label text is
     * changed to fit the sharing context.
     */
    public void initBottomSheetDialog(final int id){

        View view = layoutInflater.inflate(R.layout.bottom_sheet_notes, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();

        final LinearLayout edit = dialog.findViewById(R.id.edit);
        final TextView renameText = dialog.findViewById(R.id.renameText);
        renameText.setText(R.string.share_information);
        final LinearLayout remove = dialog.findViewById(R.id.remove);
        final LinearLayout cancel = dialog.findViewById(R.id.cancel);

        // Each action dismisses the sheet before calling the listener, so the listener may open
        // another dialog without stacking it.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                detailClickListener.removeClick(id);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The edit row, relabelled above, reports infoClick.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                detailClickListener.infoClick(id);
            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int pos = position;

        final clsBenimPaylastigimKlasorler klasorler = paylasimlar.get(position);

        // The padding and icon are set on every bind because holders are recycled; every row gets
        // the same folder icon regardless of its data.
        holder.image.setPadding(10,10,10,10);
        holder.image.setImageResource(R.drawable.folder_shared);
        holder.dosyaAdi.setText(klasorler.getKlasorAdi());

        // Only the detail icon gets a click listener; the row container stored in the holder is
        // left without one here.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initBottomSheetDialog(pos);
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated through the activity's inflater with no parent, so the RecyclerView supplies
        // default layout params for the row.
        View view = layoutInflater.inflate(R.layout.satir_for_paylasim, null);

        return new ViewHolder(view);

    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the folder.
        return position;
    }

    /**
     * The view ids match the large row layout used by PaylasilanlarListesiAdapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private RelativeLayout relativeLayout;
        private TextView dosyaAdi;
        private ImageView detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.dosyaturu);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative);
            dosyaAdi = (TextView) itemView.findViewById(R.id.dosyaadi);
            detail = (ImageView) itemView.findViewById(R.id.detail);

        }
    }

}
