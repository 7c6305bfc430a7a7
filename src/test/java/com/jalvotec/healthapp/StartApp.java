package com.jalvotec.healthapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.jalvotec.healthapp.action.FirstInsertActivity;
import com.jalvotec.healthapp.action.TabMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;

/**
 * The README's start (mvn -q test -Dtest=StartApp), not a test: starts the server stand-in,
 * launches the manifest's launcher activity with the app's Application, follows each activity
 * the app starts, prints its name and saves it to target/screens/NAME.png. On the first-run guide
 * it turns the pages and taps the last page's button, as a user would. For TabMenu it does the
 * part of the host that Robolectric leaves out: it starts the four tab Intents and shows each
 * one in the tab content, with the tab indicators in the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // The server must be up before any activity starts.
        AppServer.start();
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each pass shows one activity. The loop ends when nothing follows within ten seconds or
        // when TabMenu is reached.
        while (next != null) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // A second of looper time lets replies arrive before the screenshot.
            waitFor(1000);
            save(activity.getClass().getSimpleName(), activity);
            if (activity instanceof FirstInsertActivity) {
                passGuide(activity);
            } else if (activity instanceof TabMenu) {
                openTabs((TabMenu) activity);
            }
            next = null;
            // TabMenu's tabs are built in openTabs, so the walk ends there.
            for (int i = 0; i < 200 && next == null && !(activity instanceof TabMenu); i++) {
                waitFor(50);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private void passGuide(Activity guide) throws Exception {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.page_first_insert);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            // false skips the scroll animation, so the page is in place when it is saved.
            pager.setCurrentItem(i, false);
            waitFor(300);
            save("FirstInsertActivity_" + (i + 1), guide);
        }
        // The click moves the app on, and the loop picks up the activity it starts.
        pages.getItem(pages.getCount() - 1).getView().findViewById(R.id.button_into_view).performClick();
    }

    private void openTabs(TabMenu menu) throws Exception {
        TabHost tabHost = menu.getTabHost();
        ShadowTabHost host = shadowOf(tabHost);
        TabWidget tabBar = (TabWidget) menu.findViewById(android.R.id.tabs);
        // TabMenu's tab ids are the list indexes "0", "1", ...
        // Robolectric's getTabHost() is a TabHost of its own, outside the layout, that keeps each
        // indicator; the real one puts it in the layout's tab bar and shows the tab's activity.
        for (int i = 0; host.getSpecByTag(String.valueOf(i)) != null; i++) {
            View indicator = shadowOf(host.getSpecByTag(String.valueOf(i))).getIndicatorAsView();
            // A view can have only one parent, so the indicator leaves Robolectric's host before
            // joining the tab bar.
            tabHost.removeView(indicator);
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(indicator, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        for (int i = 0; host.getSpecByTag(String.valueOf(i)) != null; i++) {
            Intent intent = shadowOf(host.getSpecByTag(String.valueOf(i))).getContentAsIntent();
            ActivityController<? extends Activity> tab = Robolectric.buildActivity(activityClass(intent), intent);
            // setup() would also make the tab visible. Its view is moved into TabMenu instead.
            tab.create().start().postCreate(null).resume();
            // Three seconds for the tab's data to load.
            waitFor(3000);
            ViewGroup content = (ViewGroup) menu.findViewById(android.R.id.tabcontent);
            content.removeAllViews();
            // Detached from the tab's own window before it is placed in TabMenu's content.
            View screen = ((ViewGroup) tab.get().findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) screen.getParent()).removeView(screen);
            content.addView(screen, new ViewGroup.LayoutParams(-1, -1));
            // Both host and bar are switched, so the selected indicator matches the shown tab.
            tabHost.setCurrentTab(i);
            tabBar.setCurrentTab(i);
            waitFor(300);
            save(tab.get().getClass().getSimpleName(), menu);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name its component, and the cast assumes that component is an Activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void waitFor(long millis) throws InterruptedException {
        // Sleeps and idles in 50 ms steps until the time is used up, so the last step can overrun.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private void save(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Measures exactly at the window's current size before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + name + " -> " + file.getPath());
    }
}
