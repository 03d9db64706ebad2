package com.zalbelio.huafei;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/**
 * Adds one recharge record to the local book: a date (today unless picked), the phone, the amount
 * and a remark. The records are saved through LocalAppRepository, which the home summary, the
 * history and the analysis read.
 */
public class AddRechargeActivity extends BaseActivity {

    private final Calendar rechargeDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recharge);
        setupSystemBars(R.id.addRechargeRoot, -1, -1, -1);

        showDate();
        findViewById(R.id.addRechargeDateRow).setOnClickListener(v -> new DatePickerDialog(
                this,
                (picker, year, month, day) -> {
                    rechargeDate.set(year, month, day);
                    showDate();
                },
                rechargeDate.get(Calendar.YEAR),
                rechargeDate.get(Calendar.MONTH),
                rechargeDate.get(Calendar.DAY_OF_MONTH)
        ).show());
        findViewById(R.id.addRechargeConfirmButton).setOnClickListener(v -> save());
        findViewById(R.id.addRechargeCancelButton).setOnClickListener(v -> finish());
    }

    private void showDate() {
        // Stored dates are zero-padded yyyy-MM-dd, which the repository sorts and matches by prefix.
        ((TextView) findViewById(R.id.addRechargeDateValue)).setText(String.format(Locale.US, "%04d-%02d-%02d",
                rechargeDate.get(Calendar.YEAR), rechargeDate.get(Calendar.MONTH) + 1,
                rechargeDate.get(Calendar.DAY_OF_MONTH)));
    }

    private void save() {
        String phone = ((EditText) findViewById(R.id.addRechargePhoneInput)).getText().toString().trim();
        String amountText = ((EditText) findViewById(R.id.addRechargeAmountInput)).getText().toString().trim();
        String remark = ((EditText) findViewById(R.id.addRechargeRemarkInput)).getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入充值号码", Toast.LENGTH_SHORT).show();
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0d;
        }
        // NaN fails this check too.
        if (!(amount > 0d)) {
            Toast.makeText(this, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        LocalAppRepository.addRechargeRecord(this, ((TextView) findViewById(R.id.addRechargeDateValue))
                .getText().toString(), phone, amount, remark);
        finish();
    }
}
