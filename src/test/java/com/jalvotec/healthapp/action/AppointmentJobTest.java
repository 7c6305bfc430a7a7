/*
 * Drives one full booking of an item through Robolectric against the in-process AppServer that the
 * Jobs.Server rule holds. The booking form starts the shop, time and coupon pickers for a result.
 * pick launches each picker from the exact intent the form started, and handBack delivers the
 * finished picker's result back into the form. After the final submit, the test reads the server's
 * orders and coupons data to see what the form sent, then reopens the time screen to check that
 * the booked hour is refused. The steps depend on their order: each picker fills a field the later
 * submit needs, and the last check needs the saved order.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.startedScreen;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.objects.TimeEnable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppointmentJobTest {
    /**
     * JUnit makes a new test instance, and so a new rule object, for each test method; the rule
     * holds the AppServer the screens talk to.
     */
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Read in @Before, which runs inside the rule's statement, rather than in a field
        // initialiser that runs before the rule is applied.
        server = stand.server;
    }

    /**
     * Casts the view to TextView, so a view of another type throws ClassCastException, and an id
     * missing from the screen throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the screen the form started for a result, lets the user act on it, and hands its result back. */
    private <T extends Activity> ActivityController<T> pick(Activity form, Class<T> screen) throws Exception {
        // Takes the next intent the app started and checks that it targets the expected picker,
        // then launches that picker with this same intent so it gets the extras the form put in.
        Intent request = nextStarted();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Jobs.launch(screen, request);
    }

    /**
     * The picker must already have called finish. Robolectric matches picker.getIntent() against
     * the intents the form started for a result to find the request code, then calls the form's
     * onActivityResult with the picker's code and data.
     */
    private static void handBack(Activity form, Activity picker) {
        assertTrue(picker.isFinishing());
        ShadowActivity result = shadowOf(picker);
        shadowOf(form).receiveResult(picker.getIntent(), result.getResultCode(), result.getResultIntent());
    }

    /** The free slot of the day's grid, or a taken one when free is false; -1 if none. */
    private static int slot(AdapterView<?> grid, boolean free) {
        // Scans in adapter order and returns the first match, where type 0 counts as free and any
        // other type as taken; for types [1, 0, 0], slot(grid, true) is 1 and slot(grid, false) is
        // 0.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ((((TimeEnable) grid.getAdapter().getItem(i)).getType() == 0) == free) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void memberBooksAnItemAtAShopAndTimeWithACouponThenPays() throws Exception {
        // Signing in as user 1 is what lets the form pre-fill the name and phone checked below.
        Jobs.signIn(server, "1");
        // The booked item is built from the server's own item 1, so its name, price and duration
        // match what the server will charge.
        JSONObject item = server.find("items", "1");
        AppiontInfo info = new AppiontInfo();
        info.setId(1);
        info.setName(item.getString("name"));
        info.setPrice(item.getDouble("price"));
        info.setTime(item.getInt("time"));
        info.setStore_id(1);
        info.setAddress(server.find("stores", "1").getString("address"));
        info.setGrade(1);
        // The amount label is filled in after the screen opens, so it is polled with waitUntil
        // rather than read once.
        final AppiontProjectActivity form = open(AppiontProjectActivity.class, new Intent().putExtra("item", info).putExtra("from", 3));
        // User 1 is a member at 0.8 with enough balance, and holds a coupon.
        assertTrue(waitUntil(() -> text(form, R.id.textview_appiont_pay_money).equals("102.4元")));
        assertTrue(form.findViewById(R.id.textview_appiont_alert).isShown());
        // The submit button lies inside the window, below the form that scrolls.
        android.view.View submit = form.findViewById(R.id.button_ok_appiont);
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        // Passes only if the button has been laid out (height above 0) and its bottom edge lies
        // inside the window. For example, a top at y 700 with height 100 ends at 800, which passes
        // in a decor view 800 high.
        assertTrue(submit.getHeight() > 0 && at[1] + submit.getHeight() <= form.getWindow().getDecorView().getHeight());

        // Name and phone come from the sign-in; without a time the code stops the booking.
        assertEquals("张三", text(form, R.id.edit_appiont_username));
        assertEquals("13800000001", text(form, R.id.edit_appiont_telphone));
        // The first submit has no time chosen yet and must end with the null_service_time toast.
        form.findViewById(R.id.button_ok_appiont).performClick();
        assertEquals(form.getString(R.string.null_service_time), toast());

        // With no fix from the location client, the stored one (at store 1) orders the stores.
        LocationDB.addLocationX(server.find("stores", "1").getDouble("longitude"));
        LocationDB.addLocationY(server.find("stores", "1").getDouble("latitude"));
        form.findViewById(R.id.edit_appiont_address).performClick();
        // Tapping the address field starts the shop picker.
        ActivityController<SelectShopAddressActivity> shopScreen = pick(form, SelectShopAddressActivity.class);
        Activity shops = shopScreen.get();
        final AdapterView<?> shopList = (AdapterView<?>) shops.findViewById(R.id.listview_shop_data);
        assertTrue(waitUntil(() -> Jobs.rows(shopList).getCount() == 2));
        // Coming back, the list is laid out again before the new answer; a pull's spinner stops when its answer comes.
        Jobs.draw(shops);
        // Pausing and resuming makes the picker reload its list, which is why the row count is
        // waited on a second time.
        shopScreen.pause().resume();
        Jobs.relayout(shopList);
        assertTrue(waitUntil(() -> Jobs.rows(shopList).getCount() == 2));
        // A down at y 10 and an up at y 400, fifty ms later, make a 390 pixel downward drag at x
        // 100, which opens the pull-to-refresh header.
        shopList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        shopList.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 400, 0));
        final String loading = shops.getString(R.string.xlistview_header_hint_loading);
        final java.util.ArrayList<View> spinning = new java.util.ArrayList<View>();
        shopList.findViewsWithText(spinning, loading, View.FIND_VIEWS_WITH_TEXT);
        // While the refresh is running, exactly one view shows the loading hint.
        assertEquals(1, spinning.size());
        // The list is cleared on each poll, since findViewsWithText appends to it rather than
        // replacing it.
        assertTrue(waitUntil(() -> {
            spinning.clear();
            shopList.findViewsWithText(spinning, loading, View.FIND_VIEWS_WITH_TEXT);
            return spinning.isEmpty();
        }));
        // Store 1, where the stored location sits, must come first.
        assertEquals(1, ((ShopInfo) Jobs.rows(shopList).getItem(0)).getId());
        // Clicking list position 2 selects store 2, whose address the form must then show.
        shopList.performItemClick(null, 2, 0);
        handBack(form, shops);
        assertEquals(server.find("stores", "2").getString("address"), text(form, R.id.edit_appiont_address));

        form.findViewById(R.id.edit_appiont_time).performClick();
        Activity times = pick(form, ProjectServiceTimeActivity.class).get();
        final AdapterView<?> grid = (AdapterView<?>) times.findViewById(R.id.gridview_service);
        times.findViewById(R.id.layout_tommorrow).performClick();
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() > 0));
        times.findViewById(R.id.layout_tommorrow).performClick();
        // Picks the first free slot. If there is none, slot returns -1 and the click goes to an
        // invalid position.
        grid.performItemClick(null, slot(grid, true), 0);
        handBack(form, times);
        // The chosen time text is kept so the same hour can be found later on the reopened time
        // screen.
        String time = text(form, R.id.edit_appiont_time);

        form.findViewById(R.id.layout_coupon_appiont).performClick();
        ActivityController<CheckCouponseActivity> couponScreen = pick(form, CheckCouponseActivity.class);
        Activity coupons = couponScreen.get();
        final AdapterView<?> couponList = (AdapterView<?>) coupons.findViewById(R.id.lsitview_check_couponse);
        // Only one coupon is listed for this user. It is reloaded after the pause and resume
        // below, as with the shop list.
        assertTrue(waitUntil(() -> couponList.getAdapter().getCount() == 1));
        Jobs.draw(coupons);
        couponScreen.pause().resume();
        Jobs.relayout(couponList);
        assertTrue(waitUntil(() -> couponList.getAdapter().getCount() == 1));
        couponList.performItemClick(null, 0, 0);
        handBack(form, coupons);
        // With the coupon applied, the amount reads 108.00元, in two-decimal form unlike the first
        // 102.4元.
        assertEquals("108.00元", text(form, R.id.textview_appiont_pay_money));

        form.findViewById(R.id.image_notify).performClick();
        assertEquals("NoticeActivity", startedScreen());

        // This second submit has a shop, a time and a coupon, and goes on to start the payment
        // screen.
        form.findViewById(R.id.button_ok_appiont).performClick();
        Intent pay = nextStarted();
        assertEquals(PayOffActivity.class.getName(), pay.getComponent().getClassName());
        JSONArray orders = server.data.getJSONArray("orders");
        // The newest order is the last element of the server's orders array.
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(1, order.getInt("status"));
        // The paid amount must equal the 108 shown on the form, and the store must be the one
        // picked; coupon 1 must then have status 1.
        assertEquals(108, order.getDouble("paid_amount"), 0);
        assertEquals(2, order.getInt("store_id"));
        assertEquals(1, server.find("coupons", "1").getInt("status"));

        // The booked hour is now taken, and the code refuses it.
        Activity again = open(ProjectServiceTimeActivity.class, new Intent().putExtra("item_id", 1).putExtra("count", 1).putExtra("type", 2));
        final AdapterView<?> grid2 = (AdapterView<?>) again.findViewById(R.id.gridview_service);
        assertTrue(waitUntil(() -> grid2.getAdapter().getCount() > 0));
        again.findViewById(R.id.layout_tommorrow).performClick();
        // Keeps the text after the first space, so "X 10:00" gives "10:00"; with no space, indexOf
        // returns -1 and the whole text is kept.
        String hour = time.substring(time.indexOf(' ') + 1);
        int taken = 0;
        // This loop has no bound check, so the booked hour is expected to be in tomorrow's grid.
        while (!((TimeEnable) grid2.getAdapter().getItem(taken)).getTime().equals(hour)) {
            taken++;
        }
        grid2.performItemClick(null, taken, 0);
        // Clicking the taken hour must show the error_tim_out toast instead of accepting it.
        assertEquals(again.getString(R.string.error_tim_out), toast());
    }
}
