/*
 * Serializable home-page service category: code, name, image, price and time. Getters only, so
 * fields keep their defaults unless filled through reflection.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 首页项目分类
 */
public class IndexProject implements Serializable {
    private String code = "";
    private String name = "";
    private String image = "";
    private double price = 0;
    private int time = 0;

    public String getCode() {
        return code;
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
