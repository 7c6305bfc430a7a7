package com.jalvotec.healthapp.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils {

    static public boolean isPxVal(TypedValue val) {
        // True only for a dimension whose unit is raw pixels, so null or non-dimension values give
        // false.
        return val != null && val.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(val.data) == TypedValue.COMPLEX_UNIT_PX;
    }

    static private int getComplexUnit(int data) {
        // The unit sits in the low four bits of the complex value.
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }

}
