/*
 * Stand-in for AnyChart's AnyChartView (AnyChart is not served by any registry; the real view is
 * a WebView running JavaScript). A plain View that draws the set Pie on a Canvas: slices sized by
 * the entries' values, and below them a legend line per entry (colour square + label).
 * The progress bar given to setProgressBar is hidden once a chart is set. No touch, no animation.
 */
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Pie;

import java.util.List;

public class AnyChartView extends View {

    private static final int[] PALETTE = {0xFF64B5F6, 0xFF1976D2, 0xFFEF6C00, 0xFFFFD54F,
            0xFF455A64, 0xFF96A6A6, 0xFFDD2C00, 0xFF00838F, 0xFF00BFA5, 0xFFFFA000};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View progressBar;
    private Pie chart;

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (240 * density));
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null) progressBar.setVisibility(chart == null ? VISIBLE : GONE);
    }

    public void setChart(Pie chart) {
        this.chart = chart;
        if (progressBar != null) progressBar.setVisibility(GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chart == null) return;
        List<DataEntry> entries = chart.getData();
        float lineHeight = 20 * density;
        float legendHeight = entries.size() * lineHeight + 8 * density;
        float pieSize = Math.max(0, Math.min(getWidth(), getHeight() - legendHeight) - 16 * density);
        float left = (getWidth() - pieSize) / 2f;
        RectF oval = new RectF(left, 8 * density, left + pieSize, 8 * density + pieSize);

        double total = 0;
        for (DataEntry e : entries) total += Math.max(0, e.getValue().doubleValue());

        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            double v = Math.max(0, entries.get(i).getValue().doubleValue());
            float sweep = total > 0 ? (float) (360.0 * v / total) : 0f;
            paint.setColor(PALETTE[i % PALETTE.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }

        paint.setTextSize(14 * density);
        float y = oval.bottom + 8 * density;
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(PALETTE[i % PALETTE.length]);
            canvas.drawRect(8 * density, y + 4 * density, 20 * density, y + 16 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(entries.get(i).getX(), 28 * density, y + 15 * density, paint);
            y += lineHeight;
        }
    }
}
