/*
 * Parses numeric strings and reformats them with fixed decimal patterns; a non-numeric string
 * throws NumberFormatException and null throws NullPointerException.
 */
package com.jalvotec.healthapp.utils;

import java.text.DecimalFormat;

public class StringFormatUtil {
    /**
     * With no required integer digit, 0.5 becomes ".50" here, while getValue gives "0.50".
     */
    public static String ValueFormat(String value){
        DecimalFormat df=new DecimalFormat("#.00");
        String new_value=df.format(Double.parseDouble(value));
        return new_value;
    }
    public static String getValue(String value){
        DecimalFormat fnum=new DecimalFormat("##0.00");
        String d_value=fnum.format(Double.parseDouble(value));
        return d_value;
    }
    public static String getStartValue(String value){
        DecimalFormat fnum=new DecimalFormat("##0.0");
        String d_value=fnum.format(Double.parseDouble(value));
        return d_value;
    }
    /**
     * Rounds to a whole number using DecimalFormat's default half-even mode, so "2.5" gives "2"
     * and "3.5" gives "4".
     */
    public static String getZeroValue(String value){
        DecimalFormat df=new DecimalFormat("#");
        String new_value=df.format(Double.parseDouble(value));
        return new_value;
    }
}
