/* Stand-in for the ad and analytics module (com.sztle.admodule), an outside ad service that is
 * not rebuilt here: it shows no ads and sends nothing, and only lets the app's own code run. */
package com.sztle.admodule.activity;

import android.content.Context;

import com.sztle.admodule.apiprocessor.listener.IOutDataCallback;

public final class DataManager {
    private DataManager() {
    }

    public static void processName(Context context, String name) {
    }

    /** Nothing to process here, so the caller is told at once that processing has ended. */
    public static void processName(Context context, String name, IOutDataCallback callback) {
        callback.onEnd();
    }
}
