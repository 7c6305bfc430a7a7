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
        final int UNIT_SHIFT = 0;
        final int UNIT_MASK = 0xf;
        // The unit sits in the low four bits of the complex value; a shift of 0 keeps them in
        // place before masking.
        return (data >> UNIT_SHIFT) & UNIT_MASK;
    }

}
