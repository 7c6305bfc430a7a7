/*
 * Picks the coupon badge drawable for a coupon status: 1 and 2 have their own images, 3 and 4
 * share the timeout image, and any other status yields null.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalvotec.healthapp.R;

public class ImageCouponseUtils  {

   public static Drawable getImageBitmap(int status, Context context) {
        Drawable bm =null;
       switch (status){
           case 1:
               bm= context.getResources().getDrawable(R.mipmap.coupon_alive);
               break;
           case 2:
               bm= context.getResources().getDrawable(R.mipmap.coupon_user);
               break;
           case 3:
           case 4:
               bm= context.getResources().getDrawable(R.mipmap.coupon_timeout);
               break;
       }
        return bm;
    }
}
