/*
 * Walks the signed-in user's screens against the rule's AppServer. These cover settings (update
 * check, download, about, feedback and sign-out), notices, collected items and therapists, the
 * wallet with a recharge, and coupons. startServer signs user 1 in before every test, so each
 * screen loads that user's records, which tests edit through server.find or server.data first.
 * Lists and toasts are awaited through Jobs.waitUntil, and started screens are read back with
 * Jobs.nextStarted or Jobs.startedScreen. findButton locates a control by its visible text rather
 * than by id.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.rows;
import static com.jalvotec.healthapp.Jobs.startedScreen;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.objects.CouponsInfo;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.AppServer;

/** Settings, messages, collections, the wallet and coupons. */
@RunWith(RobolectricTestRunner.class)
public class UserServicesJobsTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
        // Every test runs as user 1.
        Jobs.signIn(server, "1");
    }

    /**
     * Reads the text of a TextView with the given id on a screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsUpdateFeedbackAboutAndSignOut() throws Exception {
        final SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.layout_update).performClick();
        // With the server's version unchanged, the update check reports that the app is already
        // current.
        assertTrue(waitUntil(() -> settings.getString(R.string.version_new).equals(toast())));
        // Raising the stored version to 2 makes the second check find a newer version and show a
        // dialog with a positive button.
        server.data.getJSONObject("latestVersion").getJSONObject("2").put("version", 2);
        settings.findViewById(R.id.layout_update).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_positive) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_positive).performClick();
        // Confirming the dialog downloads the file; after the completion toast, the file at
        // PATH_DOWNLOAD must hold data.
        assertTrue(waitUntil(() -> "文件下载完成".equals(toast())));
        assertTrue(new File(MyContenValues.PATH_DOWNLOAD).length() > 0);

        settings.findViewById(R.id.layout_about).performClick();
        Activity about = open(AboutActivity.class, nextStarted());
        assertTrue(text(about, R.id.textview_about).length() > 0);
        // The website and an update's download open in whatever browser the phone has.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // The browser activity is registered with a VIEW filter for http. checkActivities(true)
        // then makes a start fail when no activity resolves, so each VIEW intent below must match
        // that filter.
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.layout_ip).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        // DownLoadActivity, given a downloadurl extra, also hands the address to a VIEW intent.
        open(DownLoadActivity.class, new Intent().putExtra("downloadurl", "http://wap.healthapp.example/AppServer/download/healthapp.apk"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        settings.findViewById(R.id.layout_feelback).performClick();
        final FeedBackActivity feedback = open(FeedBackActivity.class, nextStarted());
        // The first click with an empty field only shows the null_feedback toast. After text is
        // entered, the second click sends it, and it becomes the server's first feedback entry.
        TextView send = findButton(feedback, "提交");
        send.performClick();
        assertEquals(feedback.getString(R.string.null_feedback), toast());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("预约时间再多一些");
        send.performClick();
        assertTrue(waitUntil(() -> feedback.getString(R.string.code_feedback_success).equals(toast())));
        assertEquals("预约时间再多一些", server.data.getJSONArray("feedback").getJSONObject(0).getString("content"));

        settings.findViewById(R.id.button_outapp).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the login screen replaces the
        // whole stack; the stored token becomes empty.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", MyShareSp.getToken());
    }

    /** The button with a word, as a user finds it on the screen. */
    private static TextView findButton(Activity screen, String word) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the word,
        // ignoring case. get(0) takes the first match and throws when there is none.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    @Test
    public void messagesListTheNotices() throws Exception {
        MessageActivity messages = open(MessageActivity.class, new Intent());
        final AdapterView<?> list = (AdapterView<?>) messages.findViewById(R.id.listview_shop_data);
        // The notice list must reach as many rows as the server holds notices.
        assertTrue(waitUntil(() -> rows(list).getCount() == server.data.getJSONArray("notices").length()));
    }

    @Test
    public void collectionsListItemsAndTherapistsAndOpenThem() throws Exception {
        // User 1 now collects items 1 and 3 and therapist 2, so the item grid expects two rows and
        // the therapist list one.
        server.find("users", "1").put("collectItems", new JSONArray().put(1).put(3)).put("collectTherapists", new JSONArray().put(2));
        final CollectionActivity collection = open(CollectionActivity.class, new Intent());
        final AdapterView<?> items = ((com.handmark.pulltorefresh.library.PullToRefreshGridView)
                collection.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertTrue(waitUntil(() -> rows(items).getCount() == 2));
        items.performItemClick(null, 0, 0);
        assertEquals("ProjectDetailActivity", startedScreen());

        collection.findViewById(R.id.button_doctor).performClick();
        // The therapist list exists only after the switch, so the wait checks for null before
        // counting rows.
        assertTrue(waitUntil(() -> collection.findViewById(R.id.listview_shop_data) != null
                && rows((AdapterView<?>) collection.findViewById(R.id.listview_shop_data)).getCount() == 1));
        ((AdapterView<?>) collection.findViewById(R.id.listview_shop_data)).performItemClick(null, 1, 0);
        assertEquals("TechnicianDetailActivity", startedScreen());
    }

    @Test
    public void collectedItemsLoadTheirNextPageAndTheFooterGoes() throws Exception {
        JSONArray ids = new JSONArray();
        // Twelve entries alternating between items 1 and 3, duplicates included, make a first page
        // of 10 and a second of 2.
        for (int i = 0; i < 12; i++) {
            ids.put(i % 2 == 0 ? 1 : 3);
        }
        server.find("users", "1").put("collectItems", ids);
        final CollectionActivity collection = open(CollectionActivity.class, new Intent());
        com.handmark.pulltorefresh.library.PullToRefreshGridView grid = (com.handmark.pulltorefresh.library.PullToRefreshGridView)
                collection.findViewById(R.id.pull_refresh_grid);
        final AdapterView<?> items = grid.getRefreshableView();
        assertTrue(waitUntil(() -> rows(items).getCount() == 10));
        // Pulled up, as the grid's gesture calls its listener.
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.GridView>)
                org.robolectric.util.ReflectionHelpers.getField(grid, "mOnRefreshListener2")).onPullUpToRefresh(grid);
        assertTrue(waitUntil(() -> rows(items).getCount() == 12));
        // Once the last page is loaded, the load-more footer is hidden.
        assertEquals(android.view.View.GONE, collection.findViewById(R.id.loadmore_view).getVisibility());
    }

    @Test
    public void walletShowsBalanceAndDetailsAndARechargeStaysUnpaid() throws Exception {
        final MoneyPackageActivity wallet = open(MoneyPackageActivity.class, new Intent());
        // User 1's balance of 500 is shown with two decimals and a unit suffix.
        assertTrue(waitUntil(() -> text(wallet, R.id.textview_pack_money).equals("500.00元")));
        wallet.findViewById(R.id.textview_money_detail).performClick();
        final DetailAccountActivity details = open(DetailAccountActivity.class, nextStarted());
        final AdapterView<?> detailList = (AdapterView<?>) details.findViewById(R.id.listview_shop_data);
        // The account details list holds one entry.
        assertTrue(waitUntil(() -> rows(detailList).getCount() == 1));

        wallet.findViewById(R.id.button_add_money).performClick();
        MoneyRechare recharge = open(MoneyRechare.class, nextStarted());
        // Choosing the WeChat layout starts the Ping++ PaymentActivity with the charge.
        recharge.findViewById(R.id.layout_rechage_weixin).performClick();
        Intent charge = nextStarted();
        assertEquals(PaymentActivity.class.getName(), charge.getComponent().getClassName());
        Activity sdk = open(PaymentActivity.class, charge);
        // The payment screen's result code and intent are fed back to the recharge screen, as the
        // system would return them.
        shadowOf(recharge).receiveResult(charge, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals(recharge.getString(R.string.ping_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failed payment, the server's balance is still 500.
        assertEquals(500, server.find("users", "1").getDouble("balance"), 0);
    }

    @Test
    public void couponsListAndActivateByCode() throws Exception {
        final MyCouponActivity coupons = open(MyCouponActivity.class, new Intent());
        final AdapterView<?> list = (AdapterView<?>) coupons.findViewById(R.id.listview_shop_data);
        assertTrue(waitUntil(() -> rows(list).getCount() == 1));
        TextView activate = findButton(coupons, "兑换");
        ((EditText) coupons.findViewById(R.id.editview_coupon)).setText("NOSUCH");
        // An unknown code only shows the error toast. A known code shows the success toast and
        // adds its coupon as the second row.
        activate.performClick();
        assertTrue(waitUntil(() -> coupons.getString(R.string.code_couponse_error).equals(toast())));
        ((EditText) coupons.findViewById(R.id.editview_coupon)).setText("JK30");
        activate.performClick();
        assertTrue(waitUntil(() -> coupons.getString(R.string.code_couponse_success).equals(toast())));
        assertTrue(waitUntil(() -> rows(list).getCount() == 2));
        assertEquals("新人券", ((CouponsInfo) rows(list).getItem(1)).getName());
    }

    @Test
    public void couponsReloadFromTheFirstPageAndAfterAFailedCode() throws Exception {
        JSONArray all = server.data.getJSONArray("coupons");
        // Eleven copies with ids 10 to 20 give twelve coupons: a first page of 10 and a second of
        // 2.
        for (int i = 0; i < 11; i++) {
            all.put(new JSONObject(all.getJSONObject(0).toString()).put("id", 10 + i));
        }
        ActivityController<MyCouponActivity> screen = Jobs.launch(MyCouponActivity.class, new Intent());
        final MyCouponActivity coupons = screen.get();
        final AdapterView<?> list = (AdapterView<?>) coupons.findViewById(R.id.listview_shop_data);
        assertTrue(waitUntil(() -> rows(list).getCount() == 10));
        coupons.onLoadMore();
        assertTrue(waitUntil(() -> rows(list).getCount() == 12));
        screen.pause().resume();
        // As with the shops list, waiting for any change from 12 and then requiring 10 shows that
        // the resume reloads from the first page instead of appending.
        assertTrue(waitUntil(() -> rows(list).getCount() != 12));
        assertEquals(10, rows(list).getCount());

        ((EditText) coupons.findViewById(R.id.editview_coupon)).setText("NOSUCH");
        findButton(coupons, "兑换").performClick();
        assertTrue(waitUntil(() -> coupons.getString(R.string.code_couponse_error).equals(toast())));
        // Removing the last five coupons leaves seven, so the refresh must show 7 rows.
        for (int i = 0; i < 5; i++) {
            all.remove(all.length() - 1);
        }
        // The list's answer is read as a list, not as a code that worked.
        coupons.onRefresh();
        assertTrue(waitUntil(() -> rows(list).getCount() == 7));
        // The toast is still the error from the failed code; the list answer did not replace it
        // with a success toast.
        assertEquals(coupons.getString(R.string.code_couponse_error), toast());
    }
}
