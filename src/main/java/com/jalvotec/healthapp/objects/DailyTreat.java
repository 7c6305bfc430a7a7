/*
 * Serializable record for one treatment entry: an id, a long creation time and five strings naming
 * a therapist, an item, a store, a treat point and the content. Each field has a plain getter and
 * setter with no checks, and every string starts empty, so a new instance holds no null fields.
 * toString prints all seven fields, putting the strings in single quotes so that empty values
 * still show in logs.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class DailyTreat implements Serializable{
    private int id=0;
    /**
     * Long starting at 0; the setter stores any value as passed, with no unit or range check here.
     */
    private long createTime=0l;
    private String therapist="";
    private String item="";
    private String store_name="";
    private String treat_point="";
    private String content="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTherapist() {
        return therapist;
    }

    public void setTherapist(String therapist) {
        this.therapist = therapist;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTreat_point() {
        return treat_point;
    }

    public void setTreat_point(String treat_point) {
        this.treat_point = treat_point;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists the fields in declaration order, so a change to the field list must be made here too
     * to keep log output complete.
     */
    @Override
    public String toString() {
        return "DailyTreat{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", therapist='" + therapist + '\'' +
                ", item='" + item + '\'' +
                ", store_name='" + store_name + '\'' +
                ", treat_point='" + treat_point + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
