/* Stand-in for the ad and analytics module (com.sztle.admodule), an outside ad service that is
 * not rebuilt here: it shows no ads and sends nothing, and only lets the app's own code run. */
package com.sztle.admodule.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Shows no splash ad: start() runs the progress to 100 on the main thread, then completes. */
public final class SplashScreenManager {
    private static final int STEP = 20;
    private static final long STEP_DELAY_MS = 100;

    private final SplashScreenCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SplashScreenManager(Builder builder) {
        this.callback = builder.callback;
    }

    public static void registerHotStartSplash(Application application, Class<?> splashClass) {
    }

    public void start() {
        step(0);
    }

    private void step(int progress) {
        handler.postDelayed(() -> {
            if (callback == null) {
                return;
            }
            callback.onProgressUpdate(progress);
            if (progress >= 100) {
                callback.onComplete();
            } else {
                step(Math.min(progress + STEP, 100));
            }
        }, STEP_DELAY_MS);
    }

    public interface SplashScreenCallback {
        void onProgressUpdate(int progress);

        void onComplete();
    }

    public interface PolicyClickListener {
        void onClickUserPolicy();

        void onClickPrivacyPolicy();
    }

    public static final class Builder {
        private SplashScreenCallback callback;

        public Builder(Activity activity) {
        }

        public Builder setAdContainer(FrameLayout container) {
            return this;
        }

        public Builder setHomeClass(Class<?> homeClass) {
            return this;
        }

        public Builder setCallback(SplashScreenCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPolicyClickListener(PolicyClickListener listener) {
            return this;
        }

        public SplashScreenManager build() {
            return new SplashScreenManager(this);
        }
    }
}
