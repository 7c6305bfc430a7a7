/*
 * RelativeLayout that, as children are inflated, hands their parsed params to AutoUtils, so sizes
 * written in px are rescaled from the design size to this screen and other units are left as they
 * are.
 */
package com.jalvotec.healthapp.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalvotec.healthapp.autolayout.utils.AutoUtils;

/**
 * 子控件以px写的宽高按设计稿换算的RelativeLayout
 */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams params = super.generateLayoutParams(attrs);
        AutoUtils.autoLayoutParams(params, getContext(), attrs);
        return params;
    }
}
