package com.zalbelio.huafei;

// SKELETON: to be written.
public class AboutActivity extends BaseActivity {
}
