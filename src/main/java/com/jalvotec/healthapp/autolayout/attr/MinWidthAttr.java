/*
 * Attribute that applies a value to a view as its minimum width. Unlike the height attribute,
 * defaultBaseWidth returns true and execute lets exceptions propagate.
 */
package com.jalvotec.healthapp.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr {
    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 8192;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }
    @Override
    protected void execute(View view, int val) {
        view.setMinimumWidth(val);

    }

    public static int getMinWidth(View view) {
        int minW = 0;
        // API 16 and up use getMinimumWidth. Older versions read the field by reflection, and any
        // failure leaves the result at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            minW = view.getMinimumWidth();
        } else {
            Field field;
            try {
                field = view.getClass().getField("mMinWidth");
                field.setAccessible(true);
                minW = (Integer) field.get(view);
            } catch (Exception e) {
            }
        }
        return minW;
    }

    public static MinWidthAttr generate(int value, int baseFlag) {
        MinWidthAttr attr = null;
        // Flag 1 passes 8192, this attribute's own value, as base width, 2 passes it as base
        // height, and 3 passes it as neither. Any other flag returns null, so callers must check
        // the result.
        switch (baseFlag) {
            case 1:
                attr = new MinWidthAttr(value, 8192, 0);
                break;
            case 2:
                attr = new MinWidthAttr(value, 0, 8192);
                break;
            case 3:
                attr = new MinWidthAttr(value, 0, 0);
                break;
        }
        return attr;
    }
}
