/*
 * Serializable record of one order's full detail: amounts, service item data, therapist data, user
 * contact data, status, the cancel reason, times and ids. Every field has a getter and setter that
 * store values as given, with no checks and nothing derived from other fields. OrderDetailBody
 * creates one instance of this type in its orderinfo field, and that is the link between the two
 * types shown here. toString prints every field for logging.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable {

/**
 * Amounts are doubles, counts and ids are ints, times are longs and text is String; all start at
 * 0, 0.0, 0l or "", so a new object holds no null strings.
 */
private double total_amount=0.0;
/**
 * Plain int; no unit is applied to it here.
 */
private int service_item_time =0;
/**
 * Int starting at 0; no set of allowed values is checked in this class.
 */
private int therapist_source=0 ;
private String therapist_name="";
/**
 * Int starting at 0; the setter accepts any int, and nothing here maps codes to meanings.
 */
private int status =0;
/**
 * Starts empty and is only changed by setCancel_reason; nothing ties it to status here.
 */
private String cancel_reason="";
private String store_name="";
private String user_address="";
/**
 * Unit price as a double; it is not multiplied by service_item_number anywhere in this class.
 */
private double service_item_price=0.0;
private String service_item_name="";
private int service_item_number=0;
/**
 * Kept as a String, so its value is stored as given and never parsed.
 */
private String order_no="";
private int id=0;
private int therapist_grade=0;
private String user_remark="";
private String user_name="";
/**
 * Long starting at 0; stored exactly as passed, with no unit or time zone applied here.
 */
private long serveTime=0l;
private int therapist_id=0;
private String user_mobile="";
/**
 * Separate from total_amount; nothing here computes one from the other or checks that they agree.
 */
private double paid_amount=0.0;
private int service_item_id=0;


    public double getTotal_amount() {
        return total_amount;
    }

    /**
     * Stored as a double exactly as passed; no rounding, scale or sign check is applied.
     */
    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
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
     * Accepts any int; no range of status codes is enforced.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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
     * Any int is accepted; no grade range is checked here.
     */
    public void setTherapist_grade(int therapist_grade) {
        this.therapist_grade = therapist_grade;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getUser_mobile() {
        return user_mobile;
    }

    /**
     * Stored as a plain String with no format check.
     */
    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public double getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(double paid_amount) {
        this.paid_amount = paid_amount;
    }

    public int getService_item_id() {
        return service_item_id;
    }

    public void setService_item_id(int service_item_id) {
        this.service_item_id = service_item_id;
    }

    /**
     * Prints all twenty-one fields in declaration order; strings go in single quotes so empty
     * values stay visible in logs.
     */
    @Override
    public String toString() {
        return "OrderDetailInfo{" +
                "total_amount=" + total_amount +
                ", service_item_time=" + service_item_time +
                ", therapist_source=" + therapist_source +
                ", therapist_name='" + therapist_name + '\'' +
                ", status=" + status +
                ", cancel_reason='" + cancel_reason + '\'' +
                ", store_name='" + store_name + '\'' +
                ", user_address='" + user_address + '\'' +
                ", service_item_price=" + service_item_price +
                ", service_item_name='" + service_item_name + '\'' +
                ", service_item_number=" + service_item_number +
                ", order_no='" + order_no + '\'' +
                ", id=" + id +
                ", therapist_grade=" + therapist_grade +
                ", user_remark='" + user_remark + '\'' +
                ", user_name='" + user_name + '\'' +
                ", serveTime=" + serveTime +
                ", therapist_id=" + therapist_id +
                ", user_mobile='" + user_mobile + '\'' +
                ", paid_amount=" + paid_amount +
                ", service_item_id=" + service_item_id +
                '}';
    }
}
