/*
 * Converts a "yyyy-MM-dd HH:mm" date string into epoch milliseconds, returned as decimal text.
 */
package com.jalvotec.healthapp.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期换算
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm"换成毫秒数的文本，格式不对时返回""
     */
    public static String getTime(String date) {
        // A new formatter is made on each call, so calls from different threads never share one
        // SimpleDateFormat. Parsing uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
