/*
 * Shows the stored recharge records one month at a time, with a count and a total for that month.
 * Every resume reloads all records from LocalAppRepository and works out the month keys from the
 * first seven characters of each record's date. It keeps selectedMonth if that month still has
 * records, then filters, totals and inflates one row per matching record. Tapping the month row
 * opens a single-choice dialog over the same keys, and confirming a choice sets selectedMonth and
 * renders again. selectedMonth is the only state kept between renders.
 */
package com.zalbelio.huafei;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RechargeHistoryActivity extends BaseActivity {

    /**
     * Holds a month key taken from the first seven characters of a record date; it is null until
     * the first render and is replaced whenever its month no longer has records.
     */
    private String selectedMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        setupSystemBars(R.id.root, R.id.topSection, R.id.rechargeHistoryScroll, -1);

        ImageView back = findViewById(R.id.rechargeHistoryBackButton);
        back.setOnClickListener(v -> finish());

        View monthRow = findViewById(R.id.rechargeHistoryMonthRow);
        monthRow.setOnClickListener(v -> showMonthPicker());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so records added while another screen was in front
        // appear on return.
        renderHistory();
    }

    private void renderHistory() {
        List<LocalAppRepository.RechargeRecordData> allRecords = LocalAppRepository.listRechargeRecords(this);
        List<String> availableMonths = buildAvailableMonths(allRecords);
        // The fallback is the first key in repository order, because the keys keep first-seen
        // order. That may not be the latest month. With no records at all it uses the current
        // calendar month, which matches nothing and so shows the empty view.
        if (selectedMonth == null || !availableMonths.contains(selectedMonth)) {
            selectedMonth = availableMonths.isEmpty() ? currentMonthKey() : availableMonths.get(0);
        }
        List<LocalAppRepository.RechargeRecordData> monthRecords = new ArrayList<>();
        double totalAmount = 0d;
        for (LocalAppRepository.RechargeRecordData record : allRecords) {
            // A record belongs to the month when its date text begins with the key, which is the
            // same prefix that produced the key.
            if (record.date.startsWith(selectedMonth)) {
                monthRecords.add(record);
                totalAmount += record.amount;
            }
        }

        ((TextView) findViewById(R.id.rechargeHistoryMonthValue)).setText(formatMonthLabel(selectedMonth));
        ((TextView) findViewById(R.id.rechargeHistoryCount)).setText("共" + monthRecords.size() + "条");
        ((TextView) findViewById(R.id.rechargeHistoryMonthTotal))
                .setText(monthRecords.isEmpty() ? "本月累计充值：--" : "本月累计充值：¥" + formatMoney(totalAmount));

        LinearLayout recordsContainer = findViewById(R.id.rechargeHistoryRecords);
        TextView emptyView = findViewById(R.id.rechargeHistoryEmpty);
        // The old rows are cleared first; without this, each resume would append a second copy of
        // every row.
        recordsContainer.removeAllViews();
        if (monthRecords.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            // The early return leaves the container empty, and the header above has already shown
            // the count as zero and the total as "--".
            return;
        }
        emptyView.setVisibility(View.GONE);
        for (LocalAppRepository.RechargeRecordData record : monthRecords) {
            recordsContainer.addView(createRecordItem(record));
        }
    }

    private View createRecordItem(LocalAppRepository.RechargeRecordData record) {
        // The row is inflated without a parent, so the root layout params from the XML are dropped
        // and are set explicitly below.
        View item = LayoutInflater.from(this).inflate(R.layout.item_recharge_history_record, null, false);
        ((TextView) item.findViewById(R.id.rechargeRecordPhone)).setText(record.phone);
        ((TextView) item.findViewById(R.id.rechargeRecordDate)).setText(record.date);
        ((TextView) item.findViewById(R.id.rechargeRecordAmount)).setText("¥" + formatMoney(record.amount));
        ((TextView) item.findViewById(R.id.rechargeRecordRemark))
                .setText("备注：" + ((record.remark == null || record.remark.isBlank()) ? "--" : record.remark));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // This gives a 12dp gap under each row.
        params.bottomMargin = dp(12);
        item.setLayoutParams(params);
        return item;
    }

    private void showMonthPicker() {
        // Records are read again here rather than taken from the last render, so the dialog lists
        // the months as currently stored. With no months the tap does nothing.
        List<LocalAppRepository.RechargeRecordData> records = LocalAppRepository.listRechargeRecords(this);
        List<String> availableMonths = buildAvailableMonths(records);
        if (availableMonths.isEmpty()) {
            return;
        }
        String[] labels = new String[availableMonths.size()];
        // The index stays 0 when selectedMonth is not among the keys, so the first month is
        // pre-checked.
        int checkedIndex = 0;
        for (int index = 0; index < availableMonths.size(); index++) {
            labels[index] = formatMonthLabel(availableMonths.get(index));
            if (availableMonths.get(index).equals(selectedMonth)) {
                checkedIndex = index;
            }
        }
        // A one-element array lets the click lambda record the pending choice. It is applied only
        // on the positive button, so cancelling leaves selectedMonth unchanged.
        int[] selectedIndex = new int[]{checkedIndex};
        new AlertDialog.Builder(this)
                .setTitle("选择月份")
                .setSingleChoiceItems(labels, checkedIndex, (dialog, which) -> selectedIndex[0] = which)
                .setPositiveButton("确定", (dialog, which) -> {
                    selectedMonth = availableMonths.get(selectedIndex[0]);
                    renderHistory();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private List<String> buildAvailableMonths(List<LocalAppRepository.RechargeRecordData> allRecords) {
        // LinkedHashSet drops repeated months but keeps first-seen order. Dates that are null or
        // shorter than seven characters add no month.
        Set<String> monthSet = new LinkedHashSet<>();
        for (LocalAppRepository.RechargeRecordData record : allRecords) {
            if (record.date != null && record.date.length() >= 7) {
                monthSet.add(record.date.substring(0, 7));
            }
        }
        return new ArrayList<>(monthSet);
    }

    private String currentMonthKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added. Locale.US keeps the digits ASCII, so the
        // key compares equal to record prefixes.
        return String.format(Locale.US, "%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    private String formatMonthLabel(String month) {
        // Any key whose length is not seven shows "--". Otherwise characters 0–3 become the year
        // and 5–6 the month, which skips the separator at index 4.
        if (month == null || month.length() != 7) {
            return "--";
        }
        return month.substring(0, 4) + "年" + month.substring(5, 7) + "月";
    }

    private String formatMoney(double value) {
        // Always uses two decimals with a dot separator, so 30 gives "30.00" and 0.5 gives "0.50".
        return String.format(Locale.US, "%.2f", value);
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen density and rounds to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
