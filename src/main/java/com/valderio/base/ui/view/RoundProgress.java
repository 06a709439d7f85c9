/*
 * Draws a faint ring inside the padding and a round-capped white arc over it, clockwise from the
 * top, whose sweep is progress/max of a full turn. Both setters clamp their input and call
 * invalidate, so onDraw repaints with the new values.
 */
package com.valderio.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view: a faint ring with an arc over it for the share done, 0 to max.
 */
public class RoundProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private int max = 100;
    private int progress;

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share this stroke of 3 dp in pixels (9 px at density 3.0), so the arc lies
        // exactly on the ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x55FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // max stays at least 1, so the division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..max are clamped.
     */
    public void setProgress(int progress) {
        // The clamp uses the current max, so set max before progress: 150 with max 100 stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half of it keeps the whole stroke
        // inside the padded area.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, ringPaint);
        // The arc starts at -90 degrees, the top. With progress 25 of 100 the sweep is 360*25/100
        // = 90 degrees, computed in float.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, arcPaint);
    }
}
