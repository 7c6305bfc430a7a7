/*
 * Drives the user's order list, MyOrderActivity, against the rule's server. Orders are split into
 * state tabs; a served order offers evaluation, an unpaid one can be cancelled through a confirm
 * dialog, and a row click opens OrderDetailActivity. Tests add orders by copying order "1" with a
 * new id and status, then find rows by order id through position and row rather than by a fixed
 * position. The second test checks that a reused row view takes its new order's state and that
 * replies reach the order that asked for them. The third checks the empty-tab picture for user 2.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.rows;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.fragments.FragmentRunning;
import com.jalvotec.healthapp.objects.OrderInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
    }

    /**
     * The view is looked up on every call rather than kept, so each read sees the list the screen
     * holds at that moment.
     */
    private static AdapterView<?> list(MyOrderActivity orders) {
        return (AdapterView<?>) orders.findViewById(R.id.listview_shop_data);
    }

    /** The row the list shows for an order, as the user sees it. */
    private static View row(AdapterView<?> list, int orderId) {
        // Builds a fresh row view with no view to reuse. If the order is not listed, position
        // returns -1 and that is what getView is given.
        return rows(list).getView(position(list, orderId), null, list);
    }

    /**
     * Scans the adapter in order and returns the first row whose OrderInfo has the id, or -1 if
     * none does. Every item must be an OrderInfo, or the cast fails.
     */
    private static int position(AdapterView<?> list, int orderId) {
        ListAdapter rows = rows(list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (((OrderInfo) rows.getItem(i)).getId() == orderId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void ordersByStateCancelMovesAnOrderAndAServedOneOffersEvaluation() throws Exception {
        Jobs.signIn(server, "1");
        // unpaid is a copy of order "1" with id 4 and status 1, and it is the same object put into
        // the server data. Later status reads therefore see the server's changes.
        JSONObject unpaid = new JSONObject(server.find("orders", "1").toString()).put("id", 4).put("status", 1);
        server.data.getJSONArray("orders").put(unpaid);
        final MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        assertTrue(waitUntil(() -> rows(list(orders)).getCount() == 2));

        View served = row(list(orders), 1);
        Button evaluate = (Button) served.findViewById(R.id.textview_item_order_submit);
        // The served order's submit button must read as the evaluation label, and clicking it must
        // hand NewEvaluteActivity that order as info.
        assertEquals(orders.getString(R.string.wait_evalute), evaluate.getText().toString());
        evaluate.performClick();
        Intent evaluation = nextStarted();
        assertEquals(NewEvaluteActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals(1, ((OrderInfo) evaluation.getSerializableExtra("info")).getId());

        row(list(orders), 4).findViewById(R.id.textview_item_order_cancel).performClick();
        // The cancel asks first; pressing the dialog's positive button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_positive).performClick();
        assertTrue(waitUntil(() -> orders.getString(R.string.code_cancel_order_success).equals(toast())));
        assertTrue(waitUntil(() -> rows(list(orders)).getCount() == 1));
        // A cancelled order is stored with status 7 and leaves the first tab, dropping it from two
        // rows to one.
        assertEquals(7, unpaid.getInt("status"));

        orders.findViewById(R.id.button_cancel).performClick();
        assertTrue(waitUntil(() -> rows(list(orders)).getCount() == 2));
        orders.findViewById(R.id.button_finish).performClick();
        assertTrue(waitUntil(() -> rows(list(orders)).getCount() == 1));
        // Clicking position 1 in the finished tab must open order "2": the detail shows its store
        // name and comment text.
        list(orders).performItemClick(null, 1, 0);
        final OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted());
        JSONObject finished = server.find("orders", "2");
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.textview_order_shop)).getText().toString().equals(finished.getString("store_name"))));
        assertEquals(finished.getJSONObject("comment").getString("content"), ((TextView) detail.findViewById(R.id.text_order_evalute)).getText().toString());
    }

    @Test
    public void runningRowsAndRepliesKeepToTheirOwnOrder() throws Exception {
        Jobs.signIn(server, "1");
        JSONObject unpaid = new JSONObject(server.find("orders", "1").toString()).put("id", 4).put("status", 1);
        // Adds order 4 with status 1 and order 5 with status 4, both copies of order "1".
        server.data.getJSONArray("orders").put(unpaid).put(new JSONObject(unpaid.toString()).put("id", 5).put("status", 4));
        final MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        assertTrue(waitUntil(() -> rows(list(orders)).getCount() == 3));
        // A row view used again for an order awaiting service names its state and offers no pay button.
        View reused = rows(list(orders)).getView(position(list(orders), 5), row(list(orders), 4), list(orders));
        assertEquals(orders.getString(R.string.order_status_4), ((TextView) reused.findViewById(R.id.textview_item_order_status)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(R.id.textview_item_order_submit).getVisibility());

        // Paying while the list reloads: the payment's reply still opens the payment screen.
        row(list(orders), 4).findViewById(R.id.textview_item_order_submit).performClick();
        ((FragmentRunning) orders.getSupportFragmentManager().findFragmentById(R.id.fragment_order)).onRefresh();
        assertEquals(PayOffActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An order not yet rated comes without a comment: its detail still shows.
        server.find("orders", "1").put("comment", JSONObject.NULL);
        // The click position passed is the adapter index plus one.
        list(orders).performItemClick(null, position(list(orders), 1) + 1, 0);
        final OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted());
        // unpaid is a copy of order "1", so its store_name is the one order 1's detail must show.
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.textview_order_shop)).getText().toString().equals(unpaid.getString("store_name"))));
    }

    @Test
    public void anEmptyTabShowsItsPicture() throws Exception {
        // User 2's cancel tab must end up showing the empty picture.
        Jobs.signIn(server, "2");
        final MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        orders.findViewById(R.id.button_cancel).performClick();
        assertTrue(waitUntil(() -> orders.findViewById(R.id.imageview_order_icon).getVisibility() == View.VISIBLE));
    }
}
