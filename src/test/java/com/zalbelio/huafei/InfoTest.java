/*
 * Checks the info tab's four article entries, the detail screen they open, the detail screen's
 * fallback for an unknown id, and the bottom bar of the standalone InfoActivity. Titles and meta
 * lines are fixed strings, while the expected lead and content are read back from
 * LocalAppRepository.getArticles, so those assertions follow whatever data is stored.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabListsFourArticlesAndOpensTappedOne() {
        // Tab index 1 selects the info page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(ctx, 1)).setup().get();
        assertEquals("话费小知识：月初自动续费为什么总容易多扣？", text(main, R.id.articleRechargeTitle));
        assertEquals("话费小知识：预存话费和实时余额不是一回事", text(main, R.id.articleFlowTitle));
        assertEquals("话费小知识：副卡扣费怎么看才不冤", text(main, R.id.articleWarnTitle));
        assertEquals("话费小知识：停机保号也可能继续扣月费", text(main, R.id.articleCancelTitle));
        assertEquals("16542人阅读 ｜ 2024-09-23", text(main, R.id.articleRechargeMeta));

        // articleFlow is the second entry, so its detail screen must match index 1 of getArticles.
        main.findViewById(R.id.articleFlow).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The captured intent builds the detail screen, so the article id arrives the same way it
        // would on a device.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        assertEquals("话费小知识：预存话费和实时余额不是一回事", text(detail, R.id.articleTitle));
        assertEquals("14321人阅读 ｜ 2024-09-22", text(detail, R.id.articleMeta));
        assertEquals(LocalAppRepository.getArticles(ctx).get(1).lead, text(detail, R.id.articleLead));
        assertEquals(LocalAppRepository.getArticles(ctx).get(1).content, text(detail, R.id.articleContentTop));
    }

    @Test
    public void unknownArticleIdShowsFirstArticle() {
        // An id that matches no article falls back to the first article, the one shown first on
        // the tab.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.createIntent(ctx, "no-such-id")).setup().get();
        assertEquals("话费小知识：月初自动续费为什么总容易多扣？", text(detail, R.id.articleTitle));
    }

    @Test
    public void infoActivityShowsListAndMeTabOpensMain() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("话费小知识：停机保号也可能继续扣月费", text(info, R.id.articleCancelTitle));
        info.findViewById(R.id.nav_me).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing tab extra fail instead of passing as tab 0.
        assertEquals(3, next.getIntExtra(MainActivity.EXTRA_SELECTED_TAB, -1));
    }
}
