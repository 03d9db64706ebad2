/* Stand-in for the ad and analytics module (com.sztle.admodule), an outside ad service that is
 * not rebuilt here: it shows no ads and sends nothing, and only lets the app's own code run. */
package com.sztle.admodule.apiprocessor;

import android.app.Activity;
import android.widget.FrameLayout;

public final class OutNativeApi {
    private OutNativeApi() {
    }

    public static void showNativeAd(Activity activity, FrameLayout container, String slot) {
    }
}
