package com.zalbelio.huafei;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows a local policy page shipped in assets. Extra "type": 0 user agreement, 1 privacy policy;
 * any other value shows the agreement.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.ivL).setOnClickListener(v -> finish());

        boolean privacy = getIntent().getIntExtra("type", 0) == 1;
        ((TextView) findViewById(R.id.tvTitle)).setText(privacy ? "隐私政策" : "用户协议");
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(privacy ? "file:///android_asset/privacy.html" : "file:///android_asset/agreement.html");
    }
}
