/*
 * Serializable coupon record with id, name, amount, status and two long timestamps for creation
 * and expiry. It exposes only getters, so filling it needs reflection.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponsInfo implements Serializable {
    private int id = 0;
    private String name = "";
    private double amount = 0;
    private int status = 0;
    /**
     * Both times are longs and are returned exactly as stored, with no conversion here.
     */
    private long createTime = 0;
    private long expires = 0;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpires() {
        return expires;
    }
}
