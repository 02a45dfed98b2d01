/*
 * Backs a RecyclerView of shortcuts: each row shows the entry's name, a fixed icon and a detail
 * button that opens a one-item popup for removing it. Row taps and the popup choice go to a
 * CustomItemClickListener as positions in the shown list. The shown list (user_deck_files) and the
 * search base (filteredList) start as one list. Filtering replaces only the shown list, and
 * dataChanged resets both.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserDeckListAdapter extends RecyclerView.Adapter<UserDeckListAdapter.ViewHolder> implements Filterable {

    private ArrayList<UserDeckFolder> user_deck_files;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private String wholeTicket;

    private KisayollarFilter filter;
    /**
     * Base set that every filter query searches; starts empty, so a null list from a constructor
     * still leaves filtering something to iterate.
     */
    private List<UserDeckFolder> filteredList = new ArrayList<>();

    private  CustomItemClickListener listener;

    public UserDeckListAdapter(Activity act,ArrayList<UserDeckFolder> result, String wholeTicket ){
        layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        this.user_deck_files = result;
        this.wholeTicket = wholeTicket;
        // Keeps the caller's list by reference, so until a filter runs both fields point to one
        // list and a change through either is seen by the other.
        if (result != null) this.filteredList = result;

    }

    public UserDeckListAdapter(Activity act,ArrayList<UserDeckFolder> result, String wholeTicket, CustomItemClickListener listener ){
        layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        this.user_deck_files = result;
        this.wholeTicket = wholeTicket;
        this.listener = listener;
        if (result != null) this.filteredList = result;

    }

    /**
     * Redraws all rows after resetting both lists; the returned value is the cached filter field,
     * which stays null until getFilter has been called once.
     */
    public Filter dataChanged(ArrayList<UserDeckFolder> result) {
        this.user_deck_files = result;
        this.filteredList = result;
        this.notifyDataSetChanged();
        return this.filter;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every getFilter call returns the same instance.
        if(filter == null){
            filter = new KisayollarFilter();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return user_deck_files != null ? user_deck_files.size() : 0;
    }

    /**
     * Removes from the list shown right now, so the position must index the current, possibly
     * filtered, list; notifyItemRemoved redraws only that row.
     */
    public void removeItemWithSwip(int position) {
        this.user_deck_files.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Reinserting at the index an earlier removeItemWithSwip used puts the item back where it was.
     */
    public void restoreItem(UserDeckFolder item, int position) {
        user_deck_files.add(position, item);
        notifyItemInserted(position);
    }

    public void setFolderImage(ImageView user_deck_iv) {

        // Resolves the drawable by name at run time; getIdentifier gives 0 when no resource has
        // that name.
        int resID_file = activity.getResources().getIdentifier("kisayollar_icon", "drawable", activity.getPackageName());
        user_deck_iv.setImageResource(resID_file);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final UserDeckFolder userDeckFolder = user_deck_files.get(position);
        holder.user_deck_tv.setText(userDeckFolder.getKisaYolAdi());
        setFolderImage(holder.user_deck_iv);

        holder.detail.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The wrapper applies the PopupMenu style to the popup only, leaving the
                // activity's theme unchanged.
                final ContextThemeWrapper contextThemeWrapper  = new ContextThemeWrapper(activity, R.style.PopupMenu);
                final PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, v);
                popupMenu.getMenu().add(activity.getString(R.string.shortcut_remove));

                popupMenu.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // The item was added without an id, so it is recognised by comparing its
                        // title with the same string resource.
                        if ( item.getTitle().equals(activity.getString(R.string.shortcut_remove))) {
                            // Passes the row's current adapter position, and uses the
                            // listener from the four-argument constructor.
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) listener.detailClickListener(pos);
                        }


                        return true;
                    }
                });
                popupMenu.show();

            }
        });

        holder.item.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time keeps it correct after rows shift; NO_POSITION
                // means the row is not laid out, and the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) listener.itemClickListener(pos);
            }
        });

    }

    @NonNull
    @Override
    public UserDeckListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the row XML's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_deck_list_line,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView user_deck_tv;
        private ImageView user_deck_iv;
        private ImageView detail;
        private RelativeLayout item;

        /**
         * Child views are looked up once per holder, so rebinding a recycled row needs no
         * findViewById.
         */
        public ViewHolder(View view){
            super(view);

            user_deck_tv = (TextView) view.findViewById(R.id.user_deck_line_tv);
            user_deck_iv =  (ImageView) view.findViewById(R.id.user_deck_line_iv);
            detail = (ImageView) view.findViewById(R.id.shortcut_detail_action);
            item = (RelativeLayout) view.findViewById(R.id.fileLine);

        }

    }


    private class KisayollarFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults filterResults = new FilterResults();
            if(charSequence != null && charSequence.length() > 0){
                ArrayList<UserDeckFolder> result = new ArrayList<UserDeckFolder>();

                // Searches filteredList, the list last passed to the constructor or dataChanged,
                // not the currently shown list. Each query therefore starts from the full set rather than narrowing
                // the previous result.
                for(UserDeckFolder userDeckFolder : filteredList){

                    if(userDeckFolder.getKisaYolAdi() != null){
                        // Case-insensitive substring match using Locale.ROOT, so it doesn't depend
                        // on device language; e.g. query "doc" matches "My Documents". Entries
                        // with a null name never match.
                        if(userDeckFolder.getKisaYolAdi().toLowerCase(Locale.ROOT).contains(charSequence.toString().toLowerCase(Locale.ROOT))){
                            result.add(userDeckFolder);
                        }
                    }

                }

                filterResults.count = result.size();
                filterResults.values = result;

            }
            else{
                // A null or empty query yields the whole base list itself, not a copy.
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }


            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Called on the UI thread after performFiltering; the result becomes the shown list
            // and all rows are redrawn.
            user_deck_files = (ArrayList<UserDeckFolder>) results.values;
            notifyDataSetChanged();

        }
    }


    /**
     * Positions refer to the shown list: itemClickListener for a row tap, detailClickListener when
     * the popup's remove entry is chosen.
     */
    public interface CustomItemClickListener{

        public void itemClickListener(int position);

        public void detailClickListener(int position);
    }
}
