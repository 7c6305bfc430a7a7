/*
 * Turns a level number 1 to 4 into a display name, either from string resources or from fixed
 * literals; any other level gives an empty string.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;

import com.jalvotec.healthapp.R;

public class LeveUtis {

    /**
     * 根据技师等级返回等级名称
     * @param leve
     * @return
     */
    public static String getLever(int leve,Context context){
       String value="";
       switch (leve){
           case 1:
               value= context.getString(R.string.leve_one);
               break;
           case 2:
               value= context.getString(R.string.leve_two);
               break;
           case 3:
               value=context.getString(R.string.leve_three);
               break;
           case 4:
               value=context.getString(R.string.leve_four);
               break;
       }
        return  value;
    }


    /**
     * 根据技师等级返回等级名称
     * @param leve
     * @return
     */
    public static String getLeverNo(int leve,Context context){
        // Returns fixed Chinese literals rather than resources, so the text does not follow the
        // app's locale resources, and the context argument is never read.
        String value="";
        switch (leve){
            case 1:
                value= "高级";
                break;
            case 2:
                value= "特级";
                break;
            case 3:
                value="金牌特级";
                break;
            case 4:
                value="技术总监";
                break;
        }
        return  value;
    }
}
