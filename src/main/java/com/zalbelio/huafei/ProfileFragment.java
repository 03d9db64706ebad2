/*
 * Shows the profile layout as a tab inside a host activity. It hides the layout's own bottom bar
 * and applies tab-style insets through BaseTabFragment instead. Feedback and about open their own
 * activities, and agreement and privacy both open WebActivity, told apart only by the type extra.
 */
package com.zalbelio.huafei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class ProfileFragment extends BaseTabFragment {

    public ProfileFragment() {
        super(R.layout.activity_profile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // activity_profile has its own bottom nav for use by ProfileActivity, so the tab version
        // hides it.
        hideEmbeddedBottomNav(view);
        setupTabSystemBars(view, R.id.topSection, R.id.profileScroll);

        view.findViewById(R.id.actionFeedback).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), FeedbackActivity.class)));

        view.findViewById(R.id.actionAbout).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), AboutActivity.class)));

        view.findViewById(R.id.actionAgreement).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            //用户协议
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        view.findViewById(R.id.actionPrivacy).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            //隐私政策
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        view.findViewById(R.id.tvAlbum).setOnClickListener(v -> {
        });
    }

    @Override
    public FrameLayout getNativeView() {
        // getView is null before onViewCreated and after the view is destroyed, so this only works
        // while the view exists.
        return getView().findViewById(R.id.ad_container);
    }
}
