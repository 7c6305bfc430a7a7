/*
 * Serializable profile data: a token, name, sex, birthday, province and city codes with their
 * display names, and an isBear flag. Text fields start as "" and numbers as 0.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 个人资料
 */
public class UserInfo implements Serializable {
    /**
     * Static slot for one shared profile. Nothing in this class assigns it, so it stays null until
     * other code sets it.
     */
    public static UserInfo userInfo;

    private String token = "";
    private String realName = "";
    private String sex = "";
    /**
     * Held as a long, the same type System.currentTimeMillis uses for epoch milliseconds.
     */
    private long birthday = 0;
    /**
     * Province and city are int codes. The readable names live separately in provinceName and
     * cityName, which have getters only.
     */
    private int province = 0;
    private int city = 0;
    private int isBear = 0;
    private String provinceName = "";
    private String cityName = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getIsBear() {
        return isBear;
    }

    public void setIsBear(int isBear) {
        this.isBear = isBear;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }
}
