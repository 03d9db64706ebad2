package com.zalbelio.huafei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Checks and requests the "usage access" special permission that the flow screens need to read
 * the system's mobile data statistics.
 */
final class UsageAccessHelper {

    private UsageAccessHelper() {
    }

    /**
     * True when the usage-stats app-op is allowed for this app's uid and package. Granting happens
     * only in the system settings, so the check is repeated on every load.
     */
    static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        if (appOps == null) {
            return false;
        }
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Explains why the app needs usage access before sending the user to the system page where it
     * is granted.
     */
    static void showUsageAccessDisclosure(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("使用情况访问权限")
                .setMessage("开启“使用情况访问权限”后，才能读取本机真实移动流量，用于流量统计和流量报告。"
                        + "\n该权限仅用于读取本机移动流量统计数据。")
                .setPositiveButton("去开启", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)))
                .setNegativeButton("取消", null)
                .show();
    }
}
