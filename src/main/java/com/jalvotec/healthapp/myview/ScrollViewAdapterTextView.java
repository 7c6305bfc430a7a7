/*
 * Text view subclass that adds no behaviour, so it acts as a plain TextView wherever a layout
 * inflates it.
 */
package com.jalvotec.healthapp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表项里显示回答内容的TextView
 */
public class ScrollViewAdapterTextView extends TextView {

    public ScrollViewAdapterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
