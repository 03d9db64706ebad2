/* Stand-in for the ad and analytics module (com.sztle.admodule), an outside ad service that is
 * not rebuilt here: it shows no ads and sends nothing, and only lets the app's own code run. */
package com.sztle.admodule.outstatus;

public class AppParamBuilder {
    public AppParamBuilder setChannel(String channel) {
        return this;
    }

    public AppParamBuilder setDebug(boolean debug) {
        return this;
    }

    public AppParamBuilder setGremoreAppId(String appId) {
        return this;
    }

    public AppParamBuilder setUMengAppKey(String appKey) {
        return this;
    }

    public AppParamBuilder setSplashAdId(String adId) {
        return this;
    }

    public AppParamBuilder setInterstitialAdId(String adId) {
        return this;
    }

    public AppParamBuilder setRewardedVideoAdId(String adId) {
        return this;
    }

    public AppParamBuilder setNativeAdId(String adId) {
        return this;
    }

    public AppParam build() {
        return new AppParam();
    }
}
