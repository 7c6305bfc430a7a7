/*
 * Checks the code outside the main flows. First, that a set of screens open without finishing, and
 * that two fragment-switching screens change what they show. Next, that the application's location
 * callback keeps only an error-free fix, after which the shop list puts the store at that fix
 * first. Last, that an uncaught exception on a thread leaves a crash file whose text starts with
 * the thread's name and holds the message. No Jobs.Server rule is used; the location test starts
 * its own AppServer.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.rows;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.objects.ShopInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServer;

/** The remaining screens, the location fix and the crash log. */
@RunWith(RobolectricTestRunner.class)
public class RemainingJobsTest {
    /** The host's TabHost as Android runs it: Robolectric's own keeps tabs out of the tab bar. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Reads textview_test, the label both AddFragment and TeatMenuOne show.
     */
    private static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textview_test)).getText().toString();
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void remainingScreensOpenAndSwitchTheirFragments() throws Exception {
        // Each screen opens with an empty Intent and must not finish itself. The simple name is
        // the assert message, so a failure names the screen.
        Class<?>[] plain = {ProfessorActivity.class, ProfessorDetail.class, ShowDiseaseDetailActivity.class, BodyOntochAreaActivity.class,
                DetailIntruceActivity.class, PaySelectActivity.class, PrefectAnswerActivity.class, SelectDiscountActivity.class,
                WorkTimeSelectActivity.class, MainActivity.class, TabHostActivity.class};
        for (Class<?> screen : plain) {
            assertFalse(screen.getSimpleName(), open(screen.asSubclass(Activity.class), new Intent()).isFinishing());
        }

        AddFragment fragments = open(AddFragment.class, new Intent());
        String[] labels = new String[3];
        int[] buttons = {R.id.button_one, R.id.button_two, R.id.button_three};
        for (int i = 0; i < 3; i++) {
            fragments.findViewById(buttons[i]).performClick();
            // Running the pending transactions puts the new fragment in place before its label is
            // read.
            fragments.getSupportFragmentManager().executePendingTransactions();
            labels[i] = label(fragments);
        }
        // Three distinct labels, with a set size of 3, show that each button put up a different
        // fragment.
        assertEquals(3, new java.util.HashSet<String>(java.util.Arrays.asList(labels)).size());

        TeatMenuOne tabs = open(TeatMenuOne.class, new Intent());
        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        String[] titles = tabs.getResources().getStringArray(R.array.title_arry);
        // The tab host must hold three tabs, start on the first title's tag and show the first
        // tab's label. Switching to index 2 must move it to the third title.
        assertEquals(3, host.getTabWidget().getTabCount());
        assertEquals(titles[0], host.getCurrentTabTag());
        assertEquals("首页", label(tabs));
        host.setCurrentTab(2);
        tabs.getSupportFragmentManager().executePendingTransactions();
        assertEquals(titles[2], host.getCurrentTabTag());
    }

    @Test
    public void aGoodLocationFixIsKeptAndTheShopListSendsIt() throws Exception {
        AppServer server = AppServer.start();
        // A fix with a non-zero error code must not be stored, so the stored longitude stays 0.
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        failed.setLongitude(100);
        failed.setLatitude(20);
        MyHealthApp.getInstance().onLocationChanged(failed);
        assertEquals(0, LocationDB.getLocationX(), 0);

        // Store "2"'s coordinates become the good fix. LocationDB's X is checked against its
        // longitude.
        JSONObject xuanwu = server.find("stores", "2");
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setLongitude(xuanwu.getDouble("longitude"));
        fix.setLatitude(xuanwu.getDouble("latitude"));
        MyHealthApp.getInstance().onLocationChanged(fix);
        assertEquals(xuanwu.getDouble("longitude"), LocationDB.getLocationX(), 0);

        final ShopActivity shops = open(ShopActivity.class, new Intent());
        final AdapterView<?> list = (AdapterView<?>) shops.findViewById(R.id.listview_shop_data);
        assertTrue(waitUntil(() -> rows(list).getCount() > 0));
        // The shop list must put store "2", the one at the fix, first.
        assertEquals(xuanwu.getString("name"), ((ShopInfo) rows(list).getItem(0)).getName());
    }

    @Test
    public void anUncaughtExceptionLeavesItsTextInTheCrashLog() throws Exception {
        // The thread is named "booking" and throws at once with nothing to catch it.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("预约线程崩溃");
        }, "booking");
        crashing.start();
        // join returns only after the thread has ended, and the uncaught-exception handler runs on
        // that thread before it ends. The log is therefore written by the time it is read.
        crashing.join();
        // Only files in PATH_DIR whose names start with "crash-" count, and there must be exactly
        // one.
        File[] logs = new File(MyContenValues.PATH_DIR).listFiles((dir, name) -> name.startsWith("crash-"));
        assertEquals(1, logs.length);
        // The file is read as UTF-8 because the message holds non-ASCII text.
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.startsWith("booking"));
        assertTrue(log.contains("预约线程崩溃"));
    }
}
