/*
 * Rates a served order from start to end against the in-process AppServer. The rating screen
 * refuses an empty rating, and a tapped tag adds its text to the comment. A rated submit opens the
 * red-packet screen and updates the server's order. The test then checks that the item's detail
 * list holds three comments and that a second rating of the same order, through the other rating
 * screen, is refused.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.objects.OrderInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EvaluationJobTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Read inside @Before, after the rule has been applied.
        server = stand.server;
    }

    @Test
    public void aServedOrderIsRatedOnceAndItsCommentShowsWithTheItem() throws Exception {
        Jobs.signIn(server, "1");
        JSONObject served = server.find("orders", "1");
        // The order passed to the screen is parsed with Gson from the server's own JSON, so it
        // carries the fields the server stored.
        OrderInfo info = new Gson().fromJson(served.toString(), OrderInfo.class);
        final NewEvaluteActivity rate = open(NewEvaluteActivity.class, new Intent().putExtra("info", info));
        // Submitting with no text and no stars must show the null_evalute toast.
        rate.findViewById(R.id.btn_submit_evalute).performClick();
        assertEquals(rate.getString(R.string.null_evalute), toast());

        TextView tag = (TextView) rate.findViewById(R.id.tv_evalute_one);
        tag.performClick();
        // A tag tap adds its text and a comma, so tag "X" leaves "X," in an empty box.
        assertEquals(tag.getText() + ",", ((EditText) rate.findViewById(R.id.et_content_evalute)).getText().toString());
        ((RatingBar) rate.findViewById(R.id.rb_evaluate_star)).setRating(4);
        rate.findViewById(R.id.btn_submit_evalute).performClick();
        // The server's answer reaches the red-packet screen as the json extra, whose data object
        // holds the amount.
        Intent redPacket = nextStarted();
        assertEquals(OpenRedBagActivity.class.getName(), redPacket.getComponent().getClassName());
        assertEquals(rate.getString(R.string.code_order_evalute_success), toast());
        JSONObject packet = new JSONObject(redPacket.getStringExtra("json")).getJSONObject("data");
        // The packet is 5% of the paid amount: 108 paid gives 5.4, checked within 0.001.
        assertEquals(served.getDouble("paid_amount") * 0.05, packet.getDouble("amount"), 0.001);
        // Status 5 is checked on the object fetched before the submit.
        assertEquals(5, served.getInt("status"));

        final NewProjectDetailActivity item = open(NewProjectDetailActivity.class, new Intent().putExtra("code", "tuina"));
        final ListView comments = (ListView) item.findViewById(R.id.listview_evalute);
        // The detail loads its comments after opening, so the count of 3 is polled.
        assertTrue(waitUntil(() -> comments.getAdapter().getCount() == 3));

        // Rating the same order again is refused with the code's message.
        final EvaluteActivity again = open(EvaluteActivity.class, new Intent().putExtra("id", 1));
        ((EditText) again.findViewById(R.id.edit_input_message)).setText("再评一次");
        again.findViewById(R.id.button_submit_evalute).performClick();
        // The refusal comes back from the server after the click, so the toast is polled rather
        // than read once.
        assertTrue(waitUntil(() -> again.getString(R.string.code_order_evalute_un).equals(toast())));
    }
}
