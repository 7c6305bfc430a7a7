/*
 * Joins the evalute string resource with the count in parentheses, so a count of 3 ends in "(3)".
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;

import com.jalvotec.healthapp.R;

/**
 * 评价标题后附上括号中的数量，如 评价(1)
 */
public class EavluteNameUtis {

    public static String getEvaluteName(int count,Context context){
        return context.getString(R.string.evalute) + "(" + count + ")";
    };
}
