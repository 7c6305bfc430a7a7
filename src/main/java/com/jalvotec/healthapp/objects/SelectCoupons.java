/*
 * Keeps one shared object holding a VIP discount record and a list of coupon entries, reached
 * through getInstace. Both instance fields are created with the object, so they are non-null
 * unless a caller reassigns them.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCoupons implements Serializable {
    /**
     * Static, so it is not serialized with the object, and a deserialized copy is separate from
     * this one. Setting it to null makes the next getInstace call build a new instance.
     */
    public static SelectCoupons selectCoupons;
    public VipDiscount vip_discount = new VipDiscount();
    public List<CouponsInfo> coupons = new ArrayList<CouponsInfo>();

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static SelectCoupons getInstace() {
        if (selectCoupons == null) {
            selectCoupons = new SelectCoupons();
        }
        return selectCoupons;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing SelectCoupons,
     * and serializing a VipDiscount also writes that outer object. All amounts start at 0 and
     * canPay starts at false.
     */
    public class VipDiscount implements Serializable {
        private double total_amount = 0;
        private double account_blance = 0;
        private boolean canPay = false;
        private double paid_amount = 0;
        private double discount_amount = 0;
        private double discount = 0;

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public double getAccount_blance() {
            return account_blance;
        }

        public void setAccount_blance(double account_blance) {
            this.account_blance = account_blance;
        }

        public boolean isCanPay() {
            return canPay;
        }

        public void setCanPay(boolean canPay) {
            this.canPay = canPay;
        }

        public double getPaid_amount() {
            return paid_amount;
        }

        public void setPaid_amount(double paid_amount) {
            this.paid_amount = paid_amount;
        }

        public double getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(double discount_amount) {
            this.discount_amount = discount_amount;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        @Override
        public String toString() {
            return "VipDiscount{" +
                    "total_amount=" + total_amount +
                    ", account_blance=" + account_blance +
                    ", canPay=" + canPay +
                    ", paid_amount=" + paid_amount +
                    ", discount_amount=" + discount_amount +
                    ", discount=" + discount +
                    '}';
        }
    }


}
