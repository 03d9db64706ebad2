/*
 * Reads the device's mobile-network traffic from NetworkStatsManager and packs it into a
 * FlowUsageSnapshot. The snapshot holds byte totals for the last five calendar days, for each
 * month of the current year and for the whole year, plus a linear projection for the current
 * month. readSnapshot first checks usage access and the service, then makes one device-wide query
 * per day and per month through queryMobileBytes. queryMobileBytes turns platform failures into
 * UsageReadException. The formatting helpers convert byte counts to gigabyte strings using
 * 1024-based units.
 */
package com.zalbelio.huafei;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class MobileDataUsageReader {

    /**
     * Binary gigabyte, 2^30 bytes, used by both formatting helpers.
     */
    private static final long BYTES_PER_GB = 1024L * 1024L * 1024L;

    public static final class DailyUsage {
        public final String dateLabel;
        public final long usedBytes;

        public DailyUsage(String dateLabel, long usedBytes) {
            this.dateLabel = dateLabel;
            this.usedBytes = usedBytes;
        }
    }

    /**
     * For every month except the current one, readSnapshot stores totalBytes equal to usedBytes
     * and remainingBytes as zero; only the current month carries a projection.
     */
    public static final class MonthlyUsage {
        public final int year;
        public final int month;
        public final long usedBytes;
        public final long totalBytes;
        public final long remainingBytes;

        public MonthlyUsage(int year, int month, long usedBytes, long totalBytes, long remainingBytes) {
            this.year = year;
            this.month = month;
            this.usedBytes = usedBytes;
            this.totalBytes = totalBytes;
            this.remainingBytes = remainingBytes;
        }
    }

    public static final class FlowUsageSnapshot {
        public final int currentYear;
        public final int currentMonth;
        public final long currentMonthUsedBytes;
        public final long currentMonthProjectedTotalBytes;
        public final long currentMonthProjectedRemainingBytes;
        public final long annualUsedBytes;
        /**
         * Five entries, ordered from today back to four days ago.
         */
        public final List<DailyUsage> dailyUsages;
        /**
         * Twelve entries, with January at index 0.
         */
        public final List<MonthlyUsage> monthlyUsages;

        public FlowUsageSnapshot(
                int currentYear,
                int currentMonth,
                long currentMonthUsedBytes,
                long currentMonthProjectedTotalBytes,
                long currentMonthProjectedRemainingBytes,
                long annualUsedBytes,
                List<DailyUsage> dailyUsages,
                List<MonthlyUsage> monthlyUsages
        ) {
            this.currentYear = currentYear;
            this.currentMonth = currentMonth;
            this.currentMonthUsedBytes = currentMonthUsedBytes;
            this.currentMonthProjectedTotalBytes = currentMonthProjectedTotalBytes;
            this.currentMonthProjectedRemainingBytes = currentMonthProjectedRemainingBytes;
            this.annualUsedBytes = annualUsedBytes;
            this.dailyUsages = dailyUsages;
            this.monthlyUsages = monthlyUsages;
        }
    }

    public static final class UsageReadException extends Exception {
        public UsageReadException(String message) {
            super(message);
        }

        public UsageReadException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private MobileDataUsageReader() {
    }

    public static FlowUsageSnapshot readSnapshot(Context context) throws UsageReadException {
        if (!UsageAccessHelper.hasUsageAccess(context)) {
            throw new UsageReadException("还没开启系统流量访问权限。");
        }

        NetworkStatsManager networkStatsManager = context.getSystemService(NetworkStatsManager.class);
        if (networkStatsManager == null) {
            throw new UsageReadException("系统流量统计服务不可用。");
        }

        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to give 1 through 12; the same value
        // minus one later indexes monthlyUsages.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int currentDayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        int totalDaysInMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<DailyUsage> dailyUsages = new ArrayList<>();
        for (int offset = 0; offset < 5; offset++) {
            // Each day is a local-time window from midnight to the next midnight. Offset 0 is
            // today, so its window reaches past the current time.
            Calendar dayStart = startOfDay((Calendar) now.clone());
            dayStart.add(Calendar.DAY_OF_MONTH, -offset);
            long usedBytes = queryMobileBytes(networkStatsManager,
                    dayStart.getTimeInMillis(),
                    nextDay(dayStart).getTimeInMillis());
            dailyUsages.add(new DailyUsage(formatDay(dayStart), usedBytes));
        }

        List<MonthlyUsage> monthlyUsages = new ArrayList<>();
        long annualUsedBytes = 0L;
        // All twelve months of the current year are queried, including months that have not
        // started yet, and every month's usage is added to annualUsedBytes.
        for (int month = 1; month <= 12; month++) {
            Calendar monthStart = monthStart(currentYear, month);
            Calendar monthEnd = nextMonth(monthStart);
            long usedBytes = queryMobileBytes(networkStatsManager,
                    monthStart.getTimeInMillis(),
                    monthEnd.getTimeInMillis());
            annualUsedBytes += usedBytes;
            monthlyUsages.add(new MonthlyUsage(currentYear, month, usedBytes, usedBytes, 0L));
        }

        MonthlyUsage currentMonthUsage = monthlyUsages.get(currentMonth - 1);
        long currentMonthUsedBytes = currentMonthUsage.usedBytes;
        long projectedTotalBytes = projectMonthTotal(
                currentMonthUsedBytes,
                currentDayOfMonth,
                totalDaysInMonth);
        // The result is clamped at zero, although projectMonthTotal never returns less than the
        // used amount when usage is positive.
        long projectedRemainingBytes = Math.max(projectedTotalBytes - currentMonthUsedBytes, 0L);

        // Replaces the current month's first entry, whose total simply equalled its usage, with
        // the projected total and remaining amount.
        monthlyUsages.set(currentMonth - 1, new MonthlyUsage(
                currentYear,
                currentMonth,
                currentMonthUsedBytes,
                projectedTotalBytes,
                projectedRemainingBytes));

        return new FlowUsageSnapshot(
                currentYear,
                currentMonth,
                currentMonthUsedBytes,
                projectedTotalBytes,
                projectedRemainingBytes,
                annualUsedBytes,
                dailyUsages,
                monthlyUsages);
    }

    public static String formatGigabytes(long bytes, int decimals) {
        return formatGigabytesValue(bytes, decimals) + "GB";
    }

    public static String formatGigabytesValue(long bytes, int decimals) {
        // A negative decimal count is treated as zero. Locale.US keeps a dot as the decimal
        // separator, so 1610612736 bytes with two decimals gives "1.50".
        String pattern = "%." + Math.max(decimals, 0) + "f";
        return String.format(Locale.US, pattern, bytes / (double) BYTES_PER_GB);
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar nextDay(Calendar calendar) {
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        return next;
    }

    private static Calendar monthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so the result is midnight at the start of day one instead of
        // carrying over the current time of day.
        calendar.clear();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private static Calendar nextMonth(Calendar calendar) {
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.MONTH, 1);
        return next;
    }

    private static String formatDay(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formatter.format(calendar.getTime());
    }

    /**
     * Scales the average daily usage so far up to the full month. For example, 3 GB used by day 10
     * of a 30-day month gives 3 / 10 × 30 = 9 GB, and readSnapshot then reports 6 GB remaining.
     * Zero or negative usage yields zero, and day counts of zero or less return the usage
     * unchanged.
     */
    private static long projectMonthTotal(long currentMonthUsedBytes, int currentDayOfMonth, int totalDaysInMonth) {
        if (currentMonthUsedBytes <= 0L) {
            return 0L;
        }
        if (currentDayOfMonth <= 0 || totalDaysInMonth <= 0) {
            return currentMonthUsedBytes;
        }
        long projected = Math.round((currentMonthUsedBytes / (double) currentDayOfMonth) * totalDaysInMonth);
        // The projection is never lower than what has already been used.
        return Math.max(projected, currentMonthUsedBytes);
    }

    private static long queryMobileBytes(
            NetworkStatsManager networkStatsManager,
            long startTime,
            long endTime
    ) throws UsageReadException {
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_MOBILE,
                    null,
                    startTime,
                    endTime);
            if (bucket == null) {
                return 0L;
            }
            // A missing bucket counts as zero. Received and transmitted bytes are each clamped at
            // zero before they are added together.
            return Math.max(bucket.getRxBytes(), 0L) + Math.max(bucket.getTxBytes(), 0L);
        } catch (RemoteException exception) {
            throw new UsageReadException("系统流量数据读取失败。", exception);
        } catch (SecurityException exception) {
            throw new UsageReadException("系统拒绝了流量统计权限。", exception);
        }
    }
}
