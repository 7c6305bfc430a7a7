/*
 * Relative layout that declares the refresh and load-more callback interface; the layout itself
 * adds no behaviour beyond RelativeLayout.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可下拉刷新、上拉加载的布局
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        /**
         * Both callbacks receive the layout that raised them, so one listener can serve several
         * layouts.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
