/*
 * Builds labels for question status and reply counts from string resources.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;

import com.jalvotec.healthapp.R;

public class QuestionStatusUtilx {
    /**
     * Statuses 1 to 3 map to unsolve, solve and timeout; other values return empty.
     */
    public static String getStatus(int status, Context context) {
        String value = "";
        switch (status) {
            case 1:
                value = context.getString(R.string.unsolve);
                break;
            case 2:
                value = context.getString(R.string.solve);
                break;
            case 3:
                value = context.getString(R.string.timeout);
                break;
        }
        return value;
    }

    public static String getResponseNumber(int number,Context context) {
        String value = context.getString(R.string.response_number);
        // Appends the count in parentheses, so number 5 gives the label followed by (5).
        return value+"("+number+")";
    }


}
