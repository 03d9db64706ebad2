/*
 * Fills the consumption analysis screen from LocalAppRepository: the monthly total, the record
 * count, the trend chart and a list of records grouped under date headers. Data is loaded in
 * onCreate and again in onResume, so changes made on other screens show up on return. renderData
 * clears the list before rebuilding it, so each repeated render replaces the rows instead of
 * adding to them. Returning the ad container from getNativeView turns on BaseActivity's native ad.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsumptionAnalysisActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_analysis);
        // The scroll view takes the bottom inset, and -1 leaves out the bottom section.
        setupSystemBars(R.id.root, R.id.topSection, R.id.consumptionScroll, -1);

        ImageView backButton = findViewById(R.id.consumptionBackButton);
        backButton.setOnClickListener(v -> finish());

        renderData(LocalAppRepository.getConsumptionAnalysis(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderData(LocalAppRepository.getConsumptionAnalysis(this));
    }

    private void renderData(LocalAppRepository.ConsumptionAnalysisData data) {
        ((TextView) findViewById(R.id.consumptionMonthlyTotal)).setText("¥" + data.monthlyTotal);
        ((TextView) findViewById(R.id.consumptionRecordCount)).setText("共" + data.records.size() + "条");
        ConsumptionTrendChartView trendChartView = findViewById(R.id.consumptionTrendChart);
        trendChartView.setSeriesData(data.trendSeries);

        LinearLayout recordsContainer = findViewById(R.id.consumptionRecords);
        // Clears the previous rows because renderData runs on every resume.
        recordsContainer.removeAllViews();

        String currentDate = null;
        for (LocalAppRepository.ConsumptionRecordData record : data.records) {
            // A header is added whenever the date differs from the previous record's, so grouping
            // only follows runs of equal dates: dates A, A, B, A give three headers.
            if (!record.date.equals(currentDate)) {
                currentDate = record.date;
                recordsContainer.addView(createDateHeader(currentDate));
            }
            recordsContainer.addView(createRecord(record.displayPhone, record.remark, record.displayAmount));
        }
    }

    private View createDateHeader(String dateText) {
        TextView dateHeader = new TextView(this);
        dateHeader.setText(dateText);
        dateHeader.setTextColor(0xFF5F6674);
        dateHeader.setTextSize(14f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = dp(4);
        params.bottomMargin = dp(10);
        dateHeader.setLayoutParams(params);
        return dateHeader;
    }

    private View createRecord(String phone, String remark, String amount) {
        // Inflated without a parent, so the layout params are set here in code.
        View recordView = LayoutInflater.from(this).inflate(R.layout.item_consumption_record, null, false);
        ((TextView) recordView.findViewById(R.id.recordPhone)).setText(phone);
        ((TextView) recordView.findViewById(R.id.recordRemark)).setText(remark);
        ((TextView) recordView.findViewById(R.id.recordAmount)).setText(amount);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.bottomMargin = dp(10);
        recordView.setLayoutParams(params);
        return recordView;
    }

    /**
     * 10dp at density 2.625 gives 26.25, which rounds to 26px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public FrameLayout getNativeView() {
        return findViewById(R.id.ad_container);
    }
}
