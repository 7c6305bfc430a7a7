/*
 * Wraps a full-width, content-height PopupWindow around a given view, gives it an animation style
 * and a dimmed backdrop, and closes it when a touch is released above the top of the child with id
 * topId. Callers show it with showAtLocation and can ask whether it is showing or dismiss it. The
 * window is created once in the constructor and reused for each show.
 */
package com.jalvotec.healthapp.myview;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.jalvotec.healthapp.R;

/**
 * 从底部弹出的面板：点在topId那一块上方的暗处时关闭
 */
public class MyPopwind {
    private final PopupWindow window;

    public MyPopwind(final View contentView, final int topId) {
        // The last argument makes the window focusable, so it takes key and touch input while
        // shown.
        window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The colour is ARGB: black at alpha 0xb0, a translucent dark backdrop.
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getY is relative to contentView and getTop to the topId view's parent, so the
                // test matches the intended area only when that view is a direct child; topId must
                // exist in contentView.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < contentView.findViewById(topId).getTop()) {
                    window.dismiss();
                }
                // Returning true consumes every touch on the content view, including those that do
                // not close the window.
                return true;
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
