package com.zalbelio.huafei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one stored article. An unknown or missing id shows the first article, as
 * LocalAppRepository.getArticle does.
 */
public class ArticleDetailActivity extends BaseActivity {

    public static final String EXTRA_ARTICLE_ID = "article_id";

    public static Intent createIntent(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // The back bar takes the status bar inset and the scroll the bottom one.
        setupSystemBars(R.id.articleDetailScroll, R.id.articleBackButton, R.id.articleDetailScroll, -1);
        findViewById(R.id.articleBackButton).setOnClickListener(v -> finish());

        LocalAppRepository.ArticleData article =
                LocalAppRepository.getArticle(this, getIntent().getStringExtra(EXTRA_ARTICLE_ID));
        ((TextView) findViewById(R.id.articleTitle)).setText(article.title);
        // Same full-width separator as the article list.
        ((TextView) findViewById(R.id.articleMeta)).setText(article.meta.replace("|", "｜"));
        ((TextView) findViewById(R.id.articleLead)).setText(article.lead);
        ((TextView) findViewById(R.id.articleContentTop)).setText(article.content);
    }
}
