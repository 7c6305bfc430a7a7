/*
 * Scales sizes drawn against a 720x1280 portrait design to the current screen by simple
 * proportion. getPercentSize divides by the design edge that matches the screen edge, swapping the
 * two when the context implements UseLandscape. autoSize rescales a view's existing positive
 * sizes, while autoLayoutParams does the same during inflation, but only for sizes the layout
 * wrote in px.
 */
package com.jalvotec.healthapp.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.healthapp.autolayout.config.UseLandscape;

/**
 * 按720x1280的设计稿把px尺寸换算到屏幕上；实现UseLandscape的Activity按横屏的设计稿换算。
 */
public class AutoUtils {
    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1280;

    private static int getPercentSize(int val, Context context, boolean width) {
        boolean landscape = context instanceof UseLandscape;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screen = width ? metrics.widthPixels : metrics.heightPixels;
        // width != landscape picks 720 for width in portrait or for height in landscape, and 1280
        // otherwise; on a portrait screen 1080 wide, 100 becomes 100*1080/720 = 150.
        int design = width != landscape ? DESIGN_WIDTH : DESIGN_HEIGHT;
        // Multiplying before dividing keeps precision; the integer result is truncated toward
        // zero.
        return val * screen / design;
    }

    /**
     * 换算控件给定的宽和高，match_parent和wrap_content不变
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = getPercentSize(params.width, view.getContext(), true);
        }
        if (params.height > 0) {
            params.height = getPercentSize(params.height, view.getContext(), false);
        }
    }

    /**
     * 布局里以px写的layout_width、layout_height按设计稿换算
     */
    public static void autoLayoutParams(ViewGroup.LayoutParams params, Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
        if (DimenUtils.isPxVal(array.peekValue(0))) {
            params.width = getPercentSize(params.width, context, true);
        }
        if (DimenUtils.isPxVal(array.peekValue(1))) {
            params.height = getPercentSize(params.height, context, false);
        }
        array.recycle();
    }
}
