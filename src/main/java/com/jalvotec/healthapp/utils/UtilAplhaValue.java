/*
 * Returns zero for any view and coordinates passed in.
 */
package com.jalvotec.healthapp.utils;

import android.view.View;

public class UtilAplhaValue {
    public static int getAphlaValue(View taget, int locx, int locy, int oldx, int oldy) {
        return 0;
    }

}
