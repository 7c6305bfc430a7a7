/*
 * Abstract base for one scalable attribute holding a px value and two base ints; subclasses name
 * their attribute, choose whether width is the default base, and apply values.
 */
package com.jalvotec.healthapp.autolayout.attr;

import android.view.View;

/**
 * 按设计稿缩放的属性：px值和以哪一边为基准的标志
 */
public abstract class AutoAttr {
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}
