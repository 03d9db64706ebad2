package com.zalbelio.huafei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge for the share of the month's data already used: a 240-degree grey track opening at
 * the bottom, filled clockwise in blue.
 */
public final class FlowGaugeView extends View {

    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float progress;

    public FlowGaugeView(Context context) {
        super(context);
        init();
    }

    public FlowGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes the used share, 0 to 1. Values outside that range are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, 1f));
        invalidate();
    }

    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(dp(12f));
        trackPaint.setColor(0xFFE6EAF2);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(dp(12f));
        progressPaint.setColor(0xFF3F78FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // The square arc box is centred and inset by half the stroke so the caps stay inside.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(width, height);
        float left = (width - size) / 2f;
        float top = (height - size) / 2f;
        arcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0f) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress, false, progressPaint);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
