/*
 * Lists a mail account's folders and lets one of them be chosen at a time. getView draws each row
 * with the folder icon and short name, and shows the tick only where the row's full name equals
 * the static selection. A tap stores that row's full name and redraws the whole list, so the tick
 * moves to the tapped row. The selection is a static field shared by every instance, and each new
 * adapter resets it.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

/**
 * Folders of a mail account to move mails into (MailKlasoruneTasiDialogFragment). Tapping a row
 * picks it: its full name goes into tasinacakKlasorTamAdi ("" = nothing picked) and it gets the tick.
 */
public class MailKlasoruneTasiAdapter extends BaseAdapter {

    public static String tasinacakKlasorTamAdi = "";
    private Activity activity;
    private List<clsMailKlasorBilgileri> list;

    public MailKlasoruneTasiAdapter(Activity activity, List<clsMailKlasorBilgileri> list) {
        this.activity = activity;
        this.list = list;
        // Reset here so a newly built adapter starts with nothing picked, even if an earlier
        // dialog left a choice in the static field.
        tasinacakKlasorTamAdi = "";
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.move_page_line_view, parent, false);
        final clsMailKlasorBilgileri klasor = list.get(position);
        ((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(R.drawable.mail_folder);
        ((TextView) convertView.findViewById(R.id.textView)).setText(klasor.getKlasorAdi());
        // Matching by full name rather than by position keeps the tick right when views are
        // recycled, because a reused convertView gets its visibility set one way or the other on
        // every bind.
        convertView.findViewById(R.id.tick).setVisibility(klasor.getKlasorTamAdi().equals(tasinacakKlasorTamAdi) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tasinacakKlasorTamAdi = klasor.getKlasorTamAdi();
                // Redraws every visible row, so the old tick is hidden and the new one shown in
                // the same pass.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
