/*
 * Truncates a decimal string to a set number of fraction digits, without rounding.
 */
package com.jalvotec.healthapp.tool;

public class DecimalValue {
    /**
     * Example: "12.3456" with bit 2 gives "12.34", and with bit 0 gives "12". A string without a
     * point is returned unchanged.
     */
    public static String getValue(String value, int bit) {
        String backStr = "";
        String backName = value;
        if (value.contains(".")) {
            backName = value.substring(0, value.indexOf("."));
            backStr = value.substring(value.indexOf("."), Math.min(value.indexOf(".") + bit + 1, value.length()));
            if (bit != 0) {
                backName = backName + backStr;
            }
        }
        return backName;
    }

    public static String getValue(String value) {
        return getValue(value, 0);
    }
}
