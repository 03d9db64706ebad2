/*
 * Checks the handover from splash to MainActivity and how MainActivity switches tabs, by click, by
 * recreation and by a new intent sent to a running instance. The four arrays are parallel and
 * indexed by tab number 0 to 3. assertShown walks them together to require that only the chosen
 * tab's fragment, found by tag, is added and visible, that only its label has the highlight
 * colour, and that its page is of the expected class.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Index i means the same tab in all four arrays, so reordering one array breaks assertShown.
     */
    private static final int[] TABS = {R.id.nav_home, R.id.nav_info, R.id.nav_attribution, R.id.nav_me};
    private static final int[] LABELS = {R.id.nav_home_text, R.id.nav_info_text, R.id.nav_attribution_text, R.id.nav_me_text};
    private static final String[] TAGS = {"tab_home", "tab_info", "tab_attribution", "tab_me"};
    private static final Class<?>[] PAGES = {HomeFragment.class, InfoFragment.class, AttributionFragment.class, ProfileFragment.class};

    @Test
    public void splashHandsOverToMainOnHomeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time must be enough for the progress bar to reach 100 and for
        // MainActivity to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, ((SeekBar) splash.findViewById(R.id.progress_line)).getProgress());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertShown(main, 0);
    }

    @Test
    public void eachTabShowsItsPageAndHighlightsItsLabel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order ends on 0, so every switch, including the return to home, must hide a page
        // that was visible before.
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(TABS[tab]).performClick();
            // Idling lets the fragment transaction started by the click complete before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(main, tab);
        }
    }

    @Test
    public void selectedTabSurvivesRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.nav_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity through its saved state, and the me tab (3)
        // must come back instead of home.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(controller.get(), 3);
    }

    @Test
    public void tabIntentToRunningMainShowsThatTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent delivers the intent to the existing instance rather than creating a new one.
        controller.newIntent(MainActivity.createIntent(controller.get(), 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(controller.get(), 2);
    }

    private static void assertShown(MainActivity main, int tab) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            // A page counts as shown only if it exists, is added and is not hidden, so a missing
            // fragment counts as not visible.
            boolean visible = page != null && page.isAdded() && !page.isHidden();
            assertEquals("page " + TAGS[i], i == tab, visible);
            int color = ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor();
            assertEquals("label " + i, i == tab ? Color.parseColor("#3F78FF") : Color.parseColor("#BDC3CF"), color);
        }
        assertTrue(PAGES[tab].isInstance(main.getSupportFragmentManager().findFragmentByTag(TAGS[tab])));
    }
}
