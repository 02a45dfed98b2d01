/*
 * Stand-in for tyorikan's voice-recording VisualizerView (not served by any registry): a View that
 * draws the last volumes it received from a linked RecordingSampler as centred vertical bars.
 * No styling attributes.
 */
package com.tyorikan.voicerecordingvisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {

    private static final int COLUMNS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] volumes = new int[COLUMNS];

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
    }

    /** Adds a volume (0-100) at the right end, shifting the older ones left. */
    void receive(int volume) {
        System.arraycopy(volumes, 1, volumes, 0, COLUMNS - 1);
        volumes[COLUMNS - 1] = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / COLUMNS;
        float mid = getHeight() / 2f;
        for (int i = 0; i < COLUMNS; i++) {
            float half = Math.max(2f, getHeight() / 2f * volumes[i] / 100f);
            canvas.drawRect(i * w + w * 0.2f, mid - half, (i + 1) * w - w * 0.2f, mid + half, paint);
        }
    }
}
