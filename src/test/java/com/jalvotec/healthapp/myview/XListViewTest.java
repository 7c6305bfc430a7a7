/*
 * Calls XListView's onScroll directly with set positions over a four-row adapter and counts the
 * onLoadMore calls. It checks that reaching the end starts one load, that further scrolls at the
 * end do not repeat it until stopLoadMore() is called, and that nothing loads while pull-load is
 * off.
 */
package com.jalvotec.healthapp.myview;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView listView;
    private int loads;

    @Before
    public void setUp() {
        listView = new XListView(RuntimeEnvironment.getApplication(), null);
        listView.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d")));
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
            }

            public void onLoadMore() {
                loads++;
            }
        });
    }

    @Test
    public void loadsMoreOnceAtTheEndUntilStopped() {
        int total = listView.getAdapter().getCount();
        // Rows 0 to 2 of 4 are visible, so the last row is not on screen and no load starts.
        listView.onScroll(listView, 0, 3, total);
        assertEquals(0, loads);

        // First row 2 plus 2 visible rows equals the total of 4, so this reaches the end. The
        // repeated call must not load again while the first load is still running.
        listView.onScroll(listView, 2, total - 2, total);
        listView.onScroll(listView, 2, total - 2, total);
        assertEquals(1, loads);

        listView.stopLoadMore();
        listView.onScroll(listView, 2, total - 2, total);
        assertEquals(2, loads);
    }

    @Test
    public void noLoadingWhenLoadMoreIsOff() {
        listView.setPullLoadEnable(false);
        int total = listView.getAdapter().getCount();
        listView.onScroll(listView, 0, total, total);
        assertEquals(0, loads);
    }
}
