package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for a RecyclerView laid out by a GridLayoutManager: once the last visible row comes within
 * a few rows of the end of what is loaded, onLoadMore asks for the next page. Page 1 is the one the
 * page loads itself, so the first call asks for page 2. When the list shrinks (it was reloaded from
 * page 1) the count starts over.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Counted in rows. It is multiplied by the span count, so with 3 spans the next page is asked
     * for when 15 items are left.
     */
    private static final int ESIK = 5;

    private final GridLayoutManager layoutManager;
    private int sayfa = 1;
    private int oncekiToplam = 0;
    private boolean yukleniyor = true;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int toplam = layoutManager.getItemCount();
        int sonGorunen = layoutManager.findLastVisibleItemPosition();

        if (toplam < oncekiToplam) {
            sayfa = 1;
            oncekiToplam = toplam;
            // An empty list stays waiting so its first items are taken as page 1. Any other shrunk
            // list counts as already loaded.
            yukleniyor = toplam == 0;
        }
        if (yukleniyor && toplam > oncekiToplam) {
            yukleniyor = false;
            oncekiToplam = toplam;
        }
        // With 3 spans, 30 items and item 16 last visible, 16 + 15 > 30 triggers a load. Setting
        // yukleniyor blocks repeat calls until the count grows.
        if (!yukleniyor && sonGorunen + ESIK * layoutManager.getSpanCount() > toplam) {
            sayfa++;
            onLoadMore(sayfa, toplam);
            yukleniyor = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
