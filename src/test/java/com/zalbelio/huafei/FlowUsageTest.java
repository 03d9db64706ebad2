/*
 * Drives FlowReportActivity and FlowStatsActivity through ShadowNetworkStatsManager, whose static
 * buckets and refused flag are reset before each test. Usage access is granted or withheld by
 * setting the usage-stats app-op mode for the app's uid and package. Expected figures come from
 * today's date, taken once per instance: the current month holds day GB and another month of the
 * same year holds 1 GB. Both screens load on a worker thread, so awaitButton polls until the
 * action button shows its settled label before anything is asserted.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetworkStatsManager.class)
public class FlowUsageTest {
    /**
     * Binary gigabyte, 1024^3 bytes, the same unit the screens format as GB.
     */
    private static final long GB = 1024L * 1024L * 1024L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final Calendar now = Calendar.getInstance();
    private final int year = now.get(Calendar.YEAR);
    private final int month = now.get(Calendar.MONTH) + 1;
    private final int day = now.get(Calendar.DAY_OF_MONTH);
    private final int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
    /**
     * Always in the current year: January, or February when the current month is January.
     */
    private final int otherMonth = month == 1 ? 2 : 1;

    @Before
    public void setUp() {
        // The shadow keeps its state in static fields, such as refused, so each test starts with
        // no buckets and reads allowed.
        ShadowNetworkStatsManager.reset();
    }

    @Test
    public void reportWithoutAccessShowsZerosAndDisclosureOpensSettings() {
        // MODE_DEFAULT is what a device reports before the user grants access.
        setAccess(AppOpsManager.MODE_DEFAULT);
        FlowReportActivity activity = Robolectric.buildActivity(FlowReportActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.flowReportRows);
        // Without access the table has a single placeholder row whose first cell is "--".
        assertEquals(1, rows.getChildCount());
        assertEquals("--", cell(rows, 0, 0));
        assertEquals("0.00GB", text(activity, R.id.flowReportUsed));

        activity.findViewById(R.id.flowReportPermissionButton).performClick();
        // Accepting the disclosure dialog starts the system usage-access settings page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void reportProjectsCurrentMonthAndAddsMonthlyRecharges() {
        grantAndSetMonths();
        String mm = String.format("%d-%02d-01", year, month);
        // 25 + 5 = 30 this month and 40 in the other month. The 100 from last year is left out, so
        // the annual fee is 30 + 40 = 70.
        LocalAppRepository.addRechargeRecord(context, mm, "13800000000", 25, "");
        LocalAppRepository.addRechargeRecord(context, mm, "13800000000", 5, "");
        LocalAppRepository.addRechargeRecord(context, String.format("%d-%02d-09", year, otherMonth), "13800000000", 40, "");
        LocalAppRepository.addRechargeRecord(context, String.format("%d-%02d-01", year - 1, month), "13800000000", 100, "");

        FlowReportActivity activity = Robolectric.buildActivity(FlowReportActivity.class).setup().get();
        awaitButton(activity, R.id.flowReportPermissionButton, "刷新系统流量");
        // Used comes from the month bucket, day GB. Total is projected at the month-to-date rate
        // over the whole month, so on day 10 of a 30-day month it is 30 GB with 20 GB remaining.
        assertEquals(day + ".00GB", text(activity, R.id.flowReportUsed));
        assertEquals(days + ".00GB", text(activity, R.id.flowReportTotal));
        assertEquals((days - day) + ".00GB", text(activity, R.id.flowReportRemain));
        assertEquals("70.00", text(activity, R.id.flowReportAnnualFee));
        ViewGroup rows = activity.findViewById(R.id.flowReportRows);
        // One row per month. Column 0 is the month label, column 1 the total, column 2 the used
        // amount and column 4 the recharge fee.
        assertEquals(12, rows.getChildCount());
        assertEquals(month + "月", cell(rows, month - 1, 0));
        assertEquals(days + ".00GB", cell(rows, month - 1, 1));
        assertEquals("30.00元", cell(rows, month - 1, 4));
        assertEquals("1.00GB", cell(rows, otherMonth - 1, 2));
        assertEquals("40.00元", cell(rows, otherMonth - 1, 4));

        // With access the button refreshes instead of opening the disclosure.
        activity.findViewById(R.id.flowReportPermissionButton).performClick();
        // With access granted, a click starts a refresh at once, labelled 刷新中..., and opens no
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("刷新中...", text(activity, R.id.flowReportPermissionButton));
        awaitButton(activity, R.id.flowReportPermissionButton, "刷新系统流量");
    }

    @Test
    public void statsShowsFiguresDonutAndLastFiveDays() {
        grantAndSetMonths();
        // Offset 0 is today. Bucket sizes are (offset+1)/4 GB, so 0.25, 0.50, 0.75, 1.00 and 1.25
        // GB going back four days.
        for (int offset = 0; offset < 5; offset++) {
            Calendar start = dayStart(offset);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 1);
            ShadowNetworkStatsManager.setBucket(start.getTimeInMillis(), end.getTimeInMillis(), (offset + 1) * GB / 4, 0);
        }

        FlowStatsActivity activity = Robolectric.buildActivity(FlowStatsActivity.class).setup().get();
        awaitButton(activity, R.id.flowStatsActionButton, "刷新系统流量");
        // The main value has one decimal place, the totals have two, and the donut total has none.
        assertEquals(day + ".0GB", text(activity, R.id.flowStatsMainValue));
        assertEquals(days + ".00GB", text(activity, R.id.flowStatsTotalValue));
        assertEquals(days + "GB", text(activity, R.id.flowStatsDonutTotal));
        assertEquals("剩余流量 " + (days - day) + ".00GB", text(activity, R.id.flowStatsLegendRemain));
        assertEquals("共5条", text(activity, R.id.flowStatsRecordCount));
        ViewGroup records = activity.findViewById(R.id.flowStatsRecords);
        assertEquals(5, records.getChildCount());
        // Records run from today backwards, so row 1 is yesterday with 0.50 GB and row 4 is four
        // days back with 1.25 GB.
        assertEquals(String.format("%1$tY-%1$tm-%1$td", dayStart(1)), cell(records, 1, 0));
        assertEquals("0.50GB", cell(records, 1, 1));
        assertEquals("1.25GB", cell(records, 4, 1));
    }

    @Test
    public void refusedReadFallsBackToPermissionState() {
        grantAndSetMonths();
        // The app-op still reads as allowed, but the shadow refuses the read, so the screen must
        // fall back to the unauthorised state and show the system's refusal as a toast.
        ShadowNetworkStatsManager.refused = true;
        FlowStatsActivity activity = Robolectric.buildActivity(FlowStatsActivity.class).setup().get();
        awaitButton(activity, R.id.flowStatsActionButton, "查看权限说明并开启");
        assertEquals("未授权", text(activity, R.id.flowStatsActionValue));
        assertEquals("0GB", text(activity, R.id.flowStatsDonutTotal));
        assertEquals("系统拒绝了流量统计权限。", ShadowToast.getTextOfLatestToast());
    }

    private void setAccess(int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), mode);
    }

    private void grantAndSetMonths() {
        setAccess(AppOpsManager.MODE_ALLOWED);
        // The current month holds day GB, which makes the month-to-date rate exactly 1 GB a day.
        setMonth(month, day * GB);
        setMonth(otherMonth, GB);
    }

    private void setMonth(int m, long bytes) {
        Calendar start = Calendar.getInstance();
        // clear() zeroes the time fields, so the range runs from midnight on the 1st to midnight
        // on the 1st of the next month.
        start.clear();
        start.set(year, m - 1, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        // Split over received and sent so both counters are summed.
        ShadowNetworkStatsManager.setBucket(start.getTimeInMillis(), end.getTimeInMillis(), bytes - GB / 2, GB / 2);
    }

    /**
     * Midnight of the day offset days before now. It is used both to place buckets and to build
     * the expected date text.
     */
    private Calendar dayStart(int offset) {
        Calendar start = (Calendar) now.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DAY_OF_MONTH, -offset);
        return start;
    }

    /** Lets the screen's worker thread finish and its result reach the main looper. */
    private static void awaitButton(Activity activity, int buttonId, String label) {
        // Up to 300 rounds of 10 ms, about 3 s. Each round idles the main looper so that the
        // worker's posted result is applied.
        for (int i = 0; i < 300 && !label.equals(text(activity, buttonId)); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of carrying on with a half-finished wait.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(label, text(activity, buttonId));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes each row is a ViewGroup whose children are TextViews in column order.
     */
    private static String cell(ViewGroup rows, int row, int column) {
        return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(column)).getText().toString();
    }
}
