/*
 * Drives a RecyclerView of shared-file links, each row showing the file's type icon and name and
 * tinted when the link is in the caller's selection list. Row taps, long presses and detail taps
 * go to a LinkListesiListener. The host owns the selection list and pushes data and selection
 * together through refreshAdapter, which redraws every row.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class LinkListesiAdapter extends RecyclerView.Adapter<LinkListesiAdapter.ViewHolder> {
    private Sneaker sneaker;
    public boolean isMultiSelect = false;

    private ArrayList<Link> linkler;
    /**
     * Links currently selected; owned by the caller and only read here to pick each row's
     * background.
     */
    private List<Link> selectedList;

    private Activity activity;
    private LayoutInflater layoutInflater;
    private LinkListesiListener listesiListener;

    public interface LinkListesiListener {
        void onClick (Link link, int pozisyon);
        void onDetailClick(Link link, int pozisyon);
        void onItemLongClick(int position);
    }

    public LinkListesiAdapter(Activity ac, List<Link> selectedlinks, ArrayList<Link> result, LinkListesiListener l){
        this.layoutInflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = ac;
        this.linkler = result;
        this.sneaker = new Sneaker(ac);
        this.selectedList = selectedlinks;
        this.listesiListener = l;
    }

    @Override
    public int getItemCount() {
        if(linkler.size()>0){
            return linkler.size();
        }
        else return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both lists are swapped by reference and every row redrawn, since a selection change can
     * alter the background of any row.
     */
    public void refreshAdapter(ArrayList<Link> newDataList, List<Link> newSelectedList) {
        this.linkler = newDataList;
        this.selectedList = newSelectedList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Link link = linkler.get(position);

        // The icon is chosen by the shared Functions helper from the link's file.
        Functions.getInstance(activity).setFileImage(holder.image,link.getFile(),null);
        holder.dosyaAdi.setText(link.getFile().getAdi());

        // This listener captures the position given to this bind, which stays fixed until the row
        // is bound again.
        holder.fileLine.findViewById(R.id.detay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listesiListener.onDetailClick(link, position);
            }
        });

        // Both branches set a background, so a recycled row never keeps the highlight of the link
        // it showed before; contains depends on Link's equals.
        if (selectedList.contains(link)){
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        }else{
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }

    }

    @NonNull
    @Override
    public LinkListesiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_link,parent,false);
        return new LinkListesiAdapter.ViewHolder(view);
    }

    public class ViewHolder extends  RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener{
        RelativeLayout fileLine;
        ImageView image;
        TextView dosyaAdi;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            fileLine = (RelativeLayout) itemView.findViewById(R.id.fileLinerow);
            image = (ImageView) itemView.findViewById(R.id.dosyaturu);
            dosyaAdi = (TextView) itemView.findViewById(R.id.dosyaadi);

            // The holder registers itself once rather than on each bind, so its handlers read the
            // position at tap time.
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time, so the index matches the current list after a refreshAdapter call.
            int position = getAdapterPosition();
            Link link = linkler.get(position);
            listesiListener.onClick(link,position);
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            listesiListener.onItemLongClick(position);
            // Returning true consumes the long press so it is not also delivered as a normal
            // click.
            return true;
        }
    }
}
