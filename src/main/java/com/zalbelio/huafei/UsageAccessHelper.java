package com.zalbelio.huafei;

// SKELETON: to be written.
final class UsageAccessHelper {
    static boolean hasUsageAccess(android.content.Context context) {
        return false;
    }

    static void showUsageAccessDisclosure(android.app.Activity activity) {
    }
}
