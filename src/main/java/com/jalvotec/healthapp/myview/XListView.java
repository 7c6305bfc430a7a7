/*
 * List view with a text header and footer that turns a downward drag from the top into a refresh
 * request and reaching the end of the data into a load-more request, both sent to an
 * IXListViewListener. Each request sets a busy flag and swaps the hint text, and no further
 * request of that kind fires until the owner calls stopRefresh or stopLoadMore. The list registers
 * itself as its own scroll listener and forwards scroll events to any listener given through
 * setOnScrollListener.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;

/**
 * 可下拉刷新、滚到底部加载更多的ListView。头部占第0项，所以数据从position 1开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Raw downward finger travel, in pixels from press to release, needed to start a refresh.
     */
    private static final int PULL_DISTANCE = 120;

    private IXListViewListener listener;
    /**
     * The caller's listener; it receives every scroll event after this list has checked for
     * load-more.
     */
    private OnScrollListener userScrollListener;
    private TextView header;
    private TextView footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    /**
     * refreshing and loading guard against repeated callbacks; only stopRefresh and stopLoadMore
     * clear them.
     */
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * Raw Y of the current press, or -1 when none is tracked, so a release with no recorded press
     * is ignored.
     */
    private float downY = -1;

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = createHint(R.string.xlistview_header_hint_normal);
        footer = createHint(R.string.xlistview_footer_hint_normal);
        // Passing false for isSelectable keeps taps on the hint rows from being handled as item
        // clicks.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // Hidden at first because load-more stays off until setPullLoadEnable(true).
        footer.setVisibility(GONE);
        // Calls super directly because setOnScrollListener is overridden to store the caller's
        // listener; the list must remain the registered listener for load-more detection to work.
        super.setOnScrollListener(this);
    }

    private TextView createHint(int text) {
        TextView hint = new TextView(getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, 24, 0, 24);
        hint.setText(text);
        return hint;
    }

    /**
     * Until a listener is set, neither refresh nor load-more starts, since both check for it.
     */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Hiding the header does not remove it, so it still counts as position 0; the flag alone
        // blocks refreshes.
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        // Clears the busy flag so the next pull can refresh again; call this when the refresh work
        // has finished.
        refreshing = false;
        header.setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.xlistview_footer_hint_normal);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener for forwarding instead of replacing this list as the registered one.
        userScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A refresh needs a tracked press, the header row (position 0) visible at the top,
                // and more than 120 px of downward travel: a drag from raw Y 300 to 450 moves 150
                // and qualifies.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE) {
                    startRefresh();
                }
                // Reset on every release so the next gesture starts fresh.
                downY = -1;
                break;
        }
        // The event always reaches ListView, so normal scrolling and clicks work whether or not a
        // refresh started.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // Ignored while a refresh is pending, so repeated pulls before stopRefresh do not call
        // onRefresh again.
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            header.setText(R.string.xlistview_header_hint_loading);
            listener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 头部和底部之外还有数据，且底部已露出时加载下一页；加载中不重复加载
        if (pullLoadEnable && !loading && listener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // With one header, one footer and 10 rows, totalItemCount is 12, and the check passes
            // once first visible plus visible count reaches 12; loading stays true until
            // stopLoadMore, so later scrolls skip this block.
            loading = true;
            footer.setText(R.string.xlistview_header_hint_loading);
            listener.onLoadMore();
        }
        // Forwarding comes after the load check, so the caller's listener sees the same arguments
        // whether or not a load started.
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
