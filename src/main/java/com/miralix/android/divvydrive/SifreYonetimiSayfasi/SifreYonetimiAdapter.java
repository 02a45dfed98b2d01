/*
 * Lists password entries in a RecyclerView, each row showing the entry name, a decoded user name,
 * a one-letter badge and a detail button, and supports text search through Filterable. Two list
 * references are kept: filteredList holds the full set given by the constructor or dataChanged,
 * while list is what rows are bound from and is replaced by each published search result. Row taps
 * and detail-button taps go to the CustomItemClickListener with the entry and its position. The
 * user name is run through Functions.decrypt and then, when the result is Base64 of valid UTF-8,
 * shown decoded.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class SifreYonetimiAdapter extends RecyclerView.Adapter<SifreYonetimiAdapter.ViewHolder> implements Filterable
{
    /**
     * Entries currently displayed; getItemCount, onBindViewHolder and both click handlers index
     * into this list.
     */
    private List<SifreClass> list = new ArrayList<>();
    /**
     * Source set that searches run over, so each new query filters the full set rather than the
     * previous result.
     */
    private List<SifreClass> filteredList = new ArrayList<>();
    private SifreYonetimiFilter filter;
    private LayoutInflater inflater;
    private Activity activity;
    private CustomItemClickListener listener;
    /**
     * When true, the detail button is hidden on every bound row.
     */
    private boolean isAutofillScreen;

    public SifreYonetimiAdapter(Activity activity, List<SifreClass> list, CustomItemClickListener listener, boolean isAutofillScreen)
    {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        // Both fields point to the same list object, so until a search is published the shown rows
        // are the full set.
        this.filteredList = list;
        this.listener = listener;
        this.isAutofillScreen = isAutofillScreen;
    }

    /**
     * Shows the new data unfiltered and returns the filter object, which is null if getFilter has
     * not been called yet.
     */
    public Filter dataChanged(List<SifreClass> list)
    {
        this.list = list;
        this.filteredList = list;
        notifyDataSetChanged();

        return filter;
    }

    @Override
    public Filter getFilter()
    {
        // Created on first request and reused afterwards, so dataChanged can hand back the same
        // instance.
        if (filter == null)
            filter = new SifreYonetimiFilter();
        return filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sifreyonetimi_row_layout, parent, false);
        ViewHolder view_holder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read from the holder at click time, so it follows the row after
                // recycling.
                listener.onItemClick(v, list.get(view_holder.getPosition()), view_holder.getPosition());
            }
        });

        return view_holder;
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows.
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        holder.adi.setText(list.get(position).getSfrAdi());
        try
        {
            // The stored user name is decrypted, then treated as Base64; if decoding throws, the
            // catch below shows the decrypted value unchanged.
            byte[] data = Base64.decode(Functions.getInstance(activity).decrypt(list.get(position).getKullaniciAdi()), Base64.DEFAULT);
            String text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                text = new String(data, StandardCharsets.UTF_8);
            else
                text = new String(data, "UTF-8");
            // U+FFFD replaces bytes that are not valid UTF-8, so its presence means the decrypted
            // value was not Base64 text and it is shown as decrypted.
            if (!text.contains("\uFFFD"))
                holder.aciklama.setText(text);
            else
            {
                holder.aciklama.setText(Functions.getInstance(activity).decrypt(list.get(position).getKullaniciAdi()));
            }
        } catch (Exception e)
        {
            holder.aciklama.setText(Functions.getInstance(activity).decrypt(list.get(position).getKullaniciAdi()));
        }

        holder.detay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is captured at bind time, so this reports the position from the latest
                // bind of this holder.
                listener.detailClick(holder.detay, list.get(position), position);
            }
        });

        // The badge is the first character of the name in upper case; the name must be non-empty,
        // since substring(0, 1) throws on an empty string.
        holder.thumbnail.setText(list.get(position).getSfrAdi().substring(0, 1).toUpperCase(Locale.ROOT));

        if (isAutofillScreen)
        {
            holder.detay.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the four row views looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView adi;
        public TextView aciklama;
        public ImageButton detay;
        public TextView thumbnail;

        public ViewHolder(final View view)
        {
            super(view);
            adi = view.findViewById(R.id.adi);
            aciklama = view.findViewById(R.id.aciklama);
            detay = view.findViewById(R.id.detay);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    private class SifreYonetimiFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();

            // A null or empty query returns the whole source set.
            if (constraint != null && constraint.length() > 0)
            {
                List<SifreClass> tempList = new ArrayList<>();

                for (SifreClass contact : filteredList)
                {
                    // An entry matches when any of five fields contains the query, both
                    // lower-cased with Locale.ROOT; the else-if chain adds each entry at most
                    // once. The user-name field is compared in its stored, undecrypted form.
                    // Example: query "Mail" matches an entry whose Url holds "webmail" even if its
                    // name does not.
                    if (contact.getAdi() != null && contact.getAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    {
                        tempList.add(contact);
                    } else
                    if (contact.getAciklama() != null && contact.getAciklama().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    {
                        tempList.add(contact);
                    } else
                    if (contact.getKullaniciAdi() != null && contact.getKullaniciAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    {
                        tempList.add(contact);
                    } else
                    if (contact.getSfrAdi() != null && contact.getSfrAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    {
                        tempList.add(contact);
                    } else
                    if (contact.getUrl() != null && contact.getUrl().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                    {
                        tempList.add(contact);
                    }
                }

                results.count = tempList.size();
                results.values = tempList;
            } else
            {
                results.count = filteredList.size();
                results.values = filteredList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the UI thread; the cast needs an ArrayList, which tempList always is and the
            // unfiltered case is only when the list given in was one.
            list = (ArrayList<SifreClass>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives row taps and detail-button taps with the clicked entry and its position in the
     * displayed list.
     */
    public interface CustomItemClickListener
    {
        void onItemClick(View v, SifreClass p, int position);
        void detailClick(ImageButton detail, SifreClass p, int position);
    }
}
