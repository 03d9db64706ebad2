package com.zalbelio.huafei;

// SKELETON: to be written.
public class WebActivity extends BaseActivity {
}
