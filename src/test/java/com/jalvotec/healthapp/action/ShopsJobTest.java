/*
 * Drives the shop tab end to end against the rule's AppServer. It places the device at one store
 * and seeds nine more stores, so the list needs two pages. It then pages, resumes, opens a shop
 * and finally one of that shop's items. The store data is edited in place before the activity
 * launches, so the app's first request already sees the enlarged list. Answers arrive
 * asynchronously, so every count is awaited through Jobs.waitUntil before the adapters and started
 * intents are checked.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShopsJobTest {
    /**
     * The rule supplies the server whose JSON data the test edits; startServer copies it into a
     * field before each test.
     */
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
    }

    @Test
    public void shopsNearestFirstPageByPageAndOpenTheirItems() throws Exception {
        JSONArray stores = server.data.getJSONArray("stores");
        // The third store's coordinates become the device location, so it is expected to sort
        // first as the nearest.
        JSONObject near = stores.getJSONObject(2);
        LocationDB.addLocationX(near.getDouble("longitude"));
        LocationDB.addLocationY(near.getDouble("latitude"));
        // Nine copies with ids 10 to 18 make twelve stores in all, which the assertions below
        // split as 10 rows on the first page and 2 on the next.
        for (int id = 10; id < 19; id++) {
            // The round trip through toString gives an independent copy, so setting id and
            // longitude leaves store 0 unchanged.
            stores.put(new JSONObject(stores.getJSONObject(0).toString()).put("id", id).put("longitude", 119));
        }
        ActivityController<ShopActivity> screen = Jobs.launch(ShopActivity.class, new Intent());
        final ShopActivity shops = screen.get();
        final ListView list = (ListView) shops.findViewById(R.id.listview_shop_data);
        // The list carries an extra header or footer view, so its adapter is a
        // HeaderViewListAdapter; the wrapped adapter counts only store rows.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(waitUntil(() -> rows.getCount() == 10));
        assertEquals(near.getString("name"), ((ShopInfo) rows.getItem(0)).getName());
        // The next store, 玄武店, lies 3816 m away.
        assertEquals("3.82km", ((TextView) rows.getView(1, null, list).findViewById(R.id.textview_item_shop_distance)).getText().toString());

        // The first load-more grows the list from 10 to 12; the second finds nothing left and
        // shows the finished toast instead.
        shops.onLoadMore();
        assertTrue(waitUntil(() -> rows.getCount() == 12));
        shops.onLoadMore();
        assertEquals(shops.getString(R.string.loading_finish), toast());
        // Coming back shows the first page again, each store once.
        screen.pause().resume();
        // Waiting for any change from 12 and then requiring exactly 10 fails a resume that appends
        // the first page again (22 rows) as well as one that keeps the old rows.
        assertTrue(waitUntil(() -> rows.getCount() != 12));
        assertEquals(10, rows.getCount());
        shops.onLoadMore();
        assertTrue(waitUntil(() -> rows.getCount() == 12));

        // Adapter items are 0-based but list positions count the header at 0, so the store at item
        // first - 1 sits at position first.
        int first = 1;
        while (((ShopInfo) rows.getItem(first - 1)).getId() != 1) {
            first++;
        }
        list.performItemClick(null, first, 0);
        Intent shop = nextStarted();
        assertEquals(ShopInstrucActivity.class.getName(), shop.getComponent().getClassName());
        ActivityController<ShopInstrucActivity> shopScreen = Jobs.launch(ShopInstrucActivity.class, shop);
        final ShopInstrucActivity detail = shopScreen.get();
        final ListView therapists = (ListView) detail.findViewById(R.id.listview_doctors);
        // The opened shop's therapist list holds one entry.
        assertTrue(waitUntil(() -> therapists.getAdapter().getCount() == 1));
        // Coming back from a detail screen: laid out again before the new answer, the grid holds.
        Jobs.draw(detail);
        shopScreen.pause().resume();
        // Relaying out the project grid before the answer arrives exercises the case the comment
        // above describes.
        Jobs.relayout(detail.findViewById(R.id.gridview_project));
        assertTrue(waitUntil(() -> therapists.getAdapter().getCount() == 1));
        // The map choice asked for twice shows one choice.
        detail.findViewById(R.id.imageview_instrduce_map).performClick();
        detail.findViewById(R.id.imageview_instrduce_map).performClick();
        // Two clicks still leave a single child in the latest dialog's content view.
        assertEquals(1, ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildCount());
        assertEquals(stores.getJSONObject(0).getString("telephone"), ((TextView) detail.findViewById(R.id.textview_instrduce_telphone)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) detail.findViewById(R.id.gridview_project);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent item = nextStarted();
        assertEquals(ProjectDetailActivity.class.getName(), item.getComponent().getClassName());
        // The item intent carries the clicked project and the id of the shop opened above, 1.
        assertEquals(1, ((ShopInstrduceInfo.ProjectItem) item.getSerializableExtra("project")).getId());
        assertEquals(1, item.getIntExtra("shop_id", 0));
    }
}
