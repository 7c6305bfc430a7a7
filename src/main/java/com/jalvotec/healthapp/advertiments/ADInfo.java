/*
 * Serializable record of one carousel item: image address, linked page address and a content text
 * with only a setter here; each field starts as an empty string, not null.
 */
package com.jalvotec.healthapp.advertiments;

import java.io.Serializable;

/**
 * 轮播图
 */
public class ADInfo implements Serializable {
    private String url = "";
    private String pageurl = "";
    private String content = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
