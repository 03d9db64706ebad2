/* Stand-in for the ad and analytics module (com.sztle.admodule), an outside ad service that is
 * not rebuilt here: it shows no ads and sends nothing, and only lets the app's own code run. */
package com.sztle.admodule.outstatus;

import android.app.Activity;
import android.content.Context;

import com.sztle.admodule.IEnterHomeCallback;

public final class AppStatusProcessor {
    private AppStatusProcessor() {
    }

    public static void statusStartApp(Context context, AppParam param) {
    }

    public static void statusEnterHome(Activity activity, IEnterHomeCallback callback) {
    }

    public static void statusOnIntentHome(Activity activity) {
    }

    public static void statusStopHome() {
    }
}
