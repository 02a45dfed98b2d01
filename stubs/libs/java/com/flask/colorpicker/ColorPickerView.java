/*
 * Stand-in for the QuadFlask colour picker's ColorPickerView (not served by any registry).
 * Not a wheel: a grid of colour swatches, `density` hues wide, in light / full / dark rows plus a
 * grey row. Tapping a swatch selects it (outlined) and tells the listener. No alpha slider, no
 * lightness bar; the wheel type is accepted but does not change the drawing.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        CIRCLE
    }

    private static final int ROWS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int columns = 8;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (ROWS * 48 * context.getResources().getDisplayMetrics().density));
    }

    public void setDensity(int density) {
        columns = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Colour of the swatch at a column/row of the grid. */
    int colorAt(int column, int row) {
        if (row == ROWS - 1) {
            int v = 255 - column * 255 / (columns - 1);
            return Color.rgb(v, v, v);
        }
        float[] hsv = {360f * column / columns, row == 0 ? 0.4f : 1f, row == 2 ? 0.6f : 1f};
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / columns;
        float h = (float) getHeight() / ROWS;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < columns; c++) {
                int color = colorAt(c, r);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(c * w + 2, r * h + 2, (c + 1) * w - 2, (r + 1) * h - 2, paint);
                if (color == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4);
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(c * w + 2, r * h + 2, (c + 1) * w - 2, (r + 1) * h - 2, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int c = Math.min(columns - 1, Math.max(0, (int) (event.getX() * columns / getWidth())));
            int r = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() * ROWS / getHeight())));
            selectedColor = colorAt(c, r);
            invalidate();
            if (listener != null) listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
