/*
 * Binds agreement titles into list rows and routes taps to one of two callback styles, chosen by
 * the constructor used. With a login listener, the plain row layout is used, taps also pass the
 * row's checkbox, and checkbox changes are reported back. With a settings listener, the settings
 * layout is used and taps pass only the position. A row tap locks the row for two seconds to
 * absorb repeated taps, and the description line is picked from the item's position and title.
 */
package com.miralix.android.divvydrive.Sozlesmeler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

public class SozlesmelerAdapter extends RecyclerView.Adapter<SozlesmelerAdapter.ViewHolder> {

    /**
     * Backing list; when it is null, the adapter shows no rows.
     */
    private List<OrtakMedyaModel> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Each constructor sets only one of these two listeners, and that choice fixes both the row
     * layout and the click routing.
     */
    private LoginItemClickListener listener;
    private SettingsItemClickListener settings_listener;
    private Activity activity;

    public SozlesmelerAdapter(Activity activity, List<OrtakMedyaModel> list, LoginItemClickListener listener) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    public SozlesmelerAdapter(Activity activity, List<OrtakMedyaModel> list, SettingsItemClickListener settings_listener) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.list = list;
        this.settings_listener = settings_listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Replaces only the list reference; no change is signalled to the RecyclerView here.
     */
    public void setData(List<OrtakMedyaModel> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.sozlesmeAdi.setText(list.get(position).getBaslik());

        // aciklama exists only in some layouts, so it is null-checked. Position 0 gets sss_info
        // only when its title matches sss, and position 1 gets help_explore_info only when its
        // title matches help_explore; every other row, including those titles at other positions,
        // gets sozlesme_info.
        if (holder.aciklama != null) {
            if (position == 0 && list.get(position).getBaslik().equals(activity.getString(R.string.sss))) {
                holder.aciklama.setText(activity.getString(R.string.sss_info));
            } else if (position == 1 && list.get(position).getBaslik().equals(activity.getString(R.string.help_explore))) {
                holder.aciklama.setText(activity.getString(R.string.help_explore_info));
            } else {
                holder.aciklama.setText(activity.getString(R.string.sozlesme_info));
            }
        }

        // position is captured at bind time, so a click reports the index the row had when it was
        // last bound.
        holder.sozlesmeler_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the row before dispatching and re-enables it 2000 ms later on the
                // thread that created the Handler, so further taps within two seconds are ignored.
                holder.sozlesmeler_linear.setEnabled(false);
                holder.sozlesmeler_linear.setClickable(false);
                // The login listener takes precedence when it is set; otherwise the settings
                // listener is called.
                if (listener != null)
                    listener.onItemClick(v, position, holder.checkBox);
                else if (settings_listener != null)
                    settings_listener.onItemClick(v, position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.sozlesmeler_linear.setEnabled(true);
                        holder.sozlesmeler_linear.setClickable(true);
                    }
                }, 2000);
            }
        });

        // Title taps are forwarded the same way, but without the two-second lock.
        holder.sozlesmeAdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position, holder.checkBox);
                else if (settings_listener != null)
                    settings_listener.onItemClick(v, position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout follows which listener was set: the settings layout in settings mode, the row
        // layout otherwise.
        if (settings_listener != null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sozlesmeler_settings_layout, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sozlesmeler_row_layout, parent, false);

        final ViewHolder view_holder = new ViewHolder(view);
        // Only layouts that contain a checkbox get this listener; bringToFront draws the checkbox
        // above overlapping siblings so it can receive touches.
        if (view_holder.checkBox != null) {
            view_holder.checkBox.bringToFront();
            view_holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the holder's position at the moment of the change, not a value
                    // captured at bind time.
                    listener.checkboxChecked(view_holder.checkBox, view_holder.getPosition(), isChecked);
                }
            });
        }
        return view_holder;
    }

    /**
     * Views are looked up once per holder; any id missing from the inflated layout leaves its
     * field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView sozlesmeAdi;
        public TextView aciklama;
        public CheckBox checkBox;
        private RelativeLayout sozlesmeler_linear;

        public ViewHolder(View itemView) {
            super(itemView);
            sozlesmeAdi = itemView.findViewById(R.id.sozlesmeAdi);
            aciklama = itemView.findViewById(R.id.aciklama);
            checkBox = itemView.findViewById(R.id.checkbox);
            sozlesmeler_linear = itemView.findViewById(R.id.sozlesmeler_linear);
        }
    }

    public interface LoginItemClickListener {
        void onItemClick(View v, int position, CheckBox checkbox);

        void checkboxChecked(CheckBox checkBox, int position, boolean isChecked);
    }

    public interface SettingsItemClickListener {
        void onItemClick(View v, int position);
    }

}
