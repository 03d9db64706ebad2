/*
 * Fragment counterpart of BaseActivity for tab pages shown inside an activity. The constructor
 * passes in the page layout, and helpers remove the page's own bottom nav, reuse
 * BaseActivity.applySystemBars for insets without a bottom section, and set scroll padding in dp.
 * On resume it runs the same native ad calls as BaseActivity when getNativeView returns a
 * container.
 */
package com.zalbelio.huafei;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sztle.admodule.activity.DataManager;
import com.sztle.admodule.apiprocessor.OutNativeApi;

abstract class BaseTabFragment extends Fragment {
    protected BaseTabFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Removing the included nav from its parent frees its space; when there is no include or it
     * has no parent, a view with id bottom_nav is hidden with GONE instead.
     */
    protected void hideEmbeddedBottomNav(View root) {
        View includeNav = root.findViewById(R.id.bottomNavInclude);
        if (includeNav != null) {
            ViewGroup parent = (ViewGroup) includeNav.getParent();
            if (parent != null) {
                parent.removeView(includeNav);
                return;
            }
        }

        View nav = root.findViewById(R.id.bottom_nav);
        if (nav != null) {
            nav.setVisibility(View.GONE);
        }
    }

    protected void setupTabSystemBars(View root, int topSectionId, int contentId) {
        BaseActivity.applySystemBars(
                root,
                root.findViewById(topSectionId),
                contentId == -1 ? null : root.findViewById(contentId),
                null
        );
    }

    /**
     * The given dp value replaces the existing bottom padding instead of adding to it; a missing
     * view is ignored.
     */
    protected void overrideScrollBottomPadding(View root, int scrollViewId, int bottomDp) {
        View scrollView = root.findViewById(scrollViewId);
        if (scrollView == null) {
            return;
        }
        scrollView.setPadding(
                scrollView.getPaddingLeft(),
                scrollView.getPaddingTop(),
                scrollView.getPaddingRight(),
                dp(bottomDp)
        );
    }

    /**
     * Rounds to whole pixels: 16dp at density 2.75 gives 44px. requireContext makes this usable
     * only while the fragment is attached.
     */
    protected int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                requireContext().getResources().getDisplayMetrics()));
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNativeAd();
    }

    protected void checkNativeAd() {
        if (getNativeView() == null) {
            return;
        }
        DataManager.processName(getActivity(), "ban");
        OutNativeApi.showNativeAd(getActivity(), getNativeView(), "nat");
    }

    public FrameLayout getNativeView() {
        return null;
    }
}
