/*
 * Decodes the membership level icon for a level number into a new Bitmap on every call, with no
 * caching. Levels 0 and 1 both give icon_v1, 2 to 10 give the matching icon, and any level outside
 * 0 to 10 returns null.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvotec.healthapp.R;

public class ImageVipUtis {

    // 根据会员等级返回等级图标
    public static Bitmap getVipLeve(int leve , Context context) {

       Bitmap bitmap =null;
        // decodeResource runs only for a matched level, so an out-of-range level such as 11 does
        // not touch the context.
        switch (leve){
            case 0:
            case 1:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v1);
                break;
            case 2:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v2);
                break;
            case 3:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v3);
                break;
            case 4:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v4);
                break;
            case 5:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v5);
                break;
            case 6:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v6);
                break;
            case 7:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v7);
                break;
            case 8:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v8);
                break;
            case 9:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v9);
                break;
            case 10:
                bitmap= BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_v10);
                break;
        }

        return bitmap;
    }


}
