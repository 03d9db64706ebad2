/*
 * Draws monthly consumption as smooth coloured lines over a fixed 12-month x axis and a five-step
 * y grid. setSeriesData copies the list and invalidates the view. onDraw then lays out chartRect
 * inside fixed paddings, picks a rounded axis maximum, draws the grid with its labels, and then
 * the series and the month labels. chartRect is shared state set in onDraw, so drawSeries and
 * drawMonthLabels must run after it is set.
 */
package com.zalbelio.huafei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ConsumptionTrendChartView extends View {

    /**
     * Picked by the series' position in the list; any series after the fifth reuses the last
     * color.
     */
    private static final int[] SERIES_COLORS = new int[]{
            0xFF18CC73,
            0xFF3F78FF,
            0xFFFAA700,
            0xFFFF00E6,
            0xFFFA0000
    };

    private final Paint chartBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF chartRect = new RectF();
    private final Path linePath = new Path();

    /**
     * Never null, because setSeriesData replaces null with an empty list.
     */
    private List<LocalAppRepository.ConsumptionTrendSeriesData> seriesData = new ArrayList<>();

    public ConsumptionTrendChartView(Context context) {
        super(context);
        init();
    }

    public ConsumptionTrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConsumptionTrendChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSeriesData(List<LocalAppRepository.ConsumptionTrendSeriesData> data) {
        // Copying means later changes to the caller's list have no effect until the next call.
        this.seriesData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        invalidate();
    }

    private void init() {
        chartBgPaint.setStyle(Paint.Style.FILL);
        chartBgPaint.setColor(0xFFF7F6F9);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFFEAEAEA);
        gridPaint.setStrokeWidth(dp(1f));

        labelPaint.setColor(0xFF9C9C9C);
        labelPaint.setTextSize(sp(11f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        // Nothing is drawn before the view has a size.
        if (width <= 0 || height <= 0) {
            return;
        }

        float leftPadding = dp(34f);
        float topPadding = dp(8f);
        float bottomPadding = dp(24f);
        float rightPadding = dp(6f);

        // The left padding leaves room for the y labels drawn at x = 2dp, and the bottom padding
        // leaves room for the month numbers.
        chartRect.set(
                leftPadding,
                topPadding,
                width - rightPadding,
                height - bottomPadding
        );

        canvas.drawRoundRect(chartRect, dp(12f), dp(12f), chartBgPaint);

        float maxValue = findMaxValue();
        // A maximum of 420 gives a scale of 500, a step of 100 and labels 0 to 500.
        float scaleMax = computeScaleMax(maxValue);
        int gridCount = 5;
        float step = scaleMax / gridCount;
        for (int i = 0; i <= gridCount; i++) {
            float y = chartRect.bottom - (chartRect.height() * i / gridCount);
            // The bottom line is skipped, but its "0" label is still drawn; the 4dp offset moves
            // each label's baseline below its grid line.
            if (i != 0) {
                canvas.drawLine(chartRect.left, y, chartRect.right, y, gridPaint);
            }
            String label = formatAxisValue(step * i);
            canvas.drawText(label, dp(2f), y + dp(4f), labelPaint);
        }

        drawSeries(canvas, scaleMax);
        drawMonthLabels(canvas);
    }

    private void drawSeries(Canvas canvas, float maxValue) {
        if (seriesData.isEmpty() || maxValue <= 0f) {
            return;
        }

        for (int seriesIndex = 0; seriesIndex < seriesData.size(); seriesIndex++) {
            double[] values = seriesData.get(seriesIndex).monthValues;
            // Series with null values, a length other than 12 or no positive value are skipped,
            // but they keep their color slot.
            if (values == null || values.length != 12 || isAllZero(values)) {
                continue;
            }

            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeWidth(dp(2.2f));
            linePaint.setColor(SERIES_COLORS[Math.min(seriesIndex, SERIES_COLORS.length - 1)]);

            linePath.reset();
            float lastX = 0f;
            float lastY = 0f;
            for (int monthIndex = 0; monthIndex < values.length; monthIndex++) {
                // Month i sits at i/11 of the width, so January is on the left edge and December
                // on the right: a 330px-wide chart spaces months 30px apart.
                float x = chartRect.left + (chartRect.width() * monthIndex / 11f);
                // A value of 150 on a 300 scale in a 200px-high chart is drawn 100px above the
                // bottom.
                float y = chartRect.bottom - (float) (values[monthIndex] / maxValue) * chartRect.height();
                if (monthIndex == 0) {
                    linePath.moveTo(x, y);
                } else {
                    // Both control points sit at the midpoint x, one at the previous height and
                    // one at the new height, so the curve is flat at each data point and does not
                    // double back in x.
                    float controlX = (lastX + x) / 2f;
                    linePath.cubicTo(controlX, lastY, controlX, y, x, y);
                }
                lastX = x;
                lastY = y;
            }
            canvas.drawPath(linePath, linePaint);

            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setColor(linePaint.getColor());
            for (int monthIndex = 0; monthIndex < values.length; monthIndex++) {
                // Dots are drawn only for positive months, so zero months lie on the line without
                // a dot.
                if (values[monthIndex] <= 0d) {
                    continue;
                }
                float x = chartRect.left + (chartRect.width() * monthIndex / 11f);
                float y = chartRect.bottom - (float) (values[monthIndex] / maxValue) * chartRect.height();
                canvas.drawCircle(x, y, dp(2.5f), pointPaint);
            }
        }
    }

    /**
     * Numbers 1 to 12 are centered on the same x positions as the data points, with their baseline
     * 2dp above the view's bottom edge.
     */
    private void drawMonthLabels(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF9C9C9C);
        textPaint.setTextSize(sp(11f));
        textPaint.setTextAlign(Paint.Align.CENTER);

        for (int month = 0; month < 12; month++) {
            float x = chartRect.left + (chartRect.width() * month / 11f);
            String label = String.valueOf(month + 1);
            canvas.drawText(label, x, getHeight() - dp(2f), textPaint);
        }
    }

    /**
     * Starts at 0, so negative data gives 0. Every series with non-null values is counted,
     * including those drawSeries skips for their length.
     */
    private float findMaxValue() {
        float max = 0f;
        for (LocalAppRepository.ConsumptionTrendSeriesData item : seriesData) {
            if (item.monthValues == null) {
                continue;
            }
            for (double value : item.monthValues) {
                max = Math.max(max, (float) value);
            }
        }
        return max;
    }

    private boolean isAllZero(double[] values) {
        for (double value : values) {
            if (value > 0d) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whole numbers print through Math.round, and any other value prints with no decimals; the
     * scales of 300, 500 and 1000 give steps of 60, 100 and 200.
     */
    private String formatAxisValue(float value) {
        if (value >= 1000f) {
            return String.format(Locale.US, "%.0f", value);
        }
        if (Math.abs(value - Math.round(value)) < 0.001f) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.US, "%.0f", value);
    }

    /**
     * Unlike the activities' helpers, this one returns unrounded floats.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Only three scales exist: up to 300, including zero or negative maxima, gives 300, up to 500
     * gives 500, and anything larger gives 1000.
     */
    private float computeScaleMax(float rawMax) {
        if (rawMax <= 0f) {
            return 300f;
        }
        if (rawMax <= 300f) {
            return 300f;
        }
        if (rawMax <= 500f) {
            return 500f;
        }
        return 1000f;
    }
}
