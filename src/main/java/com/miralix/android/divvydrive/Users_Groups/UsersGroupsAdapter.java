/*
 * Shows clsLDAPNesneleri entries as rows with the entry's name and a detail button, and reports
 * detail taps as list positions through UsersGroupsListener. removeItem deletes from the list the
 * caller passed in and notifies the RecyclerView, so the owner sees the removal in its own list.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;

import java.util.List;

public class UsersGroupsAdapter extends RecyclerView.Adapter<UsersGroupsAdapter.ViewHolder> {
    private Activity activity;
    private UsersGroupsListener listener;
    /**
     * This is the caller's list itself; removeItem mutates it directly.
     */
    private List<clsLDAPNesneleri> ldapNesneleriList;

    public UsersGroupsAdapter(Activity activity, List<clsLDAPNesneleri> ldapNesneleriList, UsersGroupsListener listener) {
        this.listener = listener;
        this.ldapNesneleriList = ldapNesneleriList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        if (ldapNesneleriList != null)
            return ldapNesneleriList.size();
        return 0;
    }

    /**
     * position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved shifts only the later rows instead of rebinding every row.
     */
    public void removeItem(int position){
        ldapNesneleriList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.grup_adi.setText(ldapNesneleriList.get(position).getAdi());
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so rows that are not rebound after removeItem
                // still report their current index.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION is returned for a row that is being removed or is not yet laid out,
                // so such taps are ignored.
                if (currentPosition == RecyclerView.NO_POSITION)
                    return;
                listener.onDetailClick(currentPosition);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_group_row_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grup_adi;
        ImageButton detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            grup_adi = itemView.findViewById(R.id.kullaniciGrubuAdi);
            detail = itemView.findViewById(R.id.detay);
        }
    }

    /**
     * The position reflects removals made before the tap. For example, after removeItem(0), the
     * row that was at 2 reports 1.
     */
    public interface UsersGroupsListener {
        public void onDetailClick(int position);
    }
}
