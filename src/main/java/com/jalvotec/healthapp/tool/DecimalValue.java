package com.jalvotec.healthapp.tool;

public class DecimalValue {
    /**
     * Truncates after the decimal point without rounding. For example, "12.3456" with bit 2 gives
     * "12.34", and with bit 0 gives "12". Input with no "." is returned unchanged, and a null
     * value throws.
     */
    public static String getValue(String value, int bit) {
        String name = value;
        String backStr = "";
        String backName = value;
        if (value.contains(".")) {
            backName = name.substring(0, name.indexOf("."));
            // Math.min keeps the end index within bounds when bit is larger than the number of
            // digits left.
            backStr = name.substring(name.indexOf("."), Math.min(name.indexOf(".") + bit + 1, name.length()));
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
