/*
 * Serializable review of an order: its text, creation time and a float star level that can hold
 * fractions. Getters only.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 订单评价
 */
public class OrderComment implements Serializable {
    private String content = "";
    private long creatTime = 0;
    private float star_level = 0;

    public String getContent() {
        return content;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public float getStar_level() {
        return star_level;
    }
}
