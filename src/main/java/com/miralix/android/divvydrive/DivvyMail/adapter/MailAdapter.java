/*
 * Binds mail summaries to rows of a RecyclerView and lets the list be searched through an Android
 * Filter. mMailList is what is counted and drawn, while filteredList keeps the source list that
 * the filter searches; publishResults replaces mMailList with the matches, and dataChanged resets
 * both lists. Each bind sets the sender initial on a randomly tinted circle, shortens the sender,
 * subject and preview, styles read and unread rows, marks selected rows, and shows the flag star
 * and attachment icon. Row clicks, long clicks and star taps are passed to the two listener
 * interfaces along with the row position.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Adapter class to render a list of mails
 */
public class MailAdapter extends RecyclerView.Adapter<MailAdapter.InboxViewHolder> implements Filterable {

/**
 * The list that is counted and drawn; publishResults replaces it with the filter matches, so after
 * a search it holds only the matching mails.
 */
private List<clsMailOzetBilgileriDetay> mMailList;
        private Context mContext;
        private OnItemClickListener mOnItemClickListener;

        /**
         * Rows whose model is in this list get the selected background; membership is tested with
         * contains, so it depends on the model's equals.
         */
        private List<clsMailOzetBilgileriDetay> mSelectedInboxMessageModelList;
        private CustomItemDetailClickListener detailClickListener;

        /**
         * Source list the filter searches. The constructor and dataChanged set it, while
         * refreshAdapter and publishResults leave it alone, so each new query searches this list
         * rather than the previous result.
         */
        private List<clsMailOzetBilgileriDetay> filteredList;
        /**
         * Created on first use by getFilter and then reused.
         */
        private MailFilter filter;
        private Activity activity;

/**
 * The shown list and the filter source start as the same list reference, so no filtering is in
 * effect until the filter publishes a result.
 */
public MailAdapter(Context context, List<clsMailOzetBilgileriDetay> mailList,
        OnItemClickListener onItemClickListener, List<clsMailOzetBilgileriDetay> selectedUsers, CustomItemDetailClickListener listener) {
        mContext = context;
        mMailList = mailList;
        this.filteredList = mailList;
        mOnItemClickListener = onItemClickListener;
        mSelectedInboxMessageModelList = selectedUsers;
        detailClickListener = listener;
    }

/**
 * Points both the shown list and the filter source at the new list and redraws. The returned value
 * is the filter field as it stands, still null if getFilter has never run.
 */
public Filter dataChanged(List<clsMailOzetBilgileriDetay> mailList) {
        this.mMailList = mailList;
        this.filteredList = mailList;
        notifyDataSetChanged();
        return filter;
    }


@Override public Filter getFilter() {

        if(filter == null){
        filter = new MailFilter();
        }
        return filter;
        }

        @Override
        public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        if(mMailList != null){
        return this.mMailList.size();
        }else{
        return 0;
        }
        }


    /**
     * Swaps the shown list and the selection, then redraws. filteredList is not touched, so a
     * later search still runs over the list set by the constructor or by dataChanged.
     */
    public void refreshAdapter(List<clsMailOzetBilgileriDetay> allUsers,List<clsMailOzetBilgileriDetay> selectedUsers) {
        mMailList = allUsers;
        mSelectedInboxMessageModelList = selectedUsers;
        notifyDataSetChanged();
    }

@SuppressLint("NewApi")
@Override
public void onBindViewHolder(InboxViewHolder viewHolder, int position) {

    // get the model based on position
    clsMailOzetBilgileriDetay model = mMailList.get(position);

    // A new Random is made on each bind, so the circle colour can change whenever a row is
    // rebound. nextInt(8) gives 0 to 7; values 1 to 7 each pick a colour, while 0 sets no tint and
    // leaves whatever tint the recycled view or the layout already has.
    Random rnd = new Random();


    int rndChar = rnd.nextInt(8);

    if (rndChar == 1) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.mail_user1)));
    } else if (rndChar == 2) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.mail_user2)));
    } else if (rndChar == 3) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.mail_user3)));
    } else if (rndChar == 4) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.mail_user4)));
    } else if (rndChar == 5) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.mail_user5)));
    } else if (rndChar == 6) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.mail_user6)));
    } else if (rndChar == 7) {
        viewHolder.mGmailItemLetter.setBackgroundTintList(ColorStateList.valueOf(mContext.getColor(R.color.bg_circle_color)));

    }

    // The initial is the first character left after removing spaces, upper-cased: "ali veli"
    // becomes "aliveli" and shows "A". An empty sender name shows "M".
    if (!model.getGonderenAdi().equals("")) {
        String gonderen = model.getGonderenAdi().replace(" ", "");
        String gonderenKisaltma = String.valueOf(gonderen.charAt(0)).toUpperCase();
        viewHolder.mGmailItemLetter.setText(gonderenKisaltma);
    } else {
        viewHolder.mGmailItemLetter.setText("M");
    }

    // Names longer than 20 characters are cut: a 25-character name shows its first 20 characters
    // followed by "...".
    if (model.getGonderenAdi().equals("")) {
        viewHolder.mFrom.setText("Yok");
    } else {
        if (model.getGonderenAdi().length() > 20) {
            viewHolder.mFrom.setText(model.getGonderenAdi().substring(0, 20) + "...");
        } else {
            viewHolder.mFrom.setText(model.getGonderenAdi());
        }
    }

    // Both a null subject and the literal text "null" count as no subject. A subject longer than
    // 30 characters keeps its first 30 plus "...".
    if (model.getKonu() != null && !model.getKonu().equals("null")) {
        if (model.getKonu().length() > 30) {
            viewHolder.mSubject.setText(model.getKonu().substring(0, 30) + "...");
        } else {
            viewHolder.mSubject.setText(model.getKonu());
        }
    } else {
        viewHolder.mSubject.setText("Konu yok");
    }

    // Read mails get hint colours and the regular font; unread ones get back the layout's own
    // colours and fonts, so a recycled view does not carry the read look into an unread row.
    if (model.getGoruldu()) {
        viewHolder.mFrom.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));
        viewHolder.mSubject.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));
        viewHolder.mMessage.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));
        viewHolder.date.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));

        viewHolder.dosyaEki.setColorFilter(ContextCompat.getColor(mContext, R.color.hintColor), PorterDuff.Mode.MULTIPLY);

        Typeface font = ResourcesCompat.getFont(mContext, R.font.proxima_nova);
        viewHolder.mFrom.setTypeface(font);
        viewHolder.mSubject.setTypeface(font);

    } else {
        viewHolder.mFrom.setTextColor(viewHolder.fromColors);
        viewHolder.mSubject.setTextColor(viewHolder.subjectColors);
        viewHolder.mMessage.setTextColor(viewHolder.messageColors);
        viewHolder.date.setTextColor(viewHolder.dateColors);
        viewHolder.dosyaEki.setColorFilter(viewHolder.dosyaEkiFilter);
        viewHolder.mFrom.setTypeface(viewHolder.fromTypeface);
        viewHolder.mSubject.setTypeface(viewHolder.subjectTypeface);
    }

    // The date column shows the first 10 characters of the sending date string, so that string
    // must be at least 10 long. The timestamp view below gets the same string formatted by
    // CommonFeaturesController.
    viewHolder.date.setText(model.getGonderimTarihi().substring(0, 10));

    // The preview follows the same rule as the subject: more than 30 characters keeps the first 30
    // plus "...".
    if (model.getOnizlemeMetni().length() > 30) {
        viewHolder.mMessage.setText(model.getOnizlemeMetni().substring(0, 30) + "...");
    } else {
        viewHolder.mMessage.setText(model.getOnizlemeMetni());
    }

    viewHolder.mTimeStamp.setText(CommonFeaturesController.createDateFormat(model.getGonderimTarihi()));

    // change background color of the selected items in list view
    if (mSelectedInboxMessageModelList.contains(model)) {
        viewHolder.mRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_selected_state));
    } else {
        viewHolder.mRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_normal_state));
    }


    // The flag decides which of the two star images is visible; exactly one is shown.
    if (model.getBayrakli()) {
        viewHolder.yildizAktif.setVisibility(View.VISIBLE);
        viewHolder.yildizPasif.setVisibility(View.GONE);
    } else {
        viewHolder.yildizAktif.setVisibility(View.GONE);
        viewHolder.yildizPasif.setVisibility(View.VISIBLE);
    }

    // position here is the value captured at bind time, not read again when the star is tapped.
    viewHolder.yildizAktif.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each star handler swaps the stars at once; the flag passed on tells the
            // listener the intended new state, true when the mail was not flagged.
            viewHolder.yildizAktif.setVisibility(View.GONE);
            viewHolder.yildizPasif.setVisibility(View.VISIBLE);
            detailClickListener.onItemDetailClick(view, position, false);
        }
    });

    viewHolder.yildizPasif.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            viewHolder.yildizAktif.setVisibility(View.VISIBLE);
            viewHolder.yildizPasif.setVisibility(View.GONE);
            detailClickListener.onItemDetailClick(view, position, true);
        }
    });

    // The attachment icon is hidden again on recycled rows whose mail has no attachment.
    if (model.getDosyaEkiVar()) {
        viewHolder.dosyaEki.setVisibility(View.VISIBLE);
    } else {
        viewHolder.dosyaEki.setVisibility(View.GONE);
    }
}

@Override
public MailAdapter.InboxViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.mail_row_item, viewGroup, false);

        return new InboxViewHolder(v);
        }

/**
 * Finds the row views once and acts as the click and long-click listener for the whole row.
 */
class InboxViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    private TextView mGmailItemLetter;
    private TextView mFrom;
    private TextView mSubject;
    private TextView mMessage;
    private TextView mTimeStamp;
    private RelativeLayout mRelativeLayout;
    private ImageView yildizPasif;
    private ImageView yildizAktif;
    private ImageView dosyaEki;
    private TextView date;
    private ColorStateList fromColors;
    private ColorStateList subjectColors;
    private ColorStateList messageColors;
    private ColorStateList dateColors;
    private ColorFilter dosyaEkiFilter;
    private Typeface fromTypeface;
    private Typeface subjectTypeface;


    InboxViewHolder(View itemView) {
        super(itemView);
        mRelativeLayout = itemView.findViewById(R.id.rl_list_item);
        mGmailItemLetter = itemView.findViewById(R.id.gmail_item_letter);
        mSubject = itemView.findViewById(R.id.tv_subject);
        mFrom = itemView.findViewById(R.id.tv_from);
        mMessage = itemView.findViewById(R.id.tv_message);
        mTimeStamp = itemView.findViewById(R.id.tv_timestamp);
        yildizPasif = itemView.findViewById(R.id.icon_Star);
        yildizAktif = itemView.findViewById(R.id.yildizAktif);
        dosyaEki = itemView.findViewById(R.id.dosyaEki);
        date = itemView.findViewById(R.id.tv_date);
        // Read here, before any bind has changed them: these are the layout's own colours, filter
        // and fonts, which unread rows are restored to.
        fromColors = mFrom.getTextColors();
        subjectColors = mSubject.getTextColors();
        messageColors = mMessage.getTextColors();
        dateColors = date.getTextColors();
        dosyaEkiFilter = dosyaEki.getColorFilter();
        fromTypeface = mFrom.getTypeface();
        subjectTypeface = mSubject.getTypeface();

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition reads the holder's position at the moment of the tap.
        int position = getAdapterPosition();
        mOnItemClickListener.onItemClick(position);

        // Greys the sender, subject and preview at once, before any rebind, so the tapped row
        // looks read straight away. The date and the fonts keep their current look until the row
        // is bound again.
        mFrom.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));
        mSubject.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));
        mMessage.setTextColor(ContextCompat.getColor(mContext, R.color.hintColor));

    }

    @Override
    public boolean onLongClick(View view) {
        int position = getAdapterPosition();
        // Returning true consumes the long press, so no ordinary click follows it.
        mOnItemClickListener.onItemLongClick(position);
        return true;
    }
}

/**
 * Receives positions taken from getAdapterPosition when a whole row is tapped or long-pressed.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}

public interface CustomItemDetailClickListener {
    /**
     * position is the bind-time position of the row whose star was tapped.
     */
    void onItemDetailClick(View view, int position, Boolean pinned);
}

// Create Filter Class
private class MailFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();

        // A null or empty query returns the whole source list, which clears any earlier search.
        if (constraint != null && constraint.length() > 0) {

            // A mail matches if its sender address, preview or subject contains the query,
            // ignoring case through Locale.ROOT; null fields are skipped. For example, the query
            // "Fatura" matches the subject "Yeni fatura".
            ArrayList<clsMailOzetBilgileriDetay> filterList = new ArrayList<>();
            for (clsMailOzetBilgileriDetay graduate : filteredList) {
                if ((graduate.getGonderenMail() != null
                        && graduate.getGonderenMail().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))
                        || (graduate.getOnizlemeMetni() != null
                        && graduate.getOnizlemeMetni().toLowerCase(Locale.ROOT)
                        .contains(constraint.toString().toLowerCase(Locale.ROOT)))
                        || (graduate.getKonu() != null
                        && graduate.getKonu().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))) {
                    filterList.add(graduate);
                }
            }
            results.count = filterList.size();
            results.values = filterList;
        } else {
            results.count = filteredList.size();
            results.values = filteredList;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The result becomes the shown list, while filteredList keeps the source for the next
        // query.
        mMailList = (ArrayList<clsMailOzetBilgileriDetay>) results.values;
        notifyDataSetChanged();
    }

}
}
