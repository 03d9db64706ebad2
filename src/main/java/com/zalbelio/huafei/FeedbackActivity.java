package com.zalbelio.huafei;

// SKELETON: to be written.
public class FeedbackActivity extends BaseActivity {
}
