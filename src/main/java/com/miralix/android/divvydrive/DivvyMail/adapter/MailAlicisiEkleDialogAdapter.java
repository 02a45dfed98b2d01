/*
 * Lists mail recipient addresses in a dialog, one row per string, each with a remove button. The
 * address list is held by reference, and refreshAdapter swaps it for a new one and redraws every
 * row. Removing an address is left to CustomItemClickListener, which gets the position of the
 * tapped row and is expected to hand back the changed list.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.List;

public class MailAlicisiEkleDialogAdapter extends RecyclerView.Adapter<MailAlicisiEkleDialogAdapter.ViewHolder> {

    private List<String> mailAlicisiList;
    private CustomItemClickListener listener;

    public MailAlicisiEkleDialogAdapter(List<String> mailAlicisiList, CustomItemClickListener listener) {
        this.mailAlicisiList = mailAlicisiList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns the list size either way, so an empty list gives 0; the list must not be null.
        if (mailAlicisiList.size() > 0) {
            return mailAlicisiList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged.
     */
    public void refreshAdapter(List<String> mailAlicisiList) {
        this.mailAlicisiList = mailAlicisiList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MailAlicisiEkleDialogAdapter.ViewHolder holder, int position) {
        String mailAlicisi = mailAlicisiList.get(position);
        holder.aliciMail.setText(mailAlicisi);

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed on is the one captured when this row was bound.
                listener.itemRemoved(position);
            }
        });
    }

    @NonNull
    @Override
    public MailAlicisiEkleDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_alicisi_dialog_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView aliciMail;
        ImageButton removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            aliciMail = itemView.findViewById(R.id.aliciMail);
            removeButton = itemView.findViewById(R.id.kaldir);
        }
    }

    /**
     * itemRemoved receives the index of the address in the list the adapter currently holds.
     */
    public interface CustomItemClickListener {
        void itemRemoved(int pos);
    }
}
