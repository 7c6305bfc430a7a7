/*
 * Sets a list's height to the total height of its measured children, plus dividers, so the list
 * can sit inside a ScrollView without scrolling on its own. Each child is built fresh from the
 * adapter and measured. Nothing happens when the list has no adapter.
 */
package com.jalvotec.healthapp.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的列表按全部子项设置高度
 */
public class UtilViewItemHeight {

    /**
     * ListView按每一项，GridView按每一行累加高度
     */
    public static void setListViewHeightBasedOnChildren(AbsListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Each GridView row is counted by measuring only its first item. Worked example: 7 items
        // in 3 columns measure items 0, 3 and 6, so 3 rows. Math.max guards against a column count
        // below 1, for example one not yet resolved.
        int columns = 1;
        if (listView instanceof GridView) {
            columns = Math.max(1, ((GridView) listView).getNumColumns());
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i += columns) {
            // Passing null as convertView makes the adapter build a new view for each row.
            View item = adapter.getView(i, null, listView);
            // Measure specs of 0 mean UNSPECIFIED with size 0, so text does not wrap and wrapped
            // rows come out shorter.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (listView instanceof ListView) {
            // There is one divider between each pair of items: 5 items give 4 dividers, and 0
            // items give none.
            height += ((ListView) listView).getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        }
        // This variant adds the list's top and bottom padding.
        // setListViewHeightBasedOnChildren_one does not.
        params.height = height + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * 列表已有宽度时按这个宽度量出每一项的高度（文字会换行），否则同上
     */
    public static void setListViewHeightBasedOnChildren_one(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The width is 0 until the list has been laid out, so before layout this falls back to the
        // unwrapped measurement of the method above.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.UNSPECIFIED;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
