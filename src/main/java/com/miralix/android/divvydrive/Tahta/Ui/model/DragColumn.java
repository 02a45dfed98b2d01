/*
 * Contract for a column in a drag layout that exposes its item list and a settable zero-based
 * column index.
 */
package com.miralix.android.divvydrive.Tahta.Ui.model;

import androidx.annotation.IntRange;

import java.util.List;

public interface DragColumn {

    List<? extends DragItem> getItemList();

    @IntRange(from = 0)
    int getColumnIndex();

    void setColumnIndex(@IntRange(from = 0) int columnIndex);

}
