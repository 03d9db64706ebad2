/*
 * Runs once at process start. It builds an AppParam with the channel, the debug flag and the ad
 * and analytics identifiers, sets one more app id, and passes the result to
 * AppStatusProcessor.statusStartApp. It then registers SplashActivity with SplashScreenManager for
 * hot starts.
 */
package com.zalbelio.huafei;

import android.app.Application;

import com.sztle.admodule.activity.SplashScreenManager;
import com.sztle.admodule.outstatus.AppParam;
import com.sztle.admodule.outstatus.AppParamBuilder;
import com.sztle.admodule.outstatus.AppStatusProcessor;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 全局初始化
        AppParam param = new AppParamBuilder()
                .setChannel("gremore") //渠道号
                .setDebug(false)
                .setGremoreAppId("YOUR_GROMORE_APP_ID") //公司广告后台对应账户 appId
                .setUMengAppKey("YOUR_UMENG_APP_KEY")
                .setSplashAdId("YOUR_SPLASH_AD_ID") //启动页广告id
                .setInterstitialAdId("YOUR_INTERSTITIAL_AD_ID") //插屏id
                .setRewardedVideoAdId("YOUR_REWARDED_VIDEO_AD_ID") //激励视频广告位id
                .setNativeAdId("YOUR_NATIVE_AD_ID") //原生广告位id
                .build();
        // This field is assigned on the built object after build(), not through the builder chain
        // above.
        param.adsparkAppId = "YOUR_ADSPARK_APP_ID";
        AppStatusProcessor.statusStartApp(this, param);

        //======注册热启动页面======
        SplashScreenManager.registerHotStartSplash(this, SplashActivity.class);
    }
}
