/*
 * Strips a message body down to its ASCII digits, so "Code: 12-34" becomes "1234".
 */
package com.jalvotec.healthapp.utils;

public class UtilSmsCode {
    public static String getMessageBodeCode(String value){
        StringBuffer codevalue=new StringBuffer();
        // Empty input is returned unchanged, text with no digits becomes empty, and null throws.
        if(!value.isEmpty()){
            char [] arry=value.toCharArray();
            for(int i=0;i<arry.length;i++){
                if(arry[i]>='0'&& arry[i]<='9'){
                    codevalue.append(arry[i]);
                }
            }

            value=codevalue.toString();
        }

        return value;
    }
}
