package com.zalbelio.huafei;

// SKELETON: to be written.
public class AddRechargeActivity extends BaseActivity {
}
