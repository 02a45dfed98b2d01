package com.miralix.android.divvydrive.Tahta.Ui.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal RecyclerView that snaps one column into place and tells which column that is.
 */
public class PagerRecyclerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayoutManager layoutManager;

    public PagerRecyclerView(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Snaps a fling to exactly one column.
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Index of the column currently snapped on screen (0 when nothing is laid out yet).
     */
    public int getCurrentPosition() {
        View snap = snapHelper.findSnapView(layoutManager);
        // With nothing to snap to, this falls back to the first visible column.
        int pos = snap != null ? layoutManager.getPosition(snap) : layoutManager.findFirstVisibleItemPosition();
        return pos == NO_POSITION ? 0 : pos;
    }

    /**
     * Scrolls the nearest column into its snapped place.
     */
    public void snap() {
        View snap = snapHelper.findSnapView(layoutManager);
        if (snap == null)
            return;
        int[] d = snapHelper.calculateDistanceToFinalSnap(layoutManager, snap);
        // Scrolls only when the column is actually off its snapped place.
        if (d != null && (d[0] != 0 || d[1] != 0))
            smoothScrollBy(d[0], d[1]);
    }
}
