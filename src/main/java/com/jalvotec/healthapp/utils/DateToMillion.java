/*
 * Converts between a year-month-day string and epoch milliseconds at local midnight, using the
 * default time zone.
 */
package com.jalvotec.healthapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateToMillion {
    public static long getTime(String time){
        String type = "yyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(type);
        long time1 = 0;
        try {
            // parse reads from the start of the string, so a leading year-month-day is enough. Any
            // parse failure leaves the result at 0.
            Date date = format.parse(time + " 00-00-00");
             time1 = date.getTime();//得到毫秒数
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time1;
    }

    public static String getTime(long time){
        String type = "yyy-MM-dd";
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(date);
    }
}
