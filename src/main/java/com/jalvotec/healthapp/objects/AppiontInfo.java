/*
 * Serializable bean for a booked service item, holding its id, name, price, duration, grade, store
 * id and address, therapist id and name, and service item id. Setters let the caller fill it field
 * by field, and being Serializable lets it be put into an Intent or Bundle and passed between
 * screens.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 预约的项目
 */
public class AppiontInfo implements Serializable {
    /**
     * Each field starts at zero or an empty string, so getters on a new object return those values
     * rather than null until a setter is given null.
     */
    private int id = 0;
    private String name = "";
    /**
     * A double, so sums of prices can show binary rounding and should be formatted before display.
     */
    private double price = 0;
    private int time = 0;
    private int grade = 0;
    private int store_id = 0;
    private String address = "";
    private int therapist_id = 0;
    /**
     * Holds the therapist's display name beside therapist_id, so a screen can show it without
     * another lookup.
     */
    private String techiName = "";
    private int service_item_id = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTherapist_id() {
        return therapist_id;
    }

    public void setTherapist_id(int therapist_id) {
        this.therapist_id = therapist_id;
    }

    public String getTechiName() {
        return techiName;
    }

    public void setTechiName(String techiName) {
        this.techiName = techiName;
    }

    public void setService_item_id(int service_item_id) {
        this.service_item_id = service_item_id;
    }
}
