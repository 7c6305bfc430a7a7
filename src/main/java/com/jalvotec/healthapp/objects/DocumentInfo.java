/*
 * Serializable health record entry: id, name, demand text, a number and a creation time. Getters
 * only, so the fields are set through reflection or stay at their defaults.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 健康档案
 */
public class DocumentInfo implements Serializable {
    private int id = 0;
    private String name = "";
    private String demand = "";
    private int number = 0;
    private long createTime = 0;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDemand() {
        return demand;
    }

    public int getNumber() {
        return number;
    }

    public long getCreateTime() {
        return createTime;
    }
}
