/*
 * Serializable message with a title, body and creation time, exposed through getters only.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageInfo implements Serializable {
    private String title = "";
    private String content = "";
    private long createTime = 0;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
