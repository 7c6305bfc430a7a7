/*
 * Checks the therapist tab and the therapist detail screen against the rule's AppServer. It covers
 * ordering by rating or by orders, comments, praise, following with and without a signed-in user,
 * booking from the detail grid, and paging around a pinned row. Screens open through Jobs.open,
 * and asynchronous answers are awaited with Jobs.waitUntil. Results are compared with records read
 * through server.find, or edited in server.data before the screen opens. After follow clicks, the
 * shared TechinDetail.getInstacne() object and the server's user record both confirm what was
 * stored.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.TechinDetail;
import com.jalvotec.healthapp.objects.TechinicObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TherapistsJobTest {
    /**
     * The rule provides the server whose data the tests edit and query.
     */
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
    }

    /**
     * Reads the name at a 0-based wrapped-adapter index, where headers do not count.
     */
    private static String name(ListAdapter rows, int index) {
        return ((TechinicObject.LatestOrderTherapist) rows.getItem(index)).getName();
    }

    @Test
    public void therapistsByRatingOrOrdersOpenWithCommentsPraiseFollowAndBooking() throws Exception {
        final TechnicianActivity list = open(TechnicianActivity.class, new Intent());
        ListView view = (ListView) list.findViewById(R.id.listview_shop_data);
        final ListAdapter rows = ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        // Both orders list the same two therapists; the order button only changes which one comes
        // first.
        assertTrue(waitUntil(() -> rows.getCount() == 2 && name(rows, 0).equals("李师傅")));
        list.findViewById(R.id.button_techini_order).performClick();
        assertTrue(waitUntil(() -> rows.getCount() == 2 && name(rows, 0).equals("王师傅")));

        // Position 1 is the first data row after the header, so this opens the therapist the
        // detail screen then names.
        view.performItemClick(null, 1, 0);
        final TechnicianDetailActivity detail = open(TechnicianDetailActivity.class, nextStarted());
        final TextView praised = (TextView) detail.findViewById(R.id.textview_techdetail_add);
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.textview_techidetail_name)).getText().toString().equals("王师傅")));
        // Therapist "1" is the one shown, as the booking intent later confirms with id 1.
        JSONObject therapist = server.find("therapists", "1");
        assertEquals(String.valueOf(therapist.getInt("praise_count")), praised.getText().toString());

        detail.findViewById(R.id.button_techindetail_evalute).performClick();
        ListView comments = (ListView) detail.findViewById(R.id.listview_shop_data);
        final ListAdapter commentRows = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter();
        assertTrue(waitUntil(() -> commentRows.getCount() == 2));

        // The expected label is the server's stored count plus one, computed before the click
        // changes it.
        final String count = String.valueOf(therapist.getInt("praise_count") + 1);
        detail.findViewById(R.id.imageview_techidetail_add).performClick();
        assertTrue(waitUntil(() -> praised.getText().toString().equals(count)));

        // Following needs a signed-in user; signed out, nothing is sent.
        detail.findViewById(R.id.image_tech_save).performClick();
        assertEquals(detail.getString(R.string.empty_login), toast());
        // Once user 2 is signed in, follow toggles. The first click stores therapist 1 and the
        // second removes it again, as both the shared detail object and the user's record show.
        Jobs.signIn(server, "2");
        detail.findViewById(R.id.image_tech_save).performClick();
        assertTrue(waitUntil(() -> TechinDetail.getInstacne().isCollect()));
        assertEquals("[1]", server.find("users", "2").getJSONArray("collectTherapists").toString());
        detail.findViewById(R.id.image_tech_save).performClick();
        assertTrue(waitUntil(() -> !TechinDetail.getInstacne().isCollect()));
        assertEquals("[]", server.find("users", "2").getJSONArray("collectTherapists").toString());

        // Switching to the intro tab shows the bookable grid; its first item starts the booking
        // screen with the therapist's id and name.
        detail.findViewById(R.id.button_techindetail_instrduce).performClick();
        ((GridView) detail.findViewById(R.id.gridview_techindetail)).performItemClick(null, 0, 0);
        Intent appoint = nextStarted();
        assertEquals(AppiontProjectActivity.class.getName(), appoint.getComponent().getClassName());
        AppiontInfo booked = (AppiontInfo) appoint.getSerializableExtra("item");
        assertEquals(1, booked.getTherapist_id());
        assertEquals("王师傅", booked.getTechiName());
        // The grid click started only one screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theListMeasuresFromTheFixAndPinsTheLastTherapistOnce() throws Exception {
        // Store "3" supplies the device location, so distances are measured from there.
        JSONObject store = server.find("stores", "3");
        LocationDB.addLocationX(store.getDouble("longitude"));
        LocationDB.addLocationY(store.getDouble("latitude"));
        // Signing in user 1 gives the list its pinned row, which leads the list ahead of the paged
        // therapists.
        Jobs.signIn(server, "1");
        JSONArray all = server.data.getJSONArray("therapists");
        // Ten copies of the second therapist with ids 10 to 19 and star_level 1 fill the first
        // page: one pinned row plus 10 paged rows gives 11.
        for (int id = 10; id < 20; id++) {
            all.put(new JSONObject(all.getJSONObject(1).toString()).put("id", id).put("star_level", 1));
        }
        final TechnicianActivity list = open(TechnicianActivity.class, new Intent());
        final ListAdapter rows = ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.listview_shop_data)).getAdapter()).getWrappedAdapter();
        assertTrue(waitUntil(() -> rows.getCount() == 11));
        // The first request already carries the fix: the listed therapists (after the pinned one) are some 4 km away.
        for (int i = 1; i < rows.getCount(); i++) {
            double distance = ((TechinicObject.LatestOrderTherapist) rows.getItem(i)).getDistance();
            // Each paged therapist's distance must lie between 1000 and 10000 metres, showing the
            // location was sent with the first request.
            assertTrue(distance > 1000 && distance < 10000);
        }
        // The next page adds its own two rows; the pinned therapist stays the first row only.
        list.onLoadMore();
        assertTrue(waitUntil(() -> rows.getCount() > 11));
        // Exactly 13, 11 plus 2, shows the next page did not bring a second copy of the pinned
        // row.
        assertEquals(13, rows.getCount());

        // The back-to-quit screen leaves other keys to the system.
        assertFalse(list.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
