/*
 * Shows current-month mobile data statistics: a gauge of used over projected total, a donut chart,
 * several text values, a status card and a list of daily usage records. onResume and the action
 * button both call loadUsageData, which checks usage access, then reads the snapshot on a single
 * background thread and posts renderUsageData or renderPermissionState to the UI thread. A failed
 * read also falls back to the permission state and shows a toast. The executor is shut down in
 * onDestroy, and posted callbacks are skipped once the activity is finishing or destroyed.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlowStatsActivity extends BaseActivity {

    /**
     * One worker thread runs refreshes one after another; it is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_stats);
        setupSystemBars(R.id.root, R.id.topSection, R.id.flowStatsScroll, -1);

        findViewById(R.id.flowStatsBackButton).setOnClickListener(v -> finish());
        findViewById(R.id.flowStatsActionButton).setOnClickListener(v -> handleActionClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the access check on every resume lets the screen switch between the permission
        // and data layouts each time it returns to the foreground.
        loadUsageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    /**
     * Without usage access the button opens the disclosure instead of reading; with access it
     * triggers a refresh.
     */
    private void handleActionClick() {
        if (!UsageAccessHelper.hasUsageAccess(this)) {
            UsageAccessHelper.showUsageAccessDisclosure(this);
            return;
        }
        loadUsageData();
    }

    private void loadUsageData() {
        if (!UsageAccessHelper.hasUsageAccess(this)) {
            renderPermissionState();
            return;
        }

        // Only the status card changes to the loading text; the gauge, donut and list keep their
        // previous values until the result arrives.
        showLoadingState();
        executor.execute(() -> {
            try {
                MobileDataUsageReader.FlowUsageSnapshot snapshot = MobileDataUsageReader.readSnapshot(this);
                runOnUiThread(() -> {
                    // Rendering is skipped when the activity was closed while the read was
                    // running.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    renderUsageData(snapshot);
                });
            } catch (MobileDataUsageReader.UsageReadException exception) {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    renderPermissionState();
                    Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Sets only the status card texts, so the button shows that a refresh is in progress.
     */
    private void showLoadingState() {
        ((TextView) findViewById(R.id.flowStatsActionTitle)).setText("系统同步");
        ((TextView) findViewById(R.id.flowStatsActionLabel)).setText("当前状态");
        ((TextView) findViewById(R.id.flowStatsActionValue)).setText("正在刷新");
        ((TextView) findViewById(R.id.flowStatsActionButton)).setText("刷新中...");
    }

    /**
     * Zeroes the gauge, donut and every value, and clears the daily list through an empty list, so
     * no stale data remains after access is lost or a read fails.
     */
    private void renderPermissionState() {
        ((FlowGaugeView) findViewById(R.id.flowStatsGauge)).setProgress(0f);
        ((FlowDonutView) findViewById(R.id.flowStatsDonut)).setValues(0L, 0L);
        ((TextView) findViewById(R.id.flowStatsMainValue)).setText("0.0GB");
        ((TextView) findViewById(R.id.flowStatsUsedValue)).setText("0.00GB");
        ((TextView) findViewById(R.id.flowStatsTotalValue)).setText("0.00GB");
        ((TextView) findViewById(R.id.flowStatsDonutTotal)).setText("0GB");
        ((TextView) findViewById(R.id.flowStatsLegendUsed)).setText("已使用流量 0.00GB");
        ((TextView) findViewById(R.id.flowStatsLegendRemain)).setText("剩余流量 0.00GB");
        ((TextView) findViewById(R.id.flowStatsHint))
                .setText("开启“使用情况访问权限”后，才能读取本机真实移动流量，用于流量统计和流量报告。");
        ((TextView) findViewById(R.id.flowStatsActionTitle)).setText("开启流量访问权限");
        ((TextView) findViewById(R.id.flowStatsActionLabel)).setText("当前状态");
        ((TextView) findViewById(R.id.flowStatsActionValue)).setText("未授权");
        ((TextView) findViewById(R.id.flowStatsActionButton)).setText("查看权限说明并开启");
        ((TextView) findViewById(R.id.flowStatsRecordCount)).setText("共0条");
        renderDailyRecords(Collections.emptyList());
    }

    private void renderUsageData(MobileDataUsageReader.FlowUsageSnapshot snapshot) {
        // Progress is used divided by projected total, e.g. 3 GB of 12 GB gives 0.25; the cast to
        // float before dividing avoids integer division, and a total of zero or less gives 0
        // instead of dividing by zero.
        float currentProgress = snapshot.currentMonthProjectedTotalBytes <= 0
                ? 0f
                : (float) snapshot.currentMonthUsedBytes / snapshot.currentMonthProjectedTotalBytes;
        ((FlowGaugeView) findViewById(R.id.flowStatsGauge)).setProgress(currentProgress);
        ((FlowDonutView) findViewById(R.id.flowStatsDonut)).setValues(
                snapshot.currentMonthProjectedTotalBytes,
                snapshot.currentMonthUsedBytes
        );

        ((TextView) findViewById(R.id.flowStatsMainValue))
                .setText(MobileDataUsageReader.formatGigabytes(snapshot.currentMonthUsedBytes, 1));
        ((TextView) findViewById(R.id.flowStatsUsedValue))
                .setText(MobileDataUsageReader.formatGigabytes(snapshot.currentMonthUsedBytes, 2));
        ((TextView) findViewById(R.id.flowStatsTotalValue))
                .setText(MobileDataUsageReader.formatGigabytes(snapshot.currentMonthProjectedTotalBytes, 2));
        ((TextView) findViewById(R.id.flowStatsDonutTotal)).setText(formatCenterTotal(snapshot.currentMonthProjectedTotalBytes));
        ((TextView) findViewById(R.id.flowStatsLegendUsed))
                .setText("已使用流量 " + MobileDataUsageReader.formatGigabytes(snapshot.currentMonthUsedBytes, 2));
        ((TextView) findViewById(R.id.flowStatsLegendRemain))
                .setText("剩余流量 " + MobileDataUsageReader.formatGigabytes(snapshot.currentMonthProjectedRemainingBytes, 2));
        ((TextView) findViewById(R.id.flowStatsHint))
                .setText("基于系统移动流量统计，剩余按本月使用趋势估算。");
        ((TextView) findViewById(R.id.flowStatsActionTitle)).setText("系统同步");
        ((TextView) findViewById(R.id.flowStatsActionLabel)).setText("当前状态");
        ((TextView) findViewById(R.id.flowStatsActionValue)).setText("已接入系统数据");
        ((TextView) findViewById(R.id.flowStatsActionButton)).setText("刷新系统流量");
        ((TextView) findViewById(R.id.flowStatsRecordCount)).setText(String.format(Locale.US, "共%d条", snapshot.dailyUsages.size()));
        // The count label and the list both come from dailyUsages, so they always match.
        renderDailyRecords(snapshot.dailyUsages);
    }

    /**
     * Clears the container, then inflates one item per daily usage in list order; an empty list
     * leaves the container empty.
     */
    private void renderDailyRecords(List<MobileDataUsageReader.DailyUsage> usages) {
        LinearLayout container = findViewById(R.id.flowStatsRecords);
        container.removeAllViews();

        for (MobileDataUsageReader.DailyUsage usage : usages) {
            // Inflating with the container as parent but not attached gives the item LinearLayout
            // layout params, which the cast below relies on before the margin is set.
            View item = LayoutInflater.from(this).inflate(R.layout.item_flow_stats_record, container, false);
            ((TextView) item.findViewById(R.id.flowStatsRecordDate)).setText(usage.dateLabel);
            ((TextView) item.findViewById(R.id.flowStatsRecordValue))
                    .setText(MobileDataUsageReader.formatGigabytes(usage.usedBytes, 2));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.bottomMargin = dp(10);
            item.setLayoutParams(params);
            container.addView(item);
        }
    }

    /**
     * Uses 1024-based gigabytes; from 10 GB up no decimals are shown, e.g. 12.6 GB becomes "13GB",
     * while 5.24 GB becomes "5.2GB", and zero or negative totals become "0GB".
     */
    private String formatCenterTotal(long totalBytes) {
        if (totalBytes <= 0) {
            return "0GB";
        }
        double gb = totalBytes / 1024d / 1024d / 1024d;
        if (gb >= 10d) {
            return String.format(Locale.US, "%.0fGB", gb);
        }
        return String.format(Locale.US, "%.1fGB", gb);
    }

    private int dp(int value) {
        // Multiplies by display density and rounds, turning density-independent pixels into screen
        // pixels.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public FrameLayout getNativeView() {
        return findViewById(R.id.ad_container);
    }
}
