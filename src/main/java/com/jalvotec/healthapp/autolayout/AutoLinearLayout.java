/*
 * LinearLayout that, while children are inflated, lets AutoUtils rescale any layout_width or
 * layout_height written in px from the design size to this screen; other units pass through
 * unchanged.
 */
package com.jalvotec.healthapp.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvotec.healthapp.autolayout.utils.AutoUtils;

/**
 * 子控件以px写的宽高按设计稿换算的LinearLayout
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams params = super.generateLayoutParams(attrs);
        AutoUtils.autoLayoutParams(params, getContext(), attrs);
        return params;
    }
}
