/*
 * Forces a square shape during layout: after the normal measurement, the view's height is set to
 * its measured width, so it stays square whatever height its parent allows.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that is as tall as it is wide (grid thumbnails, sheet icons). Inflated from layouts.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call must run first so that getMeasuredWidth holds this pass's width. The
        // height spec is then ignored: a grid cell measured 120 px wide becomes 120 px tall.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
