/*
 * Plain bean with one getter and one setter per field, and no validation or logic between fields.
 * Unlike the Serializable beans beside it, it does not implement Serializable.
 */
package com.jalvotec.healthapp.objects;

public class UnCommentList {

    /**
     * None of the fields has an initializer, so String fields read as null and numbers as 0 until
     * they are set.
     */
    private String service_item_name;
    private int therapist_grade;
    private int id;
    private String therapist_name;
    private String user_name;
    /**
     * Stored as a long and passed through unchanged; no time unit or conversion is applied here.
     */
    private long serveTime;
    /**
     * Any int is accepted, because the setter does no range check.
     */
    private int status;
    /**
     * Kept as a String, so leading zeros or a plus sign are preserved as given.
     */
    private String user_mobile;
    private String therapist_icon;

    public String getService_item_name() {
        return service_item_name;
    }

    public void setService_item_name(String service_item_name) {
        this.service_item_name = service_item_name;
    }

    public int getTherapist_grade() {
        return therapist_grade;
    }

    public void setTherapist_grade(int therapist_grade) {
        this.therapist_grade = therapist_grade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTherapist_name() {
        return therapist_name;
    }

    public void setTherapist_name(String therapist_name) {
        this.therapist_name = therapist_name;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getTherapist_icon() {
        return therapist_icon;
    }

    public void setTherapist_icon(String therapist_icon) {
        this.therapist_icon = therapist_icon;
    }
}
