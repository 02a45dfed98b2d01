/*
 * Drives a drag from start to release on a DragBoardView. Starting snapshots the view into a
 * half-transparent mirror added to the board, and while the mirror exists isDragging is true, so
 * the board routes every touch event to onTouchEvent. Moves make the mirror follow the finger and
 * scroll the columns at the edges. On release the column and card slot under the finger are found,
 * and HorizontalAdapter.moveColumn or moveItem does the move and the save.
 */
package com.miralix.android.divvydrive.Tahta.Ui.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.Tahta.Ui.view.PagerRecyclerView;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;

/**
 * Drags a card or a whole column over the board: a picture of the view follows the finger, the
 * board scrolls near its left and right edges, and on release the adapter moves the card or column
 * to the place under the finger.
 */
public class DragHelper {
    /**
     * Pixels the columns scroll per move event while the finger is in an edge zone.
     */
    private static final int KAYDIRMA = 40;

    private final DragBoardView board;
    private ImageView mirror;
    private View kaynakView;
    private boolean kolonMu;
    /**
     * kaynakSira is -1 for a column drag.
     */
    private int kaynakKolon, kaynakSira, genislik, yukseklik;
    private float x, y;

    public DragHelper(DragBoardView board) {
        this.board = board;
    }

    public DragBoardView getBoard() {
        return board;
    }

    public boolean isDragging() {
        return mirror != null;
    }

    public void startDragItem(View itemView, clsListeler entry, int position) {
        HorizontalAdapter<?> adapter = adapter();
        // The card's column is the index of its list in the adapter's data; a list not found there
        // starts no drag.
        int kolon = adapter == null ? -1 : adapter.getData().indexOf(entry);
        if (kolon >= 0 && position != RecyclerView.NO_POSITION)
            baslat(itemView, false, kolon, position);
    }

    public void startDragColumn(View columnView, int position) {
        baslat(columnView, true, position, -1);
    }

    private void baslat(View v, boolean kolon, int kolonNo, int siraNo) {
        // Only one drag at a time; a second start is ignored.
        if (isDragging())
            return;
        // Bitmap.createBitmap rejects a zero size, so a view not yet measured still gets a 1x1
        // picture.
        genislik = Math.max(1, v.getWidth());
        yukseklik = Math.max(1, v.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(genislik, yukseklik, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        Rect r = new Rect();
        v.getDrawingRect(r);
        // Converts the view's rectangle to board coordinates so the mirror first appears exactly
        // over it.
        board.offsetDescendantRectToMyCoords(v, r);

        mirror = new ImageView(board.getContext());
        mirror.setImageBitmap(bitmap);
        mirror.setAlpha(0.8f);
        board.addView(mirror, new FrameLayout.LayoutParams(genislik, yukseklik));
        mirror.setX(r.left);
        mirror.setY(r.top);
        x = r.exactCenterX();
        y = r.exactCenterY();

        kolonMu = kolon;
        kaynakKolon = kolonNo;
        kaynakSira = siraNo;
        kaynakView = v;
        v.setAlpha(0.3f);
        // Cancels the gesture the lists were following so they stop scrolling or clicking with
        // this finger.
        board.cancelChildTouches();
    }

    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                tasi(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The last position is applied before the drop so the drop uses where the finger
                // was lifted.
                tasi(ev.getX(), ev.getY());
                birak();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without moving anything.
                bitir();
                break;
        }
    }

    private void tasi(float nx, float ny) {
        x = nx;
        y = ny;
        mirror.setX(x - genislik / 2f);
        mirror.setY(y - yukseklik / 2f);
        // Edge zones are an eighth of the board's width: on an 800 px board, a finger left of 100
        // px or right of 700 px scrolls.
        int kenar = board.getWidth() / 8;
        if (x < kenar)
            board.getRecyclerView().scrollBy(-KAYDIRMA, 0);
        else if (x > board.getWidth() - kenar)
            board.getRecyclerView().scrollBy(KAYDIRMA, 0);
    }

    private void birak() {
        HorizontalAdapter<?> adapter = adapter();
        int kolon = kolonAltinda();
        int sira = kolonMu || kolon < 0 ? -1 : siraAltinda(kolon);
        bitir();
        // A drop on the footer or outside every column gives a column outside the data range and
        // moves nothing.
        if (adapter != null && kolon >= 0 && kolon < adapter.getData().size()) {
            if (kolonMu)
                adapter.moveColumn(kaynakKolon, kolon);
            else
                adapter.moveItem(kaynakKolon, kaynakSira, kolon, sira);
        }
        // Snaps the columns back into place even when nothing moved.
        board.getRecyclerView().snap();
    }

    private void bitir() {
        if (mirror != null)
            board.removeView(mirror);
        mirror = null;
        if (kaynakView != null)
            kaynakView.setAlpha(1f);
        kaynakView = null;
    }

    private int kolonAltinda() {
        PagerRecyclerView rv = board.getRecyclerView();
        // x and y are board coordinates; subtracting the list's offset gives the coordinates
        // findChildViewUnder expects.
        View c = rv.findChildViewUnder(x - rv.getLeft(), y - rv.getTop());
        return c == null ? -1 : rv.getChildAdapterPosition(c);
    }

    private int siraAltinda(int kolon) {
        RecyclerView.ViewHolder h = board.getRecyclerView().findViewHolderForAdapterPosition(kolon);
        if (!(h instanceof HorizontalAdapter.ViewHolder) || ((HorizontalAdapter.ViewHolder) h).getRecyclerView() == null)
            return Integer.MAX_VALUE;
        RecyclerView liste = ((HorizontalAdapter.ViewHolder) h).getRecyclerView();
        Rect r = new Rect();
        liste.getDrawingRect(r);
        board.offsetDescendantRectToMyCoords(liste, r);
        View c = liste.findChildViewUnder(x - r.left, y - r.top);
        if (c == null)
            return y < r.top ? 0 : Integer.MAX_VALUE;
        int p = liste.getChildAdapterPosition(c);
        // The lower half of a card means after it: a card at 2 with top 200 and height 100,
        // touched at 260, gives 3.
        return y - r.top > c.getTop() + c.getHeight() / 2f ? p + 1 : p;
    }

    private HorizontalAdapter<?> adapter() {
        RecyclerView.Adapter<?> a = board.getRecyclerView().getAdapter();
        // Null when the board's list has no HorizontalAdapter.
        return a instanceof HorizontalAdapter ? (HorizontalAdapter<?>) a : null;
    }
}
