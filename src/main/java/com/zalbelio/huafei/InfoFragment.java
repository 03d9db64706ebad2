/*
 * Tab version of the info screen. It inflates the same layout as InfoActivity inside
 * MainActivity's fragment container and hides the layout's own bottom navigation, because the host
 * supplies one. It then fills the same four article rows. Views are looked up under the fragment's
 * root view rather than the activity, and articles are rendered again on resume while the view
 * exists.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseTabFragment {

    public InfoFragment() {
        super(R.layout.activity_info);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The embedded bottom navigation is hidden because MainActivity draws its own, and the
        // scroll view's bottom padding is set to 20 in its place.
        hideEmbeddedBottomNav(view);
        overrideScrollBottomPadding(view, R.id.infoScroll, 20);
        setupTabSystemBars(view, R.id.topSection, R.id.infoScroll);
        renderArticles(view, LocalAppRepository.getArticles(requireContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // onResume can run while no view exists, so rendering is skipped rather than working on a
        // null root.
        if (view != null) {
            renderArticles(view, LocalAppRepository.getArticles(requireContext()));
        }
    }

    private void renderArticles(View root, List<LocalAppRepository.ArticleData> articles) {
        List<LocalAppRepository.ArticleData> safeArticles = new ArrayList<>(articles);
        List<LocalAppRepository.ArticleData> fallback = LocalAppRepository.getArticles(requireContext());
        // Pads the list to four entries by repeating the fallback from its start: with no articles
        // and a two-item fallback, two passes each add two.
        while (safeArticles.size() < 4) {
            safeArticles.addAll(fallback.subList(0, Math.min(4 - safeArticles.size(), fallback.size())));
        }
        bindArticleRow(root, R.id.articleRecharge, R.id.articleRechargeTitle, R.id.articleRechargeMeta, safeArticles.get(0));
        bindArticleRow(root, R.id.articleFlow, R.id.articleFlowTitle, R.id.articleFlowMeta, safeArticles.get(1));
        bindArticleRow(root, R.id.articleWarn, R.id.articleWarnTitle, R.id.articleWarnMeta, safeArticles.get(2));
        bindArticleRow(root, R.id.articleCancel, R.id.articleCancelTitle, R.id.articleCancelMeta, safeArticles.get(3));
    }

    private void bindArticleRow(View root, int rowId, int titleId, int metaId, LocalAppRepository.ArticleData article) {
        TextView title = root.findViewById(titleId);
        TextView meta = root.findViewById(metaId);
        title.setText(article.title);
        meta.setText(article.meta.replace("|", "｜"));
        // requireContext is read when the row is tapped, not when it is bound.
        root.findViewById(rowId).setOnClickListener(v -> startActivity(ArticleDetailActivity.createIntent(requireContext(), article.id)));
    }

    @Override
    public FrameLayout getNativeView() {
        // Returns the layout's ad container for BaseTabFragment callers. It reads getView, so it
        // relies on the view already having been created.
        return getView().findViewById(R.id.ad_container);
    }
}
