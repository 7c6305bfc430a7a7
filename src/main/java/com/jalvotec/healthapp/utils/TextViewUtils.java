/*
 * Small helpers for reading, testing and setting the text of TextViews.
 */
package com.jalvotec.healthapp.utils;

import android.util.Log;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * Returns true when the value is not empty. A null value throws.
     */
    public static boolean isNotEmpty(String value){
        boolean flag=false;
        if(!value.isEmpty()){
            flag=true;
        }
        return flag;
    }

    public static String getText(TextView textView){
        return textView.getText().toString();
    }

    /**
     * Whitespace counts as content, so a view showing a single space is not empty; a null view
     * throws.
     */
    public static boolean isEmpty(TextView value){
        return value.getText().toString().isEmpty();
    }

    public static void setText(TextView value,String content){
        // A null view is skipped silently; otherwise the content is logged at error level under
        // the tag "text" before it is shown.
        if(value!=null) {
            Log.e("text", content);
            value.setText(content);
        }
    }

}
