/*
 * Feeds a ViewPager with intro slides: each page is inflated from slider_item_layout, filled from
 * one OrtakMedyaModel and added to the pager's container. The inflated view itself is the key
 * object the pager hands back to isViewFromObject and destroyItem.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.miralix.android.divvydrive.Model.OrtakMedyaModel;

import java.util.List;

/**
 * Pages of the intro slides: the slide's picture (Dosya, Base64), its title and text.
 */
public class SliderAdapter extends PagerAdapter {

    private final List<OrtakMedyaModel> slaytList;
    private final Context context;

    public SliderAdapter(List<OrtakMedyaModel> slaytList, Context context) {
        this.slaytList = slaytList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return slaytList == null ? 0 : slaytList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand below, which the pager expects
        // instantiateItem to do.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_item_layout, container, false);
        OrtakMedyaModel slayt = slaytList.get(position);
        ((TextView) view.findViewById(R.id.slide_title)).setText(slayt.getBaslik());
        ((TextView) view.findViewById(R.id.slide_text)).setText(slayt.getAciklama());
        Bitmap resim = resim(slayt.getDosya());
        ImageView imageView = view.findViewById(R.id.slide_image);
        // If the picture cannot be decoded, the image view is taken out of the layout so the title
        // and text keep the space.
        if (resim != null) imageView.setImageBitmap(resim);
        else imageView.setVisibility(View.GONE);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private static Bitmap resim(String dosya) {
        if (dosya == null || dosya.equals("")) return null;
        try {
            // A data URI of the form data:<type>;base64,<payload> keeps only what follows the
            // first comma.
            if (dosya.startsWith("data:")) dosya = dosya.substring(dosya.indexOf(',') + 1);
            byte[] veri = Base64.decode(dosya, Base64.DEFAULT);
            // Base64.decode throws on malformed input and decodeByteArray returns null for bytes
            // that are no image; either way the caller gets null.
            return BitmapFactory.decodeByteArray(veri, 0, veri.length);
        } catch (Exception e) {
            return null;
        }
    }
}
