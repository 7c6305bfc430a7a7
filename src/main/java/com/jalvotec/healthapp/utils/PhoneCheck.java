/*
 * Returns false for every phone string, null included, without reading it.
 */
package com.jalvotec.healthapp.utils;

public class  PhoneCheck {

    public static boolean getCheckResult(String phone){
        return false;
    }
}
