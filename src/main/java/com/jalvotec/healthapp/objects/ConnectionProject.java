/*
 * Serializable record of a collected service item: item id, name, image, price and time. Getters
 * only; fields keep their zero or empty defaults unless filled through reflection.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 收藏的项目
 */
public class ConnectionProject implements Serializable {
    private int item_id = 0;
    private String name = "";
    private String image = "";
    private double price = 0;
    private int time = 0;

    public int getItem_id() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public int getTime() {
        return time;
    }
}
