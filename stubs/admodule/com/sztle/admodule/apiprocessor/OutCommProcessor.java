/* Stand-in for the ad and analytics module (com.sztle.admodule), an outside ad service that is
 * not rebuilt here: it shows no ads and sends nothing, and only lets the app's own code run. */
package com.sztle.admodule.apiprocessor;

public final class OutCommProcessor {
    private OutCommProcessor() {
    }

    /** No device label comes from the stand-in. */
    public static String getSsid() {
        return "";
    }
}
