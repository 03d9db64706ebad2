package com.zalbelio.huafei;

// SKELETON: to be written.
public class AttributionFragment extends BaseTabFragment {
    public AttributionFragment() {
        super(R.layout.activity_main);
    }
}
