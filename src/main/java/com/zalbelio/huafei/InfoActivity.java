/*
 * Shows four article rows from LocalAppRepository on a standalone screen, with the shared bottom
 * navigation set to the info tab. The rows are reloaded in onResume, so returning to the screen
 * shows current repository data. Tapping a row opens ArticleDetailActivity for that article's id.
 */
package com.zalbelio.huafei;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setupSystemBars(R.id.root, R.id.topSection, R.id.infoScroll, R.id.bottom_nav);
        setupBottomNav(TAB_INFO);
        renderArticles(LocalAppRepository.getArticles(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderArticles(LocalAppRepository.getArticles(this));
    }

    private void renderArticles(List<LocalAppRepository.ArticleData> articles) {
        // The list is copied so that padding never changes the repository's list. The fallback is
        // then repeated from its start until there are four entries: with one article and a
        // three-item fallback, one pass adds three and the size stops at four.
        List<LocalAppRepository.ArticleData> safeArticles = new ArrayList<>(articles);
        List<LocalAppRepository.ArticleData> fallback = LocalAppRepository.getArticles(this);
        while (safeArticles.size() < 4) {
            safeArticles.addAll(fallback.subList(0, Math.min(4 - safeArticles.size(), fallback.size())));
        }
        bindArticleRow(R.id.articleRecharge, R.id.articleRechargeTitle, R.id.articleRechargeMeta, safeArticles.get(0));
        bindArticleRow(R.id.articleFlow, R.id.articleFlowTitle, R.id.articleFlowMeta, safeArticles.get(1));
        bindArticleRow(R.id.articleWarn, R.id.articleWarnTitle, R.id.articleWarnMeta, safeArticles.get(2));
        bindArticleRow(R.id.articleCancel, R.id.articleCancelTitle, R.id.articleCancelMeta, safeArticles.get(3));
    }

    private void bindArticleRow(int rowId, int titleId, int metaId, LocalAppRepository.ArticleData article) {
        TextView title = findViewById(titleId);
        TextView meta = findViewById(metaId);
        title.setText(article.title);
        // Vertical bars in the meta text are replaced with the full-width bar character before
        // display.
        meta.setText(article.meta.replace("|", "｜"));
        findViewById(rowId).setOnClickListener(v -> startActivity(ArticleDetailActivity.createIntent(this, article.id)));
    }
}
