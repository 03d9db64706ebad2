/*
 * Base for the app's screens: it turns on edge-to-edge drawing with transparent system bars, pads
 * chosen sections by the bar insets, wires the four-tab bottom navigation and runs ad calls from
 * onCreate and onResume. Subclasses call setupSystemBars and setupBottomNav after setContentView,
 * because both look views up by id. currentBottomTab is written by setupBottomNav and read by the
 * tab click listeners at click time. A click on the current tab does nothing, MainActivity
 * switches tabs in place, and any other screen launches MainActivity at the chosen tab and
 * finishes itself. A subclass turns on the native ad by overriding getNativeView.
 */
package com.zalbelio.huafei;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.sztle.admodule.activity.DataManager;
import com.sztle.admodule.apiprocessor.OutNativeApi;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Tab indexes shared by setupBottomNav, the click listeners and MainActivity; a currentTab
     * outside 0 to 3 shows every tab as unselected.
     */
    protected static final int TAB_HOME = 0;
    protected static final int TAB_INFO = 1;
    protected static final int TAB_ATTRIBUTION = 2;
    protected static final int TAB_ME = 3;

    /**
     * Starts at -1 so that, before setupBottomNav runs, no tab index matches it.
     */
    private int currentBottomTab = -1;

    /**
     * An id of -1 means the screen has no such section and passes null for it; rootId is never
     * checked this way, and if its view is missing applySystemBars does nothing.
     */
    protected void setupSystemBars(int rootId, int topSectionId, int contentId, int bottomSectionId) {
        // With decor fitting turned off, content is drawn under the status and navigation bars, so
        // the insets must be added back as padding by applySystemBars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            // A false light-status-bar flag gives light status bar icons, while the navigation bar
            // gets dark icons.
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(true);
        }
        applySystemBars(
                findViewById(rootId),
                topSectionId == -1 ? null : findViewById(topSectionId),
                contentId == -1 ? null : findViewById(contentId),
                bottomSectionId == -1 ? null : findViewById(bottomSectionId)
        );
    }

    /**
     * Reads every section's starting padding once, outside the listener, so each insets dispatch
     * adds the insets to the original padding rather than to the last result. With top padding
     * 16px and a 72px status bar, the top section gets 88px on every dispatch, not 160px on the
     * second one. The top section takes the top inset, while the content and bottom sections both
     * take the bottom inset; side insets are never applied.
     */
    protected static void applySystemBars(
            View rootView,
            View topSection,
            View contentSection,
            View bottomSection
    ) {
        if (rootView == null) {
            return;
        }
        final int topBasePaddingLeft = topSection == null ? 0 : topSection.getPaddingLeft();
        final int topBasePaddingTop = topSection == null ? 0 : topSection.getPaddingTop();
        final int topBasePaddingRight = topSection == null ? 0 : topSection.getPaddingRight();
        final int topBasePaddingBottom = topSection == null ? 0 : topSection.getPaddingBottom();

        final int contentBasePaddingLeft = contentSection == null ? 0 : contentSection.getPaddingLeft();
        final int contentBasePaddingTop = contentSection == null ? 0 : contentSection.getPaddingTop();
        final int contentBasePaddingRight = contentSection == null ? 0 : contentSection.getPaddingRight();
        final int contentBasePaddingBottom = contentSection == null ? 0 : contentSection.getPaddingBottom();

        final int bottomBasePaddingLeft = bottomSection == null ? 0 : bottomSection.getPaddingLeft();
        final int bottomBasePaddingTop = bottomSection == null ? 0 : bottomSection.getPaddingTop();
        final int bottomBasePaddingRight = bottomSection == null ? 0 : bottomSection.getPaddingRight();
        final int bottomBasePaddingBottom = bottomSection == null ? 0 : bottomSection.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets sb = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (topSection != null) {
                topSection.setPadding(
                        topBasePaddingLeft,
                        topBasePaddingTop + sb.top,
                        topBasePaddingRight,
                        topBasePaddingBottom
                );
            }
            if (contentSection != null) {
                contentSection.setPadding(
                        contentBasePaddingLeft,
                        contentBasePaddingTop,
                        contentBasePaddingRight,
                        contentBasePaddingBottom + sb.bottom
                );
            }
            if (bottomSection != null) {
                bottomSection.setPadding(
                        bottomBasePaddingLeft,
                        bottomBasePaddingTop,
                        bottomBasePaddingRight,
                        bottomBasePaddingBottom + sb.bottom
                );
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Forces a dispatch so the padding is applied even if the root view has already been laid
        // out.
        ViewCompat.requestApplyInsets(rootView);
    }

    /**
     * The index is stored before the listeners are bound, so a click can compare against it; the
     * selected tab gets its active icon, blue text and bold type, and the others get their plain
     * icon and grey text.
     */
    protected void setupBottomNav(int currentTab) {
        currentBottomTab = currentTab;
        bindTab(R.id.nav_home, TAB_HOME);
        bindTab(R.id.nav_info, TAB_INFO);
        bindTab(R.id.nav_attribution, TAB_ATTRIBUTION);
        bindTab(R.id.nav_me, TAB_ME);

        int selectedColor = Color.parseColor("#3F78FF");
        int normalColor = Color.parseColor("#BDC3CF");

        applyTabAppearance(
                R.id.nav_home_icon,
                R.id.nav_home_text,
                currentTab == TAB_HOME ? R.drawable.nav_home_active : R.drawable.nav_home_inactive,
                currentTab == TAB_HOME,
                selectedColor,
                normalColor
        );
        applyTabAppearance(
                R.id.nav_info_icon,
                R.id.nav_info_text,
                currentTab == TAB_INFO ? R.drawable.nav_info_active : R.drawable.nav_info,
                currentTab == TAB_INFO,
                selectedColor,
                normalColor
        );
        applyTabAppearance(
                R.id.nav_attribution_icon,
                R.id.nav_attribution_text,
                currentTab == TAB_ATTRIBUTION ? R.drawable.nav_attribution_active : R.drawable.nav_attribution,
                currentTab == TAB_ATTRIBUTION,
                selectedColor,
                normalColor
        );
        applyTabAppearance(
                R.id.nav_me_icon,
                R.id.nav_me_text,
                currentTab == TAB_ME ? R.drawable.nav_me_active : R.drawable.nav_me,
                currentTab == TAB_ME,
                selectedColor,
                normalColor
        );
    }

    protected void openDetail(String carrier) {
        startActivity(DetailActivity.createIntent(this, carrier));
    }

    /**
     * Layouts without this tab view are skipped, so screens without a bottom nav can still call
     * setupBottomNav.
     */
    private void bindTab(int viewId, int targetTab) {
        View tab = findViewById(viewId);
        if (tab == null) {
            return;
        }
        tab.setOnClickListener(v -> {
            if (targetTab == currentBottomTab) {
                return;
            }
            if (this instanceof MainActivity) {
                ((MainActivity) this).selectTab(targetTab);
                return;
            }
            // The transition is disabled and this screen finishes, so tab switches look instant
            // and do not stack screens.
            startActivity(MainActivity.createIntent(this, targetTab));
            overridePendingTransition(0, 0);
            finish();
        });
    }

    /**
     * Removing any color filter and resetting alpha lets the chosen drawable show its own colors;
     * the typeface is rebuilt from the current one, so only the bold style changes.
     */
    private void applyTabAppearance(
            int iconId,
            int textId,
            int iconRes,
            boolean active,
            int selectedColor,
            int normalColor
    ) {
        ImageView icon = findViewById(iconId);
        TextView text = findViewById(textId);
        if (icon != null) {
            icon.setImageResource(iconRes);
            icon.clearColorFilter();
            icon.setAlpha(1f);
        }
        if (text != null) {
            text.setTextColor(active ? selectedColor : normalColor);
            text.setTypeface(Typeface.create(text.getTypeface(), active ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before a subclass's own setContentView, so checkIntAd must
        // not need the screen's views.
        checkIntAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNativeAd();
    }

    /**
     * MainActivity is skipped; every other screen passes itself and "switch_tab" to
     * DataManager.processName when it is created.
     */
    protected void checkIntAd() {
        if (this instanceof MainActivity) {
            return;
        }
        DataManager.processName(this, "switch_tab");
    }

    /**
     * Runs only when a subclass returns a container: DataManager.processName gets "ban", then
     * OutNativeApi.showNativeAd gets the container and "nat".
     */
    protected void checkNativeAd() {
        if (getNativeView() == null) {
            return;
        }
        DataManager.processName(this, "ban");
        OutNativeApi.showNativeAd(this, getNativeView(), "nat");
    }

    /**
     * The default of null leaves a screen without the native ad.
     */
    public FrameLayout getNativeView() {
        return null;
    }
}
