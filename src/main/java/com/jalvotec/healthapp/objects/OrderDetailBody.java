/*
 * Pairs an OrderDetailInfo with an OrderComment, both built with new so neither field starts null,
 * inside a shared instance that getInstance builds on its first call.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class OrderDetailBody implements Serializable {
    public OrderDetailInfo orderinfo=new OrderDetailInfo();
    public OrderComment comment=new OrderComment();
    public static OrderDetailBody orderDetailBody;
    public static OrderDetailBody getInstance(){
        if(orderDetailBody==null){
            orderDetailBody=new OrderDetailBody();
        }
        return orderDetailBody;
    }

}
