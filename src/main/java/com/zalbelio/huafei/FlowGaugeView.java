package com.zalbelio.huafei;

// SKELETON: to be written.
public class FlowGaugeView extends android.view.View {
    public FlowGaugeView(android.content.Context c, android.util.AttributeSet a) {
        super(c, a);
    }

    public void setProgress(float p) {}
}
