package com.zalbelio.huafei;

import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.aboutBackButton).setOnClickListener(v -> finish());
        // R has no dedicated version id; the screen's tvTitle line under the logo carries it.
        ((TextView) findViewById(R.id.tvTitle)).setText("当前版本 " + BuildConfig.VERSION_NAME);
    }
}
