/*
 * Covers paying an order that is still unpaid. unpaid adds a status-1 order for a user to the
 * server data. payAgainFromTheItem books the item again, so the item screen asks in a dialog about
 * the open order, and confirming leads to PayOffActivity. One test shows that a third-party charge
 * returning without success leaves the order at status 1, and that the account balance then pays
 * it, setting status 4 and lowering the balance by the paid amount. The other shows that a too-low
 * balance keeps the order unpaid and that back does not close the screen at once.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
    }

    /** An unpaid order of the user's, as a booking leaves it. */
    private JSONObject unpaid(String userId) throws Exception {
        // The new id is one past the array's length. With three orders stored, it gets id 4 and
        // order_no "JK4".
        JSONObject order = new JSONObject(server.find("orders", "1").toString()).put("status", 1)
                .put("id", server.data.getJSONArray("orders").length() + 1).put("user_id", Integer.parseInt(userId));
        order.put("order_no", "JK" + order.get("id"));
        // The returned object is the one stored in the server data, so its status follows what the
        // server does.
        server.data.getJSONArray("orders").put(order);
        return order;
    }

    /**
     * Presses the positive button of the latest dialog; a dialog with that button must be showing,
     * or the call fails.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_positive).performClick();
    }

    /** Booking again with an unpaid order: the item screen offers to pay it, and the payment screen takes it. */
    private PayOffActivity payAgainFromTheItem() throws Exception {
        // The Intent carries only the item code.
        final NewProjectDetailActivity detail = open(NewProjectDetailActivity.class, new Intent().putExtra("code", "tuina"));
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.textview_project_name)).getText().length() > 0));
        detail.findViewById(R.id.buton_submit_project).performClick();
        // The dialog appears only after the server answers, so the test waits until it exists and
        // holds its message view.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textview_alert_msg) != null));
        assertEquals("您已经有一单未支付，是否取消此订单预约新订单",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_alert_msg)).getText().toString());
        confirm();
        Intent pay = nextStarted();
        assertEquals(PayOffActivity.class.getName(), pay.getComponent().getClassName());
        return open(PayOffActivity.class, pay);
    }

    @Test
    public void thirdPartyPayStaysUnpaidAndTheBalancePays() throws Exception {
        Jobs.signIn(server, "1");
        JSONObject order = unpaid("1");
        PayOffActivity pay = payAgainFromTheItem();
        // The amount shown is the double paid_amount with "元" appended. For example, 128.0 shows
        // as "128.0元".
        assertEquals(order.getDouble("paid_amount") + "元", ((TextView) pay.findViewById(R.id.textview_payoff_value)).getText().toString());

        // Choosing this pay option starts the payment library's PaymentActivity.
        pay.findViewById(R.id.layout_pay_weixin).performClick();
        Intent charge = nextStarted();
        assertEquals(PaymentActivity.class.getName(), charge.getComponent().getClassName());
        Activity sdk = open(PaymentActivity.class, charge);
        // The payment activity's result is handed back to the pay screen as though it had
        // returned. The screen then shows the ping_fail alert.
        shadowOf(pay).receiveResult(charge, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pay.getString(R.string.ping_fail), shadowOf(told).getMessage().toString());
        assertEquals(1, order.getInt("status"));

        // The balance is read before paying so the drop can be checked. The 0.001 tolerance allows
        // for double rounding.
        double balance = server.find("users", "1").getDouble("balance");
        pay.findViewById(R.id.layout_pay_account).performClick();
        confirm();
        assertTrue(waitUntil(() -> pay.getString(R.string.code_pay_success).equals(toast())));
        assertTrue(pay.isFinishing());
        assertEquals(4, order.getInt("status"));
        assertEquals(balance - order.getDouble("paid_amount"), server.find("users", "1").getDouble("balance"), 0.001);
    }

    @Test
    public void tooLittleBalanceLeavesTheOrderUnpaid() throws Exception {
        Jobs.signIn(server, "2");
        JSONObject order = unpaid("2");
        PayOffActivity pay = payAgainFromTheItem();
        pay.findViewById(R.id.layout_pay_account).performClick();
        confirm();
        // User 2's balance is too low, so paying from the account toasts the low-balance message
        // and the status stays 1.
        assertTrue(waitUntil(() -> pay.getString(R.string.code_pay_error_money).equals(toast())));
        assertEquals(1, order.getInt("status"));

        // Back asks first; the screen stays until the answer.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pay.isFinishing());
    }
}
