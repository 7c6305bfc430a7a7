/*
 * Masks a phone-number string by keeping its first three characters and its ninth to eleventh
 * around "...".
 */
package com.jalvotec.healthapp.utils;

public class TelphoneUtils {
    public static String getHiddenTelphone(String telphone){
        String center="...";
        String result="";
        // Needs at least 11 characters or the substring calls throw; "abcdefghijk" becomes
        // "abc...ijk", and anything past the eleventh character is dropped.
        String start=telphone.subSequence(0,3).toString();
        String end=telphone.substring(8,11);
        result=start.concat(center).concat(end);
        return result;
    }

    public static boolean getCheckTelphoneType(String telphone){
        boolean is_telphone=false;

        return is_telphone;
    }
}
