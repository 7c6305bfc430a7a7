package com.jalvotec.healthapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalvotec.healthapp.database.MyShareSp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import appserver.AppServer;

/** What the job tests share: opening a screen, waiting for the server's answer, signing in. */
public final class Jobs {
    private Jobs() {
    }

    /** Runs the main looper and real time until the condition holds, ten seconds at most. */
    public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // 200 tries of 50 ms is about ten seconds. The check comes right after each idle, so a
        // condition that already holds returns without sleeping.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper for a second, so that replies already on their way are handled. */
    public static void settle() throws Exception {
        // 20 rounds of 50 ms. Sleeping first gives server threads time to post their replies.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Runs whatever the screen posted while it was starting.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens a screen and keeps its controller, to take it through pause and resume as a user's leaving does. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> launch(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The next activity the app started, waiting for it up to ten seconds; null if none. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // Each call takes the intent off Robolectric's queue, so a second call sees the next one.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String startedScreen() throws Exception {
        Intent next = nextStarted();
        // Keeps the part after the last dot: ".action.LoginActivity" becomes "LoginActivity".
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Signs in as a user of the server's data, as a login leaves it in preferences. */
    public static void signIn(AppServer server, String userId) throws Exception {
        org.json.JSONObject user = server.find("users", userId);
        // userId must be numeric, and the user must exist in the server data.
        MyShareSp.addUserid(Integer.parseInt(userId));
        MyShareSp.addToken(user.getString("token"));
        MyShareSp.addPhone(user.getString("mobile"));
        MyShareSp.setName(user.getString("name"));
    }

    /** A list's own rows, without the header and footer an XListView adds. */
    public static android.widget.ListAdapter rows(android.widget.AdapterView<?> list) {
        android.widget.Adapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : (android.widget.ListAdapter) adapter;
    }

    /** Starts the server stand-in for a test and puts its data back afterwards, as the test found it. */
    public static class Server extends org.junit.rules.ExternalResource {
        public AppServer server;
        private String saved;

        @Override
        protected void before() throws Throwable {
            server = AppServer.start();
            // Kept as text so the test cannot change this snapshot.
            saved = server.data.toString();
        }

        @Override
        protected void after() {
            try {
                org.json.JSONObject copy = new org.json.JSONObject(saved);
                // Each top-level value is replaced whole, which undoes nested edits. Top-level
                // keys the test added are left in place.
                for (java.util.Iterator<String> keys = copy.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    server.data.put(key, copy.get(key));
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lays the screen out and draws it, as the window does. */
    public static void draw(Activity screen) {
        android.view.View decor = screen.getWindow().getDecorView();
        // A fixed 720x1280 pixels, regardless of the configured device.
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Lays a list out again, as when the screen around it changes its height, without measuring it first. */
    public static void relayout(android.view.View list) {
        // Raises the bottom by one pixel so layout sees a new size. No measure runs first.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
