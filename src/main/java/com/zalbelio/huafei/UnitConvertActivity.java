package com.zalbelio.huafei;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Converts a data amount between KB, MB, GB and TB at 1024 per step, one result row per unit.
 */
public class UnitConvertActivity extends BaseActivity {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};
    private static final BigDecimal STEP = BigDecimal.valueOf(1024);

    /**
     * Index into UNITS of the amount's unit. Starts on GB.
     */
    private int unitIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_convert);
        setupSystemBars(R.id.root, R.id.topSection, R.id.unitConvertScroll, -1);

        findViewById(R.id.unitConvertBackButton).setOnClickListener(v -> finish());
        findViewById(R.id.unitTypeRow).setOnClickListener(v -> showUnitPicker());
        findViewById(R.id.unitConvertButton).setOnClickListener(v -> convert());
        renderUnit();
    }

    private void renderUnit() {
        ((TextView) findViewById(R.id.unitTypeValue)).setText(UNITS[unitIndex]);
        ((TextView) findViewById(R.id.unitAmountBadge)).setText(UNITS[unitIndex]);
    }

    private void showUnitPicker() {
        // As on the other pickers, the choice is applied only on confirm.
        int[] selectedIndex = new int[]{unitIndex};
        new AlertDialog.Builder(this)
                .setTitle("选择单位")
                .setSingleChoiceItems(UNITS, unitIndex, (dialog, which) -> selectedIndex[0] = which)
                .setPositiveButton("确定", (dialog, which) -> {
                    unitIndex = selectedIndex[0];
                    renderUnit();
                    // Results already shown are redone in the new unit.
                    if (((LinearLayout) findViewById(R.id.unitResultRows)).getChildCount() > 0) {
                        convert();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void convert() {
        LinearLayout rows = findViewById(R.id.unitResultRows);
        rows.removeAllViews();
        String text = ((EditText) findViewById(R.id.unitAmountHint)).getText().toString().trim();
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException exception) {
            Toast.makeText(this, "请输入有效的数值", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int index = 0; index < UNITS.length; index++) {
            // Each step down multiplies by 1024 and each step up divides by it. Dividing by 1024
            // always ends in a finite decimal, so the values are exact.
            int steps = unitIndex - index;
            BigDecimal value = steps >= 0
                    ? amount.multiply(STEP.pow(steps))
                    : amount.divide(STEP.pow(-steps));
            rows.addView(createResultRow(UNITS[index], formatValue(value)));
        }
    }

    private LinearLayout createResultRow(String unit, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setBackgroundColor(Color.parseColor("#F2F3F5"));
        row.setPadding(dp(14), dp(12), dp(14), dp(12));
        TextView unitView = new TextView(this);
        unitView.setText(unit);
        unitView.setTextColor(Color.parseColor("#5F6674"));
        row.addView(unitView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(Color.parseColor("#3F78FF"));
        valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
        row.addView(valueView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.bottomMargin = dp(8);
        row.setLayoutParams(params);
        return row;
    }

    private String formatValue(BigDecimal value) {
        // Plain digits with a dot and no grouping, whatever the locale: 1536, 1572864,
        // 0.00146484375.
        return value.stripTrailingZeros().toPlainString();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
