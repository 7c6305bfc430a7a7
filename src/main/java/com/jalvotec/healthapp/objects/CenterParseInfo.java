/*
 * Serializable holder for one user summary: a level, a balance, integral and coupon counts, a
 * verify code, an untyped red packet value and a name. One shared instance is kept in a public
 * static field and handed out by getInstance. Callers fill it with the setters and read it back
 * through the getters, and toString prints every field for logging.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class CenterParseInfo implements Serializable {
    private int vip_level=0;
    private double account_blance=0.0;
    private int integral=0;
    private int couponNumber=0;
    /**
     * Starts at -1 rather than 0, so a value that was never set can be told apart from a real 0.
     */
    private int verify=-1;
    /**
     * Typed as Object and null by default, so readers must check for null and cast before use.
     */
    private Object redPacket=null;
    private String name="";
    public  static CenterParseInfo parseInfo;
    /**
     * Builds the instance on the first call and returns that same object afterwards; assigning
     * parseInfo directly replaces what later calls get.
     */
    public static CenterParseInfo getInstance(){
        if(parseInfo==null){
            parseInfo=new CenterParseInfo();
        }
        return parseInfo;
    }
    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public double getAccount_blance() {
        return account_blance;
    }

    public void setAccount_blance(double account_blance) {
        this.account_blance = account_blance;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public Object getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(Object redPacket) {
        this.redPacket = redPacket;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints all seven instance fields and leaves out the static parseInfo; name is in single
     * quotes so empty or padded values stay visible.
     */
    @Override
    public String toString() {
        return "CenterParseInfo{" +
                "vip_level=" + vip_level +
                ", account_blance=" + account_blance +
                ", integral=" + integral +
                ", couponNumber=" + couponNumber +
                ", verify=" + verify +
                ", redPacket=" + redPacket +
                ", name='" + name + '\'' +
                '}';
    }
}
