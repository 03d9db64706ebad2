/*
 * Covers the profile-side screens: feedback submission and the JSON it stores, the about page's
 * version text, the policy entries that open bundled HTML pages, and ProfileActivity's agreement
 * entry. storedFeedback reads the repository's raw SharedPreferences snapshot, so these tests
 * depend on the file name, the snapshot key and the feedbackItems array name used in storage.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The stored feedback items as JSON text, "null" when nothing was ever stored. */
    private String storedFeedback() throws Exception {
        String raw = ctx.getSharedPreferences("local_app_repository", Context.MODE_PRIVATE).getString("snapshot", "{}");
        // With no stored snapshot the default "{}" has no feedbackItems, so optJSONArray returns
        // null and String.valueOf gives the text "null" rather than throwing.
        return String.valueOf(new JSONObject(raw).optJSONArray("feedbackItems"));
    }

    @Test
    public void feedbackIsStoredAndEchoed() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView submit = a.findViewById(R.id.feedbackSubmitButton);
        // Backgrounds are compared by the drawable resource id the shadow recorded: the disabled
        // drawable before input, and the primary one once both fields hold text.
        assertEquals(R.drawable.feedback_submit_disabled_bg, shadowOf(submit.getBackground()).getCreatedFromResId());
        ((EditText) a.findViewById(R.id.feedbackContactInput)).setText("13800001234");
        ((EditText) a.findViewById(R.id.feedbackContentInput)).setText("余额不对");
        assertEquals(R.drawable.primary_button_bg, shadowOf(submit.getBackground()).getCreatedFromResId());
        submit.performClick();

        // The check matches a substring, so it depends on the JSON writing the content field with
        // no spaces around the colon.
        assertTrue(storedFeedback().contains("\"content\":\"余额不对\""));
        // After submit, the same activity shows a done view that repeats the contact and the
        // content.
        assertEquals("13800001234", text(a, R.id.feedbackDoneContact));
        assertEquals("余额不对", text(a, R.id.feedbackDoneContent));
        a.findViewById(R.id.feedbackDoneSubmitButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyFeedbackStoresNothing() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.feedbackContentInput)).setText("   ");
        a.findViewById(R.id.feedbackSubmitButton).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals("null", storedFeedback());
        // The done view was never shown, so its id is not found.
        assertNull(a.findViewById(R.id.feedbackDoneContent));
    }

    @Test
    public void aboutShowsVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Only checks that the version text appears somewhere in the title.
        assertTrue(text(a, R.id.tvTitle).contains("G4.0"));
    }

    @Test
    public void tabPolicyEntriesOpenLocalPages() throws Exception {
        // Tab index 3 opens MainActivity on the me page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(ctx, 3)).setup().get();
        // Each case gives the expected title, the asset file and a phrase that must appear in that
        // file.
        String[][] cases = {{"用户协议", "agreement.html", "使用情况访问权限"}, {"隐私政策", "privacy.html", "卸载应用"}};
        int[] entries = {R.id.actionAgreement, R.id.actionPrivacy};
        for (int i = 0; i < 2; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
            assertEquals(cases[i][0], text(web, R.id.tvTitle));
            // The WebView must load the bundled asset by its asset path, checked through the
            // shadow's last loaded URL.
            assertEquals("file:///android_asset/" + cases[i][1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // The asset is read separately as UTF-8 because Robolectric's WebView does not render
            // content, so the phrase check runs on the raw file.
            try (InputStream in = ctx.getAssets().open(cases[i][1])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(cases[i][2]));
            }
        }
    }

    @Test
    public void profileActivityAgreementOpensDetailPage() {
        // Unlike the tab in MainActivity, ProfileActivity's agreement entry opens DetailActivity
        // with a page key.
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        a.findViewById(R.id.actionAgreement).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DetailActivity.PAGE_AGREEMENT, next.getStringExtra(DetailActivity.EXTRA_PAGE_KEY));
    }
}
