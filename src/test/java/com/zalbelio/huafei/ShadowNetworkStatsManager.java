/*
 * Robolectric shadow for NetworkStatsManager that answers querySummaryForDevice from a static map
 * of receive and send byte counts, keyed by exact start and end times. Tests call reset, then
 * setBucket for each range; setting refused makes every query throw SecurityException. All state
 * is static, so it carries over between tests until reset clears it.
 */
package com.zalbelio.huafei;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.INetworkStatsService;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/** Stand-in for the device's traffic statistics: answers from buckets set per [start, end) range. */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    /**
     * Keys have the form start + "-" + end, and values are {rxBytes, txBytes}. A query matches
     * only when both times equal a range that was set.
     */
    static final Map<String, long[]> BUCKETS = new HashMap<>();
    static boolean refused;

    /** Clears the buckets and registers the "netstats" binder Robolectric lacks, so getSystemService finds the manager. */
    static void reset() {
        BUCKETS.clear();
        refused = false;
        // The registered binder is a null proxy that only lets the manager be created; the queries
        // are answered by this shadow.
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(INetworkStatsService.class));
    }

    static void setBucket(long start, long end, long rxBytes, long txBytes) {
        // Setting the same range again replaces the earlier counts.
        BUCKETS.put(start + "-" + end, new long[]{rxBytes, txBytes});
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        if (refused) {
            throw new SecurityException("no usage access");
        }
        long[] bytes = BUCKETS.get(startTime + "-" + endTime);
        // A range that was never set returns null instead of a zero bucket.
        if (bytes == null) {
            return null;
        }
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // The byte counts are written into the bucket's fields by reflection, and its other fields
        // keep their defaults.
        ReflectionHelpers.setField(bucket, "mRxBytes", bytes[0]);
        ReflectionHelpers.setField(bucket, "mTxBytes", bytes[1]);
        return bucket;
    }
}
