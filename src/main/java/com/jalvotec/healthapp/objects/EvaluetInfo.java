/*
 * Serializable review of a service item: its text, creation time, therapist name and the
 * reviewer's mobile number. It provides getters only.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 项目评价
 */
public class EvaluetInfo implements Serializable {
    private String content = "";
    private long creatTime = 0;
    private String therapist_name = "";
    private String user_mobile = "";

    public String getContent() {
        return content;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public String getTherapist_name() {
        return therapist_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }
}
