/*
 * Serializable record of one health consultation the user asked: id, text, up to three image
 * links, status, answer count and creation time. Getters only, so fields are set through
 * reflection or keep their defaults.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 我的健康咨询
 */
public class QuestionObject implements Serializable {
    private int id = 0;
    private String content = "";
    /**
     * Images are three separate fields rather than a list, so at most three can be held.
     */
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";
    private int status = 0;
    /**
     * The number of answers, stored as a value rather than counted from any list.
     */
    private int response_count = 0;
    private long createTime = 0;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public int getStatus() {
        return status;
    }

    public int getResponse_count() {
        return response_count;
    }

    public long getCreateTime() {
        return createTime;
    }
}
