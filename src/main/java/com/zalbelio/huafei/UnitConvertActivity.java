package com.zalbelio.huafei;

// SKELETON: to be written.
public class UnitConvertActivity extends BaseActivity {
}
