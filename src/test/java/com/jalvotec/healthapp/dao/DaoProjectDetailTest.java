/*
 * Calls DaoProjectDetail.getDetail directly against a fresh AppServer and records what reaches the
 * handler and the view listener. Each callback appends a status and payload pair to received:
 * onSuccess as 200, onSuccessElse as 10001, onError as 500 and onErrorNetWork as 404. One list
 * therefore shows which path ran. awaitResult waits until something arrives and then requires
 * exactly one entry, so a request that reports twice fails the test.
 */
package com.jalvotec.healthapp.dao;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.ProjectDetailInfo;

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

/** The dao path: a request over HTTPS to the server stand-in, its answer parsed for the handler. */
@RunWith(RobolectricTestRunner.class)
public class DaoProjectDetailTest {
    private AppServer server;
    /**
     * Filled by the callbacks on the main looper; awaitResult reads it.
     */
    private final List<Object[]> received = new ArrayList<Object[]>();
    /**
     * The error callbacks record only a status, with a null payload.
     */
    private final IBaseListener view = new IBaseListener() {
        public void dismissLoading() {
        }

        public void showLoading() {
        }

        public void onError() {
            received.add(new Object[]{500, null});
        }

        public void onErrorNetWork() {
            received.add(new Object[]{404, null});
        }
    };
    /**
     * The handler wraps a presenter built on the view above, so both success and error paths end
     * in received.
     */
    private final BaseHandler<BasePresenter<IBaseListener>> handler =
            new BaseHandler<BasePresenter<IBaseListener>>(new BasePresenter<IBaseListener>(view)) {
                @Override
                public void onSuccess(Object obj) {
                    received.add(new Object[]{200, obj});
                }

                @Override
                public void onSuccessElse(Object obj) {
                    received.add(new Object[]{10001, obj});
                }
            };

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    private Object[] awaitResult() throws InterruptedException {
        // Up to 200 polls of 50 ms, about ten seconds. Each idles the main looper so the posted
        // handler message runs, and the loop stops as soon as an entry appears.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, received.size());
        return received.get(0);
    }

    @Test
    public void detailOfAnItemAtAStore() throws Exception {
        // Item 2 at store 2 should parse into the item's name, the store's address, and a single
        // grade priced 138.
        new DaoProjectDetail().getDetail(2, 2, handler);

        Object[] result = awaitResult();
        assertEquals(200, result[0]);
        ProjectDetailInfo info = (ProjectDetailInfo) result[1];
        JSONObject item = server.find("items", "2");
        assertEquals(item.getString("name"), info.item.getName());
        assertEquals(server.find("stores", "2").getString("address"), info.storeInfo.getAddress());
        assertEquals(1, info.gradeInfo.size());
        assertEquals(138, info.gradeInfo.get(0).getT_price(), 0);
    }

    @Test
    public void unknownItemGives10001WithTheServersCode() throws Exception {
        // Item 99 is unknown to the server, so the handler gets onSuccessElse with the server's
        // code 40001 as its payload.
        new DaoProjectDetail().getDetail(99, 0, handler);

        Object[] result = awaitResult();
        assertEquals(10001, result[0]);
        assertEquals(40001, result[1]);
    }

    @Test
    public void withoutNetworkTheViewIsTold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, the dao reports to the view's network error callback.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        new DaoProjectDetail().getDetail(1, 0, handler);

        assertEquals(404, awaitResult()[0]);
    }
}
