/*
 * Scroll listener for list views whose two callbacks both do nothing, so it can serve as a no-op
 * listener or as a base where only the needed callback is overridden.
 */
package com.jalvotec.healthapp.interfaces;

import android.widget.AbsListView;

/**
 * 列表的滚动监听
 */
public class SwpipeListViewOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
