/*
 * Drives the health-record screens and the two web-page screens under Robolectric against an
 * in-process AppServer that the JUnit rule provides, with user "1" signed in before each test.
 * Each test opens a screen with Jobs.open, follows the Intent a click started through nextStarted,
 * and polls with waitUntil until a list or text matches what the server's data holds. rowsIn and
 * tab read list row counts; page fetches the body at the URL a WebView last loaded, and
 * findWebView finds that WebView in the view tree. The server's data is edited in place mid-test,
 * so screens opened afterwards see the added records.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.rows;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.myview.XListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import appserver.AppServer;

/** Health records with their courses, and the web pages the video and news screens show. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsAndPagesJobsTest {
    /**
     * JUnit applies this rule around each test; its server is the one every test here reads and
     * edits.
     */
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    /**
     * Signing in here means every test in this class runs as user "1".
     */
    @Before
    public void startServer() throws Exception {
        server = stand.server;
        Jobs.signIn(server, "1");
    }

    /**
     * Returns -1 when the screen has no view with that id. That value never equals an expected row
     * count, so waitUntil keeps polling instead of throwing on a null list.
     */
    private static int rowsIn(Activity screen, int listId) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
        return list == null ? -1 : rows(list).getCount();
    }

    /**
     * Clicks a tab button, then waits until listview_mylist shows expectedRows. The assertTrue
     * makes a timed-out wait fail the test at this tab. The same screen is returned so calls can
     * be chained.
     */
    private static Activity tab(Activity screen, int button, int expectedRows) throws Exception {
        screen.findViewById(button).performClick();
        assertTrue(waitUntil(() -> rowsIn(screen, R.id.listview_mylist) == expectedRows));
        return screen;
    }

    @Test
    public void recordsOpenTheirDetailDailyPlanAndCourses() throws Exception {
        final HealthDocumentActivity records = open(HealthDocumentActivity.class, new Intent());
        assertTrue(waitUntil(() -> rowsIn(records, R.id.listview_shop_data) == 2));
        // The short list turns load-more off while it lays itself out; it still draws.
        Jobs.draw(records);
        ((AdapterView<?>) records.findViewById(R.id.listview_shop_data)).performItemClick(null, 2, 0);
        // The detail screen is opened with the exact Intent the row click started, so it gets
        // whatever extras the list put in.
        final DocumentDetailActivity detail = open(DocumentDetailActivity.class, nextStarted());
        // A matching diagnosis text shows that the detail screen loaded record "1" from the
        // server.
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.text_detail_diagnosis)).getText().toString()
                .equals(server.find("records", "1").getString("diagnose_content"))));
        ViewGroup courses = (ViewGroup) detail.findViewById(R.id.layout_condition);
        assertEquals(2, courses.getChildCount());

        detail.findViewById(R.id.text_detail_daily).performClick();
        Activity daily = open(DailTreatActivity.class, nextStarted());
        // The daily screen's record tab must list two rows and its feedback tab one.
        tab(daily, R.id.button_recod, 2);
        tab(daily, R.id.button_feedback, 1);

        // Clicking the second course's item (child index 1) must start an Intent with course_num
        // 2: index 1 maps to course number 2.
        courses.getChildAt(1).findViewById(R.id.text_detail_item).performClick();
        Intent second = nextStarted();
        assertEquals(2, second.getIntExtra("course_num", 0));
        Activity course = open(TreatmentActivity.class, second);
        tab(course, R.id.button_tiaoli, 1);
        // new Intent(second) keeps the other extras of the started Intent and changes only
        // course_num to 1.
        course = open(TreatmentActivity.class, new Intent(second).putExtra("course_num", 1));
        tab(course, R.id.button_fuzhen, 1);
        tab(course, R.id.button_zishu, 1);

        // Ten records a page: scrolling to the end loads the next page, each record once.
        for (int id = 100; id < 110; id++) {
            // Each copy is parsed afresh from record "1"'s text, so the ten added records are
            // separate objects with ids 100 to 109. With the two existing records this makes 12: a
            // first page of 10, then a second page of 2.
            server.data.getJSONArray("records").put(new JSONObject(server.find("records", "1").toString()).put("id", id));
        }
        final HealthDocumentActivity more = open(HealthDocumentActivity.class, new Intent());
        final XListView list = (XListView) more.findViewById(R.id.listview_shop_data);
        // For each expected count, wait for it, draw the list so it has a height, then scroll ten
        // half-heights to reach its end, which loads the next page.
        for (final int count : new int[] {10, 12}) {
            assertTrue(waitUntil(() -> rows(list).getCount() == count));
            Jobs.draw(more);
            for (int i = 0; i < 10; i++) {
                // getHeight() is 0 until the list has been drawn, and then each scroll would move
                // nothing. That is why Jobs.draw runs first.
                list.scrollListBy(list.getHeight() / 2);
            }
        }
    }

    @Test
    public void aCourseTabDropsTheAnswerOfTheTabItReplaced() throws Exception {
        // The course Intent is built by hand with the extras a course click supplies.
        Intent course = new Intent().putExtra("record_id", 1).putExtra("course_num", 1).putExtra("title", "疗程一");
        // launch returns the controller, so the test can drive pause and resume itself.
        ActivityController<TreatmentActivity> treatment = Jobs.launch(TreatmentActivity.class, course);
        tab(treatment.get(), R.id.button_fuzhen, 1);
        // Coming back without a network puts a new tab in; the old one's answer comes after it has left.
        shadowOf((ConnectivityManager) treatment.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        treatment.pause().resume();
        // settle lets the queued work run, including the late answer for the tab that was
        // replaced.
        Jobs.settle();
        // The last toast must be the no-network message.
        assertEquals(treatment.get().getString(R.string.error_unnetwork), Jobs.toast());
    }

    /** What the server answers for a page a screen's WebView was given. */
    private static String page(WebView view) throws Exception {
        // The shadow records the URL passed to the WebView. A real HTTP connection then opens it,
        // so that URL must reach a live server that answers 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        // The "\\A" delimiter matches only the start of input, so next() returns the whole stream
        // as one token.
        String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return body;
    }

    @Test
    public void videoAndNewsScreensLoadTheirPages() throws Exception {
        Activity videos = open(HealthVideoActivity.class, new Intent());
        assertTrue(page((WebView) findWebView(videos)).contains("健康视频"));
        Activity news = open(TechiSayDoctorActivity.class, new Intent());
        // The news screen must load an https URL.
        assertTrue(shadowOf((WebView) findWebView(news)).getLastLoadedUrl().startsWith("https://"));
        assertTrue(page((WebView) findWebView(news)).contains("技师说"));
    }

    /**
     * Breadth-first search from the decor view, using a queue. It returns the first WebView in
     * level order, or null if the tree has none. A null would make the callers' shadowOf and page
     * calls fail.
     */
    private static WebView findWebView(Activity screen) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<android.view.View>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof WebView) {
                return (WebView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
