/*
 * Maps an order status number to its label string resource. Statuses 1, 3, 4, 5, 6, 7, 9 and 10
 * have labels; 2, 8 and any other value fall through the switch and return an empty string without
 * reading the context.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;

import com.jalvotec.healthapp.R;

public class OrderStatusUtils {

    /**
     * Each status uses its own order_status_N resource, for example 6 selects order_status_6.
     */
    public static String getOrderStatus(int status, Context context) {
        String value = "";
        switch (status) {
            case 1:
                value = context.getString(R.string.order_status_1);
                break;
            case 3:
                value = context.getString(R.string.order_status_3);
                break;
            case 4:
                value = context.getString(R.string.order_status_4);
                break;
            case 5:
                value = context.getString(R.string.order_status_5);
                break;
            case 6:
                value = context.getString(R.string.order_status_6);
                break;
            case 7:
                value = context.getString(R.string.order_status_7);
                break;
            case 9:
                value = context.getString(R.string.order_status_9);
                break;
            case 10:
                value = context.getString(R.string.order_status_10);
                break;
        }
        return value;
    }


}
