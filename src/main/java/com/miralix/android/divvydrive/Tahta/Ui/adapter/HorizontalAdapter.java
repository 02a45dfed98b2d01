/*
 * Adapts a board's lists to columns of a horizontal RecyclerView, leaving the binding of each
 * column and of an optional trailing footer to subclasses. Subclasses start column drags through
 * dragCol, and on release DragHelper calls moveItem or moveColumn. These change the shared data
 * list in place, renumber SiraNo from 1 and send the new order to the server in the background. A
 * failed save only shows a message; the local order stays as moved.
 */
package com.miralix.android.divvydrive.Tahta.Ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartSiraNoGuncelle;
import com.miralix.android.divvydrive.Tahta.model.param.paramListelerSiraNoGuncelle;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Column adapter of a DragBoardView: one column per list, plus an optional footer. It keeps the
 * list it is given (the caller's instance), moves cards and columns in it when a drag ends, and
 * saves the new order with KartSiraNoGuncelle / ListelerSiraNoGuncelle.
 */
public abstract class HorizontalAdapter<VH extends HorizontalAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Columns take positions 0 to data.size()-1; the footer, when needFooter is true, takes the
     * one position after them.
     */
    public static final int TYPE_CONTENT = 0, TYPE_FOOTER = 1;

    protected Context mContext;
    protected DragHelper dragHelper;
    /**
     * Also read by DragHelper, which finds a card's column with indexOf on this list, so it must
     * hold the same instances the columns are bound from.
     */
    protected List<clsListeler> data = new ArrayList<>();

    public HorizontalAdapter(Context context) {
        mContext = context;
    }

    public void setDragHelper(DragHelper helper) {
        dragHelper = helper;
    }

    public void setData(List<clsListeler> list, HashMap<TahtaYetki, Boolean> yetki) {
        // The list is kept as given, not copied, so moves done here change the caller's list and
        // the caller's changes show up here; null becomes an empty list.
        data = list != null ? list : new ArrayList<>();
    }

    public List<clsListeler> getData() {
        return data;
    }

    protected void dragCol(VH holder) {
        // A holder with no adapter position, such as one being removed or not yet laid out, starts
        // no drag.
        if (dragHelper != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
            dragHelper.startDragColumn(holder.itemView, holder.getAdapterPosition());
    }

    protected void appendNewColumn(clsListeler col) {
        data.add(col);
        // Inserted before the footer: with three lists the new column takes position 3 and the
        // footer moves to 4.
        notifyItemInserted(data.size() - 1);
    }

    public abstract void onBindContentViewHolder(VH holder, clsListeler entry, int position);

    public abstract void onBindFooterViewHolder(VH holder, int position);

    public abstract VH onCreateViewHolder(View itemView, int viewType);

    public abstract int getContentLayoutRes();

    public abstract int getFooterLayoutRes();

    public abstract boolean needFooter();

    @Override
    public int getItemViewType(int position) {
        // Any position past the last list is the footer.
        return position < data.size() ? TYPE_CONTENT : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_CONTENT ? getContentLayoutRes() : getFooterLayoutRes(), parent, false);
        return onCreateViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) == TYPE_CONTENT)
            onBindContentViewHolder(holder, data.get(position), position);
        else
            onBindFooterViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size() + (needFooter() ? 1 : 0);
    }

    /**
     * Moves a card from one column to a place in another (or the same) column and saves the
     * target list's new order.
     */
    public void moveItem(int fromCol, int fromPos, int toCol, int toPos) {
        List<clsKartBilgileri> kaynak = data.get(fromCol).getKartBilgileri();
        clsListeler hedefListe = data.get(toCol);
        if (hedefListe.getKartBilgileri() == null)
            hedefListe.setKartBilgileri(new ArrayList<>());
        List<clsKartBilgileri> hedef = hedefListe.getKartBilgileri();
        // In the same column, removing the card first shifts later cards up by one; for example a
        // card at 1 dropped before the card at 4 must be inserted at 3.
        if (fromCol == toCol && toPos > fromPos)
            toPos--;
        // Dropped on its own place: nothing changes and nothing is sent.
        if (fromCol == toCol && toPos == fromPos)
            return;
        clsKartBilgileri kart = kaynak.remove(fromPos);
        // DragHelper passes Integer.MAX_VALUE for a drop below the last card; clamping turns it
        // into an append.
        toPos = Math.max(0, Math.min(toPos, hedef.size()));
        hedef.add(toPos, kart);
        // The card now records its new list, so later saves and displays use it.
        kart.setListelerRef(hedefListe.getID());
        kart.setListeAdi(hedefListe.getAdi());
        // Both lists are renumbered from 1 in their new order; when they are the same list it is
        // simply renumbered twice.
        for (int i = 0; i < kaynak.size(); i++) kaynak.get(i).setSiraNo(i + 1);
        for (int i = 0; i < hedef.size(); i++) hedef.get(i).setSiraNo(i + 1);
        notifyDataSetChanged();
        // Only the target list's order is sent; the card ID and list ID tell the server where the
        // card went.
        kartSiraNoGuncelle(mContext, kart, hedefListe, siraListesi(hedef), new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (response.body() == null || !response.body().getSonuc())
                    hataGoster(response.body() != null ? response.body().getMesaj() : null);
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                hataGoster(null);
            }
        });
    }

    /**
     * Moves a column and saves the order of all lists on the board.
     */
    public void moveColumn(int from, int to) {
        // A drop past the last column becomes the last column.
        to = Math.max(0, Math.min(to, data.size() - 1));
        if (from == to)
            return;
        // Remove then insert at to shifts the columns in between by one, e.g. moving 0 to 2 in
        // A,B,C gives B,C,A.
        data.add(to, data.remove(from));
        List<String> sira = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSiraNo(i + 1);
            sira.add(data.get(i).getID());
        }
        notifyDataSetChanged();
        paramListelerSiraNoGuncelle param = new paramListelerSiraNoGuncelle();
        param.setDil(clsEnumsDiller.TR);
        param.setTicket(new clsTicket(Ticket.getWholeTicket(mContext)));
        // The board is taken from the moved column, which now sits at to.
        param.setPanoId(data.get(to).getPanoBilgileriRef());
        param.setListeSirasi(sira);
        // sira holds every list ID of the board in its new order.
        UploadServiceClient.getClient().create(IUploadRestInterface.class).getListelerSiraNoGuncelle(new Gson().toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (response.body() == null || !response.body().getSonuc())
                    hataGoster(response.body() != null ? response.body().getMesaj() : null);
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                hataGoster(null);
            }
        });
    }

    public static List<String> siraListesi(List<clsKartBilgileri> kartlar) {
        List<String> sira = new ArrayList<>();
        if (kartlar != null)
            for (clsKartBilgileri k : kartlar) sira.add(k.getID());
        return sira;
    }

    /**
     * Saves a card's place: the card now belongs to the given list, whose cards are in the order
     * of sira (card IDs).
     */
    public static void kartSiraNoGuncelle(Context context, clsKartBilgileri kart, clsListeler liste, List<String> sira, Callback<clsSonucBool> callback) {
        paramKartSiraNoGuncelle param = new paramKartSiraNoGuncelle();
        param.setDil(clsEnumsDiller.TR);
        param.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        param.setKartID(kart.getID());
        param.setListeID(liste.getID());
        // Falls back to the card's own board reference when the list has none.
        param.setPanoId(liste.getPanoBilgileriRef() != null ? liste.getPanoBilgileriRef() : kart.getPanoRef());
        param.setKartSirasi(sira);
        UploadServiceClient.getClient().create(IUploadRestInterface.class).getKartSiraNoGuncelle(new Gson().toJson(param)).enqueue(callback);
    }

    private void hataGoster(String mesaj) {
        // Messages need an Activity; with any other context the error is dropped silently.
        if (!(mContext instanceof Activity))
            return;
        // A null, empty or literal "null" message from the server is replaced by the generic
        // not_success text.
        final String m = mesaj == null || mesaj.equals("null") || mesaj.equals("") ? mContext.getString(R.string.not_success) : mesaj;
        // The Sneaker is attached to the board when a drag helper is set.
        Functions.retrofitOnFailure((Activity) mContext, null, new Sneaker((Activity) mContext, dragHelper != null ? dragHelper.getBoard() : null), m);
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // The view type chosen in onCreateViewHolder decides which set of child views the
            // subclass looks up.
            if (viewType == TYPE_CONTENT)
                findViewForContent(itemView);
            else
                findViewForFooter(itemView);
        }

        public abstract void findViewForContent(View itemView);

        public abstract void findViewForFooter(View itemView);

        /**
         * The column's card list; DragHelper uses it to find where a card is dropped, and a null
         * result makes a drop land at the end.
         */
        public abstract RecyclerView getRecyclerView();
    }
}
