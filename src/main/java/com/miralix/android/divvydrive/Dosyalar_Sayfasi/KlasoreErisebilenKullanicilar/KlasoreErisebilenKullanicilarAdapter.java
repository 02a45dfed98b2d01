/*
 * Feeds a ListView with one row per folder user, showing a circle-cropped profile picture, a name,
 * a title and an email. The row count and items come straight from the list passed to the
 * constructor, and a null list yields zero rows. For each row, the image string is decoded from
 * Base64 and loaded with Glide, or a default anonymous drawable is used when no image is given.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class KlasoreErisebilenKullanicilarAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Activity activity;
    private ArrayList<KlasoreErisebilenKullanicilar>
            kullanicilar = new ArrayList<KlasoreErisebilenKullanicilar>();

    public KlasoreErisebilenKullanicilarAdapter(Activity activity, ArrayList<KlasoreErisebilenKullanicilar> kullanicilar) {
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.kullanicilar = kullanicilar;
    }

    @Override
    public int getCount() {

        // A null list yields zero rows, so getView is never called in that case.
        if (kullanicilar != null)
            return kullanicilar.size();
        return 0;
    }

    @Override
    public Object getItem(int location) {

        if (kullanicilar != null)
            return kullanicilar.get(location);

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View rowView = layoutInflater.inflate(R.layout.klasore_erisebilen_kullanicilar_row, null);

        ImageView resim = (ImageView) rowView.findViewById(R.id.kullanici_profil_resmi);
        ImageView detail = (ImageView) rowView.findViewById(R.id.detail);
        TextView adiSoyadi = (TextView) rowView.findViewById(R.id.kullanici_adisoyadi);
        TextView unvani = (TextView) rowView.findViewById(R.id.kullanici_unvani);
        TextView email = (TextView) rowView.findViewById(R.id.kullanici_email);

        // Without a comma, indexOf returns -1, so the substring starts at 0 and the whole string
        // is decoded; with "data:image/png;base64,AAAA", the comma is at 21 and decoding starts at
        // 22.
        if (!kullanicilar.get(position).getResim().equals("null") &&
                !kullanicilar.get(position).getResim().equals("")) {

            // Image is sent as a Base64 data URI; decode the part after the comma
            byte[] decodedString =
                    Base64.decode(kullanicilar.get(position).getResim()
                                    .substring(kullanicilar.get(position).getResim().indexOf(",") + 1),
                            Base64.DEFAULT);

            // Decoded bytes are loaded as a bitmap and cropped to a circle.
            Glide.with(rowView).asBitmap()
                    .load(decodedString)
                    .apply(RequestOptions.circleCropTransform())
                    .into(resim);
        } else {
            // A missing image falls back to the anonymous profile drawable with the same circle
            // crop, so every row's picture has the same shape.
            Glide.with(rowView)
                    .load(R.drawable.anonimprofil)
                    .apply(RequestOptions.circleCropTransform())
                    .into(resim);
        }

        adiSoyadi.setText(kullanicilar.get(position).getAdiSoyadi());
        unvani.setText(kullanicilar.get(position).getUnvani());
        email.setText(kullanicilar.get(position).getEmail());

        return rowView;
    }

}
