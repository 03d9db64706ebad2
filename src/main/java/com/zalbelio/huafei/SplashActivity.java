/*
 * Full-screen launch screen that hands its flow to the ad module's SplashScreenManager. It passes
 * in the ad container, MainActivity as the home class and callbacks. Progress callbacks move the
 * seek bar and show OutCommProcessor.getSsid() when it is non-empty. On completion it opens
 * MainActivity, finishes itself and fades out. Policy link clicks open WebActivity with a type
 * extra.
 */
package com.zalbelio.huafei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.sztle.admodule.activity.SplashScreenManager;
import com.sztle.admodule.apiprocessor.OutCommProcessor;

public class SplashActivity extends Activity {

    private FrameLayout adContainer;
    private TextView tvDevInfo;
    private SeekBar progressLine;

    /**
     * The guard stops a late or repeated onComplete from starting MainActivity again. After the
     * first run, finish() makes isFinishing() true, so a second call does nothing.
     */
    private final Runnable launchMainRunnable = () -> {
        if (!isFinishing() && !isDestroyed()) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
            // Called right after finish() so the fade replaces the default exit animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.activity_splash);

        adContainer = findViewById(R.id.ad_container);
        progressLine = findViewById(R.id.progress_line);
        tvDevInfo = findViewById(R.id.tv_dev_info);


        new SplashScreenManager.Builder(this)
                .setAdContainer(adContainer)
                .setHomeClass(MainActivity.class)
                .setCallback(new SplashScreenManager.SplashScreenCallback() {
                    @Override
                    public void onProgressUpdate(int progress) {
                        // The text is replaced only when the value is non-empty, so an empty value
                        // leaves whatever the view already shows.
                        if(!TextUtils.isEmpty(OutCommProcessor.getSsid())){
                            tvDevInfo.setText(OutCommProcessor.getSsid());
                        }
                        progressLine.setProgress(progress);
                    }

                    @Override
                    public void onComplete() {
                        launchMainRunnable.run();
                    }
                })
                .setPolicyClickListener(new SplashScreenManager.PolicyClickListener() {
                    @Override
                    public void onClickUserPolicy() {
                        // 跳转到用户协议页面
                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                        intent.putExtra("type", 0); // 0表示用户协议
                        startActivity(intent);
                    }
                    
                    @Override
                    public void onClickPrivacyPolicy() {
                        // 跳转到隐私政策页面
                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                        intent.putExtra("type", 1); // 1表示隐私政策
                        startActivity(intent);
                    }
                })
                .build()
                .start();
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; the activity releases nothing of its own here.
        super.onDestroy();
    }

    private void configureWindow() {
        // Lets content draw behind the system bars, which are also made transparent below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // The controller lookup is null-checked before use; the bars are then hidden, and a swipe
        // from the edge shows them only for a moment.
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
}
