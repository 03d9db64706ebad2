/*
 * Keeps a running recharge total and the most recent recharge in a private SharedPreferences file.
 * addRecord adds the amount to the stored total and overwrites the latest date and amount.
 * getSnapshot reads all three values back, giving 0 for the numbers and null for the date when
 * nothing has been stored.
 */
package com.zalbelio.huafei;

import android.content.Context;
import android.content.SharedPreferences;

public final class RechargeStore {
    private static final String PREFS = "recharge_store";
    private static final String KEY_MONTH_TOTAL = "month_total";
    private static final String KEY_LATEST_DATE = "latest_date";
    private static final String KEY_LATEST_AMOUNT = "latest_amount";

    private RechargeStore() {
    }

    /**
     * An immutable read of the three stored values; latestDate is null and both amounts are 0
     * before the first addRecord.
     */
    public record Snapshot(float monthTotal, String latestDate, float latestAmount) {
    }

    public static Snapshot getSnapshot(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new Snapshot(
                sp.getFloat(KEY_MONTH_TOTAL, 0f),
                sp.getString(KEY_LATEST_DATE, null),
                sp.getFloat(KEY_LATEST_AMOUNT, 0f)
        );
    }

    public static void addRecord(Context context, float amount, String dateText) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Adds to the stored total, or to zero when nothing is stored yet. No code here resets the
        // total.
        float monthTotal = sp.getFloat(KEY_MONTH_TOTAL, 0f) + amount;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getSnapshot call right after sees the new values.
        sp.edit()
                .putFloat(KEY_MONTH_TOTAL, monthTotal)
                .putString(KEY_LATEST_DATE, dateText)
                .putFloat(KEY_LATEST_AMOUNT, amount)
                .apply();
    }
}
