/*
 * Robolectric tests that run the account screens against a test server. Each test reads and edits
 * the server's JSON data directly, such as sentCodes, users and redPackets, and the rule restores
 * that data afterwards. Helpers type into fields and read labels. inbox waits for the code-sent
 * toast before reading the code the server recorded for a number.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.startedScreen;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.database.MyShareSp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** Sign-in, the user centre, the profile, red packets and the phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Starts the server before each test and puts its data back afterwards, so a changed mobile
     * number or balance does not carry into the next test.
     */
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // JUnit runs the rule's before() ahead of @Before methods, so the server already exists
        // when this field is copied.
        server = stand.server;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The code the server last sent to a number, as the phone shows it, once the screen has said it was sent. */
    private String inbox(Activity screen, String mobile) throws Exception {
        // Waiting for the success toast ensures the request has finished before the code is read.
        // The reset keeps a later wait on the same text from matching this old toast.
        assertTrue(waitUntil(() -> screen.getString(R.string.code_message_success).equals(toast())));
        ShadowToast.reset();
        // The JSON lookup throws if the server recorded no code for this number, which fails the
        // test.
        return server.data.getJSONObject("sentCodes").getString(mobile);
    }

    @Test
    public void signInWithTheCodeSentToThePhone() throws Exception {
        final LoginActivity login = open(LoginActivity.class, new Intent());
        // A seven-digit number fails the app's phone check. The error toast is shown at once,
        // without waiting, and no code is recorded.
        type(login, R.id.edittext_userid, "1380000");
        login.findViewById(R.id.button_get_verfication).performClick();
        assertEquals(login.getString(R.string.error_type_telphone), toast());
        assertTrue(server.data.getJSONObject("sentCodes").length() == 0);

        type(login, R.id.edittext_userid, "13800000001");
        login.findViewById(R.id.button_get_verfication).performClick();
        inbox(login, "13800000001");
        // Asks for the code by voice call. The code read next is the one recorded after this
        // request.
        login.findViewById(R.id.button_get_verfication_voice).performClick();
        assertTrue(waitUntil(() -> "请等待电话".equals(toast())));
        String code = server.data.getJSONObject("sentCodes").getString("13800000001");

        // Builds a code that surely differs from the sent one. Worked example: "1234" becomes
        // "1235", and "9999" becomes "1000" so the result keeps four digits.
        type(login, R.id.edittext_verfication, code.equals("9999") ? "1000" : String.valueOf(Integer.parseInt(code) + 1));
        login.findViewById(R.id.button_login).performClick();
        assertTrue(waitUntil(() -> login.getString(R.string.code_login_error).equals(toast())));
        type(login, R.id.edittext_verfication, code);
        type(login, R.id.edittext_invitation, "JK-FRIEND");
        login.findViewById(R.id.button_login).performClick();
        // Success finishes the screen, stores user 1's id and token in preferences, and returns
        // RESULT_OK.
        assertTrue(waitUntil(login::isFinishing));
        assertEquals(1, MyShareSp.getId());
        assertEquals(server.find("users", "1").getString("token"), MyShareSp.getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // No log message may contain the stored token.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg.contains(MyShareSp.getToken()));
        }
    }

    @Test
    public void userCentreShowsTheAccountAndOpensItsEntries() throws Exception {
        // Without a sign-in, opening the user centre starts the login screen instead.
        open(UserCenterActivity.class, new Intent());
        assertEquals("LoginActivity", startedScreen());

        Jobs.signIn(server, "1");
        final UserCenterActivity centre = open(UserCenterActivity.class, new Intent());
        // The balance loads asynchronously and is shown with two decimals and the currency sign.
        assertTrue(waitUntil(() -> text(centre, R.id.textview_mine_money).equals("500.00元")));
        assertEquals("120", text(centre, R.id.textview_mine_jifen));
        assertTrue(text(centre, R.id.textview_mine_coupon).startsWith("1"));
        int[] entries = {R.id.layout_package, R.id.layout_coupon, R.id.layout_order, R.id.layout_save, R.id.layout_quest,
                R.id.layout_setting, R.id.image_msg, R.id.layout_userinfo};
        String[] screens = {"MoneyPackageActivity", "MyCouponActivity", "MyOrderActivity", "CollectionActivity",
                "MyQuestionActivity", "SettingActivity", "MessageActivity", "ClientInfo"};
        // entries and screens are parallel arrays. Each click must start the screen at the same
        // index, compared by short class name.
        for (int i = 0; i < entries.length; i++) {
            centre.findViewById(entries[i]).performClick();
            assertEquals(screens[i], startedScreen());
        }
    }

    @Test
    public void profileChangesAreSavedAndShownAgain() throws Exception {
        Jobs.signIn(server, "1");
        final ClientInfo profile = open(ClientInfo.class, new Intent());
        // The profile loads from the server, so the test waits before reading or typing.
        assertTrue(waitUntil(() -> text(profile, R.id.edittext_client_username).equals("张三")));
        assertEquals("江苏省  南京市", text(profile, R.id.textview_area));
        type(profile, R.id.edittext_client_username, "张小三");
        // Opening the area picker and leaving it keeps the area.
        profile.findViewById(R.id.layout_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textview_select_cancel).performClick();
        ((RadioButton) profile.findViewById(R.id.radio_falmen)).setChecked(true);
        ((RadioButton) profile.findViewById(R.id.radio_yes)).setChecked(true);
        // Submitting finishes the screen, shows the success toast and stores the new name in
        // preferences.
        profile.findViewById(R.id.button_submit_userinfo).performClick();
        assertTrue(waitUntil(profile::isFinishing));
        assertEquals(profile.getString(R.string.code_modify_success), toast());
        assertEquals("张小三", MyShareSp.getName());

        // A fresh screen reloads from the server, so the new values must have been saved there.
        final ClientInfo again = open(ClientInfo.class, new Intent());
        assertTrue(waitUntil(() -> text(again, R.id.edittext_client_username).equals("张小三")));
        assertTrue(((RadioButton) again.findViewById(R.id.radio_falmen)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_yes)).isChecked());
        assertEquals("江苏省  南京市", text(again, R.id.textview_area));
    }

    @Test
    public void aRedPacketCreditsTheUserOnce() throws Exception {
        Jobs.signIn(server, "1");
        // An unopened packet, status 0, for user 1. Opening the user centre must then offer it by
        // starting OpenRedBagActivity.
        JSONObject packet = new JSONObject().put("id", 1).put("user_id", 1).put("amount", 6.4).put("status", 0);
        server.data.getJSONArray("redPackets").put(packet);
        open(UserCenterActivity.class, new Intent());
        Intent offered = nextStarted();
        assertEquals(OpenRedBagActivity.class.getName(), offered.getComponent().getClassName());

        OpenRedBagActivity redBag = open(OpenRedBagActivity.class, offered);
        // A second tap while the packet opens asks nothing more.
        shadowOf((android.view.View) redBag.findViewById(R.id.imagview_view_redbag)).checkedPerformClick();
        // The button is disabled after the first tap, so a second tap cannot send another request.
        assertFalse(redBag.findViewById(R.id.imagview_view_redbag).isEnabled());
        Intent opened = nextStarted();
        assertEquals(MyRedBag.class.getName(), opened.getComponent().getClassName());
        assertEquals("6.4元", text(open(MyRedBag.class, opened), R.id.textview_redbag_money));
        // The starting balance of 500 plus the packet's 6.4 gives 506.4, credited once.
        assertEquals(506.4, server.find("users", "1").getDouble("balance"), 0.001);

        // Opening the same offer again is refused with a toast, and the balance stays the same.
        final OpenRedBagActivity twice = open(OpenRedBagActivity.class, offered);
        twice.findViewById(R.id.imagview_view_redbag).performClick();
        assertTrue(waitUntil(() -> twice.getString(R.string.code_open_red_package_unactivity).equals(toast())));
        assertEquals(506.4, server.find("users", "1").getDouble("balance"), 0.001);
    }

    @Test
    public void phoneChangeChecksTheOldNumberThenTakesAFreeNewOne() throws Exception {
        Jobs.signIn(server, "2");
        final ModifyPhoneNumber check = open(ModifyPhoneNumber.class, new Intent());
        // The screen shows the signed-in user's number.
        assertEquals("13800000002", text(check, R.id.textview_my_telphone));
        // A wrong code sent on before the code's own reply is back: each reply is read as its own.
        type(check, R.id.edittext_check_verf, "x");
        check.findViewById(R.id.textview_get_check_ver).performClick();
        check.findViewById(R.id.button_before_verf).performClick();
        // Waits until the code is recorded, then settle lets both replies be handled. No screen
        // started means the wrong code did not get through.
        assertTrue(waitUntil(() -> server.data.getJSONObject("sentCodes").has("13800000002")));
        Jobs.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String code = server.data.getJSONObject("sentCodes").getString("13800000002");

        // Without a checked old number the change is refused as expired.
        final ModifyTelphoneActivity early = open(ModifyTelphoneActivity.class, new Intent());
        type(early, R.id.edittext_new_telphone, "13900000009");
        // An arbitrary code. The server refuses the change because no old-number check has passed.
        type(early, R.id.edittext_modift_verf, "1234");
        early.findViewById(R.id.button_modfiy_telphone).performClick();
        assertTrue(waitUntil(() -> early.getString(R.string.code_modify_telphone_error_timeout).equals(toast())));

        type(check, R.id.edittext_check_verf, code);
        check.findViewById(R.id.button_before_verf).performClick();
        // The correct old-number code starts the change screen, which is opened from that started
        // Intent.
        final ModifyTelphoneActivity change = open(ModifyTelphoneActivity.class, nextStarted());
        type(change, R.id.edittext_new_telphone, "13800000002");
        change.findViewById(R.id.button_modfiy_telphone).performClick();
        // A new number equal to the current one is refused in the app, so the toast needs no wait.
        assertEquals(change.getString(R.string.error_telphone_like), toast());

        // Pairs of a number and a string resource name: a short number, and one already used by
        // another account.
        String[][] tries = {{"1390000", "code_modify_telphone_error_telphone"}, {"13800000001", "code_modify_telphone_error_userd"}};
        for (String[] attempt : tries) {
            type(change, R.id.edittext_new_telphone, attempt[0]);
            // Records a matching code on the server, so the refusal comes from the number and not
            // from the code.
            server.data.getJSONObject("sentCodes").put(attempt[0], "4321");
            type(change, R.id.edittext_modift_verf, "4321");
            change.findViewById(R.id.button_modfiy_telphone).performClick();
            // Looks up the expected message's resource id by its name.
            int message = change.getResources().getIdentifier(attempt[1], "string", change.getPackageName());
            assertTrue(waitUntil(() -> change.getString(message).equals(toast())));
        }
        type(change, R.id.edittext_new_telphone, "13900000009");
        type(change, R.id.edittext_modift_verf, "x");
        // Requests a code, then submits a wrong one before the reply is back. Only the code
        // request's reply may act, and the screen stays open.
        change.findViewById(R.id.textview_get_verf).performClick();
        change.findViewById(R.id.button_modfiy_telphone).performClick();
        assertTrue(waitUntil(() -> server.data.getJSONObject("sentCodes").has("13900000009")));
        Jobs.settle();
        assertFalse(change.isFinishing());
        String newCode = server.data.getJSONObject("sentCodes").getString("13900000009");
        type(change, R.id.edittext_modift_verf, newCode);
        change.findViewById(R.id.button_modfiy_telphone).performClick();
        // The real code changes the number. The server must show the new mobile, and no further
        // screen may be started.
        assertTrue(waitUntil(() -> change.getString(R.string.code_modify_telphone_success).equals(toast())));
        assertEquals("13900000009", server.find("users", "2").getString("mobile"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
