/*
 * Holds a flag and one PayMessage with an order id and a creation time, kept in a shared instance
 * built by getInstance on its first call. Callers read hasOrder through isHasOrder and reach the
 * order data through the public orderInfo field.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class CheckUnPayInfo implements Serializable {

        private boolean hasOrder=false;
        /**
         * Built with this object as its outer instance, so the PayMessage goes with this
         * CheckUnPayInfo and is serialized with it.
         */
        public PayMessage  orderInfo=new PayMessage();
        public static CheckUnPayInfo checkUnPayInfo;
        public static CheckUnPayInfo getInstance(){
            if(checkUnPayInfo==null){
                checkUnPayInfo=new CheckUnPayInfo();
            }
            return checkUnPayInfo;
        }
    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }



    /**
     * A non-static inner class, so each PayMessage is tied to an enclosing CheckUnPayInfo
     * instance; serializable with it.
     */
    public class PayMessage implements Serializable{

        private int order_id =0;
        /**
         * Boxed Long starting at 0, so the setter accepts null and getCreateTime may then return
         * null.
         */
        private Long createTime=0l;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }

}
