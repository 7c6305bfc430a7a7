/*
 * Serializable record of one order as shown in a list: a show flag, status, service item name,
 * image, price, count and time, therapist name, icon, grade, source and id, and creation and serve
 * times. Unlike OrderDetailInfo it has no user contact data and no amounts other than the item
 * price. Each field has a plain getter and setter that store values as given. There is no shared
 * instance and no toString, so each list entry is its own object and logs print the default object
 * text.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class OrderInfo implements Serializable{
 /**
  * Has no initializer, unlike the other fields, but as an int it still starts at 0.
  */
 private int show_flag;
 private int service_item_time =0;
 private int therapist_source =0;
 private String therapist_name="";
 private int status =0;
 /**
  * Unit price as a double; nothing here multiplies it by service_item_number.
  */
 private double service_item_price =0.0;
 private String service_item_name="";
 private int service_item_number =0;
 /**
  * Starts empty; the setter stores any String without checks.
  */
 private String service_item_image="";
 private int id =0;
 private int therapist_grade =0;
 /**
  * createTime and serveTime are longs starting at 0, stored exactly as passed with no unit or time
  * zone applied here.
  */
 private long createTime =0l;
 private long serveTime =0l;
 private int therapist_id =0;
 private String therapist_icon="";
 private int service_item_id =0;

    public int getShow_flag() {
        return show_flag;
    }

    /**
     * Accepts any int; no set of allowed values is checked in this class.
     */
    public void setShow_flag(int show_flag) {
        this.show_flag = show_flag;
    }

    public int getService_item_time() {
        return service_item_time;
    }

    public void setService_item_time(int service_item_time) {
        this.service_item_time = service_item_time;
    }

    public int getTherapist_source() {
        return therapist_source;
    }

    public void setTherapist_source(int therapist_source) {
        this.therapist_source = therapist_source;
    }

    public String getTherapist_name() {
        return therapist_name;
    }

    public void setTherapist_name(String therapist_name) {
        this.therapist_name = therapist_name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int; status codes are not mapped or checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public double getService_item_price() {
        return service_item_price;
    }

    public void setService_item_price(double service_item_price) {
        this.service_item_price = service_item_price;
    }

    public String getService_item_name() {
        return service_item_name;
    }

    public void setService_item_name(String service_item_name) {
        this.service_item_name = service_item_name;
    }

    public int getService_item_number() {
        return service_item_number;
    }

    public void setService_item_number(int service_item_number) {
        this.service_item_number = service_item_number;
    }

    public String getService_item_image() {
        return service_item_image;
    }

    public void setService_item_image(String service_item_image) {
        this.service_item_image = service_item_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTherapist_grade() {
        return therapist_grade;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setTherapist_grade(int therapist_grade) {
        this.therapist_grade = therapist_grade;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getServeTime() {
        return serveTime;
    }

    public void setServeTime(long serveTime) {
        this.serveTime = serveTime;
    }

    public int getTherapist_id() {
        return therapist_id;
    }

    public void setTherapist_id(int therapist_id) {
        this.therapist_id = therapist_id;
    }

    public String getTherapist_icon() {
        return therapist_icon;
    }

    public void setTherapist_icon(String therapist_icon) {
        this.therapist_icon = therapist_icon;
    }

    public int getService_item_id() {
        return service_item_id;
    }

    public void setService_item_id(int service_item_id) {
        this.service_item_id = service_item_id;
    }
}
