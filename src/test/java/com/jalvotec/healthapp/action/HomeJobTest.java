/*
 * Exercises the home screen's item grid, its cycling banner pager and its four shortcut tiles
 * against the rule's server, starting with no user signed in. Each test opens IndexActivity, waits
 * until the grid holds two items and the banner pager has an adapter, then clicks views. It checks
 * the Intent each click started through nextStarted, startedScreen, or the application shadow's
 * next started activity, where null means nothing else opened. The second test edits the banner
 * data before opening screens, to cover a banner without a link, a pause/resume cycle, and an
 * empty banner list.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.startedScreen;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.advertiments.CycleViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Unlike the other job tests, this one does not sign in here. The login check on
        // layout_one depends on that.
        server = stand.server;
    }

    @Test
    public void homeShowsBannersAndItemsAndOpensThem() throws Exception {
        IndexActivity home = open(IndexActivity.class, new Intent());
        final GridView grid = (GridView) home.findViewById(R.id.grid_index);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 2));
        // The banner pager is reached through the CycleViewPager fragment, looked up in the
        // platform FragmentManager.
        final ViewPager banners = ((CycleViewPager) home.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content)).getViewPager();
        // The pager gets its adapter only once the banners arrive, so the test waits for that
        // first.
        assertTrue(waitUntil(() -> banners.getAdapter() != null));
        JSONArray data = server.data.getJSONArray("banners");
        // For a banner array of length n, the pager adapter must report n + 2 pages. For example,
        // three banners give five.
        assertEquals(data.length() + 2, banners.getAdapter().getCount());

        // Of the pages shown, only the first banner has a link: it opens; the code skips an empty one.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        // Exactly one start is expected from all those clicks: the web screen with the first
        // banner's url.
        Intent web = nextStarted();
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(data.getJSONObject(0).getString("url"), web.getStringExtra("url"));
        // A null here proves no other banner click started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The grid item at position 1 must open the project detail with code "aijiu".
        grid.performItemClick(null, 1, 1);
        Intent detail = nextStarted();
        assertEquals(NewProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("aijiu", detail.getStringExtra("code"));

        // The second and third tiles open their screens without a signed-in user.
        home.findViewById(R.id.layout_two).performClick();
        assertEquals("TechiSayDoctorActivity", startedScreen());
        home.findViewById(R.id.layout_three).performClick();
        assertEquals("HealthVideoActivity", startedScreen());
        // Questions and health records need a signed-in user.
        home.findViewById(R.id.layout_one).performClick();
        // Without a user, layout_one only toasts the login message and starts nothing.
        assertEquals(home.getString(R.string.empty_login), Jobs.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Jobs.signIn(server, "1");
        home.findViewById(R.id.layout_one).performClick();
        assertEquals("RecommendQuestionActivity", startedScreen());
        home.findViewById(R.id.layout_four).performClick();
        assertEquals("HealthDocumentActivity", startedScreen());
    }

    @Test
    public void homeWithoutBannersOrLinksAndComingBack() throws Exception {
        // A banner without a link opens nothing.
        server.data.getJSONArray("banners").getJSONObject(1).put("url", JSONObject.NULL);
        ActivityController<IndexActivity> screen = Jobs.launch(IndexActivity.class, new Intent());
        final IndexActivity home = screen.get();
        final GridView grid = (GridView) home.findViewById(R.id.grid_index);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 2));
        final ViewPager banners = ((CycleViewPager) home.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content)).getViewPager();
        assertTrue(waitUntil(() -> banners.getAdapter() != null));
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        // Banner 0 still opens the web screen, and the null here shows banner 1 opened nothing.
        assertEquals(BannerWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Coming back: laid out again before the new answer, the grid shows no tile that is gone.
        Jobs.draw(home);
        screen.pause().resume();
        // The relayout comes after resume and before the reload's answer. The grid must get
        // through it and still end up with two items.
        Jobs.relayout(grid);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 2));

        // No banners at all: the home screen still shows its items.
        server.data.put("banners", new JSONArray());
        final IndexActivity bare = open(IndexActivity.class, new Intent());
        final GridView items = (GridView) bare.findViewById(R.id.grid_index);
        assertTrue(waitUntil(() -> items.getAdapter().getCount() == 2));
    }
}
