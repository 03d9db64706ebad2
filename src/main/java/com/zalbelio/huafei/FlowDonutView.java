/*
 * setValues stores the two byte counts without checking them and asks for a redraw. onDraw fits a
 * square ring, centred in the view, and splits it into two arcs from the used share. Clamping and
 * the zero-total case are handled at draw time, not when the values are set. The three paints
 * share one 16 dp stroke, set once in init, and ringRect is reused on every draw.
 */
package com.zalbelio.huafei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Donut of used (blue) against remaining (green) data, starting at 12 o'clock. A zero total draws
 * only the grey ring.
 */
public final class FlowDonutView extends View {

    /**
     * Grey paint, used only when the total is zero or negative. Its stroke width also sets the
     * ring's inset.
     */
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint usedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint remainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so onDraw allocates nothing.
     */
    private final RectF ringRect = new RectF();

    private long totalBytes;
    private long usedBytes;

    public FlowDonutView(Context context) {
        super(context);
        init();
    }

    public FlowDonutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowDonutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Values are kept raw, even when negative or when used is larger than total. onDraw handles
     * them, and invalidate() schedules that redraw.
     */
    public void setValues(long totalBytes, long usedBytes) {
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
        invalidate();
    }

    /**
     * Called from every constructor after super, so getResources() is available for the dp
     * conversion.
     */
    private void init() {
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(dp(16f));
        emptyPaint.setColor(0xFFE6EAF2);

        usedPaint.setStyle(Paint.Style.STROKE);
        usedPaint.setStrokeWidth(dp(16f));
        usedPaint.setColor(0xFF3F78FF);

        remainPaint.setStyle(Paint.Style.STROKE);
        remainPaint.setStrokeWidth(dp(16f));
        remainPaint.setColor(0xFF18CC73);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero, and nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Inset by half the stroke so the stroke stays inside the view. Example at density 2 in a
        // 200x120 view: stroke 32 px, inset 16, size 120, left 40, top 0, ring box (56, 16, 144,
        // 104).
        float inset = emptyPaint.getStrokeWidth() / 2f;
        float size = Math.min(width, height);
        float left = (width - size) / 2f;
        float top = (height - size) / 2f;
        ringRect.set(left + inset, top + inset, left + size - inset, top + size - inset);

        // A negative total also takes this branch and draws the full grey ring.
        if (totalBytes <= 0L) {
            canvas.drawArc(ringRect, 0f, 360f, false, emptyPaint);
            return;
        }
        // The used share is clamped to 0..1, so usage above the total fills the whole ring.
        float usedShare = Math.max(0f, Math.min(usedBytes / (float) totalBytes, 1f));
        // Example: total 10 GB and used 2.5 GB give a share of 0.25 and a sweep of 90. Blue runs
        // from -90 (12 o'clock) to 0 (3 o'clock), and green covers the remaining 270 degrees. A
        // negative used value clamps to 0, which gives an all-green ring.
        float usedSweep = 360f * usedShare;
        canvas.drawArc(ringRect, -90f, usedSweep, false, usedPaint);
        canvas.drawArc(ringRect, -90f + usedSweep, 360f - usedSweep, false, remainPaint);
    }

    /**
     * Converts dp to pixels with the display density, for example 16 dp becomes 32 px at density
     * 2.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
