/*
 * Scroll view that, on every scroll change, passes the new offsets to a registered listener and
 * then tells it whether the viewport has reached the bottom of its first child. Nothing is
 * reported until a listener is set with setOnScrollToBottomLintener.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时告知位置和是否到了底部的ScrollView
 */
public class BottomScrollView extends ScrollView {
    /**
     * At most one listener; setting another replaces it, and null turns reporting off.
     */
    private OnScrollToBottomListener listener;

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);

        void onScrollCheckChangeListener(int scrollX, int scrollY);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getChildAt(0) needs at least one child, so with no child or no listener no callback
        // fires.
        if (listener != null && getChildCount() > 0) {
            listener.onScrollCheckChangeListener(l, t);
            // Bottom means the offset plus the visible height covers the child's measured height:
            // with a 1500 px child and a 500 px view, t of 1000 or more gives true.
            listener.onScrollBottomListener(t + getHeight() >= getChildAt(0).getMeasuredHeight());
        }
    }
}
