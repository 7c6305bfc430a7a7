/*
 * Serializable pair of a service time text and an int type, each with a getter and setter.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 服务时间及是否可选
 */
public class TimeEnable implements Serializable {
    private String time = "";
    private int type = 0;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
