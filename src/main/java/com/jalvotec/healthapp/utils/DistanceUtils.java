/*
 * Formats a distance in metres. 0 gives an empty string, 1534 gives "1.53km", and 850 gives
 * "850.0m"; values up to 1000 stay in metres.
 */
package com.jalvotec.healthapp.utils;

import java.text.DecimalFormat;

public class DistanceUtils {
    public static String getDisance(double distance){
        String result = "";
        DecimalFormat df = new DecimalFormat("#.00");

        if(distance != 0){
            if(distance > 1000){
                result = df.format(distance / 1000) + "km";
            }else{
                result = distance + "m";
            }
        }
        return  result;
    }
}
