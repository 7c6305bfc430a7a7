package com.jalvotec.healthapp.autolayout.attr;

import android.view.View;

import com.jalvotec.healthapp.autolayout.utils.AutoUtils;

/**
 * 按设计稿缩放的属性。baseWidth、baseHeight里含有attrVal()时按宽或高缩放，
 * 都不含时由defaultBaseWidth()决定。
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

    public void apply(View view) {
        boolean useWidth;
        if ((baseWidth & attrVal()) != 0) {
            useWidth = true;
        } else if ((baseHeight & attrVal()) != 0) {
            useWidth = false;
        } else {
            useWidth = defaultBaseWidth();
        }
        execute(view, useWidth ? AutoUtils.getPercentWidthSize(pxVal) : AutoUtils.getPercentHeightSize(pxVal));
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}
