/*
 * Shows one full-width tutorial image chosen by category and platform, with invisible hotspots
 * laid over it for going back and for switching platform. Category and platform come from the
 * extras set by createIntent and default to fee and wechat; only the platform changes afterwards.
 * After each image change, the hotspot bounds are recomputed once the image has been laid out.
 * They are scaled from coordinates in 750-pixel-wide source art to the displayed width.
 */
package com.zalbelio.huafei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

public class TutorialActivity extends BaseActivity {
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_PLATFORM = "platform";
    public static final String CATEGORY_FEE = "fee";
    public static final String CATEGORY_FLOW = "flow";
    public static final String PLATFORM_WECHAT = "wechat";
    public static final String PLATFORM_ALIPAY = "alipay";

    /**
     * The pixel width of the source artwork; all hotspot coordinates below are measured against
     * it.
     */
    private static final float SOURCE_WIDTH = 750f;

    private String category = CATEGORY_FEE;
    private String platform = PLATFORM_WECHAT;

    public static Intent createIntent(Context context, String category, String platform) {
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_PLATFORM, platform);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        setupSystemBars(R.id.root, -1, R.id.tutorialScroll, -1);

        String intentCategory = getIntent().getStringExtra(EXTRA_CATEGORY);
        String intentPlatform = getIntent().getStringExtra(EXTRA_PLATFORM);
        // A missing extra keeps the default. An unrecognised value is kept but falls through
        // resolveFullImage, so an unknown category acts as fee and an unknown platform as wechat.
        if (intentCategory != null) {
            category = intentCategory;
        }
        if (intentPlatform != null) {
            platform = intentPlatform;
        }

        findViewById(R.id.tutorialBackHotspot).setOnClickListener(v -> finish());
        findViewById(R.id.tutorialWechatHotspot).setOnClickListener(v -> switchPlatform(PLATFORM_WECHAT));
        findViewById(R.id.tutorialAlipayHotspot).setOnClickListener(v -> switchPlatform(PLATFORM_ALIPAY));
        render();
    }

    private void switchPlatform(String targetPlatform) {
        // Tapping the platform already shown does nothing, so there is no scroll and no reload.
        if (targetPlatform.equals(platform)) {
            return;
        }
        platform = targetPlatform;
        ((ScrollView) findViewById(R.id.tutorialScroll)).smoothScrollTo(0, 0);
        render();
    }

    private void render() {
        ImageView fullImage = findViewById(R.id.tutorialFullImage);

        fullImage.setImageResource(resolveFullImage());

        // post() defers the measurement until after layout; before layout getWidth() returns 0.
        fullImage.post(() -> applyHotspotLayouts(fullImage.getWidth()));
    }

    private void applyHotspotLayouts(int displayedWidth) {
        // A zero width leaves the hotspots with their previous layout params.
        if (displayedWidth <= 0) {
            return;
        }
        // Hotspot bounds are given in source image pixels and scaled to the displayed width
        float scale = displayedWidth / SOURCE_WIDTH;
        // For example, at a displayed width of 1080 the scale is 1.44, and the wechat area
        // 0,220–378,520 becomes left 0, top 317, width 544 and height 432.
        placeHotspot(R.id.tutorialBackHotspot, 0f, 0f, 120f, 150f, scale);
        placeHotspot(R.id.tutorialWechatHotspot, 0f, 220f, 378f, 520f, scale);
        placeHotspot(R.id.tutorialAlipayHotspot, 372f, 220f, 750f, 520f, scale);
    }

    private void placeHotspot(int id, float left, float top, float right, float bottom, float scale) {
        View view = findViewById(id);
        // The cast requires each hotspot to sit directly in a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = Math.round(left * scale);
        params.topMargin = Math.round(top * scale);
        // Sizes are clamped to at least 1 pixel, so a very small scale cannot yield a zero size,
        // which would mean MATCH_PARENT in layout params.
        params.width = Math.max(1, Math.round((right - left) * scale));
        params.height = Math.max(1, Math.round((bottom - top) * scale));
        view.setLayoutParams(params);
    }

    private int resolveFullImage() {
        // The flow-and-alipay case is checked first, because the flow-only test below would
        // otherwise catch it.
        if (CATEGORY_FLOW.equals(category) && PLATFORM_ALIPAY.equals(platform)) {
            return R.drawable.tutorial_flow_alipay_full;
        }
        if (CATEGORY_FLOW.equals(category)) {
            return R.drawable.tutorial_flow_wechat_full;
        }
        if (PLATFORM_ALIPAY.equals(platform)) {
            return R.drawable.tutorial_fee_alipay_full;
        }
        return R.drawable.tutorial_fee_wechat_full;
    }
}
