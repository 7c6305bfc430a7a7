package com.jalvotec.healthapp.objects;

import java.io.Serializable;

/**
 * 个人资料
 */
public class UserInfo implements Serializable {
    private String token = "";
    private String realName = "";
    private String sex = "";
    private long birthday = 0;
    private int province = 0;
    private int city = 0;
    private int isBear = 0;

    public String getToken() {
        return token;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getIsBear() {
        return isBear;
    }
}
