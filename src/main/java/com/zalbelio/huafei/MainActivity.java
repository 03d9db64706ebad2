/*
 * Hosts the four main tabs as fragments in one container and keeps the selected tab index in
 * selectedTab across recreation and new intents. Every path into a tab goes through selectTab,
 * whether it comes from onCreate, onNewIntent or a direct call. selectTab normalizes the index,
 * finds or creates the tagged fragment, hides the others, shows or adds the target, updates the
 * bottom navigation and reports a tab switch. The lifecycle hooks also call AppStatusProcessor
 * when the home screen is entered, re-entered or stopped.
 */
package com.zalbelio.huafei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sztle.admodule.IEnterHomeCallback;
import com.sztle.admodule.activity.DataManager;
import com.sztle.admodule.outstatus.AppStatusProcessor;

public class MainActivity extends BaseActivity {

    /**
     * Intent extra that carries a tab index. Any value other than the info, attribution or profile
     * tab falls back to home.
     */
    public static final String EXTRA_SELECTED_TAB = "selected_tab";

    private static final String STATE_SELECTED_TAB = "state_selected_tab";
    private static final String TAG_HOME = "tab_home";
    private static final String TAG_INFO = "tab_info";
    private static final String TAG_ATTRIBUTION = "tab_attribution";
    private static final String TAG_ME = "tab_me";

    /**
     * Last tab passed through normalizeTab. It is saved in onSaveInstanceState and used as the
     * default when a new intent has no tab extra.
     */
    private int selectedTab = TAB_HOME;

    public static Intent createIntent(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_SELECTED_TAB, tabIndex);
        // CLEAR_TOP combined with SINGLE_TOP brings an existing MainActivity to the front and
        // delivers the tab through onNewIntent, instead of stacking a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_host);
        applySystemBars(findViewById(R.id.rootHost), null,null,findViewById(R.id.bottom_nav));
        // The callback opens WebActivity with a type extra of 0 for the user policy or 1 for the
        // privacy policy.
        AppStatusProcessor.statusEnterHome(this, new IEnterHomeCallback() {

            @Override
            public void onClickUserPolicy() {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }

            @Override
            public void onClickPrivacyPolicy() {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        int initialTab = resolveSelectedTab(getIntent(), TAB_HOME);
        // After recreation the saved tab takes precedence over the launching intent's extra, so
        // recreating the activity does not jump back to the tab it was first opened with.
        if (savedInstanceState != null) {
            initialTab = savedInstanceState.getInt(STATE_SELECTED_TAB, initialTab);
        }
        selectTab(initialTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppStatusProcessor.statusOnIntentHome(this);
        // If the intent has no tab extra, the current tab is kept rather than reset to home.
        selectTab(resolveSelectedTab(intent, selectedTab));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_TAB, selectedTab);
    }

    void selectTab(int tabIndex) {
        selectedTab = normalizeTab(tabIndex);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, FragmentManager restores the fragments and they are found here by tag,
        // so no duplicate is added to the container.
        Fragment target = getOrCreateFragment(fragmentManager, selectedTab);

        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setReorderingAllowed(true);

        hideIfNeeded(transaction, fragmentManager.findFragmentByTag(TAG_HOME), target);
        hideIfNeeded(transaction, fragmentManager.findFragmentByTag(TAG_INFO), target);
        hideIfNeeded(transaction, fragmentManager.findFragmentByTag(TAG_ATTRIBUTION), target);
        hideIfNeeded(transaction, fragmentManager.findFragmentByTag(TAG_ME), target);

        // A fragment already in the container is only shown again, which keeps its view and state.
        // A new fragment is added under its tab's tag so later lookups can find it.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.mainFragmentContainer, target, tagForTab(selectedTab));
        }

        // Once state has been saved, for example when a new intent arrives after
        // onSaveInstanceState, a plain commit would throw, so the transaction is committed with
        // state loss allowed.
        if (fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }

        setupBottomNav(selectedTab);
        // 通用数据上报
        DataManager.processName(this, "switch_tab");
    }

    private void hideIfNeeded(FragmentTransaction transaction, Fragment current, Fragment target) {
        if (current != null && current.isAdded() && current != target) {
            transaction.hide(current);
        }
    }

    private Fragment getOrCreateFragment(FragmentManager fragmentManager, int tabIndex) {
        String tag = tagForTab(tabIndex);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }
        // Unknown indices create HomeFragment, which matches tagForTab's default, so each fragment
        // stays paired with its tag.
        switch (tabIndex) {
            case TAB_INFO:
                return new InfoFragment();
            case TAB_ATTRIBUTION:
                return new AttributionFragment();
            case TAB_ME:
                return new ProfileFragment();
            case TAB_HOME:
            default:
                return new HomeFragment();
        }
    }

    private String tagForTab(int tabIndex) {
        switch (tabIndex) {
            case TAB_INFO:
                return TAG_INFO;
            case TAB_ATTRIBUTION:
                return TAG_ATTRIBUTION;
            case TAB_ME:
                return TAG_ME;
            case TAB_HOME:
            default:
                return TAG_HOME;
        }
    }

    private int resolveSelectedTab(Intent intent, int defaultTab) {
        if (intent == null) {
            return normalizeTab(defaultTab);
        }
        return normalizeTab(intent.getIntExtra(EXTRA_SELECTED_TAB, defaultTab));
    }

    /**
     * Maps any index other than info, attribution or profile to home, so tags, fragments and the
     * bottom navigation only ever receive one of the four known tabs.
     */
    private int normalizeTab(int tabIndex) {
        if (tabIndex == TAB_INFO || tabIndex == TAB_ATTRIBUTION || tabIndex == TAB_ME) {
            return tabIndex;
        }
        return TAB_HOME;
    }
    @Override
    protected void onStop() {
        super.onStop();
        AppStatusProcessor.statusStopHome();
    }
}
