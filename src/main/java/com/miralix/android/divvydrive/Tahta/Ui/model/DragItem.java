/*
 * Draggable item that tracks its zero-based column index and its zero-based index within that
 * column.
 */
package com.miralix.android.divvydrive.Tahta.Ui.model;

import androidx.annotation.IntRange;

public interface DragItem {

    @IntRange(from = 0)
    int getColumnIndex();

    @IntRange(from = 0)
    int getItemIndex();

    void setColumnIndex(@IntRange(from = 0) int columnIndex);

    void setItemIndex(@IntRange(from = 0) int itemIndex);

}
