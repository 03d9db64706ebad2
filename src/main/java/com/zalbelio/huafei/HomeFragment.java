/*
 * Home tab: connects each entry view to the screen it opens and shows a recharge summary from the
 * local repository, which is refreshed on every resume. Plain entries get click listeners at once.
 * The flow report, flow stats, consumption and unit-convert entries get their listeners only when
 * the DataManager callback's onEnd runs. Query entries pass a query type extra, and tutorial
 * entries build their intent through TutorialActivity.createIntent.
 */
package com.zalbelio.huafei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sztle.admodule.activity.DataManager;
import com.sztle.admodule.apiprocessor.listener.IOutDataCallback;

public class HomeFragment extends BaseTabFragment {

    public HomeFragment() {
        super(R.layout.activity_main);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideEmbeddedBottomNav(view);
        setupTabSystemBars(view, R.id.topSection, R.id.homeScroll);

        bindActivityTrigger(view, R.id.actionFlowReport, FlowReportActivity.class);
        bindActivityTrigger(view, R.id.actionFlowStats, FlowStatsActivity.class);
        bindQueryTrigger(view, R.id.actionFlowQuery, OperatorQueryActivity.TYPE_FLOW);
        bindQueryTrigger(view, R.id.actionFeeQuery, OperatorQueryActivity.TYPE_FEE);
        bindActivityTrigger(view, R.id.actionRechargeBook, AddRechargeActivity.class);
        bindActivityTrigger(view, R.id.actionRechargeBookCard, RechargeHistoryActivity.class);
        bindTutorialTrigger(view, R.id.actionRechargeFee, TutorialActivity.CATEGORY_FEE);
        bindTutorialTrigger(view, R.id.actionRechargeFlow, TutorialActivity.CATEGORY_FLOW);
        bindActivityTrigger(view, R.id.actionConsumption, ConsumptionAnalysisActivity.class);
        bindActivityTrigger(view, R.id.actionConvert, UnitConvertActivity.class);

        // Also runs in onResume, so returning from the add-recharge or history screens shows
        // current totals.
        applyLocalSummary(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is null when no view exists, so the summary is only applied when the layout is
        // present.
        View root = getView();
        if (root != null) {
            applyLocalSummary(root);
        }
    }

    private void bindActivityTrigger(View root, int viewId, Class<?> targetActivity) {
        View targetView = root.findViewById(viewId);
        // An id missing from the inflated layout is skipped, with no listener and no error.
        if (targetView == null) {
            return;
        }
        // Until onEnd arrives, these four views have no click listener, so tapping them does
        // nothing.
        if (viewId == R.id.actionFlowReport || viewId == R.id.actionFlowStats || viewId == R.id.actionConsumption || viewId == R.id.actionConvert) {
            // These entries only become clickable once the ad module has finished processing.
            DataManager.processName(getActivity(), "function_btn",
                    new IOutDataCallback() {
                        @Override
                        public void onEnd() {
                            targetView.setOnClickListener(view -> startActivity(new Intent(requireContext(), targetActivity)));
                        }
                    }
            );

        } else {
            targetView.setOnClickListener(view -> startActivity(new Intent(requireContext(), targetActivity)));
        }

    }

    private void bindQueryTrigger(View root, int viewId, String queryType) {
        View targetView = root.findViewById(viewId);
        if (targetView == null) {
            return;
        }
        // The query type extra tells OperatorQueryActivity whether the query is for flow or for
        // fees.
        targetView.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), OperatorQueryActivity.class);
            intent.putExtra(OperatorQueryActivity.EXTRA_QUERY_TYPE, queryType);
            startActivity(intent);
        });
    }

    private void bindTutorialTrigger(View root, int viewId, String type) {
        View targetView = root.findViewById(viewId);
        if (targetView == null) {
            return;
        }
        // Every tutorial entry opens with the WeChat platform preselected; only the category
        // differs.
        targetView.setOnClickListener(view -> startActivity(TutorialActivity.createIntent(requireContext(), type, TutorialActivity.PLATFORM_WECHAT)));
    }

    private void applyLocalSummary(View root) {
        // "--" marks a missing value; the ¥ sign is added only when a real value exists, so the
        // screen never shows "¥--".
        LocalAppRepository.DashboardSummaryData summary = LocalAppRepository.getDashboardSummary(requireContext());
        ((TextView) root.findViewById(R.id.rechargeMonthTotal)).setText(
                "--".equals(summary.monthTotal) ? "本月累计充值：--" : "本月累计充值：¥" + summary.monthTotal
        );
        ((TextView) root.findViewById(R.id.rechargeLatestDate)).setText(summary.latestRechargeDate);
        ((TextView) root.findViewById(R.id.rechargeLatestAmount)).setText(
                "--".equals(summary.latestRechargeAmount) ? "--" : "¥" + summary.latestRechargeAmount
        );
    }

    @Override
    public FrameLayout getNativeView() {
        // Requires the fragment's view to exist; getView is not null-checked here.
        return getView().findViewById(R.id.ad_container);
    }
}
