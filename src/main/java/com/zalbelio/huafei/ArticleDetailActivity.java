package com.zalbelio.huafei;

// SKELETON: to be written.
public class ArticleDetailActivity extends BaseActivity {
    public static android.content.Intent createIntent(android.content.Context context, String articleId) {
        return new android.content.Intent(context, ArticleDetailActivity.class);
    }
}
