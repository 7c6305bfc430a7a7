/*
 * Holds a balance, an integral count and a list of RechageObject entries in one shared instance
 * from getInstance. The list starts empty and callers fill it through getList or the public field;
 * getClean empties it before a refill.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPackageMoney implements Serializable {

    public  static MyPackageMoney myPackageMoney;
    public static MyPackageMoney getInstance(){
        if(myPackageMoney==null){
            myPackageMoney=new MyPackageMoney();
        }
        return myPackageMoney;
    }
    private double account_blance=0.0;
    private int integral=0;
    public List<RechageObject> rechargeList=new ArrayList<RechageObject>();

    /**
     * Clears the list in place, so every reference taken earlier from getList now sees it empty.
     */
    public void getClean(){
        rechargeList.clear();
    }
    /**
     * Returns the live list, not a copy, so adding to it changes the state of the shared instance.
     */
    public List<RechageObject>  getList(){
        return rechargeList;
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

    /**
     * Prints only the balance and integral; the recharge list is left out.
     */
    @Override
    public String toString() {
        return "MyPackageMoney{" +
                "account_blance=" + account_blance +
                ", integral=" + integral +
                '}';
    }
}
