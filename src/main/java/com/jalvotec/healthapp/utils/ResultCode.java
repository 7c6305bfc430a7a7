/*
 * Reads "error_code" from a JSON object as an int, giving -1 if it is absent, not numeric, or the
 * object is null.
 */
package com.jalvotec.healthapp.utils;

import org.json.JSONObject;

public class ResultCode {

    public static int getCode(JSONObject value){
        int code=-1;
        try {
            code= value.getInt("error_code");
        }catch (Exception e){
            e.printStackTrace();
        }

        return code;
    }
}
