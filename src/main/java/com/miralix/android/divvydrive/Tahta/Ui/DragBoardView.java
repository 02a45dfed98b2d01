package com.miralix.android.divvydrive.Tahta.Ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;
import com.miralix.android.divvydrive.Tahta.Ui.view.PagerRecyclerView;

/**
 * Board view: the columns of a HorizontalAdapter side by side in a snapping horizontal list, with
 * a drag layer on top so cards and columns can be dragged (see DragHelper).
 */
public class DragBoardView extends FrameLayout {
    private final PagerRecyclerView recyclerView;
    private final DragHelper dragHelper;

    public DragBoardView(Context context) {
        this(context, null);
    }

    public DragBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new PagerRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragHelper = new DragHelper(this);
    }

    public void setHorizontalAdapter(HorizontalAdapter<?> adapter) {
        // The helper is handed over before the adapter is attached, so every bound holder can
        // start a drag.
        adapter.setDragHelper(dragHelper);
        recyclerView.setAdapter(adapter);
    }

    public PagerRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public DragHelper getDragHelper() {
        return dragHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a drag runs, every event goes to the helper and none reaches the children, so the
        // columns do not scroll or click under the finger.
        if (dragHelper.isDragging()) {
            dragHelper.onTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ends the gesture the children were following, once a drag has taken it over.
     */
    public void cancelChildTouches() {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        // This goes to super on purpose. This class's own dispatch would pass the cancel to the
        // helper, which would end the drag that just began.
        super.dispatchTouchEvent(e);
        // Returns the obtained event to the pool. It must not be used afterwards.
        e.recycle();
    }
}
