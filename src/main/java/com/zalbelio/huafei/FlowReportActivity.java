/*
 * Builds a yearly mobile data report: current-month used, remaining and total figures plus one
 * table row per month from the system usage snapshot, each row paired with recharge totals summed
 * from locally stored records. Both onResume and the action button go through loadUsageData, which
 * checks usage access, shows loading text, reads the snapshot on a background thread and posts
 * either renderUsageData or renderPermissionState back to the UI thread. Both render paths rebuild
 * the table through renderRows, createRow and createCell. The executor belongs to this activity
 * and is shut down in onDestroy.
 */
package com.zalbelio.huafei;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlowReportActivity extends BaseActivity {

    /**
     * One worker thread runs reads one at a time, so a refresh started while another is still
     * running waits in the queue and results are rendered in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_report);
        setupSystemBars(R.id.root, R.id.topSection, R.id.flowReportScroll, -1);

        findViewById(R.id.flowReportBackButton).setOnClickListener(v -> finish());
        findViewById(R.id.flowReportPermissionButton).setOnClickListener(v -> handleActionClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the access check runs again each time the screen returns
        // to the foreground, so leaving for system settings and coming back re-evaluates which
        // state to show.
        loadUsageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a read that is still running; a result that still gets posted is
        // dropped by the isFinishing/isDestroyed guards in loadUsageData.
        executor.shutdownNow();
    }

    /**
     * Without usage access the button opens the disclosure instead of reading; with access it acts
     * as a manual refresh.
     */
    private void handleActionClick() {
        if (!UsageAccessHelper.hasUsageAccess(this)) {
            UsageAccessHelper.showUsageAccessDisclosure(this);
            return;
        }
        loadUsageData();
    }

    /**
     * Without access the permission state is rendered synchronously and no background work is
     * queued; otherwise the loading text is shown first and later replaced by whichever render
     * method the background task posts.
     */
    private void loadUsageData() {
        if (!UsageAccessHelper.hasUsageAccess(this)) {
            renderPermissionState();
            return;
        }

        showLoadingState();
        // The snapshot is read off the UI thread, and only the rendering is posted back with
        // runOnUiThread, because views may only be touched on that thread.
        executor.execute(() -> {
            try {
                MobileDataUsageReader.FlowUsageSnapshot snapshot = MobileDataUsageReader.readSnapshot(this);
                runOnUiThread(() -> {
                    // The activity may have been closed while the read was running; rendering is
                    // skipped in that case.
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
     * The annual fee is filled in immediately because it comes from local recharge records, not
     * from the snapshot being loaded.
     */
    private void showLoadingState() {
        ((TextView) findViewById(R.id.flowReportPermissionNote)).setText("系统流量数据刷新中...");
        ((TextView) findViewById(R.id.flowReportPermissionButton)).setText("刷新中...");
        ((TextView) findViewById(R.id.flowReportAnnualFee)).setText(formatMoney(yearRechargeTotal()));
    }

    /**
     * All flow values are reset to zero, and passing an empty list makes renderRows show a single
     * row of "--" placeholders.
     */
    private void renderPermissionState() {
        ((TextView) findViewById(R.id.flowReportAnnualFee)).setText(formatMoney(yearRechargeTotal()));
        ((TextView) findViewById(R.id.flowReportUsed)).setText("0.00GB");
        ((TextView) findViewById(R.id.flowReportRemain)).setText("0.00GB");
        ((TextView) findViewById(R.id.flowReportTotal)).setText("0.00GB");
        ((TextView) findViewById(R.id.flowReportPermissionNote))
                .setText("开启“使用情况访问权限”后，才能读取本机真实流量，用于流量统计和流量报告。");
        ((TextView) findViewById(R.id.flowReportPermissionButton)).setText("查看权限说明并开启");
        renderRows(Collections.emptyList());
    }

    private void renderUsageData(MobileDataUsageReader.FlowUsageSnapshot snapshot) {
        ((TextView) findViewById(R.id.flowReportAnnualFee)).setText(formatMoney(yearRechargeTotal()));
        ((TextView) findViewById(R.id.flowReportUsed))
                .setText(MobileDataUsageReader.formatGigabytes(snapshot.currentMonthUsedBytes, 2));
        ((TextView) findViewById(R.id.flowReportRemain))
                .setText(MobileDataUsageReader.formatGigabytes(snapshot.currentMonthProjectedRemainingBytes, 2));
        ((TextView) findViewById(R.id.flowReportTotal))
                .setText(MobileDataUsageReader.formatGigabytes(snapshot.currentMonthProjectedTotalBytes, 2));
        ((TextView) findViewById(R.id.flowReportPermissionNote))
                .setText("本页按系统移动流量生成，当前月总量和剩余按本月趋势估算。");
        ((TextView) findViewById(R.id.flowReportPermissionButton)).setText("刷新系统流量");

        // One row per monthlyUsages entry, in snapshot order; each row's fee calls
        // monthRechargeTotal, which reloads the recharge list, so the records are read once per
        // month shown.
        ArrayList<FlowMonthRow> rows = new ArrayList<>();
        for (MobileDataUsageReader.MonthlyUsage usage : snapshot.monthlyUsages) {
            rows.add(new FlowMonthRow(
                    usage.month + "月",
                    MobileDataUsageReader.formatGigabytes(usage.totalBytes, 2),
                    MobileDataUsageReader.formatGigabytes(usage.usedBytes, 2),
                    MobileDataUsageReader.formatGigabytes(usage.remainingBytes, 2),
                    formatMoney(monthRechargeTotal(usage.year, usage.month)) + "元"
            ));
        }
        renderRows(rows);
    }

    private void renderRows(List<FlowMonthRow> rows) {
        LinearLayout container = findViewById(R.id.flowReportRows);
        container.removeAllViews();
        if (rows.isEmpty()) {
            // The placeholder uses index 0, so it gets no top margin and the alt background.
            container.addView(createRow(new FlowMonthRow("--", "--", "--", "--", "--"), 0));
            return;
        }

        for (int i = 0; i < rows.size(); i++) {
            FlowMonthRow row = rows.get(i);
            // Row 0 gets no top margin. Even rows get the alt background and odd rows the plain
            // one, giving alternating stripes.
            container.addView(createRow(row, i));
        }
    }

    /**
     * Builds one horizontal table row of five weighted cells; rowIndex only controls spacing and
     * the stripe background.
     */
    private View createRow(FlowMonthRow row, int rowIndex) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(dp(12), dp(10), dp(12), dp(10));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if (rowIndex > 0) {
            rowParams.topMargin = dp(8);
        }
        container.setLayoutParams(rowParams);
        container.setBackgroundResource(rowIndex % 2 == 0
                ? R.drawable.flow_report_row_alt_bg
                : R.drawable.flow_report_row_plain_bg);

        // Weights add up to 6.3 (1.0 + 3 × 1.4 + 1.1), so the month column takes 1/6.3 of the row
        // width and each byte column 1.4/6.3.
        container.addView(createCell(row.month, 1.0f, Color.BLACK, false));
        container.addView(createCell(row.total, 1.4f, Color.BLACK, true));
        container.addView(createCell(row.used, 1.4f, Color.BLACK, true));
        // The remaining-flow column is the only one drawn in green.
        container.addView(createCell(row.remain, 1.4f, 0xFF18CC73, true));
        container.addView(createCell(row.fee, 1.1f, Color.BLACK, true));
        return container;
    }

    private TextView createCell(String text, float weight, int color, boolean rightAligned) {
        TextView textView = new TextView(this);
        // A width of 0 with a weight lets LinearLayout split the row width strictly by weight,
        // whatever the length of the text.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(rightAligned ? Gravity.END : Gravity.START);
        return textView;
    }

    /**
     * Sums records whose date string starts with the current calendar year and a dash; records
     * whose date does not begin with a four-digit year and "-" are not counted.
     */
    private double yearRechargeTotal() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return LocalAppRepository.listRechargeRecords(this).stream()
                .filter(record -> record.date.startsWith(currentYear + "-"))
                .mapToDouble(record -> record.amount)
                .sum();
    }

    private double monthRechargeTotal(int year, int month) {
        // Zero-padding the month turns month 3 into "03", so month 1 gives "-01" and does not also
        // match months 10 to 12, as an unpadded "-1" prefix would.
        String prefix = String.format(Locale.US, "%04d-%02d", year, month);
        return LocalAppRepository.listRechargeRecords(this).stream()
                .filter(record -> record.date.startsWith(prefix))
                .mapToDouble(record -> record.amount)
                .sum();
    }

    private String formatMoney(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the device language, e.g. 12.5
        // becomes "12.50".
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Converts density-independent pixels to whole screen pixels, rounded to the nearest pixel.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    public FrameLayout getNativeView() {
        return findViewById(R.id.ad_container);
    }

    /**
     * Holds already formatted display strings, so createRow only places text and does no
     * formatting of its own.
     */
    private static final class FlowMonthRow {
        final String month;
        final String total;
        final String used;
        final String remain;
        final String fee;

        FlowMonthRow(String month, String total, String used, String remain, String fee) {
            this.month = month;
            this.total = total;
            this.used = used;
            this.remain = remain;
            this.fee = fee;
        }
    }
}
