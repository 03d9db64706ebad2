package com.zalbelio.huafei;

// SKELETON: to be written.
public class FlowDonutView extends android.view.View {
    public FlowDonutView(android.content.Context c, android.util.AttributeSet a) {
        super(c, a);
    }

    public void setValues(long t, long u) {}
}
