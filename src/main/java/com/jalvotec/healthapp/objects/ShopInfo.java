/*
 * Serializable store summary: id, name, address, slogan, small image and distance.
 * ProjectDetailInfo and ProjectDetailBean embed it as their store field. Getters only.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 门店
 */
public class ShopInfo implements Serializable {
    private int id = 0;
    private String name = "";
    private String address = "";
    private String slogan = "";
    private String smallImage = "";
    /**
     * A double returned unchanged; this class does not compute it.
     */
    private double distance = 0;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public double getDistance() {
        return distance;
    }
}
