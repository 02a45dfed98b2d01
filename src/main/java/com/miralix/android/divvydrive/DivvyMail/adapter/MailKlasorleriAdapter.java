/*
 * Shows mail folders as an indented RecyclerView tree. Each row's left padding grows with the
 * folder's tree level. Its icon comes from the folder type number or, for some folder names, from
 * the name, and those names are replaced with localized strings. As each row is bound, the text it
 * shows is written into the static tempList at that row's position, and klasorIsimListesi hands
 * that list to other code. Taps go to CustomItemClickListener with the holder's position, read
 * when the tap happens.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MailKlasorleriAdapter extends RecyclerView.Adapter<MailKlasorleriAdapter.ViewHolder> {

    /**
     * Folders in display order. getItemCount reads its size with no null check, so it must not be
     * null.
     */
    private List<clsMailKlasorBilgileri> list;
    private CustomItemClickListener listener;
    /**
     * Used to read the localized folder-name strings.
     */
    private Context context;
    /**
     * The displayed folder name of each row, by position, filled as rows are bound. It is never
     * created here, so it must be set before the first bind.
     */
    public static List<String> tempList;


    public MailKlasorleriAdapter(Context context, List<clsMailKlasorBilgileri> list, CustomItemClickListener listener) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }


    /**
     * Returns the shared tempList itself, so callers see later additions.
     */
    public static List<String> klasorIsimListesi() {
        return tempList;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    @Override
    public void onBindViewHolder(MailKlasorleriAdapter.ViewHolder holder, int i) {

        // Rows whose parent full name is the text "null" get the layout's original padding, and
        // every other row is indented by tree level. getUstKlasorTamAdi() must not return a null
        // reference, or equals throws.
        if (!list.get(i).getUstKlasorTamAdi().equals("null")) {

            int paddingPX = 40;
            int yaziKutuSagdakiBosluk = 15;
            // Left padding in pixels is level times 40 plus 15, and 15 for level 0. So level 0
            // gives 15, level 1 gives 55 and level 2 gives 95. Top and bottom padding are 0 and
            // right padding is 15.
            int kalinlik = list.get(i).getTreeLevel() * paddingPX;
            if (kalinlik == 0)
                kalinlik = 15;
            else
                kalinlik = kalinlik + 15;

            holder.relativeLayout.setPadding(kalinlik, 0, yaziKutuSagdakiBosluk, 0);

        } else {
            // Restores the padding read when the holder was created, because a recycled holder may
            // still carry a previous row's indentation.
            holder.relativeLayout.setPadding(holder.ilkSolBosluk, holder.ilkUstBosluk, holder.ilkSagBosluk, holder.ilkAltBosluk);
        }

        // klasör listesindeki mail klasörüne ait fotoğraf
        if (list.get(i).getMailOrtakKlasorTipi() == 4) {

            // Type 4 gets the envelope icon, type 2 the document icon, and any other type the
            // folder icon.
            Picasso.get().load(R.drawable.envelope).into(holder.img);

        } else if (list.get(i).getMailOrtakKlasorTipi() == 2) {

            Picasso.get().load(R.drawable.document).into(holder.img);
        } else
            Picasso.get().load(R.drawable.mail_folder).into(holder.img);

        // klasör listesinimn isim değişiklikleri
        String priFolderName = list.get(i).getKlasorAdi();

        // The name checks run after the type icon is set, so the deleted, sent and junk matches
        // load their own icon over it, while inbox and draft keep the type icon. Picasso cancels
        // an earlier request on the same ImageView, so the later load wins. The dotless ı form is
        // tested because toLowerCase uses the default locale, and under a Turkish locale INBOX
        // lowercases to ınbox. Only sent must match exactly; the others match anywhere in the
        // name.
        if (priFolderName.toLowerCase().contains("inbox") || priFolderName.toLowerCase().contains("ınbox")) {

            holder.klasorAdi.setText(context.getString(R.string.gelen_kutusu));
        } else if (priFolderName.toLowerCase().contains("deleted")) {

            holder.klasorAdi.setText(context.getString(R.string.silinenler));
            Picasso.get().load(R.drawable.cop_kutusu).into(holder.img);
        } else if (priFolderName.toLowerCase().equals("sent")) {

            holder.klasorAdi.setText(context.getString(R.string.gonderilenler));
            Picasso.get().load(R.drawable.send).into(holder.img);
        } else if (priFolderName.toLowerCase().contains("junk")) {

            holder.klasorAdi.setText(context.getString(R.string.spam));
            Picasso.get().load(R.drawable.info_icon2).into(holder.img);
        } else if (priFolderName.toLowerCase().contains("draft")) {

            holder.klasorAdi.setText(context.getString(R.string.taslaklar));
        } else
            holder.klasorAdi.setText(list.get(i).getKlasorAdi());


        // The text kept is what the row shows, so a localized name is kept instead of the server
        // name; it sits at the row's position.
        while (tempList.size() <= i) tempList.add("");
        // The loop above pads with empty strings. So if row 5 binds first, positions 0 to 4 hold
        // "" until those rows are bound.
        tempList.set(i, holder.klasorAdi.getText().toString());
    }

    @Override
    public MailKlasorleriAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int i) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_klasor_item, parent, false);
        final ViewHolder view_holder = new ViewHolder(view);

        // There is one listener per created holder. getPosition is read at tap time, so the
        // position stays current after the holder is rebound to another row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, view_holder.getPosition());
            }
        });
        return view_holder;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relativeLayout;
        public TextView klasorAdi;
        private ImageView img;
        private int ilkSolBosluk;
        private int ilkUstBosluk;
        private int ilkSagBosluk;
        private int ilkAltBosluk;

        public ViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative);
            // Captures the layout's padding before any bind changes it, so rows with no parent can
            // be reset to it later.
            ilkSolBosluk = relativeLayout.getPaddingLeft();
            ilkUstBosluk = relativeLayout.getPaddingTop();
            ilkSagBosluk = relativeLayout.getPaddingRight();
            ilkAltBosluk = relativeLayout.getPaddingBottom();
            klasorAdi = (TextView) view.findViewById(R.id.klasorAdi);
            img = (ImageView) view.findViewById(R.id.image);

        }
    }
}
