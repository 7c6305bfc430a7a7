/*
 * Serializable record for one recharge option: an id, a level, a present_integral count, a
 * recharge amount, a name, a limitTimeFlag and a discount. MyPackageMoney keeps a list of these.
 * Each field has a plain getter and setter with no checks, and every value starts at 0, 0.0 or "".
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class RechageObject implements Serializable {
    private int id=0;
    private int level=0;
    private int present_integral=0;
    /**
     * Stored as a double exactly as passed; nothing here applies the discount to it.
     */
    private double recharge_amount=0.0;
    private String name="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPresent_integral() {
        return present_integral;
    }

    public void setPresent_integral(int present_integral) {
        this.present_integral = present_integral;
    }

    public double getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(double recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLimitTimeFlag() {
        return limitTimeFlag;
    }

    public void setLimitTimeFlag(int limitTimeFlag) {
        this.limitTimeFlag = limitTimeFlag;
    }

    /**
     * A double starting at 0.0; no range is checked, and nothing in this class uses it in a
     * calculation.
     */
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Declared after the accessors, but these initializers still run when the object is built,
     * before any setter call.
     */
    private int limitTimeFlag=0;
    private double discount=0.0;
}
