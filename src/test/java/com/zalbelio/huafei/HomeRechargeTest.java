/*
 * Drives the home tab, the add-recharge screen, recharge history, consumption analysis and
 * RechargeStore under Robolectric, and checks what each one shows once records exist. The first
 * test adds two records through AddRechargeActivity via addRecharge, one on today's date and one
 * picked for last month, then expects the home and history screens to count only the current
 * month. The helpers open, clickPositive, day and text share the click-then-capture and
 * click-then-idle patterns and the yyyy-MM-dd date text that every assertion compares against.
 * Each test gets a fresh Robolectric application, so stored records start empty.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeRechargeTest {
    private final Calendar today = Calendar.getInstance();
    private final Calendar lastMonth = Calendar.getInstance();

    {
        // Both calendars are read when the test instance is built, and this block moves lastMonth
        // back one month so it always falls in a different calendar month than today. From the
        // 31st of a month it lands on the last day of the previous month, which is still the
        // previous month.
        lastMonth.add(Calendar.MONTH, -1);
    }

    @Test
    public void homeEntriesAndAddedRechargesOnHomeAndHistory() {
        // Tab index 0 opens MainActivity on the home page, and setup runs the create, start and
        // resume steps.
        var main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup();
        MainActivity tab = main.get();
        View home = tab.getWindow().getDecorView();
        // With no records, the month total shows a dash instead of ¥0.00.
        assertEquals("本月累计充值：--", text(home, R.id.rechargeMonthTotal));
        // Each open call asserts that this entry started exactly the named activity.
        open(tab, R.id.actionFlowReport, FlowReportActivity.class);
        open(tab, R.id.actionFlowStats, FlowStatsActivity.class);
        open(tab, R.id.actionConsumption, ConsumptionAnalysisActivity.class);
        open(tab, R.id.actionConvert, UnitConvertActivity.class);
        // Both query entries open OperatorQueryActivity, and only the fee entry's query_type extra
        // is checked here.
        assertEquals("fee", open(tab, R.id.actionFeeQuery, OperatorQueryActivity.class).getStringExtra("query_type"));
        open(tab, R.id.actionFlowQuery, OperatorQueryActivity.class);
        open(tab, R.id.actionRechargeFee, TutorialActivity.class);
        open(tab, R.id.actionRechargeFlow, TutorialActivity.class);
        // The captured intent is reused for both records, so each AddRechargeActivity gets the
        // extras a real launch would carry.
        Intent add = open(tab, R.id.actionRechargeBook, AddRechargeActivity.class);
        // Today's record keeps the screen's default date, while last month's date is picked in the
        // dialog, so only ¥30 belongs to the current month.
        addRecharge(add, today, false, "13800000009", "30");
        addRecharge(add, lastMonth, true, "13900000001", "50");

        // The records were saved by other activities, so the home values are checked only after a
        // pause and resume cycle.
        main.pause().resume();
        assertEquals("本月累计充值：¥30.00", text(home, R.id.rechargeMonthTotal));
        // The latest record is today's ¥30 record even though the last-month record was saved
        // after it, so "latest" follows the date rather than the order of insertion.
        assertEquals(day(today), text(home, R.id.rechargeLatestDate));
        assertEquals("¥30.00", text(home, R.id.rechargeLatestAmount));

        // The history screen is built from the intent that MainActivity actually sent.
        Activity history = Robolectric.buildActivity(RechargeHistoryActivity.class,
                open(tab, R.id.actionRechargeBookCard, RechargeHistoryActivity.class)).setup().get();
        View page = history.getWindow().getDecorView();
        // The count is 1 because history opens on the current month, which holds only the ¥30
        // record.
        assertEquals("共1条", text(page, R.id.rechargeHistoryCount));
        history.findViewById(R.id.rechargeHistoryMonthRow).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected values below show that item 1 of the month list is last month.
        shadowOf(picker).clickOnItem(1);
        clickPositive(picker);
        // The month label is the year, then the zero-padded month, each followed by its Chinese
        // unit.
        assertEquals(String.format(Locale.US, "%1$tY年%1$tm月", lastMonth), text(page, R.id.rechargeHistoryMonthValue));
        assertEquals("本月累计充值：¥50.00", text(page, R.id.rechargeHistoryMonthTotal));
        assertEquals("13900000001", text(page, R.id.rechargeRecordPhone));
    }

    @Test
    public void emptyPhoneOrBadAmountSavesNothing() {
        AddRechargeActivity add = Robolectric.buildActivity(AddRechargeActivity.class).setup().get();
        // With both fields empty, the phone check fails first and its toast is shown.
        add.findViewById(R.id.addRechargeConfirmButton).performClick();
        assertEquals("请输入充值号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.addRechargePhoneInput)).setText("13800000009");
        // An empty amount and an amount of zero both get the same amount toast.
        for (String amount : new String[]{"", "0"}) {
            ((EditText) add.findViewById(R.id.addRechargeAmountInput)).setText(amount);
            add.findViewById(R.id.addRechargeConfirmButton).performClick();
            assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        }
        // A rejected confirm keeps the screen open and writes nothing, and only cancel finishes
        // it.
        assertFalse(add.isFinishing());
        assertTrue(LocalAppRepository.listRechargeRecords(add).isEmpty());
        add.findViewById(R.id.addRechargeCancelButton).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void analysisGroupsRecordsUnderDatesWithMonthTotal() {
        var ctx = RuntimeEnvironment.getApplication();
        // Records are written straight through LocalAppRepository: two today, and one last month
        // with an empty relation label.
        LocalAppRepository.addRechargeRecord(ctx, day(today), "13800000009", 30, "自己");
        LocalAppRepository.addRechargeRecord(ctx, day(today), "13900000001", 20, "家人");
        LocalAppRepository.addRechargeRecord(ctx, day(lastMonth), "13800000009", 50, "");
        Activity analysis = Robolectric.buildActivity(ConsumptionAnalysisActivity.class).setup().get();
        // The two current-month records add up to 30 + 20 = 50.
        assertEquals("¥50.00", text(analysis.getWindow().getDecorView(), R.id.consumptionMonthlyTotal));
        android.view.ViewGroup records = analysis.findViewById(R.id.consumptionRecords);
        // A header, two records, a header, one record.
        assertEquals(5, records.getChildCount());
        assertEquals(day(today), ((TextView) records.getChildAt(0)).getText().toString());
        assertEquals(day(lastMonth), ((TextView) records.getChildAt(3)).getText().toString());
        // The phone is masked to its first three and last four digits, so 13800000009 becomes
        // 138****0009.
        assertEquals("138****0009", text(records.getChildAt(4), R.id.recordPhone));
    }

    @Test
    public void rechargeStoreStartsEmptyAndTotalsOnlyRealAmounts() {
        var ctx = RuntimeEnvironment.getApplication();
        RechargeStore.Snapshot none = RechargeStore.getSnapshot(ctx);
        // An empty store gives zero for both amounts, so their sum is 0, and no latest date.
        assertEquals(0f, none.monthTotal() + none.latestAmount(), 0f);
        assertNull(none.latestDate());
        RechargeStore.addRecord(ctx, 30f, day(today));
        // The snapshot is compared by value; one ¥30 record today makes both the month total and
        // the latest amount 30.
        assertEquals(new RechargeStore.Snapshot(30f, day(today), 30f), RechargeStore.getSnapshot(ctx));
    }

    /**
     * Builds AddRechargeActivity from the given intent, picks the date only when pick is set,
     * fills the phone and amount, and confirms. A finishing screen is the sign of a successful
     * save. When pick is false the date row must already show the given date, so callers pass
     * today.
     */
    private void addRecharge(Intent intent, Calendar date, boolean pick, String phone, String amount) {
        AddRechargeActivity add = Robolectric.buildActivity(AddRechargeActivity.class, intent).setup().get();
        if (pick) {
            add.findViewById(R.id.addRechargeDateRow).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH, so the value
            // passes through unchanged.
            dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            clickPositive(dialog);
        }
        assertEquals(day(date), text(add.getWindow().getDecorView(), R.id.addRechargeDateValue));
        ((EditText) add.findViewById(R.id.addRechargePhoneInput)).setText(phone);
        ((EditText) add.findViewById(R.id.addRechargeAmountInput)).setText(amount);
        add.findViewById(R.id.addRechargeConfirmButton).performClick();
        assertTrue(add.isFinishing());
    }

    /**
     * After the click the main looper is idled, so work posted by the dialog's button runs before
     * the caller asserts.
     */
    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start that
     * has not yet been read. If the click starts nothing, next is null and the component check
     * throws.
     */
    private static Intent open(Activity from, int entryId, Class<?> target) {
        from.findViewById(entryId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Locale.US keeps the digits ASCII, and month and day are zero-padded, as in yyyy-MM-dd.
     */
    private static String day(Calendar date) {
        return String.format(Locale.US, "%1$tY-%1$tm-%1$td", date);
    }

    /**
     * The view must exist and be a TextView; otherwise this throws instead of returning.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
