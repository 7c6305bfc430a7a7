/*
 * Holds the outcome of a payment: the paid amount, an int preferential_type, the order id and a
 * wallet flag, kept in a shared instance that getInstance builds on its first call. Setters store
 * values as given.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class PayOrderResult implements Serializable {
private double paid_amount=0.0;
    private int preferential_type=0;
    private int order_id=0;
    public  static PayOrderResult payOrderResult;
    public static PayOrderResult getInstance(){
        if(payOrderResult==null){
            payOrderResult=new PayOrderResult();
        }
        return payOrderResult;
    }

    public double getPaid_amount() {
        return paid_amount;
    }

    /**
     * Stored as a double exactly as passed; no rounding or sign check.
     */
    public void setPaid_amount(double paid_amount) {
        this.paid_amount = paid_amount;
    }

    public int getPreferential_type() {
        return preferential_type;
    }

    public void setPreferential_type(int preferential_type) {
        this.preferential_type = preferential_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }


    /**
     * Declared after the accessors but still set to false when the object is built, before any
     * setter runs.
     */
    private boolean myWalletFlag=false;
    public boolean isMyWalletFlag() {
        return myWalletFlag;
    }

    public void setMyWalletFlag(boolean myWalletFlag) {
        this.myWalletFlag = myWalletFlag;
    }
}
