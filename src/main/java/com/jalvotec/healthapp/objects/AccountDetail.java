/*
 * Plain serializable record for one account change: an id, an integer flag, a double amount, a
 * remark and a long creation time, each reached through its own getter and setter.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class AccountDetail implements Serializable {
    private int id=0;
    private int changeFlag=0;
    /**
     * Every field starts at zero or an empty string, so an entry built without calling the setters
     * reads as 0, 0.0 or "" rather than null.
     */
    private double change_amount=0.0;
    private String remark="";
    private long createTime=0l;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(int changeFlag) {
        this.changeFlag = changeFlag;
    }

    public double getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(double change_amount) {
        this.change_amount = change_amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
