/*
 * Serializable answer shown under a popular consultation: type, text, a float stime, the
 * responder's name, icon and grade, store name and creation time. Like QuestionReponse but with a
 * store name in place of the id and accepted count. Getters only.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 热门咨询的回答
 */
public class RecommendDetail implements Serializable {
    private int type = 0;
    private String content = "";
    private float stime = 0;
    private String name = "";
    private String icon = "";
    private int grade = 0;
    /**
     * Holds the responder's store name as text, so it can be shown without a store lookup.
     */
    private String store_name = "";
    private long createTime = 0;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public float getStime() {
        return stime;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getGrade() {
        return grade;
    }

    public String getStore_name() {
        return store_name;
    }

    public long getCreateTime() {
        return createTime;
    }
}
