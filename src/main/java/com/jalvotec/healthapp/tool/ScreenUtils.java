/*
 * Reads screen size from the application's display metrics, measures views with no size limit, and
 * maps a recording length to a bar width.
 */
package com.jalvotec.healthapp.tool;

import android.util.DisplayMetrics;
import android.view.View;

import com.jalvotec.healthapp.base.MyHealthApp;

/**
 * 屏幕和控件的尺寸
 */
public class ScreenUtils {

    /**
     * Uses the application's resources, so it works without an Activity but needs MyHealthApp
     * already set up.
     */
    private static DisplayMetrics getMetrics() {
        return MyHealthApp.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * 控件不受限制时量出的宽度
     */
    public static int getViewWidth(View view) {
        // Measuring with UNSPECIFIED in both directions gives the view's natural size, ignoring
        // the parent's limits.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * 控件不受限制时量出的高度
     */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * 语音条的宽度：最短为屏宽的1/6，每秒加长，60秒及以上为屏宽的2/3
     */
    public static int getRecorderWidth(float seconds) {
        int min = getScreenWidth() / 6;
        int max = getScreenWidth() * 2 / 3;
        // Clamps to 0..60 seconds. Worked example with a 720 px screen: min 120, max 480, and 15 s
        // gives 120 + 360*15/60 = 210. Negative input gives 120, and 90 s gives 480.
        float time = Math.max(0, Math.min(seconds, 60));
        return (int) (min + (max - min) * time / 60);
    }
}
