/*
 * Binds the columns of a board, each a clsListeler with a title, a nested card list driven by its
 * own PanoItemAdapter, an add-card button and a detail button. It builds on HorizontalAdapter,
 * using its context, dragHelper, dragCol and appendNewColumn. It keeps the permission map given to
 * setData so each nested item adapter and the detail button can consult it. In the upcoming-cards
 * mode, column long-press dragging is off and the detail button is hidden. setData has to run
 * before any column is bound, because yetki is only assigned there.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.HashMap;
import java.util.List;

public class PanoColumnAdapter extends HorizontalAdapter<PanoColumnAdapter.ViewHolder> {

    /**
     * True for the upcoming-cards view; it disables column dragging and the column detail button
     * and is passed on to every item adapter.
     */
    private boolean yaklasanKartlarMi;
    private HashMap<TahtaYetki, Boolean> yetki;
    private PanoFragment.KartListener kartListener;

    public PanoColumnAdapter(Context context, PanoFragment.KartListener nListener, boolean nYaklasanKartlarMi) {
        super(context);
        this.kartListener = nListener;
        yaklasanKartlarMi = nYaklasanKartlarMi;
    }

    @Override
    public void setData(List<clsListeler> list, HashMap<TahtaYetki, Boolean> nYetki) {
        super.setData(list, nYetki);
        yetki = nYetki;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindContentViewHolder(PanoColumnAdapter.ViewHolder holder, final clsListeler entry, int position) {
        // Returning true consumes the long press once the holder is handed to dragCol; in the
        // upcoming-cards view false lets the press pass through.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!yaklasanKartlarMi) {
                    dragCol(holder);
                    return true;
                } else {
                    return false;
                }
            }
        });
        holder.tv_title.setText(entry.getAdi());
        final List<clsKartBilgileri> itemList = entry.getKartBilgileri();
        // Every bind gives the nested list a fresh layout manager and a fresh item adapter sharing
        // the base dragHelper, so a recycled column holder is rebuilt for this entry.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.rv_item.setLayoutManager(manager);

        final PanoItemAdapter itemAdapter = new PanoItemAdapter(mContext, dragHelper, kartListener, yaklasanKartlarMi, yetki);
        // The add-card dialog below appends to the same itemList object passed here.
        itemAdapter.setData(entry, itemList);

        holder.rv_item.setAdapter(itemAdapter);

        holder.add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(mContext)
                        .content("添加一个卡片")
                        .positiveText("添加")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Appends a blank card to the entry's list and announces the last
                                // position the item adapter reports; if it counts this list, three
                                // cards become four and position 3 is announced.
                                itemList.add(new clsKartBilgileri());
                                itemAdapter.notifyItemInserted(itemAdapter.getItemCount() - 1);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Hidden in the upcoming-cards view or when the map holds false for Yonetebilir; the
        // lookup unboxes the stored Boolean, so the key must be present.
        if(yaklasanKartlarMi || !yetki.get(TahtaYetki.Yonetebilir)) {
            holder.detail.setVisibility(View.GONE);
        }

        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the button view itself along with the column entry.
                kartListener.listeOnDetailClick(entry, holder.detail);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindFooterViewHolder(PanoColumnAdapter.ViewHolder holder, int position) {
        // The footer toggles between the add-list button and the inline form: add shows the form,
        // cancel brings the button back.
        holder.add_subPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.add_subPlan.setVisibility(View.GONE);
                holder.edit_sub_plan.setVisibility(View.VISIBLE);
            }
        });

        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.add_subPlan.setVisibility(View.VISIBLE);
                holder.edit_sub_plan.setVisibility(View.GONE);
            }
        });

        holder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text adds nothing; any other text makes the base class append a new blank
                // clsListeler.
                String title = holder.editText.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    appendNewColumn(new clsListeler());
                }
            }
        });
    }

    @Override
    public PanoColumnAdapter.ViewHolder onCreateViewHolder(View v, int viewType) {
        // viewType is passed straight through to the base holder's constructor.
        return new PanoColumnAdapter.ViewHolder(v, viewType);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.recyclerview_item_entry;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.recyclerview_footer_addlist;
    }

    /**
     * Reports to the base class that this adapter wants no footer column.
     */
    @Override
    public boolean needFooter() {
        return false;
    }

    /**
     * Holds views for both layouts; findViewForContent and findViewForFooter each fill only their
     * own group of fields, so the fields of the other group stay null.
     */
    public class ViewHolder extends HorizontalAdapter.ViewHolder {

        RecyclerView rv_item;
        TextView tv_title;
        RelativeLayout add_task;
        RelativeLayout col_content_container;

        RelativeLayout add_subPlan;
        RelativeLayout edit_sub_plan;
        ImageButton detail;
        Button btn_cancel;
        Button btn_ok;
        EditText editText;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void findViewForContent(View itemView) {
            col_content_container = itemView.findViewById(R.id.col_content_container);
            detail = itemView.findViewById(R.id.detail);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_item = itemView.findViewById(R.id.rv);
            add_task = itemView.findViewById(R.id.add);
        }

        @Override
        public void findViewForFooter(View itemView) {
            add_subPlan = itemView.findViewById(R.id.add_sub_plan);
            edit_sub_plan = itemView.findViewById(R.id.edit_sub_plan);
            btn_cancel = itemView.findViewById(R.id.add_cancel);
            btn_ok = itemView.findViewById(R.id.add_ok);
            editText = itemView.findViewById(R.id.add_et);
        }

        @Override
        public RecyclerView getRecyclerView() {
            return rv_item;
        }

    }

}
