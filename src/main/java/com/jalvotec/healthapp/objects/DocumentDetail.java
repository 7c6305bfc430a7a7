/*
 * Serializable record of one person's file: names, sex, age, store, mobile, an int isBear,
 * diagnosis and treatment text and their therapists, a course count, a demand string and ids. A
 * single shared instance comes from getInstance, so screens that call it read and write the same
 * object. Setters store values as given, with no checks or conversions. Every string starts empty
 * and every number starts at 0, so a fresh instance holds no null fields until a setter is passed
 * null. toString prints every instance field for logging.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class DocumentDetail  implements Serializable{
    private String treat_therapist="";
    /**
     * Long starting at 0; stored exactly as passed, and no unit or time zone is applied in this
     * class.
     */
    private long createTime=0l;
    /**
     * Held as a free String; no set of allowed values is checked here.
     */
    private String sex="";
    private int store_id=0;
    /**
     * Kept as a String, so its contents are stored as given and never parsed as a number.
     */
    private String number="";
    private String diagnose_content="";
    private int id=0;
    /**
     * An int rather than a boolean, starting at 0; no other value is checked or mapped here.
     */
    private int isBear=0;
    private String name="";
    /**
     * Any int is accepted, including negative ones; nothing limits the range.
     */
    private int age=0;
    private int user_id=0;
    private String store_name="";
    /**
     * Starts at 0, and the setter replaces the count outright; nothing here increments it.
     */
    private int course_count=0;
    private String treat_content="";
    private String diagnose_therapist="";
    /**
     * Stored as a plain String with no format check.
     */
    private String mobile="";
    private String demand="";
    /**
     * Public and static, so any code can replace it or set it to null, and the next getInstance
     * call then builds a fresh empty instance.
     */
    public static DocumentDetail documentDetail;
    /**
     * Builds the instance on the first call or after the field was set to null, and returns that
     * same object on later calls.
     */
    public  static DocumentDetail getInstance(){
        if(documentDetail==null){
            documentDetail=new DocumentDetail();
        }
        return documentDetail;
    }
    public String getTreat_therapist() {
        return treat_therapist;
    }

    public void setTreat_therapist(String treat_therapist) {
        this.treat_therapist = treat_therapist;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDiagnose_content() {
        return diagnose_content;
    }

    public void setDiagnose_content(String diagnose_content) {
        this.diagnose_content = diagnose_content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsBear() {
        return isBear;
    }

    public void setIsBear(int isBear) {
        this.isBear = isBear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getCourse_count() {
        return course_count;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

    public String getTreat_content() {
        return treat_content;
    }

    public void setTreat_content(String treat_content) {
        this.treat_content = treat_content;
    }

    public String getDiagnose_therapist() {
        return diagnose_therapist;
    }

    public void setDiagnose_therapist(String diagnose_therapist) {
        this.diagnose_therapist = diagnose_therapist;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    /**
     * Prints all seventeen instance fields, the name and mobile among them, and leaves out the
     * static documentDetail; strings go in single quotes so empty values stay visible.
     */
    @Override
    public String toString() {
        return "DocumentDetail{" +
                "treat_therapist='" + treat_therapist + '\'' +
                ", createTime=" + createTime +
                ", sex='" + sex + '\'' +
                ", store_id=" + store_id +
                ", number='" + number + '\'' +
                ", diagnose_content='" + diagnose_content + '\'' +
                ", id=" + id +
                ", isBear=" + isBear +
                ", name='" + name + '\'' +
                ", age=" + age +
                ", user_id=" + user_id +
                ", store_name='" + store_name + '\'' +
                ", course_count=" + course_count +
                ", treat_content='" + treat_content + '\'' +
                ", diagnose_therapist='" + diagnose_therapist + '\'' +
                ", mobile='" + mobile + '\'' +
                ", demand='" + demand + '\'' +
                '}';
    }
}
