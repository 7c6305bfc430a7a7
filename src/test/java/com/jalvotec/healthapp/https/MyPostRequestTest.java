/*
 * Sends the update-version request to the local AppServer and checks what the handler receives:
 * code 200 with the server's version entry on success, and code 404 when Robolectric reports no
 * active network. Replies come through a main-looper Handler, so awaitMessage() polls for them by
 * sleeping and then idling the main looper.
 */
package com.jalvotec.healthapp.https;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyPostRequestTest {
    private AppServer server;
    private final List<Message> received = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy, because the looper recycles the original once
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    private Message awaitMessage() throws InterruptedException {
        // Waits at most 200 × 50 ms, about ten seconds. Idling the main looper is what delivers
        // messages posted from the request's thread. Exactly one reply is expected.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void updateVersionComesFromTheServer() throws Exception {
        MyPostRequest.getUpdateVersion(handler);

        Message msg = awaitMessage();
        assertEquals(200, msg.what);
        JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
        // The expected version is read from the server's live data under latestVersion and "2", so
        // the test follows whatever the server holds.
        assertEquals(server.data.getJSONObject("latestVersion").getJSONObject("2").getInt("version"), data.getInt("version"));
    }

    @Test
    public void updateVersionWithoutNetworkGets404() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MyPostRequest.getUpdateVersion(handler);

        assertEquals(404, awaitMessage().what);
    }
}
