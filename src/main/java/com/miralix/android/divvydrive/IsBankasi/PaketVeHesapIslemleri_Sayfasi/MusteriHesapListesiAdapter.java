/*
 * Binds each bank account to a row showing "branch name / branch code" and the account number,
 * plus a radio button. A single seciliPozisyon decides which radio is checked. A tap, handled only
 * when a listener was given, moves the selection with dataChanged and then reports the position.
 * dataChanged redraws every row, so the previously checked row is cleared.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.R;

import java.util.List;

/**
 * The customer's bank accounts (branch and account number). With a HesapSecimiListener a tap
 * selects the row and reports its position; without one the list only shows. secimGoster shows the
 * selection mark; dataChanged(position) marks a row (-1: none).
 */
public class MusteriHesapListesiAdapter extends RecyclerView.Adapter<MusteriHesapListesiAdapter.ViewHolder> {
    private Activity activity;
    private List<IsBankMusteriHesabiData> list;
    private MusteriHesaplari_Fragment.HesapSecimiListener listener;
    private boolean secimGoster;
    /**
     * Starts at -1, which matches no adapter position, so no row is checked until a tap or
     * dataChanged sets one.
     */
    private int seciliPozisyon = -1;

    public MusteriHesapListesiAdapter(Activity activity, List<IsBankMusteriHesabiData> list, MusteriHesaplari_Fragment.HesapSecimiListener listener, boolean secimGoster) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
        this.secimGoster = secimGoster;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the old row's radio clears and only the
     * new one shows as checked.
     */
    public void dataChanged(int selectedPos) {
        seciliPozisyon = selectedPos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.musteri_hesap_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IsBankMusteriHesabiData hesap = list.get(position);
        holder.sube.setText(hesap.getBranch_name() + " / " + hesap.getBranch_code());
        holder.hesapNo.setText(hesap.getNumber());
        holder.secili.setVisibility(secimGoster ? View.VISIBLE : View.GONE);
        // The checked state is set on every bind because recycled rows keep the checked state of
        // the account they showed before.
        holder.secili.setChecked(position == seciliPozisyon);
        // The row and its radio share one handler, so tapping either selects the same account.
        View.OnClickListener tikla = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder when the tap happens, not taken from
                    // the bind call, because a recycled holder may now show a different row.
                    int pos = holder.getAdapterPosition();
                    dataChanged(pos);
                    listener.onClick(pos);
                }
            }
        };
        holder.itemView.setOnClickListener(tikla);
        holder.secili.setOnClickListener(tikla);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sube;
        TextView hesapNo;
        RadioButton secili;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sube = itemView.findViewById(R.id.subeBilgisi);
            hesapNo = itemView.findViewById(R.id.hesapNo);
            secili = itemView.findViewById(R.id.hesapSecili);
        }
    }
}
