/*
 * Turns a message object into text: null becomes "" and anything else uses its toString.
 */
package com.jalvotec.healthapp.utils;

/**
 * 网络返回的消息内容
 */
public class UncodeUtf_8 {

    /**
     * 消息的obj为空时返回""，否则返回它的文本
     */
    public static String getUncodeValue(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }
}
