/*
 * Runs the app's launch path on Robolectric against a freshly started AppServer: the first-install
 * guide, the welcome screen with its version check, and the four-tab menu. next() polls for the
 * next started intent and builds the activity it names. Each step therefore hands control to
 * whatever the previous screen started. Two tests change the server's latestVersion entry under
 * key "2" in place and restore it in a finally block, so the data reads as before even when an
 * assertion fails.
 */
package com.jalvotec.healthapp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvotec.healthapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;
    /**
     * Shared by launch() and next(); its shadow reports the intents that screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server started here.
        server = AppServer.start();
    }

    /** The activity the app starts next, within ten seconds of real time. */
    private Activity next() throws Exception {
        // 200 polls of 50 ms give the ten seconds. Each poll idles the main looper so posted
        // callbacks, such as network results, can run before the started intent is checked.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                // setup() takes the named activity through creation to a resumed, visible state,
                // as the system would after startActivity.
                return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
        }
        // A null return means nothing started within the time; the update test relies on this.
        return null;
    }

    private Activity launch() {
        // The intent comes from the package manager, as a home-screen launch would, and
        // FirstInsertActivity is built with it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(FirstInsertActivity.class, launcher).setup().get();
    }

    /** From the launcher on a fresh install: the guide's four pages, then its last page's button. */
    private Activity passGuide() throws Exception {
        Activity guide = launch();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.page_first_insert);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        // Jumping to the last page without animation, then idling the looper, lets the fragment
        // create its view before the button is looked up.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        pages.getItem(3).getView().findViewById(R.id.button_into_view).performClick();
        assertTrue(guide.isFinishing());
        return next();
    }

    @Test
    public void freshInstallPassesGuideAndVersionCheckToTheFourTabs() throws Exception {
        Activity welcome = passGuide();
        assertTrue(welcome instanceof WelcomeFirstActivity);
        Activity menu = next();
        assertTrue(menu instanceof TabMenu);

        // The menu's tabs are tagged "0" to "3" in the same order as the title array and the
        // screens array.
        ShadowTabHost tabs = shadowOf(((TabMenu) menu).getTabHost());
        String[] titles = menu.getResources().getStringArray(R.array.title_arry);
        Class<?>[] screens = {IndexActivity.class, ShopActivity.class, TechnicianActivity.class, UserCenterActivity.class};
        for (int i = 0; i < 4; i++) {
            TabHost.TabSpec spec = tabs.getSpecByTag(String.valueOf(i));
            TextView title = (TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.textview_view_item);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }

        // The guide shows once: the next launch goes straight on.
        assertTrue(launch().isFinishing());
        assertEquals(WelcomeFirstActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // Raising the server's version by one makes it newer than the app's, which should stop the
        // welcome screen and show the update dialog.
        JSONObject latest = server.data.getJSONObject("latestVersion").getJSONObject("2");
        int version = latest.getInt("version");
        latest.put("version", version + 1);
        try {
            Activity welcome = passGuide();
            assertTrue(welcome instanceof WelcomeFirstActivity);
            // No screen starts within ten seconds, because the welcome screen waits behind the
            // dialog.
            assertNull(next());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The title is compared with the literal text the dialog sets.
            assertEquals("更新提示!", ((TextView) dialog.findViewById(R.id.textview_alert_title)).getText().toString());
        } finally {
            latest.put("version", version);
        }
    }

    @Test
    public void welcomeGoesOnWhenTheAnswerLacksAField() throws Exception {
        JSONObject latest = server.data.getJSONObject("latestVersion").getJSONObject("2");
        // remove returns the old value, so the finally block can put the same value back.
        Object url = latest.remove("url");
        try {
            Robolectric.buildActivity(WelcomeFirstActivity.class, new Intent()).setup();
            // Even with url missing from the answer, the welcome screen still moves on to the tab
            // menu.
            assertTrue(next() instanceof TabMenu);
        } finally {
            latest.put("url", url);
        }
    }
}
