/*
 * Serializable pair of a banner image and its link, with getters only, so outside code cannot set
 * the fields except through reflection.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class BannerObject implements Serializable {
    private String image = "";
    private String url = "";

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
