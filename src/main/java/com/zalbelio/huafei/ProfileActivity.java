/*
 * Shows the profile page as a standalone activity. It applies system-bar insets and the bottom
 * navigation through BaseActivity, and each of the four rows opens its own screen.
 */
package com.zalbelio.huafei;

import android.content.Intent;
import android.os.Bundle;

public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupSystemBars(R.id.root, R.id.topSection, R.id.profileScroll, R.id.bottom_nav);

        // TAB_ME picks the highlighted tab. It must match this screen's slot in the bottom nav.
        setupBottomNav(TAB_ME);

        findViewById(R.id.actionFeedback).setOnClickListener(v ->
                startActivity(new Intent(this, FeedbackActivity.class)));

        findViewById(R.id.actionAbout).setOnClickListener(v ->
                startActivity(new Intent(this, AboutActivity.class)));

        // Agreement and privacy go through DetailActivity.createIntent, while ProfileFragment
        // opens the same rows in WebActivity with a numeric type extra.
        findViewById(R.id.actionAgreement).setOnClickListener(v ->
                startActivity(DetailActivity.createIntent(this, DetailActivity.PAGE_AGREEMENT)));

        findViewById(R.id.actionPrivacy).setOnClickListener(v ->
                startActivity(DetailActivity.createIntent(this, DetailActivity.PAGE_PRIVACY)));
    }

}
