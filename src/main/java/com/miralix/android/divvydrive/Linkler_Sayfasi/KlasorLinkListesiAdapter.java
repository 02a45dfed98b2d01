/*
 * Feeds a ListView with one row per folder shared by link, showing the folder's name and, for one
 * institution id, a special folder icon. Taps on the whole row and on its detail view reach a
 * LinkListesiListener with the link and its position.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;

import java.util.ArrayList;

public class KlasorLinkListesiAdapter extends BaseAdapter {
    private Sneaker sneaker;

    private ArrayList<clsLinklePaylasimBilgileri> linkler;

    private Activity activity;
    private LayoutInflater layoutInflater;
    private LinkListesiListener listesiListener;

    public interface LinkListesiListener {
        void onClick (clsLinklePaylasimBilgileri link, int pozisyon);

        void onDetailClick(clsLinklePaylasimBilgileri link, int pozisyon);
    }

    public KlasorLinkListesiAdapter(Activity ac, ArrayList<clsLinklePaylasimBilgileri> result, LinkListesiListener l){
        this.layoutInflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = ac;

        // Kept by reference, so changes the caller makes to this list appear only after the host
        // calls notifyDataSetChanged.
        this.linkler = result;
        this.sneaker = new Sneaker(ac);
        this.listesiListener = l;
    }

    @Override
    public int getCount() {
        return this.linkler.size();
    }

    @Override
    public Object getItem(int position) {
        return this.linkler.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.satir_for_link_klasor, null);

        final TextView dosyaAdi = (TextView) convertView.findViewById(R.id.dosyaadi);

        final AppCompatImageView imageView = (SquareImageView) convertView.findViewById(R.id.dosyaturu);

        // This institution uses its own folder icon
        String kurum = activity.getString(R.string.kurum_id);
        // For every other institution id the icon set in the row layout stays unchanged.
        if (kurum.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            imageView.setImageResource(R.drawable.folder_dijitalkasa);
        }


        final clsLinklePaylasimBilgileri link = this.linkler.get(position);

        // Only the folder name inside the link's folder data is shown, so getKlasorSema must not
        // return null.
        dosyaAdi.setText(link.getKlasorSema().getKlasorAdi());

        // Both listeners capture this call's link and position, so a tap reports the entry the row
        // was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listesiListener.onClick(link, position);
            }
        });

        // The detail view has its own listener inside the row, so tapping it calls onDetailClick
        // rather than the row's onClick.
        convertView.findViewById(R.id.detay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listesiListener.onDetailClick(link, position);
            }
        });

        return convertView;

    }


}
