/*
 * Drives the item detail screens against the rule's server. NewProjectDetailActivity is opened as
 * the home grid opens it, by item code, and ProjectDetailActivity as a shop opens it, with a
 * Gson-built item. Tests check that the screens fill from the server's item and store records.
 * They check that praising and collecting change the server's data, and that booking needs a
 * signed-in user and hands AppiontProjectActivity an AppiontInfo with the right id, grade and
 * price. They also check that an item the server lacks closes the screen with a message.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.startedScreen;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailJobTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
    }

    /**
     * Reads a TextView's text; the id must name a TextView on the screen, or the cast or the call
     * fails.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** As the home grid opens it: the item's code. */
    @Test
    public void itemOfTheHomeGridShowsPraisesSharesAndBooks() throws Exception {
        // shop_id goes in as the String "0" here, while fromShop passes the int 1.
        Intent fromHome = new Intent().putExtra("code", "tuina").putExtra("shop_id", "0").putExtra("from", 3).putExtra("name", "");
        final NewProjectDetailActivity detail = open(NewProjectDetailActivity.class, fromHome);
        // Waiting for the item name shows that the detail has loaded.
        assertTrue(waitUntil(() -> text(detail, R.id.textview_project_name).equals("推拿")));
        // item is the very object the server holds, so later reads of praise_count see what the
        // server stored.
        JSONObject item = server.find("items", "1");
        assertEquals(server.find("stores", "1").getString("name"), text(detail, R.id.tv_shop_name));
        assertTrue(text(detail, R.id.text_project_price).contains("128"));
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview_evalute)).getAdapter().getCount());

        // The count is read before the click, so both the label and the server must then show one
        // more. For example, 5 must become "6".
        int praised = item.getInt("praise_count");
        detail.findViewById(R.id.imageview_agress).performClick();
        assertTrue(waitUntil(() -> text(detail, R.id.textview_aggress_count).equals(String.valueOf(praised + 1))));
        assertEquals(praised + 1, item.getInt("praise_count"));

        // Sharing goes to the share stand-in, which can't share here and says so.
        detail.findViewById(R.id.image_project_detail_share).performClick();
        // The popup is reached by reflection through the fields myPopwind and window, so renaming
        // either field breaks this test.
        Object popup = ReflectionHelpers.getField(detail, "myPopwind");
        ((PopupWindow) ReflectionHelpers.getField(popup, "window")).getContentView().findViewById(R.id.layout_weixin).performClick();
        // Waits for the failure toast the share path shows.
        assertTrue(waitUntil(() -> "分享失败".equals(toast())));

        // Without a user, booking opens the login screen instead of booking.
        detail.findViewById(R.id.buton_submit_project).performClick();
        assertEquals("LoginActivity", startedScreen());
        Jobs.signIn(server, "1");
        detail.findViewById(R.id.buton_submit_project).performClick();
        Intent appoint = nextStarted();
        assertEquals(AppiontProjectActivity.class.getName(), appoint.getComponent().getClassName());
        // The booking Intent carries the item as a Serializable AppiontInfo with id 1 and price
        // 128. The delta of 0 demands an exact price.
        AppiontInfo booked = (AppiontInfo) appoint.getSerializableExtra("item");
        assertEquals(1, booked.getId());
        assertEquals(128, booked.getPrice(), 0);
    }

    /**
     * Converts the server's item JSON into a ProjectItem with Gson. When the server has no such
     * item, a JSON with only the id is used, so the screen gets an item the server cannot find, as
     * with "99".
     */
    private Intent fromShop(String itemId) throws Exception {
        JSONObject item = server.find("items", itemId);
        ShopInstrduceInfo.ProjectItem project = new Gson().fromJson(item == null ? "{\"id\":" + itemId + "}" : item.toString(), ShopInstrduceInfo.ProjectItem.class);
        return new Intent().putExtra("project", project).putExtra("shop_id", 1).putExtra("from", 3).putExtra("name", "");
    }

    /** As a shop's screen opens it: the item itself; collecting needs a signed-in user. */
    @Test
    public void itemOfAShopCollectsAndPagesItsComments() throws Exception {
        // This store offers the item at grade 2 only.
        server.find("items", "1").put("grades", new org.json.JSONArray().put(new JSONObject().put("t_grade", 2).put("t_price", 168)));
        final ProjectDetailActivity detail = open(ProjectDetailActivity.class, fromShop("1"));
        assertTrue(waitUntil(() -> text(detail, R.id.textview_project_name).equals("推拿")));
        View save = detail.findViewById(R.id.image_project_detail_save);
        save.performClick();
        // Collecting without a user only toasts the login message.
        assertEquals(detail.getString(R.string.empty_login), toast());

        Jobs.signIn(server, "1");
        save.performClick();
        // The first click adds the item to the user's collectItems, and the second click takes it
        // out again.
        assertTrue(waitUntil(() -> "收藏成功".equals(toast())));
        assertEquals("[1]", server.find("users", "1").getJSONArray("collectItems").toString());
        save.performClick();
        assertTrue(waitUntil(() -> "取消收藏成功".equals(toast())));
        assertEquals("[]", server.find("users", "1").getJSONArray("collectItems").toString());

        // The evaluation button loads the item's comments into listview_evalute, and two are
        // expected.
        detail.findViewById(R.id.button_project_evalute).performClick();
        final ListView comments = (ListView) detail.findViewById(R.id.listview_evalute);
        assertTrue(waitUntil(() -> comments.getAdapter().getCount() == 2));

        // Booking takes the lowest grade the store offers, at its price.
        detail.findViewById(R.id.buton_submit_project).performClick();
        AppiontInfo booked = (AppiontInfo) nextStarted().getSerializableExtra("item");
        assertEquals(2, booked.getGrade());
        assertEquals(168, booked.getPrice(), 0);
    }

    @Test
    public void anItemThatIsGoneSaysSoAndCloses() throws Exception {
        // Item "99" is not on the server, so fromShop passes an item with only that id.
        final ProjectDetailActivity detail = open(ProjectDetailActivity.class, fromShop("99"));
        assertTrue(waitUntil(() -> "该项目已不存在，请选择其他服务".equals(toast())));
        // isFinishing is true once the screen has called finish.
        assertTrue(detail.isFinishing());
    }
}
