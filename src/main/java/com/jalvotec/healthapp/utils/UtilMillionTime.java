/*
 * Converts epoch timestamps into display strings and calendar fields, and parses one date pattern
 * back to milliseconds. Both getTime overloads and getTimeOut take milliseconds, while the other
 * long-taking methods take seconds and multiply by 1000. All formatting uses the device's default
 * time zone.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;

import com.jalvotec.healthapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UtilMillionTime {
    /**
     * Second-precision pattern shared by both getTime overloads and getTimeQuestion.
     */
    private static String dateType="yyyy-MM-dd HH:mm:ss";
    private static String date_other_type="yyyy-MM-dd HH:mm";

    public static String getTime(String date) {
        Date date_value=null;
        // An empty string means now; any other text must be decimal milliseconds or Long.parseLong
        // throws NumberFormatException, and null throws.
        if(date.isEmpty()){
            date_value=new Date(System.currentTimeMillis());
        }else {
            date_value = new Date(Long.parseLong(date));
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
        return dateFormat.format(date_value);
    }

    public static String getTime(long date) {
        Date date_value=null;
        // Zero is treated as now, so the epoch instant itself cannot be formatted here.
        if(date==0){
            date_value=new Date(System.currentTimeMillis());
        }else {
            date_value = new Date(date);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
        return dateFormat.format(date_value);
    }
    public static boolean getTimeOut(long time){
        boolean flag=false;
        Calendar calendar=Calendar.getInstance(Locale.CHINA);
        // True only when the given millisecond time is strictly after the current instant; the
        // locale does not change the epoch value compared.
        if(time>calendar.getTime().getTime()){
            flag=true;
        }
        return flag;
    }

    /**
     * Takes seconds: 0 and 86400 give "1970/01/01-1970/01/02" in a UTC zone.
     */
    public static String getTimeCoupons(long date,long toDate){
        Date date_value=new Date(date*1000);
        Date date_toDate=new Date(toDate*1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(date_value)+"-"+dateFormat.format(date_toDate);
    }

    public static String getTimeTens(long date){

        Date date_value=new Date(date*1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date_value);
    }

    public static String getTimeAndMin(double date,int min,Context context){
        // Concatenates price, rmb, slash, minutes and min strings; a double prints through
        // Double.toString, so 12 shows as "12.0".
        return date+context.getString(R.string.rmb)+context.getString(R.string.slash)+min+context.getString(R.string.min);
    }

    public static String getTimeAndMin(String date,int min,Context context){
        return date+context.getString(R.string.rmb)+context.getString(R.string.slash)+min+context.getString(R.string.min);
    }

    public static long getSelectTime(String date_value){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm");
        long time=0;
        try {
            // Any parse failure, including null input, is printed and leaves the result at 0.
            Date date = dateFormat.parse(date_value);
            time= date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }

        return time;
    }

    public static String getTimeQuestion(long date) {
        Date date_value = new Date(date *1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateType);
        return dateFormat.format(date_value);
    }

    public static String getTimeFormat(long date){
        Date date_value = new Date(date *1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat(date_other_type);
        return dateFormat.format(date_value);
    }

    public static String getTimeQuestionDetail(long date){
        Date date_value = new Date(date*1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date_value);
    }

    /**
     * Month and day only, so a mid-March timestamp shows as "03.15".
     */
    public static String getMonthTime(long date){
        Date date_value = new Date(date*1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
        return dateFormat.format(date_value);
    }

    public static int getMonth(long date){
        Date date_value = new Date(date*1000);
        Calendar calendar=Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date_value);
        // Calendar.MONTH is zero-based, so a March timestamp returns 2; getDay and getYear return
        // the usual 1-based day and the full year.
        return calendar.get(Calendar.MONTH);
    }
    public static int getDay(long date){
        Date date_value = new Date(date*1000);
        Calendar calendar=Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date_value);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    public static int getYear(long date){
        Date date_value = new Date(date*1000);
        Calendar calendar=Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date_value);
        return calendar.get(Calendar.YEAR);
    }


}
